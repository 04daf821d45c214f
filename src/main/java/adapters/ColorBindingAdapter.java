/*
 * Applies the given drawable as the view's background; passing null leaves the view with no
 * background.
 */
package adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background colour, given as a drawable from BindingConverters.
 */
public class ColorBindingAdapter {
    public static void setBackgroundColor(View view, Drawable background) {
        view.setBackground(background);
    }
}
