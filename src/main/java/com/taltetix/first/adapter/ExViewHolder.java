/*
 * View holder that runs AutoUtils.autoSize over each item view as it is built.
 */
package com.taltetix.first.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

public class ExViewHolder extends BaseViewHolder {
    public ExViewHolder(View view) {
        super(view);
        AutoUtils.autoSize(view);
    }
}
