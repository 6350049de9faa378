/*
 * A TextView subclass that adds no behaviour and only forwards the layout-inflation constructor.
 */
package com.taltetix.derun.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The filter tabs' TextView.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
