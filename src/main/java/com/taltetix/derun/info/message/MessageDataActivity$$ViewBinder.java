/*
 * Binds MessageDataActivity's three text views. bind looks each one up by id as a required view
 * and casts it into the target's field, and unbind sets all three fields back to null.
 */
package com.taltetix.derun.info.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltetix.derun.R;

public class MessageDataActivity$$ViewBinder<T extends com.taltetix.derun.info.message.MessageDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the given description.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
