/*
 * Builds the course-centre screen: a titled ViewPager holding two StudentLiveFragment pages, one
 * set up with upPay(0) and one with upPay(1), plus a tab strip attached to switch between them.
 * initView creates the pages afresh each time it runs and hands them to a PagerAdapter together
 * with Constants.courseName.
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
import com.taltetix.derun.student.StudentLiveFragment;
import com.taltetix.derun.util.Constants;
import com.taltetix.first.custom.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/*
 * 课程中心
 * */

public class StudentFragment extends BaseFragment {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.pager)
    ViewPager pager;
    /**
     * Both tabs use the same fragment class, and only the upPay value given before each is added
     * tells them apart.
     */
    StudentLiveFragment liveFragment, videoFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student;
    }

    PagerAdapter pagerAdapter;
    List<Fragment> fragments;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState, ViewGroup container) {
        tvTitle.setText("课程中心");
        fragments = new ArrayList<>();
        liveFragment = new StudentLiveFragment();
        liveFragment.upPay(0);
        fragments.add(liveFragment);
        videoFragment = new StudentLiveFragment();
        videoFragment.upPay(1);
        fragments.add(videoFragment);

        // Using the child fragment manager makes the pages children of this fragment rather than
        // of the activity.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(),fragments, Constants.courseName);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        tabStrip.setViewPager(pager);

    }



}
