/*
 * Lets the user pick one of the family's rooms, then acts on the integer "from" extra. With 0 it
 * moves a batch of old devices into that room. With 1 and no "fromset" it returns the picked room
 * to the caller. With 1 and "fromset" it reassigns one existing device to the room on the server.
 * onCreate runs initData, which reads the extras and sets the title, then setupListeners, which
 * loads the rooms, wires the confirm button and row clicks, and preselects the device's current
 * room. selectedRoomIndex is shared by the row listener, the preselection and the confirm handler,
 * and stays -1 until a room is chosen.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DeviceBindRoomAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceInfo;
import com.galdarix.ubot.bean.OldDeviceBindInfo;
import com.galdarix.ubot.bean.device.OldDevice;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceBindRoomActivity extends TitleBarActivity {

    @BindView(R.id.rl_room_list)
    RecyclerView roomList;

    List<RoomInfo> roomInfoList = new ArrayList<>();

    private DeviceBindRoomAdapter roomAdapter;
    /**
     * setupListeners sets this to -1 to mean no room is chosen; otherwise it is an index into
     * roomInfoList.
     */
    private int selectedRoomIndex;
    /**
     * 0 is the old-device migration mode and 1 the room-picking mode. Any other value gets no
     * title, and once a room is selected the confirm button does nothing.
     */
    private int from = 0;
    private DeviceInfo deviceInfo;
    private RoomDeviceInfo roomDeviceInfo;
    /**
     * Non-empty when the caller wants the server updated in mode 1. Empty or absent when it only
     * wants the room back.
     */
    private String fromSet;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_bind_room);
        initData();
        setupListeners();
    }

    private void initData() {
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarRight(getString(R.string.confirm));

        // Assumes the intent carries extras. "from" defaults to 0 when absent.
        from = getIntent().getExtras().getInt("from", 0);
        if(getIntent().hasExtra("room_device_info")){
            roomDeviceInfo = (RoomDeviceInfo)getIntent().getExtras().getSerializable("room_device_info");
        }
        fromSet = getIntent().getStringExtra("fromset");
        if (from == 1) {
            setTitleBarText(getString(R.string.select_room));
        } else if (from == 0) {
            setTitleBarText(getString(R.string.set_use_room));
            deviceInfo = (DeviceInfo)getIntent().getExtras().get("selectDevices");
            // Mode 0 needs at least one device to migrate. With a missing or empty list the screen
            // is closed.
            if (deviceInfo == null || deviceInfo.getDevicesInfo() == null || deviceInfo.getDevicesInfo().size() == 0) {
                finish();
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        roomList.setLayoutManager(layoutManager);
    }

    /**
     * Uses roomDeviceInfo from the "room_device_info" extra, so mode 1 with "fromset" needs that
     * extra as well.
     */
    private void bindDeviceToRoom(){
        showProgressDialog();
        ConnectService.getInstance().updateRoomDevice(roomInfoList.get(selectedRoomIndex).getRoomSerialNo(),roomDeviceInfo.getDeviceName(),
                roomDeviceInfo.getDeviceMac(),new BaseCallBack<BaseResult>(){
                    @Override
                    public void onFailure(int errorNo, IOException strMsg) {
                        cancelProgressDialog();
                        ToastUtil.show(DeviceBindRoomActivity.this,"修改出现异常");
                    }

                    @Override
                    public void onSuccess(BaseResult data) {
                        cancelProgressDialog();
                       if(data!=null){
                           // Only the retCode "00000" counts as success. Any other code shows the
                           // server's retInfo and leaves the screen open, and a null result only
                           // hides the dialog.
                           if(data.getRetCode().equals("00000")){
                               Intent intent = new Intent();
                               intent.setAction("update_family_info");
                               // The local copy is moved to the new room before it goes into both
                               // the broadcast and the result. The listeners and the caller
                               // therefore receive the device with its new room serial and name.
                               roomDeviceInfo.setRoomSerialNo(roomInfoList.get(selectedRoomIndex).getRoomSerialNo());
                               roomDeviceInfo.setRoomName(roomInfoList.get(selectedRoomIndex).getRoomName());
                               intent.putExtra("room_device_info",roomDeviceInfo);
                               intent.putExtra("room_info",roomInfoList.get(selectedRoomIndex));
                               sendBroadcast(intent);
                               setResult(0,intent);
                               ToastUtil.show(DeviceBindRoomActivity.this,"修改成功");
                               finish();
                           }else{
                               ToastUtil.show(DeviceBindRoomActivity.this,data.getRetInfo());
                           }
                       }
                    }
                });
    }

    private void setupListeners() {
        // Reset before the room list loads. The preselection below may replace it with the
        // device's current room.
        selectedRoomIndex = -1;
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: first no rooms at all, then no room chosen, and only
                // then the work for the current mode.
                if (roomInfoList.size() == 0) {
                    ToastUtil.show(DeviceBindRoomActivity.this, getString(R.string.no_room_error));
                } else if (selectedRoomIndex == -1) {
                    ToastUtil.show(DeviceBindRoomActivity.this, getString(R.string.select_room_first));
                } else {

                    if(from==0){

                        List<OldDevice> oldDeviceList=deviceInfo.getDevicesInfo();
                        List<OldDeviceBindInfo> bindList=new ArrayList<>();
                        // Builds one bind record per old device, each pointing at the same chosen
                        // room. A list of three devices gives three records that share one room
                        // serial.
                        for(int i=0;i<oldDeviceList.size();i++){
                            OldDevice device=oldDeviceList.get(i);
                            OldDeviceBindInfo oldDeviceBindInfo=new OldDeviceBindInfo();
                            oldDeviceBindInfo.setDeviceMac(device.getDeviceMac());
                            oldDeviceBindInfo.setDeviceName(DataUtils.getDeviceName(device.getDeviceName(), device.getDeviceTypeid()));
                            oldDeviceBindInfo.setDeviceTypeid(device.getDeviceTypeid());
                            oldDeviceBindInfo.setRoomSerialNo(roomInfoList.get(selectedRoomIndex).getRoomSerialNo());
                            bindList.add(oldDeviceBindInfo);
                        }

                        showProgressDialog();
                        ConnectService.getInstance().migrateOldDevices(bindList, new BaseCallBack<BaseResult>() {
                            @Override
                            public void onFailure(int errorNo, IOException strMsg) {
                                cancelProgressDialog();
                                ToastUtil.show(DeviceBindRoomActivity.this, getString(R.string.old_device_bind_room_error));
                            }

                            @Override
                            public void onSuccess(BaseResult baseResult) {
                                cancelProgressDialog();
                                // A null result, or any code other than "00000", only hides the
                                // dialog and keeps the screen open with no message.
                                if (baseResult != null && baseResult.getRetCode().equals("00000")){
                                    ToastUtil.show(DeviceBindRoomActivity.this, getString(R.string.old_device_bind_room_success));
                                    Intent intent = new Intent();
                                    intent.putExtra("isBind",true);
                                    setResult(0,intent);
                                    finish();
                                }

                            }
                        });

                    }else{
                        if (from == 1) {
                            // Without "fromset" nothing is sent to the server. The picked RoomInfo
                            // goes back to the caller as "room_info".
                            if (TextUtils.isEmpty(fromSet)) {
                                Intent intent = new Intent();
                                intent.putExtra("room_info", roomInfoList.get(selectedRoomIndex));
                                setResult(0, intent);
                                finish();
                            } else {
                                bindDeviceToRoom();
                            }
                        }
                    }
                }
            }
        });

        BaseApplication mBaseApplication = (BaseApplication) getApplication();
        // Replaces the empty list set at declaration with the application's room list. The adapter
        // and the confirm handler use this same list object, so positions from the adapter index
        // it directly.
        roomInfoList = BaseApplication.getAppData().getRoomInfoList();

        roomAdapter = new DeviceBindRoomAdapter(DeviceBindRoomActivity.this, roomInfoList);
        roomList.setAdapter(roomAdapter);

        roomAdapter.setOnItemClickListener(new DeviceBindRoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row click records the position for the confirm handler and marks that row in
                // the adapter.
                selectedRoomIndex = position;
                roomAdapter.setSelectedPosition(position);
            }
        });

        // Preselects the device's current room by matching room serial numbers, skipping null
        // entries and stopping at the first match. With no serial, no list or no match,
        // selectedRoomIndex stays -1 and the user must choose.
        if(roomDeviceInfo!=null){
            String currentRoomSerialNo = roomDeviceInfo.getRoomSerialNo();
            if (TextUtils.isEmpty(currentRoomSerialNo)) {
                return;
            }

            if(roomInfoList==null){
                return ;

            }

            for(int i=0;i<roomInfoList.size();i++){

                RoomInfo roomInfo = roomInfoList.get(i);
                if (roomInfo != null) {

                    String roomSerialNoValue = roomInfo.getRoomSerialNo();
                    if (currentRoomSerialNo.equals(roomSerialNoValue)) {

                        selectedRoomIndex = i;

                        roomAdapter.setSelectedPosition(selectedRoomIndex);
                        break;
                    }
                }
            }
        }
    }
}
