/*
 * Binds the layout that holds step and feed controls for the XY, Z and A axes. The constructor
 * maps eighteen views by id into the base fields and clears the tag on the root scroll view. No
 * view takes a value from the model here, so executeBindings only clears the dirty bits that
 * invalidateAll and model changes set.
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

public class JogAxisBinding extends JogBindingBase {
  /**
   * Each id points to its slot in the bindings array; slot 0, the root ScrollView, is absent from
   * the table and is found by tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.jog_xy_step_seek_bar, 1);
    sViewsWithIds.put(R.id.jog_xy_decrease, 2);
    sViewsWithIds.put(R.id.jog_xy_increase, 3);
    sViewsWithIds.put(R.id.jog_z_step_seek_bar, 4);
    sViewsWithIds.put(R.id.jog_z_decrease, 5);
    sViewsWithIds.put(R.id.jog_z_increase, 6);
    sViewsWithIds.put(R.id.jog_a_step_seek_bar, 7);
    sViewsWithIds.put(R.id.jog_a_decrease, 8);
    sViewsWithIds.put(R.id.jog_a_increase, 9);
    sViewsWithIds.put(R.id.jog_feed_xy_seek_bar, 10);
    sViewsWithIds.put(R.id.feed_xy_decrease, 11);
    sViewsWithIds.put(R.id.feed_xy_increase, 12);
    sViewsWithIds.put(R.id.jog_feed_z_seek_bar, 13);
    sViewsWithIds.put(R.id.feed_z_decrease, 14);
    sViewsWithIds.put(R.id.feed_z_increase, 15);
    sViewsWithIds.put(R.id.jog_feed_a_seek_bar, 16);
    sViewsWithIds.put(R.id.feed_a_decrease, 17);
    sViewsWithIds.put(R.id.feed_a_increase, 18);
  }

  // views
  @NonNull
  private final ScrollView mboundView0;
  /**
   * Overwritten by invalidateAll in the constructor before any bind.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public JogAxisBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 slots: the root at 0 plus the eighteen ids above at 1 through 18.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }
  private JogAxisBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 local field, slot 0, for the model. The views go in the base constructor's argument order,
    // not slot order, so the feed A buttons at slots 17 and 18 come first.
    super(bindingComponent, root, 1
      , (IconButton) bindings[17]
      , (IconButton) bindings[18]
      , (IconButton) bindings[11]
      , (IconButton) bindings[12]
      , (IconButton) bindings[14]
      , (IconButton) bindings[15]
      , (IconButton) bindings[8]
      , (IconButton) bindings[9]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[7]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[16]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[10]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[13]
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
    // Sets bit 0x2 and requests the first bind.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces any earlier bits with the full-refresh bit 0x2.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true after any model change or invalidation until executeBindings runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  private boolean onModelChanged(MachineStatus Model, int fieldId) {
    // Only field id 0, a change of the whole object, sets bit 0x1; other ids return false and
    // cause no rebind.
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
    // Slot 0 is the only slot, matching the field count of 1 given to the base.
    switch (localFieldId) {
        case 0 :
            return onModelChanged((MachineStatus) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to write to the views; clearing the flags makes hasPendingBindings return
      // false after a bind.
      mDirtyFlags = 0;
    }
  }
}
