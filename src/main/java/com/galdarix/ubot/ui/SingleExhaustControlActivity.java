/*
 * Shows one fan-type device's online and power state and lets the user switch its power from the
 * title bar's right icon. onCreate takes the device from the base activity, wires the icon to
 * togglePower and draws the first state with refreshUi. onDeviceChange replaces the held device
 * and redraws. togglePower only sends the command and manages the loading dialog, so the screen
 * changes only through refreshUi, which runs in onCreate and onDeviceChange.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.FanDevice;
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

import java.util.List;

@Deprecated
public class SingleExhaustControlActivity extends BaseDeviceControlActivity implements UpDeviceChangeNotificationCallBack{

    private RoomDeviceInfo roomDeviceInfo7;

    /**
     * Current device snapshot, replaced on each onDeviceChange, so togglePower and refreshUi read
     * the most recently delivered state.
     */
    private FanDevice fanDevice;

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @BindView(R.id.tv_deviceStatus)
    TextView tv_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_exhaustcontrol);
        roomDeviceInfo7 = getRoomDeviceInfo();
        if(roomDeviceInfo7 != null){
            roomDeviceInfo7.getDeviceMac();
        }
        showRightIcon();
        // The cast assumes the base activity's device is a FanDevice; any other type throws
        // ClassCastException here.
        fanDevice = (FanDevice) getDevice();
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePower();
            }
        });

        // Draws the state the device has at creation, so the screen is filled without waiting for
        // onDeviceChange.
        refreshUi();
    }


    /**
     * Sends a power command only while the device is online; an offline device gets a toast and no
     * command. The dialog text follows the current power state: the closing text while on, the
     * opening text while off.
     */
    private void togglePower(){
        if(fanDevice.isOnline()){
            if (fanDevice.isPowerOn()){
                DialogUtil.showLoadingDialog(SingleExhaustControlActivity.this, getString(R.string.device_closeing));
            }else{
                DialogUtil.showLoadingDialog(SingleExhaustControlActivity.this, getString(R.string.device_opening));
            }
            fanDevice.setDevicePower(new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    // The callback dismisses the dialog and only logs success or failure; it does
                    // not redraw.
                    DialogUtil.dismissLoadingDialog();
                    if(upDeviceResult.getError() == UpDeviceError.OK){
                        LogUtil.d("操作成功");
                    }else{
                        LogUtil.d("操作失败");
                    }
                }
            });
        }else{
            ToastUtil.show(SingleExhaustControlActivity.this,"设备不在线");
        }
    }


    @Override
    public void onDeviceChange(UpDevice device) {
        // Cast to FanDevice as in onCreate, then redraw from the new state.
        fanDevice = (FanDevice) device;
        refreshUi();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice device) {

    }


    /**
     * Online gives the active background, with the power icon and the on/off label following
     * isPowerOn. Offline gives the grey background, the off icon and the offline label, whatever
     * the last power value was.
     */
    private void refreshUi(){
        if(fanDevice.isOnline()){
            rlBg.setBackgroundResource(R.drawable.bg_airbg_open);

            setPowerIcon(fanDevice.isPowerOn());
            if(!fanDevice.isPowerOn()){
                tv_status.setText("关闭");
            }else{
                tv_status.setText("开启");
            }
        }else{
            rlBg.setBackgroundResource(R.drawable.bg_gray);
            setPowerIcon(false);
            tv_status.setText("离线");
        }
    }

    /**
     * Chooses the title-bar switch drawable: switch2 when on, the plain switch when off.
     */
    private void setPowerIcon(boolean powerOn){
        if(powerOn){
            setRightIconResource(R.drawable.navi_icon_switch2);
        }else{
            setRightIconResource(R.drawable.navi_icon_switch);
        }
    }
}
