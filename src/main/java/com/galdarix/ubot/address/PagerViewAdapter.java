/*
 * A PagerAdapter over a fixed list of ready-made views. Each page is the view at its index: it is
 * added to the container when instantiated and removed when destroyed. The view itself serves as
 * the page key.
 */
package com.galdarix.ubot.address;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PagerViewAdapter <T extends View>  extends PagerAdapter {

    private List<T> views;

    public PagerViewAdapter (List<T> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Detaches the view but keeps it in the list, so the same instance is added again when the
        // page is revisited.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }
}
