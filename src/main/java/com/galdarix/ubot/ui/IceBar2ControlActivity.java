/*
 * Drives a control screen for a two-compartment fridge-like device with an upper and a lower
 * temperature, a light and four switches, and works in two modes chosen by UsdkUtil.step_type.
 * When step_type is 0 it connects to a live device in onResume, draws its attributes through
 * changeUiState, and turns each click or switch flip into an IceBar2ControlUtil command whose
 * result comes back to the Handler as a toast. In any other mode no command is sent: clicks fill
 * the properties and trigger_name slots through set_property, and bt_save later collects the
 * filled slots into a trigger, action or scene. A device listener set up after connecting keeps
 * the screen in step with attribute and online changes, and onPause detaches it.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.control.IceBar2ControlUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.List;

public class IceBar2ControlActivity extends Activity implements View.OnClickListener {
    private ImageView ivOpen;
    private TextView tvOpen;
    private TextView tvTempTag1, tvTempTag2;
    private TextView tvUpTempShow, tvDownTempShow;
    private ImageView ivTempUpLess, ivTempUpAdd, ivTempDownLess, ivTempDownAdd;
    private TextView tvUpTempSet, tvDownTempSet;
    private ImageView ivClose, ivBack;
    private TextView tvTitle, tvSave;
    private ImageView ivWifi;
    private RelativeLayout rlBg;
    private ImageView ivIcon;
    /**
     * Flags mirrored from the last attribute list read in changeUiState; isConnected also gates
     * every live command in controlIceBar, and isCan chooses Celsius or Fahrenheit offsets in both
     * display and click arithmetic.
     */
    private boolean isLightOpen, isConnected, isLock, isChuLuOpen, isWindOpen, isCan;
    private uSDKDevice device;
    private Handler handler;
    private List<uSDKDeviceAttribute> deviceAttributes;
    private IceBar2ControlUtil iceBarControlUtil;
    private Context context;
    private LightContionDefineView switchLock;// 加锁
    private LightContionDefineView switchWind;// 风机
    private LightContionDefineView switchChuLu;// 除露
    private LightContionDefineView switchCan;// 摄氏度
    private String deviceName, deviceId;
    private Devicestutas deviceState;
    /**
     * Shared helper taken from the application object; it supplies connection status, device
     * properties and the save and navigation calls used below.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    //控制是否使需要网络请求
    private boolean isNeedRequest;
    // value
    private int tempUpShow, tempDownShow, tempUpSet = 10, tempDownSet = 10, tempUpSetF = 55, tempDownSetF = 55;
    private boolean isCanorF = false;
    private Trigger trigger = new Trigger();
    private Action action = new Action();
    private List<Property> properties_global = new ArrayList<Property>();
    //选择了哪几个属性加入捕智脚本
    private String[] trigger_name = new String[]{"", "", "", "", "", "", ""};
    /**
     * Slots for rule properties: 0 light, 1 temperature unit, 2 upper set temperature, 3 lower set
     * temperature, 4 lock, 5 fan, 6 the remaining switch; a null slot or a slot whose property is
     * null is left out when saving.
     */
    private Property[] properties = new Property[7];
    /**
     * Toggle for the light button outside live mode: 0 means the next click records light open, 1
     * means it records light close.
     */
    private int Num_IFTTT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ice_bar2_control);
        // initView must run first, because initData attaches listeners to the switch views that
        // initView looks up.
        initView();
        initData();
        initHandler();
    }

    private void initHandler() {
        // Receives command results from IceBar2ControlUtil.setIceBar; what equal to 1 counts as
        // success, and every other value closes the progress dialog and shows a failure toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String type = bundle.getString(iceBarControlUtil.M_TYPE);
                String value = bundle.getString(iceBarControlUtil.M_VALUE);
                if (msg.what == 1) {
                    // A success toast is shown only in live mode, the only mode in which commands
                    // are sent.
                    if (UsdkUtil.step_type == 0) {
                        {
                            ProcessUtil.closeProcessDialog();
                            ToastUtil.show(context, "操作成功");
                        }
                    }
                } else {
                    ProcessUtil.closeProcessDialog();
                    ToastUtil.show(context, "操作失败");
                }
            }
        };
    }

    private void initData() {
        context = this;
        iceBarControlUtil = IceBar2ControlUtil.getInstance();
        // Each switch either sends an open or close command at once in live mode, or fills its
        // rule slot in the other modes; in live mode nothing is sent while isNeedRequest is false,
        // which changeUiState uses while it sets the switches from device data.
        switchLock.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (UsdkUtil.step_type == 0) {
                    if (isNeedRequest) {
                        if (isChecked) {
                            controlIceBar(device, iceBarControlUtil.lock, iceBarControlUtil.lock, handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.unLock, iceBarControlUtil.unLock, handler);
                        }
                    }
                } else {
                    if (isChecked) {
                        // Slot 4 records the lock property with its own name as the value;
                        // unchecking clears the slot, so the lock is left out of the saved rule.
                        set_property(4, iceBarControlUtil.lock, true, iceBarControlUtil.lock, "加锁,");
                    } else {
                        set_property(4, iceBarControlUtil.lock, false, iceBarControlUtil.lock, ",");
                    }
                }
            }
        });
        switchWind.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (UsdkUtil.step_type == 0) {
                    if (isNeedRequest) {
                        if (isChecked) {
                            controlIceBar(device, iceBarControlUtil.windScrollOpen, iceBarControlUtil.windScrollOpen, handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.windScrollClose, iceBarControlUtil.windScrollClose, handler);
                        }
                    }
                } else {
                    if (isChecked) {
                        // Slot 5 holds the fan; as with the lock, only the open command name is
                        // ever recorded, and unchecking removes the slot.
                        set_property(5, iceBarControlUtil.windScrollOpen, true, iceBarControlUtil.windScrollOpen, "风机,");
                    } else {
                        set_property(5, iceBarControlUtil.windScrollOpen, false, iceBarControlUtil.windScrollOpen, ",");
                    }
                }
            }
        });
        switchChuLu.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (UsdkUtil.step_type == 0) {
                    if (isNeedRequest) {
                        if (isChecked) {
                            controlIceBar(device, iceBarControlUtil.chuLuKai, iceBarControlUtil.chuLuKai, handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.chuLuGuan, iceBarControlUtil.chuLuGuan, handler);
                        }
                    }
                } else {
                    if (isChecked) {
                        // Slot 6 follows the same pattern as the lock and fan slots.
                        set_property(6, iceBarControlUtil.chuLuKai, true, iceBarControlUtil.chuLuKai, "除露,");
                    } else {
                        set_property(6, iceBarControlUtil.chuLuKai, false, iceBarControlUtil.chuLuKai, ",");
                    }
                }
            }
        });
        switchCan.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In live mode checked sends the Celsius command and unchecked the Fahrenheit
                // command; in the other modes only isCanorF changes and no slot is filled, and
                // initView hides this switch there.
                if (UsdkUtil.step_type == 0) {
                    if (isNeedRequest) {
                        if (isChecked) {
                            LogUtil.d("dddddddd", "--sss");
                            controlIceBar(device, iceBarControlUtil.Cen, iceBarControlUtil.Cen, handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.Fah, iceBarControlUtil.Fah, handler);
                        }
                    }
                } else {
                    if (isChecked) {
                        isCanorF = true;
                    } else {
                        isCanorF = false;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device is looked up again on every resume, so the screen shows fresh state after
        // returning from another screen.
        initDevice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (device != null) {
            // Detaching the listener stops attribute callbacks from redrawing this screen while it
            // is paused; onResume registers a new one.
            device.setDeviceListener(null);
        }
    }

    /**
     * Draws the screen from deviceAttributes; when connected it reads each flag and both
     * temperatures through IceBar2ControlUtil, turns the raw numbers into displayed values, and
     * sets the switches, otherwise it only greys the screen.
     */
    private void changeUiState(boolean isConnected) {
        if (isConnected) {
            openStatus();
            isLightOpen = iceBarControlUtil.getLightAutoMode(deviceAttributes);
            isLock = iceBarControlUtil.getLock(deviceAttributes);
            isChuLuOpen = iceBarControlUtil.getChuLu(deviceAttributes);
            isWindOpen = iceBarControlUtil.getWindOnoff(deviceAttributes);
            isCan = iceBarControlUtil.getTemMode(deviceAttributes);

            tempUpShow = iceBarControlUtil.getTempUpShow(deviceAttributes);
            tempDownShow = iceBarControlUtil.getTempDownShow(deviceAttributes);
            tempUpSet = iceBarControlUtil.getTempUpSet(deviceAttributes);
            tempDownSet = iceBarControlUtil.getTempDownSet(deviceAttributes);
            // Shown temperatures subtract 7 in Celsius mode and 20 in Fahrenheit mode; for example
            // a raw reading of 12 is shown as 5℃ or as -8℉.
            if (isCan) {
                tempUpShow = tempUpShow - 7;
                tempDownShow = tempDownShow - 7;
                tvUpTempShow.setText(tempUpShow + "℃");
                tvDownTempShow.setText(tempDownShow + "℃");
            } else {
                tempUpShow = tempUpShow - 20;
                tempDownShow = tempDownShow - 20;
                tvUpTempShow.setText(tempUpShow + "℉");
                tvDownTempShow.setText(tempDownShow + "℉");
            }
            // Set temperatures add 5 in Celsius mode and 41 in Fahrenheit mode, which the click
            // handlers subtract again before sending; a raw value of 5 is shown as 10℃, or as 46℉.
            if (isCan) {
                tempUpSet = tempUpSet + 5;
                tempDownSet = tempDownSet + 5;
                tvUpTempSet.setText("" + tempUpSet);
                tvDownTempSet.setText("" + tempDownSet);
                tvTempTag1.setText("℃");
                tvTempTag2.setText("℃");
            } else {
                LogUtil.d("save_allow");
                tempUpSet = tempUpSet + 41;
                tempDownSet = tempDownSet + 41;
                tvUpTempSet.setText("" + tempUpSet);
                tvDownTempSet.setText("" + tempDownSet);
                tvTempTag1.setText("℉");
                tvTempTag2.setText("℉");
            }
            if (isLightOpen) {
                ivOpen.setImageResource(R.drawable.btn_light_open);
                tvOpen.setText("开");
            } else {
                ivOpen.setImageResource(R.drawable.btn_light_close);
                tvOpen.setText("关");
            }
            // Turning isNeedRequest off around the setChecked calls means any checked-change
            // callbacks they fire send no command back to the device; it is turned on again once
            // all four switches reflect the device.
            isNeedRequest = false;
            switchLock.setChecked(isLock);
            switchChuLu.setChecked(isChuLuOpen);
            switchWind.setChecked(isWindOpen);
            switchCan.setChecked(isCan);
            isNeedRequest = true;
        } else {
            closeStatus();
        }

    }

    /**
     * Rebuilds slot i from scratch on every call, so the last click always wins for that slot.
     * When checked it stores the value and label, adding the "=" operator only in trigger mode
     * (step_type 1); when unchecked it keeps the Property object but nulls its name, which makes
     * bt_save skip it.
     */
    private void set_property(int i, String property_name, boolean isChecked, String value, String triggername) {
        properties[i] = new Property();
        properties[i].setProperty(property_name);
        if (isChecked) {
            properties[i].setValue(value);
            trigger_name[i] = triggername;
            if (UsdkUtil.step_type == 1) {
                properties[i].setLop("=");
            }
        } else {
            properties[i].setProperty(null);
            trigger_name[i] = "";
        }
    }

    /**
     * Collects every slot whose property name is set into properties_global and joins the slot
     * labels in slot order, so light on with the lock checked gives the name "灯开,加锁,". Nothing is
     * saved when no slot is set.
     */
    public void bt_save() {
        boolean bl_property_num = false;
        String tri_name = "";
        properties_global = new ArrayList<Property>();
        for (int i = 0; i < 7; i++) {
            if (properties[i] != null) {
                if (properties[i].getProperty() != null) {
                    bl_property_num = true;
                    properties_global.add(properties[i]);
                }
            }
            if (trigger_name[i] != "") {
                tri_name += trigger_name[i];
            }
        }
        if (bl_property_num) {
            // The device id comes from the same intent extra that initDevice reads, so the saved
            // rule targets the device this screen was opened for.
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
            // A scene save takes precedence over trigger and action saves; outside scene mode
            // step_type 1 saves a trigger and 2 an action, and any other value saves nothing. All
            // three calls pass the same fixed type string and property list.
            if (UsdkUtil.iftttorscene) {
                usdkUtil.save_Actionscene(this, context, deviceName, selectedDeviceId, action, "101c120024000810080200718000610000000000000000000000000000000000", tri_name, properties_global);
            } else {
                if (UsdkUtil.step_type == 1) {
                    usdkUtil.save_TriggerIfttt(this, context, deviceName, selectedDeviceId, trigger, "101c120024000810080200718000610000000000000000000000000000000000", tri_name, properties_global);
                } else if (UsdkUtil.step_type == 2) {
                    usdkUtil.save_ActionIfttt(this, context, deviceName, selectedDeviceId, action, "101c120024000810080200718000610000000000000000000000000000000000", tri_name, properties_global);
                }
            }
        }
    }

    private void initDevice() {
        // The list is reset first, so if the device is not found connected the old attributes are
        // not drawn again.
        deviceAttributes = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");//deviceID
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        LogUtil.d("backmusic", deviceId + "()" + deviceName);
        // Only live mode looks up the device; in the other modes device stays unset and the screen
        // keeps the state set by initView.
        if (UsdkUtil.step_type == 0) {
            deviceState = usdkUtil.connect_status(this, deviceId);
            if (UsdkUtil.step_type == 0) {
                {
                    if (deviceState.connect == true) {
                        isConnected = deviceState.connect;
                        device = deviceState.selecteduSDKDevice;
                        deviceAttributes = deviceState.currentproperties;
                        LogUtil.d("iiiiiiiiiiiii", String.valueOf(deviceAttributes));
                        // A connected device with no attributes yet is drawn as inactive until an
                        // attribute change arrives through the listener.
                        if (deviceAttributes != null && deviceAttributes.size() != 0) {
                            changeUiState(true);
                        } else {
                            closeStatus();
                        }
                    } else {
                        isConnected = deviceState.connect;
                        changeUiState(false);
                        ToastUtil.show(this, "设备离线");
                    }
                    // The listener is registered in both branches, but initDeviceListener does
                    // nothing while device is still null.
                    initDeviceListener();
                }
            }
        }
    }

    /**
     * 设置设备状态监听，包括属性和下线
     */
    private void initDeviceListener() {
        if (device != null) {
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice dev, uSDKDeviceStatusConst status, int errorcode) {
                    // When the device reconnects its properties are queried again, which should
                    // lead to an attribute change callback that redraws the screen; isConnected is
                    // refreshed here so controlIceBar stops or resumes sending commands.
                    Util.getuSDKDeviceStatus(context, device);
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
                        Util.querySmartDeviceProperties(device);
                    }
                    Devicestutas devicestutas = usdkUtil.connect_status(context, deviceId);
                    isConnected = devicestutas.connect;
                }

                @Override
                public void onDeviceAlarm(uSDKDevice dev, List<uSDKDeviceAlarm> alarmlist) {
                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice dev, List<uSDKDeviceAttribute> attributelist) {
                    // Attributes are re-read from the helper for the stored device, not taken from
                    // attributelist; the connection status is then re-checked and the whole screen
                    // redrawn.
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    LogUtil.d("ppppp", "change");
                    device = dev;
                    deviceAttributes = deviceProperties;
                    Devicestutas devicestutas = usdkUtil.connect_status(context, deviceId);
                    isConnected = devicestutas.connect;
                    changeUiState(isConnected);
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice dev) {
                }

                @Override
                public void onSubDeviceListChange(uSDKDevice dev, ArrayList<uSDKDevice> arg1) {
                }

            });
        }
    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title is set here from the intent, before initDevice reads the same extra again on
        // resume.
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        ivWifi = (ImageView) findViewById(R.id.iv_wifi);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivOpen = (ImageView) findViewById(R.id.iv_open);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        switchLock = (LightContionDefineView) findViewById(R.id.acdv_selc1);
        switchLock.setDes("加锁");
        switchWind = (LightContionDefineView) findViewById(R.id.acdv_selc2);
        switchWind.setDes("风机");
        switchChuLu = (LightContionDefineView) findViewById(R.id.acdv_selc3);
        switchChuLu.setDes("除露");
        switchCan = (LightContionDefineView) findViewById(R.id.acdv_selc4);
        switchCan.setDes("摄氏度");
        ivOpen.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivTempUpLess = (ImageView) findViewById(R.id.iv_temp_up_less);
        ivTempUpLess.setOnClickListener(this);
        ivTempUpAdd = (ImageView) findViewById(R.id.iv_temp_up_add);
        ivTempUpAdd.setOnClickListener(this);
        ivTempDownLess = (ImageView) findViewById(R.id.iv_temp_down_less);
        ivTempDownLess.setOnClickListener(this);
        ivTempDownAdd = (ImageView) findViewById(R.id.iv_temp_down_add);
        ivTempDownAdd.setOnClickListener(this);
        tvUpTempShow = (TextView) findViewById(R.id.temp_up_show);
        tvDownTempShow = (TextView) findViewById(R.id.temp_down_show);
        tvUpTempSet = (TextView) findViewById(R.id.tv_temp_up);
        tvDownTempSet = (TextView) findViewById(R.id.tv_temp_down);
        tvTempTag1 = (TextView) findViewById(R.id.tv_tem_tag1);
        tvTempTag2 = (TextView) findViewById(R.id.tv_tem_tag2);
        // Live mode shows the close icon and the unit switch and hides the save button; rule modes
        // do the reverse, because only they need bt_save.
        if (UsdkUtil.step_type == 0) {
            ivClose.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            switchCan.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            switchCan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                // The back button and the hardware back key both finish this screen and then call
                // the same navigation helper.
                usdkUtil.JumpActivity(this);
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
            // In live mode the light command is chosen from the last read state, so it flips the
            // light. In rule modes slot 0 alternates between light open and light close on each
            // click, starting with open, and once clicked it stays filled.
            case R.id.iv_open:
                if (UsdkUtil.step_type == 0) {
                    if (isLightOpen) {
                        controlIceBar(device, iceBarControlUtil.lightClose, iceBarControlUtil.lightClose, handler);
                    } else {
                        controlIceBar(device, iceBarControlUtil.lightOpen, iceBarControlUtil.lightOpen, handler);
                    }
                } else {
                    properties[0] = new Property();
                    if (UsdkUtil.step_type == 1) {
                        properties[0].setLop("=");
                    }
                    if (Num_IFTTT == 0) {
                        Num_IFTTT = 1;
                        properties[0].setProperty(iceBarControlUtil.lightOpen);
                        properties[0].setValue(iceBarControlUtil.lightOpen);
                        trigger_name[0] = "灯开,";
                        ivOpen.setImageResource(R.drawable.btn_light_open);
                        tvOpen.setText("开");
                    } else {
                        Num_IFTTT = 0;
                        properties[0].setProperty(iceBarControlUtil.lightClose);
                        properties[0].setValue(iceBarControlUtil.lightClose);
                        trigger_name[0] = "灯关,";
                        ivOpen.setImageResource(R.drawable.btn_light_close);
                        tvOpen.setText("关");
                    }
                }
                break;
            case R.id.iv_temp_up_less:
                if (UsdkUtil.step_type == 0) {
                    // The upper set temperature is sent as the raw value, so the display offset is
                    // removed and one step taken; in Celsius 10 sends "4", which redraws as 9. At
                    // the bottom of the range it wraps: "15" is shown as 20℃ and "27" as 68℉.
                    if (isCan) {
                        if (tempUpSet > 5) {
                            controlIceBar(device, iceBarControlUtil.upTempSet, "" + (tempUpSet - 5 - 1), handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.upTempSet, "15", handler);
                        }
                    } else {
                        if (tempUpSet > 41) {
                            controlIceBar(device, iceBarControlUtil.upTempSet, "" + (tempUpSet - 41 - 1), handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.upTempSet, "27", handler);
                        }
                    }
                } else {
                    // Rule mode steps the shown value within 5 to 20 and always in Celsius; slot 1
                    // records the Celsius unit beside it, and the stored value is the raw number,
                    // so 11 is stored as "6" with the label "上箱温度11℃,".
                    if (tempUpSet > 5) {
                        tempUpSet = tempUpSet - 1;
                        set_property(1, iceBarControlUtil.Cen, true, iceBarControlUtil.Cen, "");
                        set_property(2, iceBarControlUtil.upTempSet, true, "" + (tempUpSet - 5), "上箱温度" + tempUpSet + "℃,");
                        tvUpTempSet.setText("" + tempUpSet);
                        tvUpTempShow.setText("" + tempUpSet);
                    }

                }
                break;
            case R.id.iv_temp_up_add:
                if (UsdkUtil.step_type == 0) {
                    if (isCan) {
                        // Raising past the top wraps to raw "0", which is shown as 5℃ or 41℉, the
                        // bottom of each range; 10℃ sends "6" and redraws as 11.
                        if (tempUpSet < 20) {
                            controlIceBar(device, iceBarControlUtil.upTempSet, "" + (tempUpSet - 5 + 1), handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.upTempSet, "0", handler);
                        }
                    } else {
                        if (tempUpSet < 68) {
                            controlIceBar(device, iceBarControlUtil.upTempSet, "" + (tempUpSet - 41 + 1), handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.upTempSet, "0", handler);
                        }
                    }
                } else {
                    if (tempUpSet < 20) {
                        tempUpSet = tempUpSet + 1;
                        set_property(1, iceBarControlUtil.Cen, true, iceBarControlUtil.Cen, "");
                        set_property(2, iceBarControlUtil.upTempSet, true, "" + (tempUpSet - 5), "上箱温度" + tempUpSet + "℃,");
                        tvUpTempSet.setText("" + tempUpSet);
                        tvUpTempShow.setText("" + tempUpSet);
                    }
                }
                break;
            case R.id.iv_temp_down_less:
                if (UsdkUtil.step_type == 0) {
                    if (isCan) {
                        // The lower compartment uses the same offsets and wraps as the upper one,
                        // sending downTempSet instead.
                        if (tempDownSet > 5) {
                            controlIceBar(device, iceBarControlUtil.downTempSet, "" + (tempDownSet - 5 - 1), handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.downTempSet, "15", handler);
                        }
                    } else {
                        if (tempDownSet > 41) {
                            controlIceBar(device, iceBarControlUtil.downTempSet, "" + (tempDownSet - 41 - 1), handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.downTempSet, "27", handler);
                        }
                    }
                } else {
                    // As for the upper compartment, but the lower value goes to slot 3 with its
                    // own label; slot 1 again records the Celsius unit.
                    if (tempDownSet > 5) {
                        tempDownSet = tempDownSet - 1;
                        set_property(1, iceBarControlUtil.Cen, true, iceBarControlUtil.Cen, "");
                        set_property(3, iceBarControlUtil.downTempSet, true, "" + (tempDownSet - 5), "下箱温度" + tempDownSet + "℃,");
                        tvDownTempSet.setText("" + tempDownSet);
                        tvDownTempShow.setText("" + tempDownSet);
                    }

                }
                break;
            case R.id.iv_temp_down_add:
                if (UsdkUtil.step_type == 0) {
                    if (isCan) {
                        // At 20℃ or 68℉ the next raise sends raw "0", wrapping to the lowest value
                        // shown.
                        if (tempDownSet < 20) {
                            controlIceBar(device, iceBarControlUtil.downTempSet, "" + (tempDownSet - 5 + 1), handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.downTempSet, "0", handler);
                        }
                    } else {
                        if (tempDownSet < 68) {
                            controlIceBar(device, iceBarControlUtil.downTempSet, "" + (tempDownSet - 41 + 1), handler);
                        } else {
                            controlIceBar(device, iceBarControlUtil.downTempSet, "0", handler);
                        }
                    }
                } else {
                    if (tempDownSet < 20) {
                        tempDownSet = tempDownSet + 1;
                        set_property(1, iceBarControlUtil.Cen, true, iceBarControlUtil.Cen, "");
                        set_property(3, iceBarControlUtil.downTempSet, true, "" + (tempDownSet - 5), "下箱温度" + tempDownSet + "℃,");
                        tvDownTempSet.setText("" + tempDownSet);
                        tvDownTempShow.setText("" + tempDownSet);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Inactive look used when the device is offline or has no attributes; the shown values keep
     * their text and only the colours change.
     */
    private void closeStatus() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_ice_bar_gray);
        ivWifi.setImageResource(R.drawable.icon_state_left);
        ivOpen.setBackgroundResource(R.drawable.btn_bg_gray);
        tvOpen.setTextColor(getResources().getColor(R.color.transparent2));
        tvTempTag1.setTextColor(getResources().getColor(R.color.transparent2));
        tvTempTag2.setTextColor(getResources().getColor(R.color.transparent2));
        tvUpTempShow.setTextColor(getResources().getColor(R.color.transparent2));
        tvDownTempShow.setTextColor(getResources().getColor(R.color.transparent2));
    }

    /**
     * Active look applied by changeUiState before it fills in values; it undoes every colour and
     * image that closeStatus sets.
     */
    private void openStatus() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_ice_bar);
        ivWifi.setImageResource(R.drawable.icon_state_on);
        ivOpen.setBackgroundResource(R.drawable.btn_bg_blue);
        tvOpen.setTextColor(getResources().getColor(R.color.textColorOpen));
        tvTempTag1.setTextColor(getResources().getColor(R.color.textColorOpen));
        tvTempTag2.setTextColor(getResources().getColor(R.color.textColorOpen));
        tvUpTempShow.setTextColor(getResources().getColor(R.color.white));
        tvDownTempShow.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Sends one attribute and value only in live mode and only while isConnected is true; the
     * progress dialog is also set to close after a delay, so it does not wait solely on the
     * Handler.
     */
    private void controlIceBar(uSDKDevice device, String curAttribute, String value, Handler handler) {
        if (UsdkUtil.step_type == 0) {
            if (isConnected == true) {
                ProcessUtil.showProcessDialog(context, "");
                ProcessUtil.DelaycloseDialog();
                iceBarControlUtil.setIceBar(device, curAttribute, value, handler);
            } else {
                // A disconnected device gets only a toast and no command, so the screen keeps
                // showing its last drawn state.
                ToastUtil.show(context, "设备已断开连接", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Every key event returns false, so only the back key is acted on here, through the same
        // steps as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            usdkUtil.JumpActivity(this);
        }
        return false;
    }
}
