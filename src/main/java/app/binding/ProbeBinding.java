/*
 * Binds the probing panel to a MachineStatus: it shows the last probe Z in lastProbeZ and enables
 * the probe button only while the state reads Idle. setViewModel registers the model in observed
 * slot 0 and marks it dirty. Property changes reach onFieldChange, which only set bits in
 * dirtyFlags. executeBindings later takes and clears those bits and updates just the views they
 * cover, and invalidateAll forces a full pass once construction ends.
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

public class ProbeBinding extends ProbeBindingBase {

    /**
     * Places eight view ids at slots 3 to 10 of the 11-slot array. The constructor casts slots 1
     * to 10 to the types ProbeBindingBase expects and slot 0 to the ScrollView.
     */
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

    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first pass clears the
     * bits.
     */
    private long dirtyFlags = -1L;

    public ProbeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIndexMap));
    }

    private ProbeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[10]
                , (IconTextView) bindings[9]
                , (RelativeLayout) bindings[8]
                , (IconTextView) bindings[5]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[3]
                , (IconTextView) bindings[7]
                , (RelativeLayout) bindings[6]
                , (IconButton) bindings[2]
        );
        this.lastProbeZ.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.probeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChanged((MachineStatus) object, fieldId);
        }
        return false;
    }

    /**
     * Each bit's meaning follows from the masks in executeBindings. Bits 0x1 (all properties) and
     * 0x8 (invalidateAll) reach both views. Id 22 sets 0x2, which reaches only the probe Z text
     * (mask 0xb). Id 42 sets 0x4, which reaches only the probe button (mask 0xd). Other ids return
     * false.
     */
    private boolean onFieldChanged(MachineStatus viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MachineStatus viewModel) {
        // Moves observation in slot 0 to this model, so that later property changes call
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both 0xb and 0xd, so this rewrites both views.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock keeps any bits set during this pass for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MachineStatus viewModel = this.viewModel;
        boolean machineStateIsIdle = false;
        String machineState = null;
        Double probeZ = null;
        boolean hasProbePosition = false;
        String lastProbeZText = null;
        String probeZText = null;

        Position lastProbePosition = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    machineState = viewModel.getState();
                }

                // Calling equals on the literal tolerates a null model or state, which leaves the
                // button disabled.
                machineStateIsIdle = "Idle".equals(machineState);
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    lastProbePosition = viewModel.getLastProbePosition();
                }

                // Example: a position with Z -1.25 sets bit 0x20 and shows -1.25. No position
                // shows the text_unknown string resource instead. A position whose Z is null
                // passes null to setText.
                hasProbePosition = lastProbePosition != null;
                if ((dirtyFlags & 0xbL) != 0) {
                    if (hasProbePosition) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        // Bit 0x20 is only set above, in the same pass that fetched lastProbePosition, so the
        // position read here is current.
        if ((dirtyFlags & 0x20L) != 0) {
            if (lastProbePosition != null) {
                probeZ = lastProbePosition.getCordZ();
            }
            if (probeZ != null) {
                probeZText = probeZ.toString();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            lastProbeZText = hasProbePosition ? probeZText : this.lastProbeZ.getResources().getString(R.string.text_unknown);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdapters.setText(this.lastProbeZ, lastProbeZText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Probing is only allowed while the machine is idle
            this.probeButton.setEnabled(machineStateIsIdle);
        }
    }
}
