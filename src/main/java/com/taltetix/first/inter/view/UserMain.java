/*
 * View contract that a presenter reads request inputs from and reports outcomes to; T is the
 * single-record result type and Y the list result type.
 */
package com.taltetix.first.inter.view;

import java.util.HashMap;

public interface UserMain<T, Y> {

    boolean LoadBg();

    boolean Loading();

    HashMap<String, String> getHashMap();

    void success(T data);

    void arraySuccess(Y data);

    void error(String string);

    void failed(String string);

    void getNull(String string);

    boolean finishActivity();

    String getUrl();

    String getKey();

    String getFile();
}
