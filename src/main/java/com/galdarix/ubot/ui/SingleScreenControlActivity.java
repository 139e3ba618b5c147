/*
 * Controls a projection screen: power from the title-bar icon, plus a nine-entry picker, opened
 * from rl_control, that sends either an on/off value or a position level from 1 to 7.
 * statusLabels, paramNames and paramValues share indices, so picker index i sends
 * paramNames[i]=paramValues[i] and shows statusLabels[i]. onCreate must build the picker, which
 * fills statusLabels, before refreshUi, because refreshUi reads labels by index. onDeviceChange
 * replaces the device and redraws.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.ProjectionScreenDevice;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Deprecated
public class SingleScreenControlActivity extends BaseDeviceControlActivity implements UpDeviceChangeNotificationCallBack{

    /**
     * Read from the "room_device_info" extra of the launching intent, not from the base activity.
     */
    private RoomDeviceInfo roomDeviceInfo9;

    private ProjectionScreenDevice projectionScreenDevice;

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @BindView(R.id.rl_control)
    RelativeLayout rl_control;

    @BindView(R.id.tv_device_status)
    TextView tv_deviceStatus;


    /**
     * Built once in showModePicker and reused on every click of rl_control.
     */
    private TempPickerView pickerView;
    /**
     * Filled only by showModePicker and empty until then; holds nine labels whose order matches
     * the two arrays below.
     */
    private ArrayList<String> statusLabels = new ArrayList<>();
    /**
     * Index-aligned with paramValues and statusLabels: indices 0 and 1 set onOffStatus, and
     * indices 2 to 8 set position.
     */
    private String [] paramNames = {"onOffStatus","onOffStatus","position","position","position","position","position","position","position"};
    /**
     * Index 0 sends "0" and index 1 sends "1"; indices 2 to 8 send positions "1" to "7", so for
     * positions the index is position + 1.
     */
    private String [] paramValues = {"0","1","1","2","3","4","5","6","7"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_screencontrol);
        roomDeviceInfo9 = (RoomDeviceInfo) getIntent().getExtras().get("room_device_info");
        if(roomDeviceInfo9 != null){
            roomDeviceInfo9.getDeviceMac();
        }
        showRightIcon();
        // The cast assumes the base activity's device is a ProjectionScreenDevice.
        projectionScreenDevice = (ProjectionScreenDevice) getDevice();
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePower();
            }
        });

        //初始化弹窗层
        showModePicker();

        // Must come after showModePicker: statusLabels is empty before it, and get(0) or get(1) in
        // refreshUi would throw IndexOutOfBoundsException.
        refreshUi();
    }


    /**
     * Online gives the active background, the power icon from isPowerOn and the on/off label,
     * which a valid position label then overrides. Offline gives the grey background and the off
     * icon, and the status text keeps whatever it last showed.
     */
    private void refreshUi(){
        if(projectionScreenDevice.isOnline()){
            rlBg.setBackgroundResource(R.drawable.bg_airbg_open);

            setPowerIcon(projectionScreenDevice.isPowerOn());
            if(!projectionScreenDevice.isPowerOn()){
                tv_deviceStatus.setText(statusLabels.get(0));
            }else{
                tv_deviceStatus.setText(statusLabels.get(1));
            }

            // The position label wins over the on/off label. For example, open position "3" gives
            // index 3 + 1 = 4, the label "3级". Values outside 1..7 keep the on/off label. A
            // non-numeric string throws NumberFormatException, which is caught and printed, and
            // also keeps that label.
            if(!TextUtils.isEmpty(projectionScreenDevice.getOpenPosition())){
                try{
                    int positionStatus = Integer.parseInt(projectionScreenDevice.getOpenPosition());
                    if(positionStatus>0&&positionStatus<8) {
                        tv_deviceStatus.setText(statusLabels.get(positionStatus+1));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else{
            rlBg.setBackgroundResource(R.drawable.bg_gray);
            setPowerIcon(false);
        }
    }

    /**
     * Only builds and configures the picker; onViewClick shows it.
     */
    private void showModePicker(){
        pickerView = new TempPickerView(this);
        statusLabels.clear();
        statusLabels.add("关");
        statusLabels.add("开");
        statusLabels.add("1级");
        statusLabels.add("2级");
        statusLabels.add("3级");
        statusLabels.add("4级");
        statusLabels.add("5级");
        statusLabels.add("6级");
        statusLabels.add("7级");
        pickerView.setPicker(statusLabels,null,null,false);
        // The wheel always starts at index 0, not at the device's current state.
        pickerView.setSelectOptions(0);
        pickerView.setCyclic(false);
        pickerView.setTitle("设定运行模式");
        pickerView.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Shows progress and passes 15000 ms to cancelProgressDialogTime; the result
                // callback below also cancels it.
                showProgressDialog();
                cancelProgressDialogTime(15000);
                // A one-entry map, so each pick sends a single parameter; option 5, for example,
                // sends position="4".
                LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();
                cmdMap.put(paramNames[options1], paramValues[options1]);
                projectionScreenDevice.execDeviceOperationOneParams(cmdMap, null, false, new UpExecOperationResultCallBack() {
                            @Override
                            public void onResult(UpDeviceResult upDeviceResult) {
                                cancelProgressDialog();
                                // The label follows the chosen index whatever the result's error;
                                // the range check keeps get inside statusLabels.
                                if(options1 > -1 && options1 < statusLabels.size()){
                                    tv_deviceStatus.setText(statusLabels.get(options1));
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * Runs only for an online device; offline gives a toast. The dialog text comes from the
     * current power state, and the callback dismisses the dialog and logs the outcome without
     * redrawing.
     */
    private void togglePower(){
        if(projectionScreenDevice.isOnline()){
            if (projectionScreenDevice.isPowerOn()){
                DialogUtil.showLoadingDialog(SingleScreenControlActivity.this, getString(R.string.device_closeing));
            }else{
                DialogUtil.showLoadingDialog(SingleScreenControlActivity.this, getString(R.string.device_opening));
            }
            projectionScreenDevice.setDevicePower(new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    DialogUtil.dismissLoadingDialog();
                    if(upDeviceResult.getError() == UpDeviceError.OK){
                        LogUtil.d("操作成功");
                    }else{
                        LogUtil.d("操作失败");
                    }
                }
            });
        }else{
            ToastUtil.show(SingleScreenControlActivity.this,"设备不在线");
        }
    }


    @Override
    public void onDeviceChange(UpDevice device) {
        projectionScreenDevice = (ProjectionScreenDevice) device;
        refreshUi();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice device) {

    }



    private void setPowerIcon(boolean powerOn){
        if(powerOn){
            setRightIconResource(R.drawable.navi_icon_switch2);
        }else{
            setRightIconResource(R.drawable.navi_icon_switch);
        }
    }

    /**
     * Opens the picker only for an online device; an offline one gets a toast and nothing is sent.
     */
    @OnClick({R.id.rl_control})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.rl_control:
                if(projectionScreenDevice.isOnline()){
                    pickerView.show();
                }else{
                    ToastUtil.show(this,"设备离线，无法控制");
                }
                break;
        }
    }
}
