/*
 * Binds the console layout's views and shows the console model's verbose text in the verbose
 * output view. The constructor collects the views into the base fields. A new console model, or a
 * change to the whole model or to its field 27, sets a dirty bit and asks for a rebind, and
 * executeBindings then copies the verbose text into the view. All dirty bits sit in one long
 * guarded by this object's lock: 0x1 status model, 0x2 console model, 0x4 field 27, 0x8 full
 * invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.inectra.inectracnc.R;
import com.joanzapata.iconify.widget.IconButton;

import model.MachineStatus;

import adapters.BindingAdapters;

public class ConsoleBinding extends ConsoleBindingBase {
  /**
   * Maps each layout view id to its slot in the bindings array; slots 0 and 1 are absent, so
   * mapBindings finds those two views by tag instead.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.console_verbose_output, 2);
    sViewsWithIds.put(R.id.console_view_switcher, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
    sViewsWithIds.put(R.id.command_input, 5);
    sViewsWithIds.put(R.id.send_command, 6);
    sViewsWithIds.put(R.id.console_history, 7);
  }

  /**
   * Overwritten to 0x8 by invalidateAll in the constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ConsoleBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the size of the bindings array, one slot for each index 0 through 7 read in the private
    // constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private ConsoleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 local fields: slot 0 for the status model and slot 1 for the console model, matching the
    // two cases in onFieldChange.
    super(bindingComponent, root, 2
      , (android.widget.EditText) bindings[5]
      , (IconButton) bindings[7]
      , (android.widget.TextView) bindings[1]
      , (android.widget.ScrollView) bindings[0]
      , (androidx.appcompat.widget.SwitchCompat) bindings[2]
      , (android.widget.ViewSwitcher) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (IconButton) bindings[6]
      );
    // The tags that located these two views are cleared once the views are captured; setRootTag
    // then ties this binding to its root view.
    this.verboseOutput.setTag(null);
    this.consoleScroll.setTag(null);
    setRootTag(root);
    // Marks everything dirty and requests the first bind, so the verbose text is applied even
    // before any model is set.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing, so any earlier bits are replaced by the single full-refresh bit,
      // which the 0xe mask in executeBindings includes.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from any change or invalidation until executeBindings takes the flags and clears
      // them.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  private boolean onStatusModelChanged(MachineStatus StatusModel, int fieldId) {
    // Field id 0 means the whole observable object changed; any other id returns false, which
    // tells the caller nothing needs rebinding.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onConsoleModelChanged(viewmodel.ConsoleViewModel ConsoleModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 27) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setStatusModel(@Nullable MachineStatus StatusModel) {
    // Only stores the reference: no listener is registered, no dirty bit is set and no rebind is
    // requested.
    this.statusModel = StatusModel;
  }
  @Override
  public void setConsoleModel(@Nullable viewmodel.ConsoleViewModel ConsoleModel) {
    // Moves the listener in slot 1 to the new model, so later changes on it reach
    // onConsoleModelChanged.
    updateRegistration(1, ConsoleModel);
    this.consoleModel = ConsoleModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes a change by the local slot it was registered under; returning true makes
    // ViewDataBinding schedule a rebind.
    switch (localFieldId) {
        case 0 :
            return onStatusModelChanged((MachineStatus) object, fieldId);
        case 1 :
            return onConsoleModelChanged((viewmodel.ConsoleViewModel) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under one lock means a change that arrives mid-bind sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    viewmodel.ConsoleViewModel consoleModel = this.consoleModel;
    String consoleModelVerboseText = null;

    // 0xe covers bits 0x2, 0x4 and 0x8. After the constructor and one setConsoleModel the flags
    // are 0xa, so the text is read and applied. With no model the text stays null, and null is
    // what setText receives.
    if ((dirtyFlags & 0xeL) != 0) {
        if (consoleModel != null) {
            consoleModelVerboseText = consoleModel.getVerboseText();
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {
        BindingAdapters.setText(this.verboseOutput, consoleModelVerboseText);
    }
  }
}
