/*
 * Keeps the machine status screen in step with a MachineStatus model through Android data binding.
 * The constructor gathers the layout's views into an array, stores them and requests a full pass.
 * setModel registers the model as observed object 0, and each property change arrives through
 * onFieldChange and onModelChanged, which OR a bit into dirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock, recomputes only the
 * values whose masks match, and writes them to the views. Every read and write of dirtyFlags after
 * construction is synchronized, because it is the state shared between property notifications and
 * the binding pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.inectra.inectracnc.R;
import com.joanzapata.iconify.widget.IconTextView;

import adapters.BindingAdapters;
import adapters.BindingConverters;
import adapters.ColorBindingAdapter;
import in.co.gorest.grblcontroller.model.Position;
import model.MachineStatus;

public class StatusBinding extends AbstractStatusBinding {
	/**
	 * Maps ids of views that have no binding expression to their slots in the bindings array.
	 * Slots 19 to 24 follow the tagged views at 0 to 18, and mapBindings is sized for all 25.
	 */
	private static final SparseIntArray														sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.toolbar, 19);
		sViewsWithIds.put(R.id.view_last_toast, 20);
		sViewsWithIds.put(R.id.view_toast, 21);
		sViewsWithIds.put(R.id.tab_layout, 22);
		sViewsWithIds.put(R.id.tab_layout_spacer, 23);
		sViewsWithIds.put(R.id.tab_layout_pager, 24);
	}

	// Bits 0x1-0x4000 mark changed properties, 0x8000 a full rebind;
	// higher bits record which branch of a conditional binding was taken.
	private long dirtyFlags = -1L;
	private final CoordinatorLayout rootLayout;
	private final TextView stateText;
	/**
	 * These rows hold the A-axis work and machine values and are hidden when the model reports
	 * three axes or fewer.
	 */
	private final TableRow aAxisWorkRow;
	private final TableRow aAxisMachineRow;
	private final TextView feedText;
	private final TextView modeText;
	private final TextView modeValueText;
	private final TextView descriptionText;
	private final TextView bufferText;
	private final TextView dataText;
	private final TextView activeText;

	public StatusBinding(DataBindingComponent bindingComponent, View root) {
		// mapBindings walks the view tree once, putting tagged views and the views listed in
		// sViewsWithIds into a 25-slot array that the private constructor unpacks.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
	}

	private StatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 1 means a single observed object, the model, at local id 0. The
		// array indexes here must match the layout's slot numbering, so renumbering slots in the
		// layout means updating these casts too.
		super(bindingComponent, root, 1
				, (IconTextView)bindings[12]
				, (IconTextView)bindings[4]
				, (IconTextView)bindings[6]
				, (IconTextView)bindings[8]
				, (TabLayout)bindings[22]
				, (ViewPager)bindings[24]
				, (View)bindings[23]
				, (Toolbar)bindings[19]
				, (CardView)bindings[20]
				, (TableLayout)bindings[21]
				, (IconTextView)bindings[13]
				, (IconTextView)bindings[5]
				, (IconTextView)bindings[7]
				, (IconTextView)bindings[9]
		);
		this.rootLayout = (CoordinatorLayout)bindings[0];
		// Clearing each tag drops the marker that mapBindings matched, leaving the tag free.
		this.rootLayout.setTag(null);
		this.stateText = (TextView)bindings[1];
		this.stateText.setTag(null);
		this.aAxisWorkRow = (TableRow)bindings[10];
		this.aAxisWorkRow.setTag(null);
		this.aAxisMachineRow = (TableRow)bindings[11];
		this.aAxisMachineRow.setTag(null);
		this.feedText = (TextView)bindings[14];
		this.feedText.setTag(null);
		this.modeText = (TextView)bindings[15];
		this.modeText.setTag(null);
		this.modeValueText = (TextView)bindings[16];
		this.modeValueText.setTag(null);
		this.descriptionText = (TextView)bindings[17];
		this.descriptionText.setTag(null);
		this.bufferText = (TextView)bindings[18];
		this.bufferText.setTag(null);
		this.dataText = (TextView)bindings[2];
		this.dataText.setTag(null);
		this.activeText = (TextView)bindings[3];
		this.activeText.setTag(null);
		// Each axis view then carries its axis letter as its tag, with the same letter in the work
		// and machine columns.
		this.workA.setTag("A");
		this.workX.setTag("X");
		this.workY.setTag("Y");
		this.workZ.setTag("Z");
		this.machineA.setTag("A");
		this.machineX.setTag("X");
		this.machineY.setTag("Y");
		this.machineZ.setTag("Z");
		setRootTag(root);
		// This call must come after every view field is assigned, because the first pass it
		// schedules writes to them. It also replaces the initial all-ones flags with the
		// full-rebind bit.
		invalidateAll();
	}

	/**
	 * Maps a model property id to its dirty bit and reports whether this binding watches that id;
	 * an unknown id returns false, so no rebind is requested. Id 0, a whole-object change, sets
	 * 0x1, which every mask in executeBindings includes, so all views refresh.
	 */
	private boolean onModelChanged(MachineStatus model, int propertyId) {
		if(propertyId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		else if(propertyId == 36) {
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		else if(propertyId == 42) {
			synchronized (this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		}
		else if(propertyId == 45) {
			synchronized (this) {
				dirtyFlags |= 0x8L;
			}
			return true;
		}
		else if(propertyId == 28) {
			synchronized (this) {
				dirtyFlags |= 0x10L;
			}
			return true;
		}
		else if(propertyId == 24) {
			synchronized (this) {
				dirtyFlags |= 0x20L;
			}
			return true;
		}
		else if(propertyId == 49) {
			synchronized (this) {
				dirtyFlags |= 0x40L;
			}
			return true;
		}
		else if(propertyId == 29) {
			synchronized (this) {
				dirtyFlags |= 0x80L;
			}
			return true;
		}
		else if(propertyId == 10) {
			synchronized (this) {
				dirtyFlags |= 0x100L;
			}
			return true;
		}
		else if(propertyId == 30) {
			synchronized (this) {
				dirtyFlags |= 0x200L;
			}
			return true;
		}
		else if(propertyId == 21) {
			synchronized (this) {
				dirtyFlags |= 0x400L;
			}
			return true;
		}
		else if(propertyId == 41) {
			synchronized (this) {
				dirtyFlags |= 0x800L;
			}
			return true;
		}
		else if(propertyId == 9) {
			synchronized (this) {
				dirtyFlags |= 0x1000L;
			}
			return true;
		}
		else if(propertyId == 33) {
			synchronized (this) {
				dirtyFlags |= 0x2000L;
			}
			return true;
		}
		else if(propertyId == 37) {
			synchronized (this) {
				dirtyFlags |= 0x4000L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setModel(MachineStatus model) {
		// Moves the change listener from any previous model to this one, so only the current
		// model's notifications reach onFieldChange.
		updateRegistration(0, model);
		this.model = model;
		synchronized(this) {
			// Because 0x1 is in every view mask, the next pass rewrites all bound views for the
			// new model.
			dirtyFlags |= 0x1L;
		}
		// Notifies observers of this binding's property 25, then schedules executeBindings.
		notifyPropertyChanged(25);
		super.requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// This assigns rather than ORs: 0x8000 is in every mask, so any pending property bits
			// add nothing.
			dirtyFlags = 0x8000L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		// The pass works on a local snapshot, so bits raised by notifications during it land in
		// the field for the next pass. Branch bits ORed below live only in this copy and never
		// persist.
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// The local copy keeps one model for the whole pass even if the field is reassigned
		// meanwhile.
		MachineStatus model = this.model;
		String workZText;
		int stateBackgroundColor;
		String machineXText;
		String machineAText;
		String stateLabel;
		String feedString;
		String machineYText;
		String machineZText;
		String workXText;
		String workYText;
		int axisRowVisibility;
		boolean laserMode;
		int stateTextColor;
		String modeString;
		boolean isAlarm;
		String workAText;
		String activeString;
		int activeColor;
		String dataString;
		String bufferString;
		String state;
		String description;

		// Each mask below is 0x8000 (full rebind) | 0x1 (model replaced) | the property bits the
		// view depends on. For example, 0x8e01 adds 0x200, 0x400 and 0x800 for the mode value.
		if((dirtyFlags & 0xffffL) != 0) {
			// Buffer text joins the two counts with " | ", so 5 and 12 give "5 | 12". String
			// concatenation renders a missing count as "null".
			if((dirtyFlags & 0xe001L) != 0) {
				Integer primaryCount;
				Integer secondaryCount;
				if(model != null) {
					primaryCount = model.getPrimaryCount();
					secondaryCount = model.getSecondaryCount();
				}
				else {
					primaryCount = null;
					secondaryCount = null;
				}
				String primaryString = primaryCount != null ? primaryCount.toString() : null;
				String secondaryString = secondaryCount != null ? secondaryCount.toString() : null;
				bufferString = primaryString + " | " + secondaryString;
			}
			else {
				bufferString = null;
			}
			if((dirtyFlags & 0x8e01L) != 0) {
				// Laser mode applies only when getLaserMode returns exactly 1. A null model counts
				// as 0 and selects the spindle branch.
				laserMode = (model != null ? model.getLaserMode() : 0) == 1;
				// Branch bit 0x80000000 or 0x40000000 tells the second stage whether to read the
				// laser value or the spindle value.
				if((dirtyFlags & 0x8e01L) != 0) {
					if (laserMode) {
						dirtyFlags |= 0x80000000L;
					}
					else {
						dirtyFlags |= 0x40000000L;
					}
				}
				if((dirtyFlags & 0x8201L) != 0) {
					dirtyFlags |= laserMode ? 0x8000000000L : 0x4000000000L;
				}
				modeString = (dirtyFlags & 0x8201L) != 0
						? modeText.getResources().getString(laserMode ? R.string.text_state_laser : R.string.text_state_spindle)
						: null;
			}
			else {
				modeString = null;
				laserMode = false;
			}
			if((dirtyFlags & 0x8005L) != 0) {
				if(model != null) {
					state = model.getState();
				}
				else {
					state = null;
				}
				// The match ignores case, so "ALARM" also counts, and a null state is not an
				// alarm.
				isAlarm = state != null ? state.equalsIgnoreCase("Alarm") : false;
				if((dirtyFlags & 0x8005L) != 0) {
					// A non-alarm state sets 0x400000000, which later triggers the door check. An
					// alarm skips that check because it is red either way.
					if (isAlarm) {
						dirtyFlags |= 0x2000000L | 0x800000000L;
					}
					else {
						dirtyFlags |= 0x1000000L | 0x400000000L;
					}
				}
				// Alarm text is white on the red background; every other state uses the platform's
				// tertiary dark text colour.
				stateTextColor = ViewDataBinding.getColorFromResource(stateText, !isAlarm ? android.R.color.tertiary_text_dark : R.color.colorWhite);
			}
			else {
				state = null;
				isAlarm = false;
				stateTextColor = 0;
			}
			if((dirtyFlags & 0x8021L) != 0) {
				Position workPosition = model != null ? model.getWorkPosition() : null;
				Double cordX;
				Double cordA;
				Double cordY;
				Double cordZ;
				if(workPosition != null) {
					cordX = workPosition.getCordX();
					cordA = workPosition.getCordA();
					cordY = workPosition.getCordY();
					cordZ = workPosition.getCordZ();
				}
				else {
					cordZ = null;
					cordX = null;
					cordA = null;
					cordY = null;
				}
				// %.3f gives three decimals in the default locale, so 12.5 becomes "12.500". The
				// result is followed by the Iconify token that IconTextView draws as a glyph, and
				// a null coordinate prints as "null".
				workXText = String.format("%.3f {fa-home 24sp}", cordX);
				workAText = String.format("%.3f {fa-home 24sp}", cordA);
				workYText = String.format("%.3f {fa-home 24sp}", cordY);
				workZText = String.format("%.3f {fa-home 24sp}", cordZ);
			}
			else {
				workXText = null;
				workZText = null;
				workAText = null;
				workYText = null;
			}
			if((dirtyFlags & 0x9001L) != 0) {
				// A null model or a null status text gives a null description.
				MachineStatus.MachineStatusText statusText = model != null ? model.getStatusText() : null;
				description = statusText != null ? statusText.description : null;
			}
			else {
				description = null;
			}
			if((dirtyFlags & 0x8003L) != 0 && model != null) {
				stateLabel = model.getStateLabel();
			}
			else {
				stateLabel = null;
			}
			if((dirtyFlags & 0x8011L) != 0) {
				String activeState = model != null ? model.getActiveState() : null;
				// The state is active only when it equals "Active", ignoring case. Anything else,
				// including null, gives the inactive string in red.
				boolean isActive = activeState != null ? activeState.equalsIgnoreCase("Active") : false;
				if((dirtyFlags & 0x8011L) != 0) {
					if (isActive) {
						dirtyFlags |= 0x20000L | 0x20000000L;
					}
					else {
						dirtyFlags |= 0x10000L | 0x10000000L;
					}
				}
				if (isActive) {
					activeColor = ViewDataBinding.getColorFromResource(activeText, R.color.colorGreen);
				}
				else {
					activeColor = ViewDataBinding.getColorFromResource(activeText, R.color.colorRed);
				}
				activeString = activeText.getResources().getString(isActive ? R.string.text_active : R.string.text_inactive);
			}
			else {
				activeString = null;
				activeColor = 0;
			}
			// Data text needs bit 0x8 or a full refresh, plus a non-null model.
			dataString = (dirtyFlags & 0x8009L) != 0 && model != null ? model.getDataText() : null;
			if((dirtyFlags & 0x8101L) != 0) {
				Double feed = model != null ? model.getFeed() : null;
				feedString = feed != null ? feed.toString() : null;
			}
			else {
				feedString = null;
			}
			if((dirtyFlags & 0x8081L) != 0) {
				Integer axisCount = model != null ? model.getAxisCount() : null;
				// safeUnbox turns a null count into 0, so an unknown axis count also hides the A
				// rows; a count of 4 or more shows them.
				boolean fewAxes = ViewDataBinding.safeUnbox(axisCount) <= 3;
				if((dirtyFlags & 0x8081L) != 0) {
					dirtyFlags |= fewAxes ? 0x2000000000L : 0x1000000000L;
				}
				axisRowVisibility = fewAxes ? View.GONE : View.VISIBLE;
			}
			else {
				axisRowVisibility = View.VISIBLE;
			}
			if((dirtyFlags & 0x8041L) != 0) {
				Position machinePosition = model != null ? model.getMachinePosition() : null;
				Double cordX;
				Double cordA;
				Double cordY;
				Double cordZ;
				if(machinePosition != null) {
					cordX = machinePosition.getCordX();
					cordA = machinePosition.getCordA();
					cordY = machinePosition.getCordY();
					cordZ = machinePosition.getCordZ();
				}
				else {
					cordZ = null;
					cordX = null;
					cordA = null;
					cordY = null;
				}
				// Reset here; the real background is computed after the state-colour chain below.
				stateBackgroundColor = 0;
				machineXText = String.format("%.3f {fa-dot-circle-o 24sp}", cordX);
				machineAText = String.format("%.3f {fa-dot-circle-o 24sp}", cordA);
				machineYText = String.format("%.3f {fa-dot-circle-o 24sp}", cordY);
				machineZText = String.format("%.3f {fa-dot-circle-o 24sp}", cordZ);
			}
			else {
				stateBackgroundColor = 0;
				machineZText = null;
				machineXText = null;
				machineAText = null;
				machineYText = null;
			}
		}
		else {
			// With none of the low 16 bits set, none of these values is used, because every view
			// write below is guarded by the same masks.
			stateBackgroundColor = 0;
			activeString = null;
			stateLabel = null;
			description = null;
			modeString = null;
			feedString = null;
			dataString = null;
			bufferString = null;
			workAText = null;
			machineZText = null;
			state = null;
			machineYText = null;
			machineXText = null;
			machineAText = null;
			workZText = null;
			workYText = null;
			workXText = null;
			stateTextColor = 0;
			axisRowVisibility = 0;
			laserMode = false;
			activeColor = 0;
			isAlarm = false;
		}
		String laserValueString;
		boolean isDoor;
		String spindleValueString;
		// This second stage reads only what the first stage's branch bits asked for. So the laser
		// value is fetched only in laser mode, the spindle value only otherwise, and the door
		// check runs only for non-alarm states.
		if((dirtyFlags & 0x4c0000000L) != 0) {
			if((dirtyFlags & 0x80000000L) != 0) {
				Double laserValue = model != null ? model.getLaserValue() : null;
				laserValueString = laserValue != null ? laserValue.toString() : null;
			}
			else {
				laserValueString = null;
			}
			if((dirtyFlags & 0x400000000L) != 0) {
				if(model != null) {
					state = model.getState();
				}
				isDoor = state != null ? state.equalsIgnoreCase("Door") : false;
			}
			else {
				isDoor = false;
			}
			if((dirtyFlags & 0x40000000L) != 0) {
				Double spindleValue = model != null ? model.getSpindleValue() : null;
				spindleValueString = spindleValue != null ? spindleValue.toString() : null;
			}
			else {
				spindleValueString = null;
			}
		}
		else {
			spindleValueString = null;
			laserValueString = null;
			isDoor = false;
		}
		// Chooses the laser or spindle value by laserMode; for example, laser mode with value 80.0
		// gives "80.0".
		String modeValueString = (dirtyFlags & 0x8e01L) != 0 ? (laserMode ? laserValueString : spindleValueString) : null;
		boolean alarmOrDoor;
		// State-colour chain: each test runs only when the previous one failed, by way of the
		// branch bit that failure sets. Precedence runs alarm or door, then run, jog or home, then
		// sleep or hold, then check, then unknown, then any other state.
		if((dirtyFlags & 0x8005L) != 0) {
			alarmOrDoor = isAlarm || isDoor;
			if((dirtyFlags & 0x8005L) != 0) {
				if (alarmOrDoor) {
					dirtyFlags |= 0x800000L;
				}
				else {
					dirtyFlags |= 0x400000L;
				}
			}
		}
		else {
			alarmOrDoor = false;
		}
		boolean isRun;
		if((dirtyFlags & 0x400000L) != 0) {
			if(model != null) {
				state = model.getState();
			}
			isRun = state != null ? state.equalsIgnoreCase("Run") : false;
			if((dirtyFlags & 0x400000L) != 0) {
				if (isRun) {
					dirtyFlags |= 0x20000000000L;
				}
				else {
					dirtyFlags |= 0x10000000000L;
				}
			}
		}
		else {
			isRun = false;
		}
		boolean isJog;
		if((dirtyFlags & 0x10000000000L) != 0) {
			if(model != null) {
				state = model.getState();
			}
			isJog = state != null ? state.equalsIgnoreCase("Jog") : false;
		}
		else {
			isJog = false;
		}
		boolean runOrJog;
		if((dirtyFlags & 0x400000L) != 0) {
			runOrJog = isRun || isJog;
			if((dirtyFlags & 0x400000L) != 0) {
				if (runOrJog) {
					dirtyFlags |= 0x80000L;
				}
				else {
					dirtyFlags |= 0x40000L;
				}
			}
		}
		else {
			runOrJog = false;
		}
		boolean isHome;
		if((dirtyFlags & 0x40000L) != 0) {
			if(model != null) {
				state = model.getState();
			}
			isHome = state != null ? state.equalsIgnoreCase("Home") : false;
		}
		else {
			isHome = false;
		}
		boolean runJogOrHome;
		if((dirtyFlags & 0x400000L) != 0) {
			runJogOrHome = runOrJog || isHome;
			if((dirtyFlags & 0x400000L) != 0) {
				if (runJogOrHome) {
					dirtyFlags |= 0x200000L;
				}
				else {
					dirtyFlags |= 0x100000L;
				}
			}
		}
		else {
			runJogOrHome = false;
		}
		boolean isSleep;
		if((dirtyFlags & 0x100000L) != 0) {
			if(model != null) {
				state = model.getState();
			}
			isSleep = state != null ? state.equalsIgnoreCase("Sleep") : false;
			if((dirtyFlags & 0x100000L) != 0) {
				dirtyFlags |= isSleep ? 0x80000000000L : 0x40000000000L;
			}
		}
		else {
			isSleep = false;
		}
		boolean isHold;
		if((dirtyFlags & 0x40000000000L) != 0) {
			if(model != null) {
				state = model.getState();
			}
			isHold = state != null ? state.equalsIgnoreCase("Hold") : false;
		}
		else {
			isHold = false;
		}
		boolean sleepOrHold;
		if((dirtyFlags & 0x100000L) != 0) {
			sleepOrHold = isSleep || isHold;
			if((dirtyFlags & 0x100000L) != 0) {
				if (sleepOrHold) {
					dirtyFlags |= 0x200000000000L;
				}
				else {
					dirtyFlags |= 0x100000000000L;
				}
			}
		}
		else {
			sleepOrHold = false;
		}
		boolean isCheck;
		if((dirtyFlags & 0x100000000000L) != 0) {
			state = model != null ? model.getState() : state;
			isCheck = state != null ? state.equalsIgnoreCase("Check") : false;
			if((dirtyFlags & 0x100000000000L) != 0) {
				dirtyFlags |= isCheck ? 0x200000000L : 0x100000000L;
			}
		}
		else {
			isCheck = false;
		}
		int stateColor;
		// This is the last link: grey for "Unknown" and white for any other unmatched state.
		if((dirtyFlags & 0x100000000L) != 0) {
			boolean isUnknown = state != null ? state.equalsIgnoreCase("Unknown") : false;
			if((dirtyFlags & 0x100000000L) != 0) {
				dirtyFlags |= isUnknown ? 0x8000000L : 0x4000000L;
			}
			if (isUnknown) {
				stateColor = ViewDataBinding.getColorFromResource(stateText, R.color.colorGrey);
			}
			else {
				stateColor = ViewDataBinding.getColorFromResource(stateText, R.color.colorWhite);
			}
		}
		else {
			stateColor = 0;
		}
		// The chain is applied in reverse so the highest-precedence match writes stateColor last.
		// A link whose guard bit is clear resets it to 0, and a later matching link overwrites
		// that. For "Hold", 0x100000000000 is clear so this gives 0, then 0x100000 is set with
		// sleepOrHold true, giving yellow, and 0x400000 with runJogOrHome false leaves yellow.
		if((dirtyFlags & 0x100000000000L) != 0) {
			if (isCheck) {
				stateColor = ViewDataBinding.getColorFromResource(stateText, R.color.colorBlue);
			}
		}
		else {
			stateColor = 0;
		}
		if((dirtyFlags & 0x100000L) != 0) {
			if (sleepOrHold) {
				stateColor = ViewDataBinding.getColorFromResource(stateText, R.color.colorYellow);
			}
		}
		else {
			stateColor = 0;
		}
		if((dirtyFlags & 0x400000L) != 0) {
			if (runJogOrHome) {
				stateColor = ViewDataBinding.getColorFromResource(stateText, R.color.colorLightGreen);
			}
		}
		else {
			stateColor = 0;
		}
		long stateFlags = dirtyFlags & 0x8005L;
		if(stateFlags != 0) {
			// Alarm or door overrides the chain with red; otherwise the chain's colour is used.
			stateBackgroundColor = alarmOrDoor ? ViewDataBinding.getColorFromResource(stateText, R.color.colorRed) : stateColor;
		}
		// View writes use the same masks as the computations above, so a value left null or 0 on a
		// skipped branch is never written.
		if((dirtyFlags & 0x8003L) != 0) {
			BindingAdapters.setText(this.stateText, stateLabel);
		}
		if(stateFlags != 0) {
			ColorBindingAdapter.setBackgroundColor(this.stateText, BindingConverters.convertColorToDrawable(stateBackgroundColor));
			this.stateText.setTextColor(stateTextColor);
		}
		if((dirtyFlags & 0x8081L) != 0) {
			// Both A-axis rows share one visibility value.
			this.aAxisWorkRow.setVisibility(axisRowVisibility);
			this.aAxisMachineRow.setVisibility(axisRowVisibility);
		}
		if((dirtyFlags & 0x8101L) != 0) {
			BindingAdapters.setText(this.feedText, feedString);
		}
		if((dirtyFlags & 0x8201L) != 0) {
			BindingAdapters.setText(this.modeText, modeString);
		}
		if((dirtyFlags & 0x8e01L) != 0) {
			BindingAdapters.setText(this.modeValueText, modeValueString);
		}
		if((dirtyFlags & 0x9001L) != 0) {
			BindingAdapters.setText(this.descriptionText, description);
		}
		if((dirtyFlags & 0xe001L) != 0) {
			BindingAdapters.setText(this.bufferText, bufferString);
		}
		if((dirtyFlags & 0x8009L) != 0) {
			BindingAdapters.setText(this.dataText, dataString);
		}
		if((dirtyFlags & 0x8011L) != 0) {
			// Text colour and text both come from the same isActive decision.
			this.activeText.setTextColor(activeColor);
			BindingAdapters.setText(this.activeText, activeString);
		}
		if((dirtyFlags & 0x8021L) != 0) {
			BindingAdapters.setText(this.workA, workAText);
			BindingAdapters.setText(this.workX, workXText);
			BindingAdapters.setText(this.workY, workYText);
			BindingAdapters.setText(this.workZ, workZText);
		}
		if((dirtyFlags & 0x8041L) != 0) {
			BindingAdapters.setText(this.machineA, machineAText);
			BindingAdapters.setText(this.machineX, machineXText);
			BindingAdapters.setText(this.machineY, machineYText);
			BindingAdapters.setText(this.machineZ, machineZText);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any set bit, including the all-ones starting value before invalidateAll, means a
			// pass is still owed.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only local field 0, the model registered in setModel, is observed; any other id is
		// ignored.
		switch (localFieldId) {
		case 0 :
			return onModelChanged((MachineStatus) object, fieldId);
		}
		return false;
	}

}
