/*
 * Hosts device-control screens inside a shared layout that holds a title bar and a content
 * container. onCreate reads the RoomDeviceInfo from the intent and finishes when it is absent or
 * has an empty MAC. Otherwise it finds the UpDevice by MAC in the application's device map,
 * records the MAC and lock number in the shared UsdkUtil, and subscribes this activity to device
 * change notifications; onDestroy unsubscribes. setContentView inflates the subclass layout into
 * the container before attaching the whole root view. The second right icon opens
 * DevicesManagerActivity, and its result updates the title texts.
 */
package com.galdarix.ubot.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

public abstract class BaseDeviceControlActivity extends BaseActivity implements UpDeviceChangeNotificationCallBack {
    private LinearLayout titleDeviceControl;
    protected View titleBarMain;
    private ImageView leftIcon;
    private TextView titleText;
    protected ImageView rightIcon, rightIcon2, rightIcon3;
    private TextView rightText, nameText;
    public RoomDeviceInfo roomDeviceInfo;
    /**
     * Root of the inflated title_device_control layout, set as the activity's content in
     * setContentView.
     */
    protected View rootView;
    private View contentView;
    protected UpDevice device;
    /** The same device as device (the name the music screens use). */
    protected UpDevice currentDevice;
    private RelativeLayout titleBarLayout;
    /**
     * deviceMac is not assigned in this class and keeps its empty default.
     */
    public String deviceMac = "";
    /**
     * Empty until setLockNum is called, and passed to the devices manager as the lockNum extra.
     */
    public String lockNum = "";

    public RoomDeviceInfo getRoomDeviceInfo() {
        return roomDeviceInfo;
    }

    public UpDevice getDevice() {
        return device;
    }

