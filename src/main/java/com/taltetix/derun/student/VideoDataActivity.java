/*
 * Shows one course's detail screen and runs its collect, buy and sign-up requests through one
 * shared request slot. Each request method sets httpUrl, upState and hashMap, which getUrl and
 * getHashMap return, and then calls userPresenter.getUser(). success and getNull branch on upState
 * to decide what a response means. initView fires the detail request, and its success fills the
 * header, decides which buy buttons show and builds the two pager tabs. Clicks on the buy bar and
 * in the more-menu dialog start the later requests, whose results close the screen, open a payment
 * screen or toggle the collect icon.
 */
package com.taltetix.derun.student;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.derun.custom.PagerAdapter;
import com.taltetix.derun.dialog.VideoDialog;
import com.taltetix.derun.info.order.course.ParentPayActivity;
import com.taltetix.derun.info.order.course.PayActivity;
import com.taltetix.derun.student.frament.StudentCatalogFragment;
import com.taltetix.derun.student.frament.StudentDataFragment;
import com.taltetix.derun.util.Constants;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.custom.PagerSlidingTabStrip;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
视频资料界面
 */

public class VideoDataActivity extends RecyclerActivity<DataSource<UserData>, Nullable, UserData> {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.ly_sure_buy)
    LinearLayout lySureBuy;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_sure_parent)
    TextView tvSureParent;
    @Bind(R.id.tv_sure_buy)
    TextView tvSureBuy;
    /**
     * The collect icon and row inside the more-menu dialog stay null until setMore first builds
     * that dialog. The collect responses write to the icon, and only that dialog's row starts
     * those requests.
     */
    ImageView ivDialogCollect;
    LinearLayout lyDialogCollect;
    List<Fragment> fragments;
    /**
     * Collect state: "0" means not collected and any other value means collected. The detail
     * response seeds it, and the collect and cancel responses flip it.
     */
    String upSelect = "0";
    StudentDataFragment studentDataFragment;
    StudentCatalogFragment studentCatalogFragment;
    PagerAdapter pagerAdapter;
    /**
     * Course data from the detail response; its title, price and thumbnail are read later for
     * payment and by the purchase dialog.
     */
    UserData users;
    AlertDialog alertMore;
    Bundle bundle;
    /**
     * Outgoing extras for the pay screens. setFragment replaces it with a fresh Bundle, which then
     * also serves as the catalog fragment's arguments.
     */
    Bundle setBundle;
    VideoDialog videoDialog;
    /**
     * Set to the watch-now text when the course is already bought and passed to the catalog tab as
     * "look"; otherwise it stays empty.
     */
    String look = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video_data;
    }

    @Override
    protected void initView() {
        init(getString(R.string.courses_data));
        // Registering with ActivityManager lets other screens finish this one by class, the same
        // way this screen closes CourseLifeActivity on a buy click.
        ActivityManager.getInstance().addActivity(this);
        ivRight.setImageResource(R.drawable.dian);
        setBundle = new Bundle();
        fragments = new ArrayList<>();
        // The launching intent must carry extras with "id" and "type", and "role" for users
        // outside group "1"; every request reads them from here.
        bundle = getIntent().getExtras();
        SharedUtil.userInfo(this);
        SharedUtil.saveString("payState", "0");
        gainData();
    }

    /**
     * Both overrides return whatever the last request method left in the shared httpUrl and
     * hashMap fields.
     */
    @Override
    public String getUrl() {
        return httpUrl;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public void gainData() {
        //    uid	用户标识
        //    id	课程id
        httpUrl = "s=/Course/detail";
        // upState 0 marks the detail request. success, getNull, LoadBg and Loading all read
        // upState to tell which request a response belongs to, so it must be set before getUser().
        upState = 0;
        // Clearing drops parameters left over from the previous request, such as "type", which
        // collect does not send.
        hashMap.clear();
        hashMap.put("id", bundle.getString("id"));
        hashMap.put("type", bundle.getString("type"));
        // Falls back to uid "1" when none is stored, whereas cancelCollect, sureOrder and free
        // fall back to an empty string.
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", "1"));
        userPresenter.getUser();
    }

    public void collect() {
        //    uid	用户标识
        //     id	课程id
        httpUrl = "s=/Course/collect";
        // Request codes: 1 collect, 2 cancel collect, 3 confirm buy, 4 free sign-up; code 4 is
        // handled by the final else in success.
        upState = 1;
        hashMap.clear();
        hashMap.put("id", bundle.getString("id"));
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", "1"));
        userPresenter.getUser();
    }

    public void cancelCollect() {
        //  uid	用户标识
        //     id	课程id
        httpUrl = "s=/Course/cancel_collect";
        upState = 2;
        hashMap.clear();
        hashMap.put("id", bundle.getString("id"));
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", ""));
        userPresenter.getUser();
    }

    public void sureOrder() {
//        uid	用户标示
//        id	课程
        httpUrl = "s=/Course/confirmbuy";
        upState = 3;
        hashMap.clear();
        hashMap.put("id", bundle.getString("id"));
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", ""));
        hashMap.put("type", bundle.getString("type"));
        userPresenter.getUser();
    }

    public void free() {
//        uid	用户标示
//        id	课程id
        httpUrl = "s=/Course/signup";
        upState = 4;
        hashMap.clear();
        hashMap.put("id", bundle.getString("id"));
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", ""));
        hashMap.put("type", bundle.getString("type"));
        userPresenter.getUser();
    }

    @Override
    public boolean LoadBg() {
        // Only the detail request returns true here, while Loading also covers confirm buy; the
        // other requests return false from both.
        return upState == 0;
    }

    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        if (upState == 0) {
            // Group "1" users start with the parent-pay button visible. A course not yet bought
            // ("0") keeps that button unless its price string is exactly "0.00"; in that case the
            // main button shows the sign-up label and the parent button hides.
            if (SharedUtil.getString("groupId").equals("1")) {
                tvSureParent.setVisibility(View.VISIBLE);
                if (user.getData().getCourseBuy().equals("0")) {
                    tvSureParent.setVisibility(View.VISIBLE);
                    if (user.getData().getPrice().equals("0.00")) {
                        tvSureBuy.setText("立即报名");
                        tvSureParent.setVisibility(View.GONE);
                    }
                } else {
                    // Already bought: the whole buy bar hides, and look carries the watch label
                    // into the catalog tab.
                    tvSureParent.setVisibility(View.GONE);
                    look = "立即观看";
                    tvSureBuy.setText("立即观看");
                    tvSureBuy.setVisibility(View.GONE);
                    lySureBuy.setVisibility(View.GONE);
                }
            } else {
                // Other groups never see the parent-pay button. The same bought and free rules
                // apply otherwise, and an unbought paid course keeps the layout's own button text.
                tvSureParent.setVisibility(View.GONE);
                if (user.getData().getCourseBuy().equals("0")) {
                    if (user.getData().getPrice().equals("0.00"))
                        tvSureBuy.setText("立即报名");
                } else {
                    look = "立即观看";
                    tvSureBuy.setText("立即观看");
                    tvSureBuy.setVisibility(View.GONE);
                    lySureBuy.setVisibility(View.GONE);
                }
            }
            Help.getHelp().imageGlide(this, user.getData().getThumb(), ivHead);
            upSelect = user.getData().getCollect_state();
            // users must be stored before any buy or dialog click, because those read it. look is
            // already set at this point, so the catalog tab built next receives it.
            users = user.getData();
            setFragment(user.getData());
        } else if (upState == 1) {
            upSelect = "1";
            ivDialogCollect.setImageResource(R.drawable.up_collect);
        } else if (upState == 2) {
            upSelect = "0";
            ivDialogCollect.setImageResource(R.drawable.collect);
        } else if (upState == 3) {
            // Confirm-buy response: only the order number comes from this response. The title,
            // price and thumbnail come from the earlier detail data in users. The screen finishes
            // before jumping to PayActivity with state 0.
            setBundle.putString("orderSn", user.getData().getOrder_sn());
            setBundle.putString("title", users.getTitle());
            setBundle.putString("price", users.getPrice());
            setBundle.putInt("state", 0);
            setBundle.putString("url", users.getThumb());
            finish();
            Help.getHelp().Jump(this, PayActivity.class, setBundle);
        } else {
            // Sign-up response: the toast says "assigned" only for users outside group "1" whose
            // launch role is 0, which is also the value when no role extra exists. In every other
            // case it says "signed up".
            if (SharedUtil.getString("groupId").equals("1")) {
                ToastUtils.showShort("报名成功");
            } else {
                if (bundle.getInt("role") == 0) {
                    ToastUtils.showShort("指派成功");
                } else {
                    ToastUtils.showShort("报名成功");
                }
            }
            finish();
        }
    }

    @Override
    public void getNull(String str) {
        super.getNull(str);
        if (upState == 0) {
            // The tabs are still built without data, so the pager always gets its two pages. With
            // no course there is nothing to buy, so the buy bar is hidden.
            lySureBuy.setVisibility(View.GONE);
            setFragment(null);
        }
    }

    /**
     * Called on each detail response, with null when the detail came back empty. It appends the
     * info tab and then the catalog tab, attaches a new adapter built with Constants.videoData,
     * shows the first page and points the tab strip at the pager.
     */
    public void setFragment(UserData user) {
        studentDataFragment = new StudentDataFragment();
        studentDataFragment.setData(user);
        fragments.add(studentDataFragment);
        studentCatalogFragment = new StudentCatalogFragment();
        // A fresh Bundle here keeps the catalog fragment's arguments limited to "look".
        setBundle = new Bundle();
        setBundle.putString("look", look);
        studentCatalogFragment.setArguments(setBundle);
        fragments.add(studentCatalogFragment);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments,
                Constants.videoData);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        tabStrip.setDividerColor(ContextCompat.getColor(this,
                R.color.font_grey_bit));
        tabStrip.setViewPager(pager);
    }

    @Override
    public boolean Loading() {
        return upState == 3 || upState == 0;
    }

    @OnClick({R.id.iv_right, R.id.tv_sure_parent, R.id.tv_sure_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                setMore();
                break;
            case R.id.tv_sure_parent:
                // Parent pay copies the course details and the launch id and type into the extras,
                // closes this screen and opens ParentPayActivity; users must already hold detail
                // data.
                setBundle.putString("title", users.getTitle());
                setBundle.putString("price", users.getPrice());
                setBundle.putString("url", users.getThumb());
                setBundle.putString("id", bundle.getString("id"));
                setBundle.putString("type", bundle.getString("type"));
                finish();
                Help.getHelp().Jump(this, ParentPayActivity.class, setBundle);
                break;
            case R.id.tv_sure_buy:
                // Every buy-bar click first closes an open CourseLifeActivity through
                // ActivityManager.
                ActivityManager.getInstance().finishActivity(CourseLifeActivity.class);
                // The button's text doubles as its state. The watch label just closes the screen,
                // the sign-up label starts a free sign-up, and any other text is treated as a
                // purchase. Group "1" users send the request directly; others go through dialogUp,
                // with 1 for sign-up and 2 for purchase.
                if (tvSureBuy.getText().toString().equals("立即观看")) {
                    finish();
                } else if (tvSureBuy.getText().toString().equals("立即报名")) {
                    if (SharedUtil.getString("groupId").equals("1")) {
                        free();
                    } else {
                        dialogUp(1);
                    }
                } else {
                    if (SharedUtil.getString("groupId").equals("1")) {
                        sureOrder();
                    } else {
                        dialogUp(2);
                    }
                }
                break;
        }
    }

    public void dialogUp(int up) {
        //up 1 免费报名  2 购买
        if (bundle.getInt("role") == 1) {
            if (up == 1) {
                free();
            } else {
                sureOrder();
            }
        } else {
            if (videoDialog == null) {
                videoDialog = new VideoDialog(this, users,
                        up, bundle.getString("type"));
                videoDialog.show();
            } else {
                videoDialog.show();
            }
        }
    }

    void setMore() {
        // Builds the more-menu dialog on first use and reshows the cached one after that. Its
        // collect row calls collect or cancelCollect depending on upSelect, and tapping the outer
        // ry_more area dismisses the dialog.
        if (alertMore == null) {
            alertMore = Help.getHelp().showDialog(R.layout.dialog_more, this, R.style.DialogStyle);
            ivDialogCollect = alertMore.findViewById(R.id.iv_dialog_collect);
            lyDialogCollect = alertMore.findViewById(R.id.ly_dialog_collect);
            lyDialogCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (upSelect.equals("0")) {
                        collect();
                    } else {
                        cancelCollect();
                    }
                }
            });
            alertMore.findViewById(R.id.ry_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertMore.dismiss();
                }
            });
        } else {
            alertMore.show();
        }
        // Runs on every open so that the icon matches upSelect, which the detail response may have
        // set before the dialog existed.
        if (upSelect.equals("0")) {
            ivDialogCollect.setImageResource(R.drawable.collect);
        } else {
            ivDialogCollect.setImageResource(R.drawable.up_collect);
        }
    }
}
