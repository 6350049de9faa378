// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter: told when a pull-down refresh or a
// pull-up load-more starts; both do nothing unless overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
