/*
 * Controls a rolling door device: the right title icon toggles power, and tapping the control area
 * opens a picker whose rows are off, on and levels 1 to 7. Row i of statusTexts, operationNames
 * and operationValues describes the same choice, so the three lists must keep the same length and
 * order. refreshStatus redraws the background, icon and label from the device, at create and on
 * every device change.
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
import com.galdarix.ubot.bean.device.RollinDoorDevice;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Deprecated
public class SingleDoorControlActivity extends BaseDeviceControlActivity implements UpDeviceChangeNotificationCallBack {

    //支持的门状态设置
    private ArrayList<String> statusTexts = new ArrayList<>();
    /**
     * Rows 0 and 1 send onOffStatus 0 or 1. Rows 2 to 8 send position 1 to 7, so row r maps to
     * position r minus 1.
     */
    private String[] operationNames = {"onOffStatus", "onOffStatus",
            "position", "position", "position", "position", "position", "position", "position"};
    private String[] operationValues = {"0", "1", "1", "2", "3"
            , "4", "5", "6", "7",};
    private TempPickerView pickerView;
    @BindView(R.id.tv_device_status)
    TextView tv_deviceStatus;
    @BindView(R.id.rl_control)
    RelativeLayout rl_control;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    /**
     * Replaced on each onDeviceChange. The casts assume the base class supplies a
     * RollinDoorDevice.
     */
    private RollinDoorDevice device17;

    private void refreshStatus() {
        if (device17.isOnline()) {
            //1.更新背景设备状态
            rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
            updateSwitchIcon(device17.isPowerOn());
            //2.更新中间设备状态
            if (!device17.isPowerOn()) {
                tv_deviceStatus.setText(statusTexts.get(0));
            } else {
                tv_deviceStatus.setText(statusTexts.get(1));
            }
            //打开位置,判断有没有1-7个等级，有的话就显示等
            if (!TextUtils.isEmpty(device17.getOpenPosition())) {
                try {
                    int position = Integer.parseInt(device17.getOpenPosition());
                    if (position > 0 && position < 8) {
                        tv_deviceStatus.setText(statusTexts.get(position + 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When the device is offline, the label keeps its old text and the switch icon shows
            // off.
            rlBg.setBackgroundResource(R.drawable.bg_gray);
            updateSwitchIcon(false);
        }

    }

    private void initPicker() {
        pickerView = new TempPickerView(this);

        statusTexts.clear();
        statusTexts.add("关");
        statusTexts.add("开");
        statusTexts.add("1级");
        statusTexts.add("2级");
        statusTexts.add("3级");
        statusTexts.add("4级");
        statusTexts.add("5级");
        statusTexts.add("6级");
        statusTexts.add("7级");

        // Only the first wheel is filled, and the picker opens on row 0.
        pickerView.setPicker(statusTexts, null, null, false);
        pickerView.setSelectOptions(0);
        pickerView.setCyclic(false);
        pickerView.setTitle("设定运行模式");
        pickerView.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int options3) {
                showProgressDialog();
                cancelProgressDialogTime(15000);

                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                // Example: row 4 sends position=3, and row 1 sends onOffStatus=1.
                linkedHashMap.put(operationNames[position], operationValues[position]);

                device17.execDeviceOperationOneParams(linkedHashMap, null, false, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        cancelProgressDialog();

                        // The label follows the selection only when the operation succeeded; the
                        // bounds check guards the index.
                        if (result.getError() == UpDeviceError.OK && position > -1 && position < statusTexts.size()) {
                            tv_deviceStatus.setText(statusTexts.get(position));
                        }
                    }
                });
            }
        });

    }

    private void togglePower() {
        if (device17.isOnline()) {
            // The loading text is chosen from the power state before the toggle is sent.
            if (device17.isPowerOn()) {
                DialogUtil.showLoadingDialog(this, getString(R.string.device_closeing));
            } else {
                DialogUtil.showLoadingDialog(this, getString(R.string.device_opening));
            }

            device17.setDevicePower(new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult result) {
                    DialogUtil.dismissLoadingDialog();
                    // The outcome is only logged. The icon is redrawn only by refreshStatus, which
                    // runs on onDeviceChange.
                    if (result.getError() == UpDeviceError.OK) {
                        LogUtil.d("操作成功");
                    } else {
                        LogUtil.d("操作失败");
                    }
                }
            });
        } else {
            ToastUtil.show(this, "设备不在线");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_doorcontrol);

        //右侧开关按钮
        showRightIcon();
        device17 = (RollinDoorDevice) getDevice();
        setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePower();
            }
        });


        //初始化PickerView
        initPicker();


        // Runs after initPicker because it reads labels from statusTexts, which is empty until
        // initPicker fills it.
        refreshStatus();
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        device17 = (RollinDoorDevice) device;

        refreshStatus();
    }

    @OnClick(R.id.rl_control)
    public void onViewClick(View view) {
        if (view.getId() == R.id.rl_control) {
            //显示选择框
            if (device17.isOnline()) {
                pickerView.show();
            } else {
                ToastUtil.showLong(this, "设备离线，无法控制");
            }
        }
    }

    private void updateSwitchIcon(boolean isPowerOn) {
        //更新右侧开关按钮
        if (isPowerOn) {
            setRightIconResource(R.drawable.navi_icon_switch2);
        } else {
            setRightIconResource(R.drawable.navi_icon_switch);
        }
    }

    /**
     * Alarms are not shown on this screen.
     */
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }


}
