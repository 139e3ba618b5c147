/*
 * Drives a scene panel through UsdkUtil. onResume looks up the device from the id in the launching
 * intent, reads its connection state and attributes, and rebuilds two parallel lists: scene
 * attribute names and their non-empty values. Tapping the mode row opens
 * ControlPanel70SceneListActivity with those lists, and a chosen scene name arrives through the
 * static sceneExec callback, which is set in onCreate and cleared in onDestroy. With controlMode 0
 * and actionMode off, the scene is written to the device at once. Otherwise it is stored in
 * propertyArray and sceneParams and saved as a trigger or action when the title bar's right text
 * is tapped.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

public class ControlPanel70ScenePanelActivity extends BaseDeviceControlActivity {


    /**
     * Callback type that hands a chosen scene name to this activity.
     */
    public interface OnSceneExec{
        void onSceneExec(String sceneName);
    }
    /**
     * Static, so any class can call it without holding this activity. It is null before onCreate
     * and after onDestroy.
     */
    public static OnSceneExec sceneExec;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.rl_mode)
    LinearLayout rlMode;
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;
    /**
     * Last known connection state. It is set in loadDeviceState and onDeviceChange and read by
     * sceneExec to decide whether a scene may run directly.
     */
    private boolean connected;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private String deviceName, deviceId;
    private Devicestutas deviceStatus;
    private List<uSDKDeviceAttribute> attributes;
    private uSDKDevice   selectedDevice;
    private ArrayList<String> sceneNames = new ArrayList<>(); //场景名集合
    /**
     * Parallel to sceneNames: modes.get(i) is the value of the attribute named sceneNames.get(i).
     * Both lists are cleared and refilled in place by updateScenes.
     */
    private ArrayList<String> modes = new ArrayList<>();
    private Trigger trigger = new Trigger();
    private Action action = new Action();
    private List<Property> properties = new ArrayList<>();
    /**
     * One-slot holders that sceneExec fills in trigger or action mode and that sendProperties
     * reads; index 0 is the only slot used.
     */
    private String[] sceneParams = {""};
    private Property[] propertyArray = new Property[1];
    private Context context;
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList, UpDevice alarmDevice) {

    }

    /**
     * 在线状态设置
     *
     * @param status
     */
    private void setOnlineState(boolean status) {
        if (status)
            showOnline();
        else
            showOffline();

    }

    /**
     * 设备离线UI展示
     */
    private void showOffline() {
        ivIcon.setImageResource(R.drawable.scene_panel70_close);
        rlMode.setClickable(false);
        viewOffLine.setVisibility(View.VISIBLE);
    }

    /**
     * 加载设备连接状态
     */
    private void loadDeviceState(){
        // Reset first, so attributes is never null even when the device is not connected.
        this.attributes = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        // Resolves the intent's device id into a connection flag, the uSDKDevice, and its current
        // attributes, all read from the returned Devicestutas.
        deviceStatus = usdkUtil.connect_status(this, deviceId);
        connected = deviceStatus.connect;
        this.selectedDevice = deviceStatus.selecteduSDKDevice;
        if(connected){
            this.attributes = this.deviceStatus.currentproperties;
            updateScenes(this.attributes);
        }else {
            // While disconnected, the offline UI is shown only in direct control mode; in other
            // modes the views are left as they are.
            if(UsdkUtil.controlMode==0){
                showOffline();
            }

        }
    }
    /**
     * 在线UI展示
     */
    private void showOnline() {
        ivIcon.setImageResource(R.drawable.scene_panel70);
        rlMode.setClickable(true);
        viewOffLine.setVisibility(View.GONE);
    }
    /**
     * 执行场景
     *
     * @param sceneName
     */

    public void executeScene(String sceneName) {
        // Does nothing when no uSDKDevice was resolved by loadDeviceState.
        if (selectedDevice != null) {
            ProcessUtil.showProgress(context, "");
            ProcessUtil.startProgress();
            // Writes the scene name to the exeCuteScene attribute. The callback dismisses the
            // progress indicator whatever the result, and logs only on success.
            selectedDevice.writeAttribute("exeCuteScene", sceneName, 5, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    ProcessUtil.dismissProgress();
                    if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                        LogUtil.d("70操作成功");
                    }
                }
            });

        }
    }




    /**
     * 发送属性
     */
    public void sendProperties() {
        // Builds the request from slot 0: the property is added only after sceneExec has filled
        // it, and the scene parameter is appended to params.
        boolean isExcute = false;
        String params = "";
        for (int j = 0; j < 1; j++) {
            if (propertyArray[j] != null && propertyArray[j].getProperty() != null) {
                properties.add(propertyArray[j]);
                isExcute = true;
            }
            if (sceneParams[j] != "") {
                params = params + sceneParams[j];//场景参数
            }
        }
        // Nothing is saved until a scene has been picked, so tapping the right text first has no
        // effect.
        if (isExcute) {
            String ATTRIBUTE_deviceId = getIntent().getStringExtra("curuSDKDeviceId");
            // actionMode takes priority over controlMode. Otherwise controlMode 1 saves a trigger
            // and 2 saves an action, and any other value saves nothing; every call passes the same
            // fixed string.
            if (usdkUtil.actionMode) {
                usdkUtil.save_ActionIfttt(this, context, deviceName, ATTRIBUTE_deviceId, action, "201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40", params, properties);
            } else {
                if (UsdkUtil.controlMode == 1) {
                    usdkUtil.save_TriggerIfttt(this, context, deviceName, ATTRIBUTE_deviceId, trigger, "201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40", params, properties);
                } else if (UsdkUtil.controlMode == 2) {
                    usdkUtil.save_ActionIfttt(this, context, deviceName, ATTRIBUTE_deviceId, action, "201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40", params, properties);
                }
            }
        }
    }
    /**
     * The right text, whose listener calls sendProperties, is shown only outside direct control
     * mode (controlMode 0).
     */
    public void initPanel() {
        hideTitleBarLayout();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        if (UsdkUtil.controlMode == 0) {
            hideRightTextAndIcon();
        } else {
            showRightText();
        }
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendProperties();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seventyscene);
        ButterKnife.bind(this);
        // Stored before sceneExec is built, because executeScene shows its progress on this
        // context.
        context=this;
        // In trigger or action mode the picked scene is kept for sendProperties. Otherwise a scene
        // runs only while connected, and the request is dropped silently.
        sceneExec = new OnSceneExec() {
            @Override
            public void onSceneExec(String sceneName) {
                if (UsdkUtil.controlMode != 0 || usdkUtil.actionMode) {
                    propertyArray[0] = new Property("exeCuteScene", sceneName);
                    // The mode value is found by looking up the attribute name, which is the scene
                    // name behind the sceneName prefix. For example, scene "1" maps to attribute
                    // "sceneName1" and to the value at the same index in modes.
                    sceneParams[0] = modes.get(sceneNames.indexOf("sceneName" + sceneName));
                } else if(connected){
                    executeScene(sceneName);
                }

            }
        };
        initPanel();
    }

    @Override
    protected void onDestroy() {
        // Cleared so the static field stops referencing this destroyed activity.
        sceneExec = null;
        super.onDestroy();
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // Live updates apply only in direct control mode; in trigger or action setup, the lists
        // from loadDeviceState are kept.
        if (UsdkUtil.controlMode != 0) {
            return;
        }
        // Reads fresh attribute values from the resolved device and queries the connection again,
        // then rebuilds the scene lists and the online UI.
        attributes = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(selectedDevice);
        connected  = usdkUtil.connect_status(context, deviceId).connect;
        updateScenes(attributes);
        if (UsdkUtil.controlMode == 0) {
            setOnlineState(connected);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the scene lists and connection state are rebuilt after
        // returning from the list screen.
        loadDeviceState();
    }
    @OnClick({R.id.rl_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mode:
                // Sends the current parallel lists; the list screen reads them under the same two
                // keys.
                Intent listIntent = new Intent(this, ControlPanel70SceneListActivity.class);
                listIntent.putStringArrayListExtra("sceneNames", sceneNames);
                listIntent.putStringArrayListExtra("modes", modes);
                startActivity(listIntent);
                break;
        }
    }
    /**
     * 收集有值的场景名属性
     *
     * @param attributes
     */
    private void updateScenes(List<uSDKDeviceAttribute> attributes) {
        // Null or empty attributes leave the previous lists and UI untouched.
        if (attributes == null || attributes.size() == 0) return;
        LogUtil.d("70设备", "所有属性" + attributes);
        if (UsdkUtil.controlMode == 0) {
            setOnlineState(connected);
        }
        modes.clear();
        sceneNames.clear();
        for (int i = 0; i < attributes.size(); i++) {
            String mode_cmd = attributes.get(i).getValue();
            String mode_cmdName = (attributes.get(i)).getName();
            // Only attributes whose name contains sceneName and whose value is non-empty become
            // scenes. For example, sceneName1 with the value "Home" is kept, while sceneName2 with
            // an empty value is dropped.
            if(mode_cmdName.contains("sceneName")){
                LogUtil.d("70设备","单属性值"+mode_cmd+"hh");
                if (!TextUtils.isEmpty(mode_cmd) ) {
                    LogUtil.d("70设备","i=="+i);
                    modes.add(mode_cmd);
                    sceneNames.add(mode_cmdName);
                }
            }
        }
        // Assigns the same list objects to UsdkUtil, so later clears here also change what
        // UsdkUtil holds.
        usdkUtil.sceneModes = modes;
        usdkUtil.sceneNames = sceneNames;

    }
}
