// Stand-in for TwinklingRefreshLayout: wraps one content view. Dragging down while the content is
// at its top (or up while at its bottom) far enough starts a refresh (load-more): a spinner shows
// and the listener is called until finishRefreshing() (finishLoadmore()).
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {
    private final ProgressBar header;
    private final ProgressBar footer;
    private final int touchSlop;
    private final int spinnerSpace;
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pull;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinnerSpace = Math.round(48 * getResources().getDisplayMetrics().density);
        // Both spinners are plain ProgressBars, three quarters of the 48 dp spinner space in size,
        // and cannot be replaced, while the library lets the app supply its own header and footer
        // views through setHeaderView and setBottomView.
        header = spinner(Gravity.TOP);
        footer = spinner(Gravity.BOTTOM);
    }

    private ProgressBar spinner(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        int size = spinnerSpace * 3 / 4;
        addView(bar, new LayoutParams(size, size, gravity | Gravity.CENTER_HORIZONTAL));
        bar.setVisibility(GONE);
        return bar;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Shows the top spinner and calls onRefresh, unless a refresh or load-more is running. */
    public void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        moveContent(spinnerSpace);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Shows the bottom spinner and calls onLoadMore, unless a refresh or load-more is running. */
    public void startLoadMore() {
        if (refreshing || loading) {
            return;
        }
        loading = true;
        footer.setVisibility(VISIBLE);
        moveContent(-spinnerSpace);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        settle();
    }

    public void finishLoadmore() {
        loading = false;
        settle();
    }

    private void settle() {
        if (!refreshing && !loading) {
            header.setVisibility(GONE);
            footer.setVisibility(GONE);
            moveContent(0);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    /** Decides from the finger's travel dy whether this gesture pulls the whole content. */
    private int pullFor(float dy) {
        if (refreshing || loading) {
            return 0;
        }
        View content = content();
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pull = pullFor(ev.getY() - downY);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    pull = pullFor(dy);
                }
                if (pull != 0) {
                    // The content follows the finger at half speed, up to three spinner heights.
                    float offset = Math.min(Math.abs(dy) / 2, 3 * spinnerSpace);
                    moveContent(pull * offset);
                    (pull > 0 ? header : footer).setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int done = pull;
                pull = 0;
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= spinnerSpace;
                if (done > 0 && dy > 0 && far) {
                    startRefresh();
                } else if (done < 0 && dy < 0 && far) {
                    startLoadMore();
                } else {
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
