/*
 * A remote-control screen for an infrared television adapter that either drives a live device or
 * records button presses as automation conditions, depending on the shared usdkUtil.step_type
 * value. When step_type is 0, each button writes a numbered code to the "modeValue" attribute
 * through BaseControl, but only if the connection state refreshed by initDevice on every resume
 * says the device is connected. With any other step_type, each button fills a fixed slot in the
 * parallel properties and trigger_name arrays. The save button then gathers the filled slots and
 * passes them to one of usdkUtil's save methods. A Handler built in onCreate turns result messages
 * into toasts, and a separate path writes a study attribute before opening
 * InfraredTVDefineFunction.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.control.BaseControl;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.ClickImageButton;
import com.galdarix.ubot.widget.InfraredDefineView;
import com.galdarix.ubot.widget.MenuCheckBoxFlowLayout;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the click listener for every button, so all button behaviour is
 * routed through the single onClick switch below.
 */
public class InfraredTVControl extends Activity implements View.OnClickListener {

    /**
     * Intent extra key under which the device id is passed to InfraredTVDefineFunction when study
     * mode is entered.
     */
    public static final String DEVICE_ID_TAG = "deviceId";
    /**
     * Attribute name written for every command; the button pressed decides only which value from
     * M_CONTROL_VALUE goes with it.
     */
    public static final String M_CONTROL_ATTR = "modeValue";
    /**
     * Command codes indexed by button meaning; the labels in value_name line up index by index, so
     * index 4 is "音量+" and the volume-up button sends M_CONTROL_VALUE[4].
     */
    private static final String[] M_CONTROL_VALUE = new String[]{
            "0,",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
            "12"
    };

