/*
 * Drives the jog panel's views from one observable MachineStatus held in slot 0. Field changes
 * from that model, setJogModel and invalidateAll each set bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings then takes the bits, derives only the values whose masks are
 * dirty, and applies them in three groups: enablement with the XY-zero icon, A-axis visibility,
 * and the step/feed text. The constructor also stores G-code command strings as view tags on the
 * motion and zeroing controls.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.inectra.inectracnc.R;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import in.co.gorest.grblcontroller.helpers.AngledText225;
import in.co.gorest.grblcontroller.helpers.AngledText45;
import in.co.gorest.grblcontroller.helpers.AngledTextBottomLeft;
import in.co.gorest.grblcontroller.helpers.AngledTextTopLeft;

import adapters.BindingAdapters;
import model.MachineStatus;

/**
 * Binds the jog panel from the jog model: button enablement from the machine state, A-axis
 * controls from the axis count, and the jog step/feed text.
 */
public class JogPanelBindingImpl extends JogPanelBinding
{
    /**
     * Ids for the three layouts that carry no binding expression, at indexes 30 to 32; indexes 0
     * to 29 are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.jogging_step_feed_view, 30);
        sViewsWithIds.put(R.id.reset_zero_layout, 31);
        sViewsWithIds.put(R.id.custom_button_layout, 32);
    }

    // views
    @NonNull
    private final ScrollView scrollView;
    /**
     * Shown together with the A-axis buttons, while positionLabel and resetSpacer are shown in
     * their place.
     */
    @NonNull
    private final Space jogFeedSpacer;
    @NonNull
    private final TextView positionLabel;
    @NonNull
    private final Space resetSpacer;
    /**
     * -1 sets every bit for the first pass. Bit 1 is the model, 2 is field 18 (step/feed), 4 is
     * field 42 (state), 8 is field 29 (axis count) and 16 is a full rebind. The masks below rely
     * on this layout.
     */
    private long mDirtyFlags = -1L;

