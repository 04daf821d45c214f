/*
 * Rotates its text 45 degrees anticlockwise, matching AngledText45, because the down-left and
 * up-right diagonals share one line.
 */
package in.co.gorest.grblcontroller.helpers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text turned along the down-left diagonal, the direction its tag jogs (X- Y-).
 */
public class AngledTextBottomLeft extends AngledText {
    public AngledTextBottomLeft(Context context, AttributeSet attrs) {
        super(context, attrs, -45f);
    }
}
