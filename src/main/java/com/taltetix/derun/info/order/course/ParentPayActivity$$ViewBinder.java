/*
 * Connects ParentPayActivity to its layout. bind stores the avatar, content, money and list views
 * in the target's fields and sends clicks on the confirm view to onViewClicked. unbind clears the
 * four fields.
 */
package com.taltetix.derun.info.order.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taltetix.derun.R;
import com.taltetix.derun.custom.MyRecyclerView;

public class ParentPayActivity$$ViewBinder<T extends ParentPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The ivHead field is filled from R.id.iv_pic rather than R.id.iv_head, matching the @Bind
        // annotation on that field.
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_pic, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // finished dispatching. A quick double tap therefore calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are released; the click listener stays attached to the confirm view.
        target.ivHead = null;
        target.tvContent = null;
        target.tvMoney = null;
        target.recycler = null;
    }
}
