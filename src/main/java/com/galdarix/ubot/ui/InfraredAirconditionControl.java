/*
 * Controls an infrared air conditioner in one of two ways, chosen by usdkUtil.step_type. When
 * step_type is 0, taps write a "modeValue" (or "studyStatus") attribute straight to the connected
 * uSDK device, and most mode buttons are repainted only after the write reports RET_USDK_OK. With
 * any other step_type, the same taps fill a slot array of Property objects and a parallel array of
 * display labels, and mirror the labels in the condition list. The save button then gathers the
 * filled slots into an action handed to usdkUtil. Learned orders come from shared preferences and
 * from the define-function screen's result, and each one is addressed by its list position.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.InfraredOrderListAdapter;
import com.galdarix.ubot.adapter.TtiggerOrderListAdapter;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.InfraredDefineView;
import com.galdarix.ubot.widget.MyListView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The views that initView registers with this listener all go through the single onClick switch,
 * keyed by view id. The learned-order list has two other listeners: an item click listener for
 * live mode and an adapter toggle listener for edit mode.
 */
public class InfraredAirconditionControl extends Activity implements View.OnClickListener {


    private ImageView back, ivAuto, ivHumidity, close, ivIcon, ivWind, ivHot, ivCold;
    private RelativeLayout rlBg, rlDefineFuction;
    /**
     * ivWiff is a TextView despite its prefix; closeState, openState and onResume set its text to
     * show the power or connection state.
     */
    private TextView tvTitle, tvHot, tvhumidity, tvCold,  ivWiff, tvOpen, tvSave, tvAuto, tvWind;

    private LinearLayout llHot, llDehumidity, llCold, llWind, llAuto;
    private InfraredDefineView idvLeftRight, idvUpDown;

    /**
     * Shared instance taken from BaseApplication. This class reads its step_type and iftttorscene
     * flags and writes its gasvalueCurrentDevice and transferDevice fields, so those values carry
     * state to other screens.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Filled in onCreate from the shared preference key "order"; order is then pointed at this
     * same list object, so the two fields name one list.
     */
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Backs the learned-order list view. An entry's index is what picks both its property slot and
     * the modeValue it writes, so reordering or removing entries changes the numbers later entries
     * use.
     */
    private ArrayList<String> order = new ArrayList<String>(); //添加后的ArrayList
    private ArrayList<String> btnNew = new ArrayList<String>(); //编辑界面新建的arraylist
    /**
     * Replaced wholesale by the index list returned from the define-function screen; it is never
     * built up here.
     */
    private ArrayList<Integer> btnRemove = new ArrayList<Integer>(); //编辑界面remove的arraylist
    private InfraredOrderListAdapter infraredOrderListAdapter;

    /**
     * Power state as the live switch sees it. It starts true, so the first onOff call writes "2"
     * and moves the screen to the closed look.
     */
    private boolean on_stutas = true;
    //获取跳转信息
    private String selectedDeviceId = null;
    private String selectedDeviceName = null;
    private String deviceName;

    List<uSDKDeviceAttribute> currentproperties;    //返回wifi设备的属性集合。

    //属性--现实状态
    private boolean coolheat_status = true;  //冷热状态
    private int[] bgs_icon = {R.drawable.btn_bg_white, R.drawable.btn_bg_white,
            R.drawable.btn_bg_white, R.drawable.btn_bg_white};
    private int[] bg_icon = {R.drawable.btn_bg_white, R.drawable.btn_bg_white,
            R.drawable.btn_bg_white, R.drawable.btn_bg_white};
    /**
     * Edit-mode selection flags. Each of the five mode flags (dehumiditify, wind, auto, cold, hot)
     * is true while that mode is the pending choice in slot 1. The mode handlers clear the other
     * four before setting their own, so at most one stays true. lrwind_status and udwind_status
     * follow slots 6 and 7 independently.
     */
    private boolean dehumiditify_status = false;
    private boolean wind_status = false;
    private boolean auto_status = false;
    private boolean cold_status = false;
    private boolean hot_status = false;
    private boolean open_status = false;
    private boolean lrwind_status = false;
    private boolean udwind_status = false;       //上下摆动
    /**
     * Set in onResume only when step_type is 0. Every live-mode write in onClick and in the order
     * item listener is skipped while it is false.
     */
    private boolean connected;
    /**
     * Assigned only in the connected branch of onResume. The live writes that use it are all
     * behind a connected check, so they run only after it has been set.
     */
    private uSDKDevice currentDevice;
    private uSDKDevice selecteduSDKDevice;

    /**
     * Built once in onCreate. onOff shows it for the power write and dismisses it in the callback;
     * onResume shows it when the device is offline, and closeDialog dismisses it one second later.
     */
    private ACProgressFlower loadingDialog;

    private Trigger trigger = new Trigger();
    /**
     * Passed to both usdkUtil save calls in bt_save; this class sets no fields on it.
     */
    private Action action = new Action();
    /**
     * Rebuilt from scratch on each bt_save, so it holds only the slots that are filled at the
     * moment of saving.
     */
    private List<Property> properties_global = new ArrayList<Property>();
    /**
     * Display labels that run parallel to properties. Each non-empty label ends in a comma, so
     * bt_save can join them by plain concatenation into one comma-separated string. It starts with
     * 15 empty entries, matching the initial size of properties.
     */
    private String[] trigger_name = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Slot layout shared with trigger_name. Slot 0 holds power, slot 1 holds the one running mode,
     * slot 6 holds left-right swing, slot 7 holds up-down swing, and slots 8 and up hold learned
     * orders at position + 8. The arrays start with 15 slots and grow when a learned order needs a
     * higher slot.
     */
    private Property[] properties = new Property[15];
    private List<Property> properties1 = new ArrayList<Property>();

    private MyListView lvOrder;
    private MyListView lvCondition;
    private TextView tv_notelv;

    private String selectedDevicetriggername;