    protected void openDevicesManager() {
        // Request code 502 must match the check in onActivityResult, which reads back an updated
        // room_device_info.
        Intent i = new Intent(this, DevicesManagerActivity.class);
        i.putExtra("sort", 0);
        i.putExtra("mac", roomDeviceInfo.getDeviceMac());
        i.putExtra("typeId", roomDeviceInfo.getDeviceTypeid());
        i.putExtra("name", roomDeviceInfo.getDeviceName());
        i.putExtra("from", 1);
        i.putExtra("lockNum", lockNum);
        // The model extra is added only when non-null, so the receiver sees it missing rather than
        // null.
        if (roomDeviceInfo.getDeviceModel() != null) {
            i.putExtra("model", roomDeviceInfo.getDeviceModel());
        }
        i.putExtra("room_device_info", roomDeviceInfo);
        i.putExtra("activity_name", getClass().getSimpleName());
        startActivityForResult(i, 502);
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBarMain() {
        titleBarMain.setVisibility(View.GONE);
    }

    /**
     * 隐藏标题栏父局
     */
    public void hideTitleBarLayout() {
        titleBarLayout.setVisibility(View.GONE);
    }

    public void resetTitleBarMargin() {
        // The cast assumes the title bar layout's params are LinearLayout params; any other type
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBarLayout.getLayoutParams();
        layoutParams.bottomMargin = 0;
        titleBarLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views are set up before super.onCreate, so setContentView, which subclasses call
        // afterwards, can use titleDeviceControl and rootView.
        rootView = View.inflate(this, R.layout.title_device_control, null);
        titleBarLayout = rootView.findViewById(R.id.title_bar_title);
        nameText = rootView.findViewById(R.id.tv_name);
        roomDeviceInfo = (RoomDeviceInfo) this.getIntent().getExtras().get("room_device_info");
        // On this path super.onCreate still runs, as the framework requires, but the title views
        // below are never looked up and device stays null.
        if (roomDeviceInfo == null || TextUtils.isEmpty(roomDeviceInfo.getDeviceMac())) {
            finish();
            LogUtil.d("缺少关键值RoomDeviceInfo");
            super.onCreate(savedInstanceState);
            return;
        }
        // The device may be null when the map has no entry for this MAC. Subscription and
        // unsubscription are then skipped.
        device = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
        // Records this MAC (and a lock's number) as the current device in the shared UsdkUtil.
        currentDevice = device;
        BaseApplication.getUsdkUtil().currentDeviceMac = roomDeviceInfo.getDeviceMac();
        BaseApplication.getUsdkUtil().deviceMac = roomDeviceInfo.getDeviceMac();
        BaseApplication.getUsdkUtil().deviceStatus = roomDeviceInfo.getLockNum();
        BaseApplication.getUsdkUtil().deviceId = roomDeviceInfo.getDeviceMac();
        BaseApplication.getUsdkUtil().lockType = roomDeviceInfo.getLockNum();
        if (device != null) {
            device.subscribeDeviceChangeNotification(this);
        }
        titleDeviceControl = rootView.findViewById(R.id.title_device_control);
        titleBarMain = rootView.findViewById(R.id.title_bar_main);
        titleText = rootView.findViewById(R.id.title_bar_title_text);
        titleText.setText(roomDeviceInfo.getDeviceNameWithRoomName());
        rightText = rootView.findViewById(R.id.title_bar_right_tv);
        rightIcon3 = titleDeviceControl.findViewById(R.id.title_bar_right_icon3);
        rightIcon2 = titleDeviceControl.findViewById(R.id.title_bar_right_icon2);
        rightIcon = titleDeviceControl.findViewById(R.id.title_bar_right_icon);
        leftIcon = titleDeviceControl.findViewById(R.id.title_bar_left_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (roomDeviceInfo != null)
            rightIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDevicesManager();
                }
            });

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with the container as parent but attachToRoot false applies the container's
        // layout params, and addView then makes the content fill it.
        contentView = LayoutInflater.from(this).inflate(layoutResID, titleDeviceControl, false);
        titleDeviceControl.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Pushes the title bar below the status bar before the root view is attached.
        setTitleTopMargin(titleBarMain);
        super.setContentView(rootView);
    }

    public void setTitleBarText(String text) {
        titleText.setText(text);
    }

    public void setRightIconClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setRightIcon2ClickListener(View.OnClickListener listener) {
        rightIcon2.setOnClickListener(listener);
    }

    public void setRightIcon2Visibility(int visibility) {
        rightIcon2.setVisibility(visibility);
    }

    public void setRightIcon3ClickListener(View.OnClickListener listener) {
        // Unlike the other listener setters, this one also makes the icon visible.
        rightIcon3.setVisibility(View.VISIBLE);
        rightIcon3.setOnClickListener(listener);
    }

    public void setRightIconResource(int id) {
        rightIcon.setImageResource(id);
    }

    public void setRightIcon3Resource(int id) {
        rightIcon3.setImageResource(id);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightText(String content) {
        // Null or empty content is ignored, so the previous text stays.
        if (!TextUtils.isEmpty(content))
            rightText.setText(content);
    }

    public void setRightTextColor(int colorId) {
        // Takes a color resource id, not a color value.
        rightText.setTextColor(getResources().getColor(colorId));
    }

    public void setRightIconEnabled(boolean enable) {
        rightIcon.setEnabled(enable);
    }

    public void setLockNum(String num) {
        lockNum = num;
    }

    public void hideRootView(){
        rootView.setVisibility(View.GONE);
    }

    public void setNameText(String nickname){
        nameText.setText(nickname);
    }

    public void showRightIcon(){
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
    }
    public void showRightText(){
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightIcon2.setVisibility(View.GONE);
    }
    public void hideRightTextAndIcon(){
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
    }

    /** Hides everything on the right of the title bar (text and the three icons). */
    public void hideRightViews() {
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        rightIcon2.setVisibility(View.GONE);
        rightIcon3.setVisibility(View.GONE);
    }

    public void setTitleName(String name) {
        titleText.setText(name);
    }

    public UpDevice getUpDevice() {
        return device;
    }
    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy, and only when the device reports an active
        // subscription.
        if (device != null && device.isSubscribed()) {
            device.unsubscribeDeviceChangeNotification(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 502) {
            if (data == null)
                return;
            if (data.hasExtra("room_device_info")) {
                // Replacing roomDeviceInfo means later openDevicesManager calls send the updated
                // info.
                roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
                String floorName = roomDeviceInfo.getFloorName();
                // An empty floor name or the specific literal shown is dropped, so with room "A"
                // and device "B" the name is "AB".
                if (TextUtils.isEmpty(floorName) || "平层".equals(floorName)) {
                    floorName = "";
                }
                String showName = floorName + roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName();
                titleText.setText(showName);
                nameText.setText(showName);
                // For these two type ids, nameText gets the device name with room name instead of
                // the composed name; titleText keeps the composed one.
                if(roomDeviceInfo.getDeviceTypeid().equals("1108") || roomDeviceInfo.getDeviceTypeid().equals("1113")){
                    setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
                }
            }
        }
    }
}
