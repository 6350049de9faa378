/*
 * Binds ParentFragment's title, tab strip and pager to its fields, with findRequiredView failing
 * on any missing id. No click listeners are set, and unbind clears the three fields.
 */
package com.taltetix.derun.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltetix.derun.R;
import com.taltetix.first.custom.PagerSlidingTabStrip;

public class ParentFragment$$ViewBinder<T extends ParentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tab_strip, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.tab_strip, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Only the three fields from bind are cleared.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tabStrip = null;
    target.pager = null;
  }
}
