/*
 * Attaches the order-detail layout's views to CourseDataActivity's fields and sends clicks on four
 * of them to its onViewClicked. bind looks up each id and casts the view to the field's type. For
 * tv_order, tv_pay, tv_paid and tv_delete it also sets a debouncing click listener. All four
 * listeners call the same handler, which tells them apart by view id. unbind nulls the fields
 * again, so it should only run once the activity no longer touches its views.
 */
package com.taltetix.derun.info.order.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;

public class CourseDataActivity$$ViewBinder<T extends CourseDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused: each lookup overwrites it, so every listener below
        // goes onto the view found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.iv_pay, "field 'ivPay'");
        target.ivPay = finder.castView(view, R.id.iv_pay, "field 'ivPay'");
        view = finder.findRequiredView(source, R.id.tv_ke, "field 'tvKe'");
        target.tvKe = finder.castView(view, R.id.tv_ke, "field 'tvKe'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        // For click targets the description names both the field and the method, so a missing view
        // reports both.
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
        target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled its
        // posted re-enable, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ly_proposer, "field 'lyProposer'");
        target.lyProposer = finder.castView(view, R.id.ly_proposer, "field 'lyProposer'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_proposer, "field 'tvProposer'");
        target.tvProposer = finder.castView(view, R.id.tv_proposer, "field 'tvProposer'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view = finder.findRequiredView(source, R.id.tv_paid, "field 'tvPaid' and method 'onViewClicked'");
        target.tvPaid = finder.castView(view, R.id.tv_paid, "field 'tvPaid'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls all sixteen fields that bind assigned, one for one.
     */
    @Override
    public void unbind(T target) {
        target.ivPay = null;
        target.tvKe = null;
        target.tvTime = null;
        target.ivHead = null;
        target.tvContent = null;
        target.tvMoney = null;
        target.recycler = null;
        target.tvOrder = null;
        target.tvPay = null;
        target.lyProposer = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvProposer = null;
        target.ivPic = null;
        target.tvPaid = null;
        target.tvDelete = null;
    }
}
