/*
 * Supplies a view pager with fragments from a caller-owned list, plus optional tab titles from a
 * parallel array. Returning POSITION_NONE from getItemPosition makes the pager drop and rebuild
 * every page on notifyDataSetChanged, so changes to the list show up.
 */
package com.taltetix.derun.custom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.taltetix.derun.base.BaseLazyFragment;

import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> page;
    String[] title;

    public PagerAdapter(FragmentManager fm, List<Fragment> page) {
        super(fm);
        this.page = page;
    }

    public PagerAdapter(FragmentManager fm, List<Fragment> page, String[] title) {
        super(fm);
        this.page = page;
        this.title = title;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Only valid after the three-argument constructor, with a title array at least as long as
        // the page list.
        return title[position];
    }


    @Override
    public int getCount() {
        return page.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Every list element must be a BaseLazyFragment, or this cast throws.
        return (BaseLazyFragment) page.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
