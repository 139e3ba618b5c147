/*
 * Controls one lock of a device through the uSDK. It shows the lock's latch, tongue and open
 * state, sends remote-unlock and temporary-password operations, and switches the family-reminder
 * reporting attribute, whose state is mirrored into a per-user JSON config held in a static field,
 * a local file and an upload. The shared step_type picks the mode: 0 is live control, and other
 * values turn the lock button and alarm switches into editors for twelve Property slots, which the
 * save button passes to save_TriggerIfttt when step_type is 1. onCreate builds the views and
 * listeners; onResume finds the device, refreshes, registers the device listener and then calls
 * initData. initData creates the message Handler before the stored config is read, so the
 * switch-state message that reading posts has somewhere to go. Each attribute and operation name
 * has smartLocation appended, which selects the lock on the device being addressed.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.command.smartControlCommand;
import com.galdarix.ubot.hr_lock.bean.SmartLockConfigsBean;
import com.galdarix.ubot.utils.FileUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.AlertDialogLockPassword;
import com.galdarix.ubot.widget.AlertDialogUnlock;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * sGrpCmdListone and sGrpCmdListotow are not declared here or in Activity, so they come from the
 * implemented smartControlCommand. Each element, with smartLocation appended, names one operation
 * argument.
 */
public class SmartLockControlActivity extends Activity implements smartControlCommand {
  private RelativeLayout rlPassword;
  private TextView tvOpen;
  private TextView tvoTongue;
  private TextView tvsTongue;
  private TextView ivWifi, tvLock,tvTitle;
  private LightContionDefineView acdvRemind, acdvalarm10, acdvalarm11, acdvalarm1, acdvalarm2, acdvalarm3, acdvalarm4, acdvalarm5, acdvalarm6, acdvalarm7, acdvalarm8, acdvalarm9;
  private ACProgressFlower loadingDialog;
  /**
   * Latest attribute snapshot of the device. It is filled in onResume and replaced on every
   * attribute-change callback. The status scanners and getSmartDevicePropertiesValues read it, and
   * they treat null as no data.
   */
  List<uSDKDeviceAttribute> currentproperties;
  private ImageView ivBack, ivState, ivIcon, ivLock;
  private RelativeLayout rlBg;
  private String deviceStatus;
  private TextView tvSave;
  private String userId;
  private String fileName;
  private SmartLockConfigsBean configsBean;
  /**
   * Shared helper whose step_type field decides the screen mode in nearly every method here. Its
   * bl_downloadsmartInfo flag decides whether the local config file is read.
   */
  private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
  private Handler handler;
  private File file;
  private uSDKDeviceManager uSDKDeviceMgr = uSDKDeviceManager.getSingleInstance();
  /**
   * Appended as a suffix to every attribute and operation name. It is also parsed with
   * Integer.parseInt to pick the reporting slot, and only 1 to 5 map to a slot.
   */
  private String smartLocation = "";// 门锁是第几个
  private uSDKDevice selecteduSDKDevice;
  private String deviceName;
  /**
   * Toggle state of the lock button in trigger mode. The first tap sets it to true and writes
   * value "1" into slot 0.
   */
  private boolean lock_status = false;
  private Trigger trigger = new Trigger();
  private List<Property> properties_global = new ArrayList<>();
  /**
   * Set when the config was loaded from the local file. On upload success this makes the handler
   * delete the file and recreate it instead of only creating it.
   */
  private boolean isExistLocal = false;
  /**
   * Trigger text for each slot, aligned with properties. An empty string means the slot adds
   * nothing to the combined name built in bt_save.
   */
  private String[] trigger_name = {"", "", "", "", "", "", "", "", "", "", "", ""};
  /**
   * Slot 0 holds the lock open/close condition, and slots 1 to 11 hold the alarm switches with the
   * same index. A slot stays null until its control is first used.
   */
  private Property properties[] = new Property[12];

  private String selectedDeviceId;
  private String selectedDeviceName = null;
  private uSDKDevice currentDevice;
  private List<String> location;
  /**
   * Copied from connect_status in onResume. It gates config loading in initData and chooses
   * between the online and offline look in refresh.
   */
  private boolean connected;
  private LinearLayout llRoteLock;

