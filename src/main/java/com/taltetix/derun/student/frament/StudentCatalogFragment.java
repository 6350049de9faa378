/*
 * Shows a course's chapters as an expandable list and opens playback or a live room when a lesson
 * row is tapped. initView builds the adapter in question() and then calls lazyLoad, which asks
 * userPresenter for data. arraySuccess turns the returned chapters into groups with lesson
 * children through generateData and hands them to the adapter. The adapter calls back into
 * onBinding to fill each row and into onItemChildClick for lesson taps. The hosting activity's
 * intent extras supply the course id and the mediaType that chooses between on-demand video and
 * live rooms, and the fragment argument look gates playback.
 */
package com.taltetix.derun.student.frament;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseLazyFragment;
import com.taltetix.derun.live.education.activity.ChatRoomActivity;
import com.taltetix.derun.yunxin.NEVideoPlayerActivity;
import com.taltetix.first.adapter.CustomLinearLayoutManager;
import com.taltetix.first.adapter.ExpandableItemAdapter;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.Friend;
import com.taltetix.first.bean.FriendItem;
import com.taltetix.first.bean.Person;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.inter.DataBind;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.SharedUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DataBind so the expandable adapter can delegate row binding here, and the item-child
 * listener so lesson taps come back to this fragment.
 */
public class StudentCatalogFragment  extends BaseLazyFragment<Nullable, DataSource<List<UserData>>, UserData> implements DataBind, BaseQuickAdapter.OnItemChildClickListener{



