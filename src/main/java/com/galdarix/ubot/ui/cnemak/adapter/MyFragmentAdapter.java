/*
 * Serves a fixed list of fragments as ViewPager pages and returns the page title from the parallel
 * titles array at the same index.
 */
package com.galdarix.ubot.ui.cnemak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;
	private String[] titles;
	private List<View> itemViews = new ArrayList<>();

	public MyFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
		// 将标题放入View中
		for (int i = 0 ; i < titles.length ; i++){
			// One tab view is inflated per title and kept in itemViews; titles must be non-null
			// here.
			View tabView = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
			TextView titleTV = tabView.findViewById(R.id.tv_title);
			titleTV.setText(titles[i]);
			itemViews.add(tabView);
		}
	}

	@Override
	public int getCount() {
		// The page count comes from fragments, so titles needs at least as many entries for
		// getPageTitle to index within range.
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
