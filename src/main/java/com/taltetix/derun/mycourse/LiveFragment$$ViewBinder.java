/*
 * Connects LiveFragment to its inflated layout: bind looks up six views by id, casts each one to
 * its field's type and stores it on the target. It also gives the previous-week and next-week
 * labels (tv_last, tv_lower) a debounced click listener that forwards to onViewClicked. unbind
 * sets the same six fields back to null, so the fragment holds no views after teardown.
 */
package com.taltetix.derun.mycourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;
import com.taltetix.derun.custom.week.CourseTableTestLayout;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = finder.<TextView>castView(view, R.id.tv_last, "field 'tvLast'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one quick double tap moves the week only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.<TextView>castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_lower, "field 'tvLower' and method 'onViewClicked'");
    target.tvLower = finder.<TextView>castView(view, R.id.tv_lower, "field 'tvLower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_course, "field 'layoutCourse'");
    target.layoutCourse = finder.<CourseTableTestLayout>castView(view, R.id.layout_course, "field 'layoutCourse'");
    view = finder.findRequiredView(source, R.id.ly_message, "field 'lyMessage'");
    target.lyMessage = finder.<LinearLayout>castView(view, R.id.ly_message, "field 'lyMessage'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.<TextView>castView(view, R.id.tv_message, "field 'tvMessage'");
  }

  @Override
  public void unbind(T target) {
    target.tvLast = null;
    target.tvMonth = null;
    target.tvLower = null;
    target.layoutCourse = null;
    target.lyMessage = null;
    target.tvMessage = null;
  }
}
