/*
 * Walks the user through putting a device into pairing mode, then sends them to the setup screen
 * that fits the device type. onCreate reads the type, code and source extras, sets the buttons for
 * that type, fills the step texts through showStepHints and may ask for location permission. For
 * most types, the next button checks permission, Wi-Fi and location before goToWifiOrDeviceSetup
 * picks the screen to open. For type "06" and source "1", the screen instead broadcasts a UDP
 * search, asks the answering host for its info, and counts free channels before opening channel
 * selection. The UDP callbacks and the retry logic share deviceMac, channelCount and retryCount.
 */
package com.galdarix.ubot.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.YodarSystemAckBean;
import com.galdarix.ubot.bean.YodarSystemInfoCallBean;
import com.galdarix.ubot.camera.bind.BindCameraActivity;
import com.galdarix.ubot.control.BackgroundMusicBoShengControlUtil;
import com.galdarix.ubot.net.UDPClient;
import com.galdarix.ubot.ui.lock60s.activity.BindLockStep2Activity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.AlertDialogMultifunctional;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.dormelin.ppsplayer.CameraPlayer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定设备向导
 */
public class BindDeviceActivity extends TitleBarActivity implements UDPClient.UdpCallback {

    /**
     * Title line above the steps; some types blank it and type "0020" reuses it for its only
     * instruction.
     */
    @BindView(R.id.text_binding_first)
    TextView titleTv;

    /**
     * Label for step one; many hub-paired types make it INVISIBLE, and the 60s lock type removes
     * it with GONE.
     */
    @BindView(R.id.tv_bind_device_step_one)
    TextView tvBindDeviceStepOne;

    /**
     * Main action button; its text is changed in onCreate and showStepHints per type, and its
     * click runs the permission, Wi-Fi and location checks.
     */
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Secondary button, shown only for the two camera types and type "06"; its click goes through
     * openCameraOrSearch.
     */
    @BindView(R.id.btn_search)
    Button btSearch;

    /**
     * Extra button shown for the HwWs2t gateway and type "1307"; it opens the SmartLink config
     * screen or wired camera binding.
     */
    @BindView(R.id.smart_link_btn)
    Button smartLinkBtn;

    /**
     * Container for step one; only type "0020" hides it.
     */
    @BindView(R.id.step1_rl)
    RelativeLayout step1Rl;

    /**
     * Container for step two; only type "0020" hides it.
     */
    @BindView(R.id.step2_rl)
    RelativeLayout step2Rl;

    /**
     * Third step row, hidden by default and made visible only by the type branches that set
     * textStep3.
     */
    @BindView(R.id.rl_step_3)
    RelativeLayout rlStep3;

    @BindView(R.id.img_device)
    ImageView imgDevice;

    @BindView(R.id.text_step_1)
    TextView txtStep1;

    @BindView(R.id.text_step_2)
    TextView txtStep2;

    @BindView(R.id.text_step_3)
    TextView textStep3;

    @BindView(R.id.text_note)
    TextView txtNote;

