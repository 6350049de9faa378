/*
 * ButterKnife view binder for StudentDataFragment: bind looks up each view by its id in source and
 * stores it in the matching field of target, and unbind sets those fields back to null. Each
 * lookup is required, so a layout lacking any of these ids fails at bind time, with the quoted
 * field name identifying which one.
 */
package com.taltetix.derun.student.frament;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltetix.derun.R;

public class StudentDataFragment$$ViewBinder<T extends StudentDataFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.ly_money, "field 'lyMoney'");
    target.lyMoney = finder.castView(view, R.id.ly_money, "field 'lyMoney'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvFree'");
    target.tvFree = finder.castView(view, R.id.tv_free, "field 'tvFree'");
    view = finder.findRequiredView(source, R.id.v_view, "field 'vView'");
    // A plain View field needs no cast, so the found view is stored directly.
    target.vView = view;
    view = finder.findRequiredView(source, R.id.web_content, "field 'webContent'");
    target.webContent = finder.castView(view, R.id.web_content, "field 'webContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field releases the views once the fragment's layout is gone.
    target.tvTitle = null;
    target.tvMoney = null;
    target.lyMoney = null;
    target.tvSum = null;
    target.tvTime = null;
    target.tvFree = null;
    target.vView = null;
    target.webContent = null;
  }
}
