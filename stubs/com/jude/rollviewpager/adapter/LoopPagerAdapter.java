/*
 * Replacement for RollViewPager's LoopPagerAdapter: pages that go round: with more than one real page the pager sees
 * many copies of them and starts in the middle, so it can turn either way; the subclass builds the real pages.
 */
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int ROUNDS = 300;

    private final RollPagerView rollPagerView;
    private ViewPager viewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.rollPagerView = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    /** Called when the banner takes this adapter: starts the pager in the middle of the rounds. */
    public void attach(ViewPager pager) {
        viewPager = pager;
        toMiddle();
    }

    private void toMiddle() {
        int real = getRealCount();
        if (viewPager != null && real > 1) {
            viewPager.setCurrentItem(real * (ROUNDS / 2), false);
        }
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * ROUNDS;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        toMiddle();
        if (rollPagerView != null) {
            rollPagerView.refreshHint();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