  /**
   * While false, the reminder switch listener ignores changes. Code sets it false around
   * setChecked calls so that showing a stored or reverted state does not send a new write to the
   * device.
   */
  private boolean isNeedRequest=true;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_smart_lock_control);
    // Shown by the remote-unlock and temporary-password operations and dismissed through
    // closeDialog when their callbacks arrive.
    loadingDialog = new ACProgressFlower.Builder(this)
        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
        .text("")
        .themeColor(Color.WHITE)
        .fadeColor(Color.DKGRAY).build();
    loadingDialog.setCanceledOnTouchOutside(false);

    location = SharedPreferenceUtil.getSharedArrayListData(this, "location");
    // Taken from the intent once, before initView builds listeners that capture it through the
    // field.
    smartLocation = getIntent().getStringExtra("smartLocation");
    initView();
  }

  private void initData() {
    // Created again on each onResume. Codes 1 and -1 report the result of the config save and
    // close the process dialog. Code 2 sets the reminder switch from arg1, where 1 means checked.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == 1) {
          // Deleting first means the new JSON replaces the old file content rather than being
          // mixed with it.
          if (isExistLocal) {
            FileUtils.deleteFile(file);
            file = FileUtils.createFile(fileName);
          } else {
            file = FileUtils.createFile(fileName);
          }
          try {
            Gson gson = new GsonBuilder().create();
            // Writes the in-memory static config, which upLoadSmartCofigFile has already updated,
            // so the local file matches what was sent.
            FileUtils.writeTextFile(file, gson.toJson(UsdkUtil.smartLockInfo));
          } catch (IOException e) {
            e.printStackTrace();
          }
          ProcessUtil.closeProcessDialog();
          ToastUtil.show(SmartLockControlActivity.this, "门锁配置成功", Toast.LENGTH_SHORT);
        } else if (msg.what == -1) {
          ProcessUtil.closeProcessDialog();
          ToastUtil.show(SmartLockControlActivity.this, "门锁配置失败", Toast.LENGTH_SHORT);
        } else if (msg.what == 2) {
          // Clearing the flag around setChecked stops the switch listener from writing the shown
          // value back to the device.
          isNeedRequest = false;
          if (msg.arg1 == 1) {
            acdvRemind.getIv_switch_light().setChecked(true);
          } else {
            acdvRemind.getIv_switch_light().setChecked(false);
          }
          isNeedRequest = true;
        }
      }

    };

    // The stored config is only read for a connected device. userId and fileName also stay unset
    // until this runs.
    if (connected) {
      initSmartLockConfigInfo();
    }

  }

  /**
   * 初始化
   */
  private void initSmartLockConfigInfo() {

    // The file name is per user. For example, a stored phone number 13800000000 gives
    // SmartLockInfo_13800000000.json.
    userId = SharedPreferenceUtil.getSharedStringData(this, "phone_num");
    fileName = "SmartLockInfo_" + userId + ".json";
    file = FileUtils.createFile(fileName);
    // The local copy is read only when the helper has not marked the info as downloaded and the
    // file exists. Otherwise the static value already in UsdkUtil.smartLockInfo is used as is.
    if (!usdkUtil.bl_downloadsmartInfo && file.exists()) {// 判断本地是否存在配置文件
      LogUtil.d("init门锁配置文件", "本地存在：");
      isExistLocal = true;
      try {
        Gson gson = new GsonBuilder().create();
        // Replaces the shared static config. A read failure is only printed, so the previous
        // static value, which may be null, is kept.
        UsdkUtil.smartLockInfo = gson.fromJson(FileUtils.readTextFile(file), SmartLockInfoBean.class);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    analysisBean(UsdkUtil.smartLockInfo);
  }

  /**
   * Decides the reminder switch state from the config and posts it to the handler as a code-2
   * message rather than setting the view directly. A null config or no entry for this device posts
   * 0, so the switch shows off.
   */
  private void analysisBean(SmartLockInfoBean smartLockInfoBean) {
    if (smartLockInfoBean == null) {
      Message message = new Message();
      message.what = 2;
      message.arg1 = 0;
      handler.sendMessage(message);
    } else {
      SmartLockConfigsBean configsBean = new SmartLockConfigsBean();
      boolean isExist = false;

      // Entries are matched by their mac against the device id. The loop does not stop at a match,
      // so when several entries share a mac the last one wins.
      if (smartLockInfoBean != null && smartLockInfoBean.getSmartLockConfigs() != null) {
        for (int i = 0; i < smartLockInfoBean.getSmartLockConfigs().size(); i++) {
          if (currentDevice.getDeviceId().equals(smartLockInfoBean.getSmartLockConfigs().get(i).getMac())) {
            configsBean = smartLockInfoBean.getSmartLockConfigs().get(i);
            isExist = true;
          }
        }
      }
      // Stays "0" when smartLocation is outside 1 to 5. Boolean.parseBoolean turns that into
      // unchecked.
      String isOpen = "0";
      if (isExist) {
        // Throws NumberFormatException if smartLocation is null or not numeric.
        int pos = Integer.parseInt(smartLocation);
        if (pos == 1) {
          isOpen = configsBean.getActiveReporting1();
        }
        if (pos == 2) {
          isOpen = configsBean.getActiveReporting2();
        }
        if (pos == 3) {
          isOpen = configsBean.getActiveReporting3();
        }
        if (pos == 4) {
          isOpen = configsBean.getActiveReporting4();
        }
        if (pos == 5) {
          isOpen = configsBean.getActiveReporting5();
        }
        // A slot that was never set returns null, and then no message is posted, so the switch
        // keeps its current state.
        if (isOpen != null) {
          Message message = new Message();
          message.what = 2;
          // The stored values are "true"/"false" strings written by upLoadSmartCofigFile.
          // parseBoolean gives true only for "true" in any case, so a stored "1" would read as
          // off.
          message.arg1 = Boolean.parseBoolean(isOpen) ? 1 : 0;
          handler.sendMessage(message);
        }

      } else {
        Message message = new Message();
        message.what = 2;
        message.arg1 = 0;
        handler.sendMessage(message);
      }
    }
  }

  /**
   * Binds the views and gives each of the eleven alarm rows its label. It also wires a single
   * click listener class to the back, password, lock, save and state controls, and adds a
   * checked-change listener to every switch.
   */
  private void initView() {
    acdvRemind = (LightContionDefineView) findViewById(R.id.acdv_lock_selc1);
    acdvRemind.setDes("亲情提醒功能");
    acdvalarm1 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm1);
    acdvalarm1.setDes("告警解除");
    acdvalarm2 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm2);
    acdvalarm2.setDes("门未锁好");
    acdvalarm3 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm3);
    acdvalarm3.setDes("胁迫开门");
    acdvalarm4 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm4);
    acdvalarm4.setDes("电量不足报警");
    acdvalarm5 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm5);
    acdvalarm5.setDes("暴力破坏/强制拆卸");
    acdvalarm6 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm6);
    acdvalarm6.setDes("恶意破解报警");
    acdvalarm7 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm7);
    acdvalarm7.setDes("门未关好");
    acdvalarm8 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm8);
    acdvalarm8.setDes("钥匙开门");
    acdvalarm9 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm9);
    acdvalarm9.setDes("方舌未弹出");
    acdvalarm10 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm10);
    acdvalarm10.setDes("有人逗留");
    acdvalarm11 = (LightContionDefineView) findViewById(R.id.acdv_lock_alarm11);
    acdvalarm11.setDes("高温报警");
    tvTitle = (TextView) findViewById(R.id.tv_title);
    deviceName = getIntent().getStringExtra("curuSDKDeviceName");
    tvTitle.setText(deviceName);
    ivBack = (ImageView) findViewById(R.id.iv_lock_back);
    ivState = (ImageView) findViewById(R.id.iv_lock_state);
    tvSave = (TextView) findViewById(R.id.tv_control_save);
    tvOpen = (TextView) findViewById(R.id.tv_open);
    tvoTongue = (TextView) findViewById(R.id.tv_otongue);
    tvsTongue = (TextView) findViewById(R.id.tv_stongue);
    ivWifi = (TextView) findViewById(R.id.tv_wifi);
    rlBg = (RelativeLayout) findViewById(R.id.rl_bg);

    ivIcon = (ImageView) findViewById(R.id.iv_icon);

    ivLock = (ImageView) findViewById(R.id.iv_lock);
    tvLock = (TextView) findViewById(R.id.tv_lock);
    rlPassword = (RelativeLayout) findViewById(R.id.rl_password);

    ivBack.setOnClickListener(new MyOnClickListener());
    rlPassword.setOnClickListener(new MyOnClickListener());
    acdvRemind.setOnClickListener(new MyOnClickListener());
    ivLock.setOnClickListener(new MyOnClickListener());
    tvSave.setOnClickListener(new MyOnClickListener());
    ivState.setOnClickListener(new MyOnClickListener());
    // In mode 0 the save and open views are hidden. In any other mode the state image is hidden,
    // the lock button is greyed, and the reminder switch and password row stop responding to
    // clicks.
    if (usdkUtil.step_type == 0) {
      tvSave.setVisibility(View.GONE);
      tvOpen.setVisibility(View.GONE);
    } else {
      ivState.setVisibility(View.GONE);
      tvSave.setVisibility(View.VISIBLE);

      ivLock.setBackgroundResource(R.drawable.btn_bg_gray);
      tvLock.setTextColor(getResources().getColor(R.color.transparent2));
      acdvRemind.getIv_switch_light().setClickable(false);
      rlPassword.setClickable(false);
      // Only mode 1 shows the alarm rows. Their listeners also check for mode 1 before touching
      // the slots.
      if (usdkUtil.step_type == 1) {// ifttt
        acdvalarm1.setVisibility(View.VISIBLE);
        acdvalarm2.setVisibility(View.VISIBLE);
        acdvalarm3.setVisibility(View.VISIBLE);
        acdvalarm4.setVisibility(View.VISIBLE);
        acdvalarm5.setVisibility(View.VISIBLE);
        acdvalarm6.setVisibility(View.VISIBLE);
        acdvalarm7.setVisibility(View.VISIBLE);
        acdvalarm8.setVisibility(View.VISIBLE);
        acdvalarm9.setVisibility(View.VISIBLE);
        acdvalarm10.setVisibility(View.VISIBLE);
        acdvalarm11.setVisibility(View.VISIBLE);
      }
    }
    // Reacts to the reminder switch only while isNeedRequest is true, and only sends writes in
    // mode 0. In other modes the toggle changes nothing here.
    acdvRemind.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        if (isNeedRequest) {
          if (isChecked) {
            LogUtil.d("亲情提醒开成功333");
            if (usdkUtil.step_type == 0) {
              ProcessUtil.showProcessDialog(SmartLockControlActivity.this, "开启亲情提醒");
              ProcessUtil.DelaycloseDialog();
              // Writes "1" to the reporting attribute of this lock. On success, the new state is
              // recorded in the config and uploaded.
              currentDevice.writeAttribute("haier_Activereporting" + smartLocation, "1", new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst result) {
                  LogUtil.d("resultresultresult" + result);
                  if (result == uSDKErrorConst.RET_USDK_OK) {
                    // Passing true stores the string "true" in the config slot that analysisBean
                    // later reads back.
                    upLoadSmartCofigFile(true);
                  } else {
                    ProcessUtil.closeProcessDialog();
                    ToastUtil.show(SmartLockControlActivity.this, "开启失败");
                    // The write failed, so the switch goes back to unchecked with the guard off.
                    // This keeps the revert from starting another write.
                    isNeedRequest = false;
                    acdvRemind.getIv_switch_light().setChecked(false);
                    isNeedRequest = true;
                  }
                }
              });
            }
          } else {
            if (usdkUtil.step_type == 0) {
              ProcessUtil.showProcessDialog(SmartLockControlActivity.this, "关闭亲情提醒");
              ProcessUtil.DelaycloseDialog();
              currentDevice.writeAttribute("haier_Activereporting" + smartLocation, "0", new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst result) {
                  LogUtil.d("resultresultresult" + result);
                  if (result == uSDKErrorConst.RET_USDK_OK) {
                    upLoadSmartCofigFile(false);
                  } else {
                    ProcessUtil.closeProcessDialog();
                    ToastUtil.show(SmartLockControlActivity.this, "开启失败");
                    // turning off failed: restore the switch without sending another request
                    isNeedRequest = false;
                    acdvRemind.getIv_switch_light().setChecked(true);
                    isNeedRequest = true;
                  }
                }
              });
            }
          }
        }
      }
    });
    // Each alarm switch maps to a fixed slot index and attribute name. When checked, the slot gets
    // the condition value "1" and a trigger text such as "锁2门未锁好," for smartLocation "2".
    acdvalarm1.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(1, "haier_alarmCancel" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "告警解除,");
        }
      }
    });
    acdvalarm2.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(2, "haier_unlockAlarm" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "门未锁好,");
        }
      }
    });
    acdvalarm3.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(3, "haier_coercionAlarm" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "胁迫开门,");
        }
      }
    });
    acdvalarm4.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(4, "haier_lowBatteryAlarm" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "电量不足报警,");
        }
      }
    });
    acdvalarm5.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(5, "haier_destructionAlarm" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "暴力破坏/强制拆卸,");
        }
      }
    });
    acdvalarm6.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(6, "haier_crackAlarm" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "恶意破解报警,");
        }
      }
    });
    acdvalarm7.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(7, "haier_doorNotCloseAlarm" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "门未关好,");
        }
      }
    });
    acdvalarm8.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(8, "haier_keyOpenAlert" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "钥匙开门,");
        }
      }
    });
    acdvalarm9.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(9, "haier_tongueNotPopAlarm" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "方舌未弹出,");
        }
      }
    });
    acdvalarm10.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(10, "haier_personStayAlarm" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "有人逗留,");
        }
      }
    });
    acdvalarm11.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (usdkUtil.step_type == 1) {
          set_property(11, "haier_highTempAlarm" + smartLocation, isChecked, String.valueOf(1), "锁" + smartLocation + "高温报警,");
        }
      }
    });
  }

  /**
   * Rebuilds the slot at index on every toggle. A checked switch fills in the value and trigger
   * text, and in mode 1 the "=" operator.
   */
  private void set_property(int index, String property_name, boolean isChecked, String value, String triggername) {
    properties[index] = new Property();
    properties[index].setProperty(property_name);
    if (isChecked) {
      properties[index].setValue(value);
      trigger_name[index] = triggername;
      if (usdkUtil.step_type == 1) {
        properties[index].setLop("=");
      }
    } else {
      // Nulling the property name marks the slot as empty. bt_save then skips it, even though the
      // Property object is still in the array.
      properties[index].setProperty(null);
      trigger_name[index] = "";
    }
  }

  /**
   * Records the reminder state for this lock in the static config and then uploads the whole
   * config. It depends on userId and fileName having been set by initSmartLockConfigInfo.
   */
  private void upLoadSmartCofigFile(final boolean isOpen) {
    final int pos = Integer.parseInt(smartLocation);

    // This empty list is only used when no config exists yet. Otherwise it is replaced by the
    // config's own list, which is then changed in place.
    List<SmartLockConfigsBean> smartLockConfigs = new ArrayList<>();
    if (UsdkUtil.smartLockInfo != null) {
      UsdkUtil.smartLockInfo.setUserId(userId);
      smartLockConfigs = UsdkUtil.smartLockInfo.getSmartLockConfigs();
      boolean isExist = false;
      int x = -1;
      if (smartLockConfigs != null) {
        // As in analysisBean, the last entry whose mac equals the device id is the one updated.
        for (int i = 0; i < smartLockConfigs.size(); i++) {
          if (smartLockConfigs.get(i).getMac().equals(currentDevice.getDeviceId())) {
            isExist = true;
            x = i;
          }
        }
      }
      if (isExist) {

        if (pos == 1) {
          // Boolean concatenation stores "true" or "false", which is the form analysisBean parses.
          smartLockConfigs.get(x).setActiveReporting1(isOpen + "");
        }
        if (pos == 2) {
          smartLockConfigs.get(x).setActiveReporting2(isOpen + "");
        }
        if (pos == 3) {
          smartLockConfigs.get(x).setActiveReporting3(isOpen + "");
        }
        if (pos == 4) {
          smartLockConfigs.get(x).setActiveReporting4(isOpen + "");
        }
        if (pos == 5) {
          smartLockConfigs.get(x).setActiveReporting5(isOpen + "");
        }

        UsdkUtil.smartLockInfo.setSmartLockConfigs(smartLockConfigs);
      } else {
        // No entry exists for this device yet, so one is added with only the current lock's slot
        // set.
        configsBean = new SmartLockConfigsBean();
        configsBean.setMac(currentDevice.getDeviceId());
        if (pos == 1) {
          configsBean.setActiveReporting1(isOpen + "");
        }
        if (pos == 2) {
          configsBean.setActiveReporting2(isOpen + "");
        }
        if (pos == 3) {
          configsBean.setActiveReporting3(isOpen + "");
        }
        if (pos == 4) {
          configsBean.setActiveReporting4(isOpen + "");
        }
        if (pos == 5) {
          configsBean.setActiveReporting5(isOpen + "");
        }
        // A config loaded without a list gets a new one, so the add below cannot hit a null list.
        if (smartLockConfigs == null)
          smartLockConfigs = new ArrayList<>();
        smartLockConfigs.add(configsBean);
        UsdkUtil.smartLockInfo.setSmartLockConfigs(smartLockConfigs);
      }
    } else {
      // With no config at all, a new one is built holding this single device entry.
      UsdkUtil.smartLockInfo = new SmartLockInfoBean();
      UsdkUtil.smartLockInfo.setUserId(userId);
      configsBean = new SmartLockConfigsBean();
      configsBean.setMac(currentDevice.getDeviceId());
      if (pos == 1) {
        configsBean.setActiveReporting1(isOpen + "");
      }
      if (pos == 2) {
        configsBean.setActiveReporting2(isOpen + "");
      }
      if (pos == 3) {
        configsBean.setActiveReporting3(isOpen + "");
      }
      if (pos == 4) {
        configsBean.setActiveReporting4(isOpen + "");
      }
      if (pos == 5) {
        configsBean.setActiveReporting5(isOpen + "");
      }
      UsdkUtil.smartLockInfo.setUserId(userId);
      if (smartLockConfigs == null)
        smartLockConfigs = new ArrayList<>();
      smartLockConfigs.add(configsBean);
      UsdkUtil.smartLockInfo.setSmartLockConfigs(smartLockConfigs);
    }


    // The upload runs off the UI thread. Its result comes back through the handler passed in,
    // which rewrites the local file on success.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          LogUtil.d("aaaaaaaaaaa上传文件", "ss");
          // The base address is read from the ubot.legacyHost system property, and the per-user
          // file name is added as a query parameter.
          usdkUtil.sendSmartLockFile(handler, SmartLockControlActivity.this,
              UsdkUtil.smartLockInfo, System.getProperty("ubot.legacyHost") + "/wifilock/ConfigFileUpload.do?fileName=" + fileName);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  /**
   * 6-8,临时密码
   */
  private void tmpopendPassword(String msg1, String time) {
    // Sends a temporary-password operation. The arguments are the digit count, three 16-bit groups
    // and the validity value. The dialog check before the call limits the password to 6 to 8
    // characters.
    loadingDialog.show();
    String msg = msg1;
    List<uSDKArgument> send_Argument = new ArrayList<>();
    // The first argument is the real length before padding. For "123456" it is "6".
    String sn = sGrpCmdListotow[0] + smartLocation;
    send_Argument.add(new uSDKArgument(sn, String.valueOf(msg.length())));

    // Pads with trailing zeros to 12 characters, so that the string can be cut into three groups
    // of 4.
    for (int i = 0; i < 12 - msg1.length(); i++) {
      msg = msg + "0";
    }
    LogUtil.d("bbbbbbbb", "msg:" + msg);

    String sn1 = sGrpCmdListotow[1] + smartLocation;
    // Each group is read as hexadecimal and sent in decimal. For "123456", padded to
    // "123456000000", the groups 1234, 5600 and 0000 become 4660, 22016 and 0.
    send_Argument.add(new uSDKArgument(sn1, String.valueOf(Integer.parseInt(msg.substring(0, 4), 16))));
    LogUtil.d("bbbbbbbb", "msg1:" + String.valueOf(Integer.parseInt(msg.substring(0, 4), 16)));
    String sn2 = sGrpCmdListotow[2] + smartLocation;
    send_Argument.add(new uSDKArgument(sn2, String.valueOf(Integer.parseInt(msg.substring(4, 8), 16))));
    LogUtil.d("bbbbbbbb", "msg2:" + String.valueOf(Integer.parseInt(msg.substring(4, 8), 16)));
    String sn3 = sGrpCmdListotow[3] + smartLocation;
    send_Argument.add(new uSDKArgument(sn3, String.valueOf(Integer.parseInt(msg.substring(8, 12), 16))));
    LogUtil.d("bbbbbbbb", "msg3:" + String.valueOf(Integer.parseInt(msg.substring(8, 12), 16)));
    String sn4 = sGrpCmdListotow[4] + smartLocation;
    // The time string is sent unchanged. The log line below parses it as hexadecimal, so a non-hex
    // value throws NumberFormatException before the operation is sent.
    send_Argument.add(new uSDKArgument(sn4, time));
    LogUtil.d("bbbbbbbb", "time:" + time + "@" + Integer.parseInt(time, 16));
    // The dialog is closed whatever the result, and a long toast then reports success or failure.
    currentDevice.execOperation("Tmpopendoorpwd" + smartLocation, send_Argument, 10, new IuSDKCallback() {
      @Override
      public void onCallback(uSDKErrorConst result) {
        closeDialog();
        if (result == uSDKErrorConst.RET_USDK_OK) {
          ToastUtil.showLong(SmartLockControlActivity.this, "临时授权成功");
        } else {
          ToastUtil.showLong(SmartLockControlActivity.this, "临时授权失败");
        }
      }
    });
  }

  /**
   * 远程开门
   */
  private void remotePassword(String msg1) {
    // Sends the remote-unlock operation with the entered code split like the temporary password,
    // but into four groups. The first argument is the original length.
    loadingDialog.show();
    String msg = msg1;
    List<uSDKArgument> send_Argument = new ArrayList<>();
    String sn = sGrpCmdListone[0] + smartLocation;
    send_Argument.add(new uSDKArgument(sn, String.valueOf(msg.length())));

    // Pads with trailing zeros to 16 characters. For example, "123456" becomes "1234560000000000".
    for (int i = 0; i < 16 - msg1.length(); i++) {
      msg = msg + "0";
    }
    String sn1 = sGrpCmdListone[1] + smartLocation;
    // The groups of that example, 1234, 5600, 0000 and 0000, are sent as 4660, 22016, 0 and 0. Any
    // character outside 0-9 and A-F makes parseInt throw.
    send_Argument.add(new uSDKArgument(sn1, String.valueOf(Integer.parseInt(msg.substring(0, 4), 16))));
    String sn2 = sGrpCmdListone[2] + smartLocation;
    send_Argument.add(new uSDKArgument(sn2, String.valueOf(Integer.parseInt(msg.substring(4, 8), 16))));
    String sn3 = sGrpCmdListone[3] + smartLocation;
    send_Argument.add(new uSDKArgument(sn3, String.valueOf(Integer.parseInt(msg.substring(8, 12), 16))));
    String sn4 = sGrpCmdListone[4] + smartLocation;
    send_Argument.add(new uSDKArgument(sn4, String.valueOf(Integer.parseInt(msg.substring(12, 16), 16))));

    currentDevice.execOperation("Remoteopendoorpwd" + smartLocation, send_Argument, 10, new IuSDKCallback() {
      @Override
      public void onCallback(uSDKErrorConst result) {
        if (result == uSDKErrorConst.RET_USDK_OK) {
          LogUtil.e("openButton", "onCallback: ok" + result.toString());
          closeDialog();
          ToastUtil.show(SmartLockControlActivity.this, "开锁命令发送成功");
        } else {
          closeDialog();
          LogUtil.e("openButton", "onCallback: fail" + result.toString());

          ToastUtil.show(SmartLockControlActivity.this, "开锁命令发送失败");
        }

      }
    });
  }


  /**
   * Turns each byte of the string, in the platform default charset, into two uppercase hex digits,
   * with a space between bytes. For example, "A1" gives "41 31".
   */
  public static String str2HexStr(String str) {

    char[] chars = "0123456789ABCDEF".toCharArray();
    StringBuilder sb = new StringBuilder("");
    byte[] bs = str.getBytes();
    int bit;

    for (int i = 0; i < bs.length; i++) {
      // Masking with 0x0f0 before the shift keeps the high nibble in 0 to 15, even for negative
      // byte values.
      bit = (bs[i] & 0x0f0) >> 4;
      sb.append(chars[bit]);
      bit = bs[i] & 0x0f;
      sb.append(chars[bit]);
      sb.append(' ');
    }
    return sb.toString().trim();
  }

  /**
   * Registers the device listener, which onPause removes. A connect event makes the code query the
   * properties again, and an attribute change replaces the snapshot and redraws the screen.
   */
  private void receiveSmartDevciesProperties() {
    if (selecteduSDKDevice != null)
      selecteduSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
        @Override
        public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int statusCode) {
          // The status helper runs for every online-status change. The property query runs only
          // when the new status is connected.
          Util.getuSDKDeviceStatus(SmartLockControlActivity.this, selecteduSDKDevice);
          if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
            Util.querySmartDeviceProperties(device);
          }
        }

        @Override
        public void onDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> propertiesChanged) {

          LogUtil.d("智能门锁：", "状态改变");
          // The full attribute list is read again through the shared helper instead of using only
          // the changed attributes passed in, so the snapshot always holds every attribute.
          List<uSDKDeviceAttribute> _properties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
          LogUtil.i("propertiesChanged1light", "lsj++==" + String.valueOf(_properties));
          currentDevice = device;
          currentproperties = _properties;
          // Only live-control mode redraws. In trigger mode, the snapshot is updated but the
          // editor state on screen is left alone.
          if (usdkUtil.step_type == 0) {
            refresh();
          }
        }

        @Override
        public void onDeviceBaseInfoChange(uSDKDevice device) {
        }

        @Override
        public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> list) {
          for (uSDKDeviceAlarm _property : list) {

          }
        }

        @Override
        public void onSubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> newSubDeviceList) {
        }
      });
  }

  /**
   * Returns the latch state of this lock. The value "0" means false, any other value means true,
   * and a missing attribute or snapshot means false. The last matching attribute decides.
   */
  private boolean oTongueStutas() {
    boolean stutas = false;
    if (currentproperties != null) {
      for (int i = 0; i < currentproperties.size(); i++) {
        String arrtname = currentproperties.get(i).getName();
        if (arrtname.equals("haier_Latchstate" + smartLocation)) {
          if (currentproperties.get(i).getValue().equals("0")) {
            stutas = false;
          } else {
            stutas = true;
          }
        }
      }
    }
    return stutas;
  }

  /**
   * Looks up the open attribute of this lock in the snapshot and logs its value each time it
   * appears.
   */
  private void gethaier_lockcontrol1() {
    if (currentproperties != null) {
      for (int i = 0; i < currentproperties.size(); i++) {
        String arrtname = currentproperties.get(i).getName();
        if (arrtname.equals("haier_allopen" + smartLocation)) {
          String arrtvalue = currentproperties.get(i).getValue();
          LogUtil.e("haier_allopen==" + arrtvalue);
        }
      }
    }
  }

  /**
   * Same rule as oTongueStutas, applied to the tongue-state attribute of this lock.
   */
  private boolean sTongueStutas() {
    boolean stutas = false;
    if (currentproperties != null) {
      for (int i = 0; i < currentproperties.size(); i++) {
        String arrtname = currentproperties.get(i).getName();
        if (arrtname.equals("haier_Statetongue" + smartLocation)) {
          if (currentproperties.get(i).getValue().equals("0")) {
            stutas = false;
          } else {
            stutas = true;
          }
        }
      }
    }
    return stutas;
  }

  /**
   * Same rule, applied to the open attribute. refresh uses it to pick the status text.
   */
  private boolean offOnStutas() {
    boolean stutas = false;
    if (currentproperties != null) {
      for (int i = 0; i < currentproperties.size(); i++) {
        String arrtname = currentproperties.get(i).getName();
        if (arrtname.equals("haier_allopen" + smartLocation)) {
          if (currentproperties.get(i).getValue().equals("0")) {
            stutas = false;
          } else {
            stutas = true;
          }
        }
      }
    }
    return stutas;
  }

  /**
   * Builds the argument list for a group operation. Its order follows the chosen command list:
   * from 0 picks sGrpCmdListone, and any other value picks sGrpCmdListotow.
   */
  public List<uSDKArgument> getSmartDevicePropertiesValues(uSDKDevice device, uSDKDeviceAttribute mattribute, int from) {
    List<uSDKArgument> resultArguments = new ArrayList<uSDKArgument>();
    List<uSDKDeviceAttribute> mAttrs = currentproperties;
    String[] sGrpCmdList;
    if (from == 0) {
      sGrpCmdList = sGrpCmdListone;
    } else {
      sGrpCmdList = sGrpCmdListotow;
    }
    // Example: with list [A,B], smartLocation "2", snapshot A2=5 and B2=7, and mattribute B2=9,
    // the result is [A2=5, B2=9]. A name missing from the snapshot is left out, even if it is the
    // overridden one.
    for (int i = 0; i < sGrpCmdList.length; i++) {

      for (int j = 0; j < mAttrs.size(); j++) {
        if (mAttrs.get(j).getName().equals(sGrpCmdList[i] + smartLocation)) {
          // The attribute being changed replaces the snapshot value for its own name. All other
          // values are copied from the snapshot.
          if (mattribute.getName().equals(sGrpCmdList[i] + smartLocation)) {
            resultArguments.add(new uSDKArgument(mattribute.getName(), mattribute.getValue()));
            LogUtil.i("mAttrs", "mAttrs" + j + String.valueOf(mattribute));
          } else {
            resultArguments.add(new uSDKArgument(mAttrs.get(j).getName(), mAttrs.get(j).getValue()));
            LogUtil.i("mAttrs", "mAttrs" + j + String.valueOf(mAttrs.get(j)));
          }
        }
      }
    }
    return resultArguments;
  }

  /**
   * Sends operation name with the current values plus one changed attribute. The raw result code
   * is shown in a toast.
   */
  public void group_device(String name, String attri, String value, int from) {
    uSDKDeviceAttribute setting = new uSDKDeviceAttribute(attri, value);
    List<uSDKArgument> send_Argument = getSmartDevicePropertiesValues(selecteduSDKDevice, setting, from);

    currentDevice.execOperation(name, send_Argument, 10, new IuSDKCallback() {

      @Override
      public void onCallback(uSDKErrorConst result) {
        ToastUtil.show(SmartLockControlActivity.this, ":" + result);
        LogUtil.d("uSDKErrorConstuSDKErrorConst:" + result);
        if (result == uSDKErrorConst.RET_USDK_OK) {
          LogUtil.e("openButton", "onCallback: ok");

        } else {
          LogUtil.e("openButton", "onCallback: error");
        }

      }
    });
  }


  /**
   * Reads the device id and name from the intent on every resume. In mode 0 it finds the device,
   * takes the connection state and the property snapshot, draws the screen and starts listening.
   */
  @Override
  protected void onResume() {
    super.onResume();
    Intent lastIntent = getIntent();
    selectedDeviceId = lastIntent.getStringExtra("curuSDKDeviceId");
    selectedDeviceName = lastIntent.getStringExtra("curuSDKDeviceName");
    if (usdkUtil.step_type == 0) {
      if (selectedDeviceId != null) {
        // If the device cannot be found, connected and the snapshot keep their previous values. On
        // a first resume that means offline and no data.
        selecteduSDKDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(selectedDeviceId);
        if (selecteduSDKDevice != null) {
          currentDevice = selecteduSDKDevice;
          Devicestutas devicestutas = usdkUtil.connect_status(this, selectedDeviceId);
          connected = devicestutas.connect;
          currentproperties = devicestutas.currentproperties;
        }
      }
      refresh();
      receiveSmartDevciesProperties();
    }
    // Runs in every mode and after the device lookup, because initData checks connected before it
    // reads the stored config.
    initData();
  }

  @Override
  protected void onPause() {
    // Removing the listener stops callbacks to a paused activity. onResume registers it again.
    super.onPause();
    if (selecteduSDKDevice != null) {
      selecteduSDKDevice.setDeviceListener(null);
    }
  }

  /**
   * Offline look: grey images, and the lock button, password row and reminder switch stop
   * responding to clicks.
   */
  private void closeState() {
    ivState.setImageResource(R.drawable.btn_open_nor);
    rlBg.setBackgroundResource(R.drawable.bg_gray);
    ivIcon.setImageResource(R.drawable.icon_smart_lock_gray);
    ivLock.setBackgroundResource(R.drawable.btn_bg_gray);
    tvLock.setTextColor(getResources().getColor(R.color.transparent2));
    ivState.setImageResource(R.drawable.btn_open_nor);
    ivLock.setClickable(false);
    rlPassword.setClickable(false);
    acdvRemind.getIv_switch_light().setClickable(false);
  }

  /**
   * Online look, with those three controls clickable again. The status text it sets is overwritten
   * right after by refresh.
   */
  private void openState() {

    ivState.setImageResource(R.drawable.btn_open_pre);
    rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
    ivIcon.setImageResource(R.drawable.icon_smart_lock);
    ivLock.setBackgroundResource(R.drawable.btn_bg_blue);
    tvLock.setTextColor(getResources().getColor(R.color.blue2));

    ivWifi.setText("进行中");
    ivState.setImageResource(R.drawable.btn_open_pre);

    ivLock.setClickable(true);
    rlPassword.setClickable(true);
    acdvRemind.getIv_switch_light().setClickable(true);
  }

  private void reminderGetui(boolean offOnGetui) {

  }

  /**
   * The dismissal is posted through a Handler made on the calling thread. new Handler() needs that
   * thread to have a Looper. The isShowing check makes a second close do nothing.
   */
  private void closeDialog() {
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
      }
    }, 0);
  }

  /**
   * When connected, it shows the latch and tongue states as 开/关. The status text shows "开启" when
   * the open attribute is "0" and "关闭" otherwise. When not connected, it shows the offline look.
   */
  public void refresh() {
    if (connected) {
      if (oTongueStutas()) {
        tvoTongue.setText("开");
      } else {
        tvoTongue.setText("关");
      }
      if (sTongueStutas()) {
        tvsTongue.setText("开");
      } else {
        tvsTongue.setText("关");
      }
      // openState runs before the status text is chosen, because it writes its own placeholder
      // text into the same view.
      openState();
      if (!offOnStutas()) {
        ivWifi.setText("开启");
      } else {
        ivWifi.setText("关闭");
      }
    } else {
      closeState();
      ivWifi.setText("离线");
    }
  }

  /**
   * Collects the slots that still have a property name, in slot order, and joins their trigger
   * texts in the same order. For example, slot 0 "上锁," and slot 2 "锁1门未锁好," give "上锁,锁1门未锁好,".
   */
  public void bt_save() {
    boolean bl_property_num = false;
    String tri_name = "";
    properties_global = new ArrayList<>();
    for (int i = 0; i < 12; i++) {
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
    // Nothing is saved when every slot is empty or cleared. The save call itself is made only in
    // mode 1.
    if (bl_property_num) {

      String selectedDeviceId = getIntent().getStringExtra("curuSDKDeviceId");
      if (usdkUtil.step_type == 1) {
        usdkUtil.save_TriggerIfttt(this, this, selectedDeviceName, selectedDeviceId, trigger, "201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740", tri_name, properties_global);
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back closes this screen and then asks the helper to open the next one. The method returns
    // false for every key, back included.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      usdkUtil.JumpActivity(SmartLockControlActivity.this);
    }
    return false;
  }

  /**
   * One click handler, shared by all clickable controls and dispatched on view id.
   */
  class MyOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.tv_control_save:
          bt_save();
          break;
        case R.id.iv_lock_back:
          finish();
          usdkUtil.JumpActivity(SmartLockControlActivity.this);
          break;
        // In mode 0 a tap asks for the unlock code and sends it with remotePassword. In other
        // modes it toggles the slot-0 condition on the open attribute.
        case R.id.iv_lock:
          if (usdkUtil.step_type == 0) {
            final AlertDialogUnlock alertDialogUnlock = new AlertDialogUnlock(SmartLockControlActivity.this);
            alertDialogUnlock.builder().setTitle("远程开锁").setNegativeButton("取消", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }
            }).setPositiveButton("确定", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                remotePassword(alertDialogUnlock.getString());
              }
            }).show();

          } else {
            // Slot 0 is rebuilt on each tap and always has a property name, so once it has been
            // tapped it is always included by bt_save.
            properties[0] = new Property();
            properties[0].setProperty("haier_allopen" + smartLocation);
            properties[0].setLop("=");
            // Each tap flips the state. From true, it writes "0" with trigger text "开锁,"; from
            // false, it writes "1" with "上锁,", and the button colour follows.
            if (lock_status) {
              lock_status = false;
              properties[0].setValue("0");
              trigger_name[0] = "开锁,";
              ivLock.setBackgroundResource(R.drawable.btn_bg_gray);
              tvLock.setTextColor(getResources().getColor(R.color.transparent2));

            } else {
              lock_status = true;
              properties[0].setValue("1");
              trigger_name[0] = "上锁,";
              ivLock.setBackgroundResource(R.drawable.btn_bg_blue);
              tvLock.setTextColor(getResources().getColor(R.color.blue2));
            }
          }
          break;
        case R.id.rl_password:
          final AlertDialogLockPassword alertDialogLockPassword = new AlertDialogLockPassword(SmartLockControlActivity.this);
          alertDialogLockPassword.builder().setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
          }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Both the password and the validity value must be non-empty before the length and
              // match checks run.
              if (alertDialogLockPassword.getString().equals("") || alertDialogLockPassword.aging().equals("")) {
                ToastUtil.show(SmartLockControlActivity.this, "密码或条件未设置");
              } else {
                LogUtil.d("bbbbbbb","lengh:"+alertDialogLockPassword.getString().length());
                int lengthPwd=alertDialogLockPassword.getString().length();
                // Only 6 to 8 characters are accepted. The dialog is dismissed only after a
                // matching pair has been sent; on a mismatch it stays open for another try.
                if (lengthPwd>=6&&lengthPwd<=8) {
                  if (alertDialogLockPassword.same()) {
                    tmpopendPassword(alertDialogLockPassword.getString(), alertDialogLockPassword.aging());
                    alertDialogLockPassword.dismiss22();
                  } else {
                    ToastUtil.show(SmartLockControlActivity.this, "2次输入密码不相同");
                  }
                }else{
                  ToastUtil.show(SmartLockControlActivity.this, "密码应在6-8个数字内");
                }
              }

            }
          }).show();
          break;
        default:
          break;
      }
    }
  }
}
