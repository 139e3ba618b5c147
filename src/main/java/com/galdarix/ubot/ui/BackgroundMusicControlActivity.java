/*
 * Screen that controls a networked background-music device through a uSDK device, and in editing
 * mode records device properties as conditions or actions. When usdkUtil.step_type is 0, buttons
 * and switches go through controlBackMusic to BackMusicControlUtil, and results come back as
 * Messages to one Handler, which updates the views and shows a success or failure toast. Device
 * listener callbacks redraw the whole screen through changeUiState. Any other step_type sends no
 * commands: each control fills a slot of the parallel properties and trigger_name arrays through
 * set_property and posts a local Message so the same Handler updates the views, and bt_save later
 * gathers the filled slots. initView must run before initData, since the listeners and the initial
 * device state all write to views it looks up.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.PopBackMusicAdapter;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.control.BackMusicControlUtil;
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

/**
 * 背景音乐
 */
public class BackgroundMusicControlActivity extends Activity implements View.OnClickListener {
    private ImageView ivBack;
    private ImageView ivState;
    private ImageView ivWifi;
    private TextView tvInput;
    private ImageView ivPlay;
    private ImageView ivVoiceLess;
    private TextView tvVoice;
    private ImageView ivVoiceAdd;
    private ImageView ivLast;
    private ImageView ivNext;
    private RelativeLayout rlMusicSource;
    private TextView tvMusicSource;
    private TextView tvMusicSourceHead;
    private RelativeLayout rlSelectSong;
    private TextView tvSelectSong;
    private LightContionDefineView acdvQuite;
    private LightContionDefineView acdvPhoneQUite;
    private LightContionDefineView acdvSingleRecycle;
    private PopupWindow popupWindow;
    private GridView lvPopupList;
    private PopBackMusicAdapter popupAdapter;
    /**
     * Source labels and icons are parallel arrays for the popup grid; a grid position doubles as
     * the source value sent or recorded, so their order must match voiceSourceString, e.g.
     * position 4 is FM1.
     */
    private String[] musicSourceNames = new String[]{"MP3", "DVD", "AUX", "USB", "FM1", "FM2"};
    private int[] musicSourceImgs = new int[]{R.drawable.btn_music_mp3, R.drawable.btn_music_dvd, R.drawable.btn_music_aux,
            R.drawable.btn_music_usb, R.drawable.btn_music_fm, R.drawable.btn_music_fm2};

    private ImageView ivIcon;
    private TempPickerView pvSong;
    /**
     * Picker entries, the strings "0" to "99", filled by initMusicList.
     */
    private ArrayList<String> songs = new ArrayList<>();
    private RelativeLayout rlBg;

    private uSDKDevice device;
    /**
     * Connection flag from the latest connect_status lookup; controlBackMusic refuses to send
     * commands while it is false.
     */
    private boolean isConnected;
    private String deviceId;
    private String deviceName;
    private List<uSDKDeviceAttribute> deviceAttributes;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    /**
     * Current volume, kept between 0 and 31 by the volume buttons; 16 is shown until device data
     * or a handler message replaces it.
     */
    private int voiceNum = 16;
    private int musicIndex = 0;
    /**
     * Used directly as an index into voiceSourceString, so it must stay within 0 to 5.
     */
    private int voiceSource = 0;
    private boolean isOpen;
    private boolean isPlay;
    private String[] voiceSourceString = {"MP3", "DVD", "AUX", "USB", "FM1", "FM2"};
    /**
     * Cleared while changeUiState sets the three switches from device data, so their change
     * listeners only update state and do not send commands back to the device.
     */
    private boolean isNeedRequest = true;
    private Handler handler;
    private Devicestutas deviceState;


