/*
 * Supplies the fragments and tab titles of the lock log pager, matched by index. The page count
 * comes only from the fragment list.
 */
package com.galdarix.ubot.hr_smartlock.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the lock log screen (unlock records, warnings); the titles name the tabs, by index.
 */
public class LogAdapter extends FragmentPagerAdapter {

    /**
     * Used in place. getItem is called only when the pager creates a page at that position.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public LogAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
        // titles must have at least as many entries as fragments. Otherwise the title lookup goes
        // past the end for the last pages.
        return titles.get(position);
    }
}
