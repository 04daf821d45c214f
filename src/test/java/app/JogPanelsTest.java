/*
 * Drives the jogging and step/feed tabs through the shared MachineStatus and checks what their
 * bindings show. Each test changes the model, runs the main looper with Screens.idle, then
 * inspects the views of the page found by Screens.page. Some tests bind a second binding class to
 * a fresh inflation of the same layout, and compare the two view trees for equality with
 * Screens.describe.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.inectra.inectracnc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.JogBindingBase;
import app.binding.JogFeedAltBinding;
import app.binding.JogFeedBinding;
import app.binding.JogPanelBindingImpl;
import app.binding.JoggingBinding;
import model.MachineStatus;

/**
 * Robolectric runs the real activity and layouts on the JVM, so resource ids and bindings behave
 * as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class JogPanelsTest {
    private MainActivity activity;
    private MachineStatus status;

    @Before
    public void start() {
        // Creates, starts and resumes the activity, so its pager has already built the first
        // pages.
        activity = Robolectric.setupActivity(MainActivity.class);
        // The same instance every page observes, so writes here reach all bindings.
        status = activity.machineStatus;
    }

    /**
     * Each jog tag is a format string whose three placeholders take these arguments in order; for
     * example, the X+ tag formats to "$J=G21G91X1.0F500".
     */
    private static String jog(View button) {
        return String.format((String) button.getTag(), "G21", "1.0", "500");
    }

    @Test
    public void buttonTagsFormatToTheirCommands() {
        JogPanelBindingImpl jog = Screens.page(activity, 0, JogPanelBindingImpl.class);
        assertEquals("$J=G21G91X1.0F500", jog(jog.xPlusButton));
        assertEquals("$J=G21G91X-1.0F500", jog(jog.xMinusButton));
        assertEquals("$J=G21G91Y1.0F500", jog(jog.yPlusButton));
        assertEquals("$J=G21G91Y-1.0F500", jog(jog.yMinusButton));
        assertEquals("$J=G21G91Z1.0F500", jog(jog.zPlusButton));
        assertEquals("$J=G21G91Z-1.0F500", jog(jog.zMinusButton));
        assertEquals("$J=G21G91A1.0F500", jog(jog.aPlusButton));
        assertEquals("$J=G21G91A-1.0F500", jog(jog.aMinusButton));
        // Diagonal tags repeat the step value on both axes: X1.0Y1.0 for up-right, X1.0Y-1.0 for
        // down-right.
        assertEquals("$J=G21G91X1.0Y1.0F500", jog(jog.diagonalText45));
        assertEquals("$J=G21G91X-1.0Y1.0F500", jog(jog.diagonalTopLeftText));
        assertEquals("$J=G21G91X-1.0Y-1.0F500", jog(jog.diagonalBottomLeftText));
        assertEquals("$J=G21G91X1.0Y-1.0F500", jog(jog.diagonalText225));
        // The zero and set-zero tags are complete commands, compared as they are with no
        // formatting.
        assertEquals("G21G90 G53G0Z0", jog.machineZeroButton.getTag());
        assertEquals("G21G90G0X0Y0", jog.xyZeroButton.getTag());
        assertEquals("G21G90G0Z0", jog.zZeroMoveButton.getTag());
        assertEquals("G10L20P0X0Y0", jog.setXYZeroButton.getTag());
        assertEquals("G10L20P0Z0", jog.setZZeroButton.getTag());
    }

    @Test
    public void controlsFollowStateAxisCountAndStepFeed() {
        JogPanelBindingImpl jog = Screens.page(activity, 0, JogPanelBindingImpl.class);
        View[] controls = {jog.firstActionButton, jog.secondActionButton, jog.thirdActionButton, jog.firstExtraButton,
                jog.secondExtraButton, jog.thirdExtraButton, jog.fourthExtraButton, jog.machineZeroButton,
                jog.xyZeroButton, jog.zZeroMoveButton, jog.setXYZeroButton, jog.setZZeroButton, jog.aMinusButton,
                jog.aPlusButton, jog.jogCenterButton, jog.xMinusButton, jog.xPlusButton, jog.yMinusButton,
                jog.yPlusButton, jog.zMinusButton, jog.zPlusButton, jog.diagonalText45, jog.diagonalText225,
                jog.diagonalTopLeftText, jog.diagonalBottomLeftText};
        // Unknown appears twice so the test checks that controls are disabled again after Idle
        // enabled them.
        for (String state : new String[] {"Unknown", "Idle", "Unknown", "Alarm"}) {
            status.setState(state);
            Screens.idle();
            for (View control : controls) {
                // Every control is enabled in every state except Unknown; Alarm keeps them
                // enabled.
                assertEquals(state, !state.equals("Unknown"), control.isEnabled());
            }
            // fa-lock in Alarm, fa-crosshairs otherwise
            assertEquals(state.equals("Alarm") ? "\uf023" : "\uf05b", jog.xyZeroButton.getText().toString());
        }

        // The A buttons' row holds the spacer at index 0 and the position label at index 1, which
        // the checks below rely on.
        ViewGroup aRow = (ViewGroup) jog.aMinusButton.getParent();
        View jogFeedSpacer = aRow.getChildAt(0);
        View positionLabel = aRow.getChildAt(1);
        View resetSpacer = ((ViewGroup) jog.xPlusButton.getParent()).getChildAt(3);
        // Four axes comes first, so the second pass checks that dropping to three hides the A
        // controls again.
        for (int axes : new int[] {4, 3}) {
            status.setAxisCount(axes);
            Screens.idle();
            // The A buttons and jog-feed spacer show above three axes, while the label and reset
            // spacer show at three or fewer.
            int shown = axes > 3 ? View.VISIBLE : View.GONE;
            int hidden = axes > 3 ? View.GONE : View.VISIBLE;
            assertEquals(shown, jog.aMinusButton.getVisibility());
            assertEquals(shown, jog.aPlusButton.getVisibility());
            assertEquals(shown, jogFeedSpacer.getVisibility());
            assertEquals(hidden, positionLabel.getVisibility());
            assertEquals(hidden, resetSpacer.getVisibility());
        }

        status.setJogStepFeed(new MachineStatus.MachinePosition(1.0, 0.5, 1000.0, 300.0));
        Screens.idle();
        // Values print with Java's default Double text, so 1.0 stays "1.0", with the steps first,
        // then the feeds, then a trailing icon.
        assertEquals("XY:1.0, Z:0.5 | XY:1000.0, Z:300.0 \uf044", jog.jogStatusText.getText().toString());
    }

    @Test
    public void joggingBindingMatchesTheJogPanel() {
        View jogPanel = Screens.page(activity, 0, JogPanelBindingImpl.class).getRoot();
        // Inflated outside the pager and bound by a different binding class, so only what is drawn
        // can differ.
        View other = activity.getLayoutInflater().inflate(R.layout.jog_panel, null);
        new JoggingBinding(null, other).setJogModel(status);
        // Set once before the loop, so each state and axis pair is compared with the same step and
        // feed text.
        status.setJogStepFeed(new MachineStatus.MachinePosition(1.0, 0.5, 1000.0, 300.0));
        for (String state : new String[] {"Unknown", "Idle", "Alarm"}) {
            for (int axes : new int[] {4, 3}) {
                status.setState(state);
                status.setAxisCount(axes);
                Screens.idle();
                // The message names the failing pair, such as "Alarm3".
                assertEquals(state + axes, Screens.describe(jogPanel), Screens.describe(other));
            }
        }
    }

    /**
     * A view counts as shown only if it and every ancestor up to the first non-View parent are
     * VISIBLE; one GONE parent hides the whole group.
     */
    private static boolean shown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static void assertAControlsShown(JogBindingBase binding, boolean expected) {
        View[] aControls = {binding.jogAStepSeekBar, binding.jogADecrease, binding.jogAIncrease,
                binding.jogFeedASeekBar, binding.feedADecrease, binding.feedAIncrease};
        for (View control : aControls) {
            assertEquals(expected, shown(control));
        }
        // These non-A controls must stay shown whatever the axis count, so a layout that hid the
        // whole panel would fail.
        assertEquals(true, shown(binding.jogXyStepSeekBar));
        assertEquals(true, shown(binding.feedZIncrease));
    }

    @Test
    public void jogFeedPanelsShowTheAAxisAboveThreeAxes() {
        JogFeedBinding jogFeed = Screens.page(activity, 1, JogFeedBinding.class);
        // A second binding class over a fresh inflation of the step/feed layout, bound to the same
        // status.
        JogFeedAltBinding alt = new JogFeedAltBinding(null, activity.getLayoutInflater().inflate(R.layout.jog_feed, null));
        alt.setModel(status);
        Screens.idle();
        // Axis count has not been set yet, so both panels start with the A controls hidden.
        assertAControlsShown(jogFeed, false);
        assertAControlsShown(alt, false);
        // Five checks that any count above three shows A, not only exactly four.
        for (int axes : new int[] {4, 3, 5}) {
            status.setAxisCount(axes);
            Screens.idle();
            assertAControlsShown(jogFeed, axes > 3);
            assertAControlsShown(alt, axes > 3);
        }
    }
}