    private int[] clickedList = {0, 0, 0, 0, 0, 0, 0, 0};
    private int num = 0;
    /**
     * Toggle buttons that the learned-order listener has checked, kept in tap order. Entries are
     * removed by object when a button is unchecked.
     */
    private ArrayList<ToggleButton> rbBefore = new ArrayList<>();
    /**
     * List positions that are currently checked. onPause clears it, but it does not clear
     * rbBefore.
     */
    private ArrayList<Integer> position = new ArrayList<>();
    /**
     * Labels shown in the condition list during edit mode. setLvCondition adds a label or removes
     * the first equal one, so one label added twice needs two removals before it disappears.
     */
    List<String> conditions = new ArrayList<String>();
    /**
     * A static adapter, so every instance of this screen shares it. Its data source is replaced
     * each time setLvCondition or onResume sets labels.
     */
    public static TtiggerOrderListAdapter triggeradapter = new TtiggerOrderListAdapter();
    /**
     * bl_type is true while one of the five running modes is chosen in edit mode, and typename
     * holds that mode's label. Picking a different mode uses them to remove the old label from
     * conditions before adding the new one.
     */
    private boolean bl_type = false;
    private String typename = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_aircondition_control);
        // Clockwise spinner with white and dark gray colors. Because it cannot be canceled by an
        // outside touch, it stays up until the power-write callback or closeDialog dismisses it.
        loadingDialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("")
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        loadingDialog.setCanceledOnTouchOutside(false);
        // Must run before lvOrder is used below, because findViewById inside initView is what
        // assigns it.
        initView();
        // Saved order names are read from shared preferences twice. When nothing is stored, list
        // and order stay the two separate empty lists created with the fields.
        if (SharedPreferenceUtil.getSharedArrayListData(this, "order") != null) {
            list = SharedPreferenceUtil.getSharedArrayListData(this, "order");
            order = list;
        }
        // The adapter wraps order itself, so items that onActivityResult adds or removes appear
        // once the adapter is rebuilt or notified.
        infraredOrderListAdapter = new InfraredOrderListAdapter(InfraredAirconditionControl.this, order);
        lvOrder.setAdapter(infraredOrderListAdapter);
        infraredOrderListAdapter.notifyDataSetChanged();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.iv_back);
        close = (ImageView) findViewById(R.id.iv_state);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        idvLeftRight = (InfraredDefineView) findViewById(R.id.idv_selc1);
        idvUpDown = (InfraredDefineView) findViewById(R.id.idv_selc2);
        idvLeftRight.setDes("左右摆风");
        idvUpDown.setDes("上下摆风");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title comes from the "curuSDKDeviceName" extra; onResume reads the same extra again
        // into selectedDeviceName.
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivHot = (ImageView) findViewById(R.id.iv_hot);
        tvCold = (TextView) findViewById(R.id.tv_cold);
        ivCold = (ImageView) findViewById(R.id.iv_cold);
        ivHumidity = (ImageView) findViewById(R.id.iv_humidity);
        ivWind = (ImageView) findViewById(R.id.iv_wind);
        ivAuto = (ImageView) findViewById(R.id.iv_auto);
        tvHot = (TextView) findViewById(R.id.tv_hot);
        tvhumidity = (TextView) findViewById(R.id.tv_humidity);
        tvWind = (TextView) findViewById(R.id.tv_wind);
        tvAuto = (TextView) findViewById(R.id.tv_auto);
        llCold = (LinearLayout) findViewById(R.id.ll_cold);
        llHot = (LinearLayout) findViewById(R.id.ll_hot);
        llDehumidity = (LinearLayout) findViewById(R.id.ll_dehumiditify);
        llWind = (LinearLayout) findViewById(R.id.ll_wind);
        llAuto = (LinearLayout) findViewById(R.id.ll_auto);
        rlDefineFuction = (RelativeLayout) findViewById(R.id.rl_custom_function);
        ivWiff = (TextView) findViewById(R.id.iv_wifi);
        lvOrder = (MyListView) findViewById(R.id.lv_order);
        lvCondition = (MyListView) findViewById(R.id.lv_condition);
        tv_notelv = (TextView) findViewById(R.id.tv_notelv);
        back.setOnClickListener(this);
        close.setOnClickListener(this);
        llCold.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        llHot.setOnClickListener(this);
        llDehumidity.setOnClickListener(this);
        llWind.setOnClickListener(this);
        llAuto.setOnClickListener(this);
        rlDefineFuction.setOnClickListener(this);
        idvLeftRight.setOnClickListener(this);
        idvUpDown.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        // Live mode (step_type 0) shows the power image and hides the save button, the open/close
        // condition and the two swing switches. Every other step_type hides the power image and
        // shows the editing controls instead.
        if (usdkUtil.step_type == 0) {
            close.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            tvOpen.setVisibility(View.GONE);
            idvLeftRight.getIv_switch_light().setVisibility(View.GONE);
            idvUpDown.getIv_switch_light().setVisibility(View.GONE);
        } else {
            close.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.VISIBLE);
            idvLeftRight.getIv_switch_light().setVisibility(View.VISIBLE);
            idvUpDown.getIv_switch_light().setVisibility(View.VISIBLE);
        }
        // Only live mode reacts to row taps, and only while connected. The write does not change
        // any views, and a failure is only logged.
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("hongwai", "hongwai");
                if (usdkUtil.step_type == 0) {
                    if (connected) {
                        // Tapping a learned order in live mode writes value position + 10. For
                        // example, the first entry (position 0) writes "10".
                        currentDevice.writeAttribute("modeValue", String.valueOf(position + 10), new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst error) {
                                if (error == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.d("openButton" + error);
                                } else {
                                    LogUtil.e("openButton", "onCallback: error");
                                }
                            }
                        });
                    }

                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // finish comes before JumpActivity, so this screen is already finishing when usdkUtil
            // starts the next step.
            case R.id.iv_back:
                finish();
                usdkUtil.JumpActivity(InfraredAirconditionControl.this);
                break;
            case R.id.tv_control_save:
                bt_save();
                break;
            // Edit-mode power condition in slot 0. Each tap flips between modeValue "2" (label
            // "关机,") and "1" (label "开机,") and removes the opposite label first. For example, from
            // open_status false one tap stores "1" in slot 0 and the condition list ends with
            // "开机,".
            case R.id.tv_open://开关机条件
                if (open_status) {
                    open_status = false;
                    set_property(0, "modeValue", true, "2", "关机,");
                    tvOpen.setText("关闭");
                    conditions.remove("开机,");
                    setLvCondition("关机,", true);

                } else {
                    open_status = true;
                    set_property(0, "modeValue", true, "1", "开机,");
                    tvOpen.setText("开启");
                    conditions.remove("关机,");
                    setLvCondition("开机,", true);

                }
                break;
            // The power image is visible only in live mode. It does nothing until onResume has
            // found the device connected.
            case R.id.iv_state://总开关
                if (usdkUtil.step_type == 0) {
                    if (connected)
                        onOff();
                }
                break;
            // In live mode coolHeat(true) writes "3" and repaints the buttons on success. In edit
            // mode this toggles cooling as the running mode in slot 1.
            case R.id.ll_cold://制冷
                if (usdkUtil.step_type == 0) {
                    if (connected)
                        coolHeat(true);
                } else {
                    String names = "制冷开,";
                    // Deselecting leaves slot 1 holding a Property with a null name, which bt_save
                    // skips, and drops the "制冷开," label.
                    if (cold_status) {
                        bl_type = false;
                        cold_status = false;
                        set_property(1, "modeValue", false, "3", "");
                        ivCold.setBackgroundResource(R.drawable.btn_bg_white);

                        tvCold.setTextColor(getResources().getColor(R.color.transparent2));
                        ivCold.setImageResource(R.drawable.icon_kt_mode_cool_blue);
                        setLvCondition(names, false);
                    } else {
                        // When another mode is already chosen, its label is removed, every mode
                        // button is reset through UIchange(6), and the other flags are cleared.
                        // set_property then overwrites slot 1, so the earlier mode value is
                        // replaced rather than kept. For example, with auto chosen, tapping cold
                        // removes "自动开," and leaves slot 1 at value "3".
                        if (bl_type) {
                            conditions.remove(typename);
                            UIchange(6);
                            wind_status = false;
                            auto_status = false;
                            hot_status = false;
                            dehumiditify_status = false;
                        }
                        bl_type = true;
                        typename = names;
                        cold_status = true;
                        set_property(1, "modeValue", true, "3", "制冷开,");
                        ivCold.setImageResource(R.drawable.btn_air_cool);
                        tvCold.setText("制冷");
                        tvCold.setTextColor(getResources().getColor(R.color.blue2));
                        ivCold.setBackgroundResource(R.drawable.btn_bg_blue);
                        setLvCondition(names, true);

                    }

                }
                break;
            // Heating follows the cooling pattern: coolHeat(false) writes "4" in live mode, and
            // edit mode uses slot 1 with value "4" and the label "制热开,".
            case R.id.ll_hot://制热
                if (usdkUtil.step_type == 0) {
                    if (connected) {
                        coolHeat(false);
                    }

                } else {
                    String names = "制热开,";
                    if (hot_status) {
                        bl_type = false;
                        hot_status = false;
                        set_property(1, "modeValue", false, "4", "");
                        ivHot.setBackgroundResource(R.drawable.btn_bg_white);
                        tvHot.setTextColor(getResources().getColor(R.color.transparent2));
                        ivHot.setImageResource(R.drawable.icon_kt_mode_hot_blue);
                        setLvCondition(names, false);
                    } else {
                        if (bl_type) {
                            conditions.remove(typename);
                            UIchange(6);
                            wind_status = false;
                            auto_status = false;
                            cold_status = false;
                            dehumiditify_status = false;
                        }
                        bl_type = true;
                        typename = names;
                        hot_status = true;
                        set_property(1, "modeValue", true, "4", "制热开,");
                        tvHot.setTextColor(getResources().getColor(R.color.blue2));
                        ivHot.setBackgroundResource(R.drawable.btn_bg_blue);
                        ivHot.setImageResource(R.drawable.btn_air_hot);
                        tvHot.setText("制热");
                        setLvCondition(names, true);
                    }

                }
                break;
            // A live dehumidify write of "5" paints the button selected through UIchange(3) on
            // success. On failure it only resets this one button to the unselected look and leaves
            // the others unchanged.
            case R.id.ll_dehumiditify://除湿
                if (usdkUtil.step_type == 0) {
                    if (connected)
                        currentDevice.writeAttribute("modeValue", "5", new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst error) {
                                if (error == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.d("openButton" + error);
                                    UIchange(3);
                                } else {
                                    LogUtil.e("openButton", "onCallback: error");
                                    ivHumidity.setImageResource(R.drawable.icon_kt_mode_cs_blue);
                                    ivHumidity.setBackgroundResource(R.drawable.btn_bg_white);

                                    tvhumidity.setTextColor(getResources().getColor(R.color.transparent2));
                                }
                            }
                        });

                } else {
                    // Edit-mode dehumidify uses the same one-mode-in-slot-1 swap as cooling, with
                    // value "5".
                    String names = "除湿开,";
                    if (dehumiditify_status) {
                        bl_type = false;
                        dehumiditify_status = false;
                        set_property(1, "modeValue", false, "5", "");
                        ivHumidity.setImageResource(R.drawable.icon_kt_mode_cs_blue);
                        ivHumidity.setBackgroundResource(R.drawable.btn_bg_white);
                        tvhumidity.setTextColor(getResources().getColor(R.color.transparent2));
                        setLvCondition(names, false);
                    } else {
                        if (bl_type) {
                            conditions.remove(typename);
                            UIchange(6);
                            wind_status = false;
                            auto_status = false;
                            cold_status = false;
                            hot_status = false;

                        }
                        bl_type = true;
                        typename = names;
                        dehumiditify_status = true;
                        set_property(1, "modeValue", true, "5", "除湿开,");
                        ivHumidity.setImageResource(R.drawable.btn_air_wet);
                        ivHumidity.setBackgroundResource(R.drawable.btn_bg_blue);
                        tvhumidity.setTextColor(getResources().getColor(R.color.blue2));
                        setLvCondition(names, true);
                    }

                }
                break;
            // Fan-only mode works like dehumidify, with value "6", UIchange(4) on success, and the
            // label "送风开," in edit mode.
            case R.id.ll_wind://送风
                if (usdkUtil.step_type == 0) {
                    if (connected)
                        currentDevice.writeAttribute("modeValue", "6", new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst error) {
                                if (error == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.d("openButton" + error);
                                    UIchange(4);
                                } else {
                                    LogUtil.e("openButton", "onCallback: error");
                                    ivWind.setImageResource(R.drawable.icon_kt_mode_sf_blue);
                                    ivWind.setBackgroundResource(R.drawable.btn_bg_white);
                                    tvWind.setTextColor(getResources().getColor(R.color.transparent2));
                                }
                            }
                        });

                } else {
                    String name = "送风开,";
                    if (wind_status) {
                        bl_type = false;
                        wind_status = false;
                        set_property(1, "modeValue", false, "6", "");
                        ivWind.setImageResource(R.drawable.icon_kt_mode_sf_blue);
                        ivWind.setBackgroundResource(R.drawable.btn_bg_white);
                        tvWind.setTextColor(getResources().getColor(R.color.transparent2));
                        setLvCondition(name, false);
                    } else {
                        if (bl_type) {
                            conditions.remove(typename);
                            UIchange(6);
                            auto_status = false;
                            cold_status = false;
                            hot_status = false;
                            dehumiditify_status = false;
                        }
                        bl_type = true;
                        typename = name;
                        wind_status = true;
                        set_property(1, "modeValue", true, "6", "送风开,");
                        ivWind.setImageResource(R.drawable.icon_kt_mode_sf);
                        ivWind.setBackgroundResource(R.drawable.btn_bg_blue);
                        tvWind.setTextColor(getResources().getColor(R.color.blue2));
                        setLvCondition(name, true);
                    }

                }
                break;
            // Auto mode works like dehumidify, with value "7", UIchange(5) on success, and the
            // label "自动开," in edit mode. On a failed live write the image is set to the filled
            // auto icon rather than the blue one used elsewhere for unselected.
            case R.id.ll_auto://自动
                if (usdkUtil.step_type == 0) {
                    if (connected)
                        currentDevice.writeAttribute("modeValue", "7", new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst error) {
                                if (error == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.d("openButton" + error);
                                    UIchange(5);
                                } else {
                                    LogUtil.e("openButton", "onCallback: error");
                                    ivAuto.setImageResource(R.drawable.icon_kt_mode_auto);
                                    ivAuto.setBackgroundResource(R.drawable.btn_bg_white);
                                    tvAuto.setTextColor(getResources().getColor(R.color.transparent2));
                                }
                            }
                        });

                } else {
                    String name = "自动开,";
                    if (auto_status) {
                        bl_type = false;
                        auto_status = false;
                        set_property(1, "modeValue", false, "7", "");
                        ivAuto.setImageResource(R.drawable.icon_kt_mode_auto_blue);
                        ivAuto.setBackgroundResource(R.drawable.btn_bg_white);
                        tvAuto.setTextColor(getResources().getColor(R.color.transparent2));
                        setLvCondition(name, false);
                    } else {
                        if (bl_type) {
                            conditions.remove(typename);
                            UIchange(6);
                            wind_status = false;
                            cold_status = false;
                            hot_status = false;
                            dehumiditify_status = false;
                        }
                        bl_type = true;
                        typename = name;
                        auto_status = true;
                        set_property(1, "modeValue", true, "7", "自动开,");
                        ivAuto.setImageResource(R.drawable.icon_kt_mode_auto);
                        ivAuto.setBackgroundResource(R.drawable.btn_bg_blue);
                        tvAuto.setTextColor(getResources().getColor(R.color.blue2));
                        setLvCondition(name, true);
                    }

                }
                break;
            // Learning opens only in live mode while connected; an edit-mode tap does nothing here
            // apart from setting the shared device field and building the intent. The device is
            // looked up again by id, so a missing device gives a toast instead of the write.
            case R.id.rl_custom_function:
                usdkUtil.gasvalueCurrentDevice = currentDevice;
                Intent ir_setting1 = new Intent(InfraredAirconditionControl.this,
                        InfraredACDefineFunction.class);
                ir_setting1.putExtra("curuSDKDeviceId", selectedDeviceId);
                final uSDKDevice device = usdkUtil.getSelecteduSDKDevice(selectedDeviceId);
                if (usdkUtil.step_type == 0) {
                    if (connected) {
                        if (device != null) {
                            ProcessUtil.showProcessDialog(this, "进入学习模式……");
                            // Writes studyStatus "2" and starts the define-function screen only
                            // after the write succeeds, with request code 1, which
                            // onActivityResult checks. transferDevice is set just before the start
                            // so the next screen can reach the device.
                            device.writeAttribute("studyStatus", "2", new IuSDKCallback() {
                                @Override
                                public void onCallback(uSDKErrorConst error) {
                                    if (error == uSDKErrorConst.RET_USDK_OK) {
                                        LogUtil.e("openButton", "onCallback: ok");
                                        ProcessUtil.closeProcessDialog();
                                        usdkUtil.transferDevice = device;
                                        startActivityForResult(ir_setting1, 1);

                                    } else {
                                        ProcessUtil.closeProcessDialog();
                                        ToastUtil.show(InfraredAirconditionControl.this, "进入学习模式失败");
                                        LogUtil.e("openButton", "onCallback: error");
                                    }
                                }
                            });
                        } else {
                            ToastUtil.show(InfraredAirconditionControl.this, "请先添加匹配的红外转换器");
                        }
                    }

                }

                break;
            // The left-right swing writes "8" in live mode with no view change. In edit mode it
            // toggles slot 6 and the switch inside idvLeftRight.
            case R.id.idv_selc1://左右摆风
                if (usdkUtil.step_type == 0) {
                    if (connected)
                        currentDevice.writeAttribute("modeValue", "8", new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst error) {
                                if (error == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.d("openButton" + error);
                                } else {
                                    LogUtil.e("openButton", "onCallback: error");
                                }
                            }
                        });

                } else {

                    String name = "左右摆风开,";
                    if (lrwind_status) {
                        lrwind_status = false;
                        set_property(6, "modeValue", false, "8", "");
                        idvLeftRight.getIv_switch_light().setChecked(false);
                        setLvCondition(name, false);
                    } else {
                        lrwind_status = true;
                        set_property(6, "modeValue", true, "8", "左右摆风开,");
                        idvLeftRight.getIv_switch_light().setChecked(true);
                        setLvCondition(name, true);
                    }
                }
                break;
            // The up-down swing writes "9" in live mode. In edit mode it toggles slot 7 and the
            // switch inside idvUpDown.
            case R.id.idv_selc2://上下摆风
                if (usdkUtil.step_type == 0) {
                    if (connected)
                        currentDevice.writeAttribute("modeValue", "9", new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst error) {
                                if (error == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.d("openButton" + error);
                                } else {
                                    LogUtil.e("openButton", "onCallback: error");
                                }
                            }
                        });

                } else {
                    String names = "上下摆风开,";
                    if (udwind_status) {
                        udwind_status = false;
                        set_property(7, "modeValue", false, "9", "");
                        idvUpDown.getIv_switch_light().setChecked(false);
                        setLvCondition(names, false);
                    } else {
                        udwind_status = true;
                        set_property(7, "modeValue", true, "9", "上下摆风开,");
                        idvUpDown.getIv_switch_light().setChecked(true);
                        setLvCondition(names, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1 that also carries result code 1 changes order. Any
        // other result still rebuilds the adapter below.
        if (requestCode == 1 && resultCode == 1) {
            //返回BTNNEW值
            if (data.getStringArrayListExtra("btnnew") != null) {
                btnNew = data.getStringArrayListExtra("btnnew");
                for (int i = 0; i < btnNew.size(); i++) {
                    order.add(btnNew.get(i));
                }
            }
            //返回BTNRemove值
            if (data.getStringArrayListExtra("btnremove") != null) {
                btnRemove = data.getIntegerArrayListExtra("btnremove");
                LogUtil.d("btnremoveacdfunction---" + btnRemove);
                // Removals run from the highest index down, so earlier removals do not shift the
                // later ones, and each removes by index so duplicate names are handled.
                Collections.sort(btnRemove, Collections.reverseOrder());
                for (int i = 0; i < btnRemove.size(); i++) {
                    order.remove((int) btnRemove.get(i));
                }
            }
        }
        // A fresh adapter replaces the old one, so the toggle listener set on the previous adapter
        // is lost. onResume runs after this callback and sets the listener again on the new
        // adapter.
        infraredOrderListAdapter = new InfraredOrderListAdapter(InfraredAirconditionControl.this, order);
        lvOrder.setAdapter(infraredOrderListAdapter);
        infraredOrderListAdapter.notifyDataSetChanged();
    }

    /**
     * Both branches hand the whole conditions list to the shared adapter and set it on the list
     * view again, which is how the list gets redrawn. There is no guard against duplicates.
     */
    private void setLvCondition(String name, boolean true_false) {
        if (true_false) {
            conditions.add(name);
            triggeradapter.setDataSource(conditions);
            lvCondition.setAdapter(triggeradapter);
        } else {
            conditions.remove(name);
            triggeradapter.setDataSource(conditions);
            lvCondition.setAdapter(triggeradapter);
        }
    }

    /**
     * Paints dehumidify as selected and the other four modes as unselected. The result matches
     * UIchange(3) except that the dehumidify text is left as it is.
     */
    private void ChangeUi_dehumiditify() {
        ivHumidity.setImageResource(R.drawable.btn_air_wet);
        ivHumidity.setBackgroundResource(R.drawable.btn_bg_blue);
        tvhumidity.setTextColor(getResources().getColor(R.color.blue2));

        tvHot.setTextColor(getResources().getColor(R.color.transparent2));
        tvWind.setTextColor(getResources().getColor(R.color.transparent2));
        tvAuto.setTextColor(getResources().getColor(R.color.transparent2));
        tvCold.setTextColor(getResources().getColor(R.color.transparent2));
        ivHot.setBackgroundResource(R.drawable.btn_bg_white);
        ivWind.setBackgroundResource(R.drawable.btn_bg_white);
        ivAuto.setBackgroundResource(R.drawable.btn_bg_white);
        ivCold.setBackgroundResource(R.drawable.btn_bg_white);
        ivWind.setImageResource(R.drawable.icon_kt_mode_sf_blue);
        ivAuto.setImageResource(R.drawable.icon_kt_mode_auto_blue);
        ivHot.setImageResource(R.drawable.icon_kt_mode_hot_blue);
        ivCold.setImageResource(R.drawable.icon_kt_mode_cool_blue);
    }

    /**
     * Gives the off or offline look: gray background and mode buttons, the "关闭" state text, and
     * click handling turned off for the five mode rows and the custom-function row. The swing
     * views and the learned-order list stay clickable.
     */
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_infrared_air_gray);
        ivWiff.setText("关闭");
        close.setImageResource(R.drawable.btn_open_nor);

        //模式返回初始状态
        ivHot.setBackgroundResource(R.drawable.btn_bg_gray);
        ivCold.setBackgroundResource(R.drawable.btn_bg_gray);
        ivHumidity.setBackgroundResource(R.drawable.btn_bg_gray);
        ivWind.setBackgroundResource(R.drawable.btn_bg_gray);
        ivAuto.setBackgroundResource(R.drawable.btn_bg_gray);

        tvHot.setTextColor(getResources().getColor(R.color.transparent2));
        tvCold.setTextColor(getResources().getColor(R.color.transparent2));
        tvhumidity.setTextColor(getResources().getColor(R.color.transparent2));
        tvWind.setTextColor(getResources().getColor(R.color.transparent2));
        tvAuto.setTextColor(getResources().getColor(R.color.transparent2));

        ivCold.setImageResource(R.drawable.btn_air_cool);
        ivHot.setImageResource(R.drawable.btn_air_hot);
        ivWind.setImageResource(R.drawable.icon_kt_mode_sf);
        ivHumidity.setImageResource(R.drawable.btn_air_wet);
        ivAuto.setImageResource(R.drawable.icon_kt_mode_auto);

        llHot.setClickable(false);
        llCold.setClickable(false);
        llDehumidity.setClickable(false);
        llWind.setClickable(false);
        llAuto.setClickable(false);
        rlDefineFuction.setClickable(false);
    }

    /**
     * Undoes closeState: it restores the open background, shows every mode as unselected with blue
     * text, and turns clicks back on for the five mode rows and the custom-function row.
     */
    private void openState() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_infrared_air);
        ivWiff.setText("进行中");
        close.setImageResource(R.drawable.btn_open_pre);
        ivCold.setBackgroundResource(R.drawable.btn_bg_white);
        ivHot.setBackgroundResource(R.drawable.btn_bg_white);
        ivHumidity.setBackgroundResource(R.drawable.btn_bg_white);
        ivWind.setBackgroundResource(R.drawable.btn_bg_white);
        ivAuto.setBackgroundResource(R.drawable.btn_bg_white);

        tvCold.setTextColor(getResources().getColor(R.color.blue2));
        tvHot.setTextColor(getResources().getColor(R.color.blue2));
        tvhumidity.setTextColor(getResources().getColor(R.color.blue2));
        tvWind.setTextColor(getResources().getColor(R.color.blue2));
        tvAuto.setTextColor(getResources().getColor(R.color.blue2));

        ivCold.setImageResource(R.drawable.icon_kt_mode_cool_blue);
        ivHot.setImageResource(R.drawable.icon_kt_mode_hot_blue);
        ivWind.setImageResource(R.drawable.icon_kt_mode_sf_blue);
        ivHumidity.setImageResource(R.drawable.icon_kt_mode_cs_blue);
        ivAuto.setImageResource(R.drawable.icon_kt_mode_auto_blue);

        llHot.setClickable(true);
        llDehumidity.setClickable(true);
        llWind.setClickable(true);
        llAuto.setClickable(true);
        llCold.setClickable(true);
        rlDefineFuction.setClickable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read on every resume, so returning from the define-function screen picks up
        // the same device id and name again.
        Intent getintent = getIntent();
        selectedDeviceId = getintent.getStringExtra("curuSDKDeviceId");
        selectedDeviceName = getintent.getStringExtra("curuSDKDeviceName");
        // Any step_type other than 0 shows the condition list. A non-empty trigger name extra is
        // split on commas and shown as-is. That list is not copied into conditions, so the first
        // setLvCondition call replaces what is shown with only the labels picked on this screen.
        if (usdkUtil.step_type != 0) {
            selectedDevicetriggername = getintent.getStringExtra("triggername");
            lvCondition.setVisibility(View.VISIBLE);
            tv_notelv.setVisibility(View.VISIBLE);
            if (!"".equals(selectedDevicetriggername)) {
                List<String> triname = usdkUtil.stringtolist(",", selectedDevicetriggername);
                triggeradapter.setDataSource(triname);
                lvCondition.setAdapter(triggeradapter);
                triggeradapter.notifyDataSetChanged();
            }
        }


        //更新device tag connected
        if (usdkUtil.step_type == 0) {
            Devicestutas devicestutas = usdkUtil.connect_status(InfraredAirconditionControl.this, selectedDeviceId);
            connected = devicestutas.connect;
            if (connected) {
                selecteduSDKDevice = devicestutas.selecteduSDKDevice;
                currentproperties = devicestutas.currentproperties;
                currentDevice = selecteduSDKDevice;
            } else {
                closeState();
                ivWiff.setText("离线");
                loadingDialog.show();
                closeDialog();
            }
        }

        // Edit-mode toggles for learned orders, set again on every resume because onActivityResult
        // can replace the adapter. The listener flips the button itself, based on the checked
        // state it receives.
        infraredOrderListAdapter.setOnMyItemClickListenner(new InfraredOrderListAdapter.onMyItemClickListenner() {
            @Override
            public void click(int positions, ToggleButton button) {
                String name = order.get(positions) + "开,";
                LogUtil.e("hongwai22", positions + "");
                if (!button.isChecked()) {
                    button.setChecked(true);
                    rbBefore.add(button);
                    position.add(positions);
                    LogUtil.e("hongwai33", position.toString() + "");
                    // A learned order at list position p uses slot p + 8 and writes value p + 10.
                    // For example, position 2 goes to slot 10 with modeValue "12".
                    set_property(positions + 8, "modeValue", true, String.valueOf(positions + 10), order.get(positions) + "开,");
                    setLvCondition(name, true);
                } else {
                    button.setChecked(false);
                    // Boxing positions as an Integer makes position.remove drop that value instead
                    // of the element at that index. For example, with position holding [3, 0],
                    // unchecking 0 leaves [3].
                    Integer ob = positions;
                    ToggleButton ob1 = button;
                    rbBefore.remove(ob1);
                    position.remove(ob);
                    LogUtil.e("hongwai44", position.toString() + "");
                    // On uncheck, set_property ignores the value and label it is given and clears
                    // slot positions + 8.
                    set_property(positions + 8, "modeValue", false, String.valueOf(positions + 10), "" + order.get(positions));
                    setLvCondition(name, false);

                }
            }
        });
    }

    /**
     * The Handler is created on the thread that calls this (onResume, so the main thread) and runs
     * the Runnable there after 1000 ms. The spinner is dismissed only if it is still showing, and
     * the toast appears either way.
     */
    private void closeDialog() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
