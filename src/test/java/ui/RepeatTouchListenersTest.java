/*
 * Drives the two repeating touch listeners with made-up MotionEvents on a bare View whose click
 * listener counts into the shared clicks field. Time moves only through idleFor, so each delayed
 * or repeated click lands at an exact, checkable moment. assertRepeats runs the same timing script
 * against both listener types. The binding test checks that a click's model changes reach a
 * data-bound panel, and the last test expects the constructors to reject bad arguments.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.inectra.inectracnc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.binding.ProbeBinding;
import model.MachineStatus;

@RunWith(RobolectricTestRunner.class)
public class RepeatTouchListenersTest {
    /**
     * The listeners receive this view in onTouch, and their clicks reach whatever click listener
     * each test sets on it.
     */
    private final View button = new View(RuntimeEnvironment.getApplication());
    /**
     * Reset before every scenario, because one assertRepeats call runs several scenarios against
     * the same field.
     */
    private int clicks;

    private void touch(View.OnTouchListener listener, int action) {
        // Only the action matters here; down time, event time, coordinates and meta state are all
        // zero.
        listener.onTouch(button, MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by the given amount and runs every task that falls due
        // within it, so timed clicks happen only inside these calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Held past the delay of 500 ms the button clicks every 100 ms until UP or CANCEL; a short
     * press clicks once, on DOWN with clickOnDown, else on UP.
     */
    private void assertRepeats(View.OnTouchListener held, View.OnTouchListener onUp, View.OnTouchListener onDown) {
        button.setOnClickListener(v -> clicks++);
        // UP and CANCEL must both stop the repetition, so the held scenario runs once for each.
        for (int end : new int[] {MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
            clicks = 0;
            touch(held, MotionEvent.ACTION_DOWN);
            // Worked timing: nothing at 499 ms, the first click at 500 ms, then repeats at 600,
            // 700 and 800 ms, giving 4 clicks.
            idleFor(499);
            assertEquals(0, clicks);
            idleFor(1);
            assertEquals(1, clicks);
            idleFor(300);
            assertEquals(4, clicks);
            // After the press ends, a further second of idling must add no click.
            touch(held, end);
            idleFor(1000);
            assertEquals(4, clicks);
        }

        clicks = 0;
        // A separate listener instance is used so that state left by the held scenario cannot leak
        // in. It is held only 100 ms, under the 500 ms delay, so its one click must come from UP.
        touch(onUp, MotionEvent.ACTION_DOWN);
        idleFor(100);
        assertEquals(0, clicks);
        touch(onUp, MotionEvent.ACTION_UP);
        idleFor(1000);
        assertEquals(1, clicks);

        clicks = 0;
        // With clickOnDown the click comes at once on DOWN, before any idling, and UP must not add
        // a second one.
        touch(onDown, MotionEvent.ACTION_DOWN);
        assertEquals(1, clicks);
        touch(onDown, MotionEvent.ACTION_UP);
        idleFor(1000);
        assertEquals(1, clicks);
    }

    @Test
    public void repeatTouchListenerRepeatsWhileHeld() {
        // Three instances with the same 500 ms delay and 100 ms interval. Only the third has the
        // first argument, clickOnDown, set to true.
        assertRepeats(new RepeatTouchListener(false, 500, 100), new RepeatTouchListener(false, 500, 100),
                new RepeatTouchListener(true, 500, 100));
    }

    @Test
    public void actionRepeatTouchListenerRepeatsWhileHeld() {
        // The three listeners share one MachineStatus; no binding observes it in this test.
        MachineStatus status = new MachineStatus();
        assertRepeats(new ActionRepeatTouchListener(false, 500, 100, status),
                new ActionRepeatTouchListener(false, 500, 100, status),
                new ActionRepeatTouchListener(true, 500, 100, status));
    }

    @Test
    public void repeatedClickChangesReachTheBindingWhenTheClickEnds() {
        MachineStatus status = new MachineStatus();
        View probePanel = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.probe_panel, null);
        ProbeBinding probe = new ProbeBinding(null, probePanel);
        probe.setViewModel(status);
        // Runs any tasks already due on the main looper before the presses start.
        idleFor(0);
        List<Boolean> pendingDuringClick = new ArrayList<>();
        button.setOnClickListener(v -> {
            // Toggles between null and "Idle", so every click is a real change: the click at 500
            // ms sets "Idle" and the one at 600 ms sets null again.
            status.setState(status.getState() == null ? "Idle" : null);
            pendingDuringClick.add(probe.hasPendingBindings());
        });
        ActionRepeatTouchListener listener = new ActionRepeatTouchListener(false, 500, 100, status);
        touch(listener, MotionEvent.ACTION_DOWN);
        idleFor(500);
        // The two checks require the panel's probe button to follow each click's state by the time
        // idleFor returns. The list recorded inside the click listener must still show no pending
        // bindings during either click.
        assertTrue(probe.probeButton.isEnabled());
        idleFor(100);
        assertFalse(probe.probeButton.isEnabled());
        touch(listener, MotionEvent.ACTION_UP);
        // Exactly two clicks ran, at 500 and 600 ms; UP at 600 ms ends the repetition.
        assertEquals(List.of(false, false), pendingDuringClick);
    }

    @Test
    public void invalidArgumentsThrow() {
        // Covers a negative delay, a negative interval and a null status; each must throw
        // IllegalArgumentException.
        Runnable[] constructions = {
                () -> new RepeatTouchListener(false, -1, 100),
                () -> new RepeatTouchListener(false, 500, -1),
                () -> new ActionRepeatTouchListener(false, -1, 100, new MachineStatus()),
                () -> new ActionRepeatTouchListener(false, 500, -1, new MachineStatus()),
                () -> new ActionRepeatTouchListener(false, 500, 100, null)};
        for (Runnable construction : constructions) {
            try {
                construction.run();
                // fail throws AssertionError, which the catch below does not take, so a
                // construction that does not throw fails the test; any other exception type also
                // escapes.
                fail();
            } catch (IllegalArgumentException expected) {
                // thrown as it should be
            }
        }
    }
}
