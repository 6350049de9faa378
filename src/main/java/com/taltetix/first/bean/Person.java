/*
 * Holds only a name; it is a MultiItemEntity but not an expandable item, so it carries no sub
 * items and sits at the deepest level.
 */
package com.taltetix.first.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.taltetix.first.adapter.ExpandableItemAdapter;

/**
 * The innermost row (item type 2) under a FriendItem.
 */
public class Person implements MultiItemEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_PERSON;
    }
}
