package com.taltetix.first.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid (one span is a plain list) whose scrolling can be turned off, for lists inside scrolling
 * layouts.
 */
public class CustomLinearLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
