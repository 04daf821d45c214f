/*
 * Holds the probe panel's view references and the observed MachineStatus shared by ProbeBinding
 * and ProbeBindingAlt. The constructor passes the component, root and observed-field count to
 * ViewDataBinding and stores each view once. Subclasses supply setViewModel and the binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import model.MachineStatus;

public abstract class ProbeBindingBase extends ViewDataBinding {

    public final TextView lastProbeZ;

    public final RelativeLayout lastProbePositionLayout;

    public final IconTextView distanceText;

    public final RelativeLayout distanceLayout;

    public final IconTextView feedRateText;

    public final RelativeLayout feedRateLayout;

    public final RelativeLayout helpLayout;

    public final IconTextView plateThicknessText;

    public final RelativeLayout plateThicknessLayout;

    public final IconButton probeButton;

    /**
     * Set by the subclasses' setViewModel and read in their executeBindings. It may be null, which
     * both subclasses treat as no state and no probe position.
     */
    protected MachineStatus viewModel;

    protected ProbeBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView lastProbeZ
            , RelativeLayout lastProbePositionLayout
            , IconTextView distanceText
            , RelativeLayout distanceLayout
            , IconTextView feedRateText
            , RelativeLayout feedRateLayout
            , RelativeLayout helpLayout
            , IconTextView plateThicknessText
            , RelativeLayout plateThicknessLayout
            , IconButton probeButton
    ) {
        // localFieldCount sizes ViewDataBinding's observed-field slots; both subclasses pass 1,
        // for their single MachineStatus.
        super(bindingComponent, root, localFieldCount);
        this.lastProbeZ = lastProbeZ;
        this.lastProbePositionLayout = lastProbePositionLayout;
        this.distanceText = distanceText;
        this.distanceLayout = distanceLayout;
        this.feedRateText = feedRateText;
        this.feedRateLayout = feedRateLayout;
        this.helpLayout = helpLayout;
        this.plateThicknessText = plateThicknessText;
        this.plateThicknessLayout = plateThicknessLayout;
        this.probeButton = probeButton;
    }

    public abstract void setViewModel(MachineStatus viewModel);
}
