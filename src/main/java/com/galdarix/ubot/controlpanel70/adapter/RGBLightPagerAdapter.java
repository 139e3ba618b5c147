/*
 * Pages through a fixed list of views built by the caller: instantiateItem attaches the view at a
 * position to the pager and returns that same view as the page key, and destroyItem detaches it
 * again. Because key and view are one object, isViewFromObject compares by identity.
 */
package com.galdarix.ubot.controlpanel70.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class RGBLightPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public RGBLightPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only removed from the container, so it stays in the list and can be added
        // again when the page returns.
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
