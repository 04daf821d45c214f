/*
 * Shows or hides a jog layout's A axis controls from the model's axis count. setModel registers
 * the model in slot 0 and sets bit 0x1; field 29 of the model sets 0x2, and invalidateAll sets
 * 0x4. When any of these is set, executeBindings turns the count into one visibility and applies
 * it to the A step seek bar and to eight containers.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.inectra.inectracnc.R;
import com.joanzapata.iconify.widget.IconButton;
import com.warkiz.widget.IndicatorStayLayout;

import model.MachineStatus;

public class JogFeedBinding extends JogBindingBase {
  /**
   * Only ids 10 to 26 are listed; the views in slots 0 to 9 have no entry and mapBindings locates
   * them by tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.jog_xy_step_seek_bar, 10);
    sViewsWithIds.put(R.id.jog_xy_decrease, 11);
    sViewsWithIds.put(R.id.jog_xy_increase, 12);
    sViewsWithIds.put(R.id.jog_z_step_seek_bar, 13);
    sViewsWithIds.put(R.id.jog_z_decrease, 14);
    sViewsWithIds.put(R.id.jog_z_increase, 15);
    sViewsWithIds.put(R.id.jog_a_decrease, 16);
    sViewsWithIds.put(R.id.jog_a_increase, 17);
    sViewsWithIds.put(R.id.jog_feed_xy_seek_bar, 18);
    sViewsWithIds.put(R.id.feed_xy_decrease, 19);
    sViewsWithIds.put(R.id.feed_xy_increase, 20);
    sViewsWithIds.put(R.id.jog_feed_z_seek_bar, 21);
    sViewsWithIds.put(R.id.feed_z_decrease, 22);
    sViewsWithIds.put(R.id.feed_z_increase, 23);
    sViewsWithIds.put(R.id.jog_feed_a_seek_bar, 24);
    sViewsWithIds.put(R.id.feed_a_decrease, 25);
    sViewsWithIds.put(R.id.feed_a_increase, 26);
  }

  // views
  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  private final View mboundView1;
  @NonNull
  private final RelativeLayout mboundView2;
  @NonNull
  private final IndicatorStayLayout mboundView3;
  @NonNull
  private final TableLayout mboundView5;
  @NonNull
  private final TableRow mboundView6;
  @NonNull
  private final View mboundView7;
  @NonNull
  private final RelativeLayout mboundView8;
  @NonNull
  private final TableLayout mboundView9;
  /**
   * Starts with every bit set, but invalidateAll in the constructor narrows it to 0x4 before any
   * bind runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public JogFeedBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 is the slot count: the ten tagged views plus the seventeen listed ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
  }
  private JogFeedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4, a tagged view, becomes jogAStepSeekBar; the A step bar has no id entry in this
    // layout.
    super(bindingComponent, root, 1
      , (IconButton) bindings[25]
      , (IconButton) bindings[26]
      , (IconButton) bindings[19]
      , (IconButton) bindings[20]
      , (IconButton) bindings[22]
      , (IconButton) bindings[23]
      , (IconButton) bindings[16]
      , (IconButton) bindings[17]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[4]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[24]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[18]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[21]
      , (IconButton) bindings[11]
      , (IconButton) bindings[12]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[10]
      , (IconButton) bindings[14]
      , (IconButton) bindings[15]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[13]
      );
    // Tags are cleared on the step bar and on each tagged container once they are held in fields.
    this.jogAStepSeekBar.setTag(null);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (View) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (IndicatorStayLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (TableLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TableRow) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (View) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (RelativeLayout) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (TableLayout) bindings[9];
    this.mboundView9.setTag(null);
    setRootTag(root);
    // Bit 0x4 from invalidateAll makes the first bind run before any setModel. The null model then
    // reads as 0 axes, so the A section starts hidden.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment drops any earlier bits in favour of 0x4, which the 0x7 test in executeBindings
      // matches.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  private boolean onModelChanged(MachineStatus Model, int fieldId) {
    // Only the whole-model id 0 and field 29 mark the binding dirty. True asks ViewDataBinding for
    // a rebind, false ignores the change.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 29) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public void setModel(MachineStatus Model) {
    // Re-registers slot 0 on the new model, so the old model's changes stop arriving and the new
    // one's reach onModelChanged.
    updateRegistration(0, Model);
    this.model = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property 25 is announced to this binding's listeners before the rebind request.
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onModelChanged((MachineStatus) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing in one lock keeps any change made during the bind for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MachineStatus model = this.model;
    boolean modelFewAxes = false;
    int axisAVisibility = View.VISIBLE;

    if ((dirtyFlags & 0x7L) != 0) {
        // the A axis controls are hidden for three axes or fewer
        modelFewAxes = ViewDataBinding.safeUnbox(model != null ? model.getAxisCount() : null) <= 3;
        if((dirtyFlags & 0x7L) != 0) {
            if(modelFewAxes) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if (modelFewAxes) {
            axisAVisibility = View.GONE;
        }
    }
    // axisAVisibility stays View.VISIBLE for four axes or more. For example, a count
    // of 4 shows the controls and a count of 3 hides them.
    if ((dirtyFlags & 0x7L) != 0) {
        // The nine views share the single computed value, so the A axis section never shows
        // partly: for instance an axis count of 2 makes all nine GONE.
        this.jogAStepSeekBar.setVisibility(axisAVisibility);
        this.mboundView1.setVisibility(axisAVisibility);
        this.mboundView2.setVisibility(axisAVisibility);
        this.mboundView3.setVisibility(axisAVisibility);
        this.mboundView5.setVisibility(axisAVisibility);
        this.mboundView6.setVisibility(axisAVisibility);
        this.mboundView7.setVisibility(axisAVisibility);
        this.mboundView8.setVisibility(axisAVisibility);
        this.mboundView9.setVisibility(axisAVisibility);
    }
  }
}
