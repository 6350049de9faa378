/*
 * Sets up a RecyclerView with a layout manager and a CommonAdapter, and passes binding and click
 * events to a BindAdapter. The caller calls boundControl to build the adapter and setBinding to
 * supply the callbacks. Every event carries the subscript given to boundControl, so one
 * BindAdapter can serve several lists.
 */
package com.taltetix.first.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public class RyItem<T> implements CommonAdapter.OnItemClickListener {
    /**
     * Null until setBinding is called; until then binding and all click events are skipped.
     */
    BindAdapter<T> bindAdapter;

    /**
     * The commonAdapter argument is replaced by a new adapter, so callers must keep the returned
     * one.
     */
    public CommonAdapter boundControl(
            ArrayList<Integer> arrayClick,
            CommonAdapter<T> commonAdapter,
            int subscript,
            ArrayList<T> beanList,
            RecyclerView recyclerView,
            Context context,
            boolean scroll,
            int layoutId,
            int spanCount,
            int orientation
    ) {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context, spanCount, orientation, false);
        layoutManager.setScrollEnabled(scroll);
        recyclerView.setLayoutManager(layoutManager);
        commonAdapter = new CommonAdapter<T>(subscript, context, layoutId, beanList, arrayClick) {
            @Override
            public void convert(ViewHolder holder, T bean, int position) {
                // The field is read at each bind, so setBinding can come after boundControl, and
                // rows bound later use it.
                if (bindAdapter != null) {
                    bindAdapter.bind(bean, holder, position, subscript);
                }

            }
        };
        recyclerView.setAdapter(commonAdapter);
        // This object becomes the click listener, so clicks reach whichever BindAdapter is set
        // when they happen.
        commonAdapter.setOnItemClickListener(this);
        return commonAdapter;
    }

    @Override
    public void onItemClick(View v, ViewHolder holder, int position, int subscript) {
        if (bindAdapter != null) {
            bindAdapter.onBindItemClick(v, holder, position,subscript);
        }
    }

    @Override
    public void onItemLongClick(View v, ViewHolder holder, int position, int subscript) {
        if (bindAdapter != null) {
            bindAdapter.onBindItemLongClick(v, holder, position,subscript);
        }
    }

    @Override
    public void onFollowStatusChange(ViewHolder holder, int position, int id, int subscript) {
        if (bindAdapter != null) {
            bindAdapter.onBindFollowStatusChange(holder, position, id,subscript);
        }
    }

    public void setBinding(BindAdapter<T> binding) {
        bindAdapter = binding;
    }

    /**
     * subscript is the value passed to boundControl, returned unchanged in each call.
     */
    public interface BindAdapter<T> {
        void bind(T bean, ViewHolder holder, int position, int subscript);

        void onBindItemClick(View v, ViewHolder holder, int position, int subscript);

        void onBindItemLongClick(View v, ViewHolder holder, int position, int subscript);

        void onBindFollowStatusChange(ViewHolder holder, int position, int id, int subscript);
    }
}
