/*
 * Fills the four view fields of a CourseAllFragment from a root view and clears them again, so the
 * fragment can reach its list, refresh layout and empty-message views through plain fields.
 */
package com.taltetix.derun.info.order.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.R;

public class CourseAllFragment$$ViewBinder<T extends CourseAllFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView and cast to the field's type; the quoted names only
   * label the error raised for a missing or mistyped view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.ly_message, "field 'lyMessage'");
    target.lyMessage = finder.castView(view, R.id.ly_message, "field 'lyMessage'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.recycler = null;
    target.refresh = null;
    target.lyMessage = null;
    target.tvMessage = null;
  }
}
