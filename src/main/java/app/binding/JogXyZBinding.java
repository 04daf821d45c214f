/*
 * Binds the layout that has step and feed controls for the XY and Z axes only. The constructor
 * maps twelve views by id and passes null for the six A axis fields of the shared base. No view
 * value comes from the model, so executeBindings only clears the dirty bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.inectra.inectracnc.R;
import com.joanzapata.iconify.widget.IconButton;

import model.MachineStatus;

public class JogXyZBinding extends JogBindingBase {
  /**
   * Ids map to slots 1 through 12; slot 0, the root ScrollView, is found by tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.jog_xy_step_seek_bar, 1);
    sViewsWithIds.put(R.id.jog_xy_decrease, 2);
    sViewsWithIds.put(R.id.jog_xy_increase, 3);
    sViewsWithIds.put(R.id.jog_z_step_seek_bar, 4);
    sViewsWithIds.put(R.id.jog_z_decrease, 5);
    sViewsWithIds.put(R.id.jog_z_increase, 6);
    sViewsWithIds.put(R.id.jog_feed_xy_seek_bar, 7);
    sViewsWithIds.put(R.id.feed_xy_decrease, 8);
    sViewsWithIds.put(R.id.feed_xy_increase, 9);
    sViewsWithIds.put(R.id.jog_feed_z_seek_bar, 10);
    sViewsWithIds.put(R.id.feed_z_decrease, 11);
    sViewsWithIds.put(R.id.feed_z_increase, 12);
  }

  // views
  @NonNull
  private final ScrollView mboundView0;
  /**
   * Starts with every bit set; invalidateAll in the constructor narrows it to 0x2 before any bind.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public JogXyZBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: the root plus the twelve ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }
  private JogXyZBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The nulls fill feedADecrease, feedAIncrease, jogADecrease, jogAIncrease, jogAStepSeekBar and
    // jogFeedASeekBar, so those base fields are null for this layout.
    super(bindingComponent, root, 1
      , null
      , null
      , (IconButton) bindings[8]
      , (IconButton) bindings[9]
      , (IconButton) bindings[11]
      , (IconButton) bindings[12]
      , null
      , null
      , null
      , null
      , (com.warkiz.widget.IndicatorSeekBar) bindings[7]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[10]
      , (IconButton) bindings[2]
      , (IconButton) bindings[3]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[1]
      , (IconButton) bindings[5]
      , (IconButton) bindings[6]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[4]
      );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The full-refresh bit 0x2 replaces any earlier bits before the rebind is requested.
      mDirtyFlags = 0x2L;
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
    // Only field id 0, a change of the whole model, marks the binding dirty, with bit 0x1.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The single local slot, 0, matches the field count of 1 given to the base.
    switch (localFieldId) {
        case 0 :
            return onModelChanged((MachineStatus) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no bound values, clearing the flags is all a bind does; hasPendingBindings then
      // returns false.
      mDirtyFlags = 0;
    }
  }
}
