/*
 * Binds four SetActivity views to fields using ButterKnife. Clicks on tv_out and ry_m both go to
 * onViewClicked(View), which switches on the view id to tell logout from cache clearing.
 */
package com.taltetix.derun.info.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;
import com.suke.widget.SwitchButton;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_m, "field 'tvM'");
        target.tvM = finder.castView(view, R.id.tv_m, "field 'tvM'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
        view = finder.findRequiredView(source, R.id.switch_button, "field 'switchButton'");
        target.switchButton = finder.castView(view, R.id.switch_button, "field 'switchButton'");
        // tv_out is both stored as a field and given a listener, so it is looked up once and used
        // twice.
        view = finder.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
        target.tvOut = finder.castView(view, R.id.tv_out, "field 'tvOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view so the shared handler can branch on its id.
                target.onViewClicked(clickedView);
            }
        });
        // ry_m only needs a click listener, so no field holds it and unbind skips it.
        view = finder.findRequiredView(source, R.id.ry_m, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Nulls each of the four bound fields. The listeners on tv_out and ry_m remain set.
     */
    @Override
    public void unbind(T target) {
        target.tvM = null;
        target.tvCode = null;
        target.switchButton = null;
        target.tvOut = null;
    }
}
