/*
 * Holds typed references to the controls of a control-panel layout: minus and plus icon buttons
 * for the A, X, Y and Z axes and for feed, seek bars for the A axis, X axis and feed and for their
 * step sizes, and step buttons for Y and Z. The constructor passes the binding component, root
 * view and observed-field count to ViewDataBinding and then stores each view in its final field.
 * Callers reach every control through these fields rather than looking views up by id. It also
 * declares a protected MachineStatus slot for a bound model.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.joanzapata.iconify.widget.IconButton;
import com.warkiz.widget.IndicatorSeekBar;

import model.MachineStatus;

public abstract class ControlPanelBinding extends ViewDataBinding {
    @NonNull
    public final IconButton aAxisMinusButton;
    @NonNull
    public final IconButton aAxisPlusButton;
    @NonNull
    public final IndicatorSeekBar aAxisSeekBar;
    @NonNull
    public final IndicatorSeekBar aAxisStepSeekBar;
    @NonNull
    public final IconButton feedMinusButton;
    @NonNull
    public final IconButton feedPlusButton;
    @NonNull
    public final IndicatorSeekBar feedSeekBar;
    @NonNull
    public final IndicatorSeekBar feedStepSeekBar;
    @NonNull
    public final IconButton xAxisMinusButton;
    @NonNull
    public final IconButton xAxisPlusButton;
    @NonNull
    public final IndicatorSeekBar xAxisSeekBar;
    @NonNull
    public final IndicatorSeekBar xAxisStepSeekBar;
    @NonNull
    public final IconButton yAxisMinusButton;
    @NonNull
    public final IconButton yAxisPlusButton;
    @NonNull
    public final IconButton yAxisStepButton;
    @NonNull
    public final IconButton zAxisMinusButton;
    @NonNull
    public final IconButton zAxisPlusButton;
    @NonNull
    public final IconButton zAxisStepButton;
    /**
     * Nothing in this class assigns this field, so the constructor leaves it null.
     */
    protected MachineStatus mModel;
    /**
     * The parameters come in a different order from the field declarations: buttons first, then
     * seek bars, then step buttons and the feed controls. A caller must follow this parameter
     * order. Swapping two views of the same type would still compile but would put the wrong
     * control into a field.
     */
    protected ControlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconButton aAxisMinusButton
        , IconButton aAxisPlusButton
        , IconButton xAxisMinusButton
        , IconButton xAxisPlusButton
        , IconButton yAxisMinusButton
        , IconButton yAxisPlusButton
        , IconButton zAxisMinusButton
        , IconButton zAxisPlusButton
        , IndicatorSeekBar aAxisSeekBar
        , IndicatorSeekBar xAxisSeekBar
        , IndicatorSeekBar aAxisStepSeekBar
        , IndicatorSeekBar xAxisStepSeekBar
        , IconButton yAxisStepButton
        , IconButton zAxisStepButton
        , IndicatorSeekBar feedSeekBar
        , IconButton feedMinusButton
        , IconButton feedPlusButton
        , IndicatorSeekBar feedStepSeekBar
    ) {
        // The base constructor has to run before the fields are set. _localFieldCount tells
        // ViewDataBinding how many observable objects this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.aAxisMinusButton = aAxisMinusButton;
        this.aAxisPlusButton = aAxisPlusButton;
        this.xAxisMinusButton = xAxisMinusButton;
        this.xAxisPlusButton = xAxisPlusButton;
        this.yAxisMinusButton = yAxisMinusButton;
        this.yAxisPlusButton = yAxisPlusButton;
        this.zAxisMinusButton = zAxisMinusButton;
        this.zAxisPlusButton = zAxisPlusButton;
        this.aAxisSeekBar = aAxisSeekBar;
        this.xAxisSeekBar = xAxisSeekBar;
        this.aAxisStepSeekBar = aAxisStepSeekBar;
        this.xAxisStepSeekBar = xAxisStepSeekBar;
        this.yAxisStepButton = yAxisStepButton;
        this.zAxisStepButton = zAxisStepButton;
        this.feedSeekBar = feedSeekBar;
        this.feedMinusButton = feedMinusButton;
        this.feedPlusButton = feedPlusButton;
        this.feedStepSeekBar = feedStepSeekBar;
    }
}
