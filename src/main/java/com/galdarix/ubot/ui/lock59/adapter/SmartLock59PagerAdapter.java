/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager by position.
 */
package com.galdarix.ubot.ui.lock59.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SmartLock59PagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Both lists are read with the same position, so titles needs at least as many entries as
     * fragments.
     */
    public SmartLock59PagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * The empty body skips the base class teardown, so pages moved out of range are not detached
     * and keep their state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
