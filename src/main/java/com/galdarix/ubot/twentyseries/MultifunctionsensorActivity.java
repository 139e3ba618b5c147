/*
 * Shows a sensor's temperature, humidity and infraredOnOff state, and can also compose an
 * infraredOnOff trigger, with usdkUtil.step_type choosing the mode. In mode 0, each resume reads
 * the connection state and attributes, paints the values and registers a listener that repaints on
 * attribute or online-status changes. bt_remove writes remove=1 to the device. In other modes,
 * tv_open toggles a single infraredOnOff property, and bt_save passes it to usdkUtil as an IFTTT
 * trigger.
 */
package com.galdarix.ubot.twentyseries;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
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

public class MultifunctionsensorActivity extends Activity {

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
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.ll_number1)
    LinearLayout llNumber1;
    @BindView(R.id.ll_number2)
    LinearLayout llNumber2;
    @BindView(R.id.bt_remove)
    Button btRemove;
    private Context context;
    private List<uSDKDeviceAttribute> deviceAttributes;
    private String deviceId;
    private String deviceName;
    private boolean isConnected;
    private Devicestutas deviceState;
    private uSDKDevice selectdevice;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Starts false, so the first tap on tv_open composes value 1; it tracks only the composed
     * value, never the sensor.
     */
    private boolean openorclose=false;//button按键开关状态
    /*初始化触发器对象*/
    private Trigger trigger = new Trigger();
    /*初始化属性对象列表*/
    private List<Property> properties_global = new ArrayList<>();

    /**
     * One label slot per entry in properties; an empty slot adds nothing to the saved name.
     */
    private String[] trigger_name = {""};

    /**
     * A single-slot array that matches bt_save's loop bound; it stays null until tv_open is
     * tapped, and until then nothing is saved.
     */
    private Property[] properties = new Property[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multifunctionsensor);
        ButterKnife.bind(this);
        context = this;
        Initview();
    }

    private void Initview() {
        // Mode 0 shows the remove button for direct use; other modes show the compose and save
        // buttons instead.
        if (usdkUtil.step_type == 0) {
            tvControlSave.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
            btRemove.setVisibility(View.VISIBLE);
        } else {
            tvControlSave.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
            btRemove.setVisibility(View.GONE);
        }
    }


    /**
     * 设备关闭状态
     */
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_air_box_gray);
        tvStatus.setText("已关闭");
        // Together with openState, this makes bt_remove clickable only while the sensor is
        // connected and reports infraredOnOff "1".
        btRemove.setClickable(false);
        btRemove.setBackgroundColor(getResources().getColor(R.color.gray1));
    }

    /**
     * 设备开启状态
     */
    private void openState() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_air_box);
        btRemove.setClickable(true);
        btRemove.setBackgroundResource(R.drawable.blue_button_bg);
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
    protected void onDestroy() {
        // The listener is cleared only here, not on pause, so it keeps firing while the screen is
        // in the background. Each resume registers a new one through initData.
        if (selectdevice != null) {
            selectdevice.setDeviceListener(null);
        }
        super.onDestroy();
    }

    private void initData() {
        deviceAttributes = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        deviceState = usdkUtil.connect_status(this,deviceId);
        isConnected = deviceState.connect;
        // Outside mode 0 only the title is set; no device is held and no listener is registered.
        if (usdkUtil.step_type == 0) {
            if (deviceState.connect) {
                selectdevice = deviceState.selecteduSDKDevice;
                deviceAttributes = deviceState.currentproperties;
                // If the sensor is connected but reports no attributes, the views keep their
                // layout values until the listener fires.
                if (deviceAttributes != null && deviceAttributes.size() != 0) {
                    changeUiStatus(isConnected);
                }
            }else {
                closeState();
            }
            initDeviceListener();
        }
    }

    private void changeUiStatus(boolean isConnected) {
        if (isConnected) {
            // The reported temperature is offset by 20, so a raw "45" displays as 25℃; an empty
            // value leaves the previous text in place.
            String str_tem = usdkUtil.getAttributeValue("temperature", deviceAttributes);
            if (str_tem != "" && str_tem != null && str_tem.length() > 0) {
                int tem = Integer.valueOf(str_tem) - 20;
                tvTemperature.setText(tem + "℃");
            }
            tvHumidity.setText(usdkUtil.getAttributeValue("humidity", deviceAttributes) + "%");
            // infraredOnOff drives both the status text and, through openState or closeState,
            // whether bt_remove is enabled.
            if ("1".equals(usdkUtil.getAttributeValue("infraredOnOff", deviceAttributes))){
                tvStatus.setText("已开启");
                openState();
            }else {
                tvStatus.setText("已关闭");
                closeState();
            }
        }else {
            closeState();
        }
    }

    private void initDeviceListener() {
        if (selectdevice!=null){
            selectdevice.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceAttributeChange(uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {
                    // Values are read from the stored device before selectdevice is replaced by
                    // the callback's instance, and the connection is queried again before the
                    // repaint.
                    List<uSDKDeviceAttribute> newDeviceAtrributes = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(selectdevice);
                    selectdevice = uSDKDevice;
                    deviceAttributes = newDeviceAtrributes;
                    Devicestutas newDeviceState = usdkUtil.connect_status(context, deviceId);
                    isConnected = newDeviceState.connect;
                    changeUiStatus(isConnected);
                }

                @Override
                public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {

                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst uSDKDeviceStatusConst, int i) {
                    // The repaint uses the last stored deviceAttributes, since these events update
                    // neither it nor isConnected.
                    if (uSDKDeviceStatusConst.STATUS_READY == uSDKDeviceStatusConst) {
                        changeUiStatus(true);
                    } else {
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

    @OnClick({R.id.tv_control_save, R.id.tv_open, R.id.bt_remove,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.tv_open:
                // A new Property on every tap means only the latest toggled value reaches bt_save.
                properties[0] = new Property();
                properties[0].setProperty("infraredOnOff");
                // The "=" comparison is added only in trigger mode (step_type 1), which is also
                // the only mode in which bt_save passes the property on.
                if (usdkUtil.step_type == 1) {
                    properties[0].setLop("=");
                }
                // Example: the first tap composes "1" with label "开启,", and the next composes "0"
                // with "关闭,"; the status text shows the composed value.
                if (!openorclose) {
                    openorclose = true;
                    properties[0].setValue("1");
                    trigger_name[0] = "开启" + ",";
                    tvOpen.setText("开启");
                    tvStatus.setText("已开启");
                } else {
                    openorclose = false;
                    properties[0].setValue("0");
                    trigger_name[0] = "关闭" + ",";
                    tvOpen.setText("关闭");
                    tvStatus.setText("已关闭");
                }
                break;
            case R.id.bt_remove:
                if (selectdevice != null) {
                    // On RET_USDK_OK the screen switches to the closed look, which also disables
                    // bt_remove until new device data reports infraredOnOff "1" again.
                    selectdevice.writeAttribute("remove", "1", 5, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst error) {
                            usdkUtil.loadingDialog.dismiss();
                            if (error == uSDKErrorConst.RET_USDK_OK) {
                              closeState();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Only trigger mode (step_type 1) saves here. For example, one tap gives infraredOnOff=1 with
     * the name "开启,". Each save replaces the contents of properties_global.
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
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");//被选取的设备id
            // The trigger object is the same instance on every save; only tri_name and
            // properties_global change between saves.
            if (usdkUtil.step_type == 1){
                usdkUtil.save_TriggerIfttt(this,context,deviceName, selectedDeviceId, trigger, "201c80c70c50031c1108b84fa0067affee50e428d006f7868c53cd039f64b940", tri_name, properties_global);
            }
        }
    }
}
