/*
 * Base screen for Bluetooth lock control pages that wraps each subclass layout in a device title
 * bar. onCreate reads the RoomDeviceInfo extra, builds the title bar and finishes at once if the
 * info or its MAC is missing. setContentView then nests the subclass layout inside that bar. The
 * second right icon opens DevicesManagerActivity with request code 502, and onActivityResult
 * checks the same code to take back an edited RoomDeviceInfo and rebuild the title.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BLELockProtocol;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

public abstract class BaseBLEDeviceControlActivity extends BaseActivity implements
        UpDeviceChangeNotificationCallBack {
    private View contentView;
    private View titleBarMain;
    private TextView titleText;
    private View titleBarView;
    private ImageView rightIcon2;
    private LinearLayout deviceControlLayout;
    private RoomDeviceInfo deviceInfo;
    private ImageView leftIcon;
    /**
     * Sent as the "lockNum" extra to the device manager screen. It is public so other code can set
     * it, and it stays empty otherwise.
     */
    public String lockNum = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 502) {
            if (intent == null) {
                return;
            } else {
                // Only a result carrying "room_device_info" replaces deviceInfo. A null intent, or
                // one without that extra, leaves the title unchanged.
                if (intent.hasExtra("room_device_info")) {
                    Bundle b = intent.getExtras();
                    this.deviceInfo = (RoomDeviceInfo) b.getSerializable("room_device_info");
                    String floorName = this.deviceInfo.getFloorName();

                    // The floor prefix is dropped when it is empty or equals "平层", and the parts
                    // are joined without separators: floor "2F", room "Hall", device "Lock" gives
                    // "2FHallLock".
                    String title = (TextUtils.isEmpty(floorName) || "平层".equals(floorName) ? ""
                            : floorName) + this.deviceInfo.getRoomName() + this.deviceInfo.getDeviceName();

                    this.titleText.setText(title);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title bar is inflated before super.onCreate, so deviceControlLayout already exists
        // when a subclass calls setContentView after its own super.onCreate.
        titleBarView = View.inflate(this, R.layout.title_device_control, null);
        RelativeLayout mTitleBarTitle = (RelativeLayout) titleBarView.findViewById(R.id.title_bar_title);
        TextView tv_name = (TextView) titleBarView.findViewById(R.id.tv_name);
        Intent intent = getIntent();
        this.deviceInfo = (RoomDeviceInfo) intent.getSerializableExtra("room_device_info");
        deviceControlLayout = (LinearLayout) titleBarView.findViewById(R.id.title_device_control);
        titleBarMain = titleBarView.findViewById(R.id.title_bar_main);
        if (this.deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceMac())) {
            // super.onCreate still runs on this early exit, because Android throws if an
            // activity's onCreate returns without calling through to super.
            super.onCreate(savedInstanceState);
            finish();
            LogUtil.d("缺少关键值RoomDeviceInfo");
            return;
        }
        titleText = (TextView) titleBarView.findViewById(R.id.title_bar_title_text);
        titleText.setText(deviceInfo.getDeviceNameWithRoomName());
        TextView titleRightTv = (TextView) titleBarView.findViewById(R.id.title_bar_right_tv);
        rightIcon2 = (ImageView) deviceControlLayout.findViewById(R.id.title_bar_right_icon2);
        ImageView rightIcon = (ImageView) deviceControlLayout.findViewById(R.id.title_bar_right_icon);
        leftIcon = (ImageView) deviceControlLayout.findViewById(R.id.title_bar_left_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (deviceInfo != null) {
            rightIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both version fields are overwritten with the protocol's current ackCode
                    // before deviceInfo is sent to the manager screen.
                    deviceInfo.setDeviceSoftwareVersion(BLELockProtocol.getInstance().ackCode);
                    deviceInfo.setDeviceHardwareVersion(BLELockProtocol.getInstance().ackCode);

                    Intent intent = new Intent(BaseBLEDeviceControlActivity.this, DevicesManagerActivity.class);
                    intent.putExtra("sort", 0);
                    intent.putExtra("mac", deviceInfo.getDeviceMac());
                    intent.putExtra("typeId", deviceInfo.getDeviceTypeid());
                    intent.putExtra("name", deviceInfo.getDeviceName());
                    intent.putExtra("from", 1);
                    intent.putExtra("lockNum", lockNum);
                    if (deviceInfo.getDeviceModel() != null) {
                        intent.putExtra("model", deviceInfo.getDeviceModel());
                    }
                    intent.putExtra("room_device_info", deviceInfo);
                    intent.putExtra("activity_name", BaseBLEDeviceControlActivity.this.getClass().getSimpleName());
                    // 502 is the request code that onActivityResult checks for the updated
                    // RoomDeviceInfo.
                    startActivityForResult(intent, 502);
                }
            });
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(@LayoutRes int resId) {
        // The subclass layout is inflated with deviceControlLayout as parent only for its layout
        // params, then added at full size. The whole title bar view, not the subclass layout,
        // becomes the window content.
        this.contentView = LayoutInflater.from(this).inflate(resId, deviceControlLayout, false);
        deviceControlLayout.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setTitleTopMargin(titleBarMain);
        super.setContentView(titleBarView);
    }
}
