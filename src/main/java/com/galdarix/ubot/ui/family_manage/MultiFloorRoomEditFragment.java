/*
 * Shows a two-column grid of rooms that the user can add, rename or delete through dialogs,
 * working on a room list taken from saved state or from the fragment arguments. The adapter
 * reports clicks back through the three item callbacks, and each callback opens a dialog. An
 * accepted dialog changes roomList in place and then notifies the adapter, which holds the same
 * list. Adds and deletes are also reported to a RoomItemChange listener. Add clicks ask that
 * listener for the total room count, so setEditModeWithListener has to be called before the user
 * can press add.
 */
package com.galdarix.ubot.ui.family_manage;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.Unbinder;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.family.MultiFloorREGridViewAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class MultiFloorRoomEditFragment extends BaseFragment implements MultiFloorREGridViewAdapter.IOnItemViewClickListener {
    private CreatFamilyActivity activity;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    @BindArray(R.array.all_floors)
    String[] strs;
    private MultiFloorREGridViewAdapter adapter;
    private List<RoomInfo> roomList;
    private Unbinder unbinder;

    /**
     * Handed to the adapter when it is built and pushed to it again by applyEditMode, and kept
     * across recreation in onSaveInstanceState.
     */
    private boolean isEdit = false;
    /**
     * Slot 0 holds the trimmed text of the rename dialog and slot 1 holds the text of the add
     * dialog; each TextWatcher rewrites its slot after every keystroke.
     */
    private String[] roomNames = new String[2];

    private Dialog editNameDialog;

    private Dialog addRoomDialog;

    /**
     * Expected argument keys are "roome_info_list", a serializable list of RoomInfo, and
     * "is_edit"; a null bundle leaves both fields at their defaults.
     */
    public static MultiFloorRoomEditFragment newInstance(Bundle args) {
        MultiFloorRoomEditFragment fragment = new MultiFloorRoomEditFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void initDate() {
        mRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        // The adapter gets the same list object, so later in-place edits followed by notify calls
        // keep the grid in step with roomList.
        adapter = new MultiFloorREGridViewAdapter(getContext(), roomList, isEdit, this);
        mRecycler.setAdapter(adapter);
        // Passes false because the adapter was just built with the current isEdit, so there is
        // nothing to push.
        applyEditMode(isEdit, false);
    }

    @Override
    public View intiView() {
        return View.inflate(activity, R.layout.fragment_multi_floor_room_edit, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a CreatFamilyActivity, or this cast throws ClassCastException.
        activity = (CreatFamilyActivity)getActivity();
        // Saved state takes priority over the arguments, so adds, deletes and renames made before
        // recreation are not lost.
        if (savedInstanceState != null) {
            roomList = (List<RoomInfo>)savedInstanceState.getSerializable("roome_info_list");
            if (savedInstanceState.containsKey("is_edit")) {
                isEdit = savedInstanceState.getBoolean("is_edit");
            }
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                roomList = (List<RoomInfo>)bundle.getSerializable("roome_info_list");
                if (bundle.containsKey("is_edit")) {
                    isEdit = bundle.getBoolean("is_edit");
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemAddClck() {
        // The cap of 100 is checked against the listener's count, not against this fragment's
        // list; at 100 or more a toast with the limit is shown and no dialog opens.
        if (itemChangeListener.coutnRoomTotalNum() >= 100) {
            ToastUtil.show(activity, String.format(getResources().getString(R.string.total_room_limit), 100));
        } else {
            showAddRoomDialog();
        }
    }

    @Override
    public void onItemDelClick(int position, RoomInfo roomInfo) {
        confirmDeleteRoom(position, roomInfo);
    }

    @Override
    public void onItemEditClick(int position, RoomInfo roomInfo) {
        showEditRoomDialog(position, roomInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MultiFloorRoomEditFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MultiFloorRoomEditFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list's runtime class must be serializable for this cast to succeed.
        outState.putSerializable("roome_info_list", (Serializable) roomList);
        outState.putBoolean("is_edit", isEdit);
        super.onSaveInstanceState(outState);
    }

    /**
     * 确认删除房间
     */
    private void confirmDeleteRoom(final int position, final RoomInfo roomInfo) {
        Dialog dialog = DialogUtil.showTwoButtonDialog(activity, this.getString(R.string.sure_delete_room), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contains check makes a second confirm on the same room do nothing;
                // remove(Object) drops the first element equal to roomInfo.
                if (roomList != null && roomList.contains(roomInfo))
                {
                    roomList.remove(roomInfo);
                    adapter.notifyItemRemoved(position);
                    // The full refresh after the removal notice rebinds every remaining cell
                    // against the shortened list.
                    adapter.notifyDataSetChanged();
                    if (itemChangeListener != null) {
                        // The listener receives the whole remaining list, not the removed room.
                        itemChangeListener.onRoomItemDelete(roomList);
                    }
                }

            }
        }, null);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private RoomItemChange itemChangeListener;
     /**
      * Sets the listener and the mode together. If the view already exists, the adapter is updated
      * now; otherwise initDate reads isEdit later.
      */
     public void setEditModeWithListener(boolean isEdit, RoomItemChange listener) {
        this.itemChangeListener = listener;
        this.isEdit = isEdit;
        applyEditMode(this.isEdit, true);
    }

    /**
     * When isUpdateRecycler is false, only the field changes and the adapter is left alone.
     */
    private void applyEditMode(boolean isEdit, boolean isUpdateRecycler) {
        this.isEdit = isEdit;
        if (adapter != null && isUpdateRecycler) {
            adapter.setEditMode(this.isEdit);
        }
    }

    /**
     * 弹出编辑房间弹出框
     */
    private void showEditRoomDialog(final int position, final RoomInfo roomInfo) {
        // Seeds slot 0 with the current name, so confirming without typing keeps the name; the
        // duplicate check skips the room's own position.
        roomNames[0] = roomInfo.getRoomName().trim();
        editNameDialog = DialogUtil.showRoomEditDialogWithWatcher(activity, "修改房间名称", roomInfo.getRoomName(), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                roomNames[0] = s.toString().trim();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DataUtils.checkInput(activity, roomNames[0], DataUtils.ValidationType.ROOM_NAME)) {
                    return;
                }
                // Compares the trimmed new name with stored names exactly, skipping the edited
                // position. For example, renaming room 2 to the name already held at index 0 is
                // refused.
                for (int i = 0; i < roomList.size(); i++) {
                    if (i != position && roomNames[0].equals(roomList.get(i).getRoomName())) {
                        ToastUtil.show(activity, "房间名称不能重复");
                        return;
                    }
                }
                roomInfo.setRoomName(roomNames[0]);
                roomList.set(position, roomInfo);
                // Only the changed cell is refreshed, and renames are not reported to
                // itemChangeListener.
                adapter.notifyItemChanged(position);
            }
        }, null);
        if (!editNameDialog.isShowing()) {
            editNameDialog.show();
        }
    }

    /**
     * 弹出添加房间弹出框
     */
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
                roomNames[1] = s.toString().trim();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DataUtils.checkInput(activity, roomNames[1], DataUtils.ValidationType.ROOM_NAME)) {
                    return;
                }
                /* 判断输入的房间名字是否有重复*/
                for (int i = 0; i < roomList.size(); i++) {
                    // No index is skipped here because the new room is not yet in the list.
                    if (roomNames[1].equals(roomList.get(i).getRoomName())) {
                        ToastUtil.show(activity, "房间名称不能重复");
                        return;
                    }
                }

                RoomInfo roomInfo = new RoomInfo();
                roomInfo.setRoomName(roomNames[1]);
                roomInfo.setRoomType("1");

                // Inserts before the last element so that the current last entry stays last. For
                // example, with 3 entries the new room goes to index 2 and the old last entry
                // moves to index 3. The list must hold at least one element, because index -1
                // throws.
                roomList.add(roomList.size() - 1, roomInfo);
                adapter.notifyDataSetChanged();
                if (itemChangeListener != null) {
                    itemChangeListener.onRoomItemAdd(roomInfo);
                }
            }
        }, null);
        if (!addRoomDialog.isShowing()) {
            addRoomDialog.show();
            // Clearing slot 1 after showing stops text from an earlier add dialog from carrying
            // over; confirming without typing then passes null to checkInput.
            roomNames[1] = null;
        }
    }

    /**
     * Implemented by the host to learn about adds and deletes and to supply the count compared
     * with the 100-room cap.
     */
    public interface RoomItemChange {
        void onRoomItemAdd(RoomInfo roomInfo);
        void onRoomItemDelete(List<RoomInfo> list);
        int coutnRoomTotalNum();
    }
}
