/*
 * Callback that fills a list row's views from one multi-type item.
 */
package com.taltetix.first.inter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface DataBind {

    void onBinding(BaseViewHolder holder, MultiItemEntity data);
}
