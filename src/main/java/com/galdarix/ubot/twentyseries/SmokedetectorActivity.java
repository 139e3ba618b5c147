/*
 * Drives a single device screen with an on/off display that works in two ways chosen by the static
 * UsdkUtil.step_type. With step 0 it loads the live device in onResume, shows its onOffStatus and
 * offers a remove command, redrawing whenever the registered listener reports a change. With other
 * values it hides remove and lets the user toggle a single onOffStatus condition, which bt_save
 * sends to usdkUtil.save_TriggerIfttt in step 1. The device reference is shared between onResume,
 * the listener and onDestroy, which unregisters it.
 */
package com.galdarix.ubot.twentyseries;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * 智能烟雾探测器
 */
public class SmokedetectorActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_control_save)
    TextView tvControlSave;
    @BindView(R.id.bt_remove)
    Button btRemove;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private  Context context;
    private String deviceName;
    private  boolean isConnected;
    private uSDKDevice device;
    private UsdkUtil usdkUtil= BaseApplication.getUsdkUtil();
    private List<uSDKDeviceAttribute> deviceAttributes;
    /**
     * Mirrors the on/off state: set by the device reading in changeUiStatus and flipped by each
     * tv_open tap, which decides whether the next tap chooses "1" or "0".
     */
    private boolean openorclose=false;
    private Trigger trigger=new Trigger();
    private List<Property> properties_global=new ArrayList<>();
    /**
     * One label per property slot; bt_save appends each non-empty entry to form the trigger name.
     */
    private String[] trigger_name={""};
    /**
     * Holds the one chosen condition; null until tv_open has been tapped.
     */
    private Property[] properties=new Property[1];
    private String deviceId;
    private Devicestutas deviceState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smokedetector);
        ButterKnife.bind(this);
        context =this;
        Initview();
    }

    private void Initview() {
        // Any step_type other than 0 shows the condition controls, although bt_save only submits
        // in step 1.
        if( UsdkUtil.step_type ==0){
            tvControlSave.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
            btRemove.setVisibility(View.VISIBLE);
        }else{
            tvControlSave.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
            btRemove.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_control_save, R.id.tv_open,R.id.bt_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.tv_open:
                // Each tap builds a fresh Property for onOffStatus, overwriting the previous
                // choice.
                properties[0] = new Property();
                properties[0].setProperty("onOffStatus");
                // Only step 1 records the "=" comparison.
                if( UsdkUtil.step_type ==1){
                    properties[0].setLop("=");
                }
                // Example: from openorclose true a tap sets value "0", the off labels and flag
                // false.
                if (!openorclose) {
                    openorclose=true;
                    properties[0].setValue("1");
                    trigger_name[0]="开启,";
                    tvOpen.setText("开启");
                    tvStatus.setText("已开启");
                }else{
                    openorclose=false;
                    properties[0].setValue("0");
                    trigger_name[0]= "关闭,";
                    tvOpen.setText("关闭");
                    tvStatus.setText("已关闭");
                }
                break;
            case R.id.bt_remove:
                if (device!=null){
                    // Sends the "remove" attribute with value "1"; on RET_USDK_OK the screen
                    // switches to the closed look, and the loading dialog is dismissed in every
                    // case.
                    device.writeAttribute("remove", "1", 5, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst uSDKErrorConst) {
                            usdkUtil.loadingDialog.dismiss();
                            if (uSDKErrorConst== uSDKErrorConst.RET_USDK_OK){
                                closeState();
                            }
                        }
                    });
                }
                break;
        }
    }
    public void bt_save(){
        boolean bl_property_num = false;
        String tri_name="";
        // A new list each save keeps earlier selections out.
        properties_global=new ArrayList<>();
        // Runs once for the single slot; a null slot or unset property leaves bl_property_num
        // false and nothing is saved.
        for(int i=0;i<1;i++){
            if(properties[i]!=null&&properties[i].getProperty()!=null){
                bl_property_num=true;
                properties_global.add(properties[i]);
            }
            // Empty labels are skipped; e.g. after one on tap tri_name is the on label followed by
            // a comma.
            if(trigger_name[i]!=""){
                tri_name=tri_name+trigger_name[i];
            }
        }
        if(bl_property_num){
            // Re-reads the device id from the Intent rather than the deviceId field.
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
            if( UsdkUtil.step_type ==1){
                // Hands the activity, context, name, id, the unmodified Trigger field, a fixed
                // identifier string, joined label and properties to the helper.
                usdkUtil.save_TriggerIfttt(SmokedetectorActivity.this,context,deviceName,selectedDeviceId,trigger,"201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140",tri_name,properties_global);
            }
        }

    }

    /**
     * Shared off look used by disconnection, the off reading and a successful remove; it also
     * disables the remove button.
     */
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_air_box_gray);
        tvStatus.setText("已关闭");
        btRemove.setClickable(false);
        btRemove.setBackgroundColor(getResources().getColor(R.color.gray1));
    }

    /**
     * Leaves the status text to the caller.
     */
    private void openState() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_air_box);
        btRemove.setClickable(true);
        btRemove.setBackgroundResource(R.drawable.blue_button_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, so status and listener are refreshed after returning from
        // another screen.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener before the activity goes away.
        if (device!=null){
            device.setDeviceListener(null);
        }
        super.onDestroy();
    }

    private void initData() {
        deviceAttributes = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        deviceState = usdkUtil.connect_status(SmokedetectorActivity.this,deviceId);
        isConnected = deviceState.connect;

        // Only step 0 loads the live device; other values just show the title.
        if( UsdkUtil.step_type ==0) {
            if(deviceState.connect){
                device = deviceState.selecteduSDKDevice;
                deviceAttributes = deviceState.currentproperties;
                LogUtil.e("openButton", "onCallback: ok" + deviceAttributes);
                // Skips drawing when the device returned no attributes.
                if(deviceAttributes != null && deviceAttributes.size() != 0){
                    changeUiStatus(isConnected);
                }
            }else{
                closeState();
            }
            // Registration depends on device being non-null, so a disconnected first load
            // registers nothing.
            initDeviceListener();
        }
    }

    private void changeUiStatus(boolean isConnected) {
        if(isConnected) {
            // onOffStatus "1" draws the on state; anything else, including a missing value, draws
            // off.
            if ("1".equals(usdkUtil.getAttributeValue("onOffStatus", deviceAttributes))) {
                tvStatus.setText("已开启");
                openorclose = true;
                openState();
            } else {
                openorclose = false;
                tvStatus.setText("已关闭");
                closeState();
            }
        }else{
            closeState();
        }
    }
    private void initDeviceListener() {
        if (device!=null){
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceAttributeChange(final uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {
                    // Queries fresh attribute values for the held device, ignoring the list passed
                    // in, then updates device and the connection flag before redrawing.
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    device = uSDKDevice;
                    deviceAttributes = deviceProperties;
                    Devicestutas deviceState = usdkUtil.connect_status(context,deviceId);
                    isConnected = deviceState.connect;
                    changeUiStatus(isConnected);
                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst uSDKDeviceStatusConst, int i) {
                    // Only STATUS_READY is treated as connected.
                    if(uSDKDeviceStatusConst.STATUS_READY == uSDKDeviceStatusConst){
                        changeUiStatus(true);
                    }else{
                        changeUiStatus(false);
                    }
                }

                // Alarm, base-info and sub-device events leave the screen unchanged.
                @Override
                public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {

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
}
