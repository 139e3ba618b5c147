/*
 * Pages a ViewPager through rooms, one DeviceRoomListFragment per room showing that room's device
 * list under a title made from floor name and room name. FragmentPagerAdapter calls getItem only
 * when it has no fragment for a position; instantiateItem then pushes the current room data into
 * whichever fragment comes back, new or reused. setRooms doesn't notify, so the pager sees a new
 * list only after notifyDataSetChanged.
 */
package com.galdarix.ubot.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.fragment.DeviceRoomListFragment;

import java.io.Serializable;
import java.util.List;

public class FragmentSimplePagerAdapter extends FragmentPagerAdapter {

    private List<RoomInfo> rooms;

    public FragmentSimplePagerAdapter(FragmentManager fm, List<RoomInfo> rooms) {
        super(fm);
        this.rooms = rooms;
    }

    public void setRooms(List<RoomInfo> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        return rooms != null ? rooms.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (rooms == null || rooms.size() <= 0) {
            // An empty or null list gives a count of 0, so the pager doesn't ask for items in that
            // case.
            return null;
        }
        Bundle roomInfoList = new Bundle();
        // The device list is cast to Serializable to go into the Bundle; a list type that isn't
        // Serializable throws ClassCastException here.
        roomInfoList.putSerializable("device_info_list", (Serializable) rooms.get(position).getDevicesInfo());
        // Names are joined with no separator, e.g. floor "1F" and room "Kitchen" give "1FKitchen".
        roomInfoList.putString("floor_name", rooms.get(position).getFloorName() + rooms.get(position).getRoomName());
        return DeviceRoomListFragment.newInstance(roomInfoList);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a fragment kept from earlier, whose creation arguments are stale, so
        // updateArguments refreshes it with the current room at this position.
        DeviceRoomListFragment f = (DeviceRoomListFragment) super.instantiateItem(container, position);
        Bundle data = new Bundle();
        f.updateArguments(rooms.get(position).getDevicesInfo(), rooms.get(position).getFloorName() + rooms.get(position).getRoomName());
        return f;
    }

    /**
     * Reporting every page as gone makes each notifyDataSetChanged run instantiateItem again for
     * the shown pages, so they receive the new room data.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // 强制刷新
        return POSITION_NONE;
    }

}
