package com.victor.loading.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for the RotateLoading spinner library (not served): the platform's spinner, shown while started. */
public class RotateLoading extends ProgressBar {
    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0);
    }

    public void a() {
        setAlpha(1);
    }

    public void b() {
        setAlpha(0);
    }
}
