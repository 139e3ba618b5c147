/*
 * Shows one on/off device and either switches it directly or builds a rule entry, depending on the
 * shared usdkUtil.step_type. In mode 0, each resume reads the connection state and attributes and
 * paints the open or closed look from onOffStatus. It also registers a listener that repaints when
 * attributes or online status change. Tapping the close icon writes the opposite onOffStatus, and
 * the screen repaints only after the write succeeds. In any other mode, tv_open toggles a single
 * onOffStatus property, and bt_save hands it to usdkUtil as a scene action, an IFTTT trigger or an
 * IFTTT action.
 */
package com.galdarix.ubot.twentyseries;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

public class KeypressActivity extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_control_save)
    TextView tvControlSave;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    private Context context;
    private String deviceId;
    private String deviceName;
    private List<uSDKDeviceAttribute> deviceAttributes;
    private uSDKDevice device;
    /**
     * Set by initData and onDeviceAttributeChange but not by online-status events; it gates the
     * direct toggle in onViewClicked.
     */
    private boolean isConnected;
    private Devicestutas deviceState;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Changed only from device data or after a successful write, so onOff writes the inverse of
     * the last known device state.
     */
    private boolean bl_status=false;//布尔型开关状态
    /**
     * Starts false, so the first tap on tv_open composes value 1 and later taps alternate; it is
     * separate from bl_status and never reflects the real device.
     */
    private boolean openorclose=false;//button按键开关状态
    /*初始化触发器对象*/
    private Trigger trigger = new Trigger();
    /*初始化执行器对象*/
    private Action action = new Action();
    /*初始化属性对象列表*/
    private List<Property> properties_global = new ArrayList<>();

    /**
     * One label slot per entry in properties; a slot left empty adds nothing to the saved name.
     */
    private String[] trigger_name = {""};

    /**
     * A single-slot array that matches bt_save's loop bound; it stays null until tv_open is
     * tapped, and while it is null bt_save saves nothing.
     */
    private Property[] properties = new Property[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypress);
        // Binding must happen before Initview, which reads the bound views.
        ButterKnife.bind(this);
        context = this;
        Initview();
    }

    @OnClick({R.id.iv_back, R.id.iv_close,R.id.tv_control_save,R.id.tv_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // isConnected becomes true only where device is also assigned (initData or the
                // listener), so onOff never runs here with device unset.
                if (usdkUtil.step_type == 0 && isConnected) {
                    onOff();
                }
                break;
            case R.id.tv_open:
                // A new Property on every tap means only the latest toggled value reaches bt_save.
                properties[0] = new Property();
                properties[0].setProperty("onOffStatus");
                // The "=" comparison is attached only when composing a trigger (mode 1); actions
                // leave lop unset.
                if (usdkUtil.step_type == 1){
                    properties[0].setLop("=");
                }
                // Example: the first tap composes value "1" with label "开启,", and a second tap
                // composes "0" with "关闭,". The status text shows the composed value, not the
                // device's state.
                if (!openorclose) {
                    openorclose = true;
                    properties[0].setValue("1");
                    trigger_name[0] = "开启" + ",";
                    tvOpen.setText("开启");
                    tvStatus.setText("已开启");
                }else {
                    openorclose = false;
                    properties[0].setValue("0");
                    trigger_name[0] = "关闭" + ",";
                    tvOpen.setText("关闭");
                    tvStatus.setText("已关闭");
                }
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
        }
    }

    private void Initview() {
        // Mode 0 is direct control, so only the close icon is shown; any other mode edits a rule
        // and shows the save and compose buttons instead.
        if (usdkUtil.step_type == 0) {
            tvControlSave.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            tvControlSave.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the saved entry from the one selectable property. For example, after one tap
     * properties_global gains onOffStatus=1 and tri_name is "开启,". Each save replaces the
     * contents of properties_global.
     */
    public void bt_save(){
        boolean bl_property_num = false;//是否有属性被选中
        String tri_name = "";
        properties_global.clear();
        for (int i = 0; i < 1; i++) {
            if (properties[i] != null && properties[i].getProperty() != null) {
                bl_property_num = true;
                properties_global.add(properties[i]);
            }
            if (trigger_name[i] != "") {
                tri_name = tri_name + trigger_name[i];
            }
        }
        if (bl_property_num) {
            // The same intent extra that initData reads into deviceId.
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");//被选取的设备id
            // iftttorscene takes priority and saves as a scene action. Otherwise step_type 1 saves
            // a trigger and 2 saves an action, and any other value saves nothing.
            if (usdkUtil.iftttorscene){
                usdkUtil.save_Actionscene(this,context,deviceName, selectedDeviceId, action, "201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540", tri_name, properties_global);
            }else {
                if (usdkUtil.step_type == 1){
                    usdkUtil.save_TriggerIfttt(this,context,deviceName, selectedDeviceId, trigger, "201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540", tri_name, properties_global);
                }else if (usdkUtil.step_type == 2){
                    usdkUtil.save_ActionIfttt(this,context,deviceName, selectedDeviceId, action, "201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540", tri_name, properties_global);
                }
            }
        }
    }
    /**
     * 设备关闭状态
     */
    private void closeState() {
        // Besides the gray look, it resets the status text, which changeUiStatus overwrites again
        // when the device is connected.
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_air_box_gray);
        ivClose.setImageResource(R.drawable.btn_open_nor);

        tvStatus.setText("已关闭");
    }

    /**
     * 设备开启状态
     */
    private void openState() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_air_box);
        ivClose.setImageResource(R.drawable.btn_open_pre);
        tvStatus.setText("已开启");
    }

    /**
     * 接受上一页面传递过来的值
     */

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is registered again by initData on the next resume.
        if (device != null) {
            device.setDeviceListener(null);
        }
    }

    /**
     * Runs on every resume, re-reading the extras and connection state. Outside mode 0 it stops
     * after setting the title, so no device is held and no listener is set.
     */
    private void initData() {
        deviceAttributes = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        deviceState = usdkUtil.connect_status(this,deviceId);
        isConnected = deviceState.connect;
        if (usdkUtil.step_type==0){
            if (deviceState.connect) {
                device = deviceState.selecteduSDKDevice;
                deviceAttributes = deviceState.currentproperties;
                LogUtil.e("openButton", "onCallback: ok" + deviceAttributes);
                // If the device is connected but reports no attributes, the views keep their
                // current look until the listener fires.
                if (deviceAttributes != null && deviceAttributes.size() != 0) {
                    changeUiStatus(isConnected);
                }
            }else {
                closeState();
            }
            // initDeviceListener does nothing while device is null, for example when the first
            // resume finds the device disconnected.
            initDeviceListener();
        }
    }

    /**
     * Example: when connected with onOffStatus "1", the screen gets the open look, "已开启" and
     * bl_status true. Any other value keeps the open background but shows "已关闭" and sets bl_status
     * false. When disconnected, only closeState runs and bl_status is left unchanged.
     */
    private void changeUiStatus(boolean isConnected) {
        if (isConnected){
            openState();
            if("1".equals(usdkUtil.getAttributeValue("onOffStatus", deviceAttributes))){
                tvStatus.setText("已开启");
                bl_status=true;
            }else {
                bl_status=false;
                tvStatus.setText("已关闭");
            }
        }else {
            closeState();
        }
    }

    private void initDeviceListener() {
        if (device!=null){
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceAttributeChange(uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {
                    LogUtil.e("openButton", "onCallback:bianhua"+list);
                    // Values are read from the stored device before device is replaced by the
                    // callback's instance, and the connection state is queried again so the
                    // repaint uses the current link status.
                    List<uSDKDeviceAttribute> newDeviceAtrributes = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    device = uSDKDevice;
                    deviceAttributes = newDeviceAtrributes;
                    Devicestutas newDeviceState = usdkUtil.connect_status(context,deviceId);
                    isConnected = newDeviceState.connect;
                    changeUiStatus(isConnected);
                }

                @Override
                public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {

                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst uSDKDeviceStatusConst, int i) {
                    // The repaint uses whatever deviceAttributes was last stored, since
                    // online-status events update neither it nor isConnected.
                    if (uSDKDeviceStatusConst.STATUS_READY == uSDKDeviceStatusConst) {
                        changeUiStatus(true);
                    }else {
                        changeUiStatus(false);
                    }
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice uSDKDevice) {

                }

                @Override
                public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {

                }
            });
        }
    }

    private void onOff(){
        if (bl_status){
            // The screen and bl_status change only in the callback on RET_USDK_OK. On any other
            // result only the loading dialog is dismissed, so the next tap retries the same value.
            device.writeAttribute("onOffStatus", "0", 5, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    if (usdkUtil.loadingDialog != null) {
                        usdkUtil.loadingDialog.dismiss();
                    }
                    if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                        closeState();
                        bl_status=false;
                    }
                }
            });
        }else {
            device.writeAttribute("onOffStatus", "1", 5, new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    if (usdkUtil.loadingDialog != null) {
                        usdkUtil.loadingDialog.dismiss();
                    }
                    if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                        openState();
                        bl_status = true;
                    }
                }
            });
        }
    }
}
