/*
 * Rotates its text 45 degrees clockwise, matching AngledText225, because the up-left and
 * down-right diagonals share one line.
 */
package in.co.gorest.grblcontroller.helpers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text turned along the up-left diagonal, the direction its tag jogs (X- Y+).
 */
public class AngledTextTopLeft extends AngledText {
    public AngledTextTopLeft(Context context, AttributeSet attrs) {
        super(context, attrs, 45f);
    }
}
