/*
 * Lets the user pick one room for one or more devices and binds them to it on the server. The
 * typeId and a comma-separated MAC list come from the intent, and the rooms come from the
 * application's stored room list, shown in a three-column grid through
 * DevicesBindSelectRoomAdapter. The save button, enabled while a room is selected, calls
 * submitBind, which builds one DeviceBindInfo per MAC and sends the list to ConnectService through
 * requestBind. On a non-empty success list it announces the bound names, broadcasts a family-info
 * update, and asks the application to close the other binding screens before closing itself.
 */
package com.galdarix.ubot.ui;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DevicesBindSelectRoomActivity extends TitleBarActivity {

    @BindView(R.id.rcv_device_room_list)
    RecyclerView roomList;
    @BindView(R.id.btn_selech_room_save)
    Button saveBtn;
    /**
     * Starts empty and is replaced in initData by the application's room list; the adapter's
     * selected position indexes into this list.
     */
    List<RoomInfo> roomInfos = new ArrayList<>();
    DevicesBindSelectRoomAdapter adapter;
    private String deviceTypeId;
    /**
     * Rebuilt on each submit and read again in the success callback to map the returned MACs back
     * to device names.
     */
    private List<DeviceBindInfo> bindInfos;
    /**
     * Holds one MAC, or several joined by commas, from the "mac" extra.
     */
    private String deviceMacs;

    private void initRecyclerView(){
        setTitleBarText(getString(R.string.select_room));
        // GridLayoutManager extends LinearLayoutManager, so it can be held as one; it lays out
        // three columns and scrolls vertically.
        LinearLayoutManager manager = new GridLayoutManager(this,3);
        manager.setOrientation(RecyclerView.VERTICAL);
        roomList.setLayoutManager(manager);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind_select_room);
        initRecyclerView();
        initData();
    }

    private void submitBind() {
        // A value of -1 means no room is selected, and nothing is sent.
        int index = adapter.getSelectedPosition();
        if (index == -1) {
            return;
        }

        // The same list is reused across presses, so the success callback reads the list that
        // matches the latest request.
        if (bindInfos == null) {
            bindInfos = new ArrayList<>();
        } else {
            bindInfos.clear();
        }

        String[] devMacs;
        // For example, "A,B" gives two entries and two bindings, while a value without commas
        // becomes a single entry.
        if (deviceMacs.contains(",")) {
            devMacs = deviceMacs.split(",");
        } else {
            devMacs = new String[]{deviceMacs};
        }

        for (int i = 0; i < devMacs.length; i++) {
            DeviceBindInfo bindInfo = new DeviceBindInfo();
            bindInfo.setRoomSerialNo(roomInfos.get(index).getRoomSerialNo());
            bindInfo.setDeviceMac(devMacs[i]);
            bindInfo.setDeviceTypeid(deviceTypeId);
            // The name comes from the last two characters of the MAC, read as decimal, plus one.
            // Example: "…:07" becomes "7", then 8, giving "uhome背景音乐8"; a channel key "…#9" gives "9",
            // then 10. Those characters are read as decimal digits; otherwise as hexadecimal.
            String str = devMacs[i].substring(devMacs[i].length() - 2).replace("#", "");
            // Only one leading zero is dropped, so "00" becomes "0" and the name ends in 1.
            if (str.startsWith("0")) {
                str = str.substring(1);
            }
            int num;
            try {
                num = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                num = Integer.valueOf(str, 16);
            }
            bindInfo.setDeviceName("uhome背景音乐" + (num + 1));
            bindInfo.setData("owner");
            bindInfos.add(bindInfo);
        }

        showProgressDialog();
        requestBind(bindInfos, new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onFailure(int errorCode, IOException exception) {
                cancelProgressDialog();
                if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                    // The timeout toast for -16005 shows only when the exception carries a
                    // message; with no exception or no message, the generic failure toast shows
                    // instead.
                    if (errorCode == -16005) {
                        ToastUtil.show(DevicesBindSelectRoomActivity.this, "绑定设备超时");
                    } else {
                        ToastUtil.show(DevicesBindSelectRoomActivity.this, exception.getMessage());
                    }
                } else {
                    ToastUtil.show(DevicesBindSelectRoomActivity.this, "绑定失败，请稍后重试");
                }
            }

            @Override
            public void onSuccess(BaseDataResult<List<String>> baseDataResult) {
                cancelProgressDialog();
                if (baseDataResult != null) {
                    // The data list holds the MACs the server reports as bound. Each one is
                    // matched to the first bindInfo with the same MAC to collect its name.
                    List<String> succMacs = baseDataResult.getData();
                    if (succMacs != null && succMacs.size() > 0) {
                        String succName = "";
                        for (int i = 0; i < succMacs.size(); i++) {
                            String succMac = succMacs.get(i);
                            for (int j = 0; j < bindInfos.size(); j++) {
                                DeviceBindInfo info = bindInfos.get(j);
                                if (succMac.equals(info.getDeviceMac())) {
                                    // The separator is left off only for the entry at the last
                                    // index of the returned list, so MACs A and B give A's name,
                                    // the separator, then B's name.
                                    if (i == succMacs.size() - 1) {
                                        succName += info.getDeviceName();
                                    } else {
                                        succName += (info.getDeviceName() + "、");
                                    }
                                    break;
                                }
                            }
                        }

                        Intent intent = new Intent();
                        // Broadcasts the "update_family_info" action so that any registered
                        // receiver can refresh family data.
                        intent.setAction("update_family_info");
                        sendBroadcast(intent);

                        ToastUtil.show(DevicesBindSelectRoomActivity.this, succName + "绑定成功");
                        //清除所有绑定时的activity
                        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(XiongMaiCameraActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(ChakongListAcitivity.class);
                        ((BaseApplication) getApplication()).finishActivity(SelectDeviceWifiActivity.class);
                        ((BaseApplication) getApplication()).finishActivity(YodarSelectChannelActivity.class);
                        finish();
                    } else {
                        // An empty or missing data list counts as not bound, and the server's
                        // retInfo is shown.
                        ToastUtil.show(DevicesBindSelectRoomActivity.this,baseDataResult.getRetInfo());
                    }
                    LogUtil.d("bind_device", baseDataResult.getRetCode() + baseDataResult.getRetInfo());
                }
            }
        });
    }

    private void initData() {
        deviceTypeId = getIntent().getStringExtra("typeId");
        deviceMacs = getIntent().getStringExtra("mac");

        // 获取家庭房间信息
        roomInfos = BaseApplication.getAppData().getRoomInfoList();

        adapter =new DevicesBindSelectRoomAdapter(this,roomInfos);
        roomList.setAdapter(adapter);
        // The adapter's initial selection decides whether saving is allowed before any tap.
        if (adapter.getSelectedPosition() == -1){
            saveBtn.setEnabled(false);
        }else {
            saveBtn.setEnabled(true);
        }
        adapter.setOnItemClickListener(new DevicesBindSelectRoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position becomes the selection, and the button's enabled state
                // follows it.
                adapter.setSelectedPosition(position);
                if (position == -1){
                    saveBtn.setEnabled(false);
                }else {
                    saveBtn.setEnabled(true);
                }
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBind();
            }
        });
    }

    /*绑定设备*/
    private void requestBind(List<DeviceBindInfo> deviceBindInfoList, BaseCallBack<BaseDataResult<List<String>>> callback) {
        // Wraps bindDevices so that a null reply reaches the caller as onFailure with code -1;
        // onSuccess is called only with a non-null result, and with a null callback the outcome is
        // dropped.
        ConnectService.getInstance().bindDevices(deviceBindInfoList, new BaseCallBack<BaseDataResult<List<String>>>() {
            @Override
            public void onFailure(int i, IOException e) {
                if (callback != null) {
                    callback.onFailure(i, e);
                }
            }

            @Override
            public void onSuccess(BaseDataResult<List<String>> deviceBindRsltList) {
                if (deviceBindRsltList != null) {
                    if (callback != null) {
                        callback.onSuccess(deviceBindRsltList);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, new IOException("绑定失败"));
                    }
                }
            }
        });
    }
}
