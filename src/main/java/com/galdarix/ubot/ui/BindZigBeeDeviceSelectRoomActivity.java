/*
 * Lets the user pick one room from the family's room list, shown as a three-column grid, and binds
 * to it the devices passed in the intent under "room_device_infos". Pressing save runs
 * saveBinding, which calls bindDevicesToRoom. There, each device found locally is bound through
 * uSDK and the successes gather in bindInfos. Once every device is accounted for, sendBindInfo
 * posts the successes to the server. The reply returns to saveBinding's callback, which names the
 * bound devices, broadcasts "update_family_info" and closes the activities of the binding flow.
 * bindInfos and callbackCount are shared between the loop, the uSDK callbacks and the reply
 * handler.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DevicesBindSelectRoomAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BindZigBeeDeviceSelectRoomActivity extends TitleBarActivity {


    @BindView(R.id.rcv_device_room_list)
    RecyclerView roomList;
    @BindView(R.id.btn_selech_room_save)
    Button saveBtn;
    DevicesBindSelectRoomAdapter adapter;
    /**
     * Replaced by the application's room list in initData. Adapter positions index into this same
     * list, so bindDevicesToRoom reads the chosen room using the adapter's selected position.
     */
    List<RoomInfo> roomInfos = new ArrayList<>();
    /**
     * Rebuilt on each binding pass. It holds only the devices uSDK reported as bound, and is later
     * used to turn the ids the server returns back into device names.
     */
    private List<DeviceBindInfo> bindInfos;
    private List<RoomDeviceInfo> deviceInfos;
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_zigbee_device_select_room);
        context = this;
        initTitleAndList();
        initData();
    }

    private void initData() {
        // Unchecked cast of the serialized list, and the intent must carry extras. When the key is
        // absent, deviceInfos stays null and bindDevicesToRoom stops with a toast.
        deviceInfos = (List<RoomDeviceInfo>)this.getIntent().getExtras().getSerializable("room_device_infos");
        BaseApplication baseApp = (BaseApplication)getApplication();
        roomInfos = BaseApplication.getAppData().getRoomInfoList();
        adapter = new DevicesBindSelectRoomAdapter(this, roomInfos);
        roomList.setAdapter(adapter);
        // Save starts enabled only if the adapter already reports a selection; -1 means no room is
        // selected.
        if (adapter.getSelectedPosition() == -1) {
            saveBtn.setEnabled(false);
        } else {
            saveBtn.setEnabled(true);
        }
        adapter.setOnItemClickListener(new DevicesBindSelectRoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter keeps the selection, and bindDevicesToRoom reads it from there
                // rather than from this listener.
                adapter.setSelectedPosition(position);
                if (position == -1) {
                    saveBtn.setEnabled(false);
                } else {
                    saveBtn.setEnabled(true);
                }
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBinding();
            }
        });
    }

    private void initTitleAndList() {
        setTitleBarText(getString(R.string.select_room));
        // GridLayoutManager is a LinearLayoutManager, so it can be typed as one here; it lays out
        // three spans and scrolls vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        roomList.setLayoutManager(layoutManager);
    }

    private void saveBinding() {
        showProgressDialog();
        // The callback receives either the server's reply relayed by sendBindInfo or the failure
        // bindDevicesToRoom reports when no device bound. It dismisses the progress dialog in both
        // cases.
        bindDevicesToRoom(new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onFailure(int errorCode, IOException exception) {
                cancelProgressDialog();
                ToastUtil.show(context, "绑定失败稍后重试");
            }

            @Override
            public void onSuccess(BaseDataResult<List<String>> result) {
                cancelProgressDialog();
                if (result != null) {
                    List<String> bindIds = result.getData();
                    if (bindIds != null && bindIds.size() > 0) {
                        // Each returned id is matched to the first bind info with the same device
                        // MAC. Names are joined with "、", with none after the last id; ids [A, B]
                        // for devices named Lamp and Plug give "Lamp、Plug".
                        String deviceNames = "";
                        for (int i = 0; i < bindIds.size(); i++) {
                            String deviceMac = bindIds.get(i);
                            for (int j = 0; j < bindInfos.size(); j++) {
                                DeviceBindInfo bindInfo = bindInfos.get(j);
                                if (deviceMac.equals(bindInfo.getDeviceMac())) {
                                    if (i == bindIds.size() - 1) {
                                        deviceNames += bindInfo.getDeviceName();
                                    } else {
                                        deviceNames += bindInfo.getDeviceName() + "、";
                                    }
                                    break;
                                }
                            }
                        }


                        // Broadcast so that receivers of "update_family_info" can reload family
                        // data now that devices belong to a room.
                        Intent intent = new Intent();
                        intent.setAction("update_family_info");
                        sendBroadcast(intent);

                        // After the toast, four earlier activities of the flow are closed through
                        // the application, and then this one.
                        ToastUtil.show(context, deviceNames + "绑定成功");

                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindZigBeeDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindZigBeeDeviceFindActivity.class);
                        BindZigBeeDeviceSelectRoomActivity.this.finish();

                    } else {
                        // A reply with no bound ids is shown to the user as the server's own
                        // message.
                        ToastUtil.show(context, result.getRetInfo());
                    }
                    LogUtil.d("bind_device", result.getRetCode() + result.getRetInfo());
                }
            }
        });
    }

    /**
     * Counts uSDK bind callbacks in the current pass, whether or not the bind succeeded; it is
     * reset to 0 at the start of each pass.
     */
    private int callbackCount;

    /**
     * Binding needs between 1 and 10 devices and a selected room. Outside these, the method
     * returns before touching bindInfos and never calls the callback.
     */
    private void bindDevicesToRoom(BaseCallBack<BaseDataResult<List<String>>> callBack) {
        if (deviceInfos == null || deviceInfos.size() == 0) {
            ToastUtil.show(context, "绑定异常，请退出后重试");
            return;
        }
        if(deviceInfos.size() > 10){
            ToastUtil.show(context, "最多同时绑定十个设备");
            return;
        }
        int position = adapter.getSelectedPosition();

        if (position == -1) {
            return;
        }

        showProgressDialog();
        // Passes 30 * 1000 = 30 000 milliseconds and a failure text to the progress dialog's timed
        // cancel.
        cancelProgressDialogTime(30 * 1000, "绑定失败");
        // bindInfos is reused across passes, so clearing it keeps an earlier pass's successes from
        // being sent again.
        if (bindInfos == null) {
            bindInfos = new ArrayList<>();
        } else {
            bindInfos.clear();
        }
        // Held in a one-element array so the anonymous uSDK callback can read the current count.
        // Devices missing locally add here and callbacks add to callbackCount; the pass ends when
        // the two sum to the device count.
        final int[] disCount = {0};
        callbackCount = 0;
        for(int i = 0 ; i < deviceInfos.size() ; i++){
            RoomDeviceInfo deviceInfo = deviceInfos.get(i);
            final String deviceTypeid = deviceInfo.getDeviceTypeid();

            final DeviceBindInfo bindInfo = new DeviceBindInfo();
            // The selected room's serial number goes onto both the bind info and the intent's
            // RoomDeviceInfo.
            bindInfo.setRoomSerialNo(roomInfos.get(position).getRoomSerialNo());
            bindInfo.setDeviceMac(deviceInfo.getDeviceMac());
            bindInfo.setDeviceName(deviceInfo.getDeviceName());
            bindInfo.setDeviceTypeid(deviceTypeid);
            deviceInfo.setRoomSerialNo(roomInfos.get(position).getRoomSerialNo());
            // When uSDK knows the device and it has a non-empty device id, that id replaces the
            // MAC in both objects. The server and the later name matching then both see the device
            // id.
            uSDKDevice device = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(bindInfo.getDeviceMac());
            if(device != null && !TextUtils.isEmpty(device.getDeviceId())){
                deviceInfo.setDeviceMac(device.getDeviceId());
                bindInfo.setDeviceMac(device.getDeviceId());
            }

            // Devices not found locally count as processed so the batch can still complete
            if(device == null){
                disCount[0]++;
                // When the last devices are missing locally, no callback arrives after them, so
                // the completion check must also run here. Example: with 3 devices, if the first
                // two already called back and the third is missing, 1 + 2 = 3 ends the pass.
                if(disCount[0] + callbackCount == deviceInfos.size()){
                    if (bindInfos.size() > 0) {
                        sendBindInfo(bindInfos,callBack);
                    } else {
                        callBack.onFailure(-1,new IOException("绑定失败"));
                        LogUtil.i("bind_device", "多设备绑定失败");
                    }
                    break;
                }
                continue;
            }
            try {
                // Each callback counts once, but only RET_USDK_OK adds the bind info, so devices
                // that failed are left out of what is sent.
                uSDKDeviceManager.getSingleInstance().bindDevice(device, bindInfo.getDeviceName(), 60, new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst errorConst) {
                        callbackCount++;
                        LogUtil.i("bind_device", bindInfo.getDeviceMac() + "    " + errorConst.toString());
                        if (errorConst == uSDKErrorConst.RET_USDK_OK) {
                            bindInfos.add(bindInfo);
                        }

                        // Same completion test as in the loop. Whichever side sees the total reach
                        // the device count either sends the successes or, when none bound, reports
                        // failure with code -1.
                        if(callbackCount + disCount[0] == deviceInfos.size()){
                            if (bindInfos.size() > 0) {
                                sendBindInfo(bindInfos,callBack);
                            } else {
                                callBack.onFailure(-1,new IOException("绑定失败"));
                                LogUtil.i("bind_device", errorConst.getErrorId() + " " + errorConst.getValue() + "多设备绑定失败");
                            }
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Forwards the server reply to callBack and turns a null result into a failure with code -1; a
     * null callBack is tolerated in every branch.
     */
    private void sendBindInfo(List<DeviceBindInfo> infoList,final BaseCallBack<BaseDataResult<List<String>>> callBack) {
        ConnectService.getInstance().bindDevices(infoList, new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onFailure(int errorCode, IOException exception) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, exception);
                }
            }

            @Override
            public void onSuccess(BaseDataResult<List<String>> result) {
                if (result != null) {
                    if (callBack != null) {
                        callBack.onSuccess(result);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailure(-1, new IOException("绑定失败"));
                    }
                }
            }
        });

    }

}
