/*
 * Binds MyParentActivity's name and phone inputs and routes taps on the keep button through a
 * debouncing listener to onViewClicked. unbind clears the two input fields but leaves the listener
 * attached to the button.
 */
package com.taltetix.derun.info.item.parent;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

public class MyParentActivity$$ViewBinder<T extends MyParentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // The keep button is looked up only to attach its listener, so the activity holds no field for
    // it.
    view = finder.findRequiredView(source, R.id.tv_keep, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.etPhone = null;
  }
}
