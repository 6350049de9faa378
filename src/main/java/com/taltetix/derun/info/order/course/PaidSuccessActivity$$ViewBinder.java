/*
 * Connects PaidSuccessActivity to its layout. bind looks up the icon, name and message views in
 * source by id and stores them in the target's fields. unbind clears the same three fields so the
 * activity stops holding the views.
 */
package com.taltetix.derun.info.order.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltetix.derun.R;

public class PaidSuccessActivity$$ViewBinder<T extends PaidSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when an id is absent, so the layout must contain all three ids.
        // castView converts each view to its field's declared type.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
        target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    }

    @Override
    public void unbind(T target) {
        // Only the references are dropped; the views themselves are not touched.
        target.ivIcon = null;
        target.tvName = null;
        target.tvMessage = null;
    }
}
