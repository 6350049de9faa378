/*
 * Connects an OpinionActivity's views to its fields and click handler using ButterKnife. Two edit
 * texts are found by id, checked as required, cast and stored on the target. The submit view is
 * only given a debounced click listener that calls onViewClicked.
 */
package com.taltetix.derun.info.item;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

public class OpinionActivity$$ViewBinder<T extends OpinionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
        // tv_submit is looked up only to attach the listener. No field keeps it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Clears just the two edit-text fields. The listener set on tv_submit stays on that view.
     */
    @Override
    public void unbind(T target) {
        target.etTitle = null;
        target.etContent = null;
    }
}
