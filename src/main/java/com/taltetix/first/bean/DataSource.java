package com.taltetix.first.bean;

/**
 * The envelope of every backend answer: {"status": "...", "msg": "...", "data": ...}. Status "0"
 * is success, "1" is empty and any other value is a failure (see UserPresenter).
 */
public class DataSource<T> {
    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
