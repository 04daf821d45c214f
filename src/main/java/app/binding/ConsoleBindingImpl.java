/*
 * Keeps a console screen's verbose-output text in step with an observable console model through
 * Android data binding. Model changes set bits in a shared dirty mask under a lock, and
 * requestRebind later runs executeBindings. executeBindings takes and clears that mask and, when a
 * console bit is set, reads the model's verbose text into the TextView through
 * BindingAdapters.setText. onFieldChange routes slot 0 to the status handler and slot 1 to the
 * console handler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.inectra.inectracnc.R;
import com.joanzapata.iconify.widget.IconButton;

import adapters.BindingAdapters;
import viewmodel.ConsoleViewModel;
import model.MachineStatus;

public class ConsoleBindingImpl extends ConsoleBindingBase
{
    /**
     * Maps layout ids to binding-array indexes 2 to 7; mapBindings locates indexes 0 and 1 from
     * binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.console_verbose_output, 2);
        sViewsWithIds.put(R.id.console_view_switcher, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.command_input, 5);
        sViewsWithIds.put(R.id.send_command, 6);
        sViewsWithIds.put(R.id.console_history, 7);
    }
    /**
     * Bit 1 is the status model, bit 2 the console model or any of its fields, bit 4 console field
     * 27, and bit 8 a full rebind. The constructor's invalidateAll replaces the initial -1 with 8.
     */
    private long mDirtyFlags = -1L;

    public ConsoleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ConsoleBindingImpl(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // The 2 sizes the observable slots, and slots 0 and 1 must match the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (EditText) bindings[5]
                , (IconButton) bindings[7]
                , (TextView) bindings[1]
                , (ScrollView) bindings[0]
                , (SwitchCompat) bindings[2]
                , (ViewSwitcher) bindings[3]
                , (RecyclerView) bindings[4]
                , (IconButton) bindings[6]
        );
        // Clears the tags that marked these views for mapBindings.
        this.verboseOutput.setTag(null);
        this.consoleScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onConsoleChange(ConsoleViewModel consoleModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusModelChange(MachineStatus statusModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setConsoleModel(ConsoleViewModel consoleModel) {
        // Moves slot 1's change listener from any previous model to this one, then marks bit 2 so
        // the next executeBindings rereads the text.
        updateRegistration(1, consoleModel);
        this.consoleModel = consoleModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setStatusModel(MachineStatus statusModel) {
        // Only stores the reference: nothing is registered in slot 0 and no rebind is requested
        // here.
        this.statusModel = statusModel;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during binding sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConsoleViewModel consoleModel = this.consoleModel;
        String consoleModelVerboseText = null;

        // Mask 14 is bits 2, 4 and 8, so bit 1 alone leaves the text unchanged. A null console
        // model sets the text to null.
        if ((dirtyFlags & 14L) != 0) {
                if (consoleModel != null) {
                    // read consoleModel.verboseText
                    consoleModelVerboseText = consoleModel.getVerboseText();
                }
        }
        if ((dirtyFlags & 14L) != 0) {

            BindingAdapters.setText(this.verboseOutput, consoleModelVerboseText);
        }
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStatusModelChange((MachineStatus) object, fieldId);
            case 1 :
                return onConsoleChange((ConsoleViewModel) object, fieldId);
        }
        return false;
    }
}
