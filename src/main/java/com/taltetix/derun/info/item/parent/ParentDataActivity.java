/*
 * Shows the details of one relation request and lets the user validate or refuse it. initView
 * shows or hides the student block by the stored groupId, then messageData queries the details by
 * the phone extra with upState 1, and success fills the text views from that reply. A button tap
 * sets type to "1" or "2", and accept posts it with the u_id and r_id extras under upState 2. On
 * that reply, success shows a toast, posts an EventBean only on validate, and closes both this
 * screen and ParentAddActivity.
 */
package com.taltetix.derun.info.item.parent;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The type Parent data activity.
 */

public class ParentDataActivity extends AppActivity<DataSource<UserData>, Nullable> {
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.ly_student)
    LinearLayout lyStudent;
    /**
     * Request type for accept, set by onViewClicked just before the call. success reads it again
     * when the reply arrives, so it must stay unchanged in between.
     */
    String type;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_parent_data;
    }

    @Override
    protected void initView() {
        init(getString(R.string.message_data));
        String group = SharedUtil.userInfo(this).getString("groupId", "1");
        // Group "1", which is also the default when no groupId is stored, hides lyStudent, so
        // school, class and id are not shown.
        if (group.equals("1")) {
            lyStudent.setVisibility(View.GONE);
        } else {
            lyStudent.setVisibility(View.VISIBLE);
        }
        messageData();
    }

    /**
     * On view clicked.
     *
     * @param view the view
     */
    @OnClick({R.id.tv_validate, R.id.tv_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_validate:
                type = "1";
                accept();
                break;
            case R.id.tv_refuse:
                type = "2";
                accept();
                break;
        }
    }

    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        if (upState == 1) {
            Help.getHelp().headGlide(this, user.getData().getFace(), ivHead);
            tvName.setText(user.getData().getNickname());
            // tvPhone shows the reply's name field; MyParentActivity sends the phone input under
            // that same name key.
            tvPhone.setText(user.getData().getName());
            tvSchool.setText(user.getData().getSchool_name());
            tvClass.setText(user.getData().getClass_data());
            tvId.setText(user.getData().getSchoolno());
        } else {
            // Only type "1" posts the EventBean with add set to 1, the same event
            // ParentAddActivity posts when it accepts.
            if (type.equals("1")) {
                ToastUtils.showShort("添加成功");
                EventBean eventBean = new EventBean();
                eventBean.setAdd(1);
                EventBus.getDefault().post(eventBean);
            } else {
                ToastUtils.showShort("拒绝成功");
            }
            // ParentAddActivity registers itself with ActivityManager in its initView, so it can
            // be closed here; this screen then finishes itself.
            ActivityManager.getInstance().finishActivity(ParentAddActivity.class);
            finish();
        }
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    @Override
    public String getUrl() {
        return httpUrl;
    }

    /**
     * Message data.
     */
    public void messageData() {
        httpUrl = "s=/Member/relationsDetail";
        // hashMap is cleared before the new key is added, so no u_id, r_id or type from an earlier
        // accept goes with the detail query.
        hashMap.clear();
        upState = 1;
        // getExtras must be non-null and hold a "phone" entry, as
        // ParentAddActivity.onBindItemClick supplies.
        hashMap.put("tel", getIntent().getExtras().getString("phone"));
        userPresenter.getUser();
    }

    /**
     * Accept.
     */
    public void accept() {
        httpUrl = "s=/Member/updateRelations";
        upState = 2;
        hashMap.clear();
        // u_id and r_id come from the extras that ParentAddActivity put in the bundle for the
        // tapped row.
        hashMap.put("u_id", getIntent().getExtras().getString("u_id"));
        hashMap.put("r_id", getIntent().getExtras().getString("r_id"));
        hashMap.put("type", type);
        userPresenter.getUser();
    }

    /**
     * Overrides the base Loading hook to return true on every call; the effect of that value is
     * decided in AppActivity.
     */
    @Override
    public boolean Loading() {
        return true;
    }
}
