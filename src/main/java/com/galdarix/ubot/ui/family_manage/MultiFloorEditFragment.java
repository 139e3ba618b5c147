/*
 * Builds a multi-floor room editor for family creation from the floor names passed in by the host
 * activity. Each name becomes a FloorInfo with a preset or empty room list, and a side list of
 * floor names stays in step with a vertical pager of room pages. Child room pages report changes
 * through the RoomItemChange callbacks, which keep hasRooms current. That flag gates both the
 * title-bar edit toggle and the next button, which copies each page's rooms into familyInfo and
 * sends it with createFamily. onCreate must run before onCreateView, because onCreateView reads
 * floorNames and floorsType.
 */
package com.galdarix.ubot.ui.family_manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.family.MultiFloorEditPagerAdapter;
import com.galdarix.ubot.adapter.family.MultiFloorEditSelectAdapter;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.bean.family.FloorInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 多层（>1）房间编辑页
 */
public class MultiFloorEditFragment extends Fragment implements
        MultiFloorRoomEditFragment.RoomItemChange {

    /**
     * Host activity, cast in onCreate; the title bar, loading and error views, dialogs and step
     * navigation all go through it.
     */
    CreatFamilyActivity activity;

    private View rootView;

    /**
     * Filled by the view binding; a name's index in this array picks its floor number and preset
     * room list in onCreateView.
     */
    @BindArray(R.array.all_floors)
    String[] allFloors;
    /**
     * Floor labels from the arguments or saved state; while the view exists, a settings label is
     * kept as the last item, so this list is one longer than floorInfos.
     */
    private ArrayList<String> floorNames;
    private List<FloorInfo> floorInfos;
    private Unbinder unbinder;
    private int floorsType = 0;  //选择的楼层范本类型，0:推荐房间名，1:自定

    /**
     * hasRooms is true once any floor holds a room besides the trailing "添加房间" placeholder; both
     * the title-bar toggle and the next button check it.
     */
    private boolean editMode = false;
    private boolean hasRooms = false;

    private FamilyInfo familyInfo;

    @BindView(R.id.multi_floor_listview)
    ListView mListView;
    private MultiFloorEditSelectAdapter selectAdapter;
    @BindView(R.id.multi_floor_verticalvp)
    VerticalViewPager mViewPager;
    private MultiFloorEditPagerAdapter pagerAdapter;
    @BindView(R.id.multi_floor_next)
    Button nextBtn;
    /**
     * Shared by the list click handler and the pager's page-change listener, so a tap or a swipe
     * moves both views to the same floor.
     */
    private int selectedPosition;

    public static MultiFloorEditFragment newInstance(Bundle bundle) {
        MultiFloorEditFragment f = new MultiFloorEditFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    /**
     * 计算当前家庭一共多少房间数
     */
    @Override
    public int coutnRoomTotalNum() {
        // Sums each floor's list size minus the placeholder; floors of 3 and 1 entries give 2 + 0
        // = 2, and fewer than two floors give 0.
        int count = 0;
        if (floorInfos != null && floorInfos.size() > 1) {
            for (int i = 0; i < floorInfos.size(); i++) {
                FloorInfo floorInfo = floorInfos.get(i);
                if (floorInfo.getRoomsInfo() != null) {
                    int count_temp = floorInfo.getRoomsInfo().size();
                    // Only a non-empty list has a placeholder to subtract, so an empty list adds 0
                    // rather than -1.
                    if (count_temp > 0) { //去除默认的"添加房间"项
                        count += (count_temp - 1);
                    } else {
                        count += count_temp;
                    }
                }
            }

        }
        return count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CreatFamilyActivity) getActivity();
        // Saved state takes priority over the arguments; the keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            familyInfo = (FamilyInfo) savedInstanceState.getSerializable("current_familyInfo");
            floorsType = savedInstanceState.getInt("floors_type", 0);
            floorNames = savedInstanceState.getStringArrayList("floor_name");
        } else {
            Bundle arg = getArguments();
            if (arg != null) {
                familyInfo = (FamilyInfo) arg.getSerializable("current_familyInfo");
                floorsType = arg.getInt("floors_type", 0);
                floorNames = arg.getStringArrayList("floor_name");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_multi_floor_edit, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Rebuilt on every view creation, so floor pages always start from the preset or empty
        // lists.
        floorInfos = new ArrayList<>();
        //去掉上次加入的楼层设置页
        String settingName = getString(R.string.setting);
        // floorNames outlives the view and is saved with the settings label, so the label is
        // stripped here so it is not built as a floor.
        if (!floorNames.isEmpty() && settingName.equals(floorNames.get(floorNames.size() - 1))) {
            floorNames.remove(floorNames.size() - 1);
        }
        for (String floor_name : floorNames) {
            FloorInfo floorInfo = new FloorInfo();
            boolean findCorrectName = false;
            floorInfo.setFloorName(floor_name);
            // Stops at the first matching name; a name not found in allFloors keeps no room list
            // and no floor number.
            for (int i = 0; i < allFloors.length && !findCorrectName; i++) {
                if (floor_name.equals(allFloors[i])) {
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            // floorsType 0 uses a preset room list; any other value gives a list
                            // holding only the placeholder.
                            if (floorsType == 0) {
                                floorInfo.setRoomsInfo(buildRoomList(1));
                            } else {
                                floorInfo.setRoomsInfo(buildRoomList(-1));
                            }
                            // Indices 0 to 3 map to floors 5 down to 2; for example, i = 1 gives 5
                            // - 1 = 4, which is concatenated to "4".
                            floorInfo.setFloorNo(5 - i + "");
                            break;
                        }
                        case 4: {
                            if (floorsType == 0) {
                                floorInfo.setRoomsInfo(buildRoomList(0));
                            } else {
                                floorInfo.setRoomsInfo(buildRoomList(-1));
                            }
                            floorInfo.setFloorNo("1");
                            break;
                        }
                        case 5:
                        case 6:
                        case 7: {
                            if (floorsType == 0) {
                                floorInfo.setRoomsInfo(buildRoomList(2));
                            } else {
                                floorInfo.setRoomsInfo(buildRoomList(-1));
                            }
                            // Indices 5 to 7 map to floors -1 to -3; for example, i = 6 gives 4 -
                            // 6 = -2, or "-2".
                            floorInfo.setFloorNo(4 - i + "");
                            break;
                        }
                    }
                    findCorrectName = true;
                }
            }
            floorInfos.add(floorInfo);
        }
        //设置楼层设置页
        floorNames.add(getString(R.string.setting));

        // floorsType 0:推荐选择类型，1:自定义类型
        if (floorsType == 0) {
            // Recommended mode starts read-only with rooms already present; custom mode starts in
            // edit mode with no rooms yet.
            activity.setTitleBarText("推荐房间");
            editMode = false;
            hasRooms = true;
        } else {
            activity.setTitleBarText(getString(R.string.custom));
            activity.setTitleBarRightColor(R.color.black);
            editMode = true;
            hasRooms = false;
        }
        // Passes false because neither adapter exists yet; each receives editMode through its
        // constructor below.
        setEditMode(editMode, false);
        activity.setTitleBarRightVisibility(View.VISIBLE);
        //select adapter;
        selectAdapter = new MultiFloorEditSelectAdapter(getContext(), floorNames, editMode);
        mListView.setAdapter(selectAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The last position is the settings row, which asks to go back instead of paging;
                // any other row selects that floor.
                if (position > -1 && position < floorNames.size()) {
                    if (position == floorNames.size() - 1) {//最后一页（设置）
                        confirmBack();
                    } else {
                        selectedPosition = position;
                        selectAdapter.setSelectPositon(selectedPosition);
                        mViewPager.setCurrentItem(selectedPosition, true);
                    }
                }
            }
        });

        //pager adapter
        pagerAdapter = new MultiFloorEditPagerAdapter(getChildFragmentManager(), floorInfos, editMode, this);
        // Keeps every floor page alive instead of recreating pages scrolled out of view.
        mViewPager.setOffscreenPageLimit(floorInfos.size() - 1);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                selectAdapter.setSelectPositon(selectedPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        activity.setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no real rooms, the title-bar button does nothing.
                if (hasRooms) {
                    //切换编辑状态
                    setEditMode(!editMode, true);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MultiFloorEditFragment"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MultiFloorEditFragment"); //统计页面
    }

    @Override
    public void onRoomItemAdd(RoomInfo roomInfo) {
        // A non-null added room is enough to mark the family as having rooms.
        if (roomInfo != null) {
            hasRooms = true;
            activity.setTitleBarRightColor(R.color.black);
        }
    }

    @Override
    public void onRoomItemDelete(List<RoomInfo> roomInfo) {
        // A list of more than one entry still holds a real room besides the placeholder; otherwise
        // every floor is rescanned before the flag is cleared.
        if (roomInfo != null && roomInfo.size() > 1) {
            hasRooms = true;
        } else {
            hasRooms = false;
            for (int i = 0; i < floorInfos.size(); i++) {
                FloorInfo floorInfo = floorInfos.get(i);
                if (floorInfo.getRoomsInfo() != null && floorInfo.getRoomsInfo().size() > 1) {
                    hasRooms = true;
                    break;
                }
            }
            if (!hasRooms) {
                activity.setTitleBarRightColor(R.color.black_333);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate reads; floorNames still carries the settings label,
        // which onCreateView strips again.
        outState.putSerializable("current_familyInfo", familyInfo);
        outState.putInt("floors_type", floorsType);
        // floor_name is saved for every type.
        outState.putStringArrayList("floor_name", floorNames);
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.multi_floor_next})
    public void onViewClick(View view) {
        // Copies each page's rooms back into floorInfos and attaches them to familyInfo, but sends
        // the request only if some page returned a non-empty list.
        if (view.getId() == R.id.multi_floor_next) {
            if (!hasRooms) {
                ToastUtil.show(activity, "请先添加房间");
            } else {
                boolean hasAnyRooms = false;
                for (int i = 0; i < floorInfos.size(); i++) {
                    FloorInfo floorInfo = floorInfos.get(i);
                    // Bounded by the adapter's page count so getFloorRooms is never asked for a
                    // page that does not exist.
                    if (floorInfo != null && i < pagerAdapter.getCount()) {
                        List<RoomInfo> roomInfos = pagerAdapter.getFloorRooms(i);
                        if (roomInfos != null && roomInfos.size() > 0) {
                            hasAnyRooms = true;
                        }
                        floorInfo.setRoomsInfo(roomInfos);
                    }
                }
                familyInfo.setFloorsInfo(floorInfos);
                if (hasAnyRooms) { //如果有房间直接创建
                    saveFamilyInfo(familyInfo);
                }
            }
        }
    }

    /**
     * @param type 0/1/2 分别使用 high_rise_room01/02/03 的房间名，-1:只含"添加房间"项
     */
    private List<RoomInfo> buildRoomList(int type) {
        // Preset names get room type "0", and every list ends with a type "-1" placeholder, the
        // entry that the counting code above subtracts; a type of -1 or any unlisted value gives
        // only the placeholder.
        List<RoomInfo> roomInfos = new ArrayList<>();
        String[] rooms = null;
        switch (type) {
            case 0: {
                rooms = activity.getResources().getStringArray(R.array.high_rise_room01);
                break;
            }
            case 1: {
                rooms = activity.getResources().getStringArray(R.array.high_rise_room02);
                break;
            }
            case 2: {
                rooms = activity.getResources().getStringArray(R.array.high_rise_room03);
                break;
            }
        }
        if (rooms != null) {
            for (String room : rooms) {
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.setRoomType("0");
                roomInfo.setRoomName(room);
                roomInfos.add(roomInfo);
            }
        }
        RoomInfo addRoom = new RoomInfo();
        addRoom.setRoomType("-1");
        addRoom.setRoomName("添加房间");
        roomInfos.add(addRoom);
        return roomInfos;
    }

    /**
     * Edit mode hides the next button and labels the title-bar button "完成"; view mode shows the
     * next button with "编辑". The adapters are updated only when needChangePageData is true.
     */
    private void setEditMode(boolean isEdit, boolean needChangePageData) {
        editMode = isEdit;
        if (editMode) {
            activity.setTitleBarRight("完成");
            nextBtn.setVisibility(View.GONE);
        } else {
            activity.setTitleBarRight("编辑");
            nextBtn.setVisibility(View.VISIBLE);

        }
        if (needChangePageData) {
            if (pagerAdapter != null) pagerAdapter.setEditMode(editMode);
            if (selectAdapter != null) selectAdapter.setEdit(editMode);
        }
    }

    /**
     * Returns true when the dialog is shown. On confirm, it hides the title-bar button and moves
     * to step 10 with familyInfo; there is no cancel handler.
     */
    boolean confirmBack() {
        if (activity != null) {
            DialogUtil.showConfirmDialog(activity, getString(R.string.family_not_store_back), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.setTitleBarRightVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("current_familyInfo", familyInfo);
                    activity.showStep(10, bundle);
                }
            }, null);
            return true;
        }
        return false;
    }

    /**
     * Shows the loading dialog and posts familyInfo. Return code "00000" moves to step 3. A
     * network failure or any other code shows the error view, whose click resubmits the same
     * familyInfo.
     */
    private void saveFamilyInfo(final FamilyInfo familyInfo) {
        activity.showLoadingDialog();
        ConnectService.getInstance().createFamily(familyInfo, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int action, IOException e) {
                activity.dismissLoadingDialog();
                activity.showLoadErrorView();
                activity.setLoadErrorClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.showNormalView();
                        saveFamilyInfo(familyInfo);
                    }
                });
            }

            @Override
            public void onSuccess(BaseResult result) {
                activity.dismissLoadingDialog();
                if (result.getRetCode().equals("00000")) {
                    activity.setTitleBarRightVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("current_familyInfo", familyInfo);
                    activity.showStep(3, bundle);
                } else {
                    activity.showLoadErrorView();
                    activity.setLoadErrorClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.showNormalView();
                            saveFamilyInfo(familyInfo);
                        }
                    });
                }
            }
        });
    }
}
