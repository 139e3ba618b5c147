/*
 * Shows the learned infrared keys of one custom remote as a three-column grid and sends a key's
 * code when it is tapped. onCreate first runs initDevice. That method reads the room device info
 * from the intent, registers a refresh receiver, looks up the infrared forwarder in the
 * application's device map, subscribes to its changes and builds the adapter over codeList; only
 * after that are keys loaded and item clicks wired. loadLearnedCodes refills codeList in place and
 * switches between the grid and the add-key prompt, and it runs again whenever the
 * "define_device_update_function" broadcast arrives. onDestroy undoes the subscription and the
 * receiver registration.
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
import com.galdarix.ubot.bean.device.TuYaRemoteControlDevice;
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

/**
 * @Describe: 类说明:自定义设备主页面
 */
public class DefineDeviceActivity extends TitleBarActivity implements UpDeviceChangeNotificationCallBack {

    /**
     * Set to this in initDevice and cleared in finish; the key-load callback tests it to skip view
     * updates once the screen is finishing.
     */
    private Context context;
    private TuYaRemoteControlDevice device;
    private RoomDeviceInfo roomDeviceInfo;

    /**
     * remoteId comes from the device MAC of the room device info and infraredId from its parent
     * MAC; both go to every server call and to the screens opened from here.
     */
    private String remoteId, infraredId;
    /**
     * Holds the last successful, non-empty key response and is reset to null on an empty one; when
     * present it is forwarded as "deviceInfo" to the step and settings screens.
     */
    private LearnedCodeReturnBean learnedCode;

