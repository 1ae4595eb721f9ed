package com.mivevik.factsdiary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress indicator that the layouts hold; the screens show it while a request runs and hide it
 * when the answer arrives.
 */
public class Loader extends ProgressBar {

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
