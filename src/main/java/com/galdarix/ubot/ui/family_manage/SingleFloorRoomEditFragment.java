/*
 * Lets the user build the room list for a single-floor home, then submits the whole family to the
 * server. roomType, read from "single_room_type", picks a preset name array or an empty custom
 * list. rooms always ends with a placeholder entry of type "-1"; preset rooms carry type "0" and
 * user-added rooms "1". The title-bar right button toggles edit mode, and the adapter's item
 * callbacks open rename, delete and add dialogs that change rooms in place. Next wraps every room
 * except the placeholder into one FloorInfo, calls createFamily, and moves to step 3 on success;
 * goBack asks for confirmation before returning to step 1.
 */
package com.galdarix.ubot.ui.family_manage;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.family.SingleFloorREGridViewAdapter;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.bean.family.FloorInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单平层房间编辑界面
 */
public class SingleFloorRoomEditFragment extends Fragment implements SingleFloorREGridViewAdapter.IOnItemViewClickListener{
    private CreatFamilyActivity activity;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Mirrors the title-bar toggle and is passed to the adapter. Only roomType 4 starts with it
     * true.
     */
    private boolean editMode = false;
    private SingleFloorREGridViewAdapter adapter;
    private String[] roomNames;
    private int roomType;//房间类型,从0开始，依次为两房三房四房五房自定义
    private Dialog renameDialog, addRoomDialog, deleteDialog;
    /**
     * Invariant: the last element is the placeholder. The number of real rooms is rooms.size() -
     * 1, so size < 2 means no real rooms.
     */
    private List<RoomInfo> rooms;//一个平层里的房间
    /**
     * Rebuilt on each submit to hold the single floor that is handed to familyInfo.
     */
    private List<FloorInfo> floors;//所有楼层
    private FamilyInfo familyInfo;
    /**
     * Trimmed scratch text written by the dialogs' text watchers: index 0 for the rename dialog,
     * index 1 for the add dialog.
     */
    private String[] pendingNames = new String[2];

    @BindView(R.id.select_unit_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.select_unit_next)
    Button nextBtn;
    @BindArray(R.array.house_type)
    String[] strs;

