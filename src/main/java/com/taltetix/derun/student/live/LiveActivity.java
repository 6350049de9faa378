/*
 * Fills an expandable three-level list for the live lesson screen. initView adds three UserData
 * entries to the inherited dataList, then question turns them into a tree of Friend groups,
 * FriendItem subgroups and Person leaves, hands it to ExpandableItemAdapter and attaches it to the
 * recycler. The adapter calls back into onBinding, which fills each row's name and, for the two
 * upper levels, toggles expansion on click. The friend, mFriend and person fields are only loop
 * temporaries for generateData.
 */
package com.taltetix.derun.student.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.taltetix.derun.R;
import com.taltetix.derun.base.RecyclerActivity;
import com.taltetix.first.adapter.CustomLinearLayoutManager;
import com.taltetix.first.adapter.ExpandableItemAdapter;
import com.taltetix.first.bean.Friend;
import com.taltetix.first.bean.FriendItem;
import com.taltetix.first.bean.Person;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.inter.DataBind;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends RecyclerActivity implements DataBind {

    @Bind(R.id.recycler)
    RecyclerView recycler;
    ArrayList<MultiItemEntity> list;
    ExpandableItemAdapter adapter;

    UserData user;
    FriendItem mFriend;
    Friend friend;
    Person person;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initView() {
        init("学习界面");
        instantiation();
        for (int i = 0; i < 3; i++) {
            user = new UserData();
            user.setName("2018年物理课程 12节/350分钟");
            dataList.add(user);
        }
        // Order matters: dataList must hold its rows before this runs, because generateData reads
        // it once and the adapter gets only that snapshot.
        question();

    }


    /**
     * Builds a fixed fan-out of two subgroups per entry and three leaves per subgroup; with the
     * three entries from initView that gives 3 top groups, 6 subgroups and 18 leaves, 27 items in
     * all. An empty list yields an empty result.
     */
    private ArrayList<MultiItemEntity> generateData(List<UserData> user) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();

        for (int i = 0; i < user.size(); i++) {
            friend = new Friend();
            friend.setName(user.get(i).getName());
            for (int j = 0; j < 2; j++) {
                mFriend = new FriendItem();
                mFriend.setName("《高考文综强劲冲刺计划》");
                for (int y = 0; y < 3; y++) {
                    person = new Person();
                    person.setName("高考文中改变计划简介" + y);
                    mFriend.addSubItem(person);
                }
                friend.addSubItem(mFriend);
            }
            res.add(friend);
        }
        return res;
    }

    public void question() {
        list = new ArrayList<>();
        list = generateData(dataList);
        recycler.setBackgroundResource(R.color.white);
        // The activity is passed twice; as the DataBind argument it routes row binding back to
        // onBinding.
        adapter = new ExpandableItemAdapter(list, this, R.layout.ry_course_first, R.layout.ry_course_two, R.layout.ry_course_live, this);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        //设置可滚动
        linearLayoutManager.setScrollEnabled(true);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onBinding(BaseViewHolder helper, MultiItemEntity item) {
        // Types 0, 1 and 2 are cast to Friend, FriendItem and Person, so the adapter must report
        // exactly those types for those classes or the cast throws ClassCastException.
        switch (helper.getItemViewType()) {
            case 0:
                final Friend lv0 = (Friend) item;
                helper.setText(R.id.tv_item_name, lv0.getName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, because
                        // expanding or collapsing a group above shifts the rows below it.
                        int pos = helper.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            adapter.collapse(pos);
                        } else {
                            adapter.expand(pos);
                        }
                    }
                });

                break;
            case 1:
                final FriendItem lv1 = (FriendItem) item;
                helper.setText(R.id.tv_item_name, lv1.getName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = helper.getAdapterPosition();
                        if (lv1.isExpanded()) {
                            adapter.collapse(pos);
                        } else {
                            adapter.expand(pos);
                        }
                    }
                });

                break;
            case 2:
                final Person lv2 = (Person) item;
                helper.setText(R.id.tv_item_name, lv2.getName());
                break;
        }
    }
}
