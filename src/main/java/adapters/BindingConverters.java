/*
 * Wraps a packed ARGB colour int in a ColorDrawable so it can be used as a view background.
 */
package adapters;

import android.graphics.drawable.ColorDrawable;

/**
 * Converts bound values into what the view setters take.
 */
public class BindingConverters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
