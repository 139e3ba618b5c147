/*
 * Supplies the device tab pages and pushes current data from AppData into each page fragment
 * whenever the pager instantiates it. The base adapter creates or reuses the fragment.
 * instantiateItem then checks its class and calls updateArguments with the all-devices list, the
 * room list or the device-type list.
 */
package com.galdarix.ubot.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.fragment.DeviceAllFragment;
import com.galdarix.ubot.fragment.DeviceRoomFragment;
import com.galdarix.ubot.fragment.DeviceType2Fragment;
import com.galdarix.ubot.fragment.DeviceTypeFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class DeviceFragmentPagerAdapter extends FragmentPagerItemAdapter
{
    private AppData appData;

    public DeviceFragmentPagerAdapter(FragmentManager fm, FragmentPagerItems pages, AppData appData)
    {
        super(fm, pages);
        this.appData = appData;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Object fragment = super.instantiateItem(container, position);
        // With null AppData, fragments are returned without fresh arguments.
        if (appData != null)
        {
            if (fragment instanceof DeviceAllFragment)
            {
                ((DeviceAllFragment) fragment).updateArguments(appData.getDefaultDeviceInfoList());
            }
            else if (fragment instanceof  DeviceRoomFragment)
            {
                ((DeviceRoomFragment)fragment).updateArguments(appData.getRoomInfoList());
            }
            else if (fragment instanceof DeviceTypeFragment)
            {
                ((DeviceTypeFragment)fragment).updateArguments(appData.getDeviceTypeInfoList());
            }
            else if (fragment instanceof DeviceType2Fragment)
            {
                ((DeviceType2Fragment)fragment).updateArguments(appData.getDeviceTypeInfoList());
            }
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Every page counts as changed, so each notifyDataSetChanged makes the pager run
        // instantiateItem again and refresh the page data.
        return POSITION_NONE;
    }
}
