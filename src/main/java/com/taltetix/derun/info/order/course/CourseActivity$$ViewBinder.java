/*
 * Looks up the tab strip and pager views by id and stores them in a CourseActivity's fields during
 * bind. unbind nulls both fields so the activity holds no references to the views after teardown.
 */
package com.taltetix.derun.info.order.course;

import android.view.View;

import butterknife.ButterKnife;

import com.taltetix.derun.R;

public class CourseActivity$$ViewBinder<T extends CourseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a missing view fails with a message that
        // points at it.
        view = finder.findRequiredView(source, R.id.tab_strip, "field 'tabStrip'");
        target.tabStrip = finder.castView(view, R.id.tab_strip, "field 'tabStrip'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    }

    @Override
    public void unbind(T target) {
        target.tabStrip = null;
        target.pager = null;
    }
}
