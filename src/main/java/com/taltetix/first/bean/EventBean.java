/*
 * A plain mutable bean of thirteen properties, each with a getter and a setter and no other logic.
 * A sender sets the few it means and posts the object, and a receiver tests the ones it knows.
 * Nothing is checked or copied on the way in or out.
 */
package com.taltetix.first.bean;

/**
 * The one EventBus event that carries every cross-screen change. Each screen reads only the
 * properties it knows; the rest keep their defaults.
 */
public class EventBean {
    /**
     * Every int property here except lastIndex starts at 0, so a receiver cannot tell an unset
     * value from one set to 0. A sender that needs a signal must use a non-zero value.
     */
    private int select;
    private String selectName;
    private String selectId;
    private int selectMe;
    private int add;
    private int refresh;
    /**
     * String properties stay null when unset, so a receiver must null-check them before use.
     */
    private String headUrl;
    private String userName;
    private String phone;
    private String wx;
    private String wxName;
    /**
     * -1 means "no answer moved on": WriteActivity advances its pager only for values above -1.
     */
    private int lastIndex = -1;
    private int max;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public int getSelectMe() {
        return selectMe;
    }

    public void setSelectMe(int selectMe) {
        this.selectMe = selectMe;
    }

    public int getAdd() {
        return add;
    }

    public void setAdd(int add) {
        this.add = add;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * Any value from 0 up makes WriteActivity act on it; an event that never calls this keeps -1.
     */
    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
