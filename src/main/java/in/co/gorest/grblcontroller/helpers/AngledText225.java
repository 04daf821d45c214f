/*
 * Rotates its text 45 degrees clockwise, the same tilt AngledTextTopLeft uses, because both
 * diagonals lie on one line.
 */
package in.co.gorest.grblcontroller.helpers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text turned along the down-right diagonal, the direction its tag jogs (X+ Y-).
 */
public class AngledText225 extends AngledText {
    public AngledText225(Context context, AttributeSet attrs) {
        super(context, attrs, 45f);
    }
}
