/*
 * Connects MessageActivity's views to its fields and its click handler. bind looks up each view by
 * id in the source and casts it into the matching field. It gives tv_grade, tv_class and tv_last
 * debounced click listeners that all forward to onViewClicked. unbind sets the fields back to
 * null. bind has to run before any of these fields is read.
 */
package com.taltetix.derun.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_school_name, "field 'etSchoolName'");
    target.etSchoolName = finder.castView(view, R.id.et_school_name, "field 'etSchoolName'");
    view = finder.findRequiredView(source, R.id.et_studentId, "field 'etStudentId'");
    target.etStudentId = finder.castView(view, R.id.et_studentId, "field 'etStudentId'");
    view = finder.findRequiredView(source, R.id.et_class, "field 'etClass'");
    target.etClass = finder.castView(view, R.id.et_class, "field 'etClass'");
    // This id feeds both a field and the click handler, so the description names both and a lookup
    // failure points at each use.
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onViewClicked'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap cannot
    // start two requests or open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_school_name, "field 'ly_school_name'");
    target.ly_school_name = finder.castView(view, R.id.ly_school_name, "field 'ly_school_name'");
    view = finder.findRequiredView(source, R.id.ly_school_no, "field 'ly_school_no'");
    target.ly_school_no = finder.castView(view, R.id.ly_school_no, "field 'ly_school_no'");
    view = finder.findRequiredView(source, R.id.ly_school_grade, "field 'ly_school_grade'");
    target.ly_school_grade = finder.castView(view, R.id.ly_school_grade, "field 'ly_school_grade'");
    view = finder.findRequiredView(source, R.id.ly_class_name, "field 'ly_class_name'");
    target.ly_class_name = finder.castView(view, R.id.ly_class_name, "field 'ly_class_name'");
    // tv_last is wired only to the click handler and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_last, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the listeners set in bind stay on their views.
    target.etRealName = null;
    target.etSchoolName = null;
    target.etStudentId = null;
    target.etClass = null;
    target.tvGrade = null;
    target.tvClass = null;
    target.ly_school_name = null;
    target.ly_school_no = null;
    target.ly_school_grade = null;
    target.ly_class_name = null;
  }
}
