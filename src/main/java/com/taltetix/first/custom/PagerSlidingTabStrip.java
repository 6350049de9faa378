/*
 * setViewPager builds one TextView child per page and registers a page-change listener. A tap goes
 * through pager.setCurrentItem to that listener, as a swipe does, and then to select. select
 * records currentPosition, recolours the children and invalidates. onDraw paints the dividers and
 * the underline from currentPosition and the children's laid-out edges.
 */
package com.taltetix.first.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled by the adapter's getPageTitle. A tap opens its page; the
 * current tab is coloured and underlined, and thin dividers stand between the tabs.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#FF4A4A");
    private final Paint paint = new Paint();
    private int dividerColor = Color.parseColor("#1A000000");
    private int currentPosition;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw when it has no background; without this line the dividers and
        // underline would not appear.
        setWillNotDraw(false);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Call after the pager has its adapter.
     */
    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have an adapter; a null one throws here.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share; for example, 360px over 3 tabs
            // is 120px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, since onPageSelected fires only on later
        // changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : TEXT_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int height = getHeight();
        paint.setColor(dividerColor);
        // A stroke of density pixels is 1dp wide on any screen.
        paint.setStrokeWidth(density);
        // Starting at 1 puts a divider at the left edge of every tab but the first, so 3 tabs get
        // 2 lines. Each line covers the middle half of the height; for example, 12 to 36 on a 48px
        // strip.
        for (int i = 1; i < getChildCount(); i++) {
            float x = getChildAt(i).getLeft();
            canvas.drawLine(x, height / 4f, x, height * 3 / 4f, paint);
        }
        View tab = getChildAt(currentPosition);
        // getChildAt gives null when currentPosition is out of range, for example when there are
        // no tabs, so no underline is drawn then.
        if (tab != null) {
            paint.setColor(SELECTED_COLOR);
            canvas.drawRect(tab.getLeft(), height - 2 * density, tab.getRight(), height, paint);
        }
    }
}
