/*
 * Rotates a text view's whole drawing about its centre by the angle given to the constructor. Only
 * onDraw is changed, so measuring and layout still use the unrotated bounds.
 */
package in.co.gorest.grblcontroller.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that draws its text turned about its centre by a fixed angle in degrees, clockwise.
 */
abstract class AngledText extends AppCompatTextView {
    /**
     * Degrees passed to Canvas.rotate; positive values turn clockwise on screen.
     */
    private final float angle;

    AngledText(Context context, AttributeSet attrs, float angle) {
        super(context, attrs);
        this.angle = angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas state is saved and restored around the rotation, so it never leaks into
        // drawing that follows this view.
        canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
