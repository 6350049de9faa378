/*
 * Binds the MineFragment layout's views to the fragment's fields and sends three of them to its
 * one click handler. bind finds each id with findRequiredView, which fails if the id is missing,
 * and castView casts the view to the field's type. The message row and the two order buttons get a
 * DebouncingOnClickListener that passes the clicked view to onViewClicked, which then switches on
 * the view's id. unbind sets the nine assigned fields back to null so the fragment holds no views
 * once it is released.
 */
package com.taltetix.derun.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.ry_select, "field 'rySelect'");
    target.rySelect = finder.castView(view, R.id.ry_select, "field 'rySelect'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_buy_message, "field 'tvBuyMessage'");
    target.tvBuyMessage = finder.castView(view, R.id.tv_buy_message, "field 'tvBuyMessage'");
    view = finder.findRequiredView(source, R.id.tv_course_message, "field 'tvCourseMessage'");
    target.tvCourseMessage = finder.castView(view, R.id.tv_course_message, "field 'tvCourseMessage'");
    // The message row is both a field and a click target, so the view found here is first stored
    // in ryMessage and then given the listener.
    view = finder.findRequiredView(source, R.id.ry_message, "field 'ryMessage' and method 'onViewClicked'");
    target.ryMessage = finder.castView(view, R.id.ry_message, "field 'ryMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_buy and tv_course are looked up only to attach clicks. No field keeps them, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_course, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.rySelect = null;
    target.ivHead = null;
    target.ivBg = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvBuyMessage = null;
    target.tvCourseMessage = null;
    target.ryMessage = null;
  }
}
