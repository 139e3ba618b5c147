/*
 * Feeds a ViewPager one room-editing fragment per floor, passing each floor's room list and the
 * current edit flag in the fragment's arguments. The pager keeps fragments it has already created,
 * so getItem runs only when a page's fragment is first made. For that reason instantiateItem
 * pushes the edit flag and change listener into the fragment every time a page is shown.
 * setEditMode calls notifyDataSetChanged, and getItemPosition returning POSITION_NONE makes the
 * pager instantiate every page again, so the new flag reaches existing fragments. getFloorRooms
 * returns a floor's rooms without a trailing placeholder entry.
 */
package com.galdarix.ubot.adapter.family;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdarix.ubot.bean.family.FloorInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.ui.family_manage.MultiFloorRoomEditFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiFloorEditPagerAdapter extends FragmentPagerAdapter {
    private List<FloorInfo> floors;
    private boolean editMode;
    private MultiFloorRoomEditFragment.RoomItemChange roomItemChange;

    public MultiFloorEditPagerAdapter(FragmentManager fm, List<FloorInfo> floors, boolean editMode, MultiFloorRoomEditFragment.RoomItemChange roomItemChange) {
        super(fm);
        this.roomItemChange = roomItemChange;
        this.floors = floors;
        this.editMode = editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return floors != null ? floors.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle data = new Bundle();
        // The room list is cast to Serializable, so the list getRoomsInfo returns must implement
        // it or the cast throws.
        data.putSerializable("roome_info_list", (Serializable) floors.get(position).getRoomsInfo());
        data.putBoolean("is_eidt", editMode);
        return MultiFloorRoomEditFragment.newInstance(data);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MultiFloorRoomEditFragment mSimpleRoomEditFragment = (MultiFloorRoomEditFragment) super.instantiateItem(container, position);
        mSimpleRoomEditFragment.setEditModeWithListener(editMode, roomItemChange);
        return mSimpleRoomEditFragment;
    }

    /**
     * Builds a new list, so callers can change it without touching the floor's own list. Returns
     * an empty list when floors is null or the index is past the end. Only the last room is
     * compared with the literal name: for rooms [A, B, X], where X has that name, the result is
     * [A, B], while [A, B] comes back unchanged.
     */
    public List<RoomInfo> getFloorRooms(int selectPostion) {
        List<RoomInfo> roomInfos = new ArrayList<>();
        if (null != floors) {
            if (selectPostion < floors.size()) {
                List<RoomInfo> roomInfos1 = floors.get(selectPostion).getRoomsInfo();
                for (int i = 0; i < roomInfos1.size(); i++) {
                    RoomInfo roomInfo = roomInfos1.get(i);
                    if (i == roomInfos1.size() - 1) {
                        if (!roomInfo.getRoomName().equals("添加房间")) {
                            roomInfos.add(roomInfo);
                        }
                    } else {
                        roomInfos.add(roomInfo);
                    }
                }
            }
        }
        return roomInfos;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
