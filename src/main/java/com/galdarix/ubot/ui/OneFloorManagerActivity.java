/*
 * Shows the rooms of one floor, taken from the "floorsInfo" intent extra, in a two-column grid.
 * Tapping the right title button turns on edit mode, where rooms can be added, renamed or deleted.
 * Every edit goes straight into floorInfo's room list, which is also the list the adapter draws.
 * Serial numbers of deleted rooms are gathered on the side. A second tap on the right button sends
 * the floor to the server through saveFloor. A failed save puts the add entry back into the list,
 * and a successful one broadcasts "update_family_info" and leaves edit mode.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.FloorManagerRoomAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.family.FloorInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单层房间设置界面
 */
public class OneFloorManagerActivity extends TitleBarActivity {
    /**
     * Filled in by OneFloorManagerActivity_ViewBinding from the view with id rv_one_floor_list; it
     * must be bound before initRoomList sets its adapter.
     */
    @BindView(R.id.rv_one_floor_list)
    RecyclerView roomList;

    /**
     * Holds the same list object as floorInfo.getRoomsInfo(); after each change the list is handed
     * back through setRoomsAndNotify so the grid redraws.
     */
    private FloorManagerRoomAdapter roomAdapter;
    // 是否是编辑模式
    private boolean editMode = false;
    // 房间是否发生变化
    private boolean roomsChanged = false;
    // 删除的房间serialNo
    private List<String> deletedSerialNos = new ArrayList<>();
    /**
     * Edit field of the most recently opened name dialog, read by that dialog's confirm listener
     * and by hideKeyboard.
     */
    private EditText nameEditText;
    /**
     * Edited in place while in edit mode and passed whole to updateFloorInfo, so the server
     * receives the list exactly as the grid shows it, minus the add entry.
     */
    private FloorInfo floorInfo;
    // The add entry taken out of the list while a save is in progress
    private RoomInfo removedAddItem;

    /**
     * The system back key asks for confirmation in edit mode even when nothing changed, whereas
     * the title-bar back button asks only when roomsChanged is also true.
     */
    @Override
    public void onBackPressed() {
        if (editMode) {
            confirmDiscardChanges();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_floor_manager);
        // Order matters: the adapter is built from floorInfo's rooms, and setupTitleBarActions
        // sets a listener on that adapter, so each step needs the one before it.
        loadFloorFromIntent();
        initRoomList();
        setupTitleBarActions();
    }

    private void loadFloorFromIntent() {
        floorInfo = (FloorInfo) getIntent().getExtras().get("floorsInfo");
    }

    private void initRoomList() {
        setTitleBarText(getString(R.string.floor_one));
        setTitleBarRight(getString(R.string.edit_label));
        GridLayoutManager roomLayoutManager = new GridLayoutManager(this, 2);
        roomList.setLayoutManager(roomLayoutManager);
        roomAdapter = new FloorManagerRoomAdapter(this, floorInfo.getRoomsInfo(), true);
        roomList.setAdapter(roomAdapter);
    }

    private boolean isRoomLimitReached() {
        // The last list entry is not a real room and is not counted. With 100 rooms plus that
        // entry the list holds 101, size is 100, and adding is refused.
        int size = floorInfo.getRoomsInfo().size() - 1;
        boolean isLimit = size >= 100;
        LogUtil.i("当前房间数量 = " + size);
        return isLimit;
    }

