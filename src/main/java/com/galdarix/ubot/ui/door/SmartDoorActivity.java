/*
 * Shows a smart door lock's state, meaning door and lock position, power source and battery level,
 * and inner lock, and links to user, card and log screens. onCreate sets up the title and caches
 * the device. onResume and every non-null onDeviceChange redraw through refreshStatus, which reads
 * all values from the cached SmartDoorDevice. A click on any of the six menu views opens one of
 * three screens with a copy of the launching intent.
 */
package com.galdarix.ubot.ui.door;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SmartDoorActivity extends BaseDeviceControlActivity {
    /**
     * Replaced by every non-null update. refreshStatus reads it without a null check, so it must
     * be set before onResume runs.
     */
    private SmartDoorDevice smartDoorDevice;

    @BindView(R.id.iv_door_status)
    ImageView ivDoorStatus;
    @BindView(R.id.tv_door_status)
    TextView tvDoorStatus;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_battery_unit)
    TextView tvBatteryUnit;
    @BindView(R.id.iv_inner_lock)
    ImageView ivInnerLock;
    @BindView(R.id.tv_inner_lock)
    TextView tvInnerLock;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.iv_log)
    ImageView ivLog;
    @BindView(R.id.tv_log)
    TextView tvLog;
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;


    /**
     * Online: hides the offline overlay and maps device status to images and text. Offline: shows
     * the overlay, a dedicated door image and "--" in the text fields.
     */
    private void refreshStatus() {
        if (smartDoorDevice.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
            tvBatteryUnit.setVisibility(View.VISIBLE);
            // The four branches cover every pair of door magnet and door lock flags; for example,
            // both true selects img_door_open_unlock.
            if (smartDoorDevice.getDoorMagnetStatus() && smartDoorDevice.getDoorLockStatus()) {
                ivDoorStatus.setImageResource(R.drawable.img_door_open_unlock);
                tvDoorStatus.setText("未关门，未上锁");
            } else if (smartDoorDevice.getDoorMagnetStatus() && !smartDoorDevice.getDoorLockStatus()) {
                ivDoorStatus.setImageResource(R.drawable.img_door_open_lock);
                tvDoorStatus.setText("未关门，已上锁");
            } else if (!smartDoorDevice.getDoorMagnetStatus() && smartDoorDevice.getDoorLockStatus()) {
                ivDoorStatus.setImageResource(R.drawable.img_door_close_unlock);
                tvDoorStatus.setText("已关门，未上锁");
            } else if (!smartDoorDevice.getDoorMagnetStatus() && !smartDoorDevice.getDoorLockStatus()) {
                ivDoorStatus.setImageResource(R.drawable.img_door_close_lock);
                tvDoorStatus.setText("已关门，已上锁");
            }
            int mode = smartDoorDevice.getPowerSupplyMode();
            int battery = smartDoorDevice.getBattery();
            // Mode 1 uses icon_battery_1 whatever the level. Mode 2 uses icon_battery_3 below 100
            // and icon_battery_2 at exactly 100. Any other mode, or mode 2 above 100, leaves the
            // icon as last set.
            if (mode == 1) {
                ivBattery.setImageResource(R.drawable.icon_battery_1);
            } else {
                if (mode == 2 && battery < 100) {
                    ivBattery.setImageResource(R.drawable.icon_battery_3);
                } else if (mode == 2 && battery == 100) {
                    ivBattery.setImageResource(R.drawable.icon_battery_2);
                }
            }
            // Concatenating with an empty string turns the int into text, so 85 shows as "85",
            // next to the separate unit view.
            tvBattery.setText(battery + "");
            if (smartDoorDevice.getInnerLockStatus()) {
                ivInnerLock.setImageResource(R.drawable.icon_door_lock);
                tvInnerLock.setText("已反锁");
            } else {
                ivInnerLock.setImageResource(R.drawable.icon_door_unlock);
                tvInnerLock.setText("未反锁");
            }
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
            ivDoorStatus.setImageResource(R.drawable.img_door_offline);
            tvBattery.setText("--");
            tvDoorStatus.setText("--");
            tvInnerLock.setText("--");
            // INVISIBLE rather than GONE keeps the unit's space in the layout, so neighbouring
            // views keep their positions while "--" is shown.
            tvBatteryUnit.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * There is no refresh here; the first draw comes from onResume, which runs after onCreate has
     * set smartDoorDevice.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door);
        ButterKnife.bind(this);
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.VISIBLE);
        setNameText(getRoomDeviceInfo().getDeviceNameWithRoomName());

        smartDoorDevice = (SmartDoorDevice) getDevice();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            smartDoorDevice = (SmartDoorDevice) upDevice;
            refreshStatus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshStatus();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * Copies the launching intent, so its extras pass on to the next screen. Only the log screen
     * gets "deviceId", filled from the device MAC. Icon and label lead to the same screen.
     */
    @OnClick({R.id.iv_user, R.id.tv_user, R.id.iv_card, R.id.tv_card, R.id.iv_log, R.id.tv_log})
    public void onViewClicked(View view) {
        Intent intent = new Intent(getIntent());
        switch (view.getId()) {
            case R.id.iv_user://用户管理
            case R.id.tv_user:
                intent.setClass(this, SmartDoorUserListActivity.class);
                break;
            case R.id.iv_card://门卡管理
            case R.id.tv_card:
                intent.setClass(this, SmartDoorCardListActivity.class);
                break;
            case R.id.iv_log://门锁日志
            case R.id.tv_log:
                intent.setClass(this, SmartDoorLogListActivity.class);
                intent.putExtra("deviceId",smartDoorDevice.getMac());
                break;
        }
        // All six ids bound to onViewClicked have a case, so the intent always has a target class
        // before it starts.
        startActivity(intent);
    }

}
