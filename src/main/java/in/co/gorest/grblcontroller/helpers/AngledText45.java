/*
 * Rotates its text 45 degrees anticlockwise, the same tilt AngledTextBottomLeft uses, because both
 * diagonals lie on one line.
 */
package in.co.gorest.grblcontroller.helpers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text turned along the up-right diagonal, the direction its tag jogs (X+ Y+).
 */
public class AngledText45 extends AngledText {
    public AngledText45(Context context, AttributeSet attrs) {
        super(context, attrs, -45f);
    }
}