    /**
     * 询问是否放弃未保存的修改
     */
    private void confirmDiscardChanges() {
        // Only the confirm action has a listener, and it closes the screen without sending the
        // edits held in floorInfo.
        DialogUtil.showConfirmDialog(this, getString(R.string.family_not_store_back),
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }

    private void setupTitleBarActions() {
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode && roomsChanged) {
                    confirmDiscardChanges();
                } else {
                    finish();
                }
            }
        });

        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // 保存修改
                    if (roomsChanged) {
                        // The add entry at the end of the list is removed so it is not uploaded,
                        // and is kept in removedAddItem so restoreAddItem can put it back if the
                        // save fails.
                        if (roomAdapter.hasAddItem()) {
                            removedAddItem = floorInfo.getRoomsInfo().remove(floorInfo.getRoomsInfo().size() - 1);
                        }
                        // Serial numbers of deleted rooms move to the floor's delete list, which is
                        // cleared only after the server reports success.
                        floorInfo.getRoomsDel().addAll(deletedSerialNos);
                        // Emptied once its contents are copied, so a retried save after a failure
                        // does not append the same serial numbers to roomsDel a second time.
                        deletedSerialNos.clear();
                        saveFloor(floorInfo);
                    } else {
                        // Nothing was edited, so edit mode ends without contacting the server.
                        roomsChanged = false;
                        editMode = false;
                        setTitleBarRight(getString(R.string.edit_label));
                        if (roomAdapter != null) {
                            roomAdapter.setShowAddItem(false);
                        }
                    }
                } else {
                    editMode = true;
                    setTitleBarRight(getString(R.string.confirm_label));
                    if (roomAdapter != null) {
                        roomAdapter.setShowAddItem(true);
                    }
                    // Each edit session starts with an empty list of deleted serial numbers.
                    deletedSerialNos.clear();
                }
            }
        });

        roomAdapter.setOnItemClickListener(new FloorManagerRoomAdapter.OnItemClickListener() {
            /**
             *
             * @param position 房间位置
             * @param actionType 操作： 1-删除，2-添加，3-编辑
             */
            @Override
            public void onItemClick(final int position, int actionType) {
                if (actionType == 1) {
                    // 删除房间
                    deleteRoom(position);
                } else if (actionType == 2) {
                    // 添加房间
                    showRoomNameDialog("", position);
                } else if (actionType == 3) {
                    // 编辑房间
                    RoomInfo roomInfo = floorInfo.getRoomsInfo().get(position);
                    // The room's current name puts the dialog in rename mode. A room whose name is
                    // empty would be treated as a new room instead, because showRoomNameDialog
                    // chooses the mode by whether oldName is empty.
                    showRoomNameDialog(roomInfo.getRoomName(), position);
                }
            }
        });
    }

    /**
     * 删除房间
     * @param position 房间位置
     */
    private void deleteRoom(final int position) {
        RoomInfo roomInfo = floorInfo.getRoomsInfo().get(position);
        // Rooms that still hold devices cannot be deleted.
        if ((roomInfo.getDevicesInfo() != null) &&
                (roomInfo.getDevicesInfo().size() > 0)) {
            ToastUtil.show(OneFloorManagerActivity.this,
                    getString(R.string.device_room_cannot_delete));
        } else {
            boolean canDelete = true;
            // Example: the list [living room, type "-1" entry] has size 2 with "-1" at index 1, so
            // deletion is refused and at least one room is kept.
            if (floorInfo.getRoomsInfo().size() == 2) {
                if (floorInfo.getRoomsInfo().get(1).getRoomType()
                        .equals("-1")) {
                    canDelete = false;
                    ToastUtil.show(this, "每个家庭至少设置一个房间");
                }
            }
            if (canDelete) {
                DialogUtil.showConfirmDialog(OneFloorManagerActivity.this,
                        getString(R.string.delete_room_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rooms without a serial number exist only on this screen, so only
                                // rooms that have one are queued for deletion on the server.
                                roomsChanged = true;
                                String deleteSerialNo = floorInfo.getRoomsInfo().get(position).getRoomSerialNo();
                                if (!TextUtils.isEmpty(deleteSerialNo)) {
                                    deletedSerialNos.add(deleteSerialNo);
                                }
                                // position was captured when the dialog opened, so the list must
                                // not change before the user confirms.
                                floorInfo.getRoomsInfo().remove(position);
                                roomAdapter.setRoomsAndNotify(floorInfo.getRoomsInfo());
                                // When only the type "-1" entry is left, the right title button is
                                // disabled and dimmed to half opacity; otherwise it is enabled at
                                // full opacity.
                                if ((floorInfo.getRoomsInfo().size() == 1) && floorInfo.getRoomsInfo()
                                            .get(0)
                                            .getRoomType().equals("-1")) {
                                    setTitleBarRightClickable(false);
                                    getRightTextView().setAlpha(0.5f);
                                } else {
                                    setTitleBarRightClickable(true);
                                    getRightTextView().setAlpha(1f);
                                }
                            }
                        }, null);
            }
        }
    }

    private void showRoomNameDialog(String oldName, final int position) {
        // Outside edit mode, taps on the tiles do nothing.
        if (!editMode) {
            return;
        }
        String title;
        // An empty oldName means a new room is being added, and only adding is checked against the
        // 100-room limit.
        if (TextUtils.isEmpty(oldName)) {
            title = getString(R.string.add_room);
            if (isRoomLimitReached()) {
                ToastUtil.show(OneFloorManagerActivity.this,
                        String.format(getResources().getString(R.string.total_room_limit),
                                100));
                return;
            }
        } else {
            title = getString(R.string.edit_room_name);
        }
        nameEditText = DialogUtil.showRiscoEditDialog(this, title, oldName,
                        getString(R.string.enter_family_name),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (nameEditText == null) {
                                    return;
                                }
                                // Set before the name is checked, so even a rejected entry makes
                                // the next confirm go through saveFloor.
                                roomsChanged = true;
                                String name = nameEditText.getText().toString().trim();
                                hideKeyboard();
                                if (TextUtils.isEmpty(name)) {
                                    ToastUtil.show(OneFloorManagerActivity.this,
                                            getString(R.string.enter_family_name));
                                    return;
                                }
                                // Keeping the same name on a rename is allowed. Any other name
                                // must not match any entry in the list, and the match is exact and
                                // case-sensitive.
                                if (!name.equals(oldName) && hasRoomNamed(floorInfo.getRoomsInfo(), name)) {
                                    ToastUtil.show(OneFloorManagerActivity.this,
                                            getString(R.string.family_name_is_exit));
                                    return;
                                }
                                if (!TextUtils.isEmpty(oldName)) {
                                    floorInfo.getRoomsInfo().get(position).setRoomName(name);
                                    // A renamed room is given type "1", the same type a new room
                                    // gets.
                                    floorInfo.getRoomsInfo().get(position).setRoomType("1");
                                } else {
                                    RoomInfo room = new RoomInfo();
                                    room.setRoomName(name);
                                    room.setRoomType("1");
                                    // The new room goes in just before the last entry, so [A, B,
                                    // add] becomes [A, B, C, add] and the add entry stays at the
                                    // end.
                                    floorInfo.getRoomsInfo().add(
                                            floorInfo.getRoomsInfo().size() - 1,
                                            room);
                                }
                                roomAdapter.setRoomsAndNotify(floorInfo.getRoomsInfo());
                            }
        }, null);
    }

    private boolean hasRoomNamed(List<RoomInfo> rooms, String name) {
        // A null or empty list has no names to clash with. A room with a null name never matches,
        // because the comparison is called on the new name.
        if ((rooms == null) || rooms.size() == 0) {
            return false;
        }
        for (RoomInfo room : rooms) {
            if (name.equals(room.getRoomName())) {
                return true;
            }
        }
        return false;
    }

    private void saveFloor(FloorInfo floor) {
        // The progress dialog stays up until one of the two callbacks closes it.
        showProgressDialog();
        ConnectService.getInstance().updateFloorInfo(floor, new BaseCallBack<BaseResult>() {

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                // A network failure leaves editMode and roomsChanged set and keeps the serial
                // numbers in roomsDel, so the next confirm sends the same deletions again.
                restoreAddItem();
                ToastUtil.show(OneFloorManagerActivity.this,
                        getString(R.string.save_failed));
            }

            @Override
            public void onSuccess(BaseResult obj) {
                cancelProgressDialog();
                if (obj.isSuccess()) {
                    // Receivers registered for the "update_family_info" action are notified that
                    // the family data changed.
                    Intent intent = new Intent("update_family_info");
                    sendBroadcast(intent);

                    editMode = false;
                    roomsChanged = false;

                    // 更新title
                    setTitleBarRight(getString(R.string.edit_label));
                    if (roomAdapter != null) {
                        roomAdapter.setShowAddItem(false);
                    }

                    // Pending deletions are cleared only now, once the server has accepted them.
                    // The saved add entry is dropped because the adapter no longer shows an add
                    // item.
                    floorInfo.getRoomsDel().clear();
                    removedAddItem = null;
                } else {
                    restoreAddItem();
                    ToastUtil.show(OneFloorManagerActivity.this,
                            getString(R.string.save_failed));
                }
            }
        });
    }

    private void restoreAddItem() {
        if (removedAddItem != null) {
            // Appended at the end of the list, the same place it was removed from.
            floorInfo.getRoomsInfo().add(removedAddItem);
            removedAddItem = null;
            roomAdapter.setRoomsAndNotify(floorInfo.getRoomsInfo());
        }
    }

    /**
     * 隐藏输入键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (nameEditText != null) {
            // Hides the keyboard for the dialog's field only while a dialog field exists.
            imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
        }
    }
}
