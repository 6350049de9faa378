/*
 * Looks up the four views of a MyQuestionActivity by id and casts each into its field. It also
 * gives tv_right a debouncing click listener that calls onViewClicked. unbind sets those same
 * fields back to null, so the activity stops holding the views.
 */
package com.taltetix.derun.question;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

public class MyQuestionActivity$$ViewBinder<T extends com.taltetix.derun.question.MyQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_strip, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.tab_strip, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.ly_pager, "field 'lyPager'");
    target.lyPager = finder.castView(view, R.id.ly_pager, "field 'lyPager'");
    // The description string names both the field and the click method, so a layout without
    // tv_right reports both in the error from findRequiredView.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears exactly the four fields that bind sets. The click listener stays attached to the
   * tv_right view itself.
   */
  @Override public void unbind(T target) {
    target.tabStrip = null;
    target.pager = null;
    target.lyPager = null;
    target.tvRight = null;
  }
}
