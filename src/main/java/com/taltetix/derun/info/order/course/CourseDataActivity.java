/*
 * Shows one course order's details and lets the user cancel, delete, pay, or refuse a request to
 * pay on someone's behalf. Each server call goes through the shared httpUrl, hashMap and upState
 * fields. A method sets the endpoint path and parameters, then calls userPresenter.getUser(), and
 * getUrl and getHashMap hand those fields out. success branches on upState. A value of 0 means the
 * detail response from gainOrder, which fills the header, the proposer block, the buttons and the
 * list of info rows. Any other value means cancel, delete or refuse has finished, and the screen
 * closes. Each new call overwrites the fields set by the one before.
 */
package com.taltetix.derun.info.order.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.derun.util.Constants;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseDataActivity extends RecyclerActivity<DataSource<UserData>, Nullable, UserData> {
    @Bind(R.id.iv_pay)
    ImageView ivPay;
    @Bind(R.id.tv_ke)
    TextView tvKe;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.tv_order)
    TextView tvOrder;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.ly_proposer)
    LinearLayout lyProposer;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_proposer)
    TextView tvProposer;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_paid)
    TextView tvPaid;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    ArrayList<UserData> arrayList;
    UserData user;
    /**
     * The number of info rows built in success: 2 by default, or the full length of
     * Constants.orderData for paid or completed orders.
     */
    int sumLength=2;
    /**
     * Filled from the detail response and sent to PayActivity when tv_pay is tapped. They stay
     * null until gainOrder succeeds.
     */
    String orderSn, title, price, url;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_course_data;
    }

    @Override
    protected void initView() {
        init(getString(R.string.order_data));
        ActivityManager.getInstance().addActivity(this);
        arrayList = new ArrayList<>();
        // The intent must carry extras holding "str" and "orderId"; if either is null, this screen
        // throws. Only the exact label 已完成 gets the success icon and message. Any other label
        // shows the pay icon with blank time text.
        if (getIntent().getExtras().getString("str").equals("已完成")) {
            tvTime.setText("亲,去看看还有什么需要的吧!");
            ivPay.setImageResource(R.drawable.order_success);
        } else {
            tvTime.setText("");
            ivPay.setImageResource(R.drawable.pay_code);
        }
        instantiation();
        // The list starts empty. Rows appear only after success fills arrayList and notifies the
        // adapter.
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, arrayList, recycler, this, false,
                R.layout.ry_order_data, 1, 1);
        SharedUtil.userInfo(this);
        gainOrder();
    }

    //绑定
    @Override
    public void bind(UserData data, ViewHolder holder, int position, int viewType) {
        // Each info row shows its label from Constants.orderData in tv_item_name and its value in
        // tv_item_content.
        super.bind(data, holder, position, viewType);
        holder.setText(R.id.tv_item_content, data.getMyNum());
        holder.setText(R.id.tv_item_name, data.getName());
    }

    @OnClick({R.id.tv_order, R.id.tv_pay, R.id.tv_paid, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                //取消订单
                orderState(0, getIntent().getExtras().getString("orderId"));
                break;
            case R.id.tv_pay:
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", orderSn);
                bundle.putString("title", title);
                bundle.putString("price", price);
                bundle.putString("url", url);
                // Sends state 2 to PayActivity, together with the four values saved from the last
                // detail response.
                bundle.putInt("state", 2);
                Help.getHelp().Jump(this, PayActivity.class, bundle);
                break;
            case R.id.tv_paid:
                // refuse sends orderSn, so it relies on an earlier successful detail load.
                refuse();
                break;
            case R.id.tv_delete:
                //订单删除
                orderState(1, getIntent().getExtras().getString("orderId"));
                break;
            default:
                break;
        }
    }

    /**
     * A state of 0 selects cancel and any other value selects delete. Setting upState to 1 makes
     * success close the screen instead of parsing the response as details. Clearing hashMap keeps
     * keys from an earlier request out of this one.
     */
    public void orderState(int state, String id) {
        if (state == 0) {
            httpUrl = "s=/Order/cancel";
        } else {
            httpUrl = "s=/Order/del";
        }
        upState = 1;
        hashMap.clear();
        hashMap.put("id", id);
        userPresenter.getUser();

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
    public void success(DataSource<UserData> userData) {
        super.success(userData);
        // An upState of 0 is set only by gainOrder, so this branch parses the order detail.
        if (upState == 0) {
            orderSn = userData.getData().getOrder_sn();
            title = userData.getData().getPro_name();
            price = userData.getData().getPro_price();
            url = userData.getData().getPro_pic();
            // With groupId "1", the proposer block shows the anotherpay_ fields under a fixed
            // label and tvPaid is hidden. Otherwise it shows the buyer's face, nickname and name,
            // with the applicant label in front.
            if (SharedUtil.getString("groupId").equals("1")) {
                //代付款
                setProPay(userData.getData().getAnotherpay_face(), userData.getData().getAnotherpay_nickname(),
                        userData.getData().getAnotherpay_name(),
                        "已申请代付");
                tvPaid.setVisibility(View.GONE);
            } else {
                setProPay(userData.getData().getBuy_face(), userData.getData().getBuy_nickname(),
                        userData.getData().getName(),
                        "申请人：");
            }
            // An isanotherpay value of "0" hides the proposer block; any other value shows it.
            if (userData.getData().getIsanotherpay().equals("0")){
                lyProposer.setVisibility(View.GONE);
            }else {
                lyProposer.setVisibility(View.VISIBLE);
            }
            Help.getHelp().imageGlide(this, userData.getData().getPro_pic(), ivPic);
            tvContent.setText(userData.getData().getPro_name());
            tvMoney.setText("¥ " + userData.getData().getPro_price());
            // The labels set here map state "0" to unpaid, "1" to paid, "2" to completed and "-1"
            // to cancelled. An unknown state changes neither the label nor the buttons.
            switch (userData.getData().getState()) {
                case "0":
                    tvKe.setText("待付款");
                    // Within unpaid, isanotherpay chooses the buttons. "0" offers cancel and pay.
                    // "1" hides every action when groupId is "1"; otherwise it offers pay and
                    // tvPaid, which triggers refuse. Any other value relabels the order as refused
                    // and offers only delete.
                    if (userData.getData().getIsanotherpay().equals("0")) {
                        tvOrder.setVisibility(View.VISIBLE);
                        tvPay.setVisibility(View.VISIBLE);
                    } else if (userData.getData().getIsanotherpay().equals("1")) {
                        //待付款 等待代付中
                        if (SharedUtil.getString("groupId").equals("1")) {
                            tvOrder.setVisibility(View.GONE);
                            tvPay.setVisibility(View.GONE);
                            tvDelete.setVisibility(View.GONE);
                            tvPaid.setVisibility(View.GONE);
                        } else {
                            tvOrder.setVisibility(View.GONE);
                            tvPay.setVisibility(View.VISIBLE);
                            tvPaid.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvKe.setText("拒绝代付");
                        tvOrder.setVisibility(View.GONE);
                        tvPay.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.VISIBLE);
                        tvPaid.setVisibility(View.GONE);
                    }
                    break;
                //已付款
                case "1":
                    tvKe.setText("已付款");
                    tvDelete.setVisibility(View.VISIBLE);
                    break;
                //已完成
                case "2":
                    tvKe.setText("已完成");
                    tvDelete.setVisibility(View.VISIBLE);
                    break;
                case "-1":
                    tvKe.setText("已取消");
                    tvDelete.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // The row count is chosen from the label just set. For example, state "1" gives
            // Constants.orderData.length rows, while state "-1" or a refused unpaid order gives 2.
            if (tvKe.getText().toString().equals("已完成")||tvKe.getText().toString().equals("已付款")){
                sumLength=Constants.orderData.length;
            }else {
                sumLength=2;
            }
            //订单填充
            for (int i = 0; i < sumLength; i++) {
                user = new UserData();
                switch (i) {
                    case 0:
                        user.setMyNum(userData.getData().getOrder_sn());
                        break;
                    case 1:
                        user.setMyNum(Help.getHelp().formatEpochSeconds(Long.parseLong(userData.getData().getAddtime())));
                        break;
                    case 2:
                        if (StringUtils.isSpace(userData.getData().getPay_time())) {
                            user.setMyNum("暂无");
                        } else {
                            user.setMyNum(Help.getHelp().formatEpochSeconds(Long.parseLong(userData.getData().getPay_time())));
                        }
                        break;
                    case 3:
                        if (StringUtils.isSpace(userData.getData().getAnotherpay_nickname())) {
                            user.setMyNum(userData.getData().getUser_name());
                        } else {
                            user.setMyNum(userData.getData().getAnotherpay_nickname());

                        }
                        break;
                    default:
                        break;
                }
                user.setName(Constants.orderData[i]);
                // Rows are appended to arrayList; initView creates it empty, and nothing here
                // clears it.
                arrayList.add(user);
            }
            commonAdapter.setData(arrayList);
            commonAdapter.notifyDataSetChanged();
        } else {
            // Any response whose upState is not 0 (cancel, delete or refuse) closes the screen and
            // shows the same short toast.
            finish();
            ToastUtils.showShort("拒绝支付成功");

        }

    }

    /**
     * Loads the avatar into ivHead and fills in the name and phone. When groupId is "1",
     * tvProposer shows proposer_name alone. Otherwise it shows the label followed by the name, for
     * example "申请人：" plus the buyer's nickname.
     */
    public void setProPay(String iv_url, String name, String phone, String proposer_name) {

        Help.getHelp().imageGlide(this, iv_url, ivHead);
        tvName.setText(name);
        tvPhone.setText(phone);
        if (SharedUtil.getString("groupId").equals("1")) {
            tvProposer.setText(proposer_name);
        } else {
            tvProposer.setText(proposer_name + name);
        }
    }

    @Override
    public void failed(String msg) {
        super.failed(msg);
        // After the base handling, the failure message is shown as a short toast.
        ToastUtils.showShort(msg);
    }

    //拒绝代付
    public void refuse() {
        // upState 1 makes success close the screen once the refusal is confirmed.
        httpUrl = "s=/Member/rejectPayment";
        upState = 1;
        hashMap.clear();
        hashMap.put("order_sn", orderSn);
        userPresenter.getUser();
    }

    //接口请求订单信息
    public void gainOrder() {
        //订单详情
        httpUrl = "s=/Order/detail";
        // upState 0 sends the response to the detail parsing in success.
        upState = 0;
        hashMap.clear();
        hashMap.put("id", getIntent().getExtras().getString("orderId"));
        userPresenter.getUser();
    }
}
