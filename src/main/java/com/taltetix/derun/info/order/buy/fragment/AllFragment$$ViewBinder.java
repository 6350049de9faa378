/*
 * Looks up the recycler and refresh views by id and stores them in an AllFragment's fields when
 * bind runs. unbind clears both fields so the fragment keeps no references to views from a
 * destroyed layout.
 */
package com.taltetix.derun.info.order.buy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.taltetix.derun.R;

public class AllFragment$$ViewBinder<T extends AllFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field name is passed along so that a missing view fails with a message naming the
        // field it was meant for.
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        target.recycler = null;
        target.refresh = null;
    }
}
