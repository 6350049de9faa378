package com.taltetix.first.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * A list of downloads. A subclass's convert tags each row's item view with its download's tag, so
 * a ListDownloadListener refreshes only the row of its own download.
 */
public abstract class DownloadAdapter<T> extends CommonAdapter<T> {

    public DownloadAdapter(int subscript, Context context, int layoutId, ArrayList<T> data, ArrayList<Integer> clickIds) {
        super(subscript, context, layoutId, data, clickIds);
    }
}
