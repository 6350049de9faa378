/*
 * Sends a relation request from the current user to someone identified by a name and a phone
 * entry. initView reads groupId from stored user info, defaulting to "1", and picks the hint texts
 * by it. The keep button validates both inputs, then myAdd fills httpUrl and hashMap, which this
 * class exposes through getUrl and getHashMap. On a successful reply, success closes the screen
 * and shows a toast.
 */
package com.taltetix.derun.info.item.parent;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.SharedUtil;

import java.util.HashMap;

/**
 * The type My parent activity.
 */

public class MyParentActivity extends AppActivity<DataSource<UserData>, Nullable> {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_parent;
    }

    @Override
    protected void initView() {
        // getExtras() must be non-null and carry a "title" string; starting this screen without
        // extras throws a NullPointerException here.
        init(getIntent().getExtras().getString("title"));
        String group = SharedUtil.userInfo(this).getString("groupId", "1");
        // Group "1", which includes a missing groupId, gets the first pair of hints; every other
        // value gets the second pair.
        if (group.equals("1")) {
            etName.setHint("请输入家长姓名");
            etPhone.setHint("请输入家长电话");
        } else {
            etName.setHint("请输入孩子姓名");
            etPhone.setHint("请输入孩子电话");
        }
    }

    @Override
    public String getUrl() {
        return httpUrl;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        finish();
        ToastUtils.showShort("添加请求已发送");
    }

    /**
     * My add.
     */
    public void myAdd() {
        httpUrl = "s=/Member/addRelations";
        // hashMap is shared base-class state, so clearing it first keeps keys from an earlier
        // request out of this one.
        hashMap.clear();
        hashMap.put("uid", SharedUtil.getString("uid"));
        // The name input is sent under the nickname key and the phone input under the name key.
        hashMap.put("nickname", etName.getText().toString());
        hashMap.put("name", etPhone.getText().toString());
        // httpUrl and hashMap are assigned before getUrl and getHashMap can hand them to the
        // request.
        userPresenter.getUser();
    }

    /**
     * On view clicked.
     *
     * @param view the view
     */
    @OnClick({R.id.tv_keep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_keep:
                // Name is checked before phone, so each tap shows at most one toast.
                // StringUtils.isEmpty treats null or zero-length text as empty, so whitespace-only
                // input passes the check.
                if (StringUtils.isEmpty(etName.getText())) {
                    ToastUtils.showShort("请输入姓名");
                } else if (StringUtils.isEmpty(etPhone.getText())) {
                    ToastUtils.showShort("请输入电话号码");
                } else {
                    myAdd();
                }
                break;
        }
    }
}
