/*
 * Dialog that lists related users, lets one be picked, and then confirms either a signup or a
 * purchase of the given course for that user. It is both the binding callback for its list adapter
 * and the UserMain view for a UserPresenter. Each request method sets httpUrl, state and hashMap,
 * then calls getUser, and getUrl and getHashMap expose those values. success branches on state to
 * handle the reply. A purchase reply opens PayActivity with the order number. A signup reply
 * closes the host activity.
 */
package com.taltetix.derun.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.info.order.course.PayActivity;
import com.taltetix.first.adapter.CommonAdapter;
import com.taltetix.first.adapter.RyItem;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.inter.presenter.UserPresenter;
import com.taltetix.first.inter.view.UserMain;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoDialog extends AlertDialog implements RyItem.BindAdapter<UserData.ListsBean>,UserMain<DataSource<UserData>,DataSource<List<UserData>>>{
    Activity activity;
    @Bind(R.id.tv_dialog_name)
    TextView tvDialogName;
    @Bind(R.id.tv_dialog_money)
    TextView tvDialogMoney;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.tv_dialog_parent)
    TextView tvDialogParent;

    //子条控件
    ImageView ivDialogSelect;

    CommonAdapter<UserData.ListsBean> commonAdapter;
    RyItem<UserData.ListsBean> ryItem;
    Context mContext;

    /**
     * -1 means nothing is picked yet. onViewClicked refuses to confirm until onBindItemClick sets
     * an index.
     */
    int selectedPosition =-1;
    /**
     * Tags the last request sent: 1 is purchase, 2 is signup, 3 is the user list. success reads it
     * to choose its branch.
     */
    int state=1;

    /**
     * Id of the picked entry. It is sent as appoint_uid for a purchase and as uid for a signup.
     */
    String appoint_uid;

    /**
     * 1 selects signup, and any other value selects purchase. It drives both the button text and
     * the confirm action.
     */
    int upState;
    String type;

    HashMap<String, String> hashMap;
    String httpUrl;

    ArrayList<UserData.ListsBean> dataList;

    UserData user;
    UserPresenter userPresenter;


    /**
     * Leaves user, presenter and hashMap unset, so onCreate and the request methods need the
     * four-argument constructor.
     */
    protected VideoDialog(Context context) {
        super(context);
    }

    public VideoDialog(Context context,UserData message,int upState,String type) {
        super(context, R.style.DialogStyle1);
        this.mContext = context;
        this.user = message;
        this.upState=upState;
        this.type = type;
        userPresenter = new UserPresenter( this,context);
        hashMap = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        ButterKnife.bind(this);

        ryItem = new RyItem<>();
        dataList = new ArrayList<>();
        ryItem.setBinding(this);

        // commonAdapter is still null here and is replaced by the returned adapter. dataList
        // starts empty until the user-list reply fills it.
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, dataList,
                recycler, mContext, false, R.layout.ry_dialog_son, 1, 1);
        if (upState==1){
            tvDialogParent.setText("确定报名");
        }else {
            tvDialogParent.setText("确定购买");
        }
        tvDialogName.setText(user.getTitle());
        tvDialogMoney.setText(user.getPrice());

        // Sent after the views and adapter exist, because the reply calls setData on
        // commonAdapter.
        studentData();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ButterKnife.unbind(this);
    }

    @Override
    public void bind(UserData.ListsBean userData, ViewHolder holder, int position, int subscript) {
        ivDialogSelect = holder.getView(R.id.iv_dialog_select);
        holder.setText(R.id.tv_dialog_name, userData.getNickname());
        // The position field works as a selection flag: 0 shows the unselected icon, and anything
        // else shows the selected one.
        if (userData.getPosition() == 0) {
            ivDialogSelect.setImageResource(R.drawable.parent_select);
        } else {
            ivDialogSelect.setImageResource(R.drawable.parent_select_up);
        }
    }

    @Override
    public void onBindFollowStatusChange(ViewHolder holder, int position, int id, int subscript) {
    }

    @Override
    public void onBindItemClick(View view, ViewHolder holder, int position, int subscript) {
        // Keeps a single selection. For example, a click on row 2 of three resets all flags to 0
        // and then sets row 2, giving 0,0,1, and redraws the whole list.
        appoint_uid = dataList.get(position).getId();
        selectedPosition = position;
        for (UserData.ListsBean item : dataList) {
            item.setPosition(0);
        }
        dataList.get(position).setPosition(1);
        commonAdapter.notifyDataSetChanged();

    }

    @Override
    public void onBindItemLongClick(View view, ViewHolder holder, int position, int subscript) {

    }
    @OnClick({R.id.tv_dialog_parent, R.id.ry_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_parent:
                // Confirming with no row picked only shows a toast and sends nothing.
                if (selectedPosition<0){
                    ToastUtils.showShort("请选择那位孩子学习");
                }else {
                    if (upState==1){
                        free();
                    }  else {
                        sureOrder();
                    }
                }
                break;
            case R.id.ry_pay:
                dismiss();
                break;
        }
    }
    public void sureOrder(){//订单
        httpUrl = "s=/Course/confirmbuy";
        state=1;
        // The map is shared by all three requests, so it is cleared first. Otherwise keys such as
        // groupid from the user-list request would ride along.
        hashMap.clear();
        hashMap.put("id", user.getId());
        // The buyer is the stored logged-in uid, defaulting to an empty string. The picked user
        // goes in appoint_uid.
        hashMap.put("uid", SharedUtil.userInfo(mContext).getString("uid", ""));
        hashMap.put("type", type);
        hashMap.put("appoint_uid", appoint_uid);
        userPresenter.getUser();
    }
    public void free(){//报名
        httpUrl = "s=/Course/confirm_signup";
        state=2;
        hashMap.clear();
        hashMap.put("id", user.getId());
        // For signup, the uid sent is the picked user's id rather than the logged-in user's.
        hashMap.put("uid", appoint_uid);
        hashMap.put("type", type);
        userPresenter.getUser();
    }
    public void studentData(){
        httpUrl = "s=/Member/myRelations";
        state=3;
        hashMap.clear();
        // Unlike sureOrder, a missing stored uid falls back to "1" here.
        hashMap.put("uid", SharedUtil.userInfo(mContext).getString("uid", "1"));
        hashMap.put("type","1");
        hashMap.put("groupid","2");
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
    public String getKey() {
        return null;
    }

    @Override
    public String getFile() {
        return null;
    }

    @Override
    public boolean Loading() {
        return true;
    }

    @Override
    public boolean LoadBg() {
        return false;
    }

    @Override
    public void getNull(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void failed(String message) {
        ToastUtils.showShort(message);

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void success(DataSource<UserData> user) {
        if (state==1){
            // Passes the new order number, plus the course title, price and thumbnail kept from
            // the constructor, to PayActivity.
            Bundle bundle = new Bundle();
            bundle.putString("orderSn",user.getData().getOrder_sn());
            bundle.putString("title",this.user.getTitle());
            bundle.putString("price",this.user.getPrice());
            bundle.putString("url",this.user.getThumb());
            bundle.putInt("state",1);
            Help.getHelp().Jump(mContext, PayActivity.class, bundle);
            dismiss();
        }else if (state==2){
            dismiss();
            // mContext must be an Activity here, because the host screen is closed after signup.
            activity= (Activity) mContext;
            activity.finish();
            ToastUtils.showShort("指派成功");
        }else {
            // The cast needs the returned list to be an ArrayList. Reassigning dataList keeps
            // onBindItemClick indexing the same list that the adapter now shows.
            dataList= (ArrayList<UserData.ListsBean>) user.getData().getLists();
            commonAdapter.setData(dataList);
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void arraySuccess(DataSource<List<UserData>> userList) {

    }

    @Override
    public boolean finishActivity() {
        return false;
    }
}
