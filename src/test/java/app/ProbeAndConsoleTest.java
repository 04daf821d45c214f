/*
 * Checks the probing and console tabs against the shared models, and checks each against a second
 * binding class over a fresh inflation of the same layout. Probe checks compare whole view trees
 * through Screens.describe after every change, while console checks compare the text directly.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.inectra.inectracnc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.ConsoleBinding;
import app.binding.ConsoleBindingImpl;
import app.binding.ProbeBinding;
import app.binding.ProbeBindingAlt;
import in.co.gorest.grblcontroller.model.Position;
import model.MachineStatus;

@RunWith(RobolectricTestRunner.class)
public class ProbeAndConsoleTest {
    private MainActivity activity;
    private MachineStatus status;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        status = activity.machineStatus;
    }

    @Test
    public void probeButtonOnlyWhenIdleAndLastProbeZ() {
        // Selecting tab 2 makes the pager build the probe page if it is not already built.
        ProbeBinding probe = Screens.page(activity, 2, ProbeBinding.class);
        View other = activity.getLayoutInflater().inflate(R.layout.probe_panel, null);
        new ProbeBindingAlt(null, other).setViewModel(status);
        Screens.idle();
        // State starts unset, so the probe button is off and the Z cell shows Unknown.
        assertEquals(false, probe.probeButton.isEnabled());
        assertEquals("Unknown", probe.lastProbeZ.getText().toString());
        assertEquals(Screens.describe(probe.getRoot()), Screens.describe(other));
        // The lowercase "idle" shows the state match is case-sensitive, and the Idle that follows
        // proves the button turns back on.
        for (String state : new String[] {"Idle", "Run", "idle", "Idle", "Alarm"}) {
            status.setState(state);
            Screens.idle();
            assertEquals(state, state.equals("Idle"), probe.probeButton.isEnabled());
            assertEquals(state, Screens.describe(probe.getRoot()), Screens.describe(other));
        }
        status.setLastProbePosition(new Position(1.0, 2.0, -3.25, null));
        Screens.idle();
        // The probe Z is printed as its plain Double text, "-3.25", not with three decimals.
        assertEquals("-3.25", probe.lastProbeZ.getText().toString());
        assertEquals(Screens.describe(probe.getRoot()), Screens.describe(other));
        // A null position brings back "Unknown", so the binding covers the null case.
        status.setLastProbePosition(null);
        Screens.idle();
        assertEquals("Unknown", probe.lastProbeZ.getText().toString());
        assertEquals(Screens.describe(probe.getRoot()), Screens.describe(other));
    }

    @Test
    public void consoleShowsTheVerboseText() {
        ConsoleBinding console = Screens.page(activity, 3, ConsoleBinding.class);
        View other = activity.getLayoutInflater().inflate(R.layout.console_panel, null);
        // This panel is bound only to the console model, which is enough for its text.
        ConsoleBindingImpl consoleImpl = new ConsoleBindingImpl(null, other);
        consoleImpl.setConsoleModel(activity.consoleModel);
        // The empty string checks that clearing the text reaches both panels.
        for (String text : new String[] {"ok", "ok\nerror:9", ""}) {
            activity.consoleModel.setVerboseText(text);
            Screens.idle();
            assertEquals(text, console.verboseOutput.getText().toString());
            assertEquals(text, consoleImpl.verboseOutput.getText().toString());
        }
    }
}
