/*
 * A mutable bean of six text fields with getters and setters; getItemType fixes its row type. As
 * an AbstractExpandableItem of Person, it can hold Person rows as its sub items.
 */
package com.taltetix.first.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.taltetix.first.adapter.ExpandableItemAdapter;

/**
 * A lesson row (item type 1) under a Friend chapter. startTime and endTime are epoch seconds as
 * text.
 */
public class FriendItem extends AbstractExpandableItem<Person> implements MultiItemEntity {
    private String name;
    private String video_url;
    private String roomId;
    private String url;
    private String startTime;
    private String endTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setDuration(String duration) {
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Raw text. To show it, parse it to a long and pass that to Help.formatEpochSeconds, which
     * multiplies by 1000 to get milliseconds. Long.parseLong throws on null or non-numeric text.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public int getItemType() {
        // Constant, whatever the data holds.
        return ExpandableItemAdapter.TYPE_LEVEL_1;
    }
}
