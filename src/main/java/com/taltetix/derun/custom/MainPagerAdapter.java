package com.taltetix.derun.custom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Pages of the exam screen. It sets itself on the given pager.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> page;

    public MainPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> page) {
        super(fm);
        this.page = page;
        // Every page stays alive, so a WriteFragment keeps its view and the options ticked on it
        // when the user swipes away and back.
        viewPager.setOffscreenPageLimit(page.size());
        viewPager.setAdapter(this);
    }

    @Override
    public int getCount() {
        return page.size();
    }

    @Override
    public Fragment getItem(int position) {
        return page.get(position);
    }
}
