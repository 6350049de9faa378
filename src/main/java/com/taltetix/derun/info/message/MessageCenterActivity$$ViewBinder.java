/*
 * Connects MessageCenterActivity to its layout through ButterKnife's ViewBinder. bind finds each
 * view by id in source and casts it into the matching field of the target. For tv_right, tv_left,
 * ly_sign and ly_delete, it also installs a click listener that forwards to the target's
 * onViewClicked. unbind clears the eight view fields so the activity stops holding them, but the
 * click listeners stay on the views.
 */
package com.taltetix.derun.info.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

public class MessageCenterActivity$$ViewBinder<T extends com.taltetix.derun.info.message.MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast and listener must be set before the next
    // lookup replaces it.
    View view;
    // findRequiredView throws with this description when the id is absent, so a layout without
    // tv_right fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.ry_delete, "field 'ryDelete'");
    target.ryDelete = finder.castView(view, R.id.ry_delete, "field 'ryDelete'");
    view = finder.findRequiredView(source, R.id.ly_message, "field 'lyMessage'");
    target.lyMessage = finder.castView(view, R.id.ly_message, "field 'lyMessage'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    // ly_sign and ly_delete get only a listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.ly_sign, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvRight = null;
    target.tvLeft = null;
    target.recycler = null;
    target.tvSign = null;
    target.tvDelete = null;
    target.ryDelete = null;
    target.lyMessage = null;
    target.tvMessage = null;
  }
}