    public static SingleFloorRoomEditFragment newInstance(Bundle data){
        SingleFloorRoomEditFragment fragment = new SingleFloorRoomEditFragment();
        if(data != null){
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CreatFamilyActivity) getActivity();
        // Saved state takes priority over arguments. roomType defaults to 0 when the key is
        // missing.
        if(savedInstanceState != null){
            familyInfo = (FamilyInfo) savedInstanceState.getSerializable("current_familyInfo");
            roomType = savedInstanceState.getInt("single_room_type", 0);
        }else{
            Bundle args = getArguments();
            if(args != null){
                familyInfo = (FamilyInfo) args.getSerializable("current_familyInfo");
                roomType = args.getInt("single_room_type", 0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(activity, R.layout.fragment_single_floor_room_edit, null);
        unbinder = ButterKnife.bind(this, rootView);
        // This fragment uses the title-bar right button as its edit toggle. goBack and a
        // successful submit hide the button again.
        activity.setTitleBarRightVisibility(View.VISIBLE);
        if(strs != null && strs.length > 0){
            // Titles the screen with the house_type entry at roomType, from the same array the
            // previous step showed as a grid.
            activity.setTitleBarText(strs[roomType]);
        }
        switch (roomType){
            case 0:
                roomNames = getResources().getStringArray(R.array.two_room);
                editMode = false;
                break;
            case 1:
                roomNames = getResources().getStringArray(R.array.three_room);
                editMode = false;
                break;
            case 2:
                roomNames = getResources().getStringArray(R.array.four_room);
                editMode = false;
                break;
            case 3:
                roomNames = getResources().getStringArray(R.array.five_room);
                editMode = false;
                break;
            case 4:
                // The custom type starts empty and already in edit mode. The toggle is greyed
                // because there is nothing to confirm yet.
                roomNames = new String[0];
                editMode = true;
                activity.setTitleBarRightColor(R.color.black_666);
                break;
        }
        // changeChild is false because the adapter is created a few lines below, with editMode
        // passed to it directly.
        updateEditMode(editMode, false);

        //初始化数据
        floors = new ArrayList<>();
        rooms = new ArrayList<>();
        for(String roomName : roomNames){
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setRoomName(roomName);
            roomInfo.setRoomType("0");
            rooms.add(roomInfo);
        }
        // The placeholder is appended after the presets and must stay last, because adding inserts
        // before it and submitting drops it. Example: roomType 0 loads the two_room names, so the
        // list holds those rooms plus this entry.
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomName("添加房间");
        roomInfo.setRoomType("-1");
        rooms.add(roomInfo);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new SingleFloorREGridViewAdapter(activity, rooms, this, editMode);
        mRecyclerView.setAdapter(adapter);

        //事件处理
        activity.setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no real rooms, pressing the toggle while editing keeps edit mode and greys
                // the button, so editing cannot be left with an empty list. Otherwise the text
                // turns black and the mode flips, and the adapter is updated too.
                if(rooms.size() < 2 && editMode){
                    activity.setTitleBarRightColor(R.color.black_666);
                    return;
                }else{
                    activity.setTitleBarRightColor(R.color.black);
                }
                updateEditMode(!editMode, true);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onItemEditClick(int pos, RoomInfo room) {
        showRenameRoomDialog(pos, room);
    }

    @Override
    public void onItemDelClick(int pos, RoomInfo room) {
        showDeleteRoomDialog(pos, room);
    }

    @Override
    public void onItemAddClck() {
        // The size includes the placeholder, so size 101 means 100 real rooms. Adding works up to
        // the hundredth room, and the next attempt shows the limit toast with 100 formatted into
        // it.
        if(rooms != null && rooms.size() > 100){
            ToastUtil.show(activity, String.format(getResources().getString(R.string.total_room_limit), 100));
            return;
        }
        showAddRoomDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SingleFloorRoomEditFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SingleFloorRoomEditFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only familyInfo and roomType are saved. The room list is rebuilt from roomType in
        // onCreateView.
        outState.putSerializable("current_familyInfo", familyInfo);
        outState.putInt("single_room_type", roomType);
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.select_unit_next})
    public void onViewClick(View view){
        if(view.getId() == R.id.select_unit_next){
            // Requires at least one real room besides the placeholder, and at most 100 real rooms
            // (size 101), which matches the add limit.
            if(rooms == null || rooms.size() < 2){
                ToastUtil.show(activity, "请先添加房间");
                return;
            }
            if(rooms.size() > 101){
                ToastUtil.show(activity, String.format(getResources().getString(R.string.total_room_limit), 100));
                return;
            }
            // Leaves edit mode in both the title bar and the adapter before submitting, even if
            // the request later fails.
            updateEditMode(false, true);
            floors.clear();
            List<RoomInfo> newRoomList = new ArrayList<>();
            // Copies every entry except the last, which drops the placeholder. The copied RoomInfo
            // objects are the same ones held in rooms.
            for(int i = 0; i < rooms.size()-1; i++){
                newRoomList.add(rooms.get(i));
            }
            // The whole home becomes one floor numbered "0". floors was cleared first, so
            // submitting again after a failure does not add a second floor.
            FloorInfo floorInfo = new FloorInfo();
            floorInfo.setFloorName("平层");
            floorInfo.setFloorNo("0");
            floorInfo.setRoomsInfo(newRoomList);
            floors.add(floorInfo);
            familyInfo.setFloorsInfo(floors);
            submitFamily(familyInfo);
        }
    }

    //添加房间对话框
    private void showAddRoomDialog() {
        addRoomDialog = DialogUtil.showRoomEditDialogWithWatcher(activity, "添加房间", "", new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text on every edit, so the confirm handler reads the latest
                // value without touching the dialog's views.
                pendingNames[1] = s.toString().trim();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkInput decides whether the room name is valid. On false the handler returns
                // and adds nothing.
                if(!DataUtils.checkInput(activity, pendingNames[1], DataUtils.ValidationType.ROOM_NAME)){
                    return;
                }
                //判断房间名称是否重复
                for(int i = 0;i<rooms.size();i++){
                    if(pendingNames[1].equals(rooms.get(i).getRoomName())){
                        ToastUtil.show(activity, "房间名称不能重复");
                        return;
                    }
                }
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.setRoomName(pendingNames[1]);
                roomInfo.setRoomType("1");
                // Inserting at size - 1 keeps the placeholder last. Example: with two real rooms
                // the size is 3, so the new room goes to index 2 and the placeholder moves to
                // index 3.
                rooms.add(rooms.size()-1, roomInfo);
                adapter.notifyDataSetChanged();
                // A real room now exists, so the edit toggle is shown as active again.
                activity.setTitleBarRightColor(R.color.black);
            }
        }, null);

        if(!addRoomDialog.isShowing()){
            addRoomDialog.show();
            // Clears the previous entry when the dialog opens, so a confirm without typing checks
            // null rather than the last added name.
            pendingNames[1] = null;
        }
    }

    /**
     * 更新编辑模式
     * @param changeChild 是否切换子控件模式
     */
    private void updateEditMode(boolean mode, boolean changeChild) {
        // In edit mode the title-bar button shows the confirm label and Next is hidden, so the
        // list cannot be submitted mid-edit. Leaving edit mode restores Next.
        editMode = mode;
        if(editMode){
            activity.setTitleBarRight(getString(R.string.confirm_label));
            nextBtn.setVisibility(View.GONE);
        }else{
            activity.setTitleBarRight("编辑");
            nextBtn.setVisibility(View.VISIBLE);
        }
        if(changeChild){
            // The new mode is pushed to the adapter only when asked. The initial call from
            // onCreateView skips this.
            adapter.setEditMode(editMode);
        }
    }

    /**
     * 删除房间对话框
     */
    private void showDeleteRoomDialog(final int pos, final RoomInfo room) {
        deleteDialog = DialogUtil.showTwoButtonDialog(activity,
                getString(R.string.sure_delete_room), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by object rather than by pos. The contains check makes a confirm
                        // for a room that is already gone do nothing; pos is only logged.
                        if(rooms != null && rooms.contains(room)){
                            LogUtil.d("删除第"+pos+"条数据");
                            rooms.remove(room);
                            adapter.notifyDataSetChanged();
                            // Only the placeholder is left, so the toggle is greyed, matching the
                            // rule in its click handler.
                            if(rooms.size() < 2){
                                activity.setTitleBarRightColor(R.color.black_666);
                            }
                        }
                    }
                }, null);