    CheckBox cb;
    String[] menus = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    private ImageView ivBack;
    private TextView tvBack;
    private TextView tvExit;
    private TextView tvSave;
    private TextView tvOpen;
    private TextView tvTitle;
    private ImageView ivState;
    private TextView tvCentel;
    private RelativeLayout rlBg;
    private ImageView ivIcon;
    private ImageView ivWifi;
    private TextView tvVoice;
    private TextView tvMenu;
    private ClickImageButton cibUp;
    private ClickImageButton cibDown;
    private ClickImageButton cibLeft;
    private ClickImageButton cibRight;
    private InfraredDefineView idvNoVoice;
    private ImageView ivVoiceAdd;
    private ImageView ivVoiceLess;
    private ImageView ivMenuAdd;
    private ImageView ivMenuLess;
    private RelativeLayout rlDefineFunction;
    private MenuCheckBoxFlowLayout cbMenu;
    private boolean isConnected;
    /**
     * Taken from the application when the instance is constructed; its step_type and iftttorscene
     * flags are read throughout to choose between live control and recording.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Set only by initDevice when the device reports as connected, so it stays null before the
     * first resume or while disconnected.
     */
    private uSDKDevice device;
    private Context context;
    private String deviceId;
    private String deviceName;
    /**
     * Created in initData before any button can be pressed, because sendmessage and control both
     * pass it on.
     */
    private Handler handler;
    private List<uSDKDeviceAttribute> deviceAttributes;
    private Devicestutas deviceState;
    /**
     * Display labels matching M_CONTROL_VALUE positions; index 0 is only a filler so that the real
     * labels start at 1.
     */
    private String[] value_name = {"凑数", "开关", "信号源", "静音", "音量+", "音量-", "频道+", "频道—", "上", "下", "左", "右", "菜单"};
    private Trigger trigger = new Trigger();
    private Action action = new Action();
    private List<Property> properties_global = new ArrayList<Property>();
    /**
     * One label per recording slot, concatenated in slot order by bt_save; an empty string marks a
     * slot that contributes nothing to the name.
     */
    private String[] trigger_name = new String[]{"", "", "", "", "", "", "", "", "", "", "",};
    /**
     * Eleven recording slots, 0 to 10: 0 power, 1 volume down, 2 volume up, 3 channel up, 4
     * channel down, 5 to 8 up/down/left/right, 9 menu, 10 mute. Pressing a button again overwrites
     * its slot rather than adding a new one.
     */
    private Property[] properties = new Property[11];
    /**
     * Toggle for the power button while recording: 0 means the next press shows "开启", 1 means it
     * shows "关闭".
     */
    private int Num_IFTTT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_tv_control);
        // initView must run before initData, since initData attaches a listener to idvNoVoice,
        // which initView looks up.
        initView();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Device state is re-read on every resume, so returning from the study screen or another
        // activity refreshes the connection status and the coloured or grey styling.
        initDevice();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages with what == 1 count as success and any other value as failure; toasts
                // appear only in live-control mode, so recording presses stay silent.
                if (msg.what == 1) {
                    if (usdkUtil.step_type == 0) {
                        ToastUtil.show(InfraredTVControl.this, "操作成功");
                    }
                } else {
                    if (usdkUtil.step_type == 0) {
                        ToastUtil.show(InfraredTVControl.this, "操作失败");
                    }
                }
            }
        };
    }


    /**
     * Rebuilds deviceAttributes and re-reads the id and name from the launching intent, then, only
     * in live-control mode, asks usdkUtil for the connection state and styles the screen to match.
     */
    private void initDevice() {
        deviceAttributes = new ArrayList<uSDKDeviceAttribute>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        if (usdkUtil.step_type == 0) {
            // The returned Devicestutas carries both the connected flag and the device object, so
            // device is only taken from it when connect is true.
            deviceState = usdkUtil.connect_status(this, deviceId);
            isConnected = deviceState.connect;
            if (isConnected) {
                device = deviceState.selecteduSDKDevice;
                openStatus();
            } else {
                // When disconnected, device keeps whatever it held before, but control refuses to
                // send because isConnected is now false.
                closeState();
            }
        }

    }

    /**
     * Registers a listener on the current device so that connection changes update isConnected and
     * the screen styling; it does nothing when device is still null.
     */
    @SuppressWarnings("unused")
    private void initDeviceListener() {

        if (device != null) {
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onSubDeviceListChange(uSDKDevice changedDevice, ArrayList<uSDKDevice> subDevices) {

                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice changedDevice, uSDKDeviceStatusConst status, int code) {
                    // On every online-status change the device status is refreshed, and on a
                    // connect event its properties are queried again before the connection state
                    // is re-read below.
                    Util.getuSDKDeviceStatus(InfraredTVControl.this, device);
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
                        Util.querySmartDeviceProperties(device);
                    }
                    // The local deviceState shadows the field, so the field keeps the state read
                    // by initDevice while isConnected is updated here.
                    Devicestutas deviceState = usdkUtil.connect_status(InfraredTVControl.this, deviceId);
                    isConnected = deviceState.connect;
                    changeUiStatu(isConnected);
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice changedDevice) {
                }

                @Override
                public void onDeviceAlarm(uSDKDevice changedDevice, List<uSDKDeviceAlarm> alarms) {
                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice changedDevice, List<uSDKDeviceAttribute> attributes) {
                }
            });

        }
    }

    private void initData() {
        context = this;
        // The handler has to exist before the mute listener below can fire, because both of that
        // listener's branches pass it along.
        initHandler();
        // Mute is a checkbox inside InfraredDefineView; any change of its checked state, on or
        // off, sends or records the same mute code rather than separate on and off codes.
        idvNoVoice.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (usdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[3], handler);
                } else {
                    // Recording mode stores mute in slot 10 with the label "静音,".
                    set_property(10, M_CONTROL_ATTR, true, M_CONTROL_VALUE[3], "静音,");
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[3]);
                }
            }
        });
    }

    /**
     * Looks up every view, chooses which header controls are visible for the current mode and
     * routes all clicks to onClick.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.im_back);
        ivState = (ImageView) findViewById(R.id.im_state);
        ivWifi = (ImageView) findViewById(R.id.iv_wifi);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        // In live-control mode the state icon is shown and the save and power-toggle texts are
        // hidden; in recording mode the reverse holds, so only recording mode can reach bt_save.
        if (usdkUtil.step_type == 0) {
            ivState.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
        } else {
            ivState.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);

        }
        tvCentel = (TextView) findViewById(R.id.tv_centel);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvVoice = (TextView) findViewById(R.id.tv_voice);
        tvMenu = (TextView) findViewById(R.id.tv_menu);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBack = (TextView) findViewById(R.id.tv_tv_back);
        tvExit = (TextView) findViewById(R.id.tv_tv_exit);
        cibUp = (ClickImageButton) findViewById(R.id.cib_up);
        cibDown = (ClickImageButton) findViewById(R.id.cib_down);
        cibLeft = (ClickImageButton) findViewById(R.id.cib_left);
        cibRight = (ClickImageButton) findViewById(R.id.cib_right);

        ivVoiceAdd = (ImageView) findViewById(R.id.iv_voice_add);
        ivVoiceLess = (ImageView) findViewById(R.id.iv_voice_less);
        ivMenuAdd = (ImageView) findViewById(R.id.iv_menu_add);
        ivMenuLess = (ImageView) findViewById(R.id.iv_menu_less);
        rlDefineFunction = (RelativeLayout) findViewById(R.id.rl_define_function);

        idvNoVoice = (InfraredDefineView) findViewById(R.id.idv_select);
        idvNoVoice.setDes("静音");
        cbMenu = (MenuCheckBoxFlowLayout) findViewById(R.id.cb_menu);
        // The title comes from the intent extra; initDevice reads the same extra again on each
        // resume.
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);

        ivBack.setOnClickListener(this);
        ivState.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        ivWifi.setOnClickListener(this);
        cibUp.setOnClickListener(this);
        cibDown.setOnClickListener(this);
        cibLeft.setOnClickListener(this);
        cibRight.setOnClickListener(this);
        ivVoiceAdd.setOnClickListener(this);
        ivVoiceLess.setOnClickListener(this);
        ivMenuAdd.setOnClickListener(this);
        ivMenuLess.setOnClickListener(this);
        rlDefineFunction.setOnClickListener(this);
        tvCentel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each command button follows one pattern: in live-control mode send the code at once;
        // otherwise record it in its slot and post a success message through sendmessage.
        switch (v.getId()) {
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.tv_open:
                // The power toggle always replaces slot 0, adding the "=" operator only when
                // step_type is 1, then flips Num_IFTTT and sets the label shown on the button.
                properties[0] = new Property();
                properties[0].setProperty(M_CONTROL_ATTR);
                if (usdkUtil.step_type == 1) {
                    properties[0].setLop("=");
                }
                if (Num_IFTTT == 0) {
                    Num_IFTTT = 1;
                    properties[0].setValue(M_CONTROL_VALUE[1]);
                    trigger_name[0] = "开启,";
                    tvOpen.setText("开启");
                } else {
                    Num_IFTTT = 0;
                    properties[0].setValue(M_CONTROL_VALUE[1]);
                    trigger_name[0] = "关闭,";
                    tvOpen.setText("关闭");
                }
                break;
            case R.id.iv_voice_less:
                if (usdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[5], handler);
                } else {
                    set_property(1, M_CONTROL_ATTR, true, M_CONTROL_VALUE[5], "音量-,");
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[5]);
                }
                break;
            case R.id.iv_voice_add:
                if (usdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[4], handler);
                } else {
                    set_property(2, M_CONTROL_ATTR, true, M_CONTROL_VALUE[4], "音量+,");
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[4]);
                }
                break;
            case R.id.im_back:
                finish();
                // Back navigation both finishes this screen and lets usdkUtil decide which
                // activity to open next; the hardware back key in onKeyDown does the same.
                usdkUtil.JumpActivity(this);
                break;
            case R.id.im_state:
                // The state icon is visible only in live-control mode, so it sends the power code
                // directly without a recording branch.
                control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[1], handler);
                break;
            case R.id.tv_centel:
                if (usdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[12], handler);
                } else {
                    set_property(9, M_CONTROL_ATTR, true, M_CONTROL_VALUE[12], "菜单,");
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[12]);
                }
                break;
            case R.id.cib_up:
                if (usdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[8], handler);
                } else {
                    set_property(5, M_CONTROL_ATTR, true, M_CONTROL_VALUE[8], "上,");
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[8]);
                }
                break;
            case R.id.cib_down:
                if (usdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[9], handler);
                } else {
                    set_property(6, M_CONTROL_ATTR, true, M_CONTROL_VALUE[9], "下,");
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[9]);
                }
                break;
            case R.id.cib_left:
                if (usdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[10], handler);
                } else {
                    set_property(7, M_CONTROL_ATTR, true, M_CONTROL_VALUE[10], "左,");
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[10]);
                }
                break;
            case R.id.cib_right:
                if (usdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[11], handler);
                } else {
                    set_property(8, M_CONTROL_ATTR, true, M_CONTROL_VALUE[11], "右,");
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[11]);
                }
                break;
            case R.id.iv_menu_less:
                if (usdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[7], handler);
                } else {
                    set_property(4, M_CONTROL_ATTR, true, M_CONTROL_VALUE[7], "频道-,");
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[7]);
                }
                break;
            case R.id.iv_menu_add:
                if (usdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR, M_CONTROL_VALUE[6], handler);
                } else {
                    set_property(3, M_CONTROL_ATTR, true, M_CONTROL_VALUE[6], "频道+,");
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[6]);
                }
                break;
            // The custom-function area opens study mode; enterStudyMode acts only in live-control
            // mode.
            case R.id.rl_define_function:
                LogUtil.d("ddddddddddd", "点击了没有？？？？？");
                enterStudyMode();
                break;
            default:
                break;
        }
    }

    /**
     * Prepares and, when possible, opens InfraredTVDefineFunction with the device id and study
     * type 11. The device is written into usdkUtil before any checks, even if it is null, and the
     * activity starts only after the device accepts the study attribute.
     */
    private void enterStudyMode() {
        usdkUtil.gasvalueCurrentDevice = device;
        final Intent intent = new Intent(this, InfraredTVDefineFunction.class);
        intent.putExtra(DEVICE_ID_TAG, deviceId);
        intent.putExtra("study_type", 11);
        // This local device is looked up by id again and shadows the field, so the study attribute
        // is written to whatever usdkUtil currently maps to deviceId.
        final uSDKDevice device = usdkUtil.getSelecteduSDKDevice(deviceId);
        if (usdkUtil.step_type == 0) {
            if (isConnected) {
                if (device != null) {
                    // The progress dialog stays open until the write callback arrives, and the
                    // callback closes it before either the success or the failure branch runs.
                    ProcessUtil.showProcessDialog(InfraredTVControl.this, "进入学习模式……");
                    device.writeAttribute("studyStatus", "2", new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst errorConst) {
                            ProcessUtil.closeProcessDialog();
                            // On success the same looked-up device is stored in
                            // usdkUtil.transferDevice before the activity starts; any other error
                            // code only shows a failure toast.
                            if (errorConst == uSDKErrorConst.RET_USDK_OK) {
                                // 进入学习模式
                                usdkUtil.transferDevice = device;
                                startActivity(intent);
                            } else {
                                ToastUtil.show(InfraredTVControl.this, "进入学习模式失败");
                            }
                        }
                    });

                } else {
                    // A connected state with no device found for the id is reported as needing a
                    // matching infrared adapter.
                    ToastUtil.show(context, "请先添加匹配的红外转换器");
                }

            } else {
                ToastUtil.show(context, "设备已断开连接");
            }
        }

    }

    /**
     * Greys out the background, icon, texts and direction buttons to show a disconnected device;
     * openStatus below restores the coloured set for the same views.
     */
    private void closeState() {

        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_infrared_dvd_gray);
        ivWifi.setImageResource(R.drawable.icon_state_left);

        tvCentel.setTextColor(getResources().getColor(R.color.transparent2));
        tvVoice.setTextColor(getResources().getColor(R.color.transparent2));
        tvMenu.setTextColor(getResources().getColor(R.color.transparent2));


        ivMenuAdd.setImageResource(R.drawable.icon_voc_add);
        ivMenuLess.setImageResource(R.drawable.icon_voc_less);
        ivVoiceAdd.setImageResource(R.drawable.icon_voc_add);
        ivVoiceLess.setImageResource(R.drawable.icon_voc_less);

        cibUp.setBackgroundResource(R.drawable.btn_control_up_gray);
        cibLeft.setBackgroundResource(R.drawable.btn_control_left_gray);
        cibRight.setBackgroundResource(R.drawable.btn_control_right_gray);
        cibDown.setBackgroundResource(R.drawable.btn_control_down_gray);

    }

    private void openStatus() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_infrared_dvd);
        ivWifi.setImageResource(R.drawable.icon_state_on);

        tvCentel.setTextColor(getResources().getColor(R.color.textColorOpen));
        tvVoice.setTextColor(getResources().getColor(R.color.textColorOpen));
        tvMenu.setTextColor(getResources().getColor(R.color.textColorOpen));

        ivMenuAdd.setImageResource(R.drawable.icon_voice_add_blue);
        ivMenuLess.setImageResource(R.drawable.icon_voice_less_blue);
        ivVoiceAdd.setImageResource(R.drawable.icon_voice_add_blue);
        ivVoiceLess.setImageResource(R.drawable.icon_voice_less_blue);

        cibUp.setBackgroundResource(R.drawable.btn_control_up_blue);
        cibLeft.setBackgroundResource(R.drawable.btn_control_left_blue);
        cibRight.setBackgroundResource(R.drawable.btn_control_right_blue);
        cibDown.setBackgroundResource(R.drawable.btn_control_down_blue);

    }

    /**
     * Chooses between the two styling methods from a connection flag; the device listener calls it
     * after each online-status change.
     */
    private void changeUiStatu(boolean conn) {
        if (conn) {
            openStatus();
        } else {
            closeState();
        }

    }

    /**
     * 普通产品的控制方法
     */
    private void control(uSDKDevice device, String atr, String contro_value, Handler handler) {
        // Sends a command only in live-control mode and only while isConnected is true; a
        // disconnected device gets a toast, and any other mode sends nothing at all.
        if (usdkUtil.step_type == 0) {
            if (isConnected) {
                BaseControl.controlNormalDevice(device, atr, contro_value, handler);
            } else {
                ToastUtil.show(this, "设备断开连接");
            }
        }
    }

    /**
     * Replaces slot i with a new Property. A checked call stores the value and label and adds the
     * "=" operator only when step_type is 1; an unchecked call clears the property name and label
     * so bt_save skips the slot. Every call in this class passes true.
     */
    private void set_property(int i, String property_name, boolean isChecked, String value, String triggername) {
        properties[i] = new Property();
        properties[i].setProperty(property_name);
        if (isChecked) {
            properties[i].setValue(value);
            trigger_name[i] = triggername;
            if (usdkUtil.step_type == 1) {
                properties[i].setLop("=");
            }
        } else {
            properties[i].setProperty(null);
            trigger_name[i] = "";
        }
    }

    /**
     * Posts a success message carrying the attribute and value in the bundle; the handler reads
     * only msg.what, so the bundle contents do not affect which toast is chosen.
     */
    private void sendmessage(String attr, String value) {
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("baseType", attr);
        data.putString("baseValue", value);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Gathers the recorded slots and saves them as a scene action, an IFTTT trigger or an IFTTT
     * action. For example, pressing volume up and then up fills slots 2 and 5, so tri_name becomes
     * "音量+,上," in slot order no matter which was pressed first.
     */
    public void bt_save() {
        LogUtil.d("save_allow");
        // Becomes true once any slot has a property name; with no recorded slot nothing is saved
        // and no message is shown.
        boolean bl_property_num = false;
        String tri_name = "";
        properties_global = new ArrayList<Property>();
        for (int i = 0; i < 11; i++) {
            // A slot counts only if it exists and still has a property name; set_property clears
            // the name when it records an unchecked state.
            if (properties[i] != null && properties[i].getProperty() != null) {
                bl_property_num = true;
                // properties_global is rebuilt on each save, so it holds only the current slots.
                properties_global.add(properties[i]);
            }
            if (trigger_name[i] != "") {
                tri_name = tri_name + trigger_name[i];
            }
        }
        if (bl_property_num) {
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
            // The scene flag is checked first, so scene saving takes priority over both IFTTT
            // modes whatever step_type is.
            if (usdkUtil.iftttorscene) {
                usdkUtil.save_Actionscene(this, context, deviceName, selectedDeviceId, action, "201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640", tri_name, properties_global);
            } else if (usdkUtil.step_type == 1) {
                //if you want to  save triggeer ,you should call the interface
                usdkUtil.save_TriggerIfttt(this, context, deviceName, selectedDeviceId, trigger, "201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640", tri_name, properties_global);
            } else if (usdkUtil.step_type == 2) {
                //if you want to  save action ,you should call the interface
                usdkUtil.save_ActionIfttt(this, context, deviceName, selectedDeviceId, action, "201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640", tri_name, properties_global);
            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back behaves like the on-screen back button: finish this screen, then let
        // usdkUtil choose the next activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            usdkUtil.JumpActivity(this);
        }
        // false is returned for every key, back included, so the key event is not reported as
        // consumed.
        return false;
    }

}
