/*
 * Base activity for light control panels that wraps each subclass layout inside a shared title
 * view, looks up the device named by the RoomDeviceInfo extra, and subscribes itself to that
 * device's change notifications until onDestroy. onCreate builds the title view and its container
 * before calling super.onCreate, and the overridden setContentView places the subclass layout into
 * that container, so subclasses must call setContentView only after this onCreate. The settings
 * icon opens DevicesManagerActivity with request code 502, and onActivityResult rebuilds the
 * displayed names from the RoomDeviceInfo it returns.
 */
package com.galdarix.ubot.controlpanel70.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

public abstract class BasePanel70LightControlActivity extends BaseActivity implements
        UpDeviceChangeNotificationCallBack {

    /**
     * Null when the shared device map has no entry for the MAC; then no subscription is made and
     * getUpDevice returns null.
     */
    private UpDevice upDevice;
    public RoomDeviceInfo roomDeviceInfo;
    private TextView titleText, rightText;
    private ImageView leftIcon, rightIcon, rightIcon2;
    private View titleView, contentView;
    private RelativeLayout titleBarTitleLayout;
    private LinearLayout deviceControlLayout;
    public View titleBarMain;
    private TextView nameText;
    /**
     * Sent unchanged as the "lockNum" extra to the device manager screen; subclasses may set it
     * before the icon is tapped.
     */
    public String lockNum = "";

    public RoomDeviceInfo getRoomDeviceInfo() {
        return roomDeviceInfo;
    }

    public UpDevice getUpDevice() {
        return upDevice;
    }

    /**
     * The right-hand views are looked up only after onCreate's device check passes, so this and
     * the other view helpers need a fully created activity.
     */
    public void hideRightViews() {
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
    }

    public void hideTitleLayout() {
        titleBarTitleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 502 is the request code used when the settings icon starts DevicesManagerActivity.
        if (requestCode == 502) {
            if (data == null) {
                return;
            }
            if (data.hasExtra("room_device_info")) {
                Bundle bundle = data.getExtras();
                roomDeviceInfo = (RoomDeviceInfo) bundle.getSerializable
                        ("room_device_info");
                String floorName = roomDeviceInfo.getFloorName();
                // An empty floor or "平层" adds no prefix: floor "2F", room "Bedroom", device "Lamp"
                // gives "2FBedroomLamp", while floor "平层" gives "BedroomLamp".
                String titleName = (TextUtils.isEmpty(floorName) || "平层".equals(floorName)) ? "" :
                        floorName;
                String deviceName = titleName + roomDeviceInfo.getRoomName() +
                        roomDeviceInfo.getDeviceName();
                titleText.setText(deviceName);
                nameText.setText(deviceName);
                // For type ids "1108" and "1113" nameText is then overwritten with
                // getDeviceNameWithRoomName, so those types never show the floor prefix in that
                // field; this must stay after the setText above.
                if (roomDeviceInfo.getDeviceTypeid().equals("1108") || roomDeviceInfo.getDeviceTypeid
                        ().equals("1113")) {
                    setTitleName(roomDeviceInfo.getDeviceNameWithRoomName());
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title view is inflated before super.onCreate so it exists when a subclass calls
        // setContentView.
        titleView = View.inflate(this, R.layout.title_light_panel70_control, null);
        titleBarTitleLayout = (RelativeLayout) titleView.findViewById(R.id.title_bar_title);
        nameText = (TextView) titleView.findViewById(R.id.tv_name);
        // getExtras() is dereferenced directly, so the starting intent must carry extras; a
        // missing key yields null, which the next check handles.
        roomDeviceInfo = (RoomDeviceInfo) getIntent().getExtras().get
                ("room_device_info");
        // Without device info or a MAC the activity finishes, but super.onCreate is still called
        // before returning because Android requires every onCreate to call through to the
        // superclass.
        if (roomDeviceInfo == null || TextUtils.isEmpty(roomDeviceInfo.getDeviceMac())) {
            finish();
            LogUtil.d("缺少关键值RoomDeviceInfo");
            super.onCreate(savedInstanceState);
            return;
        }
        upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo
                .getDeviceMac());
        // Records this MAC as the current device on the shared utility object, state other screens
        // can read.
        BaseApplication.getUsdkUtil().currentDeviceMac = roomDeviceInfo.getDeviceMac();
        if (upDevice != null) {
            // This activity is the callback, so change events arrive on it until onDestroy
            // unsubscribes.
            upDevice.subscribeDeviceChangeNotification
                    (BasePanel70LightControlActivity.this);
        }

        deviceControlLayout = (LinearLayout) titleView.findViewById(R.id
                .title_device_control);
        titleBarMain = titleView.findViewById(R.id.title_bar_main);
        titleText = (TextView) titleView.findViewById(R.id
                .title_bar_title_text);
        titleText.setText(roomDeviceInfo.getDeviceNameWithRoomName());
        rightText = (TextView) titleView.findViewById(R.id
                .title_bar_right_tv);
        ImageView rightIcon3 = (ImageView) deviceControlLayout.findViewById(R.id.title_bar_right_icon3);
        rightIcon2 = (ImageView) deviceControlLayout.findViewById(R.id.title_bar_right_icon2);
        rightIcon = (ImageView) deviceControlLayout
                .findViewById(R.id.title_bar_right_icon);
        leftIcon = (ImageView) deviceControlLayout.findViewById(R.id.title_bar_left_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (roomDeviceInfo != null) {
            rightIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BasePanel70LightControlActivity.this,
                            DevicesManagerActivity.class);
                    intent.putExtra("sort", 0);
                    intent.putExtra("mac", roomDeviceInfo.getDeviceMac
                            ());
                    intent.putExtra("typeId", roomDeviceInfo
                            .getDeviceTypeid());
                    intent.putExtra("name", roomDeviceInfo
                            .getDeviceName());
                    intent.putExtra("from", 1);
                    intent.putExtra("lockNum", lockNum);
                    if (roomDeviceInfo.getDeviceModel() != null) {
                        intent.putExtra("model", roomDeviceInfo.getDeviceModel());
                    }
                    intent.putExtra("room_device_info", roomDeviceInfo);
                    // Sends the subclass's simple name, not this base class's, so the manager
                    // screen can tell which panel opened it.
                    intent.putExtra("activity_name",
                            BasePanel70LightControlActivity.this
                                    .getClass().getSimpleName());
                    startActivityForResult(intent, 502);
                }
            });
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (upDevice != null) {
            // Unsubscribes only while the device reports a subscription, so a second call does
            // nothing.
            if (upDevice.isSubscribed()) {
                upDevice.unsubscribeDeviceChangeNotification
                        (BasePanel70LightControlActivity.this);
            }
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated against deviceControlLayout with attachToRoot false, then added with
        // MATCH_PARENT in both directions so it fills the area below the title.
        contentView = LayoutInflater.from(this).inflate(layoutResID, deviceControlLayout, false);
        deviceControlLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setTitleTopMargin(titleBarMain);
        // The title view, now holding the subclass layout, becomes the whole content; the subclass
        // layout is never set on the window directly.
        super.setContentView(titleView);
    }

    public void setTitleName(String name) {
        nameText.setText(name);
    }
}