    private TextView tvOpen;
    private Trigger trigger = new Trigger();
    private Action action = new Action();
    private List<Property> properties_global = new ArrayList<>();
    /**
     * trigger_name and properties are parallel slots written here as 0 play, 1 volume, 2
     * previous/next, 3 mute, 4 phone mute, 5 single-song loop, 6 on/off, 7 source. A slot whose
     * Property has a null name is skipped by bt_save, and an empty label adds nothing to the saved
     * name.
     */
    private String[] trigger_name = {"", "", "", "", "", "", "", "", ""};
    private Property[] properties = new Property[9];
    /**
     * Toggle for the on/off condition button: 0 means the next press records "1", 1 means it
     * records "0".
     */
    private int Num_IFTTT = 0;
    private TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_music_control);
        // Views must exist before initData, because the switch listeners, the picker callback and
        // the initial device state all touch them.
        initView();
        initData();
        // The handler is created after the initial device state is drawn; changeUiState clears
        // isNeedRequest, so the switch listeners send nothing during that first refresh.
        initHandler();
    }

    private void initHandler() {
        // One handler serves both live results and editing-mode echoes: what 1 carries a
        // backMusicType/backMusicValue pair and updates the matching view; any other what is
        // treated as a failure.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    String type = bundle.getString("backMusicType");
                    String value = bundle.getString("backMusicValue");
                    // Value "1" means on and any other number means off; a value that is not a
                    // number throws NumberFormatException.
                    if (type.equals("onOffStatus")) {
                        isOpen = Integer.parseInt(value) == 1;
                        if (isOpen) {
                            openStatus();
                        } else {
                            closeStatus();
                        }
                    }
                    if (type.equals("playStatus")) {
                        isPlay = Integer.parseInt(value) == 1;
                        if (isPlay) {
                            ivPlay.setImageResource(R.drawable.btn_sound_stop);
                        } else {
                            ivPlay.setImageResource(R.drawable.btn_music_play);
                        }
                    }
                    if (type.equals("volume")) {
                        voiceNum = Integer.parseInt(value);
                        tvVoice.setText(voiceNum + "");
                    }
                    // The value is used directly as an array index, e.g. "2" shows AUX in both
                    // source labels.
                    if (type.equals("source")) {
                        voiceSource = Integer.parseInt(value);
                        tvMusicSource.setText(voiceSourceString[voiceSource]);
                        tvMusicSourceHead.setText(voiceSourceString[voiceSource]);
                        tvMusicSource.setText(voiceSourceString[voiceSource]);
                    }
                    // Value 3 is the previous-song code and counts musicIndex down; anything else,
                    // such as the 5 sent by the next button, counts it up.
                    if (type.equals("preNextSong")) {
                        if (Integer.parseInt(value) == 3) {
                            musicIndex--;
                        } else {
                            musicIndex++;
                        }
                    }
                    // Only live control shows a progress dialog, so only then is it closed and
                    // success reported; editing-mode echoes update the views silently.
                    if (usdkUtil.step_type == 0) {
                        ProcessUtil.closeProcessDialog();
                        ToastUtil.show(BackgroundMusicControlActivity.this, "操作成功");
                    }
                } else {
                    ProcessUtil.closeProcessDialog();
                    ToastUtil.show(BackgroundMusicControlActivity.this, "操作失败");
                }
            }
        };
    }

    private void initData() {
        initMusicList();
        initModeListener();
        initDevice();
    }

    /**
     * Rebuilds slot i from scratch on each call. Checked stores the value and label, adding the
     * "=" comparison only when step_type is 1; unchecked nulls the property name and empties the
     * label so bt_save drops the slot. Example: set_property(1, "volume", true, "15", "音量15,")
     * leaves slot 1 as volume 15 with label 音量15,.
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
        } else {//取消if状态
            properties[i].setProperty(null);
            trigger_name[i] = "";
        }
    }

    /**
     * Wires the three switches. In live mode a change sends a command unless isNeedRequest is
     * false; in editing mode it fills slots 3, 4 and 5 instead.
     */
    private void initModeListener() {
        acdvQuite.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (usdkUtil.step_type == 0) {
                    if (isNeedRequest) {
                        if (isChecked) {
                            controlBackMusic(device, "muteStatus", "1", handler);
                        } else {
                            controlBackMusic(device, "muteStatus", "0", handler);
                        }
                    }
                } else {
                    if (isChecked) {
                        set_property(3, "muteStatus", true, "1", "静音,");
                    } else {
                        set_property(3, "muteStatus", false, "0", "");
                    }
                }
            }
        });

        // The phone-mute switch is inverted: checked sends or records "0" and unchecked "1", which
        // matches the negation used when changeUiState sets this switch.
        acdvPhoneQUite.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (usdkUtil.step_type == 0) {
                    if (isNeedRequest) {
                        if (isChecked) {
                            controlBackMusic(device, "phoneMuteStatus", "0", handler);
                        } else {
                            controlBackMusic(device, "phoneMuteStatus", "1", handler);
                        }
                    }
                } else {
                    if (isChecked) {
                        set_property(4, "phoneMuteStatus", true, "0", "电话静音,");
                    } else {
                        set_property(4, "phoneMuteStatus", false, "1", "");
                    }
                }
            }
        });

        acdvSingleRecycle.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (usdkUtil.step_type == 0) {
                    if (isNeedRequest) {
                        if (isChecked) {
                            controlBackMusic(device, "singleMode", "1", handler);
                        } else {
                            controlBackMusic(device, "singleMode", "0", handler);
                        }
                    }
                } else {
                    if (isChecked) {
                        set_property(5, "singleMode", true, "1", "单曲循环,");
                    } else {
                        set_property(5, "singleMode", false, "0", "");
                    }
                }
            }
        });
    }

    /**
     * Reads the device id and name from the launching Intent and looks up the connection state.
     * Only live mode takes the device, draws its properties and registers the listener; in editing
     * mode device stays null and no device state is drawn here.
     */
    private void initDevice() {
        deviceAttributes = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        LogUtil.d("backmusic" , deviceId + "()" + deviceName);
        deviceState = usdkUtil.connect_status(this, deviceId);
        isConnected = deviceState.connect;
        if (usdkUtil.step_type == 0) {
            if (deviceState.connect) {
                device = deviceState.selecteduSDKDevice;
                deviceAttributes = deviceState.currentproperties;
                // An empty property list is drawn with the same closed look as no connection.
                if (deviceAttributes.size() > 0) {
                    LogUtil.d("bbbbbbb", "deviceAttributes" + deviceAttributes.toString() + "no  null");
                    changeUiState(true);
                } else {
                    closeStatus();
                }
            } else {
                closeStatus();
            }
            initDeviceListener();
        }
    }


    /**
     * Without a device nothing is registered, so the screen only changes through its own handler
     * messages.
     */
    private void initDeviceListener() {
        if (device != null) {
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceBaseInfoChange(uSDKDevice uSDKDevice) {

                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    LogUtil.d("bbbbbbbb", "change");
                    device = uSDKDevice;
                    deviceAttributes = deviceProperties;
                    Devicestutas deviceState = usdkUtil.connect_status(BackgroundMusicControlActivity.this, deviceId);
                    isConnected = deviceState.connect;
                    isNeedRequest = false;
                    changeUiState(isConnected);
                }

                @Override
                public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {

                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst status, int i) {
                    Util.getuSDKDeviceStatus(BackgroundMusicControlActivity.this, device);
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
                        Util.querySmartDeviceProperties(device);
                    }
                    Devicestutas deviceState = usdkUtil.connect_status(BackgroundMusicControlActivity.this, deviceId);
                    isConnected = deviceState.connect;
                }

                @Override
                public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {

                }
            });
        }
    }

    /**
     * Fills the song picker with "0" to "99", cyclic, preselecting index 1. Choosing an entry only
     * updates tvSelectSong; no command is sent from here.
     */
    private void initMusicList() {
        pvSong = new TempPickerView<String>(this);
        for (int i = 0; i < 100; i++) {
            songs.add(i + "");
        }
        pvSong.setPicker(songs, false);
        pvSong.setSelectOptions(1);
        pvSong.setCyclic(true);
        pvSong.setTitle("选曲");
        pvSong.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = songs.get(options1);
                tvSelectSong.setText(tx);
            }
        });
    }

    /**
     * Looks up and wires all views. Live mode shows the power button; editing modes show the save
     * and on/off condition buttons instead.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_music_back);
        ivBack.setOnClickListener(this);
        ivState = (ImageView) findViewById(R.id.iv_music_state);
        ivState.setOnClickListener(this);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        tvSave.setOnClickListener(this);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(this);
        if (usdkUtil.step_type == 0) {
            tvSave.setVisibility(View.GONE);
            ivState.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.GONE);
        } else {
            tvSave.setVisibility(View.VISIBLE);
            ivState.setVisibility(View.GONE);
            tvOpen.setVisibility(View.VISIBLE);
        }


        ivWifi = (ImageView) findViewById(R.id.tv_wifi);
        tvInput = (TextView) findViewById(R.id.tv_input);
        tvInput.setTextColor(0xc3ffffff);
        tvMusicSourceHead = (TextView) findViewById(R.id.tv_music_source_head);
        ivPlay = (ImageView) findViewById(R.id.iv_music_play);
        ivPlay.setOnClickListener(this);
        ivVoiceLess = (ImageView) findViewById(R.id.iv_voice_less);
        tvVoice = (TextView) findViewById(R.id.tv_voice);
        ivVoiceAdd = (ImageView) findViewById(R.id.iv_voice_add);
        ivVoiceLess.setOnClickListener(this);
        ivVoiceAdd.setOnClickListener(this);

        ivLast = (ImageView) findViewById(R.id.iv_last);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        ivLast.setOnClickListener(this);
        ivNext.setOnClickListener(this);


        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);


        rlMusicSource = (RelativeLayout) findViewById(R.id.rl_music_source);
        rlMusicSource.setOnClickListener(this);
        tvMusicSource = (TextView) findViewById(R.id.tv_music_source);

        rlSelectSong = (RelativeLayout) findViewById(R.id.rl_select_song);
        rlSelectSong.setOnClickListener(this);
        tvSelectSong = (TextView) findViewById(R.id.tv_select_song);


        acdvQuite = (LightContionDefineView) findViewById(R.id.acdv_music_selc1);
        acdvPhoneQUite = (LightContionDefineView) findViewById(R.id.acdv_music_selc2);
        acdvSingleRecycle = (LightContionDefineView) findViewById(R.id.acdv_music_selc3);
        acdvQuite.setDes("静音");
        acdvPhoneQUite.setDes("电话静音");
        acdvSingleRecycle.setDes("单曲循环");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.tv_open:
                // The on/off condition is rebuilt on every press and alternates with Num_IFTTT:
                // the first press records onOffStatus 1 and shows 开启, the second records 0 and
                // shows 关闭.
                properties[6] = new Property();
                properties[6].setProperty("onOffStatus");
                if (usdkUtil.step_type == 1) {
                    properties[6].setLop("=");
                }
                if (Num_IFTTT == 0) {
                    Num_IFTTT = 1;
                    properties[6].setValue("1");
                    trigger_name[6] = "背景音乐开,";
                    tvOpen.setText("开启");
                } else {
                    Num_IFTTT = 0;
                    properties[6].setValue("0");
                    trigger_name[6] = "背景音乐关,";
                    tvOpen.setText("关闭");
                }
                break;
            case R.id.iv_music_back:
                // Both this button and the hardware back key close the screen and hand navigation
                // to JumpActivity.
                finish();
                usdkUtil.JumpActivity(this);
                break;
            case R.id.iv_music_state:
                // Sends the opposite of the current isOpen; controlBackMusic does nothing outside
                // live mode.
                if (isOpen) {
                    controlBackMusic(device, "onOffStatus", "0", handler);
                } else {
                    controlBackMusic(device, "onOffStatus", "1", handler);
                }
                break;

            case R.id.iv_music_play:
                if (usdkUtil.step_type == 0) {
                    if (isPlay) {
                        controlBackMusic(device, "playStatus", "0", handler);
                    } else {
                        controlBackMusic(device, "playStatus", "1", handler);
                    }
                } else {
                    // In editing mode play is toggled locally: the slot is recorded and a local
                    // message flips isPlay and the icon through the handler, so the next press
                    // records the opposite.
                    if (isPlay) {
                        set_property(0, "playStatus", true, "0", "停止播放,");
                        sendmessage("playStatus", "0");
                    } else {
                        set_property(0, "playStatus", true, "1", "播放音乐,");
                        sendmessage("playStatus", "1");
                    }
                }
                break;
            case R.id.iv_voice_less:
                // At 0 a press only shows a toast; at 5 it sends or records 4.
                if (voiceNum > 0) {
                    voiceNum--;
                    if (usdkUtil.step_type == 0) {
                        controlBackMusic(device, "volume", voiceNum + "", handler);
                    } else {
                        set_property(1, "volume", true, voiceNum + "", "音量" + voiceNum + ",");
                        sendmessage("volume", voiceNum + "");
                    }
                } else {
                    ToastUtil.show(this, "已达到最小值");
                }
                break;

            case R.id.iv_voice_add:
                // At 31 a press only shows a toast; at 16 it sends or records 17.
                if (voiceNum < 31) {
                    voiceNum++;
                    if (usdkUtil.step_type == 0) {
                        controlBackMusic(device, "volume", voiceNum + "", handler);
                    } else {
                        set_property(1, "volume", true, voiceNum + "", "音量" + voiceNum + ",");
                        sendmessage("volume", voiceNum + "");
                    }
                } else {
                    ToastUtil.show(this, "已达到最大值");
                }
                break;
            // Previous and next share slot 2, so in editing mode the last one pressed is the one
            // saved; 3 means previous and 5 next.
            case R.id.iv_last:
                if (usdkUtil.step_type == 0) {
                    controlBackMusic(device, "preNextSong", "3", handler);
                } else {
                    set_property(2, "preNextSong", true, "3", "播放上一首，");
                    sendmessage("preNextSong", "3");
                }
                break;
            case R.id.iv_next:
                if (usdkUtil.step_type == 0) {
                    controlBackMusic(device, "preNextSong", "5", handler);
                } else {
                    set_property(2, "preNextSong", true, "5", "播放下一首，");
                    sendmessage("preNextSong", "5");
                }

                break;
            case R.id.rl_music_source:
                // popupAdapter is created inside showSourcePopupWindow, so it must run before the
                // current source is marked as checked.
                showSourcePopupWindow();
                popupAdapter.setChecked(voiceSource);
                popupAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_select_song:
                pvSong.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on each call, listing the six sources in a five-column grid below the
     * source row.
     */
    private void showSourcePopupWindow() {
        View contenView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.air_mode_popups, null);
        lvPopupList = (GridView) contenView.findViewById(R.id.lv_popup_list);
        popupAdapter = new PopBackMusicAdapter(BackgroundMusicControlActivity.this, musicSourceImgs, musicSourceNames);
        lvPopupList.setAdapter(popupAdapter);
        lvPopupList.setNumColumns(5);
        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is the source value: live mode sends it, editing mode records
                // slot 7 and echoes it to the handler so both source labels change.
                if (usdkUtil.step_type == 0) {
                    controlBackMusic(device, "source", position + "", handler);
                } else {
                    set_property(7, "source", true, position + "", "音源" + voiceSourceString[position]);
                    sendmessage("source", position + "");
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lvPopupList.measure(0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false; // 这里如果返回true的话，touch事件将被拦截
            }
        });
        popupWindow.setContentView(contenView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bg_bg_air));
        popupWindow.showAsDropDown(rlMusicSource);
        // The activity window is dimmed to half opacity while the popup shows; the dismiss
        // listener restores full opacity through the same LayoutParams object captured here.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Redraws everything from deviceAttributes through the BackMusicControlUtil readers. The play
     * icon has four cases: stop or play in color when on, gray stop or play when off.
     */
    private void changeUiState(boolean isConnected) {
        if (isConnected) {
            isOpen = BackMusicControlUtil.getOnOffStatus(deviceAttributes);
            isPlay = BackMusicControlUtil.getPlayStatus(deviceAttributes);
            LogUtil.d("bbbbb", "isOpen" + isOpen);
            if (isOpen) {
                openStatus();
                if (isPlay) {
                    ivPlay.setImageResource(R.drawable.btn_sound_stop);
                } else {
                    ivPlay.setImageResource(R.drawable.btn_sound_paly);
                }
            } else {
                closeStatus();
                if (isPlay) {
                    ivPlay.setImageResource(R.drawable.btn_sound_stop_gray);
                } else {
                    ivPlay.setImageResource(R.drawable.btn_sound_play_gray);
                }
            }
            LogUtil.d("bbbbb", "isPlay" + isPlay);
            voiceNum = BackMusicControlUtil.getVolum(deviceAttributes);
            LogUtil.d("bbbbb", "voiceNum" + voiceNum);
            voiceSource = BackMusicControlUtil.getSource(deviceAttributes);
            LogUtil.d("bbbbb", "voiceSource" + voiceSource);
            tvVoice.setText(voiceNum + "");
            tvMusicSource.setText(voiceSourceString[voiceSource]);
            tvMusicSourceHead.setText(voiceSourceString[voiceSource]);
            // Setting the switches fires their listeners; with isNeedRequest false they only
            // change state, and it is set back once all three switches are in place.
            isNeedRequest = false;
            acdvQuite.getIv_switch_light().setChecked(BackMusicControlUtil.getMuteStatus(deviceAttributes));
            // Negated to match the inverted phone-mute switch.
            acdvPhoneQUite.getIv_switch_light().setChecked(!BackMusicControlUtil.getPhoneMuteStatus(deviceAttributes));
            acdvSingleRecycle.getIv_switch_light().setChecked(BackMusicControlUtil.getMode(deviceAttributes));
            isNeedRequest = true;
        } else {
            closeStatus();
        }
    }

    /**
     * Powered-on look: colored icons, with every playback control and the three switches made
     * clickable.
     */
    private void openStatus() {
        ivState.setImageResource(R.drawable.btn_open_pre);
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_bg_music);
        ivVoiceAdd.setImageResource(R.drawable.icon_voice_add_blue);
        ivVoiceLess.setImageResource(R.drawable.icon_voice_less_blue);
        ivLast.setImageResource(R.drawable.btn_bg_music_last);
        ivNext.setImageResource(R.drawable.btn_bg_music_next);
        tvVoice.setTextColor(getResources().getColor(R.color.textColorOpen));
        ivWifi.setImageResource(R.drawable.icon_state_on);
        ivPlay.setImageResource(R.drawable.btn_music_play);


        ivPlay.setClickable(true);
        ivVoiceAdd.setClickable(true);
        ivVoiceLess.setClickable(true);
        ivLast.setClickable(true);
        ivNext.setClickable(true);
        rlMusicSource.setClickable(true);
        rlSelectSong.setClickable(true);

        acdvPhoneQUite.getIv_switch_light().setClickable(true);
        acdvSingleRecycle.getIv_switch_light().setClickable(true);
        acdvQuite.getIv_switch_light().setClickable(true);

    }

    /**
     * Powered-off or disconnected look: gray icons, with the playback controls and switches made
     * unclickable. The power button is left clickable so the device can be turned on again.
     */
    private void closeStatus() {
        ivState.setImageResource(R.drawable.btn_open_nor);
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_bg_music_gray);
        ivVoiceAdd.setImageResource(R.drawable.icon_voc_add);
        ivVoiceLess.setImageResource(R.drawable.icon_voc_less);
        ivLast.setImageResource(R.drawable.btn_bg_music_last_gray);
        ivNext.setImageResource(R.drawable.btn_bg_music_next_gray);
        tvVoice.setTextColor(getResources().getColor(R.color.transparent2));
        ivWifi.setImageResource(R.drawable.icon_state_left);
        ivPlay.setImageResource(R.drawable.btn_bg_music_play);


        ivPlay.setClickable(false);
        ivVoiceAdd.setClickable(false);
        ivVoiceLess.setClickable(false);
        ivLast.setClickable(false);
        ivNext.setClickable(false);
        rlMusicSource.setClickable(false);
        rlSelectSong.setClickable(false);

        acdvPhoneQUite.getIv_switch_light().setClickable(false);
        acdvSingleRecycle.getIv_switch_light().setClickable(false);
        acdvQuite.getIv_switch_light().setClickable(false);
    }

    /**
     * Only acts in live mode. When connected it shows a progress dialog, calls
     * ProcessUtil.DelaycloseDialog and passes handler to BackMusicControlUtil, whose replies land
     * in handleMessage; when disconnected it only shows a toast with the attribute name appended.
     */
    private void controlBackMusic(uSDKDevice device, String attr, String value, Handler handler) {
        if (usdkUtil.step_type == 0) {
            if (isConnected) {
                ProcessUtil.showProcessDialog(BackgroundMusicControlActivity.this, "");
                ProcessUtil.DelaycloseDialog();
                BackMusicControlUtil.setBackMusicStatus(device, attr, value, handler);

            } else {
                ToastUtil.show(BackgroundMusicControlActivity.this, "设备已断开连接" + attr, 0);
            }
        }
    }

    /**
     * Feeds an editing-mode change back through handleMessage with what 1, so the views update the
     * same way as after a live result, without any toast.
     */
    private void sendmessage(String attr, String value) {
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();// 存放数据
        bundle.putString("backMusicType", attr);
        bundle.putString("backMusicValue", value);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Collects the slots whose Property has a name into properties_global and joins the non-empty
     * labels in slot order, e.g. mute plus play gives 播放音乐,静音,. Nothing is saved when no slot has
     * a name. Otherwise the scene flag selects save_Actionscene; if it is not set, step_type 1
     * saves a trigger and step_type 2 an action, each with the same fixed string constant.
     */
    public void bt_save() {
        LogUtil.d("save_allow");
        boolean bl_property_num = false;
        String tri_name = "";
        properties_global = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (properties[i] != null) {
                if (properties[i].getProperty() != null) {//if状态多选
                    bl_property_num = true;
                    properties_global.add(properties[i]);
                }
            }
            if (trigger_name[i] != "") {
                tri_name = tri_name + trigger_name[i];
            }
        }
        if (bl_property_num) {
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
            if (usdkUtil.iftttorscene) {
                usdkUtil.save_Actionscene(this, BackgroundMusicControlActivity.this, deviceName, selectedDeviceId, action, "201c120024000810140900000000000000000000000000000000000000000040", tri_name, properties_global);
            } else {
                if (usdkUtil.step_type == 1) {
                    usdkUtil.save_TriggerIfttt(this, BackgroundMusicControlActivity.this, deviceName, selectedDeviceId, trigger, "201c120024000810140900000000000000000000000000000000000000000040", tri_name, properties_global);
                } else if (usdkUtil.step_type == 2) {
                    usdkUtil.save_ActionIfttt(this, BackgroundMusicControlActivity.this, deviceName, selectedDeviceId, action, "201c120024000810140900000000000000000000000000000000000000000040", tri_name, properties_global);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so device callbacks stop reaching this activity after it is
        // destroyed.
        if (device != null) {
            device.setDeviceListener(null);
        }
        super.onDestroy();
    }

    /**
     * The back key behaves like the on-screen back button; every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            usdkUtil.JumpActivity(this);
            return false;
        } else {
            return false;
        }
    }
}
