/*
 * Lists the user's parents or children, depending on whether the stored groupId is "1". initView
 * sets the title, the add-button label and the relation-count badge, then builds the adapter. It
 * calls mine(), which fills the shared hashMap and httpUrl for the myRelations request. success
 * then swaps the returned rows into the adapter. For users outside group "1", tapping a row posts
 * an EventBean with the picked id and name and closes the screen. An EventBean with add above zero
 * reloads the list and lowers the badge, and EventBus delivers it between onCreate and onDestroy.
 */
package com.taltetix.derun.info.item;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.derun.info.item.parent.MyParentActivity;
import com.taltetix.derun.info.item.parent.ParentAddActivity;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentActivity extends RecyclerActivity<DataSource<UserData>, DataSource<List<UserData>>, UserData.ListsBean> {


    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_course_message)
    TextView tvCourseMessage;
    /**
     * These two are reassigned on every bind call, so they refer only to the views of the most
     * recently bound row.
     */
    ImageView ivSelect;
    LinearLayout lySelect;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_parent;
    }


    @Override
    protected void initView() {


        SharedUtil.userInfo(this);
        // groupId "1" selects the parent title and the 添加家长 label, and any other value selects the
        // children version. The same test decides row selection and tap handling below.
        if (SharedUtil.getString("groupId").equals("1")) {
            init(getString(R.string.my_parent));
            tvAdd.setText("添加家长");
        } else {
            init(getString(R.string.my_children));
            tvAdd.setText("添加孩子");
        }


        ivRight.setImageResource(R.drawable.add_message);
        ivRight.setVisibility(View.VISIBLE);

        // Requires the launching intent to carry a relationCount string extra. A value of "0"
        // leaves the badge unchanged; any other value, e.g. "2", is shown and made visible.
        if (!getIntent().getExtras().getString("relationCount").equals("0")) {
            tvCourseMessage.setText(getIntent().getExtras().getString("relationCount"));
            tvCourseMessage.setVisibility(View.VISIBLE);
        }


        instantiation();
        //            实例化
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, dataList, recycler, this, false, R.layout.ry_parent, 1, 1);
        recycler.setFocusable(false);
        mine();

    }


    @Override
    public void bind(UserData.ListsBean listsBean, ViewHolder holder, int position, int subscript) {
        super.bind(listsBean, holder, position, subscript);
        holder.setText(R.id.tv_name, listsBean.getNickname());
        if (!StringUtils.isSpace(listsBean.getFace())) {
            holder.setImageHead(R.id.iv_head, listsBean.getFace());
        }
        lySelect = holder.getView(R.id.ly_select);
        ivSelect = holder.getView(R.id.iv_select);

        holder.setText(R.id.tv_phone, listsBean.getTel());

        // Rows for group "1" hide the selection control; every other user sees ly_select on each
        // row.
        if (SharedUtil.getString("groupId").equals("1")) {
            lySelect.setVisibility(View.GONE);
        } else {
            lySelect.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBindItemClick(View view, ViewHolder holder, int position, int subscript) {
        super.onBindItemClick(view, holder, position, subscript);

        // Only users outside group "1" can pick a row; for group "1" a tap does nothing beyond
        // super.
        if (!SharedUtil.getString("groupId").equals("1")) {
            // The picked position is saved to preferences. The event carries the row's id and its
            // nickname, or the phone number when the nickname is blank.
            SharedUtil.saveInt("position", position);
            EventBean eventBean = new EventBean();
            eventBean.setSelect(1);
            eventBean.setSelectId(dataList.get(position).getId());
            if (StringUtils.isSpace(dataList.get(position).getNickname())) {
                eventBean.setSelectName(dataList.get(position).getTel());
            } else {
                eventBean.setSelectName(dataList.get(position).getNickname());
            }
            // Posted before finish, so a subscriber on an earlier screen gets the pick as this one
            // closes.
            EventBus.getDefault().post(eventBean);
            finish();
        }


    }


    @OnClick({R.id.iv_right, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                Help.getHelp().Jump(ParentActivity.this, ParentAddActivity.class, null);
                break;
            case R.id.tv_add:
                // The add-button label, 添加家长 or 添加孩子, is passed on as the "title" extra.
                Bundle bundle = new Bundle();
                bundle.putString("title", tvAdd.getText().toString());
                Help.getHelp().Jump(ParentActivity.this, MyParentActivity.class, bundle);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBean message) {
        // Any event with add above zero reloads the list and lowers the badge by one. For example,
        // badge "2" becomes "1" and stays visible, while "1" becomes "0" and is hidden. The badge
        // text must parse as an integer.
        if (message.getAdd() > 0) {
            mine();
            if (Integer.parseInt(tvCourseMessage.getText().toString()) - 1 == 0) {
                tvCourseMessage.setText("" + (Integer.parseInt(tvCourseMessage.getText().toString()) - 1));
                tvCourseMessage.setVisibility(View.GONE);
            } else {
                tvCourseMessage.setText("" + (Integer.parseInt(tvCourseMessage.getText().toString()) - 1));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from create to destroy, so events posted from a screen above it still arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void mine() {
        // The shared hashMap is cleared first so fields from an earlier request are not sent
        // again. Then uid, type "1" and groupid are set before getUser.
        httpUrl = "s=/Member/myRelations";
        hashMap.clear();
        hashMap.put("uid", SharedUtil.getString("uid"));
        hashMap.put("type", "1");
        hashMap.put("groupid", SharedUtil.getString("groupId"));
        userPresenter.getUser();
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
    public void success(DataSource<UserData> user) {
        super.success(user);
        // The cast requires getLists to return an ArrayList. The rows replace the old contents
        // rather than being appended, and the adapter is redrawn.
        dataList = (ArrayList<UserData.ListsBean>) user.getData().getLists();
        commonAdapter.setData(dataList);
        commonAdapter.notifyDataSetChanged();
    }
}
