/*
 * Pages a ViewPager through device categories, one DeviceType2ListFragment per category holding
 * that category's device list and type name. getItem supplies creation arguments only when
 * FragmentPagerAdapter has no fragment for a position; instantiateItem then updates whichever
 * fragment it gets with current data. setCategories doesn't notify, so the pager uses a new list
 * only after notifyDataSetChanged.
 */
package com.galdarix.ubot.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdarix.ubot.bean.DeviceCategoryInfo;
import com.galdarix.ubot.fragment.DeviceType2ListFragment;

import java.io.Serializable;
import java.util.List;

public class FragmentType2PagerAdapter extends FragmentPagerAdapter {

    private List<DeviceCategoryInfo> categories;

    public FragmentType2PagerAdapter(FragmentManager fm, List<DeviceCategoryInfo> categories) {
        super(fm);
        this.categories = categories;
    }

    public void setCategories(List<DeviceCategoryInfo> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (categories == null || categories.size() <= 0) {
            // When the list is null or empty the count is 0, so the pager doesn't request items
            // here.
            return null;
        }

        Bundle dataArgs = new Bundle();
        // The info list is cast to Serializable for the Bundle; a non-Serializable list type
        // throws ClassCastException.
        dataArgs.putSerializable("device_info_list", (Serializable) categories.get(position).getInfoList());
        // The category's device type string serves as the page's type name.
        dataArgs.putString("type_name", categories.get(position).getDeviceType());
        return DeviceType2ListFragment.newInstance(dataArgs);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The returned fragment may be one kept from before with old arguments, so updateArguments
        // overwrites them with the category now at this position.
        DeviceType2ListFragment f = (DeviceType2ListFragment) super.instantiateItem(container, position);
        Bundle data = new Bundle();
        f.updateArguments(categories.get(position).getInfoList(), categories.get(position).getDeviceType());
        return f;
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged re-run instantiateItem, so
     * the shown pages pick up the new categories.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // 强制刷新
        return POSITION_NONE;
    }
}
