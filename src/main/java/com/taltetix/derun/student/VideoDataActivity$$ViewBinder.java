/*
 * Wires the course video screen to its layout. bind looks up eight views by id in the given
 * source, casts each one to its field type and stores it on the activity. It also gives three of
 * those views click listeners that all forward to the same onViewClicked method. unbind clears the
 * eight fields again, so the activity must not use them after unbinding.
 */
package com.taltetix.derun.student;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;
import com.taltetix.first.custom.PagerSlidingTabStrip;

public class VideoDataActivity$$ViewBinder<T extends VideoDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source, and the quoted text
        // names the field in that error. A layout lacking any of these ids therefore fails here
        // rather than later with a null field.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tab_strip, "field 'tabStrip'");
        target.tabStrip = finder.castView(view, R.id.tab_strip, "field 'tabStrip'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.ly_sure_buy, "field 'lySureBuy'");
        target.lySureBuy = finder.castView(view, R.id.ly_sure_buy, "field 'lySureBuy'");
        // This view serves both as a field and as a click source, hence the combined description;
        // the same local view then receives the listener just after the cast.
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        // Debouncing listeners filter out rapid repeated clicks, so a quick double tap on these
        // buttons triggers onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sure_parent, "field 'tvSureParent' and method 'onViewClicked'");
        target.tvSureParent = finder.castView(view, R.id.tv_sure_parent, "field 'tvSureParent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sure_buy, "field 'tvSureBuy' and method 'onViewClicked'");
        target.tvSureBuy = finder.castView(view, R.id.tv_sure_buy, "field 'tvSureBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tabStrip = null;
        target.pager = null;
        target.ivHead = null;
        target.lySureBuy = null;
        target.ivRight = null;
        target.tvSureParent = null;
        target.tvSureBuy = null;
    }
}
