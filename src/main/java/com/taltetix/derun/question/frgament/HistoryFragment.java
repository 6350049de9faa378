/*
 * Shows the user's questions as a paged pull-to-refresh list and opens one when its row is tapped.
 * initView marks the fragment prepared, wires refresh and the adapter, then calls lazyLoad, which
 * requests only while prepared and visible. myQuestion fills the shared httpUrl and hashMap, which
 * getUrl and getHashMap hand out, then asks userPresenter for the list. Results come back in
 * arraySuccess or getNull. Pull-to-refresh and refresh-2 events restart at page 1, and load-more
 * advances page; type is sent with each request and steers where a tap leads.
 */
package com.taltetix.derun.question.frgament;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseRefreshFragment;
import com.taltetix.derun.question.QuestionListActivity;
import com.taltetix.derun.question.WriteActivity;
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

//历史页面

public class HistoryFragment extends BaseRefreshFragment<DataSource<UserData>, DataSource<List<UserData>>, UserData>
{
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @Bind(R.id.ly_message)
    LinearLayout lyMessage;
    @Bind(R.id.tv_message)
    TextView tvMessage;

    /**
     * Read on every request, so a setType call applies from the next myQuestion call onward.
     */
    String type = "0";

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_history;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState, ViewGroup container)
    {
        // Must be set before lazyLoad below, or its early return would skip the first request.
        isPrepared = true;
        instantiation();
        Help.getHelp().refresh(refresh, this, getActivity());
        // Binds dataList to the recycler with the ry_question row layout; bind below fills each
        // row.
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1, dataList, recycler, getActivity(), true, R.layout.ry_question, 1, LinearLayoutManager.VERTICAL);
        lazyLoad();
    }

    @Override
    public void bind(UserData data, ViewHolder holder, int position, int subscript)
    {
        super.bind(data, holder, position, subscript);
        // Progress as prev/total, e.g. prev 3 and total 10 shows "3/10".
        holder.setText(R.id.tv_item_sum, data.getPrev_num() + "/" + data.getTotal_num());
        holder.setText(R.id.tv_item_question, data.getTitle());
        holder.setImageResource(R.id.iv_item_head, data.getThumb());
    }

    @Override
    public void onBindItemClick(View v, ViewHolder holder, int position, int subscript)
    {
        super.onBindItemClick(v, holder, position, subscript);
        Bundle bundle = new Bundle();
        // The tapped row's id and title come from dataList, so position must index into it.
        bundle.putString("id", dataList.get(position).getId());
        bundle.putString("title", dataList.get(position).getTitle());
        bundle.putInt("state", 1);
        // QuestionListActivity is reached only when groupId is "1", type is "0" or "2" and is_end
        // is "0"; e.g. groupId "1", type "2", is_end "1" opens WriteActivity, as does any other
        // groupId or type.
        if (SharedUtil.getString("groupId").equals("1"))
        {
            if (type.equals("0") || type.equals("2"))
            {
                if (dataList.get(position).getIs_end().equals("0"))
                    Help.getHelp().Jump(getActivity(), QuestionListActivity.class, bundle);
                else
                    Help.getHelp().Jump(getActivity(), WriteActivity.class, bundle);
            } else
                Help.getHelp().Jump(getActivity(), WriteActivity.class, bundle);
        } else
            Help.getHelp().Jump(getActivity(), WriteActivity.class, bundle);
    }

    @Override
    protected void lazyLoad()
    {
        if (!isPrepared || !isVisible)
        {
            return;
        }
        myQuestion();
    }

    public void setType(String type)
    {
        this.type = type;
    }

    void myQuestion()
    {
        httpUrl = "s=/Paper/userindex";
        // hashMap is shared, so keys left from the previous request are dropped before refilling.
        hashMap.clear();
        // Sends "0" as uid when none is stored.
        hashMap.put("uid", SharedUtil.userInfo(getActivity()).getString("uid", "0"));
        hashMap.put("type", type);
        hashMap.put("page", String.valueOf(page));
        // httpUrl and hashMap must already be filled, since getUrl and getHashMap return exactly
        // these fields.
        userPresenter.getUserList();
    }

    @Override
    public String getUrl()
    {
        return httpUrl;
    }

    @Override
    public HashMap<String, String> getHashMap()
    {
        return hashMap;
    }

    @Override
    public void arraySuccess(DataSource<List<UserData>> arrayListDataSource)
    {
        super.arraySuccess(arrayListDataSource);
        lyMessage.setVisibility(View.GONE);
        // Runs before the append, so it sees the list without this page.
        closeRefresh(refresh, page, dataList);
        // Appends the new page, keeping rows from earlier pages.
        dataList.addAll(arrayListDataSource.getData());
        commonAdapter.setData(dataList);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void getNull(String error)
    {
        super.getNull(error);
        closeRefresh(refresh, page, dataList);
        commonAdapter.setData(dataList);
        commonAdapter.notifyDataSetChanged();

        // The empty-state message shows only when there are no rows at all; an empty later page
        // keeps the rows already loaded.
        if (dataList.size() == 0)
        {
            lyMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("暂无习题信息");
        }
    }

    @Override
    public void onRefresh()
    {
        page = 1;
        myQuestion();
    }

    @Override
    public void onLoadMore()
    {
        // Advanced before the request, e.g. after page 2 has loaded, load-more asks for page 3.
        page++;
        myQuestion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBean eventBean)
    {
        // Only events with refresh 2 reload the list, starting again from page 1.
        if (eventBean.getRefresh() == 2)
        {
            page = 1;
            myQuestion();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so events posted from a screen above still arrive;
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
