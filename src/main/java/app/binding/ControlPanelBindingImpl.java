/*
 * Binds a machine-status model to a control-panel screen: a state banner, the spindle or laser
 * mode and its value, feed rate, buffer counts, info text, an active/inactive indicator, and work
 * and machine coordinates for X, Y, Z and A. setModel registers the model as the single observed
 * object and marks it dirty. The model's property-change callbacks arrive in onFieldChange, which
 * sets one bit per listed property in mDirtyFlags. executeBindings then takes and clears those
 * bits under the lock, computes only the values whose masks overlap them, and writes only the
 * matching views. Bit 0x8000 from invalidateAll and bit 0x1 from a new model appear in every mask,
 * so either one refreshes all views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.inectra.inectracnc.R;

import adapters.BindingAdapters;
import adapters.BindingConverters;
import adapters.ColorBindingAdapter;
import in.co.gorest.grblcontroller.model.Position;

import model.MachineStatus;

/**
 * Inherits the coordinate views workA to workZ and machineA to machineZ, and the model field read
 * in executeBindings.
 */
public class ControlPanelBindingImpl extends AbstractStatusBinding  {

    /**
     * Slots 19 to 24 of the 25-entry view array hold the toolbar, toast and tab views, which are
     * found by id. mapBindings fills slots 0 to 18 from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 19);
        sViewsWithIds.put(R.id.view_last_toast, 20);
        sViewsWithIds.put(R.id.view_toast, 21);
        sViewsWithIds.put(R.id.tab_layout, 22);
        sViewsWithIds.put(R.id.tab_layout_spacer, 23);
        sViewsWithIds.put(R.id.tab_layout_pager, 24);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.TextView alarmTextView;
    @NonNull
    private final android.widget.TableRow aAxisWorkRow;
    @NonNull
    private final android.widget.TableRow aAxisMachineRow;
    @NonNull
    private final android.widget.TextView feedRateTextView;
    @NonNull
    private final android.widget.TextView modeTextView;
    @NonNull
    private final android.widget.TextView modeValueTextView;
    @NonNull
    private final android.widget.TextView infoTextView;
    @NonNull
    private final android.widget.TextView bufferTextView;
    @NonNull
    private final android.widget.TextView rpmTextView;
    @NonNull
    private final android.widget.TextView fpmTextView;

    /**
     * Collects all 25 views in a single pass with mapBindings and hands the resulting array to the
     * private constructor.
     */
    public ControlPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }
    /**
     * Casts fixed array slots to the view types the superclass expects, so the order of the super
     * arguments must match its constructor. The 1 declares one observed object: the model, under
     * local field id 0.
     */
    private ControlPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.joanzapata.iconify.widget.IconTextView) bindings[12]
            , (com.joanzapata.iconify.widget.IconTextView) bindings[4]
            , (com.joanzapata.iconify.widget.IconTextView) bindings[6]
            , (com.joanzapata.iconify.widget.IconTextView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[22]
            , (androidx.viewpager.widget.ViewPager) bindings[24]
            , (android.view.View) bindings[23]
            , (androidx.appcompat.widget.Toolbar) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.TableLayout) bindings[21]
            , (com.joanzapata.iconify.widget.IconTextView) bindings[13]
            , (com.joanzapata.iconify.widget.IconTextView) bindings[5]
            , (com.joanzapata.iconify.widget.IconTextView) bindings[7]
            , (com.joanzapata.iconify.widget.IconTextView) bindings[9]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to find that view.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.alarmTextView = (android.widget.TextView) bindings[1];
        this.alarmTextView.setTag(null);
        this.aAxisWorkRow = (android.widget.TableRow) bindings[10];
        this.aAxisWorkRow.setTag(null);
        this.aAxisMachineRow = (android.widget.TableRow) bindings[11];
        this.aAxisMachineRow.setTag(null);
        this.feedRateTextView = (android.widget.TextView) bindings[14];
        this.feedRateTextView.setTag(null);
        this.modeTextView = (android.widget.TextView) bindings[15];
        this.modeTextView.setTag(null);
        this.modeValueTextView = (android.widget.TextView) bindings[16];
        this.modeValueTextView.setTag(null);
        this.infoTextView = (android.widget.TextView) bindings[17];
        this.infoTextView.setTag(null);
        this.bufferTextView = (android.widget.TextView) bindings[18];
        this.bufferTextView.setTag(null);
        this.rpmTextView = (android.widget.TextView) bindings[2];
        this.rpmTextView.setTag(null);
        this.fpmTextView = (android.widget.TextView) bindings[3];
        this.fpmTextView.setTag(null);
        // The inherited coordinate views are then tagged with their axis letter, which replaces
        // any tag they had from the layout.
        this.workA.setTag("A");
        this.workX.setTag("X");
        this.workY.setTag("Y");
        this.workZ.setTag("Z");
        this.machineA.setTag("A");
        this.machineX.setTag("X");
        this.machineY.setTag("Y");
        this.machineZ.setTag("Z");
        // setRootTag links the root view to this binding. invalidateAll then sets the full-refresh
        // bit, so the first executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns the flags rather than ORing into them. Because every mask in
        // executeBindings includes 0x8000, the next pass recomputes and rewrites every view.
        synchronized(this) {
            mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use. Any bit still set, even one not yet
        // consumed by executeBindings, counts as a pending binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 is the only variable this binding accepts. Any other id is ignored and reported as
        // false, and a value that is not a MachineStatus fails the cast.
        if (25 == variableId) {
            setModel((MachineStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable MachineStatus Model) {
        // updateRegistration moves the change listener from the previous model to this one under
        // local field id 0, so later property changes reach onFieldChange with that id. Passing
        // null simply drops the old registration.
        updateRegistration(0, Model);
        this.model = Model;
        // Bit 0x1 appears in every mask, so a new model refreshes all views on the next pass.
        // Announcing property 25 tells observers of this binding that the variable changed.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed. Any other id returns false, so no rebind is
        // scheduled for it.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MachineStatus) object, fieldId);
        }
        return false;
    }
    // maps the model's property ids to dirty flags
    private boolean onChangeModel(MachineStatus Model, int fieldId) {
        // Property id 0 means every property may have changed, so it raises the same bit as a new
        // model and refreshes all views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
            }
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                    return true;
            }
        }
        else if (fieldId == 10) {
            // Returning true makes the base class request a rebind, so one property change leads
            // to one pass that refreshes only the views behind this bit.
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                    return true;
            }
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                    return true;
            }
        }
        else if (fieldId == 21) {
            // Bits 0x200, 0x400 and 0x800 all belong to mask 0x8e01. A change to the mode or to
            // either mode value therefore rebuilds the mode value text.
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                    return true;
            }
        }
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
                    return true;
            }
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                    return true;
            }
        }
        else if (fieldId == 33) {
            // Bits 0x2000 and 0x4000 both belong only to mask 0xe001, so either property rebuilds
            // the whole buffer text.
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                    return true;
            }
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                    return true;
            }
        }
        // An unknown property id sets nothing and returns false, so it causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags happens in one locked step. A change that arrives during
        // the pass sets fresh bits and triggers another pass, instead of being wiped out when this
        // pass ends.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every value in this pass comes from the same
        // object even if setModel runs in the meantime.
        MachineStatus model = this.model;
        int alarmBackgroundColor = 0;
        String workAText;
        String workXText;
        String workYText;
        String workZText;
        String machineAText;
        String machineXText;
        String machineYText;
        String machineZText;
        String alarmMessage;
        String feedRateText;
        int aAxisRowVisibility;
        boolean laserMode;
        int alarmTextColor;
        String modeLabelText;
        boolean isAlarm;
        String fpmText;
        int fpmTextColor;
        String rpmText;
        String bufferText;
        String alarmStatus;
        String infoText;

        // If none of the low sixteen bits is set, the whole first stage is skipped and every value
        // falls back to null, false or 0.
        if ((dirtyFlags & 0xffffL) != 0) {
            // The buffer text joins two counts with " | ": primary 15 and secondary 128 give "15 |
            // 128". A missing count concatenates as the string "null", so a null model gives "null
            // | null".
            if ((dirtyFlags & 0xe001L) != 0) {
                Integer plannerBuffer;
                Integer rxBuffer;
                if (model != null) {
                    plannerBuffer = model.getPrimaryCount();
                    rxBuffer = model.getSecondaryCount();
                } else {
                    plannerBuffer = null;
                    rxBuffer = null;
                }
                String plannerBufferText = plannerBuffer != null ? plannerBuffer.toString() : null;
                String rxBufferText = rxBuffer != null ? rxBuffer.toString() : null;
                bufferText = (plannerBufferText + " | ") + rxBufferText;
            } else {
                bufferText = null;
            }
            // A laser-mode value of 1 selects laser, and anything else, including a null model,
            // selects spindle. Bits 0x80000000 and 0x40000000 record which branch was taken, so
            // later only the laser value or only the spindle value is read.
            if ((dirtyFlags & 0x8e01L) != 0) {
                // mode value 1 is the laser mode, anything else the spindle mode
                laserMode = (model != null ? model.getLaserMode() : 0) == 1;
                if ((dirtyFlags & 0x8e01L) != 0) {
                    if (laserMode) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0x8201L) != 0) {
                    dirtyFlags |= laserMode ? 0x8000000000L : 0x4000000000L;
                }
                // The label resource is looked up only under mask 0x8201. Otherwise the label
                // stays null and the mode label view is not written.
                modeLabelText = (dirtyFlags & 0x8201L) != 0
                        ? modeTextView.getResources().getString(laserMode ? R.string.text_state_laser
                        : R.string.text_state_spindle) : null;
            } else {
                modeLabelText = null;
                laserMode = false;
            }
            // The state "Alarm", compared ignoring case, turns the banner text white, and any
            // other or missing state uses the dark tertiary text color. Bit 0x400000000 is set
            // only when the state is not an alarm, and that bit is what allows the Door check
            // further down to run.
            if ((dirtyFlags & 0x8005L) != 0) {
                alarmStatus = (model != null) ? model.getState() : null;
                isAlarm = (alarmStatus != null) ? alarmStatus.equalsIgnoreCase("Alarm") : false;
                if ((dirtyFlags & 0x8005L) != 0) {
                    if (isAlarm) {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x800000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000000L | 0x400000000L;
                    }
                }
                alarmTextColor = ViewDataBinding.getColorFromResource(alarmTextView,
                        !isAlarm ? android.R.color.tertiary_text_dark : R.color.colorWhite);
            } else {
                alarmStatus = null;
                isAlarm = false;
                alarmTextColor = 0;
            }
            // Each work coordinate is formatted to three decimals in the default locale and
            // followed by an icon token. For example, 12.34567 gives "12.346 {fa-home 24sp}".
            if ((dirtyFlags & 0x8021L) != 0) {
                Position workPosition = (model != null) ? model.getWorkPosition() : null;
                Double cordX;
                Double cordA;
                Double cordY;
                Double cordZ;
                if (workPosition != null) {
                    cordX = workPosition.getCordX();
                    cordA = workPosition.getCordA();
                    cordY = workPosition.getCordY();
                    cordZ = workPosition.getCordZ();
                } else {
                    cordZ = null;
                    cordX = null;
                    cordA = null;
                    cordY = null;
                }
                workXText = String.format("%.3f {fa-home 24sp}", cordX);
                workAText = String.format("%.3f {fa-home 24sp}", cordA);
                workYText = String.format("%.3f {fa-home 24sp}", cordY);
                workZText = String.format("%.3f {fa-home 24sp}", cordZ);
            } else {
                workXText = null;
                workZText = null;
                workAText = null;
                workYText = null;
            }
            // The info text is the description of the model's status text, or null when either the
            // model or the status text is missing.
            if ((dirtyFlags & 0x9001L) != 0) {
                MachineStatus.MachineStatusText info = (model != null) ? model.getStatusText() : null;
                infoText = (info != null) ? info.description : null;
            } else {
                infoText = null;
            }
            // The banner text comes from the state label and is read only under mask 0x8003.
            if ((dirtyFlags & 0x8003L) != 0 && model != null) {
                alarmMessage = model.getStateLabel();
            } else {
                alarmMessage = null;
            }
            // An active state of "Active", compared ignoring case, shows the active string in
            // green. Anything else, including null, shows the inactive string in red.
            if ((dirtyFlags & 0x8011L) != 0) {
                String fpm = (model != null) ? model.getActiveState() : null;
                boolean fpmActive = (fpm != null) ? fpm.equalsIgnoreCase("Active") : false;
                if ((dirtyFlags & 0x8011L) != 0) {
                    if (fpmActive) {
                        dirtyFlags = dirtyFlags | 0x20000L | 0x20000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x10000000L;
                    }
                }
                if (fpmActive) {
                    fpmTextColor = ViewDataBinding.getColorFromResource(fpmTextView, R.color.colorGreen);
                } else {
                    fpmTextColor = ViewDataBinding.getColorFromResource(fpmTextView, R.color.colorRed);
                }
                fpmText = fpmTextView.getResources()
                        .getString(fpmActive ? R.string.text_active : R.string.text_inactive);
            } else {
                fpmText = null;
                fpmTextColor = 0;
            }
            // The rpm view text is the model's data text, read only under mask 0x8009.
            rpmText = (dirtyFlags & 0x8009L) != 0 && model != null ? model.getDataText() : null;
            // The feed rate uses Double.toString, so a feed of 1500 shows as "1500.0". A null feed
            // leaves the text null.
            if ((dirtyFlags & 0x8101L) != 0) {
                Double feedRate = (model != null) ? model.getFeed() : null;
                feedRateText = (feedRate != null) ? feedRate.toString() : null;
            } else {
                feedRateText = null;
            }
            if ((dirtyFlags & 0x8081L) != 0) {
                Integer axisCount = (model != null) ? model.getAxisCount() : null;
                // the A-axis rows are hidden on machines with three axes or fewer
                boolean threeAxesOrFewer = ViewDataBinding.safeUnbox(axisCount) <= 3;
                if ((dirtyFlags & 0x8081L) != 0) {
                    dirtyFlags |= threeAxesOrFewer ? 0x2000000000L : 0x1000000000L;
                }
                // safeUnbox turns a null axis count into 0, so a missing model or count also hides
                // the A rows. A count of 4 gives VISIBLE and a count of 3 gives GONE.
                aAxisRowVisibility = threeAxesOrFewer ? View.GONE : View.VISIBLE;
            } else {
                aAxisRowVisibility = 0;
            }
            // Machine coordinates use the same three-decimal format as the work coordinates but a
            // different icon token.
            if ((dirtyFlags & 0x8041L) != 0) {
                Position machinePosition = (model != null) ? model.getMachinePosition() : null;
                Double cordX;
                Double cordA;
                Double cordY;
                Double cordZ;
                if (machinePosition != null) {
                    cordX = machinePosition.getCordX();
                    cordA = machinePosition.getCordA();
                    cordY = machinePosition.getCordY();
                    cordZ = machinePosition.getCordZ();
                } else {
                    cordZ = null;
                    cordX = null;
                    cordA = null;
                    cordY = null;
                }
                machineXText = String.format("%.3f {fa-dot-circle-o 24sp}", cordX);
                machineAText = String.format("%.3f {fa-dot-circle-o 24sp}", cordA);
                machineYText = String.format("%.3f {fa-dot-circle-o 24sp}", cordY);
                machineZText = String.format("%.3f {fa-dot-circle-o 24sp}", cordZ);
            } else {
                machineZText = null;
                machineXText = null;
                machineAText = null;
                machineYText = null;
            }
        } else {
            // These defaults satisfy Java's definite-assignment rules. None of them reaches a
            // view, because every write below is guarded by a mask that contains low bits.
            fpmText = null;
            alarmMessage = null;
            infoText = null;
            modeLabelText = null;
            feedRateText = null;
            rpmText = null;
            bufferText = null;
            workAText = null;
            machineZText = null;
            alarmStatus = null;
            machineYText = null;
            machineXText = null;
            machineAText = null;
            workZText = null;
            workYText = null;
            workXText = null;
            alarmTextColor = 0;
            aAxisRowVisibility = 0;
            laserMode = false;
            fpmTextColor = 0;
            isAlarm = false;
        }

        String laserText;
        boolean isDoor;
        String spindleText;
        // The second stage computes values gated by the branch bits set above. Mask 0x4c0000000 is
        // the union of the laser, door and spindle branch bits.
        if ((dirtyFlags & 0x4c0000000L) != 0) {
            if ((dirtyFlags & 0x80000000L) != 0) {
                Double laserPower = (model != null) ? model.getLaserValue() : null;
                laserText = (laserPower != null) ? laserPower.toString() : null;
            } else {
                laserText = null;
            }
            // Door is tested only after the Alarm test has failed, so a state can count as Alarm
            // or as Door but never as both.
            if ((dirtyFlags & 0x400000000L) != 0) {
                if (model != null) {
                    alarmStatus = model.getState();
                }
                isDoor = (alarmStatus != null) ? alarmStatus.equalsIgnoreCase("Door") : false;
            } else {
                isDoor = false;
            }
            if ((dirtyFlags & 0x40000000L) != 0) {
                Double spindleSpeed = (model != null) ? model.getSpindleValue() : null;
                spindleText = (spindleSpeed != null) ? spindleSpeed.toString() : null;
            } else {
                spindleText = null;
            }
        } else {
            spindleText = null;
            laserText = null;
            isDoor = false;
        }
        // For example, in laser mode with a laser value of 40.0 the view shows "40.0", and in
        // spindle mode with a speed of 12000.0 it shows "12000.0". The value for the other mode is
        // never read.
        String modeValueText = (dirtyFlags & 0x8e01L) != 0 ? (laserMode ? laserText : spindleText) : null;

        // the alarm view's background follows the machine state
        boolean isAlarmOrDoor;
        // Background priority: Alarm or Door gives red. Otherwise the chain below tests Run, Jog
        // and Home, then Sleep and Hold, then Check, then Unknown. Each test is reached only
        // through the branch bit that is set when every earlier test failed.
        if ((dirtyFlags & 0x8005L) != 0) {
            isAlarmOrDoor = isAlarm || isDoor;
            if ((dirtyFlags & 0x8005L) != 0) {
                if (isAlarmOrDoor) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        } else {
            isAlarmOrDoor = false;
        }
        boolean isRun;
        // alarmStatus already holds the state read in the first stage, and it is re-read here
        // whenever a model exists.
        if ((dirtyFlags & 0x400000L) != 0) {
            if (model != null) {
                alarmStatus = model.getState();
            }
            isRun = (alarmStatus != null) ? alarmStatus.equalsIgnoreCase("Run") : false;
            if ((dirtyFlags & 0x400000L) != 0) {
                if (isRun) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
        } else {
            isRun = false;
        }
        boolean isJog;
        // Jog is tested only when Run failed, which is what bit 0x10000000000 records.
        if ((dirtyFlags & 0x10000000000L) != 0) {
            if (model != null) {
                alarmStatus = model.getState();
            }
            isJog = (alarmStatus != null) ? alarmStatus.equalsIgnoreCase("Jog") : false;
        } else {
            isJog = false;
        }
        boolean isRunOrJog;
        if ((dirtyFlags & 0x400000L) != 0) {
            isRunOrJog = isRun || isJog;
            if ((dirtyFlags & 0x400000L) != 0) {
                if (isRunOrJog) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            isRunOrJog = false;
        }
        boolean isHome;
        if ((dirtyFlags & 0x40000L) != 0) {
            if (model != null) {
                alarmStatus = model.getState();
            }
            isHome = (alarmStatus != null) ? alarmStatus.equalsIgnoreCase("Home") : false;
        } else {
            isHome = false;
        }
        boolean isRunJogOrHome;
        if ((dirtyFlags & 0x400000L) != 0) {
            isRunJogOrHome = isRunOrJog || isHome;
            if ((dirtyFlags & 0x400000L) != 0) {
                if (isRunJogOrHome) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        } else {
            isRunJogOrHome = false;
        }
        boolean isSleep;
        // For example, the state "Hold" fails Alarm, Door, Run, Jog, Home and Sleep. Bit
        // 0x40000000000 then enables the Hold test, which succeeds and makes isSleepOrHold true.
        if ((dirtyFlags & 0x100000L) != 0) {
            if (model != null) {
                alarmStatus = model.getState();
            }
            isSleep = (alarmStatus != null) ? alarmStatus.equalsIgnoreCase("Sleep") : false;
            if ((dirtyFlags & 0x100000L) != 0) {
                dirtyFlags |= isSleep ? 0x80000000000L : 0x40000000000L;
            }
        } else {
            isSleep = false;
        }
        boolean isHold;
        if ((dirtyFlags & 0x40000000000L) != 0) {
            if (model != null) {
                alarmStatus = model.getState();
            }
            isHold = (alarmStatus != null) ? alarmStatus.equalsIgnoreCase("Hold") : false;
        } else {
            isHold = false;
        }
        boolean isSleepOrHold;
        if ((dirtyFlags & 0x100000L) != 0) {
            isSleepOrHold = isSleep || isHold;
            if ((dirtyFlags & 0x100000L) != 0) {
                if (isSleepOrHold) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
        } else {
            isSleepOrHold = false;
        }
        boolean isCheck;
        // Check is tested only when neither Sleep nor Hold matched.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            alarmStatus = (model != null) ? model.getState() : alarmStatus;
            isCheck = (alarmStatus != null) ? alarmStatus.equalsIgnoreCase("Check") : false;
            if ((dirtyFlags & 0x100000000000L) != 0) {
                dirtyFlags |= isCheck ? 0x200000000L : 0x100000000L;
            }
        } else {
            isCheck = false;
        }
        int stateColor;
        // Unknown is tested only after Check failed. The state "Unknown" gets grey, and any other
        // state that gets this far unmatched, such as "Idle", gets white.
        if ((dirtyFlags & 0x100000000L) != 0) {
            boolean isUnknown = (alarmStatus != null) ? alarmStatus.equalsIgnoreCase("Unknown") : false;
            if ((dirtyFlags & 0x100000000L) != 0) {
                dirtyFlags |= isUnknown ? 0x8000000L : 0x4000000L;
            }
            stateColor = ViewDataBinding.getColorFromResource(alarmTextView,
                    isUnknown ? R.color.colorGrey : R.color.colorWhite);
        } else {
            stateColor = 0;
        }
        // The color steps run from the lowest to the highest priority. Each step overwrites
        // stateColor only when its own state matched, and sets it to zero when its gate bit is
        // unset. A gate bit is unset only when a higher-priority state matched, in which case a
        // later step supplies the color or the background is not written at all.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if (isCheck) {
                stateColor = ViewDataBinding.getColorFromResource(alarmTextView, R.color.colorBlue);
            }
        } else {
            stateColor = 0;
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            if (isSleepOrHold) {
                stateColor = ViewDataBinding.getColorFromResource(alarmTextView, R.color.colorYellow);
            }
        } else {
            stateColor = 0;
        }
        if ((dirtyFlags & 0x400000L) != 0) {
            if (isRunJogOrHome) {
                stateColor = ViewDataBinding.getColorFromResource(alarmTextView, R.color.colorLightGreen);
            }
        } else {
            stateColor = 0;
        }
        // Red for Alarm or Door overrides the state color. The result is used only when mask
        // 0x8005 is set.
        if ((dirtyFlags & 0x8005L) != 0) {
            alarmBackgroundColor = isAlarmOrDoor
                    ? ViewDataBinding.getColorFromResource(alarmTextView, R.color.colorRed) : stateColor;
        }

        // In the write phase, each view is touched only when its mask overlaps the flags, so a
        // change to one property leaves unrelated views alone.
        if ((dirtyFlags & 0x8003L) != 0) {

            BindingAdapters.setText(this.alarmTextView, alarmMessage);
        }
        if ((dirtyFlags & 0x8005L) != 0) {

            // The color is converted to a drawable before it is set as the background. The text
            // color is set in the same guarded step, so both always follow the same state.
            ColorBindingAdapter.setBackgroundColor(this.alarmTextView,
                    BindingConverters.convertColorToDrawable(alarmBackgroundColor));
            this.alarmTextView.setTextColor(alarmTextColor);
        }
        // The work row and the machine row for A share one visibility value, so they always show
        // or hide together.
        if ((dirtyFlags & 0x8081L) != 0) {

            this.aAxisWorkRow.setVisibility(aAxisRowVisibility);
            this.aAxisMachineRow.setVisibility(aAxisRowVisibility);
        }
        if ((dirtyFlags & 0x8101L) != 0) {

            BindingAdapters.setText(this.feedRateTextView, feedRateText);
        }
        if ((dirtyFlags & 0x8201L) != 0) {

            BindingAdapters.setText(this.modeTextView, modeLabelText);
        }
        // Mask 0x8e01 includes the laser-mode bit, so switching mode rewrites this view even when
        // neither value changed.
        if ((dirtyFlags & 0x8e01L) != 0) {

            BindingAdapters.setText(this.modeValueTextView, modeValueText);
        }
        if ((dirtyFlags & 0x9001L) != 0) {

            BindingAdapters.setText(this.infoTextView, infoText);
        }
        if ((dirtyFlags & 0xe001L) != 0) {

            BindingAdapters.setText(this.bufferTextView, bufferText);
        }
        if ((dirtyFlags & 0x8009L) != 0) {

            BindingAdapters.setText(this.rpmTextView, rpmText);
        }
        if ((dirtyFlags & 0x8011L) != 0) {

            // The text color and the text are set together under mask 0x8011, so the color always
            // matches the active or inactive string.
            this.fpmTextView.setTextColor(fpmTextColor);
            BindingAdapters.setText(this.fpmTextView, fpmText);
        }
        // All four work coordinates are rewritten together whenever the work-position bit is set,
        // even if only one axis moved.
        if ((dirtyFlags & 0x8021L) != 0) {

            BindingAdapters.setText(this.workA, workAText);
            BindingAdapters.setText(this.workX, workXText);
            BindingAdapters.setText(this.workY, workYText);
            BindingAdapters.setText(this.workZ, workZText);
        }
        if ((dirtyFlags & 0x8041L) != 0) {

            // The machine coordinates follow the same rule under mask 0x8041.
            BindingAdapters.setText(this.machineA, machineAText);
            BindingAdapters.setText(this.machineX, machineXText);
            BindingAdapters.setText(this.machineY, machineYText);
            BindingAdapters.setText(this.machineZ, machineZText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
