package com.taltetix.first.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.taltetix.first.adapter.ExpandableItemAdapter;

/**
 * A chapter row (item type 0) of the expandable course list; its sub items are FriendItem lessons.
 */
public class Friend extends AbstractExpandableItem<FriendItem> implements MultiItemEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_LEVEL_0;
    }
}
