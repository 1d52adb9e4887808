/*
 * Gives a ViewPager the fragment at each position of the supplied list; the page count is the list
 * size.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页栏目页的 Fragment 适配器
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so getItem and getCount see later changes to the caller's list.
     */
    ArrayList<Fragment> fragments;

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
