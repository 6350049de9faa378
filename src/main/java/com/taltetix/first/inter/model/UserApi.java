/*
 * Implements the data source by posting form requests through the shared OkGo manager and passing
 * the results to a SourceCallback. Each method wraps the reply in a UserCallback, which handles
 * the loading dialog. It then maps a parsed reply to success or arraySuccess, and a failure to
 * fail. The Context passed in must be an Activity, because each call casts it for the dialog; any
 * other Context throws ClassCastException.
 */
package com.taltetix.first.inter.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lzy.okgo.model.Response;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.network.OkGoManager;
import com.taltetix.first.network.UserCallback;

import java.util.HashMap;
import java.util.List;

public class UserApi implements UserDataSource {

    @Override
    public void getUser(String url, HashMap<String, String> params, boolean loading, boolean loadBg, Context context,
                        final SourceCallback callback) {
        // Single-object reply; loading and loadBg decide whether the dialog appears and which
        // background it gets.
        OkGoManager.getOkGoManager().postData(url, params, new UserCallback<DataSource<UserData>>((Activity) context, loading, loadBg) {
            @Override
            public void onSuccess(Response<DataSource<UserData>> response) {
                callback.success(response.body());
            }

            @Override
            public void onError(Response<DataSource<UserData>> response) {
                Log.e("ContentValues", "onError: 错误" + response.message() + ">>>>>>>" + response.getException());
                // Reports the HTTP status code as text, so 500 becomes "500", while the other two
                // methods report the response message instead.
                callback.fail(response.code() + "");
            }
        });
    }

    @Override
    public void getUserList(String url, HashMap<String, String> params, boolean loading, boolean loadBg, Context context,
                            final SourceCallback callback) {
        OkGoManager.getOkGoManager().postData(url, params, new UserCallback<DataSource<List<UserData>>>((Activity) context, loading, loadBg) {
            @Override
            public void onSuccess(Response<DataSource<List<UserData>>> response) {
                callback.arraySuccess(response.body());
            }

            @Override
            public void onError(Response<DataSource<List<UserData>>> response) {
                // Calling super runs the base error handling, which in UserCallback also dismisses
                // the dialog.
                super.onError(response);
                Log.e("ContentValues", "onError: 我进来了");
                callback.fail(response.message());
            }
        });
    }

    @Override
    public void getImage(String url, String key, String file, HashMap<String, String> params, Context context,
                         final SourceCallback callback) {
        // Uploads with no dialog, since both flags are fixed to false here.
        OkGoManager.getOkGoManager().postImage(url, key, params, file, new UserCallback<DataSource<UserData>>((Activity) context, false, false) {
            @Override
            public void onSuccess(Response<DataSource<UserData>> response) {
                callback.success(response.body());
            }

            @Override
            public void onError(Response<DataSource<UserData>> response) {
                super.onError(response);
                callback.fail(response.message());
            }
        });
    }
}
