/*
 * Connects AddressDataActivity's fields and click handler to views in the source layout. bind
 * looks up each required view by id and casts it into the matching target field. It then attaches
 * a debouncing listener to the region row, the street row and the keep button, and all three
 * forward to onViewClicked. unbind nulls only the six field references, so the target must not
 * touch those views afterwards; the click listeners stay on the views.
 */
package com.taltetix.derun.info.item.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

public class AddressDataActivity$$ViewBinder<T extends AddressDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id, so every id
    // bound here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.et_consignee, "field 'etConsignee'");
    target.etConsignee = finder.castView(view, R.id.et_consignee, "field 'etConsignee'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion'");
    target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
    view = finder.findRequiredView(source, R.id.tv_street, "field 'tvStreet'");
    target.tvStreet = finder.castView(view, R.id.tv_street, "field 'tvStreet'");
    view = finder.findRequiredView(source, R.id.et_detailed, "field 'etDetailed'");
    target.etDetailed = finder.castView(view, R.id.et_detailed, "field 'etDetailed'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'ivDefault'");
    target.ivDefault = finder.castView(view, R.id.iv_default, "field 'ivDefault'");
    // The three clickable views share one handler, and the activity tells them apart by view id;
    // DebouncingOnClickListener filters rapid repeat taps before calling it.
    view = finder.findRequiredView(source, R.id.ry_region, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ry_street, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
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
    target.etConsignee = null;
    target.etPhone = null;
    target.tvRegion = null;
    target.tvStreet = null;
    target.etDetailed = null;
    target.ivDefault = null;
  }
}
