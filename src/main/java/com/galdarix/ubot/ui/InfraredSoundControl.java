/*
 * Screen for an infrared sound device that works in one of two modes, chosen by the shared
 * UsdkUtil.step_type. In mode 0 each button writes a "modeValue" command to the connected device
 * through control(), and the handler closes the progress dialog and shows the result. In any other
 * mode the same buttons only record Property entries in the four slots of properties and
 * trigger_name, then post a local success message so the input-source display still updates.
 * bt_save collects the filled slots and passes them to one of UsdkUtil's save methods. onResume
 * looks up the device and attaches a connection listener, and onPause detaches it.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.PopupWindowAdapter;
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
import com.galdarix.ubot.widget.InfraredDefineView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

public class InfraredSoundControl extends Activity implements View.OnClickListener {
    private Context context;
    private LinearLayout llInputSouce;
    private RelativeLayout rlBg, rlDefineFunction;
    private ImageView ivBack, ivState, ivWifi, ivIcon, ivInput;
    private TextView tvOpen, tvSave, tvTitle, tvInput, tvVoice;
    private PopupWindow popupWindow;
    private GridView lvPopupList;
    private ImageView ivVoiceAdd, ivVoiceLess;
    private InfraredDefineView idvNoVoice;
    private String deviceName;
    /**
     * Parallel to icon: index i names the input source whose command value is i + 3, so "AUX" at
     * index 3 goes with value "6".
     */
    private String[] positionName = {"CD", "DVD", "A5_1", "AUX", "OPT", "CO"};
    private int[] iconBg = {R.drawable.btn_bg_white,R.drawable.btn_bg_white,R.drawable.btn_bg_white,R.drawable.btn_bg_white,
            R.drawable.btn_bg_white,R.drawable.btn_bg_white,R.drawable.btn_bg_white};
    private int[] icon = {R.drawable.btn_infrared_sound_dvd, R.drawable.btn_infrared_sound_dvd, R.drawable.btn_infrared_sound_mp3, R.drawable.btn_infrared_sound_aux, R.drawable.btn_infrared_sound_aux
            , R.drawable.btn_infrared_sound_dvd};


    private PopupWindowAdapter popupAdapter;
    private String deviceId;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private uSDKDevice device;
    private boolean isConnected;
    private Devicestutas deviceState;

    /**
     * Command values by index: 1 is used by the power controls, 3 to 8 by the six input sources, 9
     * and 10 by volume up and down, and 11 by mute.
     */
    private static final String[] M_CONTROL_VALUE = new String[]{"0,", "1", "2",
            "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12"};
    public static final String M_CONTROL_ATTR = "modeValue";
    private Handler handler;
    /**********************************ifttt**********************************/
    private String[] value_name = {"凑数", "开关", "待机", "音响CD", "音响DVD",
            "音响A5_1", "音响AUX", "音响OPT", "音响CO", "音量+", "音量减", "静音", "无"};
    private Trigger trigger = new Trigger();
    private Action action = new Action();
    private List<Property> properties_global = new ArrayList();
    /**
     * Four slots shared by index with properties: 0 power, 1 volume, 2 input source, 3 mute. Empty
     * text marks an unused slot.
     */
    private String[] trigger_name = {"","","",""};
    private Property[] properties = new Property[4];
    /**
     * Flips between 0 and 1 on each tv_open tap and chooses which label is shown.
     */
    private int Num_IFTTT = 0;
    private List<uSDKDeviceAttribute> deviceAttributes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData attaches a listener to idvNoVoice,
        // which initView looks up.
        setContentView(R.layout.activity_infrared_sound_control);
        context = this;
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDevice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != device) {
            // Clearing the listener here pairs with initDeviceListener in onResume, so callbacks
            // stop while the screen is in the background.
            device.setDeviceListener(null);
        }
    }

    private void initHandler() {
        handler = new Handler() {
            // Messages come from sendmessage or from the handler passed to
            // BaseControl.controlNormalDevice; only "baseValue" is read, and what == 1 counts as
            // success.
            public void handleMessage(Message msg) {
                String value = msg.getData().getString("baseValue");
                int pos = Integer.parseInt(value);
                if (msg.what == 1) {

                    // Only values 3 to 8 are input sources; they map back to entries 0 to 5, so
                    // "5" shows "A5_1". Power, volume and mute values leave the display unchanged.
                    if (pos > 2 && pos < 9) {
                        ivInput.setImageResource(icon[pos - 3]);
                        tvInput.setText(positionName[pos - 3]);
                    }
                    // A progress dialog is opened only in mode 0, so the dialog and toast are
                    // handled only there.
                    if (UsdkUtil.step_type == 0) {
                        ProcessUtil.closeProcessDialog();
                        ToastUtil.show(context, "操作成功");
                    }
                } else {
                    if (UsdkUtil.step_type == 0) {
                        ProcessUtil.closeProcessDialog();
                        ToastUtil.show(context, "操作失败");
                    }
                }
            }
        };
    }

    private void initData() {
        initHandler();
        // The listener ignores isChecked: switching mute on or off sends value index 11 and fills
        // slot 3 in the same way.
        idvNoVoice.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (UsdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR,
                            M_CONTROL_VALUE[11], handler);
                } else {
                    set_property(3, M_CONTROL_ATTR, true, M_CONTROL_VALUE[11], "静音,");//11
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[11]);
                }
            }
        });
    }

    private void initDevice() {
        deviceAttributes = new ArrayList<uSDKDeviceAttribute>();
        // The id and name are read again on every resume; in mode 0 the id is used to look up the
        // live device.
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        if (UsdkUtil.step_type == 0) {
            // When the device is not connected, device keeps its earlier value, which can be null.
            // In that case initDeviceListener attaches nothing.
            deviceState = this.usdkUtil.connect_status(this, deviceId);
            isConnected = deviceState.connect;
            if (deviceState.connect) {
                device = deviceState.selecteduSDKDevice;
                openStatus();
            } else {
                closeState();
            }
            initDeviceListener();
        }
    }


    private void initDeviceListener() {
        if (null != device) {
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceAttributeChange(uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {
                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst uSDKDeviceStatusConst, int i) {
                    // After a status change the connection is queried again, and the result
                    // updates both isConnected, which guards control(), and the colored or gray
                    // UI.
                    Util.getuSDKDeviceStatus(context, device);
                    if (uSDKDeviceStatusConst == uSDKDeviceStatusConst.STATUS_CONNECTED) {
                        Util.querySmartDeviceProperties(device);
                    }
                    Devicestutas devicestutas = usdkUtil.connect_status(context, deviceId);
                    isConnected = devicestutas.connect;
                    changeUiStatu(isConnected);
                }

                @Override
                public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice uSDKDevice) {
                }

                @Override
                public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {
                }
            });
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivState = (ImageView) findViewById(R.id.iv_state);
        ivWifi = (ImageView) findViewById(R.id.iv_wifi);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        // Mode 0 shows the live power icon; the other modes show Save and the open/close toggle
        // used to build a rule.
        if (UsdkUtil.step_type == 0) {
            ivState.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
        } else {
            ivState.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
        }
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // deviceName is read here for the title and again in initDevice.
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        ivInput = (ImageView) findViewById(R.id.iv_input_souce);
        tvInput = (TextView) findViewById(R.id.tv_input_source);
        tvVoice = (TextView) findViewById(R.id.tv_voice);
        ivVoiceAdd = (ImageView) findViewById(R.id.iv_voice_add);
        ivVoiceLess = (ImageView) findViewById(R.id.iv_voice_less);
        rlDefineFunction = (RelativeLayout) findViewById(R.id.rl_define_function);
        idvNoVoice = (InfraredDefineView) findViewById(R.id.idv_selc1);
        idvNoVoice.setDes("静音");
        llInputSouce = (LinearLayout) findViewById(R.id.ll_input_souce);
        llInputSouce.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivState.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        ivWifi.setOnClickListener(this);
        ivVoiceAdd.setOnClickListener(this);
        ivVoiceLess.setOnClickListener(this);
        rlDefineFunction.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back ends this screen and then hands navigation to UsdkUtil.JumpActivity;
                // onKeyDown does the same for the hardware back key.
                finish();
                usdkUtil.JumpActivity(this);
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.tv_open:
                // The slot-0 value is index 1 on every tap; only trigger_name[0] and the button
                // text change between the two labels.
                properties[0] = new Property();
                properties[0].setProperty(M_CONTROL_ATTR);
                if (UsdkUtil.step_type == 1) {
                    properties[0].setLop("=");
                }
                if (Num_IFTTT == 0) {
                    Num_IFTTT = 1;
                    properties[0].setValue(M_CONTROL_VALUE[1]);//1
                    trigger_name[0] = "开启,";
                    tvOpen.setText("开启");
                } else {
                    Num_IFTTT = 0;
                    properties[0].setValue(M_CONTROL_VALUE[1]);//1
                    trigger_name[0] = "关闭,";
                    tvOpen.setText("关闭");
                }
                break;
            case R.id.iv_state:
                // control() does nothing unless the mode is 0 and the device is connected.
                control(device, M_CONTROL_ATTR,
                        M_CONTROL_VALUE[1], handler);
                break;
            case R.id.iv_voice_less:
                if (UsdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR,
                            M_CONTROL_VALUE[10], handler);
                } else {
                    // Volume up and volume down both use slot 1, so a later tap replaces an
                    // earlier one and only one volume step is saved.
                    set_property(1, M_CONTROL_ATTR, true, M_CONTROL_VALUE[10], "音量减,");//10
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[10]);
                }
                break;
            case R.id.iv_voice_add:
                if (UsdkUtil.step_type == 0) {
                    control(device, M_CONTROL_ATTR,
                            M_CONTROL_VALUE[9], handler);
                } else {
                    set_property(1, M_CONTROL_ATTR, true, M_CONTROL_VALUE[9], "音量加,");//9
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[9]);
                }
                break;
            case R.id.rl_define_function:
                enterStudyMode();
                break;
            case R.id.ll_input_souce:
                //输入的设备
                showModePopupWindowForFunction(2);
                break;
        }
    }


    private void enterStudyMode() {
        // The field device is stored in UsdkUtil before the local device, looked up again by id,
        // shadows it for the rest of the method.
        UsdkUtil.gasvalueCurrentDevice = device;
        final Intent intent = new Intent(this, InfraredTVDefineFunction.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("study_type", 14);
        final uSDKDevice device = usdkUtil.getSelecteduSDKDevice(deviceId);

        // Study mode is only entered in mode 0; in the other modes the tap has no effect.
        if (UsdkUtil.step_type == 0) {
            if (isConnected) {
                if (device != null) {
                    ProcessUtil.showProcessDialog(context, "进入学习模式……");
                    // The next screen opens only after the device reports RET_USDK_OK for writing
                    // studyStatus "2". It receives the device through UsdkUtil.transferDevice and
                    // study_type 14 in the intent.
                    device.writeAttribute("studyStatus", "2", new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst uSDKErrorConst) {
                            ProcessUtil.closeProcessDialog();
                            if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                                UsdkUtil.transferDevice = device;
                                startActivity(intent);
                            } else {
                                ToastUtil.show(context, "进入学习模式失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.show(context, "请先添加匹配的红外转换器");
                }
            } else {
                ToastUtil.show(context, "设备已断开连接");
            }
        }
    }

    private void showModePopupWindowForFunction(int index) {
        View contenView = LayoutInflater.from(this).inflate(R.layout.air_mode_popups, null);
        lvPopupList = (GridView) contenView.findViewById(R.id.lv_popup_list);
        // The adapter gets the same positionName and icon arrays that the handler indexes, so
        // popup position p matches display entry p.
        popupAdapter = new PopupWindowAdapter(this, positionName, icon, iconBg);
        //选中位置
        popupAdapter.setSeclection(index);
        lvPopupList.setAdapter(popupAdapter);
        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (UsdkUtil.step_type == 0) {
                    // Position p sends value p + 3. For example, position 3 sends "6", and the
                    // handler turns that back into index 3, "AUX".
                    control(device, M_CONTROL_ATTR,
                            M_CONTROL_VALUE[position + 3], handler);
                } else {
                    set_property(2, M_CONTROL_ATTR, true, M_CONTROL_VALUE[position + 3], "输入源:" + positionName[position]);
                    sendmessage(M_CONTROL_ATTR, M_CONTROL_VALUE[position + 3]);
                }
                // Dismissing triggers the OnDismissListener below, which restores the window
                // alpha.
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lvPopupList.measure(0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's own handling.
                return false;
            }
        });
        popupWindow.setContentView(contenView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_open_two_1));
        //显示PopupWindow,并将背景置黑
        popupWindow.showAsDropDown(llInputSouce);
        // lp is final so the dismiss listener restores the same attributes object that was dimmed
        // to 0.5 here.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // 控制点击空白区域消失
        popupWindow.setOutsideTouchable(true);
    }

    private void closeState() {
        // Gray styling for a disconnected device; openStatus sets the same views to their
        // connected styling.
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_infrared_sound_gray);
        ivWifi.setImageResource(R.drawable.icon_state_left);
        ivInput.setImageResource(R.drawable.btn_infrared_sound_dvd_white);
        tvInput.setTextColor(getResources().getColor(R.color.transparent2));
        tvVoice.setTextColor(getResources().getColor(R.color.transparent2));
        ivVoiceAdd.setImageResource(R.drawable.icon_voc_add);
        ivVoiceLess.setImageResource(R.drawable.icon_voc_less);
    }


    private void openStatus() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_infrared_sound);
        ivWifi.setImageResource(R.drawable.icon_state_on);
        ivInput.setImageResource(R.drawable.btn_infrared_sound_dvd);
        tvInput.setTextColor(getResources().getColor(R.color.textColorOpen));
        tvVoice.setTextColor(getResources().getColor(R.color.textColorOpen));
        ivVoiceAdd.setImageResource(R.drawable.icon_voice_add_blue);
        ivVoiceLess.setImageResource(R.drawable.icon_voice_less_blue);
    }

    private void changeUiStatu(boolean conn) {
        if (conn) {
            openStatus();
        } else {
            closeState();
        }
    }

    private void control(uSDKDevice device, String attr, String value, Handler handler) {
        // Commands are written only in mode 0 and only when isConnected is true. When disconnected
        // in mode 0, a toast is shown instead.
        if (UsdkUtil.step_type == 0) {
            if (isConnected) {
                ProcessUtil.showProcessDialog(context, "");
                // DelaycloseDialog is called right after the dialog opens; the handler also closes
                // it when a result message arrives in mode 0.
                ProcessUtil.DelaycloseDialog();
                BaseControl.controlNormalDevice(device, attr, value, handler);
            } else {
                ToastUtil.show(this, "设备断开连接");
            }
        }
    }

    /**********************************ifttt**********************************/
    private void set_property(int index, String property_name, boolean isChecked, String value, String triggername) {
        properties[index] = new Property();
        properties[index].setProperty(property_name);
        if (isChecked) {
            properties[index].setValue(value);
            trigger_name[index] = triggername;
            if (UsdkUtil.step_type == 1) {
                properties[index].setLop("=");
            }
        } else {
            properties[index].setProperty(null);
            trigger_name[index] = "";
        }

    }

    private void sendmessage(String attr, String value) {
        // Builds the same bundle shape the handler reads, with what = 1, so recording mode also
        // updates the input-source display.
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("baseType", attr);
        bundle.putString("baseValue", value);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void bt_save() {
        //验证是否构成ifttt是否允许
        LogUtil.d("save_allow");
        boolean bl_property_num = false;
        String tri_name = "";
        properties_global = new ArrayList();
        // Walks all four slots in order. A slot counts only if its Property exists and has a
        // property name, and labels are joined in slot order. For example, slots 0 and 2 filled
        // give the power label followed by "输入源:" and the source name.
        for (int i = 0; i < 4; i++) {
            if (properties[i] != null &&
                    properties[i].getProperty() != null) {
                bl_property_num = true;
                properties_global.add(properties[i]);
            }
            if (trigger_name[i] != "") {
                tri_name += trigger_name[i];
            }
        }
        // When no slot is filled, nothing is saved and no message is shown.
        if (bl_property_num != false) {
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
            // UsdkUtil.iftttorscene takes precedence over step_type. Otherwise mode 1 saves
            // through the trigger object, mode 2 through the action object, and other modes save
            // nothing. The same fixed string constant is passed to all three calls.
            if (UsdkUtil.iftttorscene) {
                usdkUtil.save_Actionscene(InfraredSoundControl.this, context, deviceName, selectedDeviceId, action, "201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40", tri_name, properties_global);
            } else {
                if (UsdkUtil.step_type == 1) {
                    usdkUtil.save_TriggerIfttt(InfraredSoundControl.this, context, deviceName, selectedDeviceId, trigger, "201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40", tri_name, properties_global);
                } else if (UsdkUtil.step_type == 2) {
                    usdkUtil.save_ActionIfttt(InfraredSoundControl.this, context, deviceName, selectedDeviceId, action, "201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40", tri_name, properties_global);
                }
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the iv_back button. The method returns false for every key, including back.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
            usdkUtil.JumpActivity(this);
        }
        return false;
    }
}