    @BindView(R.id.rl_define_function)
    RecyclerView recyclerView;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.ll_addPressKey)
    LinearLayout addPressKey;
    private DefineDeviceListAdapter adapter;

    /**
     * The adapter is built on this exact list object, so loads clear and refill it in place and
     * then notify; assigning a new list would leave the adapter showing the old one.
     */
    List<DefineLearningCodeBean> codeList = new ArrayList<>();

    @Override
    public void finish() {
        // Nulling context here is what the onSuccess guard in loadLearnedCodes checks. initDevice
        // also calls finish when the room device info is unusable.
        super.finish();
        context = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, so returning from the settings screen without data
        // leaves the title unchanged.
        if (data == null) return;
        switch (requestCode) {
            case 502:
                // Request 502 is the settings screen opened from the title bar's right button,
                // which may hand back an updated room device info.
                if (data.hasExtra("room_device_info")) {
                    roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
                    // Example: with the floor name empty or equal to the literal checked here,
                    // room "A" and device "B" give the title "AB"; with floor "F" they give "FAB".
                    setTitleBarCenter(TextUtils.isEmpty(roomDeviceInfo.getFloorName()) || "平层".equals(roomDeviceInfo.getFloorName()) ? "" + roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName() : roomDeviceInfo.getFloorName() + roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName());
                    // For device type ids 1108 and 1113, the title set just above is replaced by
                    // getDeviceNameWithRoomName.
                    if (roomDeviceInfo.getDeviceTypeid().equals("1108") || roomDeviceInfo.getDeviceTypeid().equals("1113")) {
                        setTitleBarCenter(roomDeviceInfo.getDeviceNameWithRoomName());
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_addPressKey)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_addPressKey:
                //添加按键
                Intent intent = new Intent();
                // Opens the key-learning step screen for an existing device (isNewDevice false)
                // with both ids; the known keys go along only after a successful non-empty load.
                intent.setClass(this, DefineDeviceStepActivity.class);
                intent.putExtra("isNewDevice", false)
                        .putExtra("infraredId", infraredId)
                        .putExtra("remoteId", remoteId);
                if (learnedCode != null)
                    intent.putExtra("deviceInfo", learnedCode);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_define_device_layout);
        initDevice();
        // initDevice returns before creating the adapter when the room device info or its MAC is
        // missing, and it has already called finish; stopping here keeps the load and click wiring
        // from using a null adapter.
        if (adapter == null) return;
        // The loading dialog cancels itself after 15 * 1000 = 15000 ms if neither load callback
        // dismisses it first.
        showLoadingDialogAndDelayCancel2(15 * 1000);
        loadLearnedCodes();
        setItemClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (device != null) {
            device.unsubscribeDeviceChangeNotification(this);
        }
        // The receiver is registered only when initDevice gets past its room-info check.
        // Unregistering one that was never registered throws, and this catch absorbs that; nulling
        // the field keeps a later call from trying again.
        try {
            if (updateReceiver != null) {
                unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice == null) return;
        // The notified instance replaces the stored device, so later offline checks read its
        // current state.
        device = (TuYaRemoteControlDevice)upDevice;
        if (device == null) return;
        // Once the activity is finishing or destroyed, the offline view is left alone.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        updateOfflineView();
    }

    /**
     * Alarms from the forwarder are not shown on this screen.
     */
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * Needs a non-null device. The call in initDevice sits inside a try, so a missing device there
     * ends up in the catch instead.
     */
    private void updateOfflineView() {
        if (device.isOnline()) {
            view_offLine.setVisibility(View.GONE);
        } else {
            view_offLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the key list when the "define_device_update_function" broadcast arrives, as the edit
     * screen sends after a delete or a rename.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            switch (action) {
                case "define_device_update_function":
                    loadLearnedCodes();
                    break;
            }
        }
    };

    /**
     * Loads this remote's keys through getRemoteCodes, whose response is the list of learned
     * codes.
     */
    private void loadLearnedCodes() {
        ConnectService.getInstance().getRemoteCodes(infraredId, remoteId, new BaseCallBack<LearnedCodeReturnBean>() {
            @Override
            public void onSuccess(LearnedCodeReturnBean learnedCodeReturnBean) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
                // Only a non-null response whose retCode equals "00000" changes the list. Any
                // other result hides the grid and shows the add-key prompt, and it leaves codeList
                // and learnedCode as they were.
                if (learnedCodeReturnBean != null && learnedCodeReturnBean.getRetCode().equals("00000")) {
                    // On an empty list, codeList and learnedCode are cleared and the add-key
                    // prompt is shown.
                    if (learnedCodeReturnBean.getData() == null || learnedCodeReturnBean.getData().size() == 0) {
                        learnedCode = null;
                        codeList.clear();
                        adapter.notifyDataSetChanged();
                        addPressKey.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        learnedCode = learnedCodeReturnBean;
                        codeList.clear();
                        // Each returned entry is copied field by field into a
                        // DefineLearningCodeBean, in server order, for the adapter.
                        for (LearnedCodeReturnBean.Data data : learnedCodeReturnBean.getData()) {
                            DefineLearningCodeBean defineLearningCodeBean = new DefineLearningCodeBean();
                            defineLearningCodeBean.setCode(data.getCode());
                            defineLearningCodeBean.setName(data.getName());
                            defineLearningCodeBean.setId(data.getId());
                            defineLearningCodeBean.setRemote_id(data.getRemote_id());
                            defineLearningCodeBean.setKey_name(data.getKey_name());
                            codeList.add(defineLearningCodeBean);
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

            @Override
            public void onFailure(int code, IOException exception) {
                dismissLoadingDialog();
                // A failed request keeps whatever an earlier load put in codeList, so the grid
                // stays visible if it already has keys and the prompt shows otherwise.
                if (codeList != null && codeList.size() > 0) {
                    addPressKey.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    addPressKey.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initDevice() {
        // Binding comes first because the recycler view, the offline view and the prompt are all
        // used further down.
        ButterKnife.bind(this);
        context = this;

        roomDeviceInfo = (RoomDeviceInfo) getIntent().getExtras().get("room_device_info");
        // Without room device info or a device MAC there is no remote id to query, so the screen
        // closes before it registers or subscribes anything.
        if (roomDeviceInfo == null || TextUtils.isEmpty(roomDeviceInfo.getDeviceMac())) {
            finish();
            LogUtil.d("缺少关键值RoomDeviceInfo");
            return;
        }
        //注册自定义设备更新广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("define_device_update_function");
        // Registered before the first load, so a refresh broadcast that arrives during loading
        // triggers another load.
        registerReceiver(updateReceiver, intentFilter);
        //设置标题栏
        setTitleLayoutGone();
        setTitleBarCenter(roomDeviceInfo.getDeviceNameWithRoomName());

        //自定义设备id
        String deviceMac = roomDeviceInfo.getDeviceMac();
        if (!TextUtils.isEmpty(deviceMac)) {
            remoteId = deviceMac;
        }
        //获取红外转发器id
        infraredId = roomDeviceInfo.getDeviceMacParent();
        //根据设备id获取自定义设备
        try {
            // The forwarder is looked up by infraredId. If it is absent or of another type, the
            // cast or the getDeviceAttri call throws into the catch, updateOfflineView is skipped
            // and the offline view keeps its layout visibility.
            device = (TuYaRemoteControlDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(infraredId);
            device.getDeviceAttri();
            updateOfflineView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From here on, onDeviceChange keeps the offline view in step with the forwarder's online
        // state.
        if (device != null) {
            device.subscribeDeviceChangeNotification(this);
        }

        // Three keys per row.
        GridLayoutManager layoutManager = new GridLayoutManager(DefineDeviceActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DefineDeviceListAdapter(DefineDeviceActivity.this, codeList);
        recyclerView.setAdapter(adapter);//设置适配器

        //设置右侧点击事件
        setTitleBarRight(R.drawable.navi_icon_install);
        // The settings screen gets both ids, the room device info, this activity's simple class
        // name and, if loaded, the learned codes; its result comes back under request code 502.
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("infraredId", infraredId)
                        .putExtra("remoteId", remoteId)
                        .putExtra("room_device_info", roomDeviceInfo)
                        .putExtra("activity_name", DefineDeviceActivity.this.getClass().getSimpleName());
                if (learnedCode != null) {
                    data.putExtra("deviceInfo", learnedCode);
                }
                data.setClass(DefineDeviceActivity.this, DefineDeviceSettingActivity.class);
                startActivityForResult(data, 502);
            }
        });
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {//发送学习到的红外码，模拟遥控器
                sendLearnedCode(position);
            }
        });
    }

    /**
     * Sends the tapped key's code through addInfraredKey using the entry's own remote_id rather
     * than the screen's remoteId. Both callbacks only close the progress dialog, so the outcome is
     * not reported. position must be a valid index into codeList.
     */
    private void sendLearnedCode(int position) {
        String remoteId1 = codeList.get(position).getRemote_id();
        String code1 = codeList.get(position).getCode();
        showProgressDialogAndDelayCancel(15 * 1000);
        ConnectService.getInstance().addInfraredKey(infraredId, remoteId1, code1, new BaseCallBack() {
            @Override
            public void onSuccess(Object o) {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int code, IOException exception) {
                cancelProgressDialog();
            }
        });
    }
}
