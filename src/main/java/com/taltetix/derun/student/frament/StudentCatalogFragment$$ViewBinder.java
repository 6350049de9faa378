/*
 * Binds the fragment's RecyclerView by its id into the target's recycler field, and unbind clears
 * that field back to null.
 */
package com.taltetix.derun.student.frament;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.taltetix.derun.R;

public class StudentCatalogFragment$$ViewBinder<T extends StudentCatalogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the fragment stop holding the old view once its layout is torn
    // down.
    target.recycler = null;
  }
}
