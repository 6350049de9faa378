/*
 * Contract for fetching user data asynchronously. Each request method reports back through a
 * SourceCallback: success for one record, arraySuccess for a list, or fail with an error text.
 */
package com.taltetix.first.inter.model;

import android.content.Context;

import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;

import java.util.HashMap;
import java.util.List;

public interface UserDataSource {
    interface SourceCallback{
        void success(DataSource<UserData> user);

        void arraySuccess(DataSource<List<UserData>> user);

        void fail(String error);
    }

    void getUser(String url, HashMap<String,String> params, boolean loading, boolean loadBg, Context context,SourceCallback callback);

    void getUserList(String url, HashMap<String,String>params, boolean loading, boolean loadBg, Context context,SourceCallback callback);

    /**
     * key names the multipart field that carries the file found at path file.
     */
    void getImage(String url, String key, String file, HashMap<String,String>params, Context context,SourceCallback callback);
}
