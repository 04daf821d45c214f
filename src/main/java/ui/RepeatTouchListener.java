/*
 * Turns a long press into repeated clicks on the pressed view. A press schedules a task that
 * clicks after the initial delay and then every interval until release or cancel; a release before
 * any click happened clicks once.
 */
package ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Implements behavior for jobs that need remain doing action upon long-pressing the button.
 */
public class RepeatTouchListener implements View.OnTouchListener {
    private final Handler handler;

    private final int delay;
    private final int interval;
    private final boolean clickOnDown;
    private View view;
    private final Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            // Marks that a repeat click happened, so the release will not add another.
            fired = true;
            if (view != null) {
                view.performClick();
            }
            handler.postDelayed(this, interval);
        }
    };
    private boolean fired;

    public RepeatTouchListener(boolean clickOnDown,int delay, int interval) {
        this.handler = new Handler();
        if (delay < 0 || interval < 0) {
            throw new IllegalArgumentException("negative interval");
        }
        this.clickOnDown = clickOnDown;
        this.delay = delay;
        this.interval = interval;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // True only when clickOnDown is false and the delay has not yet elapsed.
                if (!fired && view != null) {
                    view.performClick(); //call same code as if had clicked button
                }
                //no break
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP falls through to here, so both stop the repeats.
                handler.removeCallbacks(repeatTask);
                view = null;
                return true;

            case MotionEvent.ACTION_DOWN:
                // Drops any earlier chain so only one repeats at a time.
                handler.removeCallbacks(repeatTask);
                handler.postDelayed(repeatTask, delay);
                this.view = v;
                if (clickOnDown && view != null) {
                    this.view.performClick();

                }
                // A click already made on press suppresses the one on release.
                this.fired = clickOnDown;
                return true;
        }
        // Other actions, such as moves, are not consumed.
        return false;
    }
}
