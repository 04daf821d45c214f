/*
 * Gives the tests shared helpers. idle runs the posted work on Robolectric's main looper, which
 * the bindings need before their views change. page selects a tab without animation, runs the
 * looper, and finds the page by the binding on its root's tag. describe flattens a view tree into
 * text so two layouts can be compared with a single equality check.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.inectra.inectracnc.R;

/**
 * Test helpers: run the posted bindings, reach MainActivity's tab pages, and describe a view tree
 * so that two bindings of the same layout can be compared.
 */
final class Screens {
    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shows the tab page at index and returns the binding that its root view leads to.
     */
    static <T> T page(MainActivity activity, int index, Class<T> bindingType) {
        ViewPager pager = activity.findViewById(R.id.tab_layout_pager);
        // With smooth scroll off, the page is created as the looper runs, with no animation to
        // wait for.
        pager.setCurrentItem(index, false);
        idle();
        // Children are matched by the type of their tag, not by position, because pager child
        // order does not follow page index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object tag = pager.getChildAt(i).getTag();
            if (bindingType.isInstance(tag)) {
                return bindingType.cast(tag);
            }
        }
        // Fails the test when the page was never built or carries a different binding.
        throw new AssertionError("no page bound by " + bindingType.getSimpleName());
    }

    /**
     * One line a view, depth first: its class, string tag, enabled state, visibility, background
     * colour and, for a TextView, its text and text colour.
     */
    static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, out);
        return out.toString();
    }

    /**
     * Non-String tags print "-", so a binding object stored as a tag never makes two trees differ.
     */
    private static void describe(View view, StringBuilder out) {
        out.append(view.getClass().getSimpleName())
                .append(' ').append(view.getTag() instanceof String ? view.getTag() : "-")
                .append(' ').append(view.isEnabled())
                .append(' ').append(view.getVisibility());
        // Only colour backgrounds are compared; any other background type is left out of the line.
        if (view.getBackground() instanceof ColorDrawable) {
            out.append(" bg ").append(((ColorDrawable) view.getBackground()).getColor());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The text colour is the colour in current use, so state-dependent colour lists are
            // compared as they show.
            out.append(" '").append(text.getText()).append("' ").append(text.getCurrentTextColor());
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children print depth first in index order, so both trees must also match in
            // structure.
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
