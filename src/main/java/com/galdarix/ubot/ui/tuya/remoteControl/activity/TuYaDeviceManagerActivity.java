/*
 * Lets the user name an infrared remote or related device, pick its room, then save, update or
 * unbind it on the server. The `from` extra chooses the mode: 0 shows the save button and 1 shows
 * the unbind button, the room text and title-bar handlers. Saving either binds `remoteId` directly
 * (type 1118) or first creates the remote through `addRemote` and then binds the id the server
 * returns. `roomDeviceInfo` is the shared working record: child screens edit it through request
 * codes 501 (room) and 504 (name), and back navigation hands it to the caller. Server callbacks
 * close the progress dialog, broadcast `update_family_info` on success and finish the activity.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.device.TuYaEnvirDetectorDevice;
import com.galdarix.ubot.bean.device.TuYaSocketDevice;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DeviceBindRoomActivity;
import com.galdarix.ubot.ui.DeviceChangeNameActivity;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BluetoothProtocol;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.AddRemoteBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DelRemoteBean;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//修改房间，修改设备名称，或者保存到家庭信息
public class TuYaDeviceManagerActivity extends TitleBarActivity {

    @BindView(R.id.set_room_name_rl)
    RelativeLayout set_room_name_rl;
    @BindView(R.id.set_device_name_rl)
    RelativeLayout set_device_name_rl;
    @BindView(R.id.device_name)
    TextView device_name;
    @BindView(R.id.room_name)
    TextView room_name;
    @BindView(R.id.device_save_btn)
    Button device_save_btn;
    @BindView(R.id.device_unbind_btn)
    Button device_unbind_btn;
    private String deviceName;  //设备名称
    private String typeId;
    /**
     * Any value other than 0 or 1 matches neither branch in onCreate, so no title is set and the
     * buttons keep their layout visibility.
     */
    private int from;  // 0:发现设备跳过来  1:设置跳过来
    /**
     * readIntentExtras never assigns this, so onCreate always builds it from the extras. It is
     * then passed to the room and name screens and refreshed from their results.
     */
    private RoomDeviceInfo roomDeviceInfo;
    private String infraredId;  //红外遥控器的父id
    private String categoryId; //分类id
    private String brandId;  //遥控器品牌id
    private String brandName; //品牌名
    private String remoteIndexNum;  //遥控器编号id
    /**
     * Starts as the `remoteId` extra. After a successful addRemote it is replaced by the server's
     * `remote_id` and also written into `roomDeviceInfo` as its mac.
     */
    private String remoteId; //保存添加的遥控器id
    /**
     * Reused on each bind attempt and cleared first. The bind success handler looks up the
     * returned macs in it to build the toast text.
     */
    private List<DeviceBindInfo> bindInfoList;
    /**
     * Set in onCreate and nulled in finish. The addRemote and deleteRemote callbacks test it so
     * they can tell the screen has already finished.
     */
    private Context context;
    private String roomName;
    private String floorName;
    private String roomNo;

    @Override
    public void finish() {
        super.finish();
        // Cleared after `super.finish()` so that network callbacks arriving later see null and
        // skip their UI work.
        context = null;
    }
    @Override
    public void onBackPressed() {
        // Replaces the default back action so the caller always gets `roomDeviceInfo` as
        // RESULT_OK, including edits made here without saving.
        returnResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without a result intent leaves the name, room and `roomDeviceInfo`
        // untouched.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Result from DeviceChangeNameActivity. Only a non-empty returned name replaces
            // `deviceName`, but the text view is rewritten either way.
            case 504:
                if (data.hasExtra("room_device_info")) {
                    RoomDeviceInfo info = (RoomDeviceInfo) data.getSerializableExtra("room_device_info");
                    if ( info!= null && !TextUtils.isEmpty(info.getDeviceName()) ) {
                        deviceName = info.getDeviceName();
                        roomDeviceInfo.setDeviceName(deviceName);
                    }
                    device_name.setText(deviceName);
                }
                break;
            // Result from DeviceBindRoomActivity. The four room fields are copied into
            // `roomDeviceInfo`, and its combined floor and room text is shown in the dark colour.
            case 501:
                if (data.hasExtra("room_info")) {
                    RoomInfo roomInfo = (RoomInfo) data.getSerializableExtra("room_info");
                    roomDeviceInfo.setFamilyType(roomInfo.getFamilyType());
                    roomDeviceInfo.setFloorName(roomInfo.getFloorName());
                    roomDeviceInfo.setRoomName(roomInfo.getRoomName());
                    roomDeviceInfo.setRoomSerialNo(roomInfo.getRoomSerialNo());

                    room_name.setText(roomDeviceInfo.getRoomNameWithFloorName());
                    room_name.setTextColor(getResources().getColor(R.color.black_333));
                    LogUtil.d("remote", "DEVICEBINDROOM deviceName = " + roomInfo.getFloorName() + roomInfo.getRoomName());
                }
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_devices_manager);
        ButterKnife.bind(this);
        context = this;
        // Must run before `roomDeviceInfo` is built below, because that record is filled from the
        // fields this call reads.
        readIntentExtras();

        if (roomDeviceInfo == null)
        {
            roomDeviceInfo = new RoomDeviceInfo();
            roomDeviceInfo.setDeviceTypeid(typeId);
            roomDeviceInfo.setDeviceName(deviceName);
            roomDeviceInfo.setDeviceMacParent(infraredId);
            roomDeviceInfo.setDeviceMac(remoteId);
            roomDeviceInfo.setRoomSerialNo(roomNo);
            roomDeviceInfo.setFloorName(floorName);
            roomDeviceInfo.setRoomName(roomName);
        }

        if (from == 0)
        {
            setTitleBarText("设备管理");

            device_save_btn.setVisibility(View.VISIBLE);
            device_unbind_btn.setVisibility(View.GONE);

        } else if (from == 1)
        {
            setTitleBarText("设置");

            // The floor is prefixed only when it is non-empty and not "平层". For example, floor
            // "二楼" with room "卧室" shows "二楼卧室", while floor "平层" shows just "卧室".
            String detailRoom = "";
            if (!TextUtils.isEmpty(floorName) && !"平层".equals(floorName)) {
                detailRoom += floorName;
            }
            detailRoom += roomName;
            room_name.setText(detailRoom);
            room_name.setTextColor(getResources().getColor(R.color.black_333));
            device_save_btn.setVisibility(View.GONE);
            device_unbind_btn.setVisibility(View.VISIBLE);

            // In settings mode the title-bar right action is the save path: it validates, then
            // deleteRemote, then on success updateRemoteName.
            setTitleBarRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the name stored in `roomDeviceInfo`, which the 504 result updates.
                    // deleteRemote itself is passed the `deviceName` field.
                    if (roomDeviceInfo == null || TextUtils.isEmpty(roomDeviceInfo.getDeviceName())) {
                        ToastUtil.show(TuYaDeviceManagerActivity.this, "请输入设备名称");
                        return;
                    }
                    if (roomDeviceInfo == null || TextUtils.isEmpty(roomDeviceInfo.getRoomSerialNo())) {
                        ToastUtil.show(TuYaDeviceManagerActivity.this, "请选择设备所在房间");
                        return;
                    }

                    // Arguments are passed in the order `infraredId`, `remoteId`, `deviceName` to
                    // the parameters declared as `infraredId`, `categoryId`, `remoteId`.
                    deleteRemote(infraredId, remoteId, deviceName);
                }

            });

            // Sends the title-bar back arrow through onBackPressed so the edited `roomDeviceInfo`
            // is returned as the result.
            setTitleBarLeftClick(view -> {
                onBackPressed();
            });
        }
        // Runs in every mode, showing the name taken from the intent.
        device_name.setText(deviceName);
    }

    @OnClick({R.id.set_room_name_rl, R.id.set_device_name_rl, R.id.device_save_btn,R.id.device_unbind_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the room picker with `from`=1, adding `fromset`="yes" only in settings mode.
            // Its result comes back under request code 501.
            case R.id.set_room_name_rl:
                Intent intent = new Intent(this, DeviceBindRoomActivity.class);
                intent.putExtra("from", 1);
                if (from == 1) {
                    intent.putExtra("fromset", "yes");
                }
                intent.putExtra("room_device_info", roomDeviceInfo);
                startActivityForResult(intent, 501);
                break;
            case R.id.set_device_name_rl:
                // Opens the rename screen with the current record. Its result comes back under
                // request code 504.
                Intent nameintent = new Intent(this, DeviceChangeNameActivity.class);
                nameintent.putExtra("room_device_info", roomDeviceInfo);

                if (from == 1) {
                    nameintent.putExtra("fromset", "yes");
                }
                startActivityForResult(nameintent, 504);

                break;
            case R.id.device_save_btn:
                // The name is read back from the text view, which onCreate and the 504 result keep
                // equal to `deviceName`.
                deviceName = device_name.getText().toString();
                if (TextUtils.isEmpty(deviceName)) {
                    ToastUtil.show(this, "请输入设备名称");
                    return;
                }
                if (roomDeviceInfo == null || TextUtils.isEmpty(roomDeviceInfo.getRoomSerialNo())) {
                    ToastUtil.show(this, "请选择设备所在房间");
                    return;
                }

                // Type 1118 binds the `remoteId` received from the intent with a 15-second dialog.
                // Every other type first creates the remote on the server, with a 30-second
                // dialog, to obtain the id it then binds.
                if (typeId.equals("1118")) {
                    showProgressDialogAndDelayCancel(15000);
                    bindCurrentDevice();
                    break;
                } else {
                    addRemote(infraredId, categoryId, brandId, brandName, remoteIndexNum, deviceName);
                }
                break;

            case R.id.device_unbind_btn:
                // Unbinding is offered only when the record has a mac. The confirm dialog runs
                // unbindDevice, and its cancel listener is null.
                if (roomDeviceInfo != null && roomDeviceInfo.getDeviceMac() != null) {
                    DialogUtil.showConfirmDialog(TuYaDeviceManagerActivity.this, getString(R.string.dlg_confirm_unbind_device),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    unbindDevice(roomDeviceInfo);
                                }
                            }, null);
                }
                break;
        }
    }

    /**
     * Sends one bind entry for `remoteId`: its name, type, room serial, the `owner` data tag and
     * `infraredId` as parent mac. The progress dialog is opened by the caller (the save button or
     * addRemote) and is closed in both callbacks here.
     */
    private void bindCurrentDevice() {
        if (bindInfoList == null) {
            bindInfoList = new ArrayList<>();
        } else {
            bindInfoList.clear();
        }
        DeviceBindInfo info = new DeviceBindInfo();
        info.setDeviceMac(remoteId);
        info.setDeviceName(deviceName);
        info.setDeviceTypeid(typeId);
        info.setRoomSerialNo(roomDeviceInfo.getRoomSerialNo());
        info.setData("owner");
        info.setParentDeviceMac(infraredId);
        bindInfoList.add(info);

        bindDevices(bindInfoList, new BaseCallBack<BaseDataResult<List<String>>>() {

            @Override
            public void onFailure(int errorCode, IOException throwable) {
                cancelProgressDialog();
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    // Error code -16005 shows a timeout message. Other errors show the exception
                    // text, and a failure with no message shows a generic retry text.
                    if (errorCode == -16005) {
                        ToastUtil.show(TuYaDeviceManagerActivity.this, "绑定设备超时");
                    } else {
                        ToastUtil.show(TuYaDeviceManagerActivity.this, throwable.getMessage());
                    }
                } else {
                    ToastUtil.show(TuYaDeviceManagerActivity.this, "绑定失败，请稍后重试");
                }

            }

            @Override
            public void onSuccess(BaseDataResult<List<String>> baseDataResult) {
                cancelProgressDialog();
                if (baseDataResult != null) {
                    List<String> devices = baseDataResult.getData();
                    // A null or empty data list is treated as a failure and shows the server's
                    // retInfo instead.
                    if (devices != null && devices.size() > 0) {
                        String deviceNameList = "";
                        // Builds the success text from the returned macs that match an entry in
                        // `bindInfoList`, with "、" after every item but the last index. For
                        // example, macs A and B both listed give "nameA、nameB". With the single
                        // entry built above, the toast reads `deviceName` + "绑定成功".
                        for (int i = 0; i < devices.size(); i++) {
                            String deviceMac = devices.get(i);
                            for (int j = 0; j < bindInfoList.size(); j++) {
                                DeviceBindInfo deviceBindInfo = bindInfoList.get(j);
                                if (deviceMac.equals(deviceBindInfo.getDeviceMac())) {
                                    if (i == devices.size() - 1) {
                                        deviceNameList += deviceBindInfo.getDeviceName();
                                    } else {
                                        deviceNameList += deviceBindInfo.getDeviceName() + "、";
                                    }
                                    break;
                                }
                            }
                        }
                        //绑定成功
                        Intent updateInent = new Intent();
                        // Tells other screens to reload family data, then closes each remote-setup
                        // screen held by BaseApplication before finishing this one.
                        updateInent.setAction("update_family_info");
                        sendBroadcast(updateInent);
                        ToastUtil.show(TuYaDeviceManagerActivity.this, deviceNameList + "绑定成功");
                        ((BaseApplication)getApplication()).finishActivity(AirConditionBindActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(TvBindActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(AirConditionSettingActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(DeviceBrandChooseActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(DeviceTypeChooseActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(NumControlActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(DefineDeviceStepActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(TvSettingActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(NetWorkBoxSettingActivity.class);

                        finish();
                    } else {
                        ToastUtil.show(TuYaDeviceManagerActivity.this, baseDataResult.getRetInfo());
                    }
                    // Logs the return code and message whenever a non-null result arrives, whether
                    // or not the bind succeeded.
                    LogUtil.d("bind_device", baseDataResult.getRetCode() + baseDataResult.getRetInfo());
                }
            }
        });

    }



    /**
     * 返回设备名称和房间名称
     */
    private void returnResult() {
        // Hands back the possibly edited record under the same `room_device_info` key the child
        // screens use.
        Intent intent = new Intent();
        intent.putExtra("room_device_info", roomDeviceInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void readIntentExtras() {
        deviceName = getIntent().getStringExtra("deviceName");
        typeId = getIntent().getStringExtra("typeId");
        // Defaults to 0, the save mode, when the extra is absent. Every missing string extra stays
        // null.
        from = getIntent().getIntExtra("from", 0);
        LogUtil.d("jordan", "from = "+from);
        infraredId = getIntent().getStringExtra("infraredId");
        categoryId = getIntent().getStringExtra("categoryId");
        brandId = getIntent().getStringExtra("brandId");
        brandName = getIntent().getStringExtra("brandName");
        remoteIndexNum = getIntent().getStringExtra("remoteIndexNum");
        remoteId = getIntent().getStringExtra("remoteId");
        roomName = getIntent().getStringExtra("roomName");
        floorName = getIntent().getStringExtra("floorName");
        roomNo = getIntent().getStringExtra("roomNo");
    }

    //删除遥控器
    private void deleteRemote(String infraredId, String categoryId, String remoteId) {
        //删除遥控器为耗时操作，开启进度框
        showProgressDialogAndDelayCancel(30 * 1000);
        // Passes the three arguments to `ConnectService.addRemote` with a DelRemoteBean callback.
        // The dialog is closed on every reply, but a failure or a non-`00000` code shows no
        // message.
        ConnectService.getInstance().addRemote(infraredId, categoryId, remoteId, new BaseCallBack<DelRemoteBean>() {

            @Override
            public void onFailure(int errorCode, IOException throwable) {
                cancelProgressDialog();
                if(context == null) return;
            }

            @Override
            public void onSuccess(DelRemoteBean baseResult) {
                cancelProgressDialog();
                if (baseResult != null) {
                    if (baseResult.getRetCode().equals("00000")) {
                        // Only a `00000` code with a true data flag continues to updateRemoteName.
                        // That call runs after this dialog has already been closed.
                        if (baseResult.isData()) {
                            //删除成功
                            updateRemoteName();
                        } else {
                            ToastUtil.show(TuYaDeviceManagerActivity.this, "保存失败");
                        }
                    }
                }
            }
        });
    }

    //交互，服务端更新房间和名称
    public void updateRemoteName() {
        // Saves the room serial from `roomDeviceInfo` together with the `deviceName` and
        // `remoteId` fields. Renames made through the 504 result reach `deviceName` too, because
        // that handler copies them into both.
        ConnectService.getInstance().updateRoomDevice(roomDeviceInfo.getRoomSerialNo(), deviceName, remoteId, new BaseCallBack<BaseResult>(){
        
            @Override
            public void onFailure(int errorCode, IOException throwable) {
                cancelProgressDialog();
                ToastUtil.show(TuYaDeviceManagerActivity.this, "修改出现异常");
            }
            @Override
            public void onSuccess(BaseResult baseResult) {
                cancelProgressDialog();
                if (baseResult != null) {
                    if (baseResult.getRetCode().equals("00000")) {

                        // The same intent serves as the family-update broadcast and as this
                        // screen's result, so both carry the updated `roomDeviceInfo`.
                        Intent intent = new Intent();
                        intent.setAction("update_family_info");
                        intent.putExtra("room_device_info", roomDeviceInfo);
                        sendBroadcast(intent);
                        setResult(Activity.RESULT_OK, intent);
                        ToastUtil.show(TuYaDeviceManagerActivity.this, "修改成功");
                        finish();

                    } else {
                        ToastUtil.show(TuYaDeviceManagerActivity.this, baseResult.getRetInfo());
                    }

                }
            }
        });
    }

    /**
     * 添加遥控器
     */
    private void addRemote(String infraredId, String categoryId, String brandId, String brandName, String remoteIndexNum, String deviceName) {
        //添加遥控器为耗时操作，开启进度框
        showProgressDialogAndDelayCancel(30 * 1000);

        // `typeId` is sent along with the remote's category, brand, index number and name. The
        // server's reply supplies the new remote id.
        ConnectService.getInstance().addInfraredRemote(infraredId, categoryId, brandId, brandName, remoteIndexNum, deviceName,typeId, new BaseCallBack<AddRemoteBean>() {
            @Override
            public void onSuccess(AddRemoteBean baseResult) {
                // If the screen has already finished, only the dialog is closed and the returned
                // id is not bound.
                if (context == null) {
                    cancelProgressDialog();
                    return;
                }

                // On `00000` the dialog stays open, because bindCurrentDevice's callbacks close
                // it. Any other reply closes it silently.
                if (baseResult != null && baseResult.getRetCode().equals("00000")) {
                    //保存遥控器到家庭成功
                    remoteId = baseResult.getData().getRemote_id();
                    // Storing the new id as the record's mac lets the unbind button and later room
                    // edits refer to this remote.
                    roomDeviceInfo.setDeviceMac(remoteId);//用于绑定设备进行修改roomInfo
                    bindCurrentDevice();
                } else {
                    cancelProgressDialog();
                }
            }

            @Override
            public void onFailure(int errorCode, IOException throwable) {
                cancelProgressDialog();
                if (context == null) return;
            }
        });
    }

    /**
     * Adapts the service callback for bindCurrentDevice. A null response is turned into a failure
     * with code -1 and the message "绑定失败", which that handler then shows as the toast.
     */
    private void bindDevices(List<DeviceBindInfo> list,final BaseCallBack<BaseDataResult<List<String>>> callBack) {
        ConnectService.getInstance().bindDevices(list, new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onFailure(int errorCode, IOException throwable) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, throwable);
                }
            }

            @Override
            public void onSuccess(BaseDataResult<List<String>> dataBindDeviceResult) {
                if (dataBindDeviceResult != null) {
                    if (callBack != null) {
                        callBack.onSuccess(dataBindDeviceResult);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailure(-1, new IOException("绑定失败"));
                    }
                }
            }
        });
    }

    /**
     * 执行解绑设备操作
     *
     * @param deviceInfo
     */
    private void unbindDevice(final RoomDeviceInfo deviceInfo) {
        showProgressDialogAndDelayCancel(30 * 1000);  //耗时操作

        // Removal is requested by the record's mac. The dialog is closed before any result
        // handling.
        ConnectService.getInstance().removeDevice(deviceInfo.getDeviceMac(), new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int errorCode, IOException throwable) {
                cancelProgressDialog();
                ToastUtil.show(TuYaDeviceManagerActivity.this, "解绑失败，稍后重试");
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                cancelProgressDialog();
                if (baseResult != null) {
                    if (baseResult.getRetCode().equals("00000")) {

                        // When the shared device center holds this mac, MQTT is unsubscribed for
                        // types 06, 1108 and 1113 if the instance class matches. Any exception
                        // there is printed and ignored, so the device is still removed from
                        // UpDeviceManager and the map.
                        Map<String, UpDevice> deviceMap = UpDeviceCenter.getInstance().getDeviceMap();

                        if (deviceMap != null && deviceMap.containsKey(deviceInfo.getDeviceMac())) {
                            try {
                                UpDevice upDevice = deviceMap.get(deviceInfo.getDeviceMac());
                                if ("06".equalsIgnoreCase(deviceInfo.getDeviceTypeid())) {//音响
                                    if (upDevice != null && upDevice instanceof YodarDevice) {
                                        ((YodarDevice) upDevice).unSubscribeMqtt();
                                    }

                                } else if ("1108".equalsIgnoreCase(deviceInfo.getDeviceTypeid())) {//插座
                                    if (upDevice != null && upDevice instanceof TuYaSocketDevice) {
                                        ((TuYaSocketDevice) upDevice).unSubscribeMqtt();
                                    }

                                } else if ("1113".equalsIgnoreCase(deviceInfo.getDeviceTypeid())) {//环境监测仪
                                    if (upDevice != null && upDevice instanceof TuYaEnvirDetectorDevice) {
                                        ((TuYaEnvirDetectorDevice) upDevice).unSubscribeMqtt();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            UpDevice updevice = deviceMap.get(deviceInfo.getDeviceMac());
                            UpDeviceManager.getInstance().removeDevice(updevice);
                            deviceMap.remove(deviceInfo.getDeviceMac());
                        }

                        ((BaseApplication)getApplication()).finishActivity(AirConditionSettingActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(DeviceBrandChooseActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(DeviceTypeChooseActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(NumControlActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(TvSettingActivity.class);
                        ((BaseApplication)getApplication()).finishActivity(NetWorkBoxSettingActivity.class);

                        Intent intent = new Intent();
                        intent.setAction("update_family_info");
                        intent.putExtra("room_device_info_del", deviceInfo);
                        sendBroadcast(intent);
                        AppData appData = BaseApplication.getAppData();
                        // The default-gateway mac is cleared only when it equals the `remoteId`
                        // field, while the default device map always has that key removed. Both
                        // use the field rather than `deviceInfo`.
                        if (remoteId != null && remoteId.equals(appData.getDefaultGatewayMac())) {
                            appData.setDefaultGatewayMac("");
                        }
                        appData.getDefaultUpDeviceMap().remove(remoteId);

                        // The Bluetooth protocol is released only for type ids 0009 and 0010,
                        // checked against the `typeId` field.
                        if ("0009".equals(typeId) || "0010".equals(typeId)) {
                            BluetoothProtocol.getInstance().release();
                        }
                        ToastUtil.show(TuYaDeviceManagerActivity.this, "解绑成功");
                        finish();
                    } else {
                        String text = "解绑失败，稍后重试";
                        // A non-empty server message takes the place of the generic retry text.
                        if (baseResult != null && !TextUtils.isEmpty(baseResult.getRetInfo())) {
                            text = baseResult.getRetInfo();
                        }
                        ToastUtil.show(TuYaDeviceManagerActivity.this, text);
                    }
                } else {
                    ToastUtil.show(TuYaDeviceManagerActivity.this, "解绑失败，稍后重试");
                }
            }
        });
    }

    private static class DelRemoteCallBack extends BaseCallBack<DelRemoteBean> {
        TuYaDeviceManagerActivity activity;

        @Override
        public void onSuccess(DelRemoteBean baseResult) {
            if (baseResult != null) {
                if (baseResult.getRetCode().equals("00000")) {
                    if (!baseResult.isData()) {
                        ToastUtil.show(activity, "解绑失败");
                    }
                }
            }
        }

        @Override
        public void onFailure(int errorCode, IOException throwable) {
        }
    }
}
