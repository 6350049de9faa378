/*
 * Binds ParentAddActivity's recycler, the empty-state container lyMessage and its text tvMessage.
 * No click listeners are attached here, because row taps go through the recycler adapter.
 */
package com.taltetix.derun.info.item.parent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltetix.derun.R;

public class ParentAddActivity$$ViewBinder<T extends ParentAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.ly_message, "field 'lyMessage'");
    target.lyMessage = finder.castView(view, R.id.ly_message, "field 'lyMessage'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.lyMessage = null;
    target.tvMessage = null;
  }
}
