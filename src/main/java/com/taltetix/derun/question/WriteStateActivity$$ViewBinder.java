/*
 * Looks up the three views WriteStateActivity shows (the title text, the result grid and the score
 * text) and stores them in its fields. unbind clears the same three fields. No click handlers are
 * attached.
 */
package com.taltetix.derun.question;

import android.view.View;

import com.taltetix.derun.R;

public class WriteStateActivity$$ViewBinder<T extends com.taltetix.derun.question.WriteStateActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with this description if the layout has no view with the id.
        view = finder.findRequiredView(source, R.id.tv_content_answer, "field 'tvContentAnswer'");
        target.tvContentAnswer = finder.castView(view, R.id.tv_content_answer, "field 'tvContentAnswer'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
        target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
    }

    @Override public void unbind(T target) {
        target.tvContentAnswer = null;
        target.recycler = null;
        target.tvSum = null;
    }
}
