/*
 * Shows the user's course orders in a pull-to-refresh list and lets each row be paid, cancelled or
 * deleted. gainOrder and orderState both fill the inherited httpUrl, hashMap and upState before
 * calling the presenter, and getUrl and getHashMap hand those values back. upState 0 marks a list
 * fetch and 1 a single-order action. List replies reach arraySuccess or getNull, which touch the
 * list only when upState is 0, while success reloads from page 1. payState, set through setOrder,
 * picks both the server-side state filter and how bind chooses each row's label and buttons.
 */
package com.taltetix.derun.info.order.course.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseRefreshFragment;
import com.taltetix.derun.info.order.course.CourseDataActivity;
import com.taltetix.derun.info.order.course.PayActivity;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseAllFragment extends BaseRefreshFragment<DataSource<UserData>, DataSource<List<UserData>>, UserData> {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @Bind(R.id.ly_message)
    LinearLayout lyMessage;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    /**
     * Ids of the row buttons whose clicks arrive in onBindFollowStatusChange; filled in initView
     * before being passed to boundControl.
     */
    ArrayList<Integer> arrayClick;
    Bundle bundle;
    /**
     * Views of the row most recently bound; bind reassigns them for each row, so proPay and payEnd
     * change only that row.
     */
    TextView tvDialogPro,tvSum,tvBuyState,tvCancelOrder,tvParentPay,tvPayment,tvDeleteOrder,tvTime;
    AlertDialog orderDialog;
    /**
     * "0" sends no state parameter, "1" or "2" sends that state; any other value adds no filter
     * and matches no case in bind.
     */
    String payState="0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_all;
    }

    @Override
    protected void initView(View mContentView, Bundle savedInstanceState, ViewGroup container) {
        // isPrepared must be true before lazyLoad runs at the end, or the first fetch is skipped.
        isPrepared = true;
        instantiation();
        arrayClick = new ArrayList<>();
        SharedUtil.userInfo(getActivity());
        SharedUtil.saveString("payState","2");
        Help.getHelp().refresh(refresh,this,getActivity());
        arrayClick.add(R.id.tv_cancel_order);
        arrayClick.add(R.id.tv_parent_pay);
        arrayClick.add(R.id.tv_payment);
        arrayClick.add(R.id.tv_delete_order);
        // The adapter over dataList is built with the click ids and must exist before lazyLoad,
        // since arraySuccess and getNull use commonAdapter.
        commonAdapter = ryItem.boundControl(arrayClick,commonAdapter,1,dataList,recycler,getActivity(),true,R.layout.ry_course,1,1);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when both flags are set; arraySuccess clears isPrepared, so after the first
        // successful list, later calls do nothing until initView sets it again.
        if(!isPrepared || !isVisible) {
        }else {
            gainOrder();
        }
    }

    public void gainOrder(){
        httpUrl ="s=/Order/index";
        // upState 0 lets arraySuccess and getNull apply the reply to the list.
        upState = 0;
        // Clearing drops the id left by an earlier cancel or delete.
        hashMap.clear();
        hashMap.put("uid",SharedUtil.userInfo(getActivity()).getString("uid",""));
        hashMap.put("p" ,String.valueOf(page));
        // Example: payState "2" with page 3 sends uid, p=3 and state=2, while "0" sends only uid
        // and p.
        switch (payState){
            case "0":
                break;
            case "1":
                hashMap.put("state","1");
                break;
            case "2":
                hashMap.put("state","2");
                break;
        }
        userPresenter.getUserList();
    }

    public void orderState(int state,String id){
        // State 0 picks the cancel endpoint and any other value the delete one; upState 1 keeps
        // the list handlers from applying this reply.
        if (state==0){
            httpUrl ="s=/Order/cancel";
        }else {
            httpUrl ="s=/Order/del";
        }
        upState = 1;
        hashMap.clear();
        hashMap.put("id",id);
        userPresenter.getUser();
    }

    @Override
    public void bind(UserData data, ViewHolder holder, int position, int viewType) {
        super.bind(data, holder, position, viewType);
        holder.setText(R.id.tv_money,"¥ "+data.getPro_price());
        holder.setImageResource(R.id.iv_cover,data.getPro_pic());
        holder.setText(R.id.tv_content,data.getPro_name());
        tvBuyState=holder.getView(R.id.tv_buy_state);
        tvCancelOrder=holder.getView(R.id.tv_cancel_order);
        tvParentPay=holder.getView(R.id.tv_parent_pay);
        tvPayment=holder.getView(R.id.tv_payment);
        tvDeleteOrder=holder.getView(R.id.tv_delete_order);
        tvSum=holder.getView(R.id.tv_sum);
        tvTime=holder.getView(R.id.tv_time);
        // Rows are recycled, so every button is made visible first; otherwise a GONE left by an
        // earlier row would stay.
        tvCancelOrder.setVisibility(View.VISIBLE);
        tvParentPay.setVisibility(View.VISIBLE);
        tvPayment.setVisibility(View.VISIBLE);
        tvDeleteOrder.setVisibility(View.VISIBLE);
        // Example: in payState "0", a row with state "0" and isanotherpay "0" gets the pending
        // label with pay and cancel shown; payState "1" treats every row as pending without
        // reading its state. A state outside -1 to 2 leaves all four buttons visible and the label
        // as the recycled view had it.
        switch (payState){
            case "0":
                if (data.getState().equals("-1")){
                    payEnd("已取消");
                }else if (data.getState().equals("0")){
                    proPay(data.getIsanotherpay());
                }else if (data.getState().equals("1")){
                    payEnd("已完成");
                }else if (data.getState().equals("2")){
                    payEnd("已完成");
                }
                break;
            case "1":
                proPay(data.getIsanotherpay());
                break;
            case "2":
                if (data.getState().equals("-1")){
                    payEnd("已取消");
                }else if (data.getState().equals("0")){
                    proPay(data.getIsanotherpay());
                }else if (data.getState().equals("1")){
                    payEnd("已完成");
                }else if (data.getState().equals("2")){
                    payEnd("已完成");
                }
                break;
        }
        // A missing groupId counts as "1", and group "1" never sees the parent-pay button,
        // whatever the branch above chose.
        if (SharedUtil.userInfo(getActivity()).getString("groupId","1").equals("1")){
            tvParentPay.setVisibility(View.GONE);
        }
        // Type "2" rows show no chapter count or time; other rows need a numeric addtime, since
        // parseLong throws otherwise.
        if (data.getType().equals("2")){
            tvTime.setVisibility(View.GONE);
            tvSum.setVisibility(View.GONE);
        }else {
            tvSum.setText(data.getChapter_num()+"章节/"+data.getHours_num()+"课时");
            tvTime.setText(Help.getHelp().formatEpochSeconds(Long.parseLong(data.getAddtime())));
            tvTime.setVisibility(View.VISIBLE);
            tvSum.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Works on the fields set by the last bind call, so it must run inside bind. isanotherpay "0"
     * keeps pay and cancel; "1" shows only parent pay, or no button at all in group "1"; any other
     * value sets the refusal label and leaves only delete.
     */
    public void proPay(String isanotherpay){
        tvBuyState.setText("待付款");
        tvDeleteOrder.setVisibility(View.GONE);
        if (isanotherpay.equals("0")){
            tvParentPay.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.VISIBLE);
        }else if (isanotherpay.equals("1")){
            if (SharedUtil.userInfo(getActivity()).getString("groupId","1").equals("1")){
                tvParentPay.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
                tvPayment.setVisibility(View.GONE);
                tvDeleteOrder.setVisibility(View.GONE);
            }else {
                tvParentPay.setVisibility(View.VISIBLE);
                tvPayment.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.GONE);
            }
        }else {
            tvBuyState.setText("拒绝代付");
            tvParentPay.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
            tvPayment.setVisibility(View.GONE);
            tvDeleteOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finished or cancelled rows keep only the delete button, which bind already made visible.
     */
    public void payEnd(String str){
        tvBuyState.setText(str);
        tvCancelOrder.setVisibility(View.GONE);
        tvParentPay.setVisibility(View.GONE);
        tvPayment.setVisibility(View.GONE);
    }

    @Override
    public void onBindItemClick(View view, ViewHolder holder, int pos, int viewType) {
        super.onBindItemClick(view, holder, pos, viewType);
        bundle=new Bundle();
        // The order id goes to CourseDataActivity along with the row's label.
        bundle.putString("orderId",dataList.get(pos).getId());
        // state text of the clicked row, not of the last bound one
        TextView buyState=holder.getView(R.id.tv_buy_state);
        bundle.putString("str",buyState.getText().toString());
        Help.getHelp().Jump(getActivity(),CourseDataActivity.class,bundle);
    }

    @Override
    public void onBindFollowStatusChange(ViewHolder holder, int pos, int id, int viewType) {
        super.onBindFollowStatusChange(holder, pos, id, viewType);
        // Both pay buttons open PayActivity the same way; cancel and delete ask for confirmation
        // first.
        switch (id) {
            case R.id.tv_cancel_order:
                dialogOrder(0,"你确定要取消该订单吗？",dataList.get(pos).getId());
                break;
            case R.id.tv_parent_pay:
                payOrder(pos);
                break;
            case R.id.tv_payment:
                payOrder(pos);
                break;
            case R.id.tv_delete_order:
                dialogOrder(1,"你确定要删除该订单吗？",dataList.get(pos).getId());
                break;
        }
    }

    public void payOrder(int pos){
        // Hands the row's order number, name, price and picture to PayActivity.
        bundle=new Bundle();
        bundle.putString("orderSn",dataList.get(pos).getOrder_sn());
        bundle.putString("title",dataList.get(pos).getPro_name());
        bundle.putString("price",dataList.get(pos).getPro_price());
        bundle.putString("url",dataList.get(pos).getPro_pic());
        Help.getHelp().Jump(getActivity(),PayActivity.class,bundle);
    }

    public void dialogOrder(int order,String pro,String id){
        // The dialog is built once and reused; its close listener is set only at creation.
        if (orderDialog==null){
            orderDialog = Help.getHelp().showDialog(R.layout.dialog_order,getActivity(),R.style.DialogStyle1);
            tvDialogPro=orderDialog.findViewById(R.id.tv_dialog_pro);
            orderDialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderDialog.dismiss();
                }
            });
        }else {
            orderDialog.show();
        }
        // Cancel and confirm listeners are set on every call so confirm acts on this call's order
        // and id, not those of the first dialog shown.
        orderDialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderDialog.dismiss();
            }
        });
        orderDialog.findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 cancels the order and any other value deletes it through orderState; success
                // then reloads the list.
                if (order==0){
                    orderDialog.dismiss();
                    orderState(0,id);
                }else {
                    orderDialog.dismiss();
                    orderState(1,id);
                }
            }
        });
        tvDialogPro.setText(pro);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and load more asks for the next page; gainOrder sends the new
        // page number.
        page=1;
        gainOrder();
    }

    @Override
    public void onLoadMore() {
        page++;
        gainOrder();
    }

    public void setOrder(String order){
        payState = order;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    @Override
    public String getUrl() {
        return httpUrl;
    }

    @Override
    public void arraySuccess(DataSource<List<UserData>> data) {
        super.arraySuccess(data);
        // Clearing isPrepared stops lazyLoad from fetching again.
        isPrepared = false;
        if (upState==0){
            lyMessage.setVisibility(View.GONE);
            // closeRefresh is given page and the list as they stood before this reply's items are
            // appended.
            closeRefresh(refresh,page,dataList);
            dataList.addAll(data.getData());
            commonAdapter.setData(dataList);
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void success(DataSource<UserData> data) {
        super.success(data);
        // After a cancel or delete the list is fetched again from page 1.
        page=1;
        gainOrder();
    }

    @Override
    public boolean Loading() {
        return true;
    }

    @Override
    public void failed(String msg) {
        super.failed(msg);
        // The failure message is shown as a toast whatever kind of request failed.
        ToastUtils.showShort(msg);
    }

    @Override
    public void getNull(String msg) {
        super.getNull(msg);
        // An empty reply to a cancel or delete leaves the list alone; for a list fetch the empty
        // message shows only when no rows remain, so an empty later page keeps the earlier rows.
        if (upState==0){
            closeRefresh(refresh,page,dataList);
            commonAdapter.setData(dataList);
            commonAdapter.notifyDataSetChanged();
            if (dataList.size()==0){
                lyMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("暂无订单信息");
            }
        }
    }
}
