/*
 * Shows a TV remote-control screen for an infrared remote device and sends key presses to it
 * through ConnectService. onCreate binds the views and looks up the parent device by the room
 * device's parent MAC, which drives the offline overlay and change notifications. It then calls
 * loadRemoteInfo, which fetches the remote index, category and brand ids and passes them to
 * loadRemoteRules. The rule set that comes back is kept in remoteRule; getKeyCode maps a key name
 * to a code from it, and onClick sends that code with sendKey. hostContext is set in onCreate and
 * cleared in finish, so late network callbacks stop before touching the UI.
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

public class TvActivity extends BaseDeviceControlActivity {
    @BindView(R.id.up_cib)
    Button up_cib;
    @BindView(R.id.down_cib)
    Button down_cib;
    @BindView(R.id.left_cib)
    Button left_cib;
    @BindView(R.id.right_cib)
    Button right_cib;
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
    @BindView(R.id.iv_power)
    ImageView iv_power;
    @BindView(R.id.iv_mute)
    ImageView iv_mute;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.iv_vol_jian)
    ImageView iv_vol_jian;
    @BindView(R.id.iv_vol_add)
    ImageView iv_vol_add;
    @BindView(R.id.home_iv)
    ImageView homeIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.menu_iv)
    ImageView menuIv;
    @BindView(R.id.tv_voc_label)
    TextView vocLabel;
    /**
     * Package-private so TvActivityPowerCallBack can read it; non-null from onCreate until finish,
     * and the network callbacks below return early once it is null.
     */
    Context hostContext;
    /**
     * infraredId is reset to the parent MAC in loadRemoteInfo, and the other three are replaced
     * when its reply carries data; all four feed the rule request and every key send.
     */
    private String infraredId;
    private String remoteIndexNum;
    private String categoryId;
    private String brandId;
    /**
     * Toggled by TvActivityPowerCallBack when its reply has retCode "00000"; nothing in this class
     * reads it.
     */
    boolean powerOn;
    private RoomDeviceInfo deviceInfo;
    /**
     * Null until loadRemoteRules succeeds, so key presses made before then send nothing.
     */
    private RemoteRuleBean remoteRule;
    /**
     * Looked up by infraredId in onCreate and replaced by onDeviceChange; onDestroy unsubscribes
     * from it.
     */
    private TuYaRemoteControlDevice remoteDevice;

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice upDevice) {
    }

    /**
     * Callers need a non-null remoteDevice and bound views; the overlay is visible exactly when
     * the device reports offline.
     */
    private void updateOfflineView() {
        boolean online = remoteDevice.isOnline();
        if (online) {
            view_offLine.setVisibility(View.GONE);
        } else {
            view_offLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only fills fields; loadRemoteInfo runs right after in onCreate and overwrites infraredId,
     * and the other three when its reply has data, so these serve as starting values.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        infraredId = intent.getStringExtra("infraredId");
        categoryId = intent.getStringExtra("categoryId");
        brandId = intent.getStringExtra("brandId");
        intent.getStringExtra("brandName");
        remoteIndexNum = intent.getStringExtra("remoteIndexNum");
    }

    /**
     * Fetches the device by its IoT platform id. On retCode "00000" with data, it stores the
     * remote index, category and brand ids and chains straight into loadRemoteRules. A "00000"
     * reply without data shows its retInfo if there is one, and any other code shows nothing.
     */
    private void loadRemoteInfo() {
        TextUtils.isEmpty(deviceInfo.getDeviceMac());
        infraredId = deviceInfo.getDeviceMacParent();
        showLoadingDialogAndDelayCancel2(15 * 1000);
        ConnectService.getInstance().getDeviceById(deviceInfo.getIotPlatformId(), new BaseCallBack<SocketStatusBean>() {
            @Override
            public void onSuccess(SocketStatusBean baseBean) {
                dismissLoadingDialog();
                if (null != baseBean) {
                    if (baseBean.getRetCode().equals("00000")) {
                        if (baseBean.getData() != null) {
                            remoteIndexNum = baseBean.getData().getRemote_index();
                            categoryId = baseBean.getData().getCategory_id();
                            brandId = baseBean.getData().getBrand_id();
                            // Rules are requested with the ids just stored and the parent MAC set
                            // above, so later key sends use the same values.
                            loadRemoteRules(infraredId, categoryId, brandId, remoteIndexNum);
                        } else {
                            String info = baseBean.getRetInfo();
                            if (!TextUtils.isEmpty(info)) {
                                showToast(info);
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                dismissLoadingDialog();
                // Skips the toast once finish has cleared hostContext.
                if (hostContext == null)
                    return;
                showToast("设备信息获取失败");
            }
        });
    }

    @Override
    public void finish() {
        // Clearing hostContext after super.finish makes pending network callbacks return before
        // showing toasts or changing icons.
        super.finish();
        hostContext = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the subscription made in onCreate; skipped when the lookup there found no device.
        if (remoteDevice != null) {
            remoteDevice.unsubscribeDeviceChangeNotification(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored; request 0 comes from the number pad and needs no
        // handling.
        if (null == data)
            return;
        switch (requestCode) {
            case 0:
                break;
            case 502:
                if (data.hasExtra("room_device_info")) {
                    // Replacing deviceInfo also changes the MAC later passed to
                    // NumControlActivity.
                    deviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
                    String floorName = deviceInfo.getFloorName();
                    if (TextUtils.isEmpty(floorName) || "平层".equals(floorName))
                        floorName = "";
                    // With floor "2F", room "Bedroom" and name "TV" the title becomes
                    // "2FBedroomTV"; an empty floor name or the literal "平层" adds nothing in
                    // front.
                    String deviceNameWithRoomName = floorName + deviceInfo.getRoomName() + deviceInfo.getDeviceName();
                    setNameText(deviceNameWithRoomName);
                    // For type ids "1108" and "1113", the title set just above is replaced by
                    // getDeviceNameWithRoomName.
                    if (deviceInfo.getDeviceTypeid().equals("1108") || deviceInfo.getDeviceTypeid().equals("1113"))
                        setNameText(deviceInfo.getDeviceNameWithRoomName());
                }
                break;
        }

    }

    /**
     * Each key button maps to one rule key_name, and its code goes to sendKey with the current
     * infraredId and remoteIndexNum. A key absent from the rules, or pressed before they load,
     * yields "" or null, which sendKey checks with StringUtil.isEmpty before sending.
     */
    @OnClick({R.id.up_cib, R.id.down_cib, R.id.left_cib, R.id.right_cib, R.id.ok_tv, R.id.home_ll, R.id.back_ll, R.id.menu_ll, R.id.iv_shuzi, R.id.iv_power, R.id.iv_mute, R.id.iv_vol_jian, R.id.iv_vol_add})
    public void onClick(View view) {
        String keyCode;
        switch (view.getId()) {
            case R.id.up_cib:
                keyCode = getKeyCode("navigate_up");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            case R.id.down_cib:
                keyCode = getKeyCode("navigate_down");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            case R.id.left_cib:
                keyCode = getKeyCode("navigate_left");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            case R.id.right_cib:
                keyCode = getKeyCode("navigate_right");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            case R.id.ok_tv:
                keyCode = getKeyCode("ok");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            case R.id.home_ll:
                keyCode = getKeyCode("homepage");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            case R.id.back_ll:
                keyCode = getKeyCode("back");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            case R.id.menu_ll:
                keyCode = getKeyCode("menu");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            // Opens the number pad with the loaded rules and ids under request code 0; remoteRule
            // is still null here if the rules have not arrived.
            case R.id.iv_shuzi:
                Intent intent = new Intent(this, NumControlActivity.class);
                intent.putExtra("remoteRuleBean", remoteRule);
                intent.putExtra("infraredId", infraredId);
                intent.putExtra("remoteIndexNum", remoteIndexNum);
                intent.putExtra("mac", deviceInfo.getDeviceMacParent());
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.anim_stay);
                break;
            case R.id.iv_power:
                keyCode = getKeyCode("power");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            case R.id.iv_mute:
                keyCode = getKeyCode("mute");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            case R.id.iv_vol_jian:
                keyCode = getKeyCode("volume_down");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            case R.id.iv_vol_add:
                keyCode = getKeyCode("volume_up");
                sendKey(infraredId, remoteIndexNum, keyCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before updateOfflineView below touches view_offLine.
        setContentView(R.layout.activity_tuya_tv_layout);
        ButterKnife.bind(this);
        hostContext = this;
        deviceInfo = getRoomDeviceInfo();
        // The parent MAC is the key into the application's default device map.
        infraredId = deviceInfo.getDeviceMacParent();
        // A failed lookup, cast or attribute call is printed and skipped, leaving remoteDevice
        // null on a failed cast and the overlay as the layout sets it.
        try {
            remoteDevice = (TuYaRemoteControlDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(infraredId);
            remoteDevice.getDeviceAttri();
            updateOfflineView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Subscribing lets onDeviceChange refresh the overlay.
        if (null != remoteDevice) {
            remoteDevice.subscribeDeviceChangeNotification(this);
        }
        // Extras are read first so that loadRemoteInfo can overwrite them with the server's
        // values.
        readIntentExtras();
        loadRemoteInfo();
        setNameText(deviceInfo.getDeviceNameWithRoomName());
        hideRightTextAndIcon();
        hideTitleBarLayout();
    }

    /**
     * Ignores notifications for other device types. It refreshes the overlay only while the
     * activity is neither finishing nor destroyed, so a late notification does not touch a closing
     * screen's views.
     */
    @Override
    public void onDeviceChange(UpDevice device) {
        if (device == null) {
            return;
        }
        if (!(device instanceof TuYaRemoteControlDevice)) {
            return;
        }
        remoteDevice = (TuYaRemoteControlDevice) device;
        if (remoteDevice == null)
            return;
        if (!isFinishing() && !isDestroyed()) {
            updateOfflineView();
        }
    }

    // Returns null while no rules are loaded, "" when the key name is not in the rules.
    private String getKeyCode(String type) {
        String keyCode = "";
        if (null == remoteRule)
            return null;
        List<RemoteRuleBean.DataBean> data = remoteRule.getData();
        // Linear scan where the first matching key_name wins; with rules [{key_name "power", key
        // "K7"}], getKeyCode("power") gives "K7" and getKeyCode("mute") gives "".
        for (int i = 0; i < data.size(); i++) {
            if (type.equals(data.get(i).getKey_name())) {
                keyCode = data.get(i).getKey();
                break;
            }
        }
        return keyCode;
    }

    /**
     * Registers the remote with addInfraredRemoteIndex and receives its rule set. On retCode
     * "00000" it stores the rules and switches each optional button to its alternate look when
     * that key is missing. "50101", every other reply and any failure only show a toast.
     */
    private void loadRemoteRules(String infraredId, String categoryId, String brandId, String remoteIndex) {
        ConnectService.getInstance().addInfraredRemoteIndex(infraredId, categoryId, brandId, remoteIndex, new BaseCallBack<RemoteRuleBean>() {

            @Override
            public void onSuccess(RemoteRuleBean baseBean) {
                cancelProgressDialog();
                // Stops before storing rules or touching icons once finish has run.
                if (hostContext == null)
                    return;
                if (null != baseBean && baseBean.getRetCode().equals("00000")) {
                    // Must be stored before the checks below, which read it through getKeyCode.
                    remoteRule = baseBean;
                    if (StringUtil.isEmpty(getKeyCode("homepage")))
                        homeIv.setImageResource(R.drawable.icon_tv_shouye_hui);
                    else
                        homeIv.setImageResource(R.drawable.icon_tv_shouye);

                    if (StringUtil.isEmpty(getKeyCode("back")))
                        backIv.setImageResource(R.drawable.icon_tv_fanhui_hui);
                    else
                        backIv.setImageResource(R.drawable.icon_tv_fanhui);
                    if (StringUtil.isEmpty(getKeyCode("menu")))
                        menuIv.setImageResource(R.drawable.icon_tv_caidan_hui);
                    else
                        menuIv.setImageResource(R.drawable.icon_tv_caidan);

                    // Missing volume keys swap the button background and fade the button and the
                    // shared vocLabel to 0.4 alpha. For example, rules with volume_up but no
                    // volume_down dim iv_vol_jian and the label while iv_vol_add keeps its normal
                    // background.
                    if (StringUtil.isEmpty(getKeyCode("volume_down"))) {
                        iv_vol_jian.setBackgroundResource(R.drawable.btn_jian_tel);
                        iv_vol_jian.setAlpha(0.4f);
                        vocLabel.setAlpha(0.4f);
                    } else {
                        iv_vol_jian.setBackgroundResource(R.drawable.action_type_item_vol_jian_bg);
                    }

                    if (StringUtil.isEmpty(getKeyCode("volume_up"))) {
                        iv_vol_add.setBackgroundResource(R.drawable.btn_jia_tel);
                        iv_vol_add.setAlpha(0.4f);
                        vocLabel.setAlpha(0.4f);
                    } else {
                        iv_vol_add.setBackgroundResource(R.drawable.action_type_item_vol_add_bg);
                    }
                } else if (null != baseBean && baseBean.getRetCode().equals("50101")) {
                    showToast("不支持此设备");
                } else {
                    showToast("设备信息获取失败");
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                if (hostContext == null)
                    return;
                showToast("设备信息获取失败");
            }
        });
    }

    /**
     * Sends one infrared key code for infraredId and remoteIndex; codes that StringUtil.isEmpty
     * rejects return before any dialog opens. Either callback cancels the dialog, and the reply
     * itself is not inspected.
     */
    private void sendKey(String infraredId, String remoteIndex, String key) {
        if (StringUtil.isEmpty(key)) {
            return;
        }
        showProgressDialogAndDelayCancel(30000);
        ConnectService.getInstance().sendInfraredKey(infraredId, remoteIndex, key, new BaseCallBack<SendKeyResultBean>() {
            @Override
            public void onSuccess(SendKeyResultBean baseBean) {
                cancelProgressDialog();
                if (hostContext == null)
                    return;
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                if (hostContext == null)
                    return;
            }
        });
    }
}