    @Bind(R.id.recycler)
    RecyclerView recycler;
    /**
     * Replaced in arraySuccess by generateData's result and passed to the adapter;
     * onItemChildClick indexes it with adapter positions.
     */
    ArrayList<MultiItemEntity> list;
    ExpandableItemAdapter adapter;
    /**
     * Shared by generateData, onItemChildClick and the mobile-data dialog listeners, so the
     * dialog's confirm button acts on whichever lesson was tapped last.
     */
    FriendItem mFriend;
    Friend friend;
    ImageView iv_dialog_close;
    /**
     * Built on the first mobile-data tap and kept, so later taps only show it again.
     */
    AlertDialog dialog;
    TextView tv_dialog_pro, tv_dialog_cancel, tv_dialog_sure;
    /**
     * Label passed in the fragment arguments; playback is allowed only when it equals 立即观看, and it
     * must be non-null for that check to run.
     */
    String look;
    Person person;
    /**
     * Reassigned on every lesson bind, so they only refer to the row currently being bound.
     */
    TextView tvItemStart,tvItemTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_catalog;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, ViewGroup container) {

        // isPrepared must be true before lazyLoad runs, and question() must create the adapter
        // before any data can arrive in arraySuccess.
        isPrepared = true;
        instantiation();
        look = getArguments().getString("look");
        question();
        lazyLoad();




    }

    /**
     * Flattens chapters into groups with lesson children: two chapters, the first with three hours
     * and the second with a null hour list, give two Friend groups, the first holding three
     * FriendItems and the second none.
     */
    private ArrayList<MultiItemEntity> generateData(List<UserData> user) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < user.size(); i++) {
            friend = new Friend();
            friend.setName(user.get(i).getTitle());
            // A chapter without an hour list still becomes an empty group rather than being
            // dropped.
            if (user.get(i).getHour() != null) {
                for (int j = 0; j < user.get(i).getHour().size(); j++) {
                    mFriend = new FriendItem();
                    mFriend.setVideo_url(user.get(i).getHour().get(j).getVideo_url());
                    mFriend.setName(user.get(i).getHour().get(j).getName());
                    mFriend.setDuration(user.get(i).getHour().get(j).getTime());
                    mFriend.setRoomId(user.get(i).getHour().get(j).getRoomid());
                    mFriend.setUrl(user.get(i).getHour().get(j).getUrl());
                    mFriend.setStartTime(user.get(i).getHour().get(j).getBegintime());
                    mFriend.setEndTime(user.get(i).getHour().get(j).getEndtime());
                    friend.addSubItem(mFriend);
                }
            }
            res.add(friend);
        }
        return res;
    }


    public void question() {
        // Starts empty; rows only appear once arraySuccess supplies data.
        list = new ArrayList<>();
        recycler.setBackgroundResource(R.color.white);
        adapter = new ExpandableItemAdapter(list, getActivity(), R.layout.ry_course_first, R.layout.ry_course_two, R.layout.ry_course_there, this);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setScrollEnabled(true);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);
        // onBinding registers R.id.ry_two on each lesson row as the clickable child that reaches
        // onItemChildClick.
        adapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void lazyLoad() {
        // Fetches only when prepared and visible; because arraySuccess clears isPrepared, a
        // successful load is not repeated by later calls.
        if (!isPrepared || !isVisible) {
            return;
        }
        userPresenter.getUserList();
    }

    @Override
    public String getUrl() {
        // Relative endpoint path whose parameters come from getHashMap.
        return "s=/Course/detail_chapters";
    }

    @Override
    public HashMap<String, String> getHashMap() {
        // Reads the course id from the hosting activity's intent on each call, overwriting the
        // same key; the activity must carry extras or this throws.
        hashMap.put("id", getActivity().getIntent().getExtras().getString("id"));
        return hashMap;
    }

    @Override
    public void arraySuccess(DataSource<List<UserData>> user) {
        super.arraySuccess(user);
        // Clearing the flag stops lazyLoad from fetching again once data has arrived.
        isPrepared = false;
        list = generateData(user.getData());
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBinding(final BaseViewHolder holder, MultiItemEntity item) {
        // Type 0 rows are chapter groups and type 1 rows are lessons, matching the casts below.
        switch (holder.getItemViewType()) {
            case 0:
                final Friend group = (Friend) item;
                holder.setText(R.id.tv_item_name, group.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, because expanding or collapsing groups above shifts
                        // this row after it was bound.
                        int pos = holder.getAdapterPosition();
                        if (group.isExpanded()) {
                            adapter.collapse(pos);
                        } else {
                            adapter.expand(pos);
                        }
                    }
                });
                break;
            case 1:
                FriendItem child = (FriendItem) item;
                holder.setText(R.id.tv_item_name, child.getName());
                holder.addOnClickListener(R.id.ry_two);
                tvItemStart = holder.getView(R.id.tv_item_start);
                tvItemTime = holder.getView(R.id.tv_item_time);
                // On-demand courses hide the schedule and status labels; the mediaType extra must
                // be present or equals throws.
                if (getActivity().getIntent().getExtras().getString("mediaType").equals("videoondemand")) {
                    tvItemStart.setVisibility(View.GONE);
                    tvItemTime.setVisibility(View.GONE);

                }else {
                    // Start and end are second timestamps held as strings, e.g. "1600000000"
                    // becomes 1600000000000 ms, then shown as date, a tab, and start-end times.
                    tvItemTime.setText(Help.formatDate(Long.parseLong(child.getStartTime())*1000)+"\t"+Help.formatTime(Long.parseLong(child.getStartTime())*1000)+"-"+Help.formatTime(Long.parseLong(child.getEndTime())*1000));
                    tvItemStart.setVisibility(View.VISIBLE);
                    // Now between start and end inclusive shows the started label in green, after
                    // end the ended label, before start the not-started label; the three checks
                    // cover every moment.
                    if (System.currentTimeMillis()>=(Long.parseLong(child.getStartTime())*1000)&&System.currentTimeMillis()<=(Long.parseLong(child.getEndTime())*1000)){
                        tvItemStart.setText("已开始");
                        tvItemStart.setTextColor(ContextCompat.getColor(getContext(),R.color.green));
                    }else if (System.currentTimeMillis()>(Long.parseLong(child.getEndTime())*1000)){
                        tvItemStart.setText("已结束");
                        tvItemStart.setTextColor(ContextCompat.getColor(getContext(),R.color.font_line));
                    }else if (System.currentTimeMillis()<(Long.parseLong(child.getStartTime())*1000)){
                        tvItemStart.setText("未开始");
                        tvItemStart.setTextColor(ContextCompat.getColor(getContext(),R.color.font_grey));
                    }

                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Without the 立即观看 label the tap only shows a prompt to buy or sign up.
        if (!look.equals("立即观看")){
            ToastUtils.showShort("请先购买或者报名！");
        }else {
            // The cast relies on list being the adapter's backing data, so that with a group
            // expanded the position lands on the tapped lesson.
            mFriend = (FriendItem) list.get(position);
            // On wifi the lesson plays at once with no confirmation.
            if (NetworkUtils.isWifiConnected()) {
                // On-demand courses send the lesson's url straight to the video player.
                if (getActivity().getIntent().getExtras().getString("mediaType").equals("videoondemand")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mFriend.getUrl());
                    bundle.putString("urlName", mFriend.getName());
                    bundle.putString("mediaType", getActivity().getIntent().getExtras().getString("mediaType"));
                    Help.getHelp().Jump(getActivity(), NEVideoPlayerActivity.class, bundle);
                } else {
                    Log.e("TAG", "onItemChildClick: >>>>>>>>>" + mFriend.getRoomId());

                    // A non-blank url opens the live chat room and saves its url and name;
                    // otherwise the lesson falls back to on-demand playback of video_url.
                    if (!StringUtils.isSpace(mFriend.getUrl())) {
                        ChatRoomActivity.start(getContext(), mFriend.getUrl(), false);
                        SharedUtil.userInfo(getActivity());
                        SharedUtil.saveString("urlPath", mFriend.getUrl());
                        SharedUtil.saveString("urlName", mFriend.getName());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", mFriend.getVideo_url());
                        bundle.putString("urlName", mFriend.getName());
                        bundle.putString("mediaType", "videoondemand");
                        Help.getHelp().Jump(getActivity(), NEVideoPlayerActivity.class, bundle);

                    }
                }
            } else {
                // Off wifi, a saved inter flag of 1 blocks mobile playback; otherwise on 4G the
                // user must confirm, and on any other connection the tap does nothing.
                if (SharedUtil.userInfo(getActivity()).getInt("inter", 0) == 1) {
                    ToastUtils.showShort("请连接wifi后再播放!");
                } else if (NetworkUtils.is4G()) {
                    if (dialog == null) {
                        dialog = Help.getHelp().showDialog(R.layout.dialog_order, getActivity(), R.style.DialogStyle1);
                        tv_dialog_pro = dialog.findViewById(R.id.tv_dialog_pro);
                        iv_dialog_close = dialog.findViewById(R.id.iv_dialog_close);
                        // The close icon is hidden, leaving cancel and confirm as the only
                        // buttons.
                        iv_dialog_close.setVisibility(View.GONE);
                        tv_dialog_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
                        tv_dialog_sure = dialog.findViewById(R.id.tv_dialog_sure);
                        tv_dialog_pro.setText("确定用流量查看该视频吗？");
                        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, then repeats the wifi branch's routing for
                                // mFriend as it stands at click time.
                                dialog.dismiss();
                                if (getActivity().getIntent().getExtras().getString("mediaType").equals("videoondemand")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", mFriend.getUrl());
                                    bundle.putString("urlName", mFriend.getName());
                                    bundle.putString("mediaType", getActivity().getIntent().getExtras().getString("mediaType"));
                                    Help.getHelp().Jump(getActivity(), NEVideoPlayerActivity.class, bundle);
                                } else {
                                    if (!StringUtils.isSpace(mFriend.getUrl())) {
                                        ChatRoomActivity.start(getContext(), mFriend.getUrl(), false);
                                        SharedUtil.userInfo(getActivity());
                                        SharedUtil.saveString("urlPath", mFriend.getUrl());
                                        SharedUtil.saveString("urlName", mFriend.getName());
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", mFriend.getVideo_url());
                                        bundle.putString("urlName", mFriend.getName());
                                        bundle.putString("mediaType", "videoondemand");
                                        Help.getHelp().Jump(getActivity(), NEVideoPlayerActivity.class, bundle);

                                    }
                                }
                            }
                        });
                    } else {
                        dialog.show();
                    }
                }
            }

        }
    }
}
