/*
 * Starts the real activity and checks that status writes appear both in the status table and in
 * the first tab's jog panel. The test reaches each binding through the tag on its root view, since
 * the bindings are created inside the activity.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.inectra.inectracnc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.JogPanelBindingImpl;
import app.binding.StatusBinding;
import in.co.gorest.grblcontroller.model.Position;
import model.MachineStatus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTabsStatusAndJogPanel() {
        // Resuming the activity lets the pager create the first tab pages, so the jog panel exists
        // without selecting it.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Jogging", tabs.getTabAt(0).getText().toString());
        assertEquals("Step/Feed", tabs.getTabAt(1).getText().toString());
        assertEquals("Probing", tabs.getTabAt(2).getText().toString());
        assertEquals("Console", tabs.getTabAt(3).getText().toString());

        // Every write goes to the one shared status, and nothing shows until the looper runs.
        activity.machineStatus.setState("Run");
        activity.machineStatus.setStateLabel("Run");
        activity.machineStatus.setWorkPosition(new Position(1.5, -2.0, 3.25, 0.0));
        activity.machineStatus.setJogStepFeed(new MachineStatus.MachinePosition(1.0, 0.5, 1000.0, 500.0));
        shadowOf(Looper.getMainLooper()).idle();

        // The status binding sits as the tag on the view two parents above view_last_toast.
        StatusBinding status = (StatusBinding) ((View) activity.findViewById(R.id.view_last_toast).getParent().getParent()).getTag();
        TableLayout table = activity.findViewById(R.id.view_toast);
        // The state label is the first cell of the table's first row.
        TextView stateText = (TextView) ((TableRow) table.getChildAt(0)).getChildAt(0);
        assertEquals("Run", stateText.getText().toString());
        // Positions print with three decimals and a trailing icon, so only the start is compared.
        assertTrue(status.workX.getText().toString().startsWith("1.500"));
        assertTrue(status.workZ.getText().toString().startsWith("3.250"));

        ViewPager pager = activity.findViewById(R.id.tab_layout_pager);
        JogPanelBindingImpl jogPanel = null;
        // Pager children are not kept in index order, so the jog panel is picked out by the type
        // of its tag.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getTag() instanceof JogPanelBindingImpl) {
                jogPanel = (JogPanelBindingImpl) pager.getChildAt(i).getTag();
            }
        }
        // If no child were bound by JogPanelBindingImpl, jogPanel would still be null here and
        // this line would throw.
        assertTrue(jogPanel.jogStatusText.getText().toString().startsWith("XY:1.0, Z:0.5 | XY:1000.0, Z:500.0"));
    }
}
