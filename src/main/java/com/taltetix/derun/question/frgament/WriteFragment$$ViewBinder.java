/*
 * Looks up each view that WriteFragment declares by its layout id, casts it to the field's type
 * and stores it on the fragment. It also sends taps on the confirm-answer view to the fragment's
 * onViewClicked, and later clears every one of those fields.
 */
package com.taltetix.derun.question.frgament;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;
import com.taltetix.derun.custom.MyRecyclerView;

public class WriteFragment$$ViewBinder<T extends WriteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is missing under source, and the quoted text names the field in
   * that error, so bind only works once the fragment's layout has been inflated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content_title, "field 'tvContentTitle'");
    target.tvContentTitle = finder.castView(view, R.id.tv_content_title, "field 'tvContentTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'tvExplain'");
    target.tvExplain = finder.castView(view, R.id.tv_explain, "field 'tvExplain'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv_analysis, "field 'tvAnalysis'");
    target.tvAnalysis = finder.castView(view, R.id.tv_analysis, "field 'tvAnalysis'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_sure_answer, "field 'tvSureAnswer' and method 'onViewClicked'");
    target.tvSureAnswer = finder.castView(view, R.id.tv_sure_answer, "field 'tvSureAnswer'");
    // The debouncing listener ignores further taps until the pending one has been handled, so a
    // quick double tap on the confirm view reaches onViewClicked and submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_analyze, "field 'lyAnalyze'");
    target.lyAnalyze = finder.castView(view, R.id.ly_analyze, "field 'lyAnalyze'");
  }

  /**
   * Sets every field bound above back to null, so fragment code that reads these views after
   * unbind gets null rather than a detached view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvContentTitle = null;
    target.tvContent = null;
    target.tvExplain = null;
    target.recycler = null;
    target.tvAnalysis = null;
    target.tvIndex = null;
    target.tvSureAnswer = null;
    target.lyAnalyze = null;
  }
}
