/*
 * Binds a jog control panel's views to a MachineStatus model. The constructor takes the views
 * mapped from the layout, passes most of them to JogPanelBinding, stores G-code templates as view
 * tags and forces a first full bind. Property changes on the observed model reach onFieldChange,
 * which only set bits in dirtyFlags; setJogModel and invalidateAll also set bits and request a
 * rebind. executeBindings later takes and clears those bits under the lock. It then rewrites only
 * the view groups the bits cover: enabled state with the XY zero icon, extra-axis visibility, and
 * the step/feed summary text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.inectra.inectracnc.R;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import in.co.gorest.grblcontroller.helpers.AngledText225;
import in.co.gorest.grblcontroller.helpers.AngledText45;
import in.co.gorest.grblcontroller.helpers.AngledTextBottomLeft;
import in.co.gorest.grblcontroller.helpers.AngledTextTopLeft;

import adapters.BindingAdapters;
import model.MachineStatus;

public class JoggingBinding extends JogPanelBinding {

    /**
     * Maps three view ids to fixed slots 30, 31 and 32 of the array mapBindings returns; the
     * constructor casts those slots to the step/feed layout, the reset-zero row and the custom
     * button row.
     */
    private static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.jogging_step_feed_view, 30);
        viewIndexMap.put(R.id.reset_zero_layout, 31);
        viewIndexMap.put(R.id.custom_button_layout, 32);
    }

    /**
     * Views held only here rather than in JogPanelBinding: the two spacers and statusText have
     * their visibility switched by axis count, while scrollView only has its tag cleared.
     */
    private final ScrollView scrollView;
    private final Space spacerLeft;
    private final TextView statusText;
    private final Space spacerRight;
    /**
     * Starts at -1 so every bit reads as dirty until the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public JoggingBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for a 33-slot array (indexes 0 to 32). The private constructor casts
        // each slot to one exact view type, so a layout change that moves a view makes the cast
        // fail with a ClassCastException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, null, viewIndexMap));
    }

    private JoggingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only slot 0, the MachineStatus registered
        // in setJogModel, is watched. The arguments must follow JogPanelBinding's parameter order,
        // not slot order; for example, slot 32 goes seventh, as a TableRow.
        super(bindingComponent, root, 1
                , (IconButton) bindings[19]
                , (IconButton) bindings[20]
                , (IconButton) bindings[26]
                , (IconButton) bindings[27]
                , (IconButton) bindings[28]
                , (IconButton) bindings[29]
                , (TableRow) bindings[32]
                , (IconButton) bindings[25]
                , (IconButton) bindings[21]
                , (IconButton) bindings[24]
                , (IconButton) bindings[12]
                , (IconButton) bindings[13]
                , (IconButton) bindings[7]
                , (IconButton) bindings[6]
                , (IconButton) bindings[8]
                , (AngledTextBottomLeft) bindings[14]
                , (AngledText225) bindings[16]
                , (AngledTextTopLeft) bindings[2]
                , (AngledText45) bindings[4]
                , (IconButton) bindings[15]
                , (IconButton) bindings[3]
                , (IconButton) bindings[17]
                , (IconButton) bindings[5]
                , (IconTextView) bindings[1]
                , (RelativeLayout) bindings[30]
                , (TableRow) bindings[31]
                , (IconButton) bindings[18]
                , (IconButton) bindings[22]
                , (IconButton) bindings[23]
        );
        // Tags hold the G-code each button sends
        this.secondActionButton.setTag(null);
        this.thirdActionButton.setTag(null);
        this.firstExtraButton.setTag(null);
        this.secondExtraButton.setTag(null);
        this.thirdExtraButton.setTag(null);
        this.fourthExtraButton.setTag(null);
        this.machineZeroButton.setTag("G21G90 G53G0Z0");
        this.xyZeroButton.setTag("G21G90G0X0Y0");
        this.zZeroMoveButton.setTag("G21G90G0Z0");
        // Each jog template takes three format arguments in order: one right after $J=, the
        // distance after the axis letter and the feed after F. Minus variants carry the sign in
        // the template itself.
        this.aMinusButton.setTag("$J=%sG91A-%sF%s");
        this.aPlusButton.setTag("$J=%sG91A%sF%s");
        this.jogCenterButton.setTag(null);
        this.xMinusButton.setTag("$J=%sG91X-%sF%s");
        this.xPlusButton.setTag("$J=%sG91X%sF%s");
        // Positional arguments let the second argument fill both X and Y, giving an equal move on
        // each axis; the four corners differ only in signs, for example X- Y- here.
        this.diagonalBottomLeftText.setTag("$J=%1$sG91X-%2$sY-%2$sF%3$s");
        this.diagonalText225.setTag("$J=%1$sG91X%2$sY-%2$sF%3$s");
        this.diagonalTopLeftText.setTag("$J=%1$sG91X-%2$sY%2$sF%3$s");
        this.diagonalText45.setTag("$J=%1$sG91X%2$sY%2$sF%3$s");
        this.yMinusButton.setTag("$J=%sG91Y-%sF%s");
        this.yPlusButton.setTag("$J=%sG91Y%sF%s");
        this.zMinusButton.setTag("$J=%sG91Z-%sF%s");
        this.zPlusButton.setTag("$J=%sG91Z%sF%s");
        this.jogStatusText.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.spacerLeft = (Space) bindings[10];
        this.spacerLeft.setTag(null);
        this.statusText = (TextView) bindings[11];
        this.statusText.setTag(null);
        this.spacerRight = (Space) bindings[9];
        this.spacerRight.setTag(null);
        this.firstActionButton.setTag(null);
        // Unlike the jog templates, these set-zero strings have no placeholders, so they need no
        // format arguments.
        this.setXYZeroButton.setTag("G10L20P0X0Y0");
        this.setZZeroButton.setTag("G10L20P0Z0");
        setRootTag(root);
        // Comes last and replaces the -1 start value with 0x10, which every mask in
        // executeBindings includes, so the first pass writes all views.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onFieldChanged((MachineStatus) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a model property id into one dirty bit, which selects the view groups to rewrite. Id 0
     * sets 0x1 (everything), 18 sets 0x2 (step/feed text, mask 0x13), 42 sets 0x4 (enabled state
     * and icon, mask 0x15) and 29 sets 0x8 (axis visibility, mask 0x19). Other ids return false.
     */
    private boolean onFieldChanged(MachineStatus jogModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 29) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setJogModel(MachineStatus jogModel) {
        // Moves observation in slot 0 to this model, so that its later property changes arrive at
        // onFieldChange.
        updateRegistration(0, jogModel);
        this.mJogModel = jogModel;
        synchronized (this) {
            // Bit 0x1 is in every mask of executeBindings, so a new model rewrites all three view
            // groups.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone already appears in every mask (0x13,
            // 0x15, 0x19, 0x1f).
            dirtyFlags = 0x10L;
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
        long dirtyFlags;
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and schedules another pass, rather than being wiped by this one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MachineStatus jogModel = this.mJogModel;
        int extraAxisVisibility;
        int noExtraAxisVisibility;
        boolean controlsEnabled;
        String xyZeroIcon;
        String jogStepFeedText;

        // 0x1f covers all five input bits. Each write block below tests the same mask its value
        // was computed under, so the defaults set in the else branches are never written to views.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x15 means the model was replaced, the state field changed or invalidateAll ran. A
            // null model or null state counts as neither Alarm nor Unknown, so the controls stay
            // enabled and show the crosshairs.
            long machineStateFlags = dirtyFlags & 0x15L;
            boolean threeAxesOnly = true;
            if (machineStateFlags != 0) {
                String machineState;
                if (jogModel != null) {
                    machineState = jogModel.getState();
                } else {
                    machineState = null;
                }
                boolean isAlarm;
                boolean isUnknown;
                if (machineState != null) {
                    isAlarm = machineState.equals("Alarm");
                    isUnknown = machineState.equals("Unknown");
                } else {
                    isUnknown = false;
                    isAlarm = false;
                }
                if (machineStateFlags != 0) {
                    if (isAlarm) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // In Alarm the XY zero button shows a lock: the machine must be unlocked first.
                xyZeroIcon = isAlarm ? "{fa-lock 28dp}" : "{fa-crosshairs 28dp}";
                // Controls stay disabled while the machine state is unknown
                controlsEnabled = !isUnknown;
            } else {
                xyZeroIcon = null;
                controlsEnabled = false;
            }
            // 0x19 means the model was replaced, the axis-count field changed or invalidateAll
            // ran.
            long axisCountFlags = dirtyFlags & 0x19L;
            if (axisCountFlags != 0) {
                // safeUnbox turns a null count into 0, so a missing model or count keeps the
                // three-axis layout. Example: a count of 4 shows the A buttons and left spacer and
                // hides statusText and the right spacer; a count of 3 does the reverse.
                if (ViewDataBinding.safeUnbox(jogModel != null ? jogModel.getAxisCount() : null) > 3) {
                    threeAxesOnly = false;
                }
                if (axisCountFlags != 0) {
                    if (threeAxesOnly) {
                        dirtyFlags |= 0x40L | 0x100L;
                    } else {
                        dirtyFlags |= 0x20L | 0x80L;
                    }
                }
                noExtraAxisVisibility = threeAxesOnly ? View.VISIBLE : View.GONE;
                extraAxisVisibility = threeAxesOnly ? View.GONE : View.VISIBLE;
            } else {
                extraAxisVisibility = 0;
                noExtraAxisVisibility = 0;
            }
            // 0x13 means the model was replaced, the step/feed field changed or invalidateAll ran.
            if ((dirtyFlags & 0x13L) != 0) {
                MachineStatus.MachinePosition jogStepFeed;
                if (jogModel != null) {
                    jogStepFeed = jogModel.getJogStepFeed();
                } else {
                    jogStepFeed = null;
                }
                Double xyStep;
                Double zStep;
                Double xyFeed;
                Double zFeed;
                if (jogStepFeed != null) {
                    xyStep = jogStepFeed.xyStep;
                    zStep = jogStepFeed.zStep;
                    xyFeed = jogStepFeed.xyFeed;
                    zFeed = jogStepFeed.zFeed;
                } else {
                    xyStep = null;
                    zStep = null;
                    xyFeed = null;
                    zFeed = null;
                }
                String xyStepText = xyStep != null ? xyStep.toString() : null;
                String zStepText = zStep != null ? zStep.toString() : null;
                String xyFeedText = xyFeed != null ? xyFeed.toString() : null;
                String zFeedText = zFeed != null ? zFeed.toString() : null;
                // Example: steps 1.0 and 0.5 with feeds 2000.0 and 500.0 give XY:1.0, Z:0.5 |
                // XY:2000.0, Z:500.0 plus the edit icon markup. Any null part is concatenated as
                // the word null.
                jogStepFeedText = "XY:" + xyStepText + ", Z:" + zStepText
                        + " | XY:" + xyFeedText + ", Z:" + zFeedText + " {fa-edit 22sp}";
            } else {
                jogStepFeedText = null;
            }
        } else {
            extraAxisVisibility = 0;
            noExtraAxisVisibility = 0;
            jogStepFeedText = null;
            controlsEnabled = false;
            xyZeroIcon = null;
        }
        // Every control on the panel follows the one enabled flag. The XY zero icon is set in the
        // same block because it is derived from the same state.
        if ((dirtyFlags & 0x15L) != 0) {
            this.secondActionButton.setEnabled(controlsEnabled);
            this.thirdActionButton.setEnabled(controlsEnabled);
            this.firstExtraButton.setEnabled(controlsEnabled);
            this.secondExtraButton.setEnabled(controlsEnabled);
            this.thirdExtraButton.setEnabled(controlsEnabled);
            this.fourthExtraButton.setEnabled(controlsEnabled);
            this.machineZeroButton.setEnabled(controlsEnabled);
            this.xyZeroButton.setEnabled(controlsEnabled);
            BindingAdapters.setText(this.xyZeroButton, xyZeroIcon);
            this.zZeroMoveButton.setEnabled(controlsEnabled);
            this.aMinusButton.setEnabled(controlsEnabled);
            this.aPlusButton.setEnabled(controlsEnabled);
            this.jogCenterButton.setEnabled(controlsEnabled);
            this.xMinusButton.setEnabled(controlsEnabled);
            this.xPlusButton.setEnabled(controlsEnabled);
            this.diagonalBottomLeftText.setEnabled(controlsEnabled);
            this.diagonalText225.setEnabled(controlsEnabled);
            this.diagonalTopLeftText.setEnabled(controlsEnabled);
            this.diagonalText45.setEnabled(controlsEnabled);
            this.yMinusButton.setEnabled(controlsEnabled);
            this.yPlusButton.setEnabled(controlsEnabled);
            this.zMinusButton.setEnabled(controlsEnabled);
            this.zPlusButton.setEnabled(controlsEnabled);
            this.firstActionButton.setEnabled(controlsEnabled);
            this.setXYZeroButton.setEnabled(controlsEnabled);
            this.setZZeroButton.setEnabled(controlsEnabled);
        }
        // The A buttons and left spacer always get the opposite of statusText and the right
        // spacer, so exactly one of the two groups is shown.
        if ((dirtyFlags & 0x19L) != 0) {
            this.aMinusButton.setVisibility(extraAxisVisibility);
            this.aPlusButton.setVisibility(extraAxisVisibility);
            this.spacerLeft.setVisibility(extraAxisVisibility);
            this.statusText.setVisibility(noExtraAxisVisibility);
            this.spacerRight.setVisibility(noExtraAxisVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            BindingAdapters.setText(this.jogStatusText, jogStepFeedText);
        }
    }
}
