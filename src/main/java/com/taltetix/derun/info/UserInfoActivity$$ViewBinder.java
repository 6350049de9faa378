/*
 * Connects UserInfoActivity's view fields and click handler to its inflated layout. bind looks up
 * each view by id in source through the finder, casts it into the matching field on target, and
 * gives six clickable views a listener that forwards to target.onViewClicked. unbind later clears
 * the fields. The activity's onViewClicked tells these views apart by id, so every listener here
 * can share one method.
 */
package com.taltetix.derun.info;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be UserInfoActivity or a subclass, since only the activity's package-visible fields and
 * its onViewClicked are touched.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout lacking any of these ids fails here in bind instead of leaving a null field to crash
    // later.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_xin, "field 'tvXin'");
    target.tvXin = finder.castView(view, R.id.tv_xin, "field 'tvXin'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_school_name, "field 'etSchoolName'");
    target.etSchoolName = finder.castView(view, R.id.et_school_name, "field 'etSchoolName'");
    view = finder.findRequiredView(source, R.id.et_studentId, "field 'etStudentId'");
    target.etStudentId = finder.castView(view, R.id.et_studentId, "field 'etStudentId'");
    // The description names both the field and the method because this one view is stored in a
    // field and also wired for clicks.
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onViewClicked'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap on a picker or on save does not run the handler twice.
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
    view = finder.findRequiredView(source, R.id.et_class, "field 'etClass'");
    target.etClass = finder.castView(view, R.id.et_class, "field 'etClass'");
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onViewClicked'");
    target.tvWx = finder.castView(view, R.id.tv_wx, "field 'tvWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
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
    // ry_head and ry_phone have no fields; only their listeners are set, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.ry_head, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ry_phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.tvPhone = null;
    target.tvXin = null;
    target.etRealName = null;
    target.etSchoolName = null;
    target.etStudentId = null;
    target.tvGrade = null;
    target.tvClass = null;
    target.etClass = null;
    target.tvWx = null;
    target.tvRight = null;
    target.ly_school_name = null;
    target.ly_school_no = null;
    target.ly_school_grade = null;
    target.ly_class_name = null;
  }
}
