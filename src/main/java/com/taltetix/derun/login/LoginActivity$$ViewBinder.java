/*
 * Connects LoginActivity's layout to its fields and click handler. bind finds each required view
 * in source and fails with its description string if the view is absent. It casts seven views into
 * fields and gives seven views a debouncing click listener that forwards to onViewClicked, where
 * the view id picks the action. unbind nulls the same seven fields.
 */
package com.taltetix.derun.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup, so each listener is attached before the next
        // findRequiredView replaces it.
        View view;
        // et_phone and et_code get no click listener here; LoginActivity attaches its own text and
        // focus listeners to them in initView.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        // The code button is kept as a field because StartTime is built on tvCode.
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_role is stored so the picked role can be shown in it and read back as the third
        // required value.
        view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole' and method 'onViewClicked'");
        target.tvRole = finder.castView(view, R.id.tv_role, "field 'tvRole'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_agreement is stored so initView can set the HTML agreement text on it.
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_last is stored because LoginHelp.upLast changes its background and enabled state.
        view = finder.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
        target.tvLast = finder.castView(view, R.id.tv_last, "field 'tvLast'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_login_zc is stored so the login/register toggle can make it visible and change its
        // label.
        view = finder.findRequiredView(source, R.id.tv_login_zc, "field 'tv_login_zc' and method 'onViewClicked'");
        target.tv_login_zc = finder.castView(view, R.id.tv_login_zc, "field 'tv_login_zc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_qq and tv_wx only get listeners; no field holds either of them.
        view = finder.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_wx, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the seven fields are cleared; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.etPhone = null;
        target.etCode = null;
        target.tvCode = null;
        target.tvRole = null;
        target.tvAgreement = null;
        target.tvLast = null;
        target.tv_login_zc = null;
    }
}
