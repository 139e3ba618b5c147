/*
 * Shows one window-pushing device's power and opening level, and sends one command chosen from a
 * ten-row picker. onCreate fetches the device, fills statusLabels and the picker, then calls
 * refreshStatus. onDeviceChange stores each updated device and refreshes again, unless
 * UsdkUtil.blockRefreshFlag is nonzero. statusLabels, operationKeys and operationValues line up by
 * index: picker row i sends operationKeys[i] set to operationValues[i], and refreshStatus reads
 * labels by the same indexes. A click on the control view opens the picker only while the device
 * is online.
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
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.WindowPushDevice;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 已废弃
 */
@Deprecated
public class SingleWindowPushingActivity extends BaseDeviceControlActivity {

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_device_status)
    TextView deviceStatus;
    @BindView(R.id.tv_deviceStatus)
    TextView tv_status;
    private ArrayList<String> statusLabels = new ArrayList<>();
    private TempPickerView pickerView;
    private WindowPushDevice device18;
    /**
     * Matches statusLabels by index. Rows 0 and 1 turn power off and on, row 2 pauses, and rows 3
     * to 9 set the opening position.
     */
    private String[] operationKeys = new String[]{"onOffStatus", "onOffStatus", "pause",
            "openPosition", "openPosition", "openPosition", "openPosition", "openPosition", "openPosition", "openPosition"};
    /**
     * Holds the value sent with the key at the same index. For example, row 5 sends openPosition
     * with value 3, which matches the level 3 label.
     */
    private String[] operationValues = new String[]{ "0", "1", "1","1","2","3","4","5","6","7"};

    /**
     * When online, the big label first shows power off or on. An opening position from 1 to 7 then
     * replaces it with the label at index position plus 2, while the small label keeps the power
     * text. When offline, both labels show offline text on a gray background.
     */
    private void refreshStatus() {
        if (device18.isOnline()) {
            if (!device18.isPowerOn()){
                deviceStatus.setText(statusLabels.get(0));
                tv_status.setText("关闭");
            }else {
                deviceStatus.setText(statusLabels.get(1));
                tv_status.setText("开启");
            }
            if (!TextUtils.isEmpty(device18.getOpenPosition())) {
                int status = 0;
                try {
                    status = Integer.parseInt(device18.getOpenPosition());
                    // Positions outside 1 to 7, including 0, keep the power label; position 4 maps
                    // to index 6, the level 4 label. A non-numeric value throws
                    // NumberFormatException, which is caught, so the power label stays.
                    if (status >0&&status<8) {
                        deviceStatus.setText(statusLabels.get(status+2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        } else {
            rlBg.setBackgroundResource(R.drawable.bg_gray);
            deviceStatus.setText("设备离线");
            tv_status.setText("离线");
        }
    }


    /**
     * 初始化操作选择器
     */
    private void setupPicker() {
        pickerView = new TempPickerView(this);
        statusLabels.clear();
        statusLabels.add("关");
        statusLabels.add("开");
        statusLabels.add("暂停");
        statusLabels.add("开启程度1级");
        statusLabels.add("开启程度2级");
        statusLabels.add("开启程度3级");
        statusLabels.add("开启程度4级");
        statusLabels.add("开启程度5级");
        statusLabels.add("开启程度6级");
        statusLabels.add("开启程度7级");

        pickerView.setPicker(statusLabels, null, null, false);
        pickerView.setSelectOptions(0);
        pickerView.setCyclic(false);
        pickerView.setTitle("操作选择");
        pickerView.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                showProgressDialog();
                cancelProgressDialogTime(15000);
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put(operationKeys[options1], operationValues[options1]);
                LogUtil.d("发送命令"+operationKeys[options1]+" "+operationValues[options1]+" ,位置"+options1);
                // The result is not inspected: the dialog is dismissed on success and failure
                // alike. The new state appears only when onDeviceChange refreshes.
                device18.execDeviceOperationOneParams(map, null, false, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        cancelProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        BaseApplication.getInstance();
        // While the flag is nonzero, the update is dropped and device18 keeps the earlier device
        // object.
        if (UsdkUtil.blockRefreshFlag != 0) {
            return;
        }
        device18 = (WindowPushDevice) upDevice;
        refreshStatus();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_windowpushing);
        getRoomDeviceInfo();
        hideRightTextAndIcon();
        device18 = (WindowPushDevice) getDevice();

        // setupPicker must run first, because refreshStatus reads statusLabels by index and would
        // throw on an empty list.
        setupPicker();
        refreshStatus();
    }

    @OnClick({R.id.device_control})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.device_control:
                if (device18.isOnline()) {
                    pickerView.show();
                } else {
                    ToastUtil.show(this, "设备离线，无法控制");
                }
                break;
        }
    }
}
