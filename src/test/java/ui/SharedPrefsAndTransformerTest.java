/*
 * Exercises SharedPrefs and StylePageTransformer under Robolectric. The SharedPrefs test checks
 * that one instance serves every name and that doubles round-trip bit for bit beside strings and
 * ints. The transformer test lays out a 400x200 page with alpha 0.3, applies one style at one
 * scroll position and compares scale, alpha, translation and rotation with hand-worked values.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsAndTransformerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sharedPrefsKeepsDoublesExactly() {
        SharedPrefs prefs = SharedPrefs.getInstance(context, "machine");
        // The instance must be the same object even when a different name is asked for.
        assertSame(prefs, SharedPrefs.getInstance(context, "other"));
        SharedPrefs.PrefsEditor editor = prefs.edit()
                .putDouble("nan", Double.NaN)
                .putDouble("negativeZero", -0.0)
                .putDouble("pi", Math.PI)
                .putString("name", "mill")
                .putInt("axes", 4);
        assertTrue(editor.commit());
        // Raw bits are compared because NaN and the sign of -0.0 would be lost by an ordinary
        // numeric comparison.
        assertEquals(Double.doubleToRawLongBits(Double.NaN), Double.doubleToRawLongBits(prefs.getDouble("nan", 1.0)));
        assertEquals(Double.doubleToRawLongBits(-0.0), Double.doubleToRawLongBits(prefs.getDouble("negativeZero", 1.0)));
        assertEquals(Math.PI, prefs.getDouble("pi", 1.0), 0.0);
        // A key that was never written yields the given default.
        assertEquals(2.5, prefs.getDouble("missing", 2.5), 0.0);
        assertEquals("mill", prefs.getString("name", null));
        assertEquals(4, prefs.getInt("axes", 0));
    }

    private View page(StylePageTransformer.TransformStyle style, float position) {
        View page = new View(context);
        // The page's width and height feed the expected translations; for example, DEPTH at 0.5
        // expects -200, which is -400 * 0.5.
        page.layout(0, 0, 400, 200);
        // A non-default alpha shows which styles set alpha and which leave it untouched (FLOW
        // keeps 0.3).
        page.setAlpha(0.3f);
        new StylePageTransformer(style).transformPage(page, position);
        return page;
    }

    private static void assertPage(View page, float scale, float alpha, float translation) {
        assertEquals(scale, page.getScaleX(), 1e-6f);
        assertEquals(scale, page.getScaleY(), 1e-6f);
        assertEquals(alpha, page.getAlpha(), 1e-6f);
        assertEquals(translation, page.getTranslationX(), 1e-4f);
    }

    @Test
    public void eachTransformStyleGivesItsValues() {
        // At 0.5 a scale of 0.85 trims 400 * 0.15 / 2 = 30 px per side horizontally and 200 * 0.15
        // / 2 = 15 px vertically, and -22.5 = -30 + 15/2. At -0.1 the figures are 20 and 10,
        // giving +15.
        assertPage(page(StylePageTransformer.TransformStyle.ZOOM, 0.5f), 0.85f, 0.5f, -22.5f);
        assertPage(page(StylePageTransformer.TransformStyle.ZOOM, -0.1f), 0.9f, 2f / 3f, 15f);
        // Outside -1..1 the page is expected back at scale 1, alpha 1 and no translation.
        assertPage(page(StylePageTransformer.TransformStyle.ZOOM, 1.5f), 1f, 1f, 0f);
        // 0.875 = 0.75 + 0.25 * (1 - 0.5); alpha 0.5 = 1 - 0.5.
        assertPage(page(StylePageTransformer.TransformStyle.DEPTH, 0.5f), 0.875f, 0.5f, -200f);
        assertPage(page(StylePageTransformer.TransformStyle.DEPTH, -0.5f), 1f, 1f, 0f);
        // SLIDE_OVER mirrors DEPTH: it acts on the side left of centre and leaves pages to the
        // right untouched.
        assertPage(page(StylePageTransformer.TransformStyle.SLIDE_OVER, -0.5f), 0.925f, 0.5f, 200f);
        assertPage(page(StylePageTransformer.TransformStyle.SLIDE_OVER, 0.5f), 1f, 1f, 0f);
        View flow = page(StylePageTransformer.TransformStyle.FLOW, 0.5f);
        // -15 degrees is -30 * 0.5.
        assertEquals(-15f, flow.getRotationY(), 1e-6f);
        assertPage(flow, 1f, 0.3f, 0f);
    }
}