//关闭这个进度条

                if (loadingDialog != null && loadingDialog.isShowing()) {

                    loadingDialog.dismiss();

                }
                ToastUtil.show(InfraredAirconditionControl.this, "设备未连接，无法控制");

            }

        }, 1000);

    }

    //总开关switch
    private void onOff() {
        LogUtil.d("sfsdon_stutas--" + on_stutas);
        // The spinner is shown before the write and dismissed in both callback branches, so it
        // stays up until the device answers.
        loadingDialog.show();
        // on_stutas is flipped as soon as the write is sent. The screen changes to closeState or
        // openState only when the write succeeds.
        if (on_stutas) {
            on_stutas = false;
            currentDevice.writeAttribute("modeValue", "2", new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst error) {
                    loadingDialog.dismiss();
                    LogUtil.d("openButton" + error);
                    if (error == uSDKErrorConst.RET_USDK_OK) {
                        closeState();
                    } else {
                        LogUtil.e("openButton", "onCallback: error");
                    }
                }
            });
        } else {
            on_stutas = true;
            currentDevice.writeAttribute("modeValue", "1", new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst error) {
                    LogUtil.d("openButton" + error);
                    loadingDialog.dismiss();
                    if (error == uSDKErrorConst.RET_USDK_OK) {
                        openState();
                    } else {
                        LogUtil.e("openButton", "onCallback: error");
                    }
                }
            });
        }
    }

    //制冷制热按钮
    private void coolHeat(final boolean type) {
        if (type) {
            currentDevice.writeAttribute("modeValue", "3", new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst error) {
                    if (error == uSDKErrorConst.RET_USDK_OK) {
                        LogUtil.d("openButton" + error);
                        UIchange(1);
                    } else {
                        LogUtil.e("openButton", "onCallback: error");
                    }
                }
            });
        } else {
            currentDevice.writeAttribute("modeValue", "4", new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst error) {
                    if (error == uSDKErrorConst.RET_USDK_OK) {
                        LogUtil.d("openButton" + error);
                        UIchange(2);
                    } else {
                        LogUtil.e("openButton", "onCallback: error");
                    }
                }
            });
        }
    }

    /**
     * Cases 1 to 5 select cold, hot, dehumidify, fan and auto in that order: blue background,
     * filled icon and blue text for the chosen mode, with the others reset to white and blue
     * icons. Case 6 resets all five modes. Any other number does nothing.
     */
    public void UIchange(int type) {
        switch (type) {
            case 1:
                ivCold.setImageResource(R.drawable.btn_air_cool);
                tvCold.setText("制冷");
                tvCold.setTextColor(getResources().getColor(R.color.blue2));
                ivCold.setBackgroundResource(R.drawable.btn_bg_blue);
                tvHot.setTextColor(getResources().getColor(R.color.transparent2));
                tvhumidity.setTextColor(getResources().getColor(R.color.transparent2));
                tvWind.setTextColor(getResources().getColor(R.color.transparent2));
                tvAuto.setTextColor(getResources().getColor(R.color.transparent2));
                ivHot.setBackgroundResource(R.drawable.btn_bg_white);
                ivHumidity.setBackgroundResource(R.drawable.btn_bg_white);
                ivWind.setBackgroundResource(R.drawable.btn_bg_white);
                ivAuto.setBackgroundResource(R.drawable.btn_bg_white);
                ivWind.setImageResource(R.drawable.icon_kt_mode_sf_blue);
                ivHumidity.setImageResource(R.drawable.icon_kt_mode_cs_blue);
                ivAuto.setImageResource(R.drawable.icon_kt_mode_auto_blue);
                ivHot.setImageResource(R.drawable.icon_kt_mode_hot_blue);
                break;
            case 2:
                tvHot.setTextColor(getResources().getColor(R.color.blue2));
                ivHot.setBackgroundResource(R.drawable.btn_bg_blue);
                ivHot.setImageResource(R.drawable.btn_air_hot);
                tvHot.setText("制热");
                tvhumidity.setTextColor(getResources().getColor(R.color.transparent2));
                tvWind.setTextColor(getResources().getColor(R.color.transparent2));
                tvAuto.setTextColor(getResources().getColor(R.color.transparent2));
                tvCold.setTextColor(getResources().getColor(R.color.transparent2));
                ivHumidity.setBackgroundResource(R.drawable.btn_bg_white);
                ivWind.setBackgroundResource(R.drawable.btn_bg_white);
                ivAuto.setBackgroundResource(R.drawable.btn_bg_white);
                ivCold.setBackgroundResource(R.drawable.btn_bg_white);
                ivWind.setImageResource(R.drawable.icon_kt_mode_sf_blue);
                ivHumidity.setImageResource(R.drawable.icon_kt_mode_cs_blue);
                ivAuto.setImageResource(R.drawable.icon_kt_mode_auto_blue);
                ivCold.setImageResource(R.drawable.icon_kt_mode_cool_blue);
                break;
            case 3:
                ivHumidity.setImageResource(R.drawable.btn_air_wet);
                ivHumidity.setBackgroundResource(R.drawable.btn_bg_blue);
                tvhumidity.setTextColor(getResources().getColor(R.color.blue2));
                tvhumidity.setText("除湿");
                tvHot.setTextColor(getResources().getColor(R.color.transparent2));
                tvWind.setTextColor(getResources().getColor(R.color.transparent2));
                tvAuto.setTextColor(getResources().getColor(R.color.transparent2));
                tvCold.setTextColor(getResources().getColor(R.color.transparent2));
                ivHot.setBackgroundResource(R.drawable.btn_bg_white);
                ivWind.setBackgroundResource(R.drawable.btn_bg_white);
                ivAuto.setBackgroundResource(R.drawable.btn_bg_white);
                ivCold.setBackgroundResource(R.drawable.btn_bg_white);
                ivWind.setImageResource(R.drawable.icon_kt_mode_sf_blue);
                ivAuto.setImageResource(R.drawable.icon_kt_mode_auto_blue);
                ivHot.setImageResource(R.drawable.icon_kt_mode_hot_blue);
                ivCold.setImageResource(R.drawable.icon_kt_mode_cool_blue);
                break;
            case 4:
                ivWind.setImageResource(R.drawable.icon_kt_mode_sf);
                ivWind.setBackgroundResource(R.drawable.btn_bg_blue);
                tvWind.setTextColor(getResources().getColor(R.color.blue2));
                tvWind.setText("送风");
                tvHot.setTextColor(getResources().getColor(R.color.transparent2));
                tvhumidity.setTextColor(getResources().getColor(R.color.transparent2));
                tvAuto.setTextColor(getResources().getColor(R.color.transparent2));
                tvCold.setTextColor(getResources().getColor(R.color.transparent2));
                ivHot.setBackgroundResource(R.drawable.btn_bg_white);
                ivHumidity.setBackgroundResource(R.drawable.btn_bg_white);
                ivAuto.setBackgroundResource(R.drawable.btn_bg_white);
                ivCold.setBackgroundResource(R.drawable.btn_bg_white);
                ivHumidity.setImageResource(R.drawable.icon_kt_mode_cs_blue);
                ivAuto.setImageResource(R.drawable.icon_kt_mode_auto_blue);
                ivHot.setImageResource(R.drawable.icon_kt_mode_hot_blue);
                ivCold.setImageResource(R.drawable.icon_kt_mode_cool_blue);
                break;
            case 5:
                ivAuto.setImageResource(R.drawable.icon_kt_mode_auto);
                ivAuto.setBackgroundResource(R.drawable.btn_bg_blue);
                tvAuto.setTextColor(getResources().getColor(R.color.blue2));
                tvAuto.setText("自动");
                tvHot.setTextColor(getResources().getColor(R.color.transparent2));
                tvhumidity.setTextColor(getResources().getColor(R.color.transparent2));
                tvWind.setTextColor(getResources().getColor(R.color.transparent2));
                tvCold.setTextColor(getResources().getColor(R.color.transparent2));
                ivHot.setBackgroundResource(R.drawable.btn_bg_white);
                ivHumidity.setBackgroundResource(R.drawable.btn_bg_white);
                ivWind.setBackgroundResource(R.drawable.btn_bg_white);
                ivCold.setBackgroundResource(R.drawable.btn_bg_white);
                ivHumidity.setImageResource(R.drawable.icon_kt_mode_cs_blue);
                ivWind.setImageResource(R.drawable.icon_kt_mode_sf_blue);
                ivHot.setImageResource(R.drawable.icon_kt_mode_hot_blue);
                ivCold.setImageResource(R.drawable.icon_kt_mode_cool_blue);
                break;
            case 6:
                ivAuto.setImageResource(R.drawable.icon_kt_mode_auto_blue);
                ivAuto.setBackgroundResource(R.drawable.btn_bg_white);
                tvAuto.setTextColor(getResources().getColor(R.color.transparent2));
                tvHot.setTextColor(getResources().getColor(R.color.transparent2));
                tvhumidity.setTextColor(getResources().getColor(R.color.transparent2));
                tvWind.setTextColor(getResources().getColor(R.color.transparent2));
                tvCold.setTextColor(getResources().getColor(R.color.transparent2));
                ivHot.setBackgroundResource(R.drawable.btn_bg_white);
                ivHumidity.setBackgroundResource(R.drawable.btn_bg_white);
                ivWind.setBackgroundResource(R.drawable.btn_bg_white);
                ivCold.setBackgroundResource(R.drawable.btn_bg_white);
                ivHumidity.setImageResource(R.drawable.icon_kt_mode_cs_blue);
                ivWind.setImageResource(R.drawable.icon_kt_mode_sf_blue);
                ivHot.setImageResource(R.drawable.icon_kt_mode_hot_blue);
                ivCold.setImageResource(R.drawable.icon_kt_mode_cool_blue);
                break;
            default:
                break;
        }
    }

    private void changePhotos(int id) {
        tvHot.setTextColor(getResources().getColor(R.color.transparent2));
        tvhumidity.setTextColor(getResources().getColor(R.color.transparent2));
        tvWind.setTextColor(getResources().getColor(R.color.transparent2));
        tvAuto.setTextColor(getResources().getColor(R.color.transparent2));
        ivHot.setBackgroundResource(R.drawable.btn_bg_white);
        ivHumidity.setBackgroundResource(R.drawable.btn_bg_white);
        ivWind.setBackgroundResource(R.drawable.btn_bg_white);
        ivAuto.setBackgroundResource(R.drawable.btn_bg_white);
        ivHot.setBackgroundResource(R.drawable.btn_air_cool);
        ivHumidity.setBackgroundResource(R.drawable.icon_kt_mode_sf_blue);
        ivHumidity.setImageResource(R.drawable.icon_kt_mode_cs_blue);
        ivAuto.setImageResource(R.drawable.icon_kt_mode_auto_blue);
    }

    //设置property参数
    private void set_property(int i, String property_name, boolean isChecked, String value, String name) {
        // Grows both arrays when a learned order needs a slot past the end. For example, i = 20
        // with length 15 copies both arrays to 21 entries and fills trigger_name entries 15 to 20
        // with "", so bt_save sees empty labels there rather than nulls.
        if (i >= properties.length) {
            int oldLen = trigger_name.length;
            properties = Arrays.copyOf(properties, i + 1);
            trigger_name = Arrays.copyOf(trigger_name, i + 1);
            Arrays.fill(trigger_name, oldLen, i + 1, "");
        }
        // A new Property replaces whatever the slot held, so a slot always reflects only the
        // latest tap.
        properties[i] = new Property();
        // 设置 property 参数
        properties[i].setProperty(property_name);

        if (isChecked) {
            // 将选中的 property 逐一添加到 properties 中
            properties[i].setValue(value);
            trigger_name[i] = name;
            // The "=" comparison is set only when step_type is 1. Other step_types save the value
            // with no comparison set.
            if (usdkUtil.step_type == 1) properties[i].setLop("=");
        } else {
            // 将非选中的 properties 手动置空
            properties[i].setProperty(null);
            trigger_name[i] = "";
        }
    }

    //保存选中的属性作为动作
    public void bt_save() {
        boolean bl_property_num = false; // 判断properties里是否有property
        String tri_name = "";
        properties_global = new ArrayList<Property>();
        // Slots are walked in index order, so the saved label string always lists power, then
        // mode, then swings, then learned orders, whatever order they were tapped in. For example,
        // tapping up-down swing before cooling still yields "制冷开,上下摆风开,".
        for (int i = 0; i < properties.length; i++) {
            if (properties[i] != null) {
                if (properties[i].getProperty() != null) {
                    bl_property_num = true;
                    LogUtil.d("save_allow" + properties[i]);
                    properties_global.add(properties[i]);
                }
            }
            // Labels cleared to "" by set_property or by the initial fill are left out of the
            // joined string.
            if (trigger_name[i] != "") {
                tri_name = tri_name + trigger_name[i];
            }
        }

        // 选中的属性列表存放到数量大于0
        if (bl_property_num) {
            //get device id
            String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
            //上传动作
            if (usdkUtil.iftttorscene) {
                usdkUtil.save_Actionscene(InfraredAirconditionControl.this, InfraredAirconditionControl.this, selectedDeviceName,
                        selectedDeviceId, action, "201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440", tri_name, properties_global);
            } else if (usdkUtil.step_type == 2) {
                usdkUtil.save_ActionIfttt(InfraredAirconditionControl.this, InfraredAirconditionControl.this, selectedDeviceName,
                        selectedDeviceId, action, "201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440", tri_name, properties_global);

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the list of checked positions is cleared here; the slots, the labels and rbBefore
        // keep their values.
        position.clear();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The back key finishes this screen and asks usdkUtil to move on, the same as the back
        // image does. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            usdkUtil.JumpActivity(this);
        }

        return false;
    }
}