        if(!deleteDialog.isShowing()){
            deleteDialog.show();
        }
    }

    /**
     * Returns true as soon as the confirmation dialog is shown. The move to step 1 happens only if
     * the user confirms, and it also hides the title-bar button this screen had shown.
     */
    boolean goBack(){
        if(activity == null){
            return false;
        }
        DialogUtil.showTwoButtonDialog(activity, getString(R.string.family_not_store_back), new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               activity.setTitleBarRightVisibility(View.GONE);
               Bundle data = new Bundle();
               data.putSerializable("current_familyInfo", familyInfo);
               activity.showStep(1, data);
           }
       }, null);
       return true;
    }

    //提交创建家庭信息
    private void submitFamily(final FamilyInfo familyInfo){
        // The progress dialog is cancelled in both callbacks, so every outcome clears it.
        activity.showProgressDialog();
        ConnectService.getInstance().createFamily(familyInfo, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, IOException e) {
                activity.cancelProgressDialog();
                ToastUtil.show(activity, "创建家庭失败");
            }

            @Override
            public void onSuccess(BaseResult result) {
                activity.cancelProgressDialog();
                // Only a retCode equal to "00000" advances to step 3 with the submitted
                // FamilyInfo. Any other code shows the same toast as a network failure.
                if(result.getRetCode().equals("00000")){
                    activity.setTitleBarRightVisibility(View.GONE);
                    Bundle data = new Bundle();
                    data.putSerializable("current_familyInfo", familyInfo);
                    activity.showStep(3, data);
                }else{
                    ToastUtil.show(activity, "创建家庭失败");
                }
            }
        });
    }

    //重命名对话框
    private void showRenameRoomDialog(final int pos, final RoomInfo room) {
        // Seeds the pending name with the current one, so confirming without edits validates the
        // existing name.
        pendingNames[0] = room.getRoomName().trim();
        renameDialog = DialogUtil.showRoomEditDialogWithWatcher(activity,
                "修改房间名称", room.getRoomName(), new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        pendingNames[0] = s.toString().trim();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!DataUtils.checkInput(activity, pendingNames[0], DataUtils.ValidationType.ROOM_NAME)){
                            return;
                        }
                        //判断房间名称是否重复
                        for(int i = 0;i<rooms.size();i++){
                            // The room being renamed is skipped, so keeping its own name does not
                            // count as a duplicate.
                            if(i == pos){
                                continue;
                            }
                            if(pendingNames[0].equals(rooms.get(i).getRoomName())){
                                ToastUtil.show(activity, "房间名称不能重复");
                                return;
                            }
                        }
                        // The name is changed on the passed RoomInfo itself, which is then stored
                        // back at pos before the grid refreshes.
                        room.setRoomName(pendingNames[0]);
                        rooms.set(pos, room);
                        adapter.notifyDataSetChanged();
                    }
                }, null);

        if(!renameDialog.isShowing()){
            renameDialog.show();
        }
    }
}
