/*
 * Drives enrolling one fingerprint on a smart lock through the uSDK device API, then naming it.
 * onResume reads the lock location and MAC from the shared UsdkUtil and looks up the connected
 * device and its properties to fill int_num. It registers an attribute listener, then
 * SetFigureOrder sends the enrol command. SDK callbacks and the listener post numbered messages to
 * the handler, which updates the screen and chains follow-up commands: a success attribute change
 * leads to message 0 (date range), and its success leads to message 1 (time range).
 * figure_add_sucess, set only by the listener, decides whether the 10-second timer shows an error
 * and whether the back button saves the named fingerprint into member_global.
 */
package com.galdarix.ubot.hr_smartlock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.command.HaierSmartLockCommand;
import com.galdarix.ubot.hr_lock.bean.Figure;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing HaierSmartLockCommand makes the argument-name arrays and count keys used below
 * (set_lock_fingerprint, set_lock_fingerprint_date, haier_lock1_sum_fingerprint and the rest)
 * available without qualification.
 */
public class FigureAddResultActivity extends AppCompatActivity implements HaierSmartLockCommand {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.activity_card_sucess)
  LinearLayout activityCardSucess;
  @BindView(R.id.et_figurename)
  EditText etFigurename;
  @BindView(R.id.tv_state)
  TextView tvState;
  @BindView(R.id.tv_retry)
  TextView tvRetry;
  @BindView(R.id.tv_msg)
  TextView tvMsg;
  @BindView(R.id.iv_figure)
  ImageView ivFigure;
  @BindView(R.id.tv_air_title)
  TextView tvAirTitle;
  @BindView(R.id.tv_figurenum)
  TextView tvFigurenum;
  private String selectedDeviceName = null;
  /**
   * Refreshed from usdkUtil.SmartLocation in each onResume and sent as the first argument of every
   * command; only "1" or "2" selects a count key, so any other value leaves int_num unchanged.
   */
  private String smartLocation = "";
  public Context context;
  private Handler handler;
  List<uSDKDeviceAttribute> currentproperties;
  private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
  private boolean connected;
  /**
   * selecteduSDKDevice is the device looked up by MAC and carries the listener; currentDevice
   * receives the commands and is replaced by whatever device the listener reports.
   */
  private uSDKDevice selecteduSDKDevice;
  private uSDKDevice currentDevice;
  /**
   * Starts empty and is replaced by member_global's list when that list has entries, so a newly
   * named fingerprint is appended to the existing ones rather than replacing them.
   */
  private List<Figure> figures = new ArrayList<Figure>();
  private Figure figure = new Figure();
  private boolean figure_add_sucess = false;
  /**
   * Filled by GetPwdNumber: [0] is sent as the fingerprint index and [1] is shown as the number
   * already added against a cap of 100. For example {5, 37} sends index "5" and shows 37 added, 63
   * remaining. It stays {0, 0} when there are no properties or the location is not 1 or 2.
   */
  private int[] int_num = { 0, 0 };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_figure_add_result);
    ButterKnife.bind(this);
    this.context = this;
    // The handler is built here, on the main thread, so UI work triggered from SDK callbacks runs
    // on that thread once the messages are delivered.
    initHandler();
  }

  private void initHandler() {
    handler = new Handler() {
      @Override public void handleMessage(Message msg) {
        switch (msg.what) {

          // Posted by the listener once the lock reports success: reveals the name field and sends
          // the member_global date window for the same index. On failure, or with no device, it
          // only closes the progress dialog, so the time step is never sent.
          case 0:
            etFigurename.setVisibility(View.VISIBLE);
            ivFigure.setImageResource(R.drawable.figure_set_sucess);
            List<uSDKArgument> send_Argument = new ArrayList<uSDKArgument>();
            send_Argument.add(
                new uSDKArgument(set_lock_fingerprint_date[0], smartLocation));//锁位置
            send_Argument.add(
                new uSDKArgument(set_lock_fingerprint_date[1], int_num[0] + ""));//指纹index
            send_Argument.add(new uSDKArgument(set_lock_fingerprint_date[2], usdkUtil.member_global
                .getDatebegin()));
            send_Argument.add(
                new uSDKArgument(set_lock_fingerprint_date[3], usdkUtil.member_global.getDateend()));
            if (currentDevice != null) {
              currentDevice.execOperation("set_lock_fingerprint_date", send_Argument, 5,
                  new IuSDKCallback() {

                    @Override public void onCallback(uSDKErrorConst error) {
                      if (error == uSDKErrorConst.RET_USDK_OK) {
                        LogUtil.e("openButton", "发送指纹日期: ok" + error.toString());
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                      } else {
                        LogUtil.e("openButton", "发送指纹日期: fail" + error.toString());
                        ProcessUtil.closeProcessDialog();
                      }
                    }
                  });
            } else {
              ProcessUtil.closeProcessDialog();
            }

            break;
          // Reached only after the date window was accepted; sends the time window, and either
          // outcome closes the progress dialog, ending the chain.
          case 1:

            List<uSDKArgument> send_Argument1 = new ArrayList<uSDKArgument>();
            send_Argument1.add(
                new uSDKArgument(set_lock_fingerprint_time[0], smartLocation));//锁位置
            send_Argument1.add(
                new uSDKArgument(set_lock_fingerprint_time[1], int_num[0] + ""));//指纹index
            send_Argument1.add(
                new uSDKArgument(set_lock_fingerprint_time[2], usdkUtil.member_global.getTimebegin())
            );
            send_Argument1.add(
                new uSDKArgument(set_lock_fingerprint_time[3], usdkUtil.member_global.getTimeend()));
            if (currentDevice != null) {
              currentDevice.execOperation("set_lock_fingerprint_time", send_Argument1, 5,
                  new IuSDKCallback() {

                    @Override public void onCallback(uSDKErrorConst error) {
                      if (error == uSDKErrorConst.RET_USDK_OK) {
                        LogUtil.e("openButton", "发送指纹时间: ok" + error.toString());
                        ProcessUtil.closeProcessDialog();
                      } else {
                        LogUtil.e("openButton", "发送指纹时间: fail" + error.toString());
                        ProcessUtil.closeProcessDialog();
                      }
                    }
                  });
            } else {
              ProcessUtil.closeProcessDialog();
            }

            break;
          // Posted when the lock accepts the enrol command; the prompt asks for the finger within
          // 10 seconds, the same span as the closeDialog timer.
          case 2:

            tvState.setText("设备连接成功");

            tvRetry.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
            ivFigure.setImageResource(R.drawable.figure_connected);

            tvMsg.setText("请将手指放置在指纹传感器上，并于10秒内完成录入");

            break;

          // Posted when the lock rejects the enrol command; shows the retry link so the user can
          // send it again.
          case 3:

            tvState.setText("设备连接失败");
            tvRetry.setVisibility(View.VISIBLE);
            tvMsg.setText("请检查网络连接或门锁供电情况");

            break;
        }
      }
    };
  }

  @OnClick({ R.id.iv_back, R.id.tv_retry }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:

        // Without a successful enrolment, back simply closes the screen and nothing is saved.
        if (figure_add_sucess) {

          if (etFigurename.getText().toString().length() > 0) {

            figure.setFigure(etFigurename.getText().toString());
            figure.setFigurenum(int_num[0] + "");
            figures.add(figure);
            // The whole list is written back so FigureListManagerActivity shows the new name when
            // it resumes.
            usdkUtil.member_global.setFigures(figures);
          } else {

            Toast.makeText(context, "请设置指纹名称", Toast.LENGTH_SHORT).show();
            // Breaking before finish keeps the user on this screen until a name is typed.
            break;
          }
        }
        FigureAddResultActivity.this.finish();
        break;
      case R.id.tv_retry:

        tvRetry.setVisibility(View.GONE);
        tvState.setText("设备连接中...");

        // Checks the connection again, since the lock may have come online since onResume.
        String mac = usdkUtil.SelectedDeviceMac;
        if (mac != null) {
          connected = usdkUtil.connect_status(context, mac).connect;
          // The device is fetched again only when none is held yet; a device already held is
          // reused as it is.
          if (connected && selecteduSDKDevice == null) {
            selecteduSDKDevice = usdkUtil.getSelecteduSDKDevice(mac);
            if (selecteduSDKDevice != null) {
              currentDevice = selecteduSDKDevice;
              currentproperties = usdkUtil.getSmartDevicePropertiesValues(selecteduSDKDevice);
              if (currentproperties != null && currentproperties.size() != 0) {
                if (smartLocation.equals("1")) {
                  int_num = usdkUtil.GetPwdNumber(haier_lock1_sum_fingerprint, currentproperties);
                } else if (smartLocation.equals("2")) {
                  int_num = usdkUtil.GetPwdNumber(haier_lock2_sum_fingerprint, currentproperties);
                }
              }
              receiveSmartDevciesProperties();
            }
          }
        }
        // If no MAC is stored, connected keeps the value from onResume, so the retry shows the
        // failure state again.
        SetFigureOrder(connected);
        break;
    }
  }

  @Override protected void onResume() {
    super.onResume();
    smartLocation=usdkUtil.SmartLocation;
    String deviceMac = usdkUtil.SelectedDeviceMac;
    selectedDeviceName = usdkUtil.SelectedDeviceName;
    // Device lookup runs only when step_type is 0; otherwise connected keeps its earlier value,
    // which starts false, and SetFigureOrder shows the failure state.
    if (UsdkUtil.step_type == 0) {
      //根据mac获取设备的连接状态

      if (deviceMac != null) {
        Devicestutas devicestutas = usdkUtil.connect_status(context, deviceMac);

        connected = devicestutas.connect;
        if (connected) {

          // 根据mac获取设备
          selecteduSDKDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(deviceMac);
          if (selecteduSDKDevice != null) {
            currentproperties =
                BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(selecteduSDKDevice);
            LogUtil.d("currentpropertiestongue"+currentproperties);
            currentDevice = selecteduSDKDevice;

            if (currentproperties != null) {
              if (currentproperties.size() != 0) {
                if (smartLocation.equals("1")) {

                  int_num = usdkUtil.GetPwdNumber(haier_lock1_sum_fingerprint, currentproperties);
                } else if (smartLocation.equals("2")) {
                  int_num = usdkUtil.GetPwdNumber(haier_lock2_sum_fingerprint, currentproperties);
                }

                // With int_num[1] at 37 this reads 37 added and 63 remaining, since 100 is the cap
                // checked below.
                tvFigurenum.setText(
                    "已添加" + int_num[1] + "条,剩余" + (100 - int_num[1]) + "条");
              }
            }
          }
        }
      }
      // Called even when lookup failed; the method returns at once while selecteduSDKDevice is
      // null.
      receiveSmartDevciesProperties();
    }

    if (usdkUtil.member_global != null) {
      if (usdkUtil.member_global.getFigures().size() > 0) {
        figures = usdkUtil.member_global.getFigures();
      }
    }
    // At the cap no enrol command is sent; only the toast is shown.
    if (int_num[1] == 100) {
      Toast.makeText(context, "已达设置指纹最大值", Toast.LENGTH_SHORT).show();
    } else {

      SetFigureOrder(connected);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    if (selecteduSDKDevice != null) {
      // The listener is detached while paused; onResume attaches it again only on the step_type 0
      // path.
      selecteduSDKDevice.setDeviceListener(null);
    }
  }

  /**
   * 设置监听设备属性
   */
  private void receiveSmartDevciesProperties() {
    if (selecteduSDKDevice == null) {
      return;
    }
    selecteduSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
      @Override public void onDeviceAttributeChange(uSDKDevice device,
          List<uSDKDeviceAttribute> propertiesChanged) {
        LogUtil.d("海尔新门锁：", "指纹状态改变");
        List<uSDKDeviceAttribute> deviceProperties =
            BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
        LogUtil.i("海尔新门锁", "海尔新门锁属性" + deviceProperties);
        // usdkUtil.SetPwd_sucess judges the changed attributes for this lock location; only a true
        // result marks the enrolment done and starts the date and time chain through message 0.
        if (usdkUtil.SetPwd_sucess(smartLocation, propertiesChanged)) {

          figure_add_sucess = true;
          Message msg = new Message();
          msg.what = 0;
          handler.sendMessage(msg);
        }
        // The latest device and property list are kept whatever the result, so later commands go
        // to the device that reported.
        currentDevice = device;
        currentproperties = deviceProperties;
      }

      @Override public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms) {
        for (uSDKDeviceAlarm uSDKDeviceAlarm : alarms) {
        }
      }

      @Override public void onDeviceOnlineStatusChange(uSDKDevice device,
          uSDKDeviceStatusConst status, int errorCode) {
        Util.getuSDKDeviceStatus(context, selecteduSDKDevice);
        // On reconnection the device properties are queried again.
        if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
          Util.querySmartDeviceProperties(device);
        }
      }

      @Override public void onSubDeviceListChange(uSDKDevice device,
          ArrayList<uSDKDevice> subDeviceList) {
      }

      @Override public void onDeviceBaseInfoChange(uSDKDevice device) {
      }
    });
  }

  /**
   * Sends the enrol command with the lock location, index int_num[0] and "1". When connected but
   * currentDevice is null, nothing is sent and the status text stays as it was. When not
   * connected, it sets the failure text directly, so it expects to run on the main thread, as it
   * does from onResume and the retry click.
   */
  public void SetFigureOrder(boolean connected) {
    if (connected) {
      List<uSDKArgument> send_Argument = new ArrayList<uSDKArgument>();
      send_Argument.add(
          new uSDKArgument(set_lock_fingerprint[0], smartLocation));
      send_Argument.add(
          new uSDKArgument(set_lock_fingerprint[1],int_num[0]+ ""));
      send_Argument.add(
          new uSDKArgument(set_lock_fingerprint[2], "1"));//设置指纹
      LogUtil.d("设备属性值int_num[0]==" + int_num[0]);
      if (currentDevice != null) {
        currentDevice.execOperation("set_lock_fingerprint", send_Argument, 5, new IuSDKCallback() {

          @Override public void onCallback(uSDKErrorConst error) {
            if (error == uSDKErrorConst.RET_USDK_OK) {
              LogUtil.e("openButton", "指纹设置: ok" + error.toString());
              Message msg = new Message();
              msg.what = 2;
              handler.sendMessage(msg);
              // The 10-second timer starts only once the lock has accepted the command.
              closeDialog(context);
              ProcessUtil.showProcessDialog(context, "");
            } else {
              LogUtil.e("openButton", "指纹: fail" + error.toString());
              Message msg = new Message();
              msg.what = 3;
              handler.sendMessage(msg);
            }
          }
        });
      }
    } else {

      tvState.setText("设备连接失败");
      tvRetry.setVisibility(View.VISIBLE);
      tvMsg.setText("请检查网络连接或门锁供电情况");
    }
  }

  /**
   * Posts a check 10000 ms later: if figure_add_sucess is still false, it shows the timeout text
   * with retry and closes the progress dialog. If enrolment already succeeded it does nothing, and
   * the date and time chain closes the dialog instead.
   */
  public void closeDialog(Context ct) {
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {

        if (!figure_add_sucess) {

          tvState.setText("录入指纹超时");
          tvRetry.setVisibility(View.VISIBLE);
          tvMsg.setVisibility(View.VISIBLE);
          tvMsg.setText("请检查网络连接或门锁供电情况");
          ProcessUtil.closeProcessDialog();
        }
      }
    }, 10000);
  }
}
