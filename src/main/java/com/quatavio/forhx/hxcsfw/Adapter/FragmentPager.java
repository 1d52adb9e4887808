/*
 * Pager adapter that serves fragments and their tab titles from two parallel lists, index for
 * index.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentPager extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    ArrayList<String> titles;

    public FragmentPager(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);

    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments needs at least as many entries. With
        // fewer fragments, getItem throws IndexOutOfBoundsException for the missing positions.
        return titles.size();
    }
}
