/*
 * Stand-in for com.warkiz.widget.IndicatorStayLayout (a seek bar library that no registry here
 * serves): a plain vertical LinearLayout that holds a seek bar.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IndicatorStayLayout extends LinearLayout {
    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
