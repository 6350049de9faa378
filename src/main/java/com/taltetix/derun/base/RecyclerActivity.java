/*
 * Activity base for a single RecyclerView-style list that owns its adapter, item binder, data list
 * and page counter.
 */
package com.taltetix.derun.base;

import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.first.adapter.CommonAdapter;
import com.taltetix.first.adapter.RyItem;
import com.taltetix.first.adapter.ViewHolder;

import java.util.ArrayList;

public abstract class RecyclerActivity<T, Y, J> extends AppActivity<T, Y> implements RyItem.BindAdapter<J> {
    public int page = 1;
    public ArrayList<Integer> arrayClick;
    public CommonAdapter<J> commonAdapter;
    public RyItem<J> ryItem;
    public ArrayList<J> dataList;

    /**
     * Call this before the list fields are used; each call replaces them with new, empty objects
     * and registers this activity as the binder.
     */
    public void instantiation() {
        ryItem = new RyItem<>();
        arrayClick = new ArrayList<>();
        dataList = new ArrayList<>();
        ryItem.setBinding(this);
    }

    @Override
    public void bind(J usersData, ViewHolder viewHolder, int position, int subscript) {

    }

    @Override
    public void onBindItemClick(View v, ViewHolder holder, int position, int subscript) {

    }

    @Override
    public void onBindFollowStatusChange(ViewHolder holder, int position, int id, int subscript) {

    }

    @Override
    public void onBindItemLongClick(View v, ViewHolder holder, int position, int subscript) {

    }

    /**
     * On page 1 the refresh ends and array is cleared so the new results replace the old ones; on
     * any other page load-more ends and items accumulate. With a null layout, nothing happens.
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