    public JogPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 33 slots, indexes 0 to 32, matching the largest index cast below.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
    }

    private JogPanelBindingImpl(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // One observable slot, index 0, for the jog model.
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
        // Clearing or replacing each tag removes the binding marker that mapBindings used.
        this.secondActionButton.setTag(null);
        this.thirdActionButton.setTag(null);
        this.firstExtraButton.setTag(null);
        this.secondExtraButton.setTag(null);
        this.thirdExtraButton.setTag(null);
        this.fourthExtraButton.setTag(null);
        // The zeroing controls keep fixed G-code strings with no placeholders.
        this.machineZeroButton.setTag("G21G90 G53G0Z0");
        this.xyZeroButton.setTag("G21G90G0X0Y0");
        this.zZeroMoveButton.setTag("G21G90G0Z0");
        // Jog templates for String.format. The one-axis templates take three %s arguments in
        // order, so arguments a, 5 and 1000 give $J=aG91A-5F1000.
        this.aMinusButton.setTag("$J=%sG91A-%sF%s");
        this.aPlusButton.setTag("$J=%sG91A%sF%s");
        this.jogCenterButton.setTag(null);
        this.xMinusButton.setTag("$J=%sG91X-%sF%s");
        this.xPlusButton.setTag("$J=%sG91X%sF%s");
        // Diagonal templates use positional indexes so the second argument fills both axes: a, 5
        // and 1000 give $J=aG91X-5Y-5F1000.
        this.diagonalBottomLeftText.setTag("$J=%1$sG91X-%2$sY-%2$sF%3$s");
        this.diagonalText225.setTag("$J=%1$sG91X%2$sY-%2$sF%3$s");
        this.diagonalTopLeftText.setTag("$J=%1$sG91X-%2$sY%2$sF%3$s");
        this.diagonalText45.setTag("$J=%1$sG91X%2$sY%2$sF%3$s");
        this.yMinusButton.setTag("$J=%sG91Y-%sF%s");
        this.yPlusButton.setTag("$J=%sG91Y%sF%s");
        this.zMinusButton.setTag("$J=%sG91Z-%sF%s");
        this.zPlusButton.setTag("$J=%sG91Z%sF%s");
        this.jogStatusText.setTag(null);
        // Views with no base-class field are cast from their indexes here, after super has run.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.jogFeedSpacer = (Space) bindings[10];
        this.jogFeedSpacer.setTag(null);
        this.positionLabel = (TextView) bindings[11];
        this.positionLabel.setTag(null);
        this.resetSpacer = (Space) bindings[9];
        this.resetSpacer.setTag(null);
        this.firstActionButton.setTag(null);
        this.setXYZeroButton.setTag("G10L20P0X0Y0");
        this.setZZeroButton.setTag("G10L20P0Z0");
        setRootTag(root);
        // Marks a full rebind so the first executeBindings sets every view.
        invalidateAll();
    }

    /**
     * Returning true makes ViewDataBinding request a rebind; any other field id returns false and
     * leaves the views untouched.
     */
    private boolean onJogModelChange(MachineStatus jogModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setJogModel(MachineStatus jogModel) {
        // Moves slot 0's listener from the previous model to this one, so later field changes
        // reach onJogModelChange.
        updateRegistration(0, jogModel);
        this.mJogModel = jogModel;
        synchronized(this) {
            // Bit 1 is part of every mask in executeBindings, so a new model refreshes all three
            // view groups.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so pending bits are replaced; 16 is also in every mask.
        synchronized(this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock lets changes made during binding set bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MachineStatus jogModel = mJogModel;
        int aAxisVisibility;
        boolean jogModelStateKnown;
        String jogStepFeedText;
        String xyZeroText;
        int noAAxisVisibility;

        // 31 covers bits 1 to 16, and with none of them set nothing is derived or applied.
        if ((dirtyFlags & 31L) != 0) {
            // 21 is 1|4|16: model, state field or full rebind.
            long stateFlags = dirtyFlags & 21L;
            // set while the machine reports at most three axes
            boolean upToThreeAxes = true;
            if (stateFlags != 0) {
                String jogModelState;
                if (jogModel != null) {
                    jogModelState = jogModel.getState();
                } else {
                    jogModelState = null;
                }
                boolean jogModelStateAlarm;
                boolean jogModelStateUnknown;
                // The comparison is exact and case-sensitive. A null model or null state matches
                // neither string, so the controls stay enabled with the crosshairs icon. Only
                // "Unknown" disables them, while "Alarm" keeps them enabled and swaps the icon.
                if (jogModelState != null) {
                    jogModelStateAlarm = jogModelState.equals("Alarm");
                    jogModelStateUnknown = jogModelState.equals("Unknown");
                } else {
                    jogModelStateUnknown = false;
                    jogModelStateAlarm = false;
                }
                if (stateFlags != 0) {
                    // These higher bits, and 32 to 256 below, lie outside masks 19, 21 and 25, so
                    // setting them in the local copy does not change which groups are applied.
                    dirtyFlags |= jogModelStateAlarm ? 1024L : 512L;
                }
                // A lock in Alarm, crosshairs otherwise, reapplied whenever the state bits are dirty.
                xyZeroText = jogModelStateAlarm ? "{fa-lock 18dp}" : "{fa-crosshairs 18dp}";
                jogModelStateKnown = !jogModelStateUnknown;
            } else {
                // Placeholders only: the apply block tests the same mask 21, so these values never
                // reach a view.
                xyZeroText = null;
                jogModelStateKnown = false;
            }
            // 25 is 1|8|16: model, axis-count field or full rebind.
            long axisFlags = dirtyFlags & 25L;
            if (axisFlags != 0) {
                // safeUnbox turns a null model or null count into 0, which counts as up to three
                // axes. A count of 4 shows the A buttons and jogFeedSpacer and hides positionLabel
                // and resetSpacer; a count of 3 does the reverse.
                if (safeUnbox(jogModel != null ? jogModel.getAxisCount() : null) > 3) {
                    upToThreeAxes = false;
                }
                if (axisFlags != 0) {
                    if (upToThreeAxes) {
                        dirtyFlags = dirtyFlags | 64L | 256L;
                    } else {
                        dirtyFlags = dirtyFlags | 32L | 128L;
                    }
                }
                noAAxisVisibility = upToThreeAxes ? View.VISIBLE : View.GONE;
                aAxisVisibility = upToThreeAxes ? View.GONE : View.VISIBLE;
            } else {
                // Placeholders: View.VISIBLE is 0, but mask 25 is unset here, so these values are
                // never applied.
                aAxisVisibility = 0;
                noAAxisVisibility = 0;
            }
            // Mask 19 is 1|2|16: model, step/feed field, or full rebind.
            if ((dirtyFlags & 19L) != 0) {

                // A null model or null jogStepFeed leaves all four values null.
                MachineStatus.MachinePosition jogStepFeed = jogModel != null ? jogModel.getJogStepFeed() : null;
                Double zStep;
                Double zFeed;
                Double xyStep;
                Double xyFeed;
                if (jogStepFeed != null) {
                    zStep = jogStepFeed.zStep;
                    zFeed = jogStepFeed.zFeed;
                    xyStep = jogStepFeed.xyStep;
                    xyFeed = jogStepFeed.xyFeed;
                } else {
                    xyFeed = null;
                    zStep = null;
                    zFeed = null;
                    xyStep = null;
                }

                // Double.toString always prints at least one decimal digit, so 2 appears as 2.0.
                String zStepText = zStep != null ? zStep.toString() : null;
                String zFeedText = zFeed != null ? zFeed.toString() : null;
                String xyStepText = xyStep != null ? xyStep.toString() : null;
                String xyFeedText = xyFeed != null ? xyFeed.toString() : null;

                // Concatenation prints null as "null". Steps XY 1.5, Z 2.0 and feeds XY 10.0, Z
                // 30.0 give "XY:1.5, Z:2.0 | XY:10.0, Z:30.0 {fa-edit 16dp}".
                jogStepFeedText = "XY:" + xyStepText + ", Z:" + zStepText
                        + " | XY:" + xyFeedText + ", Z:" + zFeedText + " {fa-edit 16dp}";
            } else {
                jogStepFeedText = null;
            }
        } else {
            // Reached only when none of bits 1 to 16 is set, in which case every apply block below
            // is skipped.
            aAxisVisibility = 0;
            noAAxisVisibility = 0;
            jogStepFeedText = null;
            jogModelStateKnown = false;
            xyZeroText = null;
        }
        if ((dirtyFlags & 21L) != 0) {

                // One flag covers every control, including the A-axis buttons while they are
                // hidden.
                this.secondActionButton.setEnabled(jogModelStateKnown);
                this.thirdActionButton.setEnabled(jogModelStateKnown);
                this.firstExtraButton.setEnabled(jogModelStateKnown);
                this.secondExtraButton.setEnabled(jogModelStateKnown);
                this.thirdExtraButton.setEnabled(jogModelStateKnown);
                this.fourthExtraButton.setEnabled(jogModelStateKnown);
                this.machineZeroButton.setEnabled(jogModelStateKnown);
                this.xyZeroButton.setEnabled(jogModelStateKnown);
                // The icon text is set only together with enablement, since both come from the
                // state bits.
                BindingAdapters.setText(this.xyZeroButton, xyZeroText);
                this.zZeroMoveButton.setEnabled(jogModelStateKnown);
                this.aMinusButton.setEnabled(jogModelStateKnown);
                this.aPlusButton.setEnabled(jogModelStateKnown);
                this.jogCenterButton.setEnabled(jogModelStateKnown);
                this.xMinusButton.setEnabled(jogModelStateKnown);
                this.xPlusButton.setEnabled(jogModelStateKnown);
                this.diagonalBottomLeftText.setEnabled(jogModelStateKnown);
                this.diagonalText225.setEnabled(jogModelStateKnown);
                this.diagonalTopLeftText.setEnabled(jogModelStateKnown);
                this.diagonalText45.setEnabled(jogModelStateKnown);
                this.yMinusButton.setEnabled(jogModelStateKnown);
                this.yPlusButton.setEnabled(jogModelStateKnown);
                this.zMinusButton.setEnabled(jogModelStateKnown);
                this.zPlusButton.setEnabled(jogModelStateKnown);
                this.firstActionButton.setEnabled(jogModelStateKnown);
                this.setXYZeroButton.setEnabled(jogModelStateKnown);
                this.setZZeroButton.setEnabled(jogModelStateKnown);
        }
        if ((dirtyFlags & 25L) != 0) {
            // The two visibility values are opposites, so exactly one of the two groups shows.
            this.aMinusButton.setVisibility(aAxisVisibility);
            this.aPlusButton.setVisibility(aAxisVisibility);
            this.jogFeedSpacer.setVisibility(aAxisVisibility);
            this.positionLabel.setVisibility(noAAxisVisibility);
            this.resetSpacer.setVisibility(noAAxisVisibility);
        }
        if ((dirtyFlags & 19L) != 0) {
                BindingAdapters.setText(this.jogStatusText, jogStepFeedText);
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
        // Only slot 0 is registered; any other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onJogModelChange((MachineStatus) object, fieldId);
        }
        return false;
    }
}
