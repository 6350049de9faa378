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
    DataBind dataBind;

    /**
     * layout, item and PERSON are layout ids for item types 0, 1 and 2. Every entity's item type
     * must be one of these.
     */
    public ExpandableItemAdapter(List<MultiItemEntity> data, Context context, int layout, int item, int PERSON, DataBind dataBind) {
        super(data);
        addItemType(TYPE_LEVEL_0, layout);
        addItemType(TYPE_LEVEL_1, item);
        addItemType(TYPE_PERSON, PERSON);
        this.context = context;
        this.dataBind = dataBind;
    }

    @Override
    protected void convert(final ExViewHolder holder, final MultiItemEntity item) {
        // All binding is delegated, so dataBind must not be null.
        dataBind.onBinding(holder, item);
    }
}
