/*
 * Lists region choices in a RecyclerView using the RecyclerActivity base. initView sets the title,
 * calls instantiation, fills dataList with ten UserData entries that all carry the same name, then
 * hands the list to ryItem.boundControl with the ry_city item layout. The base calls bind for each
 * row, and bind writes the entry's name into tv_city.
 */
package com.taltetix.derun.info.item.address;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.first.adapter.ViewHolder;
import com.taltetix.first.bean.UserData;

/**
 * The type City activity.
 */

public class CityActivity extends RecyclerActivity<Nullable, Nullable, UserData> {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    UserData user;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initView() {
        init(getString(R.string.select_region));
        instantiation();
        for (int i = 0; i < 10; i++) {
            // A new UserData is made on each pass, so the ten list entries are distinct objects
            // and the user field keeps only the last one after the loop.
            user = new UserData();
            user.setName("重庆");
            dataList.add(user);
        }
        // The first argument is null, so no child view ids are registered for clicks here, unlike
        // ParentAddActivity, which passes arrayClick.
        commonAdapter = ryItem.boundControl(null, commonAdapter, 1,
                dataList, recycler, this, true, R.layout.ry_city, 1, 1);
    }

    @Override
    public void bind(UserData userData, ViewHolder commonHolder, int i, int itemViewType) {
        super.bind(userData, commonHolder, i, itemViewType);
        commonHolder.setText(R.id.tv_city,userData.getName());

    }

    @Override
    public void onBindItemClick(View v, ViewHolder commonHolder, int position, int type) {
        super.onBindItemClick(v, commonHolder, position, type);
    }
}
