/*
 * Course screen with two tabs, live first and video second, shown in a ViewPager under a tab strip
 * titled from Constants.courseName. From create to destroy it takes EventBean events: select 3 and
 * 1 show page 0, select 2 shows page 1, and select 1 also puts the event's name in the title and
 * shows the class label. Tapping that label sends a message to mHandler, which hides the label and
 * restores the title, and posts an event with selectMe 1.
 */
package com.taltetix.derun.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseFragment;
import com.taltetix.derun.custom.PagerAdapter;
import com.taltetix.derun.mycourse.LiveFragment;
import com.taltetix.derun.mycourse.VideoFragment;
import com.taltetix.derun.util.Constants;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.custom.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseFragment extends BaseFragment {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.pager)
    ViewPager pager;
    PagerAdapter pagerAdapter;
    List<Fragment> fragments;
    LiveFragment liveFragment;
    VideoFragment videoFragment;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        tvTitle.setText("我的课程");
        // The add order sets the page indices, live at 0 and video at 1, and the select values in
        // onMoonEvent depend on them.
        fragments = new ArrayList<>();
        liveFragment = new LiveFragment();
        fragments.add(liveFragment);
        videoFragment = new VideoFragment();
        fragments.add(videoFragment);
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments, Constants.courseName);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        tabStrip.setDividerColor(ContextCompat.getColor(getActivity(), R.color.font_grey_bit));
        tabStrip.setViewPager(pager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBean eventBean) {
        // Select 3 and 2 come from MineFragment's grid taps; the three checks are separate ifs,
        // but one event carries one select value.
        if(eventBean.getSelect()==3){
            pager.setCurrentItem(0);
        }
        if(eventBean.getSelect()==2){
            pager.setCurrentItem(1);
        }
        // Select 1 swaps the title for the event's name and reveals the class label, which a tap
        // on it hides again.
        if(eventBean.getSelect()==1){
            pager.setCurrentItem(0);
            tvTitle.setText(eventBean.getSelectName());
            tvClass.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_class)
    public void onViewClicked() {
                    // The background thread only sends an empty message; the view changes happen
                    // in mHandler's handleMessage.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendMessage(mHandler.obtainMessage());
                        }
                    }).start();
                    // Posts selectMe 1 to every EventBean subscriber; this fragment's own handler
                    // reads only select.
                    EventBean eventBean=new EventBean();
                    eventBean.setSelectMe(1);
                    EventBus.getDefault().post(eventBean);
    }
    /**
     * The no-argument Handler is tied to the looper of the thread that builds the fragment, so
     * handleMessage runs there and not on the thread that sent the message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tvClass.setVisibility(View.GONE);
            tvTitle.setText("我的课程");
        }

    };
}
