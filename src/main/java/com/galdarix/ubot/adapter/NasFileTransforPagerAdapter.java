/*
 * Pager adapter for SmartTabLayout fragment pages that makes every page be recreated whenever the
 * adapter is told its data changed.
 */
package com.galdarix.ubot.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class NasFileTransforPagerAdapter extends FragmentPagerItemAdapter {
    public NasFileTransforPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }


    /**
     * Only delegates to the superclass, which creates the page's fragment or reattaches it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // 返回 POSITION_NONE，刷新数据时页面会重新创建
        return POSITION_NONE;
    }
}
