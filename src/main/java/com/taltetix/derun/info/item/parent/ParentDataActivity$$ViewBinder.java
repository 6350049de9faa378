/*
 * Binds ParentDataActivity's avatar, name, phone, school, class and id views and the student-info
 * container. It then attaches debouncing listeners to the validate and refuse buttons, and both
 * call onViewClicked. Each lookup must succeed, because findRequiredView throws when the layout
 * has no view with that id. castView then casts the view to the field's declared type, which for
 * ivHead is a CircleImageView.
 */
package com.taltetix.derun.info.item.parent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ParentDataActivity$$ViewBinder<T extends ParentDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.ly_student, "field 'lyStudent'");
    target.lyStudent = finder.castView(view, R.id.ly_student, "field 'lyStudent'");
    // Both buttons share one target method, and the activity chooses the request type from the
    // tapped view's id.
    view = finder.findRequiredView(source, R.id.tv_validate, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refuse, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind drops the seven field references but leaves the listeners set on the two buttons.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSchool = null;
    target.tvClass = null;
    target.tvId = null;
    target.lyStudent = null;
  }
}
