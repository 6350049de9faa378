/*
 * Sets LiveActivity's recycler field from the view with id recycler, failing with an exception
 * when that view is missing, and clears the field on unbind so the activity stops holding the
 * view.
 */
package com.taltetix.derun.student.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.taltetix.derun.R;

public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
  }
}
