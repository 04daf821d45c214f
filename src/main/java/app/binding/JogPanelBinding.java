/*
 * Declares the 29 views of a jog panel layout and the nullable MachineStatus jog model that drives
 * them, and leaves the binding itself to a subclass. The subclass locates the views, hands them to
 * the constructor once and implements setJogModel. Its rebinding then reads mJogModel to enable
 * the controls, show or hide the A-axis controls and fill the step/feed text. All views are public
 * final fields fixed at construction.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import in.co.gorest.grblcontroller.helpers.AngledText225;
import in.co.gorest.grblcontroller.helpers.AngledText45;
import in.co.gorest.grblcontroller.helpers.AngledTextBottomLeft;
import in.co.gorest.grblcontroller.helpers.AngledTextTopLeft;

import model.MachineStatus;

public abstract class JogPanelBinding extends ViewDataBinding
{
    @NonNull
    public final IconButton secondActionButton;
    @NonNull
    public final IconButton thirdActionButton;
    @NonNull
    public final IconButton firstExtraButton;
    @NonNull
    public final IconButton secondExtraButton;
    @NonNull
    public final IconButton thirdExtraButton;
    @NonNull
    public final IconButton fourthExtraButton;
    @NonNull
    public final TableRow customButtonLayout;
    @NonNull
    public final IconButton machineZeroButton;
    @NonNull
    public final IconButton xyZeroButton;
    @NonNull
    public final IconButton zZeroMoveButton;
    @NonNull
    public final IconButton aMinusButton;
    @NonNull
    public final IconButton aPlusButton;
    @NonNull
    public final IconButton jogCenterButton;
    @NonNull
    public final IconButton xMinusButton;
    @NonNull
    public final IconButton xPlusButton;
    /**
     * The four diagonal controls use their own angled-text types rather than IconButton, so each
     * of those parameter slots accepts only its matching class.
     */
    @NonNull
    public final AngledTextBottomLeft diagonalBottomLeftText;
    @NonNull
    public final AngledText225 diagonalText225;
    @NonNull
    public final AngledTextTopLeft diagonalTopLeftText;
    @NonNull
    public final AngledText45 diagonalText45;
    @NonNull
    public final IconButton yMinusButton;
    @NonNull
    public final IconButton yPlusButton;
    @NonNull
    public final IconButton zMinusButton;
    @NonNull
    public final IconButton zPlusButton;
    @NonNull
    public final IconTextView jogStatusText;
    /**
     * This layout and the two TableRows are located by id in the subclass, while the other views
     * are located by binding tag.
     */
    @NonNull
    public final RelativeLayout joggingStepFeedView;
    @NonNull
    public final IconButton firstActionButton;
    @NonNull
    public final IconButton setXYZeroButton;
    @NonNull
    public final IconButton setZZeroButton;
    @NonNull
    public final TableRow resetZeroLayout;
    /**
     * Null until setJogModel runs, and it can be set back to null, so readers must handle both
     * cases.
     */
    @Nullable
    protected MachineStatus mJogModel;
    /**
     * Parameter order differs from field order: resetZeroLayout comes right after
     * joggingStepFeedView and before firstActionButton, setXYZeroButton and setZZeroButton.
     * Callers must follow the parameter order, because most slots are IconButton and a swap would
     * still compile.
     */
    protected JogPanelBinding(Object bindingComponent, View root, int localFieldCount
            , IconButton secondActionButton
            , IconButton thirdActionButton
            , IconButton firstExtraButton
            , IconButton secondExtraButton
            , IconButton thirdExtraButton
            , IconButton fourthExtraButton
            , TableRow customButtonLayout
            , IconButton machineZeroButton
            , IconButton xyZeroButton
            , IconButton zZeroMoveButton
            , IconButton aMinusButton
            , IconButton aPlusButton
            , IconButton jogCenterButton
            , IconButton xMinusButton
            , IconButton xPlusButton
            , AngledTextBottomLeft diagonalBottomLeftText
            , AngledText225 diagonalText225
            , AngledTextTopLeft diagonalTopLeftText
            , AngledText45 diagonalText45
            , IconButton yMinusButton
            , IconButton yPlusButton
            , IconButton zMinusButton
            , IconButton zPlusButton
            , IconTextView jogStatusText
            , RelativeLayout joggingStepFeedView
            , TableRow resetZeroLayout
            , IconButton firstActionButton
            , IconButton setXYZeroButton
            , IconButton setZZeroButton
    ) {
        // localFieldCount sets how many observable model slots the subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.secondActionButton = secondActionButton;
        this.thirdActionButton = thirdActionButton;
        this.firstExtraButton = firstExtraButton;
        this.secondExtraButton = secondExtraButton;
        this.thirdExtraButton = thirdExtraButton;
        this.fourthExtraButton = fourthExtraButton;
        this.customButtonLayout = customButtonLayout;
        this.machineZeroButton = machineZeroButton;
        this.xyZeroButton = xyZeroButton;
        this.zZeroMoveButton = zZeroMoveButton;
        this.aMinusButton = aMinusButton;
        this.aPlusButton = aPlusButton;
        this.jogCenterButton = jogCenterButton;
        this.xMinusButton = xMinusButton;
        this.xPlusButton = xPlusButton;
        this.diagonalBottomLeftText = diagonalBottomLeftText;
        this.diagonalText225 = diagonalText225;
        this.diagonalTopLeftText = diagonalTopLeftText;
        this.diagonalText45 = diagonalText45;
        this.yMinusButton = yMinusButton;
        this.yPlusButton = yPlusButton;
        this.zMinusButton = zMinusButton;
        this.zPlusButton = zPlusButton;
        this.jogStatusText = jogStatusText;
        this.joggingStepFeedView = joggingStepFeedView;
        this.resetZeroLayout = resetZeroLayout;
        this.firstActionButton = firstActionButton;
        this.setXYZeroButton = setXYZeroButton;
        this.setZZeroButton = setZZeroButton;
    }
    /**
     * The implementation registers the model for change events, stores it in mJogModel and
     * requests a rebind.
     */
    public abstract void setJogModel(@Nullable MachineStatus jogModel);
}
