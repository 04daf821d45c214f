/*
 * Checks the status table that heads the main screen: state colours, laser or spindle readout,
 * A-axis rows, position formatting and the active and count cells. Each test writes to the shared
 * MachineStatus, runs the looper, then reads cells by row and column of the TableLayout. The last
 * test binds a second binding class to a fresh inflation of the main layout and compares both
 * tables with Screens.describe.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.inectra.inectracnc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.ControlPanelBindingImpl;
import app.binding.StatusBinding;
import in.co.gorest.grblcontroller.model.Position;
import model.MachineStatus;

@RunWith(RobolectricTestRunner.class)
public class StatusPanelTest {
    private MainActivity activity;
    private MachineStatus status;
    private TableLayout table;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        status = activity.machineStatus;
        table = activity.findViewById(R.id.view_toast);
    }

    /**
     * Cells are addressed by position, so these tests break if rows or columns in the table are
     * reordered.
     */
    private TextView cell(int row, int column) {
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(column);
    }

    /**
     * Resolves a colour resource against the activity's theme, matching what the views apply.
     */
    private int colour(int id) {
        return ContextCompat.getColor(activity, id);
    }

    private StatusBinding statusBinding() {
        // The status binding is the tag on the view three parents above the table.
        return (StatusBinding) ((View) table.getParent().getParent().getParent()).getTag();
    }

    @Test
    public void stateLabelColoursFollowTheState() {
        // The states and colours arrays pair up by index; Alarm appears first and last to check
        // the colour returns after other states.
        String[] states = {"Alarm", "Run", "Door", "Jog", "Sleep", "Home", "Hold", "Check", "Unknown", "Idle", "Alarm"};
        int[] colours = {R.color.colorRed, R.color.colorLightGreen, R.color.colorRed, R.color.colorLightGreen,
                R.color.colorYellow, R.color.colorLightGreen, R.color.colorYellow, R.color.colorBlue,
                R.color.colorGrey, R.color.colorWhite, R.color.colorRed};
        TextView stateText = cell(0, 0);
        for (int i = 0; i < states.length; i++) {
            status.setState(states[i]);
            Screens.idle();
            assertEquals(states[i], colour(colours[i]), ((ColorDrawable) stateText.getBackground()).getColor());
            // The text turns white only in Alarm; every other state uses the platform's tertiary
            // dark text colour.
            int textColour = states[i].equals("Alarm") ? colour(R.color.colorWhite) : colour(android.R.color.tertiary_text_dark);
            assertEquals(states[i], textColour, stateText.getCurrentTextColor());
        }
        // The cell shows the state label, not the state, so "Alarm 1" appears though the state is
        // still Alarm.
        status.setStateLabel("Alarm 1");
        Screens.idle();
        assertEquals("Alarm 1", stateText.getText().toString());
    }

    @Test
    public void laserModeShowsTheLaserElseTheSpindle() {
        status.setLaserValue(80.0);
        status.setSpindleValue(12000.0);
        // Mode 1 picks the laser; the later 2 shows that any other value picks the spindle.
        status.setLaserMode(1);
        Screens.idle();
        assertEquals("Laser", cell(6, 1).getText().toString());
        assertEquals("80.0", cell(6, 2).getText().toString());
        // A new laser value must refresh the cell while the mode stays unchanged.
        status.setLaserValue(90.0);
        Screens.idle();
        assertEquals("90.0", cell(6, 2).getText().toString());
        status.setLaserMode(2);
        Screens.idle();
        assertEquals("Spindle", cell(6, 1).getText().toString());
        assertEquals("12000.0", cell(6, 2).getText().toString());
    }

    @Test
    public void aRowsFollowTheAxisCountAndPositionsShowThreeDecimals() {
        status.setAxisCount(4);
        status.setWorkPosition(new Position(1.5, -2.0, 3.25, 90.0));
        status.setMachinePosition(new Position(10.0, 20.0, -30.5, 45.125));
        Screens.idle();
        // Rows 4 and 5 hold the A axis and show only above three axes.
        assertEquals(View.VISIBLE, table.getChildAt(4).getVisibility());
        assertEquals(View.VISIBLE, table.getChildAt(5).getVisibility());
        StatusBinding binding = statusBinding();
        String home = " \uf015";
        String dot = " \uf192";
        // Each coordinate prints with three decimals and a trailing icon: 1.5 becomes "1.500",
        // -30.5 becomes "-30.500", and 45.125 keeps all three.
        assertEquals("1.500" + home, binding.workX.getText().toString());
        assertEquals("-2.000" + home, binding.workY.getText().toString());
        assertEquals("3.250" + home, binding.workZ.getText().toString());
        assertEquals("90.000" + home, binding.workA.getText().toString());
        assertEquals("10.000" + dot, binding.machineX.getText().toString());
        assertEquals("20.000" + dot, binding.machineY.getText().toString());
        assertEquals("-30.500" + dot, binding.machineZ.getText().toString());
        assertEquals("45.125" + dot, binding.machineA.getText().toString());
        status.setAxisCount(3);
        Screens.idle();
        assertEquals(View.GONE, table.getChildAt(4).getVisibility());
        assertEquals(View.GONE, table.getChildAt(5).getVisibility());
    }

    @Test
    public void activeTextCountsFeedDataAndDescription() {
        status.setActiveState("Active");
        status.setPrimaryCount(15);
        status.setSecondaryCount(128);
        status.setFeed(500.0);
        status.setDataText("S1000");
        status.setStatusText(new MachineStatus.MachineStatusText("Running"));
        Screens.idle();
        assertEquals("Active", cell(0, 2).getText().toString());
        assertEquals(colour(R.color.colorGreen), cell(0, 2).getCurrentTextColor());
        // The two counts are joined by " | ", primary first: 15 and 128 give "15 | 128".
        assertEquals("15 | 128", cell(7, 1).getText().toString());
        assertEquals("500.0", cell(6, 0).getText().toString());
        assertEquals("S1000", cell(0, 1).getText().toString());
        assertEquals("Running", cell(7, 0).getText().toString());
        // Any state other than Active shows Inactive in red; Idle is one such case.
        status.setActiveState("Idle");
        Screens.idle();
        assertEquals("Inactive", cell(0, 2).getText().toString());
        assertEquals(colour(R.color.colorRed), cell(0, 2).getCurrentTextColor());
    }

    @Test
    public void controlPanelBindingShowsTheSameAsStatusBinding() {
        // A second full main layout, bound by another binding class, so the two tables can be
        // compared.
        View other = activity.getLayoutInflater().inflate(R.layout.activity_main, null);
        ControlPanelBindingImpl controlPanel = new ControlPanelBindingImpl(null, other);
        controlPanel.setModel(status);
        // These values are set before the loop, so each state is compared with every cell filled.
        status.setAxisCount(4);
        status.setWorkPosition(new Position(1.5, -2.0, 3.25, 90.0));
        status.setMachinePosition(new Position(10.0, 20.0, -30.5, 45.125));
        status.setLaserMode(1);
        status.setLaserValue(80.0);
        status.setActiveState("Active");
        status.setPrimaryCount(15);
        status.setSecondaryCount(128);
        status.setFeed(500.0);
        status.setDataText("S1000");
        status.setStatusText(new MachineStatus.MachineStatusText("Running"));
        TableLayout otherTable = other.findViewById(R.id.view_toast);
        // Both state and label change on every pass, covering each label colour in both bindings.
        for (String state : new String[] {"Alarm", "Door", "Run", "Sleep", "Check", "Unknown", "Idle"}) {
            status.setState(state);
            status.setStateLabel(state);
            Screens.idle();
            assertEquals(state, Screens.describe(table), Screens.describe(otherTable));
        }
        // Three axes and spindle mode check the hidden A rows and the spindle readout in both
        // tables.
        status.setAxisCount(3);
        status.setLaserMode(0);
        status.setSpindleValue(12000.0);
        Screens.idle();
        assertEquals(Screens.describe(table), Screens.describe(otherTable));
    }
}
