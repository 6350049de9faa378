/*
 * Course centre that shows two ParentLiveFragment pages in a ViewPager, with tab titles from
 * Constants.courseName. Both pages are the same class and differ only by the value passed to
 * upPay, 0 for the first tab and 1 for the second. Unlike MyCourseFragment, it takes no events, so
 * its page changes only through the tabs.
 */
package com.taltetix.derun.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.taltetix.derun.R;
import com.taltetix.derun.base.BaseFragment;
import com.taltetix.derun.custom.PagerAdapter;
import com.taltetix.derun.student.ParentLiveFragment;
import com.taltetix.derun.util.Constants;
import com.taltetix.first.custom.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

//家长
public class ParentFragment extends BaseFragment {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.pager)
    ViewPager pager;
    PagerAdapter pagerAdapter;
    List<Fragment> fragments;
    ParentLiveFragment liveFragment,videoFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        tvTitle.setText("课程中心");
        fragments = new ArrayList<>();
        liveFragment = new ParentLiveFragment();
        // upPay is called before the fragment goes to the adapter, so the page has its value
        // before the pager creates its view.
        liveFragment.upPay(0);
        fragments.add(liveFragment);
        videoFragment = new ParentLiveFragment();
        videoFragment.upPay(1);
        fragments.add(videoFragment);
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments, Constants.courseName);
        pager.setAdapter(pagerAdapter);
        // Page 0 is the upPay(0) tab, so the screen opens on it.
        pager.setCurrentItem(0);
        tabStrip.setViewPager(pager);
    }
}
