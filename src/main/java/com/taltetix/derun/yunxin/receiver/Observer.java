/*
 * Single-method event callback for values of type T, marked Serializable.
 */
package com.taltetix.derun.yunxin.receiver;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    public void onEvent(T t);
}
