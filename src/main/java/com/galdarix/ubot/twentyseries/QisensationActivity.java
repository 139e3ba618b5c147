/*
 * Shows one device's on/off state and, depending on the static UsdkUtil.step_type, either follows
 * the live device (0) or lets the user pick an on/off condition to save (other values). onCreate
 * binds the views and sets which controls are visible. onResume reads the device id and name from
 * the launching Intent and queries connect_status. In step 0 it also takes the device and its
 * attributes and registers a listener that redraws through changeUiStatus; onDestroy clears that
 * listener. Otherwise the tv_open toggle fills a one-slot property array, and tv_control_save
 * turns it into a trigger through usdkUtil.save_TriggerIfttt.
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

public class QisensationActivity extends Activity{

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
    private Devicestutas deviceState;
    /**
     * Shared helper taken from the application object when the activity is constructed; used for
     * status queries, attribute lookups and saving triggers.
     */
    private UsdkUtil usdkUtil= BaseApplication.getUsdkUtil();
    private List<uSDKDeviceAttribute> deviceAttributes;
    /**
     * True when the last chosen or observed state is on; tv_open flips it, and changeUiStatus
     * resets it from the device's onOffStatus.
     */
    private boolean openorclose=false;
    private Trigger trigger=new Trigger();
    private List<Property> properties_global=new ArrayList<>();
    /**
     * Label text for each property slot, joined by bt_save into the trigger name; it starts empty
     * so nothing is added before the first toggle.
     */
    private String[] trigger_name={""};
    /**
     * Single condition slot filled by tv_open; it stays null until the first tap, in which case
     * bt_save saves nothing.
     */
    private Property[] properties=new Property[1];
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qisensation);
        ButterKnife.bind(this);
        context =this;
        Initview();
    }

    private void Initview() {
        // Step 0 shows only the remove button; any other value shows the toggle and save controls
        // and hides remove.
        if(UsdkUtil.step_type ==0){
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
                // A new Property replaces the old one on each tap, so only the last toggle is
                // kept.
                properties[0] = new Property();
                properties[0].setProperty("onOffStatus");
                // The "=" operator is only set when building a condition in step 1.
                if(UsdkUtil.step_type ==1){
                    properties[0].setLop("=");
                }
                // Example: with openorclose false a tap stores value "1" and the on labels and
                // sets the flag true; the next tap stores "0" and the off labels.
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
                    // Writes "remove" = "1" to the device; the loading dialog is dismissed
                    // whatever the result, and the greyed-out state is drawn only on RET_USDK_OK.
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
        // Emptied on every save so earlier saves do not add duplicate properties.
        properties_global.clear();
        // Bound 1 matches the one-slot arrays; e.g. after one tap to on, properties_global holds
        // one Property with value "1" and tri_name is the on label with its trailing comma.
        for(int i=0;i<1;i++){
            if(properties[i]!=null&&properties[i].getProperty()!=null){
                bl_property_num=true;
                properties_global.add(properties[i]);
            }
            if(trigger_name[i]!=""){
                tri_name=tri_name+trigger_name[i];
            }
        }
        // Nothing is saved until a property has been chosen; the device id is read again from the
        // Intent.
        if(bl_property_num){
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
            if(UsdkUtil.step_type ==1){
                // Passes the name, the id, the Trigger field as constructed, a fixed identifier
                // string, the joined label and the collected properties.
                usdkUtil.save_TriggerIfttt(QisensationActivity.this,context,deviceName,selectedDeviceId,trigger,"201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240",tri_name,properties_global);
            }
        }

    }

    /**
     * Greys the background and icon, shows the off text and disables the remove button.
     */
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_air_box_gray);
        tvStatus.setText("已关闭");
        btRemove.setClickable(false);
        btRemove.setBackgroundColor(getResources().getColor(R.color.gray1));
    }

    /**
     * Does not set the status text; each caller writes it first.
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
        // Runs on every resume, so returning to the screen re-reads the Intent and connection
        // state and, in step 0, registers the listener again.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so the SDK stops calling into this finished activity.
        if (device != null) {
            device.setDeviceListener(null);
        }
        super.onDestroy();
    }

    private void initData() {
        deviceAttributes = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        deviceState = usdkUtil.connect_status(QisensationActivity.this,deviceId);
        isConnected = deviceState.connect;
        if(UsdkUtil.step_type ==0) {
            if(deviceState.connect){
                device = deviceState.selecteduSDKDevice;
                deviceAttributes = deviceState.currentproperties;
                LogUtil.e("openButton", "onCallback: ok" + deviceAttributes);
                // The on/off display is only drawn when attributes were returned; with none, the
                // layout keeps its current look.
                if(deviceAttributes != null && deviceAttributes.size() != 0){
                    changeUiStatus(isConnected);
                }
            }else{
                closeState();
            }
            // initDeviceListener skips registration while device is still null.
            initDeviceListener();
        }

    }

    private void changeUiStatus(boolean isConnected) {
        if(isConnected) {
            // Only the value "1" counts as on; any other value, including null, draws the off
            // state.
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
                    // Refreshes attributes by asking the helper for the held device instead of
                    // using list, then stores the reported device and re-queries the connection
                    // state.
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    device = uSDKDevice;
                    deviceAttributes = deviceProperties;
                    Devicestutas deviceState = usdkUtil.connect_status(context,deviceId);
                    isConnected = deviceState.connect;
                    changeUiStatus(isConnected);
                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst uSDKDeviceStatusConst, int i) {
                    // STATUS_READY is drawn as connected; every other status draws the closed
                    // state.
                    if(uSDKDeviceStatusConst.STATUS_READY == uSDKDeviceStatusConst){
                        changeUiStatus(true);
                    }else{
                        changeUiStatus(false);
                    }
                }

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
