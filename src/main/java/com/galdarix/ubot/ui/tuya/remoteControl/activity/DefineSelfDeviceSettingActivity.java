/*
 * Shows a self-defined infrared remote's learned key codes in a three-column grid, sends a code
 * when its cell is tapped, and links to adding keys or to the device settings screen. onCreate
 * resolves the device in initView, opens a loading dialog, then fetches codes through
 * loadLearnedCodes. The same fetch runs again whenever a "define_device_update_function" broadcast
 * arrives. The context field acts as an alive flag: initView sets it, finish clears it, and the
 * fetch's success callback stops early when it is null. Online changes arrive through
 * onDeviceChange once initView subscribes, and onDestroy unsubscribes and unregisters the
 * receiver.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.device.TuYaRemoteDefineSelfDevice;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.ui.tuya.remoteControl.adapter.DefineDeviceListAdapter;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DefineLearningCodeBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.LearnedCodeReturnBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DefineSelfDeviceSettingActivity extends TitleBarActivity implements UpDeviceChangeNotificationCallBack {
    @BindView(R.id.rl_define_function)
    RecyclerView recyclerView;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.ll_addPressKey)
    LinearLayout addPressKey;
    private Context context;
    private String roomName;
    private String deviceName;
    private String floorName;
    /**
     * Last response that held at least one code. It is forwarded as "deviceInfo" to the add-key
     * and settings screens, and stays null until such a response arrives.
     */
    private LearnedCodeReturnBean learnedCodeReturn;
    /**
     * The grid's adapter is built on this list. Each load clears it, refills it and then notifies
     * the adapter.
     */
    List<DefineLearningCodeBean> learningCodes = new ArrayList<>();
    private DefineDeviceListAdapter adapter;
    private String infraredId;
    private String remoteId;


    /**
     * Clearing context after super.finish tells late success callbacks in loadLearnedCodes to
     * leave the views alone.
     */
    @Override
    public void finish() {
        super.finish();
        context = null;
    }

    @OnClick({R.id.ll_addPressKey})
    public void onClick(View v) {
        // Opens the key-learning step screen for an existing remote (isNewDevice false) with both
        // ids, and adds the whole learned-code response once one has loaded.
        if (v.getId() == R.id.ll_addPressKey) {
            Intent intent = new Intent();
            intent.setClass(this, DefineDeviceStepActivity.class);
            intent.putExtra("isNewDevice", false).putExtra("infraredId", infraredId).
                    putExtra("remoteId", remoteId);
            if (learnedCodeReturn != null) {
                intent.putExtra("deviceInfo", learnedCodeReturn);
            }
            startActivity(intent);
        }
    }


    /**
     * Remote looked up by remoteId in the application's device map. Each change notification
     * replaces it, and it stays null if the lookup in initView failed.
     */
    private TuYaRemoteDefineSelfDevice device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_define_device_layout);
        initView();
        // The dialog cancels itself after 15 * 1000 = 15000 ms if no reply comes. Both fetch
        // callbacks also dismiss it.
        showLoadingDialogAndDelayCancel2(15 * 1000);
        loadLearnedCodes();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the device from calling onDeviceChange on a destroyed activity.
        if (device != null) {
            device.unsubscribeDeviceChangeNotification(this);
        }
        // Any exception from unregisterReceiver is swallowed. Setting the field to null keeps a
        // later pass from unregistering twice.
        try {
            if (updateReceiver != null) {
                unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Drops null notifications and any that arrive while finishing or destroyed. Otherwise it
     * adopts the notified object as the device, so an UpDevice that is not a
     * TuYaRemoteDefineSelfDevice would throw ClassCastException. It then shows or hides the
     * offline banner from its online state.
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice == null) {
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            device = (TuYaRemoteDefineSelfDevice) upDevice;
            if (device.isOnline()) {
                view_offLine.setVisibility(View.GONE);
            } else {
                view_offLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * 获取学习到的红外码
     */
    private void loadLearnedCodes() {

        // On success there are three outcomes. A null response or a retCode other than "00000"
        // shows the add-key prompt. An empty data list also shows the prompt but keeps
        // learnedCodeReturn and learningCodes from any earlier load. Otherwise each entry's code,
        // name, id, remote_id and key_name are copied into a new DefineLearningCodeBean, so 4
        // entries leave exactly 4 beans, and the grid replaces the prompt.
        ConnectService.getInstance().getRemoteCodes(infraredId, remoteId, new BaseCallBack<LearnedCodeReturnBean>() {
            @Override
            public void onSuccess(LearnedCodeReturnBean dataBeans) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
                if (dataBeans != null && dataBeans.getRetCode().equals("00000")) {
                    if (dataBeans.getData() == null || dataBeans.getData().size() == 0) {
                        addPressKey.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        learnedCodeReturn = dataBeans;
                        learningCodes.clear();
                        List<LearnedCodeReturnBean.Data> data = dataBeans.getData();
                        for (LearnedCodeReturnBean.Data code : data) {
                            DefineLearningCodeBean bean = new DefineLearningCodeBean();
                            bean.setCode(code.getCode());
                            bean.setName(code.getName());
                            bean.setId(code.getId());
                            bean.setRemote_id(code.getRemote_id());
                            bean.setKey_name(code.getKey_name());
                            learningCodes.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                        addPressKey.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    addPressKey.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            // On network failure, codes from an earlier load stay on screen. The add-key prompt
            // appears only when learningCodes is empty.
            @Override
            public void onFailure(int errorNo, IOException strMsg) {
                dismissLoadingDialog();
                if (learningCodes != null && learningCodes.size() > 0) {
                    addPressKey.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    addPressKey.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Registered in initView for one action; each matching broadcast reloads the codes so keys
     * changed on other screens show up here.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("define_device_update_function")) {
                loadLearnedCodes();
            }
        }
    };
    private RoomDeviceInfo roomDeviceInfo;

    /**
     * Order matters: the receiver is registered before the device check, so even when that check
     * finishes the screen early, onDestroy still has a receiver to unregister.
     */
    private void initView() {
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        infraredId = intent.getStringExtra("infraredId");
        remoteId = intent.getStringExtra("remoteId");
        // The "iotPlatformId", "from" and "roomNo" extras are read but their values are discarded.
        intent.getStringExtra("iotPlatformId");
        intent.getStringExtra("from");
        roomName = intent.getStringExtra("roomName");
        deviceName = intent.getStringExtra("deviceName");
        floorName = intent.getStringExtra("floorName");
        intent.getStringExtra("roomNo");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("define_device_update_function");
        registerReceiver(updateReceiver, intentFilter);

        setTitleLayoutGone();

        // The prefix is empty when floorName is empty or equals "平层", and is floorName otherwise.
        // Example: "2F", "Bedroom", "Fan" gives "2FBedroomFan", while with "平层" it gives
        // "BedroomFan". A null roomName or deviceName is concatenated as "null".
        String mCurrentRoom = TextUtils.isEmpty(floorName) ? "" : "平层".equals(floorName) ? "" : floorName;
        setTitleBarCenter(mCurrentRoom + roomName + deviceName);
        // A missing map entry, a wrong type or a failing call is caught here and leaves device or
        // roomDeviceInfo null for the check below.
        try {
            device = (TuYaRemoteDefineSelfDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(remoteId);
            device.getDeviceAttri();
            roomDeviceInfo = device.getCloudDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without the device or a cloud record that has a MAC, the screen closes. onCreate still
        // goes on to open the dialog and start the fetch after this return.
        if (roomDeviceInfo == null || TextUtils.isEmpty(roomDeviceInfo.getDeviceMac()) || device == null) {
            finish();
            LogUtil.d("缺少关键值RoomDeviceInfo");
            return;
        }
        device.subscribeDeviceChangeNotification(this);
        if (device.isOnline()) {
            view_offLine.setVisibility(View.GONE);
        } else {
            view_offLine.setVisibility(View.VISIBLE);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DefineDeviceListAdapter(this, learningCodes);

        recyclerView.setAdapter(adapter);
        // Tapping cell n sends the code at index n of learningCodes.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                sendLearnedCode(position);
            }
        });
        setTitleBarRight(R.drawable.navi_icon_install);
        // The right title-bar icon opens DefineDeviceSettingActivity with request code 502. It
        // passes the ids, the cloud record, this class's simple name and, if loaded, the code
        // response. onActivityResult handles the reply.
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("infraredId", infraredId)
                        .putExtra("remoteId", remoteId)
                        .putExtra("room_device_info", roomDeviceInfo)
                        .putExtra("activity_name", DefineSelfDeviceSettingActivity.this.getClass().getSimpleName());
                if (learnedCodeReturn != null) {
                    intent.putExtra("deviceInfo", learnedCodeReturn);
                }
                intent.setClass(DefineSelfDeviceSettingActivity.this, DefineDeviceSettingActivity.class);
                startActivityForResult(intent, 502);

            }
        });
    }

    /**
     * Only request 502 with a "room_device_info" extra has an effect. It stores the returned
     * record and rebuilds the title from its floor, room and device names using the same "平层" rule
     * as initView. For device type ids "1108" and "1113" the title is then replaced by
     * getDeviceNameWithRoomName().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 502) {
            if (data.hasExtra("room_device_info")) {
                roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
                String roomName2 = roomDeviceInfo.getFloorName();
                setTitleBarCenter((TextUtils.isEmpty(roomName2) || "平层".equals(roomName2) ? "" : roomName2) + roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName());
                if (roomDeviceInfo.getDeviceTypeid().equals("1108") || roomDeviceInfo.getDeviceTypeid().equals("1113")) {
                    setTitleBarCenter(roomDeviceInfo.getDeviceNameWithRoomName());
                }
            }
        }
    }

    /**
     * Sends the tapped entry's remote_id and code through addInfraredKey under this screen's
     * infraredId. pos must be a valid index into learningCodes. Both callbacks only close the
     * loading dialog, so the user sees no result.
     */
    private void sendLearnedCode(int pos) {
        String remote_id = learningCodes.get(pos).getRemote_id();
        String code = learningCodes.get(pos).getCode();
        showLoadingDialogAndDelayCancel2(15 * 1000);
        ConnectService.getInstance().addInfraredKey(infraredId, remote_id, code, new BaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();

            }

            @Override
            public void onFailure(int errorNo, IOException strMsg) {
                dismissLoadingDialog();

            }
        });

    }

    private void initListeners() {

    }

}
