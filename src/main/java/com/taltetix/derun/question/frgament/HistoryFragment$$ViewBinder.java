/*
 * Fills the four view fields of a HistoryFragment from its layout and clears them again. bind
 * finds each id under source and casts it to the field's type. A missing view makes
 * findRequiredView fail and name the quoted field. unbind nulls the same four fields.
 */
package com.taltetix.derun.question.frgament;

import android.view.View;

import butterknife.ButterKnife;

import com.taltetix.derun.R;

public class HistoryFragment$$ViewBinder<T extends com.taltetix.derun.question.frgament.HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Leaves the fragment holding no view references once its views are torn down.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.refresh = null;
    target.lyMessage = null;
    target.tvMessage = null;
  }
}
