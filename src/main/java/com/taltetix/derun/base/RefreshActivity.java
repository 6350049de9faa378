/*
 * Adds empty pull-to-refresh and load-more hooks to RecyclerActivity.
 */
package com.taltetix.derun.base;

import com.taltetix.first.inter.ReFresh;

public abstract class RefreshActivity<T, Y, J> extends RecyclerActivity<T, Y, J> implements ReFresh {


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
