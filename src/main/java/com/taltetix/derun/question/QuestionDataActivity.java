/*
 * Shows one exercise paper's details (title, price, learner count and an HTML body) and lets the
 * user sign up for free, buy, or send it to a parent payment screen. Each request method sets
 * httpUrl, hashMap and upState and then calls userPresenter.getUser(). getUrl and getHashMap
 * return those fields, and success branches on upState to tell which reply arrived. The details
 * are requested from initView. The buttons need that reply first, because they read users.
 */
package com.taltetix.derun.question;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.derun.dialog.VideoDialog;
import com.taltetix.derun.info.order.course.ParentPayActivity;
import com.taltetix.derun.info.order.course.PayActivity;
import com.taltetix.derun.student.CourseLifeActivity;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class QuestionDataActivity extends AppActivity<DataSource<UserData>, Nullable> {


    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.ly_title)
    LinearLayout lyTitle;
    @Bind(R.id.web_content)
    WebView webContent;
    @Bind(R.id.tv_sure_parent)
    TextView tvSureParent;
    @Bind(R.id.tv_sure_buy)
    TextView tvSureBuy;
    @Bind(R.id.ly_sure_buy)
    LinearLayout lySureBuy;


    VideoDialog videoDialog;
    /**
     * Holds the details from the upState 0 reply. It stays null until that reply arrives, which is
     * what onViewClicked checks.
     */
    UserData users;
    /**
     * Shared by the parent-pay and order branches. Each fills it just before leaving the screen.
     */
    Bundle setBundle;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initView() {
        init("习题详情");

        ActivityManager.getInstance().addActivity(QuestionDataActivity.this);

        SharedUtil.userInfo(this);
        // payState is written as "1" every time this screen is set up.
        SharedUtil.saveString("payState", "1");

        setBundle = new Bundle();
        gainData();


    }


    @OnClick({R.id.tv_sure_buy, R.id.tv_sure_parent})
    public void onViewClicked(View view) {
        // Both buttons act on the details (users), so a tap before they have arrived does nothing.
        if (users == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_sure_buy:

                // The label checked here is the one success sets only for a price of exactly
                // "0.00". So a free paper signs up directly for groupId "1", and any other group
                // opens the dialog in mode 1.
                if (tvSureBuy.getText().toString().equals("立即报名")) {
                    if (SharedUtil.getString("groupId").equals("1")) {
                        free();
                    } else {
                        dialogUp(1);
                    }
                    break;
                }

                // For a paid paper, groupId "1" confirms the order (upState 3), and any other
                // group opens the dialog in mode 2.
                if (SharedUtil.getString("groupId").equals("1")) {
                    sureOrder();
                } else {
                    dialogUp(2);
                }

                break;

            case R.id.tv_sure_parent:
                // Copies the loaded details and the id this screen was opened with. This screen is
                // closed before ParentPayActivity opens with type "2".
                setBundle.putString("title", users.getTitle());
                setBundle.putString("price", users.getPrice());
                setBundle.putString("url", users.getThumb());
                setBundle.putString("id", getIntent().getExtras().getString("id"));
                setBundle.putString("type", "2");
                finish();
                Help.getHelp().Jump(this, ParentPayActivity.class, setBundle);
                break;

        }
    }

    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        // upState 0 is the details reply. The parent button is shown for groupId "1", but a price
        // string of exactly "0.00" hides it again and relabels the buy button, so a free paper
        // never offers parent payment. users is assigned last, so taps stay inert until the views
        // are filled.
        if (upState == 0) {
            if (SharedUtil.getString("groupId").equals("1")) {
                tvSureParent.setVisibility(View.VISIBLE);
            } else {
                tvSureParent.setVisibility(View.GONE);
            }

            if (user.getData().getPrice().equals("0.00")) {
                tvSureBuy.setText("立即报名");
                tvSureParent.setVisibility(View.GONE);
            }

            tvName.setText(user.getData().getTitle());
            tvMoney.setText(user.getData().getPrice());
            tvSum.setText(user.getData().getStudy_num() + "人在学习");
            // The body is loaded as HTML with no base URL. A null body leaves the WebView empty.
            if (user.getData().getDetails() != null) {
                webContent.loadDataWithBaseURL(null, user.getData().getDetails(), "text/html", "utf-8", null);
            }
            users = user.getData();
        } else if (upState == 3) {
            setBundle.putString("orderSn", user.getData().getOrder_sn());
            setBundle.putString("title", users.getTitle());
            setBundle.putString("price", users.getPrice());
            setBundle.putInt("state", 1);
            setBundle.putString("url", users.getThumb());
            finish();
            Help.getHelp().Jump(this, PayActivity.class, setBundle);
        } else {
            if (SharedUtil.getString("groupId").equals("1")) {
                ToastUtils.showShort("报名成功");
                EventBean eventBean = new EventBean();
                eventBean.setRefresh(2);
                EventBus.getDefault().post(eventBean);
            } else {
                ToastUtils.showShort("指派成功");
            }
            ActivityManager.getInstance().finishActivity(CourseLifeActivity.class);
            finish();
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

    /**
     * The dialog is built once, with users and the first up value passed in. Later calls only
     * reshow that same instance. So after dialogUp(1), a call to dialogUp(2) shows the dialog
     * created with 1.
     */
    public void dialogUp(int up) {
        if (videoDialog == null) {
            videoDialog = new VideoDialog(this, users, up, "2");
            videoDialog.show();
        } else {
            videoDialog.show();
        }
    }

    //习题详情
    public void gainData() {
        // upState 0 routes the reply to the fill branch of success. The uid falls back to "1"
        // here, while sureOrder and free fall back to an empty string.
        httpUrl = "s=/Paper/getaPaperDetail";
        upState = 0;
        hashMap.clear();
        hashMap.put("p_id", getIntent().getExtras().getString("id"));
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", "1"));
        userPresenter.getUser();
    }

    //确认购买
    public void sureOrder() {
        // Sends the paper id with type "2". upState 3 makes success open PayActivity with the
        // returned order number.
        httpUrl = "s=/Course/confirmbuy";
        upState = 3;
        hashMap.clear();
        hashMap.put("id", getIntent().getExtras().getString("id"));
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", ""));
        hashMap.put("type", "2");
        userPresenter.getUser();
    }


    //免费报名
    public void free() {
        // Sends the same parameters as sureOrder, but upState 4 makes success treat the reply as a
        // completed sign-up.
        httpUrl = "s=/Course/signup";
        upState = 4;
        hashMap.clear();
        hashMap.put("id", getIntent().getExtras().getString("id"));
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", ""));
        hashMap.put("type", "2");
        userPresenter.getUser();
    }
}
