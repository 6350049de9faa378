/*
 * Presenter that reads request inputs from a UserMain view, sends them through a UserApi data
 * source and routes the replies back to the view. Each callback first checks finishActivity and
 * drops the reply when it returns true. Otherwise the reply's status string picks the view method:
 * "0" for success, "1" for getNull, anything else for failed. Transport failures go to error. The
 * context must be an Activity, because UserApi casts it.
 */
package com.taltetix.first.inter.presenter;

import android.content.Context;
import android.util.Log;

import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.inter.model.UserApi;
import com.taltetix.first.inter.model.UserDataSource;
import com.taltetix.first.inter.view.UserMain;

import java.util.List;

public class UserPresenter extends MainPresenter {
    /**
     * View that supplies the URL, parameters and flags, and receives every result.
     */
    UserMain userView;
    UserDataSource dataSource;
    Context context;

    public UserPresenter(UserMain userView, Context context) {
        this.userView = userView;
        this.context = context;
        // The data source is fixed to UserApi rather than passed in.
        this.dataSource = new UserApi();
    }

    @Override
    public void getUser() {
        dataSource.getUser(userView.getUrl(), userView.getHashMap(), userView.Loading(), userView.LoadBg(), context, new UserDataSource.SourceCallback() {
            @Override
            public void success(DataSource<UserData> user) {
                // A true finishActivity drops the reply entirely; getStatus must be non-null here,
                // since equals is called on it.
                if (!userView.finishActivity()) {
                    if (user.getStatus().equals("0")) {
                        userView.success(user);
                    } else if (user.getStatus().equals("1")) {
                        userView.getNull(user.getMsg());
                    } else {
                        Log.e("ContentValues", "success: 错误" + user.getMsg());
                        userView.failed(user.getMsg());
                    }
                }
            }

            // Left empty because UserApi.getUser only ever calls success or fail.
            @Override
            public void arraySuccess(DataSource<List<UserData>> user) {

            }

            @Override
            public void fail(String error) {
                userView.error(error);
            }
        });
    }

    @Override
    public void getUserList() {
        dataSource.getUserList(userView.getUrl(), userView.getHashMap(), userView.Loading(), userView.LoadBg(), context, new UserDataSource.SourceCallback() {
            @Override
            public void success(DataSource<UserData> user) {

            }

            @Override
            public void arraySuccess(DataSource<List<UserData>> user) {
                if (!userView.finishActivity()) {
                    if (user.getStatus().equals("0")) {
                        // Status "0" with null data is treated as empty, the same as status "1".
                        if (user.getData() == null) {
                            userView.getNull(user.getMsg());
                        } else {
                            userView.arraySuccess(user);
                        }
                    } else if (user.getStatus().equals("1")) {
                        userView.getNull(user.getMsg());
                    } else {
                        userView.failed(user.getMsg());
                    }
                }
            }

            @Override
            public void fail(String error) {
                userView.error(error);
            }
        });
    }

    @Override
    public void getImage() {
        // Uploads the view's file under its key; UserApi shows no dialog for this call.
        dataSource.getImage(userView.getUrl(), userView.getKey(), userView.getFile(), userView.getHashMap(), context, new UserDataSource.SourceCallback() {
            @Override
            public void success(DataSource<UserData> user) {
                if (!userView.finishActivity()) {
                    if (user.getStatus().equals("0")) {
                        userView.success(user);
                    } else if (user.getStatus().equals("1")) {
                        userView.getNull(user.getMsg());
                    } else {
                        userView.failed(user.getMsg());
                    }
                }
            }

            @Override
            public void arraySuccess(DataSource<List<UserData>> user) {
            }

            @Override
            public void fail(String error) {
                userView.error(error);
            }
        });

    }

    @Override
    public void getError() {
        // Sends the same request as getUser, but every callback is empty, so no outcome is passed
        // to the view; only UserCallback's dialog reacts.
        dataSource.getUser(userView.getUrl(), userView.getHashMap(), userView.Loading(), userView.LoadBg(), context, new UserDataSource.SourceCallback() {
            @Override
            public void success(DataSource<UserData> user) {

            }

            @Override
            public void arraySuccess(DataSource<List<UserData>> user) {

            }

            @Override
            public void fail(String error) {

            }
        });
    }
}
