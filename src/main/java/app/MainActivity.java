/*
 * Builds the main screen around one MachineStatus and one ConsoleViewModel that every binding
 * shares. onCreate inflates the status layout, binds it to the status, and gives the ViewPager an
 * adapter that inflates each tab page on demand. Each page gets its own binding that reads those
 * same two models, so a single setter call refreshes the status panel and every live page
 * together. The tab strip is tied to the pager last, so it takes its tab labels from the adapter.
 */
package app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.inectra.inectracnc.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import app.binding.ConsoleBinding;
import app.binding.JogFeedBinding;
import app.binding.JogPanelBindingImpl;
import app.binding.ProbeBinding;
import app.binding.StatusBinding;
import model.MachineStatus;
import ui.StylePageTransformer;
import viewmodel.ConsoleViewModel;

/**
 * The main window: the status panel over four tabs (jogging, jog step/feed, probing, console),
 * all bound to one machine status and one console model.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Package-private so the tests can drive it directly; every binding created here observes this
     * one instance.
     */
    final MachineStatus machineStatus = new MachineStatus();
    /**
     * Only the console page observes this model.
     */
    final ConsoleViewModel consoleModel = new ConsoleViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font module is registered before any layout is inflated, so icon text in those
        // layouts can resolve its glyphs.
        Iconify.with(new FontAwesomeModule());
        // The binding is built over an already inflated root, and its root view becomes the
        // activity's content.
        StatusBinding binding = new StatusBinding(null, getLayoutInflater().inflate(R.layout.activity_main, null));
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.setModel(machineStatus);
        // The adapter is installed before the tab strip is tied to the pager, so the strip finds
        // pages and titles to show.
        binding.tabPager.setAdapter(new TabsAdapter());
        // The false argument keeps the pages in their normal drawing order while the zoom
        // transformer animates them.
        binding.tabPager.setPageTransformer(false, new StylePageTransformer(StylePageTransformer.TransformStyle.ZOOM));
        // One tab is created per adapter page, each labelled by getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.tabPager);
    }

    /**
     * Creates each page lazily as the pager asks for it, and removes it again when the pager drops
     * it.
     */
    private class TabsAdapter extends PagerAdapter {
        /**
         * Tab order follows this array; its length is the page count, and any other position makes
         * getPageTitle throw.
         */
        private final int[] titles = {R.string.tab_jogging, R.string.tab_jog_feed, R.string.tab_probing, R.string.tab_console};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Resolves the string resource at call time, so titles follow the current locale.
            return getString(titles[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = getLayoutInflater();
            View page;
            // Each position gets its own layout and binding; every position above 2 falls through
            // to the console page.
            if (position == 0) {
                JogPanelBindingImpl jogPanel = new JogPanelBindingImpl(null, inflater.inflate(R.layout.jog_panel, container, false));
                jogPanel.setJogModel(machineStatus);
                page = jogPanel.getRoot();
            } else if (position == 1) {
                JogFeedBinding jogFeed = new JogFeedBinding(null, inflater.inflate(R.layout.jog_feed, container, false));
                jogFeed.setModel(machineStatus);
                page = jogFeed.getRoot();
            } else if (position == 2) {
                ProbeBinding probe = new ProbeBinding(null, inflater.inflate(R.layout.probe_panel, container, false));
                probe.setViewModel(machineStatus);
                page = probe.getRoot();
            } else {
                // The console page is the only one bound to both models: the console text and the
                // machine status.
                ConsoleBinding console = new ConsoleBinding(null, inflater.inflate(R.layout.console_panel, container, false));
                console.setConsoleModel(consoleModel);
                console.setStatusModel(machineStatus);
                page = console.getRoot();
            }
            // The pager expects instantiateItem to attach the page itself; the returned view
            // doubles as the page key.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key handed back is the page view that instantiateItem returned, so removing it
            // detaches that page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, which holds because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }
}
