/*
 * Builds the course order screen as a set of tabs over a ViewPager. One CourseAllFragment is
 * created for each entry in Constants.orderCourse. The first three get the order filters "0", "1"
 * and "2", and any later ones get none. The adapter pairs the fragments with the orderCourse
 * titles, and the tab strip is then linked to the pager.
 */
package com.taltetix.derun.info.order.course;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.derun.custom.PagerAdapter;
import com.taltetix.derun.info.order.course.fragment.CourseAllFragment;
import com.taltetix.derun.util.Constants;
import com.taltetix.first.custom.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends AppActivity {
    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.pager)
    ViewPager pager;
    PagerAdapter pagerAdapter;
    List<Fragment> fragments;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_course;
    }

    @Override
    protected void initView() {
        init(getString(R.string.order_center));
        fragments = new ArrayList<>();
        for (int i = 0; i < Constants.orderCourse.length; i++) {
            CourseAllFragment courseAllFragment=new CourseAllFragment();
            // The tab index maps straight to the order string: index 1 gets "1". Index 3 and above
            // fall to default, so setOrder is never called for them.
            switch (i) {
                case 0:
                    courseAllFragment.setOrder("0");
                break;
                case 1:
                    courseAllFragment.setOrder("1");
                    break;
                case 2:
                    courseAllFragment.setOrder("2");
                    break;
                default:
                    break;
            }
            fragments.add(courseAllFragment);
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, Constants.orderCourse);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so nearby
        // tabs are not rebuilt when the user switches between them.
        pager.setOffscreenPageLimit(3);
        // The strip is attached last, after the pager already has its adapter.
        tabStrip.setViewPager(pager);
    }


}
