/*
 * Writes text into a TextView only when the new value differs. TextUtils.equals compares contents,
 * so equal strings, or two nulls, leave the view untouched.
 */
package adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Setters that the bindings call to write values into views.
 */
public class BindingAdapters {
    /**
     * Sets the text only when it differs, so an unchanged value does not relayout the view.
     */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
