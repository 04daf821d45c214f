/*
 * Stand-in for com.warkiz.widget.IndicatorSeekBar (a seek bar library that no registry here
 * serves): a plain SeekBar, enough for the layouts to hold it.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
