/*
 * Lazy-loading list fragment with a page counter and empty refresh and load-more hooks.
 */
package com.taltetix.derun.base;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.first.inter.ReFresh;

import java.util.ArrayList;

public abstract class BaseRefreshFragment<T, Y, J> extends BaseLazyFragment<T, Y, J> implements ReFresh {
    public int page = 1;

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Page 1 ends a pull-to-refresh and clears array, while any other page ends a load-more and
     * keeps it. When twRefresh is null, array is left untouched.
     */
    public void closeRefresh(TwinklingRefreshLayout twRefresh, int page, ArrayList<?> array) {
        if (twRefresh != null) {
            if (page == 1) {
                twRefresh.finishRefreshing();
                array.clear();
            } else {
                twRefresh.finishLoadmore();
            }
        }
    }
}
