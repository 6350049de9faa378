/*
 * Settings screen that shows the app's cache size and a switch saved under the "inter" preference.
 * Tapping ry_m clears the cache, and tv_out logs the user out. initView loads the cache size and
 * the switch state, then attaches the listener that saves each later toggle.
 */
package com.taltetix.derun.info.item;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.derun.login.LoginActivity;
import com.taltetix.derun.util.Preference;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;
import com.suke.widget.SwitchButton;

public class SetActivity extends AppActivity {

    @Bind(R.id.tv_m)
    TextView tvM;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.switch_button)
    SwitchButton switchButton;
    @Bind(R.id.tv_out)
    TextView tvOut;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set;
    }


    @Override
    protected void initView() {
        init(getString(R.string.my_set));
        SharedUtil.userInfo(this);
        // Reading the cache size may throw. On failure the stack trace is printed and tv_m keeps
        // its layout text.
        try {
            tvM.setText(Help.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "inter" holds 1 for on and 2 for off. Any other value, such as one never saved, shows
        // the switch off.
        if (SharedUtil.getInt("inter") == 1) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);

        }

        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not write it back.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                Log.e("TAG", "onCheckedChanged: " + isChecked);
                if (isChecked) {
                    SharedUtil.saveInt("inter", 1);
                } else {
                    SharedUtil.saveInt("inter", 2);
                }
            }
        });



    }


    @OnClick({R.id.ry_m, R.id.tv_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ry_m:
                // The label is set to "0KB" directly rather than measured again after clearing.
                Help.clearAllCache(SetActivity.this);
                tvM.setText("0KB");
                ToastUtils.showShort("清除成功");
                break;
            case R.id.tv_out:
                // Logout order: close every activity, clear uid, name and the picked child, mark
                // the user logged out, update the alias and tag, then open login.
                ActivityManager.getInstance().finishAllActivity();
                // finish() is also called directly, so this screen closes even if the manager does
                // not track it.
                finish();
                // The account keys are overwritten with null; the stored alis and tag values are
                // still read below for setTag.
                SharedUtil.saveString("uid", null);
                SharedUtil.saveString("name", null);
                SharedUtil.saveString("childrenUid", null);
                Preference.saveBoolLogin(this, false);
                setTag(3, SharedUtil.getString("alis"), true);
                setTag(3, SharedUtil.getString("tag"), false);
                Help.getHelp().Jump(this, LoginActivity.class, null);
                break;

        }
    }
}
