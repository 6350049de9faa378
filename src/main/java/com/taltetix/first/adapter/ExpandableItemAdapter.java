/*
 * A list adapter with three item types, whose layouts the caller supplies. Each item's type picks
 * its layout, and all binding for every type is passed to a single DataBind callback.
 */
package com.taltetix.first.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.taltetix.first.inter.DataBind;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, ExViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_PERSON = 2;
    Context context;
    /**
     * Called for every item with no null check, so it must be set through the constructor.
     */
    DataBind dataBind;

    /**
     * level0Layout, level1Layout and personLayout are layout ids for item types 0, 1 and 2. Every entity's item type
     * must be one of these.
     */
    public ExpandableItemAdapter(List<MultiItemEntity> data, Context context, int level0Layout, int level1Layout, int personLayout, DataBind dataBind) {
        super(data);
        // Maps each type constant to its layout; an entity reporting any other type has no layout
        // here.
        addItemType(TYPE_LEVEL_0, level0Layout);
        addItemType(TYPE_LEVEL_1, level1Layout);
        addItemType(TYPE_PERSON, personLayout);
        this.context = context;
        this.dataBind = dataBind;
    }

    @Override
    protected void convert(final ExViewHolder holder, final MultiItemEntity item) {
        // The holder and item are passed through without a type check, so the callback must check
        // the item type itself.
        dataBind.onBinding(holder, item);
    }
}
