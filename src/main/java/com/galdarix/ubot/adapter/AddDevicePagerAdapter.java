/*
 * Supplies the fragment pages of a SmartTabLayout pager from a FragmentPagerItems list. It reports
 * every page position as no longer valid, so a data-set change makes the pager rebuild each page.
 */
package com.galdarix.ubot.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class AddDevicePagerAdapter extends FragmentPagerItemAdapter {
    public AddDevicePagerAdapter(FragmentManager manager, FragmentPagerItems pagerItems) {
        super(manager, pagerItems);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates to the parent with no change.
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }

}
