/*
 * Supplies the fragment pages described by FragmentPagerItems to a ViewPager through the
 * SmartTabLayout helper base class.
 */
package com.galdarix.ubot.ui.lock_nb.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class NBLockRecordPagerAdapter extends FragmentPagerItemAdapter {

    public NBLockRecordPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /***
     * Always POSITION_NONE, so pages are recreated on notifyDataSetChanged().
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
