/*
 * Lets the user ask a parent to pay for a course. initView fills the header from intent extras,
 * binds the list and calls gainParent, whose response arrives in arraySuccess and replaces
 * dataList. Tapping a row makes it the only selected parent and stores its id in parentUid. The
 * confirm button checks that a parent exists and is chosen, then calls sureOrder; success opens
 * PaidSuccessActivity with state 0 and closes this screen. getUrl and getHashMap hand out the
 * shared httpUrl and hashMap, so each request method rewrites both before calling userPresenter.
 */
package com.taltetix.derun.info.order.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.derun.custom.MyRecyclerView;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParentPayActivity extends RecyclerActivity<DataSource<UserData>, DataSource<List<UserData>>, UserData> {
    @Bind(R.id.iv_pic)
    ImageView ivHead;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.recycler)
    MyRecyclerView recycler;
    ImageView ivPay;

    /**
     * Id of the parent picked in the list; it stays null until a row is tapped, and while null it
     * blocks confirmation.
     */
    String parentUid = null;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_parent_pay;
    }

    @Override
    protected void initView() {
        init(getString(R.string.parent_pay));
        Help.getHelp().imageGlide(this, getIntent().getExtras().getString("url"), ivHead);
        tvContent.setText(getIntent().getExtras().getString("title"));
        SharedUtil.userInfo(this);
        tvMoney.setText("¥ " + getIntent().getExtras().getString("price"));
        instantiation();

        // The adapter is bound to dataList before any data arrives; arraySuccess later swaps in
        // the loaded parents.
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, dataList,
                recycler, this, false,
                R.layout.ry_order_people, 1, 1);

        gainParent();
    }

    @Override
    public void bind(UserData parentsBean, ViewHolder holder, int position, int subscript) {
        super.bind(parentsBean, holder, position, subscript);
        ivPay = holder.getView(R.id.iv_pay);

        // A payLife of 1 marks the selected row and shows the highlighted check image; any other
        // value shows the plain one.
        if (parentsBean.getPayLife() == 1) {
            ivPay.setImageResource(R.drawable.parent_select_up);
        } else {
            ivPay.setImageResource(R.drawable.parent_select);
        }
        holder.setText(R.id.tv_name, parentsBean.getNickname());
        holder.setText(R.id.tv_phone, parentsBean.getTel());
        holder.setImageResource(R.id.iv_head, parentsBean.getFace());

    }


    @Override
    public void onBindItemClick(View view, ViewHolder holder, int position, int subscript) {
        super.onBindItemClick(view, holder, position, subscript);

        // Every row is reset first so at most one parent is marked. For example, tapping row 2
        // after row 0 leaves only row 2 with payLife 1 and puts row 2's id in parentUid.
        for (UserData son : dataList) {
            son.setPayLife(0);
        }
        parentUid = dataList.get(position).getId();
        dataList.get(position).setPayLife(1);
        commonAdapter.setData(dataList);
        commonAdapter.notifyDataSetChanged();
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
    public void arraySuccess(DataSource<List<UserData>> user) {
        super.arraySuccess(user);
        // The response list replaces dataList, so later taps and the empty check in onViewClicked
        // work on the loaded parents.
        dataList = (ArrayList<UserData>) user.getData();
        commonAdapter.setData(dataList);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        // A state of 0 makes PaidSuccessActivity keep its default submitted wording instead of the
        // payment-success text.
        Bundle bundle = new Bundle();
        bundle.putInt("state", 0);
        Help.getHelp().Jump(this, PaidSuccessActivity.class, bundle);
        finish();
    }

    public void gainParent() {
        // Both fields are shared with sureOrder, and clearing the map drops any parameters left
        // from the other request.
        httpUrl = "s=/Order/parentsAll";
        hashMap.clear();
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", ""));
        userPresenter.getUserList();
    }

    //确认订单
    public void sureOrder(){
        httpUrl = "s=/Course/confirmbuy";
        hashMap.clear();
        hashMap.put("id", getIntent().getExtras().getString("id"));//课程id
        hashMap.put("uid", SharedUtil.userInfo(this).getString("uid", ""));
        hashMap.put("type", String.valueOf(getIntent().getExtras().getString("type")));
        // Carries the chosen parent's id; onViewClicked ensures it is not blank before this runs.
        hashMap.put("anotherpay_uid", parentUid);
        userPresenter.getUser();
    }

    @Override
    public boolean Loading() {
        return true;
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // The empty list is checked first, so with no parents the "no parent added" toast shows
        // even though parentUid is also empty. StringUtils.isSpace treats a null or
        // whitespace-only id as no selection and asks the user to choose a parent.
        if(dataList.size() == 0){
            ToastUtils.showShort("还没有添加你的家长！");
        }else if(StringUtils.isSpace(parentUid)){
            ToastUtils.showShort("请选择代付的家长！");
        }else{
            sureOrder();
        }
    }
}
