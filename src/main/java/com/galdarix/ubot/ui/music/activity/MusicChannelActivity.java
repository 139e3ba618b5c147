/*
 * Channel detail screen built on MusicBaseActivity. It loads its own layout into the shared frame
 * and shows a room label, a power switch icon and a row of source buttons, and it routes those
 * buttons to abstract handlers that subclasses implement. The switch icon follows isPowerOn at
 * creation and again after each device change. A result for request code 502 can replace the room
 * shown, and leaving with Back sets result code 99.
 */
package com.galdarix.ubot.ui.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

public abstract class MusicChannelActivity extends MusicBaseActivity {

    @BindView(R.id.v_bottomLine)
    View bottomLine;
    @BindView(R.id.ll_bottomView)
    LinearLayout bottomView;
    @BindView(R.id.party_icon_rl)
    RelativeLayout partyLayout;
    @BindView(R.id.tv_music_room_name)
    TextView roomName;
    @BindView(R.id.iv_switch)
    ImageView switchBtn;

    /**
     * Party mode hides the bottom source bar; otherwise that bar and the party button are shown.
     * The switch icon follows isPowerOn.
     */
    private void setupUi() {
        setRightIcon3Resource(R.drawable.sousuo);
        setRightIcon2Visibility(View.VISIBLE);
        if (isPartyMode) {
            setBottomVisibility(View.GONE);
        } else {
            setBottomVisibility(View.VISIBLE);
            partyLayout.setVisibility(View.VISIBLE);
        }
        if (isPowerOn) {
            switchBtn.setImageResource(R.drawable.kaiguan);
        } else {
            switchBtn.setImageResource(R.drawable.kaiguan_close);
        }
        setNameText("            通道详情");
        roomName.setText(roomDeviceInfo.getDeviceNameWithRoomName());

    }

    /**
     * The title search icon and the switch both go to onClick below.
     */
    private void setupListeners() {
        setRightIcon3ClickListener(this);
        switchBtn.setOnClickListener(this);
    }
    protected void setBottomVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
        bottomView.setVisibility(visibility);
    }

    /**
     * Keeps the switch icon in step with isPowerOn after each device change.
     */
    @Override
    protected void onDeviceAttributeChanged() {
        super.onDeviceAttributeChanged();
        if (isPowerOn) {
            switchBtn.setImageResource(R.drawable.kaiguan);
        } else {
            switchBtn.setImageResource(R.drawable.kaiguan_close);
        }
    }

    /**
     * Only request code 502 is handled; a null intent or a missing extra leaves the label as it
     * is. It replaces roomDeviceInfo itself. The label joins floor, room and device name with no
     * separators, and leaves out the floor when it is empty or "平层". For example, floor 2F, room
     * Kitchen and device Speaker give 2FKitchenSpeaker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 502) {
            if (data == null) {
                return;
            }
            if (data.hasExtra("room_device_info")) {
                roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
                String name = roomDeviceInfo.getFloorName();
                name = TextUtils.isEmpty(name) || "平层".equals(name) ? "" : name;
                name = name + roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName();

                roomName.setText(name);
            }

        }
    }

    /**
     * Sets result 99 before the default back handling so that the caller receives it.
     */
    @Override
    public void onBackPressed() {
        setResult(99);
        super.onBackPressed();
        finish();
    }

    /**
     * The base class handles the control bar first, then the channel-specific ids here. The two
     * auxiliary inputs share onSourceIconClick, passing 1 or 2.
     */
    @Override
    @OnClick({2131296810, 2131296814, 2131296815, 2131296807, 2131296767, 2131297001, 2131297824, 2131297041,
            2131296524, 2131296523, 2131298039, 2131298703, 2131297506})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.iv_switch:
                onSwitchClick();
                break;
            case R.id.title_bar_right_icon3:
                onTitleRightClick();
                break;
           case R.id.party_icon_rl:
                onPartyClick();
                break;
            case R.id.local_icon_rl:
                onLocalClick();
                break;
            case R.id.fm_icon_rl:
                onFmClick();
                break;
            case R.id.favorite_icon_rl:
                onFavoriteClick();
                break;
            case R.id.cloud_icon_rl:
                onCloudClick();
                break;
            case R.id.aux_icon_rl:
                onSourceIconClick(1);
                break;
            case R.id.aux2_icon_rl:
                onSourceIconClick(2);
                break;

        }
    }

    protected abstract void onSwitchClick();

    protected abstract void onTitleRightClick();

    protected abstract void onPartyClick();

    /**
     * aux is 1 or 2, coming from the two auxiliary source buttons.
     */
    protected abstract void onSourceIconClick(int aux);

    protected abstract void onFmClick();

    protected abstract void onLocalClick();

    protected abstract void onCloudClick();

    protected abstract void onFavoriteClick();

    /**
     * The layout goes through the overridden setContentView, which places it inside the shared
     * frame.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yodar_control_channel);
        setupUi();
        setupListeners();
    }

    /**
     * After the base refresh, updates the switch icon for non-null updates.
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        super.onDeviceChange(upDevice);

        if (upDevice != null) {
            if (isPowerOn) {
                switchBtn.setImageResource(R.drawable.kaiguan);
            } else {
                switchBtn.setImageResource(R.drawable.kaiguan_close);
            }
        }

    }
}
