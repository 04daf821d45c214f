/*
 * Stand-in for android.support.v4.view.ViewCompat from the old support library, which Iconify
 * calls on every setText: the served support-compat cannot be linked beside androidx core, so the
 * two members it calls hand on to View.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
