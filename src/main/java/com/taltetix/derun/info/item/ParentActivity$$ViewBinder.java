/*
 * Binds four ParentActivity views to fields using ButterKnife. Clicks on iv_right and tv_add both
 * go to the one onViewClicked(View), which tells them apart by view id.
 */
package com.taltetix.derun.info.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

public class ParentActivity$$ViewBinder<T extends ParentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a failed required lookup reports
        // both uses of iv_right.
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled. This stops a quick double tap from opening the target screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tv_course_message is bound as a field only and gets no listener.
        view = finder.findRequiredView(source, R.id.tv_course_message, "field 'tvCourseMessage'");
        target.tvCourseMessage = finder.castView(view, R.id.tv_course_message, "field 'tvCourseMessage'");
    }

    /**
     * Nulls all four bound fields. The listeners on iv_right and tv_add are not removed.
     */
    @Override
    public void unbind(T target) {
        target.ivRight = null;
        target.recycler = null;
        target.tvAdd = null;
        target.tvCourseMessage = null;
    }
}
