/*
 * Builds a shared title bar for lock control screens and wraps each subclass's own layout beneath
 * it. onCreate reads the RoomDeviceInfo extra, inflates the title layout and wires its buttons.
 * The overridden setContentView then nests the subclass layout inside that title layout's
 * container. The second right icon opens the device manager, and its result updates the title
 * text. The class stays abstract, leaving the device change callbacks to subclasses.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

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

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BLELockProtocol;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

public abstract class BaseNBBLEDeviceControlActivity extends BaseActivity implements UpDeviceChangeNotificationCallBack {
    private View contentView;
    private View titleView;
    private LinearLayout contentContainer;
    private View titleBarMain;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightIcon;
    private ImageView rightIcon2;
    private ImageView rightIcon3;
    private ImageView leftIcon;
    private RoomDeviceInfo roomDeviceInfo;
    /**
     * Lock number that subclasses may set. It is passed to the device manager as the "lockNum"
     * extra.
     */
    public String lockNum = "";
    private RelativeLayout titleBarTitleLayout;
    private TextView nameText;

    /**
     * 隐藏右边的文字和第一个图标
     */
    public void hideRightItems() {
        // Only the text and the first right icon are hidden; the second and third icons keep their
        // own visibility.
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
    }

    /**
     * 隐藏Title Bar的标题
     */
    public void hideTitleBarTitle() {
        titleBarTitleLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 502 is the request code used when the device manager is opened from the second right
        // icon. Other codes fall through untouched.
        if (requestCode == 502) {
            if (data == null) return;
            String deviceName = null;
            String showName = null;
            if (data.hasExtra("room_device_info")) {

                // The returned device info replaces the stored one, so later clicks and
                // getRoomDeviceInfo see the edited names.
                roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
                String floorName = roomDeviceInfo.getFloorName();
                String roomName = roomDeviceInfo.getRoomName();
                deviceName = roomDeviceInfo.getDeviceName();

                // A floor name that is empty or equal to this fixed label is dropped from the
                // title.
                if (TextUtils.isEmpty(floorName) || "平层".equals(floorName)) {
                    floorName = "";
                }

                // Plain concatenation with no separators: floor "2F", room "Hall", device "Lock"
                // gives "2FHallLock".
                showName = floorName + roomName + deviceName;
                titleText.setText(showName);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The title layout is inflated before super.onCreate so it already exists if a base class
        // step calls setContentView.
        titleView = View.inflate(this, R.layout.title_device_control, null);
        titleBarTitleLayout = titleView.findViewById(R.id.title_bar_title);
        nameText = titleView.findViewById(R.id.tv_name);
        roomDeviceInfo = (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");

        // Without device info or a MAC the screen cannot address a lock. It finishes at once, but
        // still calls super.onCreate, which Android requires from every onCreate.
        if (roomDeviceInfo == null || TextUtils.isEmpty(roomDeviceInfo.getDeviceMac())) {
            finish();
            LogUtil.d("缺少关键值RoomDeviceInfo");
            super.onCreate(savedInstanceState);
            return;
        }
        /** title Views */
        contentContainer = (LinearLayout) titleView.findViewById(R.id.title_device_control);
        titleBarMain = titleView.findViewById(R.id.title_bar_main);
        titleText = (TextView) titleView.findViewById(R.id.title_bar_title_text);
        titleText.setText(roomDeviceInfo.getDeviceNameWithRoomName());
        rightText = (TextView) titleView.findViewById(R.id.title_bar_right_tv);
        rightIcon2 = (ImageView) contentContainer.findViewById(R.id.title_bar_right_icon2);
        rightIcon = (ImageView) contentContainer.findViewById(R.id.title_bar_right_icon);
        rightIcon3 = (ImageView) contentContainer.findViewById(R.id.title_bar_right_icon3);
        leftIcon = (ImageView) contentContainer.findViewById(R.id.title_bar_left_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseNBBLEDeviceControlActivity.this.onBackPressed();
            }
        });
        if (roomDeviceInfo != null) {
            rightIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both version fields take the protocol singleton's current ackCode before
                    // being handed to the device manager.
                    roomDeviceInfo.setDeviceSoftwareVersion(BLELockProtocol.getInstance().ackCode);
                    roomDeviceInfo.setDeviceHardwareVersion(BLELockProtocol.getInstance().ackCode);
                    Intent it = new Intent(BaseNBBLEDeviceControlActivity.this, DevicesManagerActivity.class);
                    it.putExtra("sort", 0);
                    it.putExtra("mac", roomDeviceInfo.getDeviceMac());
                    it.putExtra("typeId", roomDeviceInfo.getDeviceTypeid());
                    it.putExtra("name", roomDeviceInfo.getDeviceName());
                    it.putExtra("from", 1);
                    it.putExtra("lockNum", lockNum);
                    if (roomDeviceInfo.getDeviceModel() != null) {
                        it.putExtra("model", roomDeviceInfo.getDeviceModel());
                    }
                    it.putExtra("room_device_info", roomDeviceInfo);
                    it.putExtra("activity_name", BaseNBBLEDeviceControlActivity.this.getClass().getSimpleName());
                    // The result returns to onActivityResult under code 502.
                    startActivityForResult(it, 502);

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
    public void setContentView(@LayoutRes int contentViewLayoutID) {

        // Inflating with the container as parent but attach false gives the layout correct params.
        // The next line adds it at full width and height.
        contentView = LayoutInflater.from(this).inflate(contentViewLayoutID, contentContainer, false);
        contentContainer.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The title bar margin is applied through the base activity each time a content layout is
        // set.
        setTitleTopMargin(titleBarMain);
        // The window shows the title layout, which now holds the subclass content, not the
        // subclass layout alone. This relies on onCreate having found contentContainer.
        super.setContentView(titleView);
    }

    public RoomDeviceInfo getRoomDeviceInfo() {
        return roomDeviceInfo;
    }

    /**
     * 设置蓝牙锁右上角第二个图标的可见性
     *
     * @param visible
     */
    public void setRightIcon2Visibility(int visible) {
        rightIcon2.setVisibility(visible);
    }

    /**
     * 显示蓝牙锁右上角第三个图标并设置点击事件
     *
     * @param onClickListener
     */
    public void setRightIcon3Listener(View.OnClickListener onClickListener) {
        // Setting a listener also makes the icon visible, so callers need no separate visibility
        // call.
        rightIcon3.setVisibility(View.VISIBLE);
        rightIcon3.setOnClickListener(onClickListener);
    }

    public void setNameText(String name) {
        // Writes to the tv_name view inside the title layout, separate from the title text set in
        // onCreate.
        nameText.setText(name);
    }
}
