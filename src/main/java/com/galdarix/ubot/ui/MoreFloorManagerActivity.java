/*
 * Lets the user browse a family's floors and the rooms on each, and in edit mode add, rename or
 * delete rooms on the selected floor before saving that floor to the server. The floor list comes
 * from a Gson copy of the FamilyInfo in the intent, and currentFloorIndex picks the floor whose
 * rooms the grid shows. Edits stay in the local lists, with deleted serial numbers collected in
 * deletedRoomSerialNos, until saveFloorInfo sends the floor, either on confirm or when switching
 * floors. After a successful save an update_family_info broadcast is sent, and each
 * appdata_has_update broadcast makes UpdateDataReceiver reload the floors from application data.
 */
package com.galdarix.ubot.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.FloorManagerAdapter;
import com.galdarix.ubot.adapter.FloorManagerRoomAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.bean.family.FloorInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoreFloorManagerActivity extends TitleBarActivity
{
    @BindView(R.id.rv_more_floor_list)
    RecyclerView floorList;
    @BindView(R.id.rv_more_floor_room_list)
    RecyclerView roomList;
    @BindView(R.id.rl_more_floor_no_content)
    RelativeLayout noContent;

    private FloorManagerRoomAdapter roomAdapter;
    private FloorManagerAdapter floorAdapter;
    private UpdateDataReceiver updateReceiver;
    private List<FloorInfo> floorInfos;
    /**
     * True while the title bar's right button shows the confirm label; the room add and rename
     * dialogs do nothing outside this mode.
     */
    private boolean editMode = false;
    /**
     * Index into floorInfos of the floor whose rooms the grid shows; several handlers index
     * floorInfos with it unchecked, so it must stay below floorInfos.size().
     */
    private int currentFloorIndex = 0;
    /**
     * Set by any confirmed delete, add or rename; while true, a confirm or a floor switch saves
     * the current floor first, and a successful save clears it.
     */
    private boolean roomsChanged = false;
    /**
     * Serial numbers of rooms deleted since entering edit mode; moved into the floor's roomsDel
     * just before each save.
     */
    private List<String> deletedRoomSerialNos = new ArrayList<>();
    /**
     * Text field returned by the room name dialog, read by its confirm handler and by
     * hideKeyboard.
     */
    EditText roomNameInput;
    private String familyNo = "";
    private int familyPosition = 0;
    /**
     * Set from EditFloorActivity's result and read by the next appdata_has_update broadcast to
     * choose which floor to show.
     */
    private String pendingFloorName = "";
    private boolean isEditFloorPending = false;
    /**
     * Set when a floor-switch save targets the settings entry, so the receiver opens
     * EditFloorActivity once fresh data has arrived.
     */
    private boolean openFloorSettingPending = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the EditFloorActivity launch. The floor name and edit flag are only
        // stored here, and the room grid is redrawn from the current floor, which needs floorInfos
        // to be non-null.
        switch (requestCode)
        {
            case 0:
                if (data != null) {
                    pendingFloorName = data.getStringExtra("floorName");
                    isEditFloorPending = data.getBooleanExtra("isEditFloor", false);
                }
                roomAdapter.setRoomsAndNotify(floorInfos.get(currentFloorIndex).getRoomsInfo());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Any edit mode, even with no changes, asks before leaving, whereas the title bar's back
        // button asks only when roomsChanged is also set.
        if(editMode){
            showUnsavedChangesDialog();
        }else
        {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView ( R.layout.activity_more_floor_manager );
        // The order matters: initViews reads floorInfos filled here, and bindListeners attaches
        // listeners to the adapters that initViews creates.
        loadFamilyInfo ();
        initViews ();
        bindListeners ();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy ();
        try{
            // Undoes the registration made in initViews; a NullPointerException while
            // unregistering is swallowed.
            if (updateReceiver != null){
                unregisterReceiver(updateReceiver);
            }
        }catch (NullPointerException npe){
            // 忽略
        }
    }

    /**
     * Counts rooms on every floor, skipping null floors, empty room lists and rooms of type "-1",
     * and reports true when at most one counts. For example, rooms of type "1", "-1" and "1" give
     * a count of 2, so deletion is allowed; a single type "1" room gives 1 and blocks it.
     */
    private boolean isOnlyOneRoom(){
        int maxRoomCount = 0;
        try{
            for (FloorInfo floor : floorInfos)
            {
                if (floor == null || floor.getRoomsInfo() == null || floor.getRoomsInfo().size() <= 0){
                    continue;
                }
                for (RoomInfo room : floor.getRoomsInfo())
                {
                    if ("-1".equals(room.getRoomType())){
                        // 类型为-1时不计入房间数
                        continue;
                    }
                    maxRoomCount++;
                }
            }
        }catch (IndexOutOfBoundsException e){
            // 忽略角标越界
        }
        return maxRoomCount <= 1;
    }

    /**
     * Sums room list sizes over all floors, whatever their type, then subtracts one for the
     * trailing add entry that other handlers strip from the current floor's list before saving.
     * With 101 list entries the count is 100 and adding is refused; 100 entries give 99 and it is
     * allowed.
     */
    private boolean isRoomLimitReached() {
        int roomCount = 0;
        for (FloorInfo floor : floorInfos) {
            if (floor == null) {
                continue;
            }
            if (floor.getRoomsInfo() == null || floor.getRoomsInfo().size() <= 0){
                continue;
            }
            roomCount += floor.getRoomsInfo().size();
        }
        roomCount = roomCount - 1;
        boolean isLimitReached = roomCount >= 100;

        LogUtil.i("当前房间数量 = " + roomCount);

        return isLimitReached;
    }

    private void updateRoomListVisibility() {
        // Shows the grid only when the current floor exists and its room list has at least one
        // entry; the size check guards against currentFloorIndex being past the end.
        if (floorInfos != null && floorInfos.size() > currentFloorIndex
            && floorInfos.get(currentFloorIndex).getRoomsInfo() != null
            && floorInfos.get(currentFloorIndex).getRoomsInfo().size() > 0) {
            roomList.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        } else {
            roomList.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
        }
    }

    private void showUnsavedChangesDialog() {
        // Yes finishes without saving; no action is given for the negative choice.
        DialogUtil.showYesNoDialog(this, getString(R.string.family_not_store_back_more), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }

    private void loadFamilyInfo()
    {
        // getExtras() is used without a null check, so the intent must carry an extras bundle. If
        // familyInfo is missing, floorInfos stays null and initViews falls back to empty adapters.
        FamilyInfo familyInfo = (FamilyInfo) getIntent().getExtras().get("familyInfo");
        familyNo = getIntent().getStringExtra("familyNo");
        familyPosition = getIntent().getIntExtra("position", 0);
        if (familyInfo != null) {
            // Serialising to JSON and back builds a separate object graph, so edits here do not
            // change the FamilyInfo held in the intent extras.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(familyInfo);
            familyInfo = gson.fromJson(json, FamilyInfo.class);
            floorInfos = familyInfo.getFloorsInfo();
            if (floorInfos == null || floorInfos.size() == 0)
            {
                // finish() only schedules the close; onCreate still runs initViews and
                // bindListeners, which then build empty adapters.
                finish();
                ToastUtil.show(this, getString(R.string.no_family_error));
            }
        }
    }

    private void initViews()
    {
        setTitleBarText(getString(R.string.floor_more));
        setTitleBarRight(getString(R.string.edit_label));

        // The receiver stays registered until onDestroy and drives the reloads of floor data.
        updateReceiver = new UpdateDataReceiver();
        IntentFilter filter = new IntentFilter ();
        filter.addAction ("appdata_has_update");
        registerReceiver (updateReceiver,filter);

        // Rooms appear two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        roomList.setLayoutManager(layoutManager);
        // Falls back to empty adapters when there is no floor at currentFloorIndex (0 here), so
        // both adapters exist for bindListeners in either branch.
        if (floorInfos == null || floorInfos.size() < (currentFloorIndex + 1)){
            roomAdapter = new FloorManagerRoomAdapter (this,new ArrayList<RoomInfo> ());
            floorAdapter = new FloorManagerAdapter (this,new ArrayList<FloorInfo> ());
        }else{
            // Sorting must come before the adapters are built so that index 0 is the highest
            // floor.
            sortFloors(floorInfos); // 楼层按楼层号降序排序
            roomAdapter = new FloorManagerRoomAdapter (this,floorInfos.get (currentFloorIndex).getRoomsInfo ());
            floorAdapter = new FloorManagerAdapter (this,floorInfos);
        }
        roomList.setAdapter(roomAdapter);

        LinearLayoutManager llm = new LinearLayoutManager (this);
        floorList.setLayoutManager(llm);
        floorList.setAdapter(floorAdapter);

        updateRoomListVisibility(); // 初始化时更新显示状态

        // The back arrow asks for confirmation only when edit mode has unsaved changes.
        setTitleBarLeftClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(editMode && roomsChanged){
                    showUnsavedChangesDialog();
                }else
                {
                    finish();
                }
            }
        });
    }

    private void bindListeners(){
        setTitleBarRightClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With changes, edit mode ends only in saveFloorInfo's success path (action 1);
                // without changes it ends locally and no request is sent.
                if(editMode){
                    if(roomsChanged){
                        // 存储房间信息并退出编辑模式
                        if(roomAdapter.hasAddItem()){
                            // The add entry is removed so it is not saved as a room of the floor.
                            floorInfos.get(currentFloorIndex).getRoomsInfo().remove(floorInfos.get(currentFloorIndex).getRoomsInfo().size() - 1);
                        }
                        floorInfos.get(currentFloorIndex).getRoomsDel().addAll(deletedRoomSerialNos);
                        // Cleared at once, so if the save fails the serials survive only in the
                        // floor's roomsDel.
                        deletedRoomSerialNos.clear();
                        saveFloorInfo(floorInfos.get(currentFloorIndex), 1, -1);
                    }else
                    {
                        editMode = false;
                        roomsChanged = false;
                        setTitleBarRight(getString(R.string.edit_label));
                        if(roomAdapter != null) { roomAdapter.setShowAddItem(false);}
                        if(floorAdapter != null) { floorAdapter.setShowSettingItem(false); }
                        updateRoomListVisibility(); // 更新显示状态
                    }
                }else
                {
                    // Entering edit mode starts a fresh set of pending deletions.
                    editMode = true;
                    setTitleBarRight(getString(R.string.confirm_label));
                    if(roomAdapter != null) { roomAdapter.setShowAddItem(true); }
                    if(floorAdapter != null) { floorAdapter.setShowSettingItem(true); }
                    deletedRoomSerialNos.clear();
                    updateRoomListVisibility(); // 更新显示状态
                }
            }
        });

        roomAdapter.setOnItemClickListener(new FloorManagerRoomAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, int type)
            {
                // Type 1 deletes, 2 is the add entry and opens an empty dialog, 3 renames;
                // position indexes the current floor's room list.
                if(type == 1){
                    deleteRoom(position);
                }else if(type == 2){
                    showRoomEditDialog("", position); //添加房间名字为空
                }else if(type == 3){
                    RoomInfo room = floorInfos.get(currentFloorIndex).getRoomsInfo().get(position);
                    // 编辑房间名称
                    showRoomEditDialog(room.getRoomName(), position);
                }
            }
        });

        floorAdapter.setOnItemClickListener(new FloorManagerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // position indexes floorInfos; a floor whose name equals the setting string acts
                // as the entry that opens EditFloorActivity.
                String floorName = floorInfos.get(position).getFloorName();
                // 切换楼层前,移除roomAdapter中的可能存在的增加选项
                if(roomAdapter.hasAddItem()){
                    floorInfos.get(currentFloorIndex).getRoomsInfo().remove(floorInfos.get(currentFloorIndex).getRoomsInfo().size() - 1);
                }
                // With unsaved changes the current floor is saved first (action 2) and the switch
                // to position happens only in the success callback; on failure the user stays on
                // the current floor.
                if (roomsChanged){
                    floorInfos.get(currentFloorIndex).getRoomsDel().addAll(deletedRoomSerialNos);
                    deletedRoomSerialNos.clear();
                    saveFloorInfo(floorInfos.get(currentFloorIndex), 2, position);
                }else
                {
                    if(floorName.equals(getString(R.string.setting))){
                        // Request code 0 sends the result to onActivityResult.
                        startActivityForResult(new Intent(MoreFloorManagerActivity.this, EditFloorActivity.class).putExtra("familyNo", familyNo).putExtra("position", familyPosition), 0);
                    }else {
                        sortFloors(floorInfos); // 楼层按楼层号降序排序
                        floorAdapter.setSelectedPosition(position);
                        roomAdapter.setRoomsAndNotify(floorInfos.get(position).getRoomsInfo ());
                        currentFloorIndex = position;
                        updateRoomListVisibility(); // 更新显示状态
                    }
                }

            }
        });
    }

    /**
     * Refuses rooms that still hold devices and refuses when isOnlyOneRoom reports at most one
     * counted room; the room is removed from the local list only after the user confirms.
     */
    private void deleteRoom(int position) {
        RoomInfo room = floorInfos.get(currentFloorIndex).getRoomsInfo().get(position);
        if(room.getDevicesInfo() != null && room.getDevicesInfo().size() > 0){
            ToastUtil.showLong(this, getString(R.string.device_room_cannot_delete));
            return;
        }
        // 检测是否是最后一个房间
        if (isOnlyOneRoom()){
            ToastUtil.show(this,"每个家庭至少设置一个房间");
            return;
        }

        DialogUtil.showYesNoDialog(this, getString(R.string.delete_room_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomsChanged = true;
                String roomSerialNo = floorInfos.get(currentFloorIndex).getRoomsInfo().get(position).getRoomSerialNo();
                // Rooms with an empty serial number are removed locally without being queued in
                // deletedRoomSerialNos.
                if(!TextUtils.isEmpty(roomSerialNo)){
                    deletedRoomSerialNos.add(roomSerialNo);
                }
                floorInfos.get(currentFloorIndex).getRoomsInfo().remove(position);
                roomAdapter.setRoomsAndNotify(floorInfos.get(currentFloorIndex).getRoomsInfo());
            }
        }, null);
    }

    private void showRoomEditDialog(String preRoom, final int position) {
        // An empty preRoom means adding a room, otherwise renaming the room at position; only
        // additions are checked against the room limit.
        if(!editMode) return;
        String dialogTitle = !TextUtils.isEmpty(preRoom) ? getString(R.string.edit_room_name) : getString(R.string.add_room);
        if(TextUtils.isEmpty(preRoom) && isRoomLimitReached()) {
            ToastUtil.show(this, String.format (getResources ().getString (R.string.total_room_limit), 100));
            return;
        }
        roomNameInput = DialogUtil.showRoomEditDialog(this, dialogTitle, preRoom,getString(R.string.enter_family_name), new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input returns before anything changes.
                if(roomNameInput==null || TextUtils.isEmpty(roomNameInput.getText().toString().trim()))return;
                roomsChanged = true;
                // 关闭软键盘
                hideKeyboard();
                // 保存房间
                String userInput = roomNameInput.getText().toString().trim();
                // Only the current floor is checked, and the match is exact. A rename to the
                // unchanged name is not a clash.
                if (!userInput.equals(preRoom) && containsRoomName(floorInfos.get(currentFloorIndex).getRoomsInfo(), userInput))
                {
                    ToastUtil.show(MoreFloorManagerActivity.this, getString(R.string.family_name_is_exit));
                    return;
                }
                if(!TextUtils.isEmpty(preRoom)){
                    // Renaming also forces the room type to "1".
                    floorInfos.get(currentFloorIndex).getRoomsInfo().get(position).setRoomName(userInput);
                    floorInfos.get(currentFloorIndex).getRoomsInfo().get(position).setRoomType("1");
                }
                else
                {
                    RoomInfo info = new RoomInfo ();
                    info.setRoomName(userInput);
                    info.setRoomType ("1");
                    // Inserting at size() - 1 keeps the add entry last: [A, B, add] becomes [A, B,
                    // new, add].
                    floorInfos.get(currentFloorIndex).getRoomsInfo().add(floorInfos.get(currentFloorIndex).getRoomsInfo().size() - 1, info);
                }
                roomAdapter.setRoomsAndNotify(floorInfos.get(currentFloorIndex).getRoomsInfo());
            }
        }, null);
    }

    /**
     * Exact, case-sensitive match; rooms whose name is null never match, and a null or empty list
     * gives false.
     */
    private boolean containsRoomName(List<RoomInfo> rooms, String userInput) {
        if(rooms == null || rooms.size() == 0) return false;
        for (RoomInfo room : rooms){
            if(userInput.equals(room.getRoomName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one floor with a progress dialog. Action 1 ends edit mode after a confirm; action 2
     * switches to the floor at toPosition, or defers opening floor settings to the receiver when
     * that entry is the target. toPosition is read only for action 2.
     */
    private void saveFloorInfo(FloorInfo floorInfo, final int action, final int toPosition) {
        showProgressDialog();
        ConnectService.getInstance().updateFloorInfo(floorInfo, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, IOException ex)
            {
                // On failure, edit mode and roomsChanged stay as they were; the grid is redrawn
                // from the current floor's list, which no longer holds the add entry removed
                // before saving.
                cancelProgressDialog();
                roomAdapter.setRoomsAndNotify(floorInfos.get(currentFloorIndex).getRoomsInfo());
                ToastUtil.show(MoreFloorManagerActivity.this, getString(R.string.save_failed));
            }

            @Override
            public void onSuccess(BaseResult res)
            {
                cancelProgressDialog();
                if(res.isSuccess()){
                    if(action == 2){
                        roomsChanged = false;
                        deletedRoomSerialNos.clear();
                        // roomsDel is cleared only after the server reports success.
                        floorInfos.get(currentFloorIndex).getRoomsDel().clear();
                        // currentFloorIndex stays unchanged in this branch.
                        if(floorInfos.get(toPosition).getFloorName().equals(getString(R.string.setting))){
                            // 数据更新后再打开楼层设置
                            openFloorSettingPending = true;
                        }else {
                            // The add entry is shown again because a floor switch keeps edit mode
                            // on.
                            if(roomAdapter != null) { roomAdapter.setShowAddItem(true); }
                            floorAdapter.setSelectedPosition(toPosition);
                            roomAdapter.setRoomsAndNotify(floorInfos.get(toPosition).getRoomsInfo());
                            currentFloorIndex = toPosition;
                            updateRoomListVisibility(); // 更新显示状态
                        }
                    }else if(action == 1){
                        editMode = false;
                        setTitleBarRight(getString(R.string.edit_label));
                        roomsChanged = false;
                        if(roomAdapter != null) { roomAdapter.setShowAddItem(false);}
                        if(floorAdapter != null) { floorAdapter.setShowSettingItem(false); }
                        deletedRoomSerialNos.clear();
                        floorInfos.get(currentFloorIndex).getRoomsDel().clear();
                        updateRoomListVisibility(); // 更新显示状态
                    }
                    // Sent after either action once the server reports success.
                    Intent intent = new Intent ();
                    intent.setAction("update_family_info");
                    sendBroadcast(intent);
                }else
                {
                    roomAdapter.setRoomsAndNotify(floorInfos.get(currentFloorIndex).getRoomsInfo());
                    ToastUtil.show(MoreFloorManagerActivity.this, getString(R.string.save_failed));
                }
            }
        });
    }

    /**
     * Uses the dialog field's window token; does nothing if no dialog field exists yet.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(roomNameInput != null) {
            imm.hideSoftInputFromWindow(roomNameInput.getWindowToken(), 0);
        }
    }

    /**
     * Returns the first index whose floor name equals floorName, or 0 when none matches or the
     * list is empty. For floors [3F, 2F, 1F], "2F" gives 1 and "9F" gives 0.
     */
    private int findFloorIndex(String floorName){
        if(floorInfos == null || floorInfos.size() == 0) return 0;
        int index = 0;
        for(int i=0; i<floorInfos.size(); i++){
            if(floorInfos.get(i).getFloorName().equals(floorName)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Sorts in place, highest floor number first: floor numbers 1, 3, 2 end up as 3, 2, 1. Any
     * exception thrown while sorting is caught and ignored.
     */
    private void sortFloors(List<FloorInfo> floorsInfo) {
        try{
            Collections.sort(floorsInfo, new Comparator<FloorInfo>() {
                @Override
                public int compare(FloorInfo o1, FloorInfo o2) {
                    return Integer.valueOf(o2.getFloorNo()).compareTo(Integer.valueOf(o1.getFloorNo()));
                }
            });
        }catch (Exception e){
            // 排序失败时保持原顺序
        }
    }

    /**
     * Rebuilds floorInfos from the application's family list at familyPosition on each
     * appdata_has_update broadcast, again through a Gson copy.
     */
    private class UpdateDataReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null)
            {
                return;
            }
            if (intent.getAction ().equals ("appdata_has_update"))
            {
                // 接收广播，更新数据
                BaseApplication base = (BaseApplication) getApplication ();
                ArrayList<FamilyInfo> families = BaseApplication.getAppData().getFamilyInfoList ();
                if (families != null && families.size() > 0)
                {
                    // Assumes the family still sits at the index it had when this screen opened.
                    FamilyInfo info = families.get(familyPosition);
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    String json = gson.toJson(info);
                    FamilyInfo newInfo = gson.fromJson(json, FamilyInfo.class);
                    floorInfos = newInfo.getFloorsInfo();
                    if (floorInfos == null || floorInfos.size () == 0)
                    {
                        finish();
                        ToastUtil.show (MoreFloorManagerActivity.this, getString(R.string.no_family_error));
                        return;
                    }
                    // After an EditFloorActivity result, the floor adapter gets the new list and
                    // the selection is found again by pendingFloorName, falling back to index 0,
                    // the top floor after sorting.
                    if(isEditFloorPending){
                        isEditFloorPending = false;
                        sortFloors(floorInfos); // 楼层按楼层号降序排序
                        if(!TextUtils.isEmpty(pendingFloorName)){
                            currentFloorIndex = findFloorIndex(pendingFloorName);
                        }else
                        {
                            currentFloorIndex = 0;
                        }
                        floorAdapter.setFloorsAndNotify(floorInfos);
                        floorAdapter.setSelectedPosition(currentFloorIndex);
                        roomAdapter.setRoomsAndNotify(floorInfos.get(currentFloorIndex).getRoomsInfo ());
                        // The add and setting entries are reapplied to match editMode, since the
                        // adapters just received new lists.
                        if (editMode)
                        {
                            floorAdapter.setShowSettingItem(true);
                            roomAdapter.setShowAddItem(true); 
                        }else
                        {
                            floorAdapter.setShowSettingItem(false);
                            roomAdapter.setShowAddItem(false);
                        }
                    }else
                    {
                        // Otherwise currentFloorIndex is kept and only the data is swapped,
                        // through setRooms and setFloors rather than the notify variants used
                        // elsewhere.
                        if(floorInfos.get(currentFloorIndex) != null && floorInfos.get(currentFloorIndex).getRoomsInfo() != null){
                            sortFloors(floorInfos); // 楼层按楼层号降序排序
                            roomAdapter.setRooms(floorInfos.get(currentFloorIndex).getRoomsInfo());
                            floorAdapter.setFloors(floorInfos);
                        }
                    }
                }
                // Runs even when the family list was empty, opening the floor settings deferred by
                // a floor-switch save.
                if(openFloorSettingPending){
                    openFloorSettingPending = false;
                    startActivityForResult(new Intent(MoreFloorManagerActivity.this, EditFloorActivity.class).putExtra("familyNo", familyNo), 0);
                }
            }
        }
    }
}
