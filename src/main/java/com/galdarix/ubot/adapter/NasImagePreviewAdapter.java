/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each view itself as its page key.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class NasImagePreviewAdapter extends PagerAdapter {


    private List<View> views;

    public NasImagePreviewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the same view that instantiateItem added for this position.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {

        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Adds the prebuilt view to the container and returns it as the key, which
        // isViewFromObject compares by identity.
        View view = views.get(position);
        container.addView(view);
        return view;

    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;

    }

}
