/*
 * Declares the views of a jog layout and two optional MachineStatus models, and leaves model
 * binding to subclasses through two abstract setters. A subclass constructor locates the views and
 * passes them up once, and they are kept in final fields. The models sit in protected fields that
 * the subclass reads when it rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import model.MachineStatus;

public abstract class JogBaseBinding extends ViewDataBinding
{
    @NonNull
    public final IconButton firstButton;
    @NonNull
    public final IconTextView firstLabel;
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final IconButton secondButton;
    @NonNull
    public final IconButton thirdButton;
    @NonNull
    public final IconTextView secondLabel;
    @NonNull
    public final IconTextView thirdLabel;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final IconButton fourthButton;
    @NonNull
    public final IconButton fifthButton;
    @NonNull
    public final IconButton sixthButton;
    @NonNull
    public final IconButton seventhButton;
    @NonNull
    public final IconButton eighthButton;
    @Nullable
    protected MachineStatus mStateModel;

    @Nullable
    protected MachineStatus mJogModel;

    /**
     * Arguments are assigned by position and many share the IconButton type, so a subclass that
     * passes them in another order still compiles but binds the wrong views.
     */
    protected JogBaseBinding(Object bindingComponent, View root, int localFieldCount
            , IconButton firstButton
            , IconTextView firstLabel
            , RelativeLayout firstLayout
            , IconButton secondButton
            , IconButton thirdButton
            , IconTextView secondLabel
            , IconTextView thirdLabel
            , RelativeLayout secondLayout
            , IconButton fourthButton
            , IconButton fifthButton
            , IconButton sixthButton
            , IconButton seventhButton
            , IconButton eighthButton
    ) {
        // localFieldCount sizes the observable slots in which a subclass may register models.
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.firstLabel = firstLabel;
        this.firstLayout = firstLayout;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.secondLayout = secondLayout;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
    }

    /**
     * Implementations decide whether a new model gets a change listener and a rebind.
     */
    public abstract void setStateModel(@Nullable MachineStatus stateModel);
    public abstract void setJogModel(@Nullable MachineStatus jogModel);
}
