/*
 * Shows incoming relation requests and lets the user accept one. initView registers the screen
 * with ActivityManager, adds tv_accept as a child click target, attaches the adapter and calls
 * mine to fetch the list. mine and accept share httpUrl, hashMap and upState: mine sets upState to
 * 1 and accept sets it to 2. success branches on that value to either fill the list or close the
 * screen and post an EventBean. Tapping a row opens ParentDataActivity with that entry's phone and
 * ids.
 */
package com.taltetix.derun.info.item.parent;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The type Parent add activity.
 */

public class ParentAddActivity extends RecyclerActivity<DataSource<UserData>, DataSource<List<UserData>>,
        UserData.ListsBean> {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.ly_message)
    LinearLayout lyMessage;
    /**
     * Ids of the row whose accept button was tapped, copied from dataList just before accept sends
     * them.
     */
    String u_id, r_id;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_parent_add;
    }

    @Override
    protected void initView() {
        init(getString(R.string.message_add));
        instantiation();
        // This registration lets ParentDataActivity close this screen through
        // ActivityManager.finishActivity after it handles a request.
        ActivityManager.getInstance().addActivity(this);
        SharedUtil.userInfo(this);
        // arrayClick is handed to boundControl below, so ids must be added to it before that call.
        arrayClick.add(R.id.tv_accept);
        commonAdapter = ryItem.boundControl(arrayClick, commonAdapter, 1,
                dataList, recycler, this, true, R.layout.ry_parent_add, 1, 1);
        mine();
    }

    @Override
    public void bind(UserData.ListsBean user, ViewHolder commonHolder, int i, int itemViewType) {
        super.bind(user, commonHolder, i, itemViewType);
        commonHolder.setText(R.id.tv_name, user.getNickname());
        // isSpace is true for a null, empty or whitespace-only string, so the head image is set
        // only when the face value has visible characters.
        if (!StringUtils.isSpace(user.getFace())) {
            commonHolder.setImageHead(R.id.iv_head, user.getFace());
        }
        commonHolder.setText(R.id.tv_phone,user.getTel());
    }

    @Override
    public void onBindFollowStatusChange(ViewHolder commonHolder, int position, int viewId, int type) {
        super.onBindFollowStatusChange(commonHolder, position, viewId, type);
        // Only tv_accept is registered, so viewId is not checked, and any such tap accepts the row
        // at position.
        u_id = dataList.get(position).getU_id();
        r_id = dataList.get(position).getR_id();
        accept();
    }

    /**
     * Mine.
     */
    public void mine() {
        httpUrl = "s=/Member/myRelations";
        // upState 1 tells success that the reply is the list load.
        upState = 1;
        hashMap.clear();
        hashMap.put("uid", SharedUtil.getString("uid"));
        hashMap.put("type", "0");
        hashMap.put("groupid", SharedUtil.getString("groupId"));
        userPresenter.getUser();
    }

    /**
     * Accept.
     */
    public void accept() {
        httpUrl = "s=/Member/updateRelations";
        upState = 2;
        hashMap.clear();
        hashMap.put("u_id", u_id);
        hashMap.put("r_id", r_id);
        hashMap.put("type", "1");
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
    public void success(DataSource<UserData> user) {
        super.success(user);
        if (upState == 1) {
            // The empty-state panel is hidden on any successful list load, including one that
            // returns zero items.
            lyMessage.setVisibility(View.GONE);
            // The reply's lists replace dataList outright, and the cast throws ClassCastException
            // unless the list is an ArrayList. The adapter is given the new reference because it
            // still holds the old one.
            dataList = (ArrayList<UserData.ListsBean>) user.getData().getLists();
            commonAdapter.setData(dataList);
            commonAdapter.notifyDataSetChanged();
        } else {
            // upState 2 marks the accept reply. The screen closes, an EventBean with add set to 1
            // is posted on the default EventBus, and a toast confirms.
            finish();
            EventBean eventBean=new EventBean();
            eventBean.setAdd(1);
            EventBus.getDefault().post(eventBean);
            ToastUtils.showShort("添加成功");
        }
    }

    @Override
    public void getNull(String jsonObject) {
        super.getNull(jsonObject);
        // The empty-state message appears only when no rows are loaded, so a null reply after
        // earlier data keeps the existing list on screen.
        if (dataList.size() == 0) {
            lyMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("暂无信息");
        }
    }

    @Override
    public void onBindItemClick(View v, ViewHolder commonHolder, int position, int type) {
        super.onBindItemClick(v, commonHolder, position, type);
        // ParentDataActivity reads these three extras from getExtras: phone for its detail query,
        // and u_id and r_id for its validate or refuse request.
        Bundle bundle=new Bundle();
        bundle.putString("phone",dataList.get(position).getTel());
        bundle.putString("u_id",dataList.get(position).getU_id());
        bundle.putString("r_id",dataList.get(position).getR_id());
        Help.getHelp().Jump(this,ParentDataActivity.class,bundle);
    }
}
