/*
 * Shows an infrared TV box remote for a room device and sends each pressed key over the network.
 * onCreate looks up the parent device to track its online state, then requests the socket status;
 * the reply gives the category, brand and remote index used to fetch the remote's key rules. Once
 * the rules arrive, buttons for missing keys are greyed out. Each key press looks its name up in
 * those rules and sends the code with the infrared id and remote index. The context field is
 * nulled in finish, so late network callbacks return without touching the UI.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.TuYaRemoteControlDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteRuleBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SendKeyResultBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SocketStatusBean;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;

public class TvBoxActivity extends BaseDeviceControlActivity {

    /**
     * Id of the infrared sender. onCreate and requestSocketStatus both set it from the room
     * device's parent MAC, which replaces the intent extra of the same name.
     */
    private String infraredId;
    /**
     * categoryId, brandId and remoteIndexNum start from intent extras and are replaced by the
     * socket status reply before the key rules are requested.
     */
    private String categoryId;
    private String brandId;
    private String remoteIndexNum;
    @BindView(R.id.left_cib)
    Button left_cib;
    @BindView(R.id.right_cib)
    Button right_cib;
    @BindView(R.id.up_cib)
    Button up_cib;
    @BindView(R.id.down_cib)
    Button down_cib;
    @BindView(R.id.ok_tv)
    TextView ok_tv;
    @BindView(R.id.home_ll)
    LinearLayout home_ll;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.menu_ll)
    LinearLayout menu_ll;
    @BindView(R.id.iv_shuzi)
    ImageView iv_shuzi;
    @BindView(R.id.iv_mute)
    ImageView iv_mute;
    @BindView(R.id.iv_power)
    ImageView iv_power;

    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.iv_vol_jian)
    ImageView iv_vol_jian;
    @BindView(R.id.iv_vol_add)
    ImageView iv_vol_add;
    private boolean muted;
    /**
     * Key rules for the current remote. It stays null until loadRemoteRules succeeds, and while it
     * is null every key lookup yields null, so key presses send nothing.
     */
    private RemoteRuleBean remoteRuleBean;
    @BindView(R.id.home_iv)
    ImageView homeIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.menu_iv)
    ImageView menuIv;
    @BindView(R.id.tv_voc_label)
    TextView vocLabel;
    /**
     * Parent device taken from the app's device map. It stays null if the lookup or cast in
     * onCreate fails, which skips both subscription and the offline updates.
     */
    private TuYaRemoteControlDevice remoteControlDevice;
    /**
     * Room device this screen was opened for. Its parent MAC is the infrared id, and its IoT
     * platform id keys the socket status request.
     */
    private RoomDeviceInfo roomDeviceInfo24;


    /**
     * Callers must make sure remoteControlDevice is non-null, since it is read without a check.
     */
    private void updateOfflineView() {
        if (this.remoteControlDevice.isOnline()) {
            this.view_offLine.setVisibility(View.GONE);
        } else {
            this.view_offLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overwrites infraredId with the raw intent extra, which is why requestSocketStatus reassigns
     * it afterwards.
     */
    private void loadIntentExtras() {
        infraredId = getIntent().getStringExtra("infraredId");
        categoryId = getIntent().getStringExtra("categoryId");
        brandId = getIntent().getStringExtra("brandId");
        remoteIndexNum = getIntent().getStringExtra("remoteIndexNum");
    }

    private void requestSocketStatus() {
        TextUtils.isEmpty(roomDeviceInfo24.getDeviceMac());
        // Re-derives infraredId from the parent MAC. Without this, the intent extra read just
        // before in onCreate would be the id used for the rules and the keys.
        infraredId = roomDeviceInfo24.getDeviceMacParent();

        // This dialog is dismissed by this request's callback. loadRemoteRules, started from the
        // success path, opens no dialog of its own.
        showLoadingDialogAndDelayCancel2(15000);
        ConnectService.getInstance().getSocketStatus(roomDeviceInfo24.getIotPlatformId(), new BaseCallBack<SocketStatusBean>() {
            @Override
            public void onSuccess(SocketStatusBean data) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
                // Only a reply whose retCode is "00000" is acted on. With a payload it copies the
                // remote index, category and brand, then fetches the rules; without one it shows
                // retInfo when that is non-empty. Any other retCode is dropped without notice.
                if (null != data && data.getRetCode().equals("00000")) {
                    if (null != data.getData()) {
                        remoteIndexNum = data.getData().getRemote_index();
                        categoryId = data.getData().getCategory_id();
                        brandId = data.getData().getBrand_id();
                        loadRemoteRules(infraredId, categoryId, brandId, remoteIndexNum);
                    }else {
                        String reTip=data.getRetInfo();
                        if (!TextUtils.isEmpty(reTip)){
                            showToast(reTip);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                // Failure only closes the dialog; remoteRuleBean stays null, so every key press
                // finds no code and sends nothing.
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
            }
        });
    }


    /**
     * Nulls context so that network callbacks arriving after finish return before touching the UI;
     * the callbacks check this field rather than the lifecycle state.
     */
    @Override
    public void finish() {
        super.finish();
        context = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the subscription made in onCreate; the null check covers a failed device lookup.
        if (this.remoteControlDevice != null) {
            this.remoteControlDevice.unsubscribeDeviceChangeNotification(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == 0) {
        } else if (requestCode == 502) {
            if (data.hasExtra("room_device_info")) {
                roomDeviceInfo24 = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
                String floorName = roomDeviceInfo24.getFloorName();
                // The floor prefix is dropped when it is empty or equal to one fixed name. For
                // example, floor "A", room "Hall" and device "Box" give the title "AHallBox", or
                // "HallBox" in those two cases.
                if (TextUtils.isEmpty(floorName) || "\u5e73\u5c42".equals(floorName)) {
                    floorName = "";
                }
                setNameText(floorName + roomDeviceInfo24.getRoomName() + roomDeviceInfo24.getDeviceName());
                // For device type ids "1108" and "1113", the composed title is replaced by the
                // device's own room-qualified name.
                if (roomDeviceInfo24.getDeviceTypeid().equals("1108") || roomDeviceInfo24.getDeviceTypeid().equals("1113")) {
                    setNameText(roomDeviceInfo24.getDeviceNameWithRoomName());
                }

            }
        }
    }

    /**
     * Each key button maps to a fixed key name looked up in the remote rules. The number-pad
     * button opens a separate screen instead, and mute goes through sendMuteKey so the mute flag
     * can follow the reply.
     */
    @OnClick({R.id.up_cib, R.id.down_cib, R.id.left_cib, R.id.right_cib, R.id.ok_tv, R.id.home_ll, R.id.back_ll,
            R.id.menu_ll, R.id.iv_shuzi, R.id.iv_power, R.id.iv_mute, R.id.iv_vol_jian, R.id.iv_vol_add})
    public void onClick(View view) {
        String code = null;
        switch (view.getId()) {
            case R.id.ok_tv:
                code = findKeyCode("ok");
                sendKey(infraredId, remoteIndexNum, code);
                break;
            case R.id.left_cib:
                code = findKeyCode("navigate_left");
                sendKey(infraredId, remoteIndexNum, code);
                break;
            case R.id.right_cib:
                code = findKeyCode("navigate_right");
                sendKey(infraredId, remoteIndexNum, code);

                break;
            case R.id.up_cib:
                code = findKeyCode("navigate_up");
                sendKey(infraredId, remoteIndexNum, code);
                break;
            case R.id.down_cib:
                code = findKeyCode("navigate_down");
                sendKey(infraredId, remoteIndexNum, code);
                break;
            case R.id.home_ll:
                code = findKeyCode("homepage");
                sendKey(infraredId, remoteIndexNum, code);
                break;
            case R.id.back_ll:
                code = findKeyCode("back");
                sendKey(infraredId, remoteIndexNum, code);
                break;
            case R.id.menu_ll:
                code = findKeyCode("menu");
                sendKey(infraredId, remoteIndexNum, code);
                break;
            case R.id.iv_shuzi:
                // Passes the number-pad screen the current rules (null if not yet loaded), the
                // infrared id, the remote index and the parent MAC. The screen starts with request
                // code 0, a result for which onActivityResult takes no action on.
                Intent intent = new Intent(this, TVBoxNumControlActivity.class);
                intent.putExtra("remoteRuleBean", remoteRuleBean);
                intent.putExtra("infraredId", infraredId);
                intent.putExtra("remoteIndexNum", remoteIndexNum);
                intent.putExtra("mac", roomDeviceInfo24.getDeviceMacParent());
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.anim_stay);
                break;
            case R.id.iv_power:
                code = findKeyCode("power");
                sendKey(infraredId, remoteIndexNum, code);
                break;
            case R.id.iv_mute:
                code = findKeyCode("mute");
                sendMuteKey(infraredId, remoteIndexNum, code);
                break;
            case R.id.iv_vol_jian:
                code = findKeyCode("volume_down");
                sendKey(infraredId, remoteIndexNum, code);
                break;
            case R.id.iv_vol_add:
                code = findKeyCode("volume_up");
                sendKey(infraredId, remoteIndexNum, code);
                break;
        }

    }


    /**
     * Non-null from onCreate until finish; the network callbacks use it as an is-alive flag.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_tv_box_layout);
        ButterKnife.bind(this);
        context = this;

        // roomDeviceInfo24 has to be set before anything else, because the device lookup, the
        // socket request and the title all read it.
        roomDeviceInfo24 = getRoomDeviceInfo();
        infraredId = roomDeviceInfo24.getDeviceMacParent();
        // Any exception here is caught and logged so the screen still opens: a null map entry, a
        // wrong type, or an error from getDeviceAttri. The device field may then be null, or set
        // without the first offline update having run.
        try {
            this.remoteControlDevice = (TuYaRemoteControlDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(infraredId);
            this.remoteControlDevice.getDeviceAttri();
            updateOfflineView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.remoteControlDevice != null) {
            this.remoteControlDevice.subscribeDeviceChangeNotification(this);
        }
        // Order matters: the extras are read first, then requestSocketStatus resets infraredId and
        // later replaces category, brand and index with the server's values.
        loadIntentExtras();
        requestSocketStatus();
        setNameText(roomDeviceInfo24.getDeviceNameWithRoomName());

        hideRightTextAndIcon();
        hideTitleBarLayout();
        // Repeats the offline update in case an exception after the device was assigned skipped
        // the first call inside the try.
        if (this.remoteControlDevice != null) {
            updateOfflineView();
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {

    }

    /**
     * Ignores null and non-remote devices. For a remote device it replaces the cached device and
     * refreshes the overlay, unless the activity is finishing or destroyed, since the callback may
     * arrive after teardown.
     */
    @Override
    public void onDeviceChange(UpDevice device) {
        if (device == null) {
            return;
        }

        if (!(device instanceof TuYaRemoteControlDevice)) {
            return;
        }
        this.remoteControlDevice = ((TuYaRemoteControlDevice) device);
        if (this.remoteControlDevice == null) {
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            updateOfflineView();
        }
    }

    /**
     * Works like sendKey, except that a "00000" reply toggles muted, so the flag flips once for
     * each mute press the server accepted.
     */
    private void sendMuteKey(String infraredId, String remoteIndexNum, String code) {
        if (StringUtil.isEmpty(code)) {
            return;
        }
        showLoadingDialogAndDelayCancel2(15000);
        ConnectService.getInstance().sendInfraredKey(infraredId, remoteIndexNum, code, new BaseCallBack<SendKeyResultBean>() {
            @Override
            public void onSuccess(SendKeyResultBean data) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
                if (null != data && data.getRetCode().equals("00000")) {
                    muted = !muted;
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
            }
        });


    }

    /**
     * Scans the rule list in order and returns the key of the first entry whose key_name equals
     * keyName. For example, rules [{ok, "K1"}, {menu, "K2"}] give "K2" for "menu" and "" for
     * "back". It returns null instead when no rules are loaded; callers test the result with
     * StringUtil.isEmpty before sending.
     */
    private String findKeyCode(String keyName) {
        if (remoteRuleBean == null) {
            return null;
        }
        List<RemoteRuleBean.DataBean> data = remoteRuleBean.getData();
        String routeKeyCode = "";
        for (int i = 0; i < data.size(); i++) {
            if (keyName.equals(data.get(i).getKey_name())) {
                routeKeyCode = data.get(i).getKey();
                return routeKeyCode;
            }
        }
        return routeKeyCode;
    }

    private void loadRemoteRules(String id, String categoryId, String brandId, String remoteIndex) {
        ConnectService.getInstance().getRemoteRules(id, categoryId, brandId, remoteIndex, new BaseCallBack<RemoteRuleBean>() {
            @Override
            public void onSuccess(RemoteRuleBean data) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
                // After the rules are stored, each optional key is checked. Missing home, back and
                // menu keys swap their icons to alternate drawables. A missing volume key gives
                // its button a different background and 0.4 alpha, and the shared volume label
                // fades if either volume key is missing.
                if (null != data && data.getRetCode().equals("00000")) {
                    remoteRuleBean = data;

                    // Grey out the buttons whose keys the remote does not support
                    String code = findKeyCode("homepage");
                    if (StringUtil.isEmpty(code)) {
                        homeIv.setImageResource(R.drawable.icon_tv_shouye_hui);
                    } else {
                        homeIv.setImageResource(R.drawable.icon_tv_shouye);
                    }
                    String code2 = findKeyCode("back");
                    if (StringUtil.isEmpty(code2)) {
                        backIv.setImageResource(R.drawable.icon_tv_fanhui_hui);
                    } else {
                        backIv.setImageResource(R.drawable.icon_tv_fanhui);
                    }
                    String code3 = findKeyCode("menu");
                    if (StringUtil.isEmpty(code3)) {
                        menuIv.setImageResource(R.drawable.icon_tv_caidan_hui);
                    } else {
                        menuIv.setImageResource(R.drawable.icon_tv_caidan);
                    }
                    String code4 = findKeyCode("volume_down");
                    if (StringUtil.isEmpty(code4)) {
                        iv_vol_jian.setBackgroundResource(R.drawable.btn_jian_tel);
                        iv_vol_jian.setAlpha(0.4f);
                        vocLabel.setAlpha(0.4f);
                    } else {
                        iv_vol_jian.setBackgroundResource(R.drawable.action_type_item_vol_jian_bg);
                    }
                    String code5 = findKeyCode("volume_up");
                    if (StringUtil.isEmpty(code5)) {
                        iv_vol_add.setBackgroundResource(R.drawable.btn_jia_tel);
                        iv_vol_add.setAlpha(0.4f);
                        vocLabel.setAlpha(0.4f);
                    } else {
                        iv_vol_add.setBackgroundResource(R.drawable.action_type_item_vol_add_bg);
                    }
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
            }
        });
    }

    /**
     * Sends one key code. An empty code returns before any dialog or request. The reply content is
     * not examined: both outcomes only close the loading dialog.
     */
    private void sendKey(String infraredId, String remoteIndexNum, String code) {
        if (StringUtil.isEmpty(code)) {
            return;
        }
        showLoadingDialogAndDelayCancel2(15000);
        ConnectService.getInstance().sendInfraredKey(infraredId, remoteIndexNum, code, new BaseCallBack<SendKeyResultBean>() {
            @Override
            public void onSuccess(SendKeyResultBean data) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
            }
        });
    }
}
