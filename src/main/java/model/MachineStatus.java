/*
 * Holds the status values that every screen's binding reads, and turns each write into a change
 * notice. Each setter stores its value, then calls notifyPropertyChanged with a fixed id. The
 * override checks the shared suspend flag under the object's lock and either forwards the notice
 * or only records that one was held. A caller that changes many fields at once can call
 * suspendTrigger before the writes and restoreTrigger after them, so bound views refresh once
 * instead of once per field.
 */
package model;

import androidx.databinding.BaseObservable;

import in.co.gorest.grblcontroller.model.Position;

/**
 * The machine's status as the screens show it. Each setter notifies its property id, the number
 * the bindings test in onFieldChange. While the trigger is suspended the notices are held back;
 * restoring it sends one notice that everything changed if any was held.
 */
public class MachineStatus extends BaseObservable {
    private MachineStatusText statusText;
    private Double feed;
    private MachinePosition jogStepFeed;
    private Double laserValue;
    private Position lastProbePosition;
    private Position workPosition;
    private String activeState;
    private Integer axisCount;
    private int laserMode;
    private Integer primaryCount;
    private String stateLabel;
    private Integer secondaryCount;
    private Double spindleValue;
    private String state;
    private String dataText;
    private Position machinePosition;
    /**
     * Guarded by this object's lock, and read and written together with changeHeld.
     */
    private boolean triggerSuspended;
    /**
     * Records only that some notice was dropped, not which id, which is why restoring sends a
     * notice for everything.
     */
    private boolean changeHeld;

    /**
     * A plain flag, not a counter: two suspends followed by one restore leave notices flowing
     * again.
     */
    public void suspendTrigger() {
        synchronized (this) {
            triggerSuspended = true;
        }
    }

    public void restoreTrigger() {
        boolean notify;
        // The flag is cleared and the held mark is read and reset in one locked step, so a notice
        // racing with restore is either held and flushed here or sent directly, never lost.
        synchronized (this) {
            triggerSuspended = false;
            notify = changeHeld;
            changeHeld = false;
        }
        // Listeners are called outside the lock, so a listener that reads getters or calls setters
        // cannot deadlock against another thread using this object.
        if (notify) {
            notifyChange();
        }
    }

    @Override
    public void notifyPropertyChanged(int fieldId) {
        // Only the flag check is locked; the forwarded notice runs unlocked, like the one in
        // restoreTrigger.
        synchronized (this) {
            if (triggerSuspended) {
                changeHeld = true;
                return;
            }
        }
        super.notifyPropertyChanged(fieldId);
    }

    public MachineStatusText getStatusText() {
        return statusText;
    }

    public void setStatusText(MachineStatusText statusText) {
        this.statusText = statusText;
        // Every setter notifies even when the value is unchanged. Its id must match the one the
        // bindings test, or the bound views never refresh.
        notifyPropertyChanged(9);
    }

    public Double getFeed() {
        return feed;
    }

    public void setFeed(Double feed) {
        this.feed = feed;
        notifyPropertyChanged(10);
    }

    public MachinePosition getJogStepFeed() {
        return jogStepFeed;
    }

    public void setJogStepFeed(MachinePosition jogStepFeed) {
        this.jogStepFeed = jogStepFeed;
        notifyPropertyChanged(18);
    }

    public Double getLaserValue() {
        return laserValue;
    }

    public void setLaserValue(Double laserValue) {
        this.laserValue = laserValue;
        notifyPropertyChanged(21);
    }

    public Position getLastProbePosition() {
        return lastProbePosition;
    }

    public void setLastProbePosition(Position lastProbePosition) {
        this.lastProbePosition = lastProbePosition;
        notifyPropertyChanged(22);
    }

    public Position getWorkPosition() {
        return workPosition;
    }

    public void setWorkPosition(Position workPosition) {
        this.workPosition = workPosition;
        notifyPropertyChanged(24);
    }

    public String getActiveState() {
        return activeState;
    }

    public void setActiveState(String activeState) {
        this.activeState = activeState;
        notifyPropertyChanged(28);
    }

    public Integer getAxisCount() {
        return axisCount;
    }

    public void setAxisCount(Integer axisCount) {
        this.axisCount = axisCount;
        notifyPropertyChanged(29);
    }

    /**
     * 1 is laser mode; any other value is spindle mode.
     */
    public int getLaserMode() {
        // The field defaults to 0, so an object that has never been set reports spindle mode.
        return laserMode;
    }

    public void setLaserMode(int laserMode) {
        this.laserMode = laserMode;
        notifyPropertyChanged(30);
    }

    public Integer getPrimaryCount() {
        return primaryCount;
    }

    public void setPrimaryCount(Integer primaryCount) {
        this.primaryCount = primaryCount;
        notifyPropertyChanged(33);
    }

    public String getStateLabel() {
        return stateLabel;
    }

    public void setStateLabel(String stateLabel) {
        this.stateLabel = stateLabel;
        notifyPropertyChanged(36);
    }

    public Integer getSecondaryCount() {
        return secondaryCount;
    }

    public void setSecondaryCount(Integer secondaryCount) {
        this.secondaryCount = secondaryCount;
        notifyPropertyChanged(37);
    }

    public Double getSpindleValue() {
        return spindleValue;
    }

    public void setSpindleValue(Double spindleValue) {
        this.spindleValue = spindleValue;
        notifyPropertyChanged(41);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
        notifyPropertyChanged(42);
    }

    public String getDataText() {
        return dataText;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
        notifyPropertyChanged(45);
    }

    public Position getMachinePosition() {
        return machinePosition;
    }

    public void setMachinePosition(Position machinePosition) {
        this.machinePosition = machinePosition;
        notifyPropertyChanged(49);
    }

    /**
     * The status description that the status panel shows.
     */
    public static class MachineStatusText {
        /**
         * Final and set once, so a new description means a new object passed to setStatusText.
         */
        public final String description;

        public MachineStatusText(String description) {
            this.description = description;
        }
    }

    /**
     * The jog steps and feeds for the XY and Z axes.
     */
    public static class MachinePosition {
        /**
         * All four values are boxed and may be null; the jog panel shows them as "XY:step, Z:step
         * | XY:feed, Z:feed".
         */
        public final Double xyStep;
        public final Double zStep;
        public final Double xyFeed;
        public final Double zFeed;

        public MachinePosition(Double xyStep, Double zStep, Double xyFeed, Double zFeed) {
            this.xyStep = xyStep;
            this.zStep = zStep;
            this.xyFeed = xyFeed;
            this.zFeed = zFeed;
        }
    }
}
