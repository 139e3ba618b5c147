/*
 * Shows rooms as a list of room names beside a pager with one page per room, and keeps the two in
 * step through floorSelectPosition. A list tap moves the pager, and a page change moves the list
 * highlight. The room list comes from saved state if present, otherwise from the arguments under
 * ROOM_DEVICES_KEY. updateArguments swaps in a new list, rebuilds the names, refreshes both
 * adapters and writes the list back into the arguments.
 */
package com.galdarix.ubot.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DeviceMultiFloorSelectAdapter;
import com.galdarix.ubot.adapter.FragmentSimplePagerAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.utils.NoScrollViewPager;
import com.galdarix.ubot.utils.SortUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页设备管理-房间列表
 */
public class DeviceRoomFragment extends BaseFragment{

    private MainActivity mActivity;
    @BindView(R.id.roomdevice_listview)
    ListView mListView;
    @BindView(R.id.roomdevice_verticalvp)
    NoScrollViewPager mViewPager;
    private DeviceMultiFloorSelectAdapter mAdapter;
    private FragmentSimplePagerAdapter mPagerAdapter;
    private List<String> roomNames;
    private List<RoomInfo> roomInfoList;
    private int floorSelectPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
        // Saved state takes priority over the arguments. If neither holds a list, roomInfoList
        // stays null.
        if(savedInstanceState != null && savedInstanceState.getSerializable(DeviceFragment.ROOM_DEVICES_KEY) != null){
            roomInfoList = (List<RoomInfo>) savedInstanceState.getSerializable(DeviceFragment.ROOM_DEVICES_KEY);
        }else {
            Bundle args = getArguments();
            if(args != null){
                roomInfoList = (List<RoomInfo>) args.getSerializable(DeviceFragment.ROOM_DEVICES_KEY);
            }
        }
    }

    @Override
    public View intiView() {
        View contentView = View.inflate(mActivity, R.layout.fragment_device_room, null);
        return contentView;
    }

    @Override
    public void initDate() {
        // Must run before the list adapter is built so that roomNames is non-null.
        setRoomData();
        // The adapter gets the roomNames list itself. setRoomData clears and refills that same
        // list, so a later notifyDataSetChanged shows the new names.
        mAdapter = new DeviceMultiFloorSelectAdapter(getContext(), roomNames);
        mListView.setAdapter(mAdapter);
        //listview的点击监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position is used directly as the page index, which relies on name i and
                // page i being the same room.
                floorSelectPosition = position;
                //更新适配器选中样式
                mAdapter.setSelectPositon(floorSelectPosition);
                //切换到对应房间页面
                mViewPager.setCurrentItem(floorSelectPosition, true);
            }
        });

        //创建viewpager适配器
        mPagerAdapter = new FragmentSimplePagerAdapter(getChildFragmentManager(), roomInfoList);
        mViewPager.setAdapter(mPagerAdapter);

        //viewpager滑动监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem from a list tap also ends here, so the highlight is set again to
                // the same position.
                floorSelectPosition = position;
                //更新列表选中样式
                mAdapter.setSelectPositon(floorSelectPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Reuses the existing roomNames list instead of creating a new one, so the list adapter keeps
     * seeing current data.
     */
    private void setRoomData() {
        if(roomNames == null){
            roomNames = new ArrayList<>();
        }else {
            roomNames.clear();
        }
        // Names are read from roomInfoList only after this call, and the pager is given that same
        // list, so positions in the list view and the pager match.
        SortUtil.sortByFields(roomInfoList,null, new SortUtil.SortedFieldProvider<RoomInfo>() {
            @Override
            public String getField(RoomInfo baseObject) {
                return baseObject.getRoomNameWithFloorName();
            }
        });
        // A null or empty room list leaves roomNames empty, which gives an empty list view.
        if(roomInfoList != null && roomInfoList.size()> 0){
            for(int i=0; i<roomInfoList.size(); i++){
                RoomInfo room = roomInfoList.get(i);
                roomNames.add(room.getRoomNameWithFloorName());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeviceRoomFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DeviceRoomFragment");
    }

    /**
     * May be called before initDate; in that case both adapters are still null and only the names
     * and arguments are updated.
     */
    public void updateArguments(List<RoomInfo> roomInfoList){
        this.roomInfoList = roomInfoList;
        notifyDataChanged();
        Bundle args = getArguments();
        if(args != null){
            // The cast throws unless the list is Serializable. Writing it back lets a recreated
            // fragment read the new list instead of the old one.
            args.putSerializable(DeviceFragment.ROOM_DEVICES_KEY, (Serializable) roomInfoList);
        }
    }

    private void notifyDataChanged() {
        //rebuild room names
        setRoomData();
        if(null != mAdapter){
            mAdapter.notifyDataSetChanged();
        }
        if(null != mPagerAdapter){
            // The pager adapter is given the new list reference before it is notified, because it
            // was built with the old one.
            mPagerAdapter.setRooms(roomInfoList);
            mPagerAdapter.notifyDataSetChanged();
        }
    }

}
