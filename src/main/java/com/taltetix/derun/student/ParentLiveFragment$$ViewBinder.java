/*
 * Binds four views of ParentLiveFragment to its fields and sends clicks on three layouts to its
 * onViewClicked method, using ButterKnife. bind looks up each id in source, casts the view to the
 * field's type and stores it on target; unbind clears those same four fields.
 */
package com.taltetix.derun.student;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

/**
 * T must be ParentLiveFragment or a subclass, since bind writes its fields and calls its
 * onViewClicked directly.
 */
public class ParentLiveFragment$$ViewBinder<T extends com.taltetix.derun.student.ParentLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the
    // member in that error, so each bound id must exist in the layout.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_ry_title, "field 'tvRyTitle'");
    target.tvRyTitle = finder.castView(view, R.id.tv_ry_title, "field 'tvRyTitle'");
    // All three click listeners call the same onViewClicked, which tells the layouts apart by view
    // id; DebouncingOnClickListener drops clicks that arrive before the current one has been
    // handled.
    view = finder.findRequiredView(source, R.id.ly_high, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_middle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_primary, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.refresh = null;
    target.recycler = null;
    target.banner = null;
    target.tvRyTitle = null;
  }
}
