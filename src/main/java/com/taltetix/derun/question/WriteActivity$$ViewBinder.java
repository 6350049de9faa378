/*
 * Looks up each view WriteActivity uses by its id in the given source and stores it in the
 * activity's field. Every clickable view gets a listener that forwards to the one onViewClicked
 * method, which then switches on the clicked view's id. bind must run before the activity touches
 * any of these fields. unbind later clears the thirteen stored fields but leaves the click
 * listeners attached to their views.
 */
package com.taltetix.derun.question;

import android.view.View;

import com.taltetix.derun.R;

public class WriteActivity$$ViewBinder<T extends com.taltetix.derun.question.WriteActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error carrying this description if the layout has no view
        // with the id, so every id here must exist in the inflated layout. The one view variable
        // is reused for each lookup in turn.
        view = finder.findRequiredView(source, R.id.iv_draft, "field 'ivDraft' and method 'onViewClicked'");
        target.ivDraft = finder.castView(view, R.id.iv_draft, "field 'ivDraft'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so a quick double tap does not fire two requests. The handler reads
        // target only when a click happens.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer' and method 'onViewClicked'");
        target.ivAnswer = finder.castView(view, R.id.iv_answer, "field 'ivAnswer'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ct_time, "field 'ctTime' and method 'onViewClicked'");
        target.ctTime = finder.castView(view, R.id.ct_time, "field 'ctTime'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // ryWrite and ivMore are only stored in fields; neither gets a click listener here.
        view = finder.findRequiredView(source, R.id.ry_write, "field 'ryWrite'");
        target.ryWrite = finder.castView(view, R.id.ry_write, "field 'ryWrite'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
        // lyMore is both a field and a click source, so the favourite toggle is wired to the row
        // rather than to the ivMore icon.
        view = finder.findRequiredView(source, R.id.ly_more, "field 'lyMore' and method 'onViewClicked'");
        target.lyMore = finder.castView(view, R.id.ly_more, "field 'lyMore'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.ct_time_answer, "field 'ctTimeAnswer'");
        target.ctTimeAnswer = finder.castView(view, R.id.ct_time_answer, "field 'ctTimeAnswer'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.ly_answer_card, "field 'lyAnswerCard'");
        target.lyAnswerCard = finder.castView(view, R.id.ly_answer_card, "field 'lyAnswerCard'");
        // ly_close and tv_result are wired for clicks only. No field keeps them, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ly_close, "method 'onViewClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_result, "method 'onViewClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Nulls exactly the thirteen fields that bind assigned; the views that were bound only for
     * clicks are not touched.
     */
    @Override public void unbind(T target) {
        target.ivDraft = null;
        target.ivAnswer = null;
        target.ctTime = null;
        target.ryWrite = null;
        target.ivMore = null;
        target.lyMore = null;
        target.viewPager = null;
        target.ctTimeAnswer = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.recycler = null;
        target.lyAnswerCard = null;
    }
}