    /**
     * Coarse and fine location, checked in onCreate for most types and again on each tap of the
     * next button.
     */
    protected String[] requiredPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Device type from the "type" extra; it is dereferenced with equals throughout without a null
     * check, so callers must always supply it.
     */
    private String deviceType;
    /**
     * Optional code from the "code" extra, passed on to later screens as "deviceCode" only when it
     * is non-empty.
     */
    private String deviceCode = "";
    private CameraPlayer m_Player = new CameraPlayer();
    /**
     * Replaced in onCreate by the "isFrom" extra; only the value "1" changes behaviour, starting
     * the host search at once.
     */
    private String fromSource = "0";
    /**
     * Host MAC with colons removed, filled from the "016" ack in onSucceed and used to build
     * per-channel MAC keys in goToSelectChannel.
     */
    private String deviceMac = "";
    /**
     * Channel count taken from byte 4 of the search reply; zero makes goToSelectChannel return
     * without doing anything.
     */
    private int channelCount = 0;
    /**
     * Shared by two retry loops: up to 5 host searches in onFailed and up to 3 info requests in
     * onSucceed. A successful search reply resets it to 0 so the info loop starts fresh.
     */
    private int retryCount = 0;
    /**
     * One Gson instance both serialises outgoing requests in sendUdpRequest and parses ack JSON in
     * onSucceed.
     */
    private Gson gson = new GsonBuilder()
            .create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        // ButterKnife must bind before any view field is touched below, or every @BindView field
        // would still be null.
        ButterKnife.bind(this);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("添加设备向导");
        Intent intent = getIntent();
        deviceType = intent.getStringExtra("type");
        deviceCode = intent.getStringExtra("code");
        fromSource = intent.getStringExtra("isFrom");
        LogUtil.v("dddddtype" + deviceType);
        // Obtained but not read afterwards in this method.
        WifiManager wifimanagerp = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE));
        // Both camera types get the search button for devices already online, and the main button
        // becomes Wi-Fi provisioning.
        if (deviceType.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340") || deviceType.equals("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540")) {
            btSearch.setVisibility(View.VISIBLE);
            btnNext.setText("Wifi配网添加");
        } else if (deviceType.equals("06")) {
            btSearch.setVisibility(View.VISIBLE);
            btnNext.setText("Wifi连接,去添加");
            btSearch.setText("网线连接,去添加");
        } else if (DeviceTypeIdManager.getInstance().isGatewayHwWs2t(deviceType)) {
            btnNext.setText("蓝灯闪烁，去连接");
            smartLinkBtn.setVisibility(View.VISIBLE);
        }
        // Runs after the button setup above, so type "1307" can override the smartLinkBtn text and
        // visibility again inside showStepHints.
        showStepHints();
        // Door phones and smart doors skip the early location request; a door phone never needs
        // it, because its next button goes straight to VillaDoorMachineSelectActivity.
        if (!DeviceTypeIdManager.getInstance().isDoorPhone(deviceType) && !DeviceTypeIdManager.getInstance().isSmartDoor(deviceType)) {
            checkPermissions(requiredPermissions);
        }
        // With source "1", the UDP host search starts as soon as the screen opens, without waiting
        // for a tap.
        if ("1".equals(fromSource)) {
            searchHost();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the location-settings screen opened in checkLocationThenSetup,
        // so the user is checked again on return and goes on if location is now on.
        if (requestCode == 1) {
            checkLocationThenSetup();
        }
    }

    /**
     * 显示如何设置设备
     */
    private void showStepHints() {

        // Default step-one text; some branches below override it, so this assignment must stay
        // before the chain.
        txtStep1.setText("手机已通过WiFi接入互联网");
        // Exact type matches are tried first. The DeviceTypeIdManager predicates come near the
        // end, so a type that matches both a literal and a predicate gets the literal branch. Any
        // type left over falls to the generic relay hint.
        if (deviceType.equals("111c12002400081005010021800083410000fc00000000000000000000000000")) {
            txtStep2.setText("同时轻触“漂洗”和“烘干”按键持续6秒,进入WiFi配置模式,屏幕显示“Add”可配网。");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (deviceType.equals("111c120024000810010100618002454100000000000061800246000000000000")) {
            imgDevice.setImageResource(R.drawable.fridge_bg);
            txtStep2.setText("冰箱已上电，长按“锁”按键，直到冰箱面板已被锁住，同时按下“智能”和“净化”，直到Wifi指示灯连续闪烁");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (deviceType.equals("111c120024000810330200118999990000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.air_magic_bg);
            txtStep2.setText("空气魔方已上电，并同时按下定时和风速按键，此时蜂鸣器会回响，WiFi指示灯进入闪烁状态");
            txtNote.setText("若持续未绑定成功、WiFi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (deviceType.equals("111c120024000810180400418002480000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.gaswaterheater_bg);
            txtStep2.setText("燃气热水器开机无水流状态下长按显示板开关机按键≥4S，根据APP的系统指引，点击“下一步”完成热水器绑定和配置");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (deviceType.equals("111c12002400081021010000005a4e4b32303134303931313031000000000000")) {
            imgDevice.setImageResource(R.drawable.air_purifier_bg);
            txtStep2.setText("净化器已上电并开机，保持WiFi指示灯持续闪烁，如不闪烁，请长按WiFi复位键直到持续闪烁");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需长按空气净化器WiFi复位键，直到WiFi指示灯持续闪烁(此过程约10秒)。");
        } else if (deviceType.equals("111c120024000810090302318001030000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.rangehood_bg);
            txtStep2.setText("油烟机上电，在待机状态下长按电源按钮5秒，电源图标闪烁，油烟机进入绑定状态。");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (deviceType.equals("111c1200240008101d0102208006020000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.ignitionrange_bg);
            txtStep2.setText("灶具上电，在待机状态下长按电源键5秒，灶具进入绑定状态");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (deviceType.equals("101c120024000810140d00118003940000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.air_box_bg);
            txtStep2.setText("空气盒子已上电，长按充电口下方小孔，直至WiFi指示灯匀速闪烁，即进入配网模式");
            txtNote.setText("若持续未绑定成功、WiFi指示灯不亮，或路由器SSID、密码、加密方式更改，需给设备重新上电，长触设备背面的复位键3~10秒，直到WiFi指示灯连续闪烁。");
        } else if (deviceType.equals("00000000000000008080000000041410")) {
            imgDevice.setImageResource(R.drawable.air_conditioner_bg);
            txtStep2.setText("空调已上电，并设置为开机、制冷、低风、30度的状态");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540")) {
            txtStep2.setText("长按设备reset键至红灯闪烁，即进入配网模式。");
            txtNote.setText("红灯长亮，有线连接到设备或已配网设备，可以直接搜索添加");
        } else if (deviceType.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
            imgDevice.setImageResource(R.drawable.wifi_camera_bg);
            txtStep2.setText("红灯闪烁，设备未配网，请选择wifi添加");
            txtNote.setText("蓝灯长亮，有线连接到设备或已配网设备，可以直接搜索添加");
        } else if (deviceType.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")) {
            imgDevice.setImageResource(R.drawable.icon_lock_327);
            txtStep2.setText("开机状态下，按下配网按键大于5秒，等到LED灯均匀闪烁，即进入配网模式");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
            // The gateway-plus-lock flow needs three steps, so it rewrites step one and makes
            // rlStep3 visible.
            imgDevice.setImageResource(R.drawable.img_wanguan_zuwang);
            txtStep1.setText("手机已经连接到设备想要加入的2.4GHz频段的WiFi网络");
            txtStep2.setText("开机状态下，长按网关ZigBee按键＞5秒，至指示灯均匀慢闪后；操作门锁进入组网模式，网关与智能门锁进行组网");
            textStep3.setText("听到智能门锁语音提示“组网成功”后，长按网关WiFi按键＞5秒，至指示灯均匀慢闪，点击“下一步”");
            rlStep3.setVisibility(View.VISIBLE);
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("111c1200240008100b0102440001070000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.disinfection_bg);
            txtStep2.setText("关机状态下，按下配网按键大于5秒，等到wifi灯均匀闪烁，即进入配网模式");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("101c12002400081005010021800067000000f300000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.icon_drum_washing);
            // This type sets a placeholder step text and an empty note.
            txtStep2.setText("soft app 配网模式");
            txtNote.setText("");
        } else if (deviceType.equals("111c120024000810012400618001404200000000000061800138420000000000")) {
            imgDevice.setImageResource(R.drawable.fridge_bg);
            txtStep2.setText("冰箱已上电，同时按下“温室选择”和“温度调节”，直到Wifi指示灯连续闪烁");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("111c120024000810210100118999960000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.icon_air_clear);
            txtStep2.setText("净化魔方已上电，并同时按下定时和风速按键，此时蜂鸣器会回响，WiFi指示灯进入闪烁状态");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
            imgDevice.setImageResource(R.drawable.icon_ice_bar);
            txtStep2.setText("开机状态下，同时按下温度上/下调节键+风机循环键＞3S，等到WiFi灯橙白交替闪烁即进入配网模式。");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("111c12002400081005010021800080000000e400000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.icon_fridge);
            txtStep2.setText("同时轻触“漂洗”和“烘干”按键持续6秒,进入WiFi配置模式,屏幕显示“Add”可配网。");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("111c120024000810060200418003270000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.icon_elc_heater);
            txtStep2.setText("热水器关机状态下长按开机按键≥6S，温度、Wifi图标闪烁，进入配置模式。");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("111c120024000810060500418001840000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.icon_elc_heater);
            txtStep2.setText("热水器关机状态下长按开机按键≥6S，温度、Wifi图标闪烁，进入配置模式。");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240")) {
            imgDevice.setImageResource(R.drawable.icon_infrared_sound);
            txtStep2.setText("拨动WiFi模块拨码按键（任意拨动一次），至WiFi模块绿灯闪烁，即进入配网模式。");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040")) {
            imgDevice.setImageResource(R.drawable.icon_projector);
            txtStep2.setText("拨动投影机模块拨码按键（任意拨动一次），至WiFi模块红灯闪烁，投影机模块绿灯闪烁，即进入配网模式。");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0")) {
            imgDevice.setImageResource(R.drawable.img_tv_zuwang);
            txtStep2.setText("请在设备上连接WiFi，并确认设备与手机处于同一个局域网内");
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040")) {
            imgDevice.setImageResource(R.drawable.pic_risco_youxian);
            txtStep2.setText("开机状态下，设备接入网线，进入配网模式");
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240")) {
            imgDevice.setImageResource(R.drawable.icon_infrared_sound);
            txtStep2.setText("拨动拨号键，Wifi灯闪烁，进入配置模式。");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("101c120024000810140d05400000160000000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.quanknow_bg);
            txtStep2.setText("醛知道已上电，长按充电口旁边小孔，直至WiFi标志变红，匀速闪烁，进入配网模式。");
            txtNote.setText("若持续未绑定成功、Wifi指示灯未闪烁，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40")) {
            imgDevice.setImageResource(R.drawable.icon_air_monitoring);
            txtStep2.setText("长按设备中间按键开机后，连续按压中间键五次，若wifi图标快速闪烁进入配网模式");
            txtNote.setText("未成功则重复上面的第2步");
        } else if (deviceType.equals("101c120024000810220100000046373035573030303000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.icon_water_clear);
            txtStep2.setText("同时按住复位键和选择键5秒，直至WIFI图标闪烁，进入配网模式");
            txtNote.setText("未成功则重复上面的第2步");
        } else if (deviceType.equals("201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640")) {
            imgDevice.setImageResource(R.drawable.icon_socket);
            txtStep2.setText("请确认插座已上电,并确认wifi处于2.4G频段");
            txtNote.setText("未成功则重复上面的第2步");
        } else if (deviceType.equals("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740")) {
            imgDevice.setImageResource(R.drawable.icon_baby_purifier);
            txtStep2.setText("请按照使用说明书介绍操作，让设备进入配网模式");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440")) {
            imgDevice.setImageResource(R.drawable.icon_smart_lock);
            txtStep2.setText("请长按WiFi配置键5秒，至WiFi指示灯开始闪烁后松开，此时网关进入配置模式。");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("06")) {
            imgDevice.setImageResource(R.drawable.img_youda_zuwang);
            txtStep1.setText("手机已开启WLAN");
            txtStep2.setText("uhome背景音乐已上电");
            txtNote.setText("若设备有网线，请选择网线连接，并确认手机WiFi和设备处于同一个局域网内。");
        } else if (deviceType.equals("201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940")) {
            imgDevice.setImageResource(R.drawable.icon_unikong);
            txtStep2.setText("长按“小U语音”上的配置键约5秒，等待指示灯闪烁");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步。");
        } else if (deviceType.equals("2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40")) {
            imgDevice.setImageResource(R.drawable.icon_u_box_connect);
            // Asks for the 2.4 GHz network because this type is later bound through
            // BindDeviceByBlueToothActivity with that Wi-Fi.
            txtStep1.setText("手机已经连接到设备想要加入的2.4GHz频段的WiFi网络");

            //定义一个ImageSpan
            ImageSpan imageSpan = new ImageSpan(this, R.drawable.icon_yuyin_zuwang);
            //要让图片替代指定的文字就要用ImageSpan
            SpannableString sp = new SpannableString("确保音箱通电后，长按音箱顶部  键，直至橙色灯光亮起，同时听到音箱提示“音箱已进入组网模式”后，点击“下一步”");
            //开始替换，第2和第3个参数表示替换的起止位置（start一定要小于end）
            sp.setSpan(imageSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The span covers indices 14 and 15, which are the two spaces after "顶部", so the icon
            // sits between "顶部" and "键". Editing the text before that point shifts the indices and
            // moves the icon.
            txtStep2.setText(sp);
            txtNote.setText("");
        } else if (deviceType.equals("111c120024000810061400418003664100000000000000000000000000000000")) {
            imgDevice.setImageResource(R.drawable.icon_elc_heater);
            txtStep2.setText("开机状态下，长按set按键>5s,等到白色LED灯快闪即进入配网模式");
            txtNote.setText("若持续未绑定成功，或路由器SSID、密码、加密方式更改，需给设备重新上电，并重复上面的第2步");
        } else if (deviceType.equals("201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440")) {
            // This branch and the similar ones below are paired through a hub rather than Wi-Fi,
            // so the Wi-Fi-related step-one label is hidden.
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.icon_zuwang_wangguan);
            txtStep2.setText("请按下组网按键5秒以上，听到嘀一声时松开，语音提示“等待连接WIFI网络”，此时设备指示灯快闪进入组网模式");
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_zuwang_menci);
            txtStep2.setText("请按下组网按键5秒以上，至指示灯熄灭时松开，此时指示灯快闪进入组网模式");
            txtNote.setText("注：首次使用，请打开电池壳，拔掉电池绝缘片");
        } else if (deviceType.equals("201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_zuwang_yangan);
            txtStep2.setText("请按下组网按键5秒以上，至指示灯熄灭时松开，此时指示灯快闪进入组网模式");
            txtNote.setText("注：首次使用，请打开电池壳，拔掉电池绝缘片");
        } else if (deviceType.equals("201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_zuwang_qigan);
            txtStep2.setText("请按下组网按键5秒以上，至指示灯熄灭时松开，此时指示灯快闪进入组网模式");
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_zuwang_hongwai);
            txtStep2.setText("请按下组网按键5秒以上，至指示灯熄灭时松开，此时指示灯快闪进入组网模式");
            txtNote.setText("注：首次使用，请打开电池壳，拔掉电池绝缘片");
        } else if (deviceType.equals("201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.ic_water_immersion_2);
            txtStep2.setText("请按下组网按键5秒以上，至指示灯熄灭时松开，此时指示灯快闪进入组网模式");
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_dengguangkaiguan_zuwang);
            txtStep2.setText("请打开灯光，长按灯光打开的按键10秒，至指示灯变成白色快闪，然后再双击任意按键，此时白色指示灯快闪进入组网模式");
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40LINE")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_zuwang_anniu);
            txtStep2.setText("请打开灯光，长按灯光打开的按键10秒，至指示灯变成红色慢闪，然后再双击按键，此时红色指示灯快闪进入组网模式");
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_chuanglian_zuwang);
            txtStep2.setText("请打开灯光，长按灯光打开的按键10秒，至指示灯变成白色快闪，然后再双击任意按键，此时白色指示灯快闪进入组网模式");
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_changjing_zuwang);
            txtStep2.setText("请长按任意两个按钮10秒以上，至指示灯变成白色快闪，然后再双击任意按键，此时白色指示灯快闪进入组网模式");
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_zuwang_jinjianniu);
            txtStep2.setText("请按下按钮5~10秒，松开后双击按钮，此时指示灯闪烁进入组网模式");
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540")) {
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_zuwang_shengguangbj);
            txtStep2.setText("请按下set键5~10秒，松开后双击set键，此时指示灯闪烁进入组网模式");
            txtNote.setText("");
        } else if (deviceType.equals("1007")) {
            // Types "1007" and "1207" share identical camera text and three visible steps.
            rlStep3.setVisibility(View.VISIBLE);
            imgDevice.setImageResource(R.drawable.img_zuwang_shexiangtou);
            txtStep1.setText("手机已经连接到摄像机想要加入的2.4GHz频段的WiFi网络");
            txtStep2.setText("摄像机开机状态下，长按set键＞5S，听到“重置成功”后松开");
            textStep3.setText("等到摄像机红灯闪烁，并听到“等待连接”提示音后，点击“下一步”");
            txtNote.setText("");
            titleTv.setText("");
        } else if (deviceType.equals("1207")) {
            rlStep3.setVisibility(View.VISIBLE);
            imgDevice.setImageResource(R.drawable.img_zuwang_shexiangtou);
            txtStep1.setText("手机已经连接到摄像机想要加入的2.4GHz频段的WiFi网络");
            txtStep2.setText("摄像机开机状态下，长按set键＞5S，听到“重置成功”后松开");
            textStep3.setText("等到摄像机红灯闪烁，并听到“等待连接”提示音后，点击“下一步”");
            txtNote.setText("");
            titleTv.setText("");
        } else if (deviceType.equals("1108")) {
            imgDevice.setImageResource(R.drawable.icon_tuya_chazuo_zuwang);
            txtStep2.setText("开机状态下，长按开关键，等到蓝灯快闪即进入配网模式");
            txtNote.setText("");
        } else if (deviceType.equals("1113")) {
            imgDevice.setImageResource(R.drawable.img_zuwang);
            txtStep1.setText("手机已通过WiFi连入互联网");
            txtStep2.setText("开机状态下，用针短按set孔一下，设备屏幕WiFi图标闪烁即进入配网模式");
            txtNote.setText("");

        } else if (deviceType.equals("1110")) {
            imgDevice.setImageResource(R.drawable.img_zuwang_wannengyaokongqi);
            txtStep1.setText("手机已通过WiFi连入互联网");
            txtStep2.setText("供电状态下，长按复位按钮＞5S，等到指示灯快闪即进入配网模式");
            txtNote.setText("");

        } else if (deviceType.equals("1114")) {
            imgDevice.setImageResource(R.drawable.kongtiao_zuwang);
            // Here step one is itself a device instruction instead of the Wi-Fi prerequisite.
            txtStep1.setText("关机状态下，长按▽键3秒以上，进入模式选择页");
            txtStep2.setText("按△键或▽键切换模式至E模式后，按M键确认模式");
            textStep3.setText("等到设备屏幕WiFi图标闪烁后，点击下一步");
            rlStep3.setVisibility(View.VISIBLE);
            txtNote.setText("");

        } else if (deviceType.equals("1115")) {
            imgDevice.setImageResource(R.drawable.xinfeng_zuwang);
            // In "开机状态下，长按a键" the span 8–9 replaces the letter "a" (index 8) with this icon.
            ImageSpan imgTimespan = new ImageSpan(this, R.drawable.time);
            SpannableString timesstring = new SpannableString("开机状态下，长按a键3秒以上，进入模式选择页");
            timesstring.setSpan(imgTimespan, 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtStep1.setText(timesstring);
            ImageSpan imgMinute = new ImageSpan(this, R.drawable.fengshan);
            // In "按a键或b键…", imgMinute covers index 1 ("a") and imgTimespan covers index 4 ("b").
            // The same imgTimespan object is also set on timesstring above.
            SpannableString minutesstring = new SpannableString("按a键或b键切换模式至E模式后，按M键确认模式");
            minutesstring.setSpan(imgTimespan, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            minutesstring.setSpan(imgMinute, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtStep2.setText(minutesstring);
            textStep3.setText("等到设备屏幕WiFi图标闪烁后，点击下一步");
            rlStep3.setVisibility(View.VISIBLE);
            txtNote.setText("");
        } else if (deviceType.equals("1116")) {
            imgDevice.setImageResource(R.drawable.dinuan_zuwang);
            txtStep1.setText("开机状态下，长按△键和M键3秒以上，进入模式选择页");
            txtStep2.setText("按△键或▽键切换模式至E模式后，按M键确认模式");
            textStep3.setText("等到设备屏幕WiFi图标闪烁后，点击\"下一步\"");
            rlStep3.setVisibility(View.VISIBLE);
            txtNote.setText("");
        } else if (deviceType.equals("201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540")) {
            // Uses the type's configured display name as the screen title instead of the generic
            // wizard title.
            String name = DeviceTypeUtils.getDeviceTypeInfo(this, deviceType).typeName;
            setTitleBarText(name);
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.img_chazuozigbee_zuwang);
            txtStep2.setText("请按下按键5秒以上，至指示灯闪烁进入组网模式");
            txtNote.setText("");
        } else if (deviceType.equals("1307")) {
            // A camera offered both ways: the next button leads to Wi-Fi setup and smartLinkBtn to
            // wired binding in onViewClick.
            imgDevice.setImageResource(R.drawable.qiangji_zuwang);
            btnNext.setText("WiFi连接，去添加");
            smartLinkBtn.setVisibility(View.VISIBLE);
            smartLinkBtn.setText("网线连接，去添加");
            txtStep1.setText("选择WiFi连接时，请将手机连接至摄像机想要加入的2.4GHz频段的WiFi网络（选择有线连接时，手机连接网络即可）");
            txtStep2.setText("摄像机开机状态下，长按复位键＞5秒，听到“重置成功”后松开");
            textStep3.setText("等待摄像机重启，听到摄像机提示“等待连接”提示音后，进行下一步操作");
            rlStep3.setVisibility(View.VISIBLE);
            txtNote.setText("");
            titleTv.setText("");
        } else if (deviceType.equals("0020")) {
            // Type "0020" hides both step rows and uses titleTv for its only instruction. Its next
            // button depends on isDoorPhone in onViewClick.
            String name = DeviceTypeUtils.getDeviceTypeInfo(this, deviceType).typeName;
            setTitleBarText(name);
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            imgDevice.setImageResource(R.drawable.menkouji_zuwang);
            step1Rl.setVisibility(View.GONE);
            step2Rl.setVisibility(View.GONE);
            txtNote.setText("");
            titleTv.setText("请确认技术支持已将别墅门口机Mac地址添加至家庭后台");
        } else if (DeviceTypeIdManager.getInstance().isSmartLock60s(deviceType)) {
            imgDevice.setImageResource(R.drawable.img_wanguan_zuwang_60s);
            txtStep1.setText("手机已经连接到设备想要加入的2.4GHz频段的WiFi网络");
            ImageSpan imgSpan = new ImageSpan(this, R.drawable.heilong_peiwang);
            SpannableString spanString = new SpannableString("开机状态下，同时长按RST和NET键大于2秒，至设置指示灯快速闪烁后，点击下一步");
            // Indices 24–25 hold "设置" in this string, and those two characters are drawn as the
            // icon.
            spanString.setSpan(imgSpan, 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtStep2.setText(spanString);
            txtNote.setText("");
            titleTv.setText("");
            tvBindDeviceStepOne.setVisibility(View.GONE);
        } else if (DeviceTypeIdManager.getInstance().isSmartDoor(deviceType)) {
            imgDevice.setImageResource(R.drawable.icon_smartdoor_nvi);
            String name = DeviceTypeUtils.getDeviceTypeInfo(this, deviceType).typeName;
            setTitleBarText(name);
            tvBindDeviceStepOne.setVisibility(View.INVISIBLE);
            txtStep1.setText("请将智能门连接至有线网络，并给设备上电");
            txtStep2.setText("在智能门室内屏上打开“安全管理”，在安全管理页面点击“远程设置”，进入二维码扫描页面");
            txtNote.setText("");
        } else {
            // Fallback for any type not matched above.
            imgDevice.setImageResource(R.drawable.icon_homepage_equipment_familyintelligencerelay);
            txtStep2.setText("开机状态下，按下配网按键>5s,等到LED灯均闪烁，并听到“等待连接”提示音");
            txtNote.setText("未成功则重复上面的第2步");
        }
    }

    /**
     * Called by UDPClient, presumably on a worker thread; all UI and state work is posted to the
     * main thread. The first byte chooses the handler: -17 is the reply to the host search and 15
     * is the reply to a JSON request from sendUdpRequest.
     */
    @Override
    public void onSucceed(final byte[] data) {
        LogUtil.d(Util.bytesToHex(data));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (data[0]) {
                    case -17:
                        // Byte 5 equal to 0xff means the host refused this client; any other value
                        // is taken as success, and byte 4 gives the channel count.
                        if ((data[5] & 0xFF) == 0xff) {
                            //代表控制端已连接主机超过8个 无法控制
                            cancelProgressDialog();
                            ToastUtil.show(BindDeviceActivity.this, "连接主机失败，主机控制端已满（最多支持8个）");
                        } else {
                            // Masking with 0xFF reads the byte unsigned, so a raw byte of -2 gives
                            // 254 rather than a negative count.
                            channelCount = data[4] & 0xFF;
                            LogUtil.i("channelCount = " + channelCount);
                            retryCount = 0;
                            // The progress dialog stays up here because the info request follows
                            // right away; it is closed when the case-15 reply arrives.
                            requestWifiInfo();
                        }
                        break;
                    case 15:
                        cancelProgressDialog();
                        // Skips the 4 header bytes and the trailing byte after the JSON, which
                        // matches the one extra byte counted in totalLength by sendUdpRequest. For
                        // a 40-byte packet, bytes 4..38 (35 bytes) are decoded.
                        byte[] msgBytes = new byte[data.length - 5];
                        System.arraycopy(data, 4, msgBytes, 0, msgBytes.length);
                        String msg = new String(msgBytes, 0, msgBytes.length, Charset.forName("UTF-8"));
                        LogUtil.d(msg);
                        YodarSystemAckBean ackBean = gson.fromJson(msg, YodarSystemAckBean.class);
                        // Only the "016" ack is acted on; case-15 replies with other tags just
                        // close the dialog.
                        if (ackBean.getTag().equals("016")) {
                            if (ackBean.getArg() != null) {
                                // Removing colons gives the bare MAC that goToSelectChannel
                                // extends with "#NN" suffixes for each channel.
                                deviceMac = ackBean.getArg().getMac().replaceAll(":", "");
                                int deviceChannelCount = ackBean.getArg().getChannelCount();
                                LogUtil.i("deviceMac = " + deviceMac + "  channelCount = " + channelCount + " deviceChannelCount = " + deviceChannelCount);
                                goToSelectChannel();
                            } else {
                                // A null arg means the host answered without device data, so the
                                // request is repeated up to 3 times before the toast. With
                                // retryCount at 0, attempts 2–4 are sent and the fourth empty
                                // reply gives up.
                                if (retryCount < 3) {
                                    retryCount++;
                                    requestWifiInfo();
                                } else {
                                    ToastUtil.show(BindDeviceActivity.this, "未获取到设备信息");
                                }
                            }
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void onFailed(final byte resultCode, final String tag, String errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // -50 and -17 both count as a failed host search and retry up to 5 times:
                // retryCount goes 0→5 across five re-searches, and the sixth failure closes the
                // dialog and opens the error page.
                switch (resultCode) {
                    case -50:
                    case -17:
                        if (retryCount < 5) {
                            retryCount++;
                            searchHost();
                        } else {
                            cancelProgressDialog();
                            ToastUtil.show(BindDeviceActivity.this, "搜寻主机失败");
                            goToConnectError();
                        }
                        break;
                    // Tag "012" or "013" opens the error page; a failure with any other tag only
                    // closes the dialog.
                    case 15:
                        cancelProgressDialog();
                        if (tag.equals("012")) {
                            ToastUtil.show(BindDeviceActivity.this, "设置wifi失败");
                            goToConnectError();
                        } else if (tag.equals("013")) {
                            ToastUtil.show(BindDeviceActivity.this, "获取设备信息失败");
                            goToConnectError();
                        }
                        break;
                    default:
                        cancelProgressDialog();
                        break;
                }
            }
        });
    }

    /**
     * One handler for the three wizard buttons, switched on view id.
     */
    @OnClick({R.id.btn_next, R.id.btn_search, R.id.smart_link_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Door phones go straight to their selection screen, with no permission, Wi-Fi or
                // location checks.
                if (DeviceTypeIdManager.getInstance().isDoorPhone(deviceType)) {
                    Intent intent = new Intent(this, VillaDoorMachineSelectActivity.class);
                    startActivity(intent);
                } else {
                    // When permissions are missing, checkPermissions starts the request and
                    // returns false, and the result handler never resumes setup, so the user has
                    // to tap again after granting.
                    if (checkPermissions(requiredPermissions)) {
                        // From API 27 on, the location service must also be on before setup
                        // continues; older versions go to setup directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            checkLocationThenSetup();
                        } else {
                            goToWifiOrDeviceSetup();
                        }
                    }
                }
                break;
            case R.id.btn_search:   //搜索
                openCameraOrSearch();
                break;
            case R.id.smart_link_btn:
                Intent intent;
                // For type "1307" this button means wired binding, so "wifi_bind" is false and the
                // camera flavour is passed along.
                if (deviceType.equals("1307")) {
                    intent = new Intent(BindDeviceActivity.this, BindCameraActivity.class);
                    intent.putExtra("type", deviceType);
                    intent.putExtra("cameraType", "qiangji");
                    intent.putExtra("wifi_bind", false);   //网线绑定
                    startActivity(intent);
                } else {
                    intent = new Intent(this, WifiConnectActivity.class);
                    intent.putExtra("type", deviceType);
                    if (!TextUtils.isEmpty(deviceCode)) {
                        intent.putExtra("deviceCode", deviceCode);
                    }
                    // Every other type with this button visible opens the Wi-Fi connect screen in
                    // SmartLink mode, unlike the SoftAp mode set for the HwWs2t gateway in
                    // goToWifiOrDeviceSetup.
                    intent.putExtra("configType", "SmartLink");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 请求WiFi信息
     */
    private void requestWifiInfo() {
        LogUtil.d("getWifiInfo");
        // The bean's own tag goes with the request, so the reply or failure can be matched to it
        // in onSucceed and onFailed.
        YodarSystemInfoCallBean callBean = new YodarSystemInfoCallBean();
        sendUdpRequest(callBean, callBean.getTag());
    }

    /**
     * Checks that Wi-Fi is connected, then opens the setup screen for the type: dedicated screens
     * for a few literal types and the grouped, 60s-lock and smart-door predicates, and the generic
     * Wi-Fi connect screen otherwise.
     */
    private void goToWifiOrDeviceSetup() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Without Wi-Fi, the error dialog offers cancel, which finishes this screen, or confirm,
        // which keeps it open.
        if (!wifiInfo.isConnected()) {
            showErrorDialog("继续操作需打开手机WIFI网络");
            return;
        }
        Intent intent;
        if (deviceType.equals("201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940")) {
            intent = new Intent(BindDeviceActivity.this, UniKongWifiSetActivity.class);
            intent.putExtra("type", deviceType);
            startActivity(intent);
        } else if (deviceType.equals("2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40")) {
            intent = new Intent(BindDeviceActivity.this, BindDeviceByBlueToothActivity.class);
            intent.putExtra("type", deviceType);
            startActivity(intent);
        } else if (DeviceTypeIdManager.getInstance().isGroupedDevice(deviceType)) {
            // The default gateway is looked up by its MAC in the app-wide device map; grouped
            // devices need that gateway online before BindZigBeeDeviceActivity can be opened.
            UpDevice selectedGateway = BaseApplication.getAppData().getDefaultUpDeviceMap().get(BaseApplication.getAppData().getDefaultGatewayMac());
            if (selectedGateway.isOnline()) {
                intent = new Intent(BindDeviceActivity.this, BindZigBeeDeviceActivity.class);
                intent.putExtra("type", deviceType);
                if (!TextUtils.isEmpty(deviceCode)) {
                    intent.putExtra("deviceCode", deviceCode);
                }
                // The gateway's cloud record goes along so the next screen knows which gateway to
                // pair through.
                intent.putExtra("room_device_info", selectedGateway.getCloudDevice());
                startActivity(intent);
            } else {
                ToastUtil.show(BindDeviceActivity.this, "网关离线");
            }
        } else if (deviceType.equals("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0")) {
            // Used only to log how long the local-network lookup took before a match was found.
            long startTime = System.currentTimeMillis();
            BaseApplication.getUsdkUtil();
            // Devices already seen by the SDK on the local network are searched for one whose id
            // equals this type. An empty or null list reports at once that nothing was found.
            List<uSDKDevice> list = UsdkUtil.deviceManager.getDeviceList();
            if (list == null || list.size() == 0) {
                ToastUtil.show(BindDeviceActivity.this, "局域网内未发现设备！");
                return;
            }
            for (int k = 0; k < list.size(); k++) {
                String typeId = list.get(k).getUplusId();
                String mac = list.get(k).getDeviceId();
                // The first matching device wins: its MAC and type are passed on, and this screen
                // closes so the user does not come back to it.
                if (typeId.equals("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0")) {
                    LogUtil.i("用时：" + (System.currentTimeMillis() - startTime) + "ms");
                    LogUtil.i("发现小帅激光电视：mac = " + list.get(k).getDeviceId());
                    intent = new Intent(BindDeviceActivity.this, DevicesManagerActivity.class);
                    intent.putExtra("mac", mac);
                    intent.putExtra("name", "小帅激光电视");
                    intent.putExtra("typeId", typeId);
                    if (!TextUtils.isEmpty(deviceCode)) {
                        intent.putExtra("deviceCode", deviceCode);
                    }
                    startActivity(intent);
                    finish();
                    return;
                }
            }
            // Reached only when the list had entries but none matched the type.
            ToastUtil.show(BindDeviceActivity.this, "局域网内未发现设备！");
        } else if (deviceType.equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040")) {
            if (!TextUtils.isEmpty(deviceCode)) {
                startActivity(new Intent(BindDeviceActivity.this, RiscoSetAddressActivity.class).putExtra("deviceCode", deviceCode));
            } else {
                startActivity(new Intent(BindDeviceActivity.this, RiscoSetAddressActivity.class));
            }
        } else if (DeviceTypeIdManager.getInstance().isSmartLock60s(deviceType)) {
            startActivity(new Intent(this, BindLockStep2Activity.class));
        } else if (DeviceTypeIdManager.getInstance().isSmartDoor(deviceType)) {
            intent = new Intent(this, BindQrCodeScanActivity.class);
            intent.putExtra("type", deviceType);
            startActivity(intent);
        } else {
            intent = new Intent(this, WifiConnectActivity.class);
            intent.putExtra("type", deviceType);
            if (!TextUtils.isEmpty(deviceCode)) {
                intent.putExtra("deviceCode", deviceCode);
            }
            // Only the HwWs2t gateway gets the SoftAp config type; other types reach
            // WifiConnectActivity without a configType extra.
            if (DeviceTypeIdManager.getInstance().isGatewayHwWs2t(deviceType)) {
                intent.putExtra("configType", "SoftAp");
            }
            startActivity(intent);
        }
    }

    /**
     * Closes the add-device flow through BaseApplication, then shows the connection error page
     * with error_type 1 for this device type. The final finish() closes this instance too.
     */
    private void goToConnectError() {
        ((BaseApplication) this.getApplication()).finishActivity(AddDeviceActivity.class);
        ((BaseApplication) this.getApplication()).finishActivity(BindDeviceActivity.class);
        Intent intent = new Intent(BindDeviceActivity.this, YodarConnectErrorActivity.class);
        intent.putExtra("type", deviceType);
        intent.putExtra("error_type", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Continues to setup only when the GPS provider is on; otherwise a dialog offers the settings
     * screen with request code 1, which onActivityResult uses to check again on return.
     */
    private void checkLocationThenSetup() {
        if (isGpsEnabled()) {
            goToWifiOrDeviceSetup();
        } else {
            final AlertDialogMultifunctional dialog = new AlertDialogMultifunctional(this);
            dialog.build()
                    .setMsgText("您的手机未开启位置服务，请到手机设置中开启")
                    .setMsgGravity(Gravity.CENTER_HORIZONTAL)
                    .setMsg3Gravity(Gravity.CENTER_HORIZONTAL)
                    .setNegButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setPosButton("去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1);
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * 搜索主机
     */
    private void searchHost() {
        // The progress dialog is shown again on each retry from onFailed; it is closed by the
        // reply handlers or the final failure.
        showProgressDialog();
        LogUtil.d("searchHost");
        byte[] command = Util.addChecksum(BackgroundMusicBoShengControlUtil.offCommand);
        // Broadcast to the whole local subnet because the host's address is not known yet. The
        // empty tag marks this as the search, not a tagged JSON request.
        UDPClient.getInstance().sendUdpMessage("255.255.255.255", BackgroundMusicBoShengControlUtil.commandId, command, "", this);
    }

    /**
     * The camera types open their device lists in mode 1, for devices that are already online;
     * type "06" starts the UDP host search instead.
     */
    private void openCameraOrSearch() {
        if (deviceType.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340") || deviceType.equals("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540")) {
            // The outer condition guarantees that one of the inner branches assigns a non-null
            // intent.
            Intent intent = null;
            if (deviceType.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
                intent = new Intent(BindDeviceActivity.this, CameraListActivity.class);
            } else if (deviceType.equals("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540")) {
                intent = new Intent(BindDeviceActivity.this, XiongMaiCameraActivity.class);
            }
            intent.putExtra("type", deviceType);
            intent.putExtra("mode", 1);
            startActivity(intent);
        } else if (deviceType.equals("06")) {
            searchHost();
        }
    }

    /**
     * Not cancelable, so the user must either leave through onBackPressed or open the app settings
     * page.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("需要WIFI和定位权限");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BindDeviceActivity.this.onBackPressed();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BindDeviceActivity.this.openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Opens the system details page for this package, where location permission can be granted by
     * hand.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Builds the list that checkPermissions requests. A permission not yet granted is added, and a
     * granted one is also added when shouldShowRequestPermissionRationale returns true for it.
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> playNeednPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    playNeednPermissions.add(permission);
                }
            } else {
                playNeednPermissions.add(permission);
            }
        }
        return playNeednPermissions;
    }

    /**
     * 发送udp命令
     */
    private void sendUdpRequest(Object object, String tag) {
        //JSON字节数组
        byte[] msgBytes = gson.toJson(object).getBytes(Charset.forName("UTF-8"));
        // Frame layout: byte 0 is the mode byte, byte 1 is statusFlag, bytes 2–3 are the
        // big-endian length, then the JSON. totalLength adds one byte for the checksum appended by
        // addChecksum. For 30 JSON bytes, data is 34 bytes and totalLength is 35, so data[2]=0 and
        // data[3]=35.
        int jsonLength = msgBytes.length + 4;
        byte[] data = new byte[jsonLength];
        int totalLength = data.length + 1;
        data[0] = BackgroundMusicBoShengControlUtil.modeCommand[0];
        //statusFlag
        data[1] = BackgroundMusicBoShengControlUtil.statusFlag;
        // Only the low 16 bits of totalLength fit in these two bytes.
        data[2] = (byte) ((totalLength & 0xff00) >> 8);//高位
        data[3] = (byte) (totalLength & 0xff);//低位
        System.arraycopy(msgBytes, 0, data, 4, msgBytes.length);
        byte[] command = Util.addChecksum(data);
        // Broadcast like searchHost, but with the request tag, so failures reach onFailed with tag
        // "012", "013" and so on.
        UDPClient.getInstance().sendUdpMessage("255.255.255.255", BackgroundMusicBoShengControlUtil.commandId, command, tag, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 matches the code used by checkPermissions; any denial opens the dialog
        // that either leaves or goes to settings.
        if (requestCode == 0) {
            boolean isAllGranted = allGranted(grantResults);
            if (!isAllGranted) {
                showPermissionDialog();
            }
        }
    }

    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location counts as off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * 检查权限，缺少时发起请求
     *
     * @return true：权限已全部授予  false：有未授予的权限，已发起请求
     */
    private boolean checkPermissions(String... permissionArray) {
        // An empty list means everything is granted and nothing is requested.
        List<String> deniedPermissions = getDeniedPermissions(permissionArray);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 0);
            return false;
        }
        return true;
    }

    /**
     * An empty result array, which Android sends when the request is interrupted, counts as all
     * granted here, so no dialog appears.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示错误对话框
     *
     * @param message 提示信息
     */
    private void showErrorDialog(String message) {
        // Cancel closes this wizard screen entirely; confirm only dismisses the dialog, so the
        // user can turn on Wi-Fi and tap next again.
        final AlertDialogMultifunctional dialog = new AlertDialogMultifunctional(this);
        dialog.build()
                .setMsgText(message)
                .setMsgGravity(Gravity.CENTER_HORIZONTAL)
                .setMsg3Gravity(Gravity.CENTER_HORIZONTAL)
                .setNegButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindDeviceActivity.this.finish();
                    }
                })
                .setPosButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 跳转到选择未绑定通道的页面
     */
    private void goToSelectChannel() {
        // Both guards return silently, so an ack that arrives before the search reply, or a host
        // reporting zero channels, causes no navigation.
        if (TextUtils.isEmpty(deviceMac)) {
            return;
        }
        if (channelCount == 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        ArrayList<RoomDeviceInfo> deviceList = BaseApplication.getAppData().getAllDeviceInfoList();
        // Channel keys are zero-based with a two-digit suffix for the first nine: channel 1 gives
        // "<mac>#00" and channel 3 gives "<mac>#02". They are upper-cased before comparison with
        // bound device MACs.
        for (int k = 1; k <= channelCount; k++) { // 通道号从1开始
            String channelMac;
            if (k <= 9) {
                channelMac = deviceMac + "#0" + (k - 1);    // channel从0开始
            } else {
                channelMac = deviceMac + "#" + (k - 1);
            }
            boolean bound = false;
            // The loop keeps scanning after a match; a channel counts as free only if no stored
            // device has its key.
            for (RoomDeviceInfo info : deviceList) {
                if (info.getDeviceMac().equals(channelMac.toUpperCase())) {
                    bound = true;
                }
            }
            if (!bound) {
                // The list is used only for the all-bound check below; the selection screen gets
                // just mac, channelCount and type.
                list.add("uhome背景音乐" + k);
            }

        }
        // If every channel already has a bound device, the user stays on this screen with a toast
        // instead of opening channel selection.
        if (channelCount != 0 && list.size() == 0) {
            ToastUtil.show(BindDeviceActivity.this, "当前设备的所有通道都已被绑定");
            return;
        }
        ((BaseApplication) this.getApplication()).finishActivity(AddDeviceActivity.class);
        ((BaseApplication) this.getApplication()).finishActivity(BindDeviceActivity.class);
        // Closes the add-device flow first, so going back from channel selection does not return
        // to the wizard.
        Intent intent = new Intent(BindDeviceActivity.this, YodarSelectChannelActivity.class);
        intent.putExtra("mac", deviceMac);
        intent.putExtra("channelCount", channelCount);
        intent.putExtra("type", deviceType);
        startActivity(intent);
        finish();
    }
}
