/*
 * Shows a refreshable list of order rows, each displaying a money string. initView builds four
 * UserData entries, attaches the pull-to-refresh layout through Help, and passes the list to
 * RyItem, which returns the adapter. RyItem calls back into bind for each row, and bind writes
 * that entry's amount into tv_money. Refresh and load-more do no more than the base class.
 */
package com.taltetix.derun.info.order.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseRefreshFragment;
import com.taltetix.first.adapter.CommonAdapter;
import com.taltetix.first.adapter.RyItem;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.util.Help;

import java.util.ArrayList;

public  class AllFragment extends BaseRefreshFragment<Nullable,Nullable, UserData> {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout refresh;
    CommonAdapter<UserData> commonAdapter;
    RyItem<UserData> ryItem;
    ArrayList<UserData> arrayList;
    ArrayList<Integer> arrayClick;
    UserData user;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    protected void initView(View view,Bundle bundle, ViewGroup container) {
        // isPrepared is set before lazyLoad runs at the end of this method, so its guard then
        // depends only on visibility.
        isPrepared = true;
        arrayList = new ArrayList<>();
        ryItem = new RyItem<>();
        arrayClick = new ArrayList<>();
        // Every entry gets the same amount, so the four rows each show ¥ 30.40.
        for (int i = 0; i < 4 ; i++) {
            user = new UserData();
            user.setMyNum("¥ 30.40");
            arrayList.add(user);
        }
        Help.getHelp().refresh(refresh,this,getActivity());
        ryItem.setBinding(this);
        // The adapter field is passed in while still null and is replaced by the returned value.
        commonAdapter = ryItem.boundControl(arrayClick, commonAdapter, 1, arrayList,
                recycler, getActivity(), true, R.layout.ry_order, 1, 1);
        lazyLoad();
    }
    @Override
    public void bind(UserData data, ViewHolder holder, int position, int viewType) {
        super.bind(data, holder, position, viewType);
        holder.setText(R.id.tv_money,data.getMyNum());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

}
