/*
 * Probe-panel binding written with decimal masks. It observes a MachineStatus in slot 0 and turns
 * its property changes into dirty bits. On executeBindings it writes the last probe Z into
 * lastProbeZ and enables probeButton only in the Idle state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.inectra.inectracnc.R;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import in.co.gorest.grblcontroller.model.Position;

import adapters.BindingAdapters;
import model.MachineStatus;

public class ProbeBindingAlt extends ProbeBindingBase {

    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.probing_help, 3);
        viewIndexMap.put(R.id.probing_feed_rate_view, 4);
        viewIndexMap.put(R.id.probing_feed_rate, 5);
        viewIndexMap.put(R.id.probing_plate_thickness_view, 6);
        viewIndexMap.put(R.id.probing_plate_thickness, 7);
        viewIndexMap.put(R.id.probing_distance_view, 8);
        viewIndexMap.put(R.id.probing_distance, 9);
        viewIndexMap.put(R.id.last_probe_position_view, 10);
    }

    private final ScrollView scrollView;
    private long dirtyFlags = -1L;

    public ProbeBindingAlt(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIndexMap));
    }

    private ProbeBindingAlt(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match ProbeBindingBase's constructor: slot 1 is lastProbeZ, slot 2
        // the probe button, and slots 3 to 10 the layouts and texts placed by viewIndexMap.
        super(bindingComponent, root, 1, (TextView) bindings[1], (RelativeLayout) bindings[10], (IconTextView) bindings[9], (RelativeLayout) bindings[8], (IconTextView) bindings[5], (RelativeLayout) bindings[4], (RelativeLayout) bindings[3], (IconTextView) bindings[7], (RelativeLayout) bindings[6], (IconButton) bindings[2]);
        this.lastProbeZ.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.probeButton.setTag(null);
        setRootTag(root);
        // Called last, so the -1 start value becomes 8, a bit that every mask in executeBindings
        // includes.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChanged((MachineStatus) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Id 0 sets bit 1, id 22 sets bit 2 and id 42 sets bit 4. Any other id returns false, so that
     * change is ignored and no rebind is requested.
     */
    private boolean onFieldChanged(MachineStatus viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 42) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    public void setViewModel(MachineStatus viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Property id 25 is announced to this binding's own listeners after the new model is
        // stored and before the rebind is requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: any pending bits are dropped because 8 alone already forces
            // every view group.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial -1.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MachineStatus viewModel = this.viewModel;
        boolean machineStateIsIdle = false;
        String machineState = null;
        String probeZText = null;
        String lastProbeZText = null;
        boolean hasProbePosition = false;
        Double probeZ = null;
        Position lastProbePosition = null;
        // 15 covers every input bit. 13 = 8|4|1 gates the state and the button; 11 = 8|2|1 gates
        // the probe position and its text.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null) {
                    machineState = viewModel.getState();
                }
                // A null model or null state is not Idle, so the button ends up disabled.
                machineStateIsIdle = "Idle".equals(machineState);
            }
            if ((dirtyFlags & 11) != 0) {
                if (viewModel != null) {
                    lastProbePosition = viewModel.getLastProbePosition();
                }
                hasProbePosition = lastProbePosition != null;
                if ((dirtyFlags & 11) != 0) {
                    if (hasProbePosition) {
                        // 32 marks that a position exists, so its Z is read below; 16 marks it as
                        // absent.
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
            }
        }
        if ((dirtyFlags & 32) != 0) {
            if (lastProbePosition != null) {
                probeZ = lastProbePosition.getCordZ();
            }
            if (probeZ != null) {
                probeZText = probeZ.toString();
            }
        }
        if ((dirtyFlags & 11) != 0) {
            // With no position, the text comes from the text_unknown string resource via the
            // view's resources. With a position, it is the Z value's Double.toString (for example
            // 0.5 for Z 0.5), or null if Z is null.
            lastProbeZText = hasProbePosition ? probeZText : this.lastProbeZ.getResources().getString(R.string.text_unknown);
        }
        if ((dirtyFlags & 11) != 0) {
            BindingAdapters.setText(this.lastProbeZ, lastProbeZText);
        }
        if ((dirtyFlags & 13) != 0) {
            this.probeButton.setEnabled(machineStateIsIdle);
        }
    }
}
