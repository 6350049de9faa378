package com.taltetix.derun.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

// Generated code from Butter Knife. Do not modify!
public class VideoDialog$$ViewBinder<T extends com.taltetix.derun.dialog.VideoDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the quoted description if the
   * layout lacks that id. The view is then cast and stored in the dialog's field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialog_name, "field 'tvDialogName'");
    target.tvDialogName = finder.castView(view, R.id.tv_dialog_name, "field 'tvDialogName'");
    view = finder.findRequiredView(source, R.id.tv_dialog_money, "field 'tvDialogMoney'");
    target.tvDialogMoney = finder.castView(view, R.id.tv_dialog_money, "field 'tvDialogMoney'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    // The description names both the field and the click method, because this one view serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.tv_dialog_parent, "field 'tvDialogParent' and method 'onViewClicked'");
    target.tvDialogParent = finder.castView(view, R.id.tv_dialog_parent, "field 'tvDialogParent'");
    // Debounced listener, so rapid repeat taps do not reach onViewClicked more than once in a
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The pay row gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ry_pay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the four view fields are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvDialogName = null;
    target.tvDialogMoney = null;
    target.recycler = null;
    target.tvDialogParent = null;
  }
}
