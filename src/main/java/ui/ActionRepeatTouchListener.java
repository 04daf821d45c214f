/*
 * Turns a long press into repeated clicks, with the MachineStatus trigger suspended around each
 * repeated click. A press schedules a task that clicks the pressed view after the initial delay
 * and then every interval until release or cancel. A release before any click has happened gives a
 * single click instead.
 */
package ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import model.MachineStatus;

/**
 * Implements behavior for jobs that need remain doing action upon long-pressing the button.
 */
public class ActionRepeatTouchListener implements View.OnTouchListener {
    private final Handler handler;

    private final int delay;
    private final int interval;
    private final boolean clickOnDown;
    private View view;
    /**
     * Reschedules itself until removed; fired records that at least one repeated click happened,
     * so release will not click again.
     */
    private final Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            fired = true;
            if (view != null) {
                callback.suspendTrigger();
                view.performClick();
                callback.restoreTrigger();
            }

            handler.postDelayed(this, interval);
        }
    };
    private boolean fired;
    private MachineStatus callback;

    public ActionRepeatTouchListener(boolean clickOnDown,int delay, int interval, MachineStatus callback) {
        super();
        this.handler = new Handler();
        if (delay < 0 || interval < 0 || callback == null) {
            throw new IllegalArgumentException("Invalid arguments (invalid or null)");
        }
        this.clickOnDown = clickOnDown;
        this.delay = delay;
        this.interval = interval;
        this.callback = callback;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: //call same code as if had clicked button
                // Reached only when clickOnDown is false and the finger lifts before the delay
                // elapses; restoreTrigger runs before that single click.
                if (!fired && view != null) {
                    this.callback.restoreTrigger();
                    view.performClick();
                }
                //no break
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP falls through to here, so both end the repetition by dropping the
                // pending task and the view.
                handler.removeCallbacks(repeatTask);
                view = null;
                return true;

            case MotionEvent.ACTION_DOWN:
                // Drops any task left from an earlier press so only one repeat chain runs.
                handler.removeCallbacks(repeatTask);
                handler.postDelayed(repeatTask, delay);
                this.view = v;
                if (clickOnDown && view != null) {
                    this.view.performClick();

                }
                // With clickOnDown the press has already clicked, so marking it fired stops a
                // second click on release.
                this.fired = clickOnDown;
                return true;
        }
        return false;
    }
}
