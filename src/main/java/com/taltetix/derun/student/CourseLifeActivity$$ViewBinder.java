/*
 * Connects each view that CourseLifeActivity needs to its field, and sends clicks on its three
 * filter tabs to the activity's onViewClicked. bind looks up every id in the given source through
 * the ButterKnife Finder, casts the view to the field's declared type and stores it on the target.
 * unbind sets those same fields back to null. bind has to run before the activity reads any of
 * these fields, because they stay null until it does.
 */
package com.taltetix.derun.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.R;
import com.taltetix.derun.custom.MyTextView;

/**
 * T is CourseLifeActivity or a subclass, and the binder writes the activity's package-private
 * fields directly, so this class has to stay in the same package as the activity.
 */
public class CourseLifeActivity$$ViewBinder<T extends CourseLifeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when an id is missing from the
        // source, so every id listed here must exist in the activity's layout. castView then
        // converts the found view to the type of the field it is stored in.
        View view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.ly_grade, "field 'lyGrade'");
        target.lyGrade = finder.castView(view, R.id.ly_grade, "field 'lyGrade'");
        view = finder.findRequiredView(source, R.id.ry_student, "field 'ryStudent'");
        target.ryStudent = finder.castView(view, R.id.ry_student, "field 'ryStudent'");
        view = finder.findRequiredView(source, R.id.ry_grade, "field 'ryGrade'");
        target.ryGrade = finder.castView(view, R.id.ry_grade, "field 'ryGrade'");
        view = finder.findRequiredView(source, R.id.ry_subject, "field 'rySubject'");
        target.rySubject = finder.castView(view, R.id.ry_subject, "field 'rySubject'");
        view = finder.findRequiredView(source, R.id.ry_sort, "field 'rySort'");
        target.rySort = finder.castView(view, R.id.ry_sort, "field 'rySort'");
        view = finder.findRequiredView(source, R.id.ry_screen, "field 'ryScreen'");
        target.ryScreen = finder.castView(view, R.id.ry_screen, "field 'ryScreen'");
        view = finder.findRequiredView(source, R.id.ly_message, "field 'lyMessage'");
        target.lyMessage = finder.castView(view, R.id.ly_message, "field 'lyMessage'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
        target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
        view = finder.findRequiredView(source, R.id.ly_sort, "field 'lySort'");
        target.lySort = finder.castView(view, R.id.ly_sort, "field 'lySort'");
        view = finder.findRequiredView(source, R.id.ly_screen, "field 'lyScreen'");
        target.lyScreen = finder.castView(view, R.id.ly_screen, "field 'lyScreen'");
        // Only tv_all, tv_sort and tv_screen get a click listener as well as a field. All three
        // listeners call the same onViewClicked, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
        // DebouncingOnClickListener ignores a second click that arrives before the main thread has
        // handled the first one, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
        target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
        target.tvScreen = finder.castView(view, R.id.tv_screen, "field 'tvScreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Each field that bind assigned is set back to null here. The click listeners are not
        // removed; they stay attached to the views themselves.
        target.recycler = null;
        target.refresh = null;
        target.lyGrade = null;
        target.ryStudent = null;
        target.ryGrade = null;
        target.rySubject = null;
        target.rySort = null;
        target.ryScreen = null;
        target.lyMessage = null;
        target.tvMessage = null;
        target.lySort = null;
        target.lyScreen = null;
        target.tvAll = null;
        target.tvSort = null;
        target.tvScreen = null;
    }
}
