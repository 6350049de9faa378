/*
 * Binds the eight views of a QuestionDataActivity by id. Taps on tv_sure_parent and tv_sure_buy
 * both go to the single onViewClicked(View), which tells them apart by the id of the view it
 * receives. unbind sets every field that bind assigned back to null.
 */
package com.taltetix.derun.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

public class QuestionDataActivity$$ViewBinder<T extends com.taltetix.derun.question.QuestionDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    view = finder.findRequiredView(source, R.id.ly_title, "field 'lyTitle'");
    target.lyTitle = finder.castView(view, R.id.ly_title, "field 'lyTitle'");
    view = finder.findRequiredView(source, R.id.web_content, "field 'webContent'");
    target.webContent = finder.castView(view, R.id.web_content, "field 'webContent'");
    // This lookup fails if the layout lacks tv_sure_parent. Its error text names both the field
    // and onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_sure_parent, "field 'tvSureParent' and method 'onViewClicked'");
    target.tvSureParent = finder.castView(view, R.id.tv_sure_parent, "field 'tvSureParent'");
    // Each button gets its own debouncing listener but passes on the tapped view, so the
    // activity's switch on getId chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure_buy, "field 'tvSureBuy' and method 'onViewClicked'");
    target.tvSureBuy = finder.castView(view, R.id.tv_sure_buy, "field 'tvSureBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ly_sure_buy is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.ly_sure_buy, "field 'lySureBuy'");
    target.lySureBuy = finder.castView(view, R.id.ly_sure_buy, "field 'lySureBuy'");
  }

  /**
   * Clears all eight fields to null. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvMoney = null;
    target.tvSum = null;
    target.lyTitle = null;
    target.webContent = null;
    target.tvSureParent = null;
    target.tvSureBuy = null;
    target.lySureBuy = null;
  }
}
