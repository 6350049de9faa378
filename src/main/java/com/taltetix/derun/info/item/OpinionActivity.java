/*
 * Collects feedback as a title and content from two edit texts. On submit, each field is checked
 * for blank text in turn, and the first failure is shown as a toast. When both are filled,
 * userPresenter.getUser is called. The getUrl and getHashMap overrides supply the feedback
 * endpoint and the title, content and uid fields. A successful result shows a toast and closes the
 * screen.
 */
package com.taltetix.derun.info.item;

import android.support.annotation.Nullable;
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

public class OpinionActivity extends AppActivity<DataSource<UserData>, Nullable> {

    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_content)
    EditText etContent;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_opinion;
    }

    @Override
    protected void initView() {
        init(getString(R.string.opinion));
    }


    @OnClick({R.id.tv_submit})
    public void onViewClicked() {

        // StringUtils.isSpace treats empty and whitespace-only text as blank, so "   " is rejected
        // too. The title is checked first, so only one toast appears per tap.
        if (StringUtils.isSpace(etTitle.getText().toString())){
            ToastUtils.showShort("标题不能为空");
        }else if (StringUtils.isSpace(etContent.getText().toString())){
            ToastUtils.showShort("内容不能为空");
        }else {
            userPresenter.getUser();
        }


    }

    @Override
    public String getUrl() {
        return "s=/Member/addFeedback";
    }

    @Override
    public HashMap<String, String> getHashMap() {
        // Writes into the inherited hashMap without clearing it. Keys put there earlier stay
        // unless these three overwrite them.
        hashMap.put("title", etTitle.getText().toString());
        hashMap.put("content", etContent.getText().toString());
        // Falls back to uid "1" when the user-info preferences hold no uid.
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", "1"));
        return hashMap;
    }

    @Override
    public void success(DataSource<UserData> user) {
        // super.success runs before the toast and finish, so the base handling happens first.
        super.success(user);
        ToastUtils.showShort("提交成功");
        finish();
    }
}
