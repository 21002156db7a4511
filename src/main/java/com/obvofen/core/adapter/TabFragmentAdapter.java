/*
 * Backs a tabbed ViewPager with two lists kept in step: addFragment appends a fragment and its
 * title at the same index, and getItem, getCount and getPageTitle read them back by that index.
 */
package com.obvofen.core.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a tabbed pager: each fragment with the title of its tab, in the order added.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    /**
     * getCount reads this list's size, so pages added after the pager is attached need
     * notifyDataSetChanged before they show.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
