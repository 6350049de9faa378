/*
 * Pair of no-argument callbacks, one to reload a list and one to load more.
 */
package com.taltetix.first.inter;

public interface ReFresh {
    void onRefresh();

    void onLoadMore();
}
