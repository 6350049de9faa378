/*
 * Lists the user's on-demand video lessons page by page in a pull-to-refresh list. initView wires
 * the refresh layout and the adapter, then lazyLoad calls gainLive. onRefresh and onLoadMore set
 * the page and request again. arraySuccess appends each page to dataList, and getNull handles an
 * empty reply. The child filter comes from the childrenUid value stored in SharedUtil, which
 * LiveFragment also writes.
 */
package com.taltetix.derun.mycourse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseRefreshFragment;
import com.taltetix.derun.student.VideoDataActivity;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseRefreshFragment<Nullable, DataSource<List<UserData>>, UserData> {


    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @Bind(R.id.ly_message)
    LinearLayout lyMessage;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    String childrenUid;




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videos;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, @Nullable ViewGroup container) {
        isPrepared = true;
        instantiation();
        Help.getHelp().refresh(refresh, this, getActivity());
        // The adapter is created over dataList, so later changes to that list reach the screen
        // through setData and notifyDataSetChanged.
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, dataList, recycler, getActivity(), true, R.layout.ry_video, 1, 1);
        lazyLoad();
    }

    /**
     * Fills the row's two text views and its image view from the item at that position.
     */
    @Override
    public void bind(UserData o, ViewHolder holder, int position, int subscript) {
        super.bind(o, holder, position, subscript);
        holder.setText(R.id.tv_item_question, o.getTitle());
        holder.setText(R.id.tv_item_time, o.getRemain());
        holder.setImageResource(R.id.iv_item_head, o.getThumb());

    }

    /**
     * Only items with status "1" open VideoDataActivity, with type "1", mediaType "videoondemand",
     * and role 0 when groupId is "1", else 1. Any other status shows an expired message instead.
     */
    @Override
    public void onBindItemClick(View view, ViewHolder holder, int position, int subscript) {
        super.onBindItemClick(view, holder, position, subscript);

        if (dataList.get(position).getStatus().equals("1")){
            Bundle bundle = new Bundle();
            bundle.putString("id",dataList.get(position).getId());
            bundle.putString("type",1+"");
            if (SharedUtil.getString("groupId").equals("1")) {
                bundle.putInt("role",0);
            } else {
                bundle.putInt("role",1);
            }
            bundle.putString("mediaType","videoondemand");
            Help.getHelp().Jump(getActivity(), VideoDataActivity.class,bundle);
        }else {
            ToastUtils.showShort("课程已过期!");
        }
    }

    /**
     * Requests data only once the views exist and the fragment is visible. arraySuccess clears
     * isPrepared, so later visibility changes do not request again.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        } else {
            gainLive();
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

    @Override
    public void onRefresh() {
        page = 1;
        gainLive();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; the page number goes back to 1 only in onRefresh and on the
        // selectMe event.
        page++;
        gainLive();
    }


    /**
     * upState 1 marks this list request, so getNull acts on its empty replies. childrenUid is read
     * again from SharedUtil on each call and sent only when it is not blank.
     */
    public void gainLive() {
        hashMap.clear();
        httpUrl = "s=/MyCourse/index";
        upState = 1;
        hashMap.put("type", 1 + "");
        hashMap.put("page", String.valueOf(page));
        if (!StringUtils.isSpace(SharedUtil.getString("childrenUid"))) {
            hashMap.put("childrenUid", SharedUtil.getString("childrenUid"));
        }
        hashMap.put("uid", SharedUtil.getString("uid"));
        userPresenter.getUserList();
    }


    /**
     * Only the selectMe flag is handled here: the stored child id is cleared and page 1 is
     * requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBean eventBean) {
        if (eventBean.getSelectMe() == 1) {
            childrenUid = null;
            SharedUtil.saveString("childrenUid",childrenUid);
            page = 1;
            gainLive();
        }

    }

    /**
     * The fragment is registered only while it is started, so regular events posted while it is
     * stopped are not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }



    /**
     * On an empty reply to a list request, closes the refresh state and redraws the list. The
     * message appears only when dataList holds no items.
     */
    @Override
    public void getNull(String error) {
        super.getNull(error);

        if (upState == 1) {
            closeRefresh(refresh, page, dataList);
            commonAdapter.setData(dataList);
            commonAdapter.notifyDataSetChanged();
            if (dataList.size() == 0) {
                lyMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("暂无课程信息");
            }
        }

    }

    /**
     * closeRefresh receives the list before this page's items are appended, and then the adapter
     * is given the enlarged list.
     */
    @Override
    public void arraySuccess(DataSource<List<UserData>> user) {
        super.arraySuccess(user);
        lyMessage.setVisibility(View.GONE);
        isPrepared = false;
            closeRefresh(refresh, page, dataList);
            dataList.addAll(user.getData());
            commonAdapter.setData(dataList);
            commonAdapter.notifyDataSetChanged();
    }
}
