/*
 * Shows a camera's cloud storage plan, lets the user turn cloud recording on or off, and links to
 * buying a plan and to the order list. onCreate reads the mac and device info from the intent,
 * takes the device id from the CameraManager singleton and calls loadStorageStatus. That method
 * chains up to two ConnectService requests: the status query, then either the order list or the
 * product list. The results fill in cloudOpen, remainingTime and the texts, and onViewClicked
 * later reads those fields. The network success callbacks return early once the activity is
 * finishing, so late replies do not touch the views.
 */
package com.galdarix.ubot.camera.storage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraWebActivity;
import com.galdarix.ubot.camera.p2p.QNCamPlayer;
import com.galdarix.ubot.camera.result.CameraResult;
import com.galdarix.ubot.camera.result.StorageOrder;
import com.galdarix.ubot.camera.result.StorageSupport;
import com.galdarix.ubot.camera.result.StoregeData;
import com.galdarix.ubot.camera.set.CameraUpdate1Activity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.AlertDialog;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StorageSettingActivity extends TitleBarActivity {

  private final String TAG = StorageSettingActivity.class.getSimpleName();
  @BindView(R.id.storage_vip_title) TextView mStorageVipTitle;
  @BindView(R.id.storage_vip_day) TextView mStorageVipDay;
  @BindView(R.id.storage_vip_time) TextView mStorageVipTime;
  @BindView(R.id.storage_switch) ImageView mStorageSwitch;
  private CameraManager cameraManager;
  /**
   * cameradevice的mac
   */
  private String mac;
  /**
   * 标记云存储是否打开
   */
  private boolean cloudOpen;
  /**
   * 云存储剩余时间（毫秒）
   */
  private long remainingTime;
  private String deviceId;
  /**
   * Shared by every toggle request. On success it flips cloudOpen and the icon locally rather than
   * reading the new state back, so each success is taken to mean the requested value (!cloudOpen)
   * took effect. For example, cloudOpen true sends false, and "00000" sets the unchecked icon and
   * false. Any other code leaves both unchanged without telling the user.
   */
  private BaseCallBack cloudSwitchCallback = new BaseCallBack<CameraResult<StoregeData>>() {
    @Override
    public void onSuccess(CameraResult<StoregeData> cameraResult) {
      Log.d(TAG, "retCode = " + cameraResult.getRetCode() + "--mIsCloudOpen = " + cloudOpen);
      if (isFinishing()) return;

      if (cameraResult.getRetCode().equals("00000")) {
        if (cloudOpen) {
          mStorageSwitch.setImageResource(R.drawable.btn_common_unchecked);
          cloudOpen = false;
        } else {
          mStorageSwitch.setImageResource(R.drawable.btn_common_pitchon);
          cloudOpen = true;
        }
      }
    }

    @Override
    public void onFailure(int i, IOException e) {
      // Only a toast is shown here; the icon and cloudOpen stay as they were, so they still match
      // the last confirmed state.
      ToastUtil.show(getBaseContext(), "获取网络失败，请稍后再试");
    }
  };
  private RoomDeviceInfo deviceInfo;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera_storage_setting);
    ButterKnife.bind(this);
    setTitleLayoutGone();
    setTitleBarCenter("我的云存储");
    mac = getIntent().getStringExtra("mac");
    // getExtras() must be non-null and carry "room_device_info"; deviceInfo is read later when the
    // upgrade screen is opened.
    deviceInfo = (RoomDeviceInfo) getIntent().getExtras().getSerializable("room_device_info");
    setTitleBarLeftClick(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    cameraManager = CameraManager.getInstance();
    // Every ConnectService call on this screen uses this id, taken from CameraManager rather than
    // from the intent's mac.
    deviceId = cameraManager.getTutkId();
    loadStorageStatus(deviceId);
  }

  /**
   * A single handler serves all three views, and the view id picks the branch.
   */
  @OnClick({
      R.id.storage_vip_layout, R.id.storage_switch, R.id.storage_order_layout
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.storage_vip_layout:
        // checkFirmwareUpdate reports through error codes. -2 offers to fetch the firmware
        // version, -4 offers the upgrade screen, and -1 and -3 show a toast. Any other code does
        // nothing. On success it opens the purchase page, built from the "ubot.baseUrl" system
        // property plus a fixed path.
        cameraManager.checkFirmwareUpdate(new BaseCallBack() {
          @Override
          public void onFailure(int errorCode, IOException exception) {
            if (errorCode == -2) {
              new AlertDialog(StorageSettingActivity.this).builder()
                  .setMsg("未获取到固件版本号，请点击获取版本号")
                  .setNegativeButton("取消", v -> {
                  })
                  .setPositiveButton("获取版本号", v -> {
                    // The device info query is handed to the single-thread pool, so the dialog's
                    // click handler returns without waiting for it.
                    BaseThreadPool.getInstance()
                        .doTaskBySinglePool(new Thread(new Runnable() {
                          @Override
                          public void run() {
                            QNCamPlayer.getInstance().getDeviceInfo();
                          }
                        }));
                  })
                  .show();
            } else if (errorCode == -4) {
              new AlertDialog(StorageSettingActivity.this).builder()
                  .setMsg("检测到设备有最新固件版本，升级后可使用云存储付费套餐，是否升级？")
                  .setNegativeButton("取消", v -> {
                  })
                  .setPositiveButton("升级", v -> {
                    BaseThreadPool.getInstance()
                        .doTaskBySinglePool(new Thread(new Runnable() {
                          @Override
                          public void run() {
                            Intent intent = new Intent(StorageSettingActivity.this,
                                CameraUpdate1Activity.class);
                            intent.putExtra("deviceTypeid", deviceInfo.getDeviceTypeid());
                            intent.putExtra("mac", mac);
                            startActivity(intent);
                          }
                        }));
                  })
                  .show();
            } else if (errorCode == -1) {
              ToastUtil.show(StorageSettingActivity.this, "请连接摄像机后再试!");
            } else if (errorCode == -3) {
              ToastUtil.show(StorageSettingActivity.this, "敬请期待");
            }
          }

          @Override
          public void onSuccess(Object data) {
            startActivity(new Intent(getBaseContext(), CameraWebActivity.class).putExtra("url",
                System.getProperty("ubot.baseUrl") + "/yuncloud/buy.html")
                .putExtra("title", "云存储服务")
                .putExtra("mac", mac)
                .putExtra("from", "storage"));
          }
        });
        break;
      case R.id.storage_switch:
        // remainingTime starts at 0 and is set only when the first plan has a non-zero end time.
        // Until a plan with time left has loaded, and after it expires, the switch refuses to send
        // a request.
        if (remainingTime > 0) {
          // Asks for the opposite of the current state; the icon changes only when
          // cloudSwitchCallback gets "00000".
          ConnectService.getInstance()
              .setDeviceOpen(deviceId, !cloudOpen, cloudSwitchCallback);
        } else {
          ToastUtil.show(getBaseContext(), "未开通云储存");
        }
        break;
      case R.id.storage_order_layout:
        startActivity(new Intent(this, StorageOrderActivity.class).putExtra("mac", mac));
        break;
      default:
        break;
    }
  }

  /**
   * Chooses one of three displays. With a plan list it shows the first plan and its days left.
   * With no plan but a history record it fetches orders and shows the first one as expired.
   * Otherwise it fetches products and offers the first free one, or shows "not opened"
   * placeholders.
   */
  private void loadStorageStatus(String deviceId) {
    ConnectService.getInstance()
        .getDeviceStatusById(deviceId, new BaseCallBack<CameraResult<StoregeData>>() {
          @Override
          public void onSuccess(CameraResult<StoregeData> cameraResult) {
            if (isFinishing()) return;
            if (cameraResult.getRetCode().equals("00000")
                && cameraResult.getData() != null) {
              // The icon follows the server's open status first; the branches below may later
              // force it unchecked.
              cloudOpen = cameraResult.getData().getOpenStatus();
              if (cloudOpen) {
                mStorageSwitch.setImageResource(R.drawable.btn_common_pitchon);
              } else {
                mStorageSwitch.setImageResource(R.drawable.btn_common_unchecked);
              }
              if (cameraResult.getData().getCloudStorageInfoList() != null
                  && cameraResult.getData().getCloudStorageInfoList().size() > 0) {
                cancelProgressDialog();
                // An end time of 0 leaves the texts and remainingTime as they were, so the switch
                // stays refused.
                if (cameraResult.getData().getCloudStorageInfoList().get(0).getOpenEndTime()
                    != 0) {

                  try {
                    StoregeData.CloudStorage cloudStorage =
                        cameraResult.getData().getCloudStorageInfoList().get(0);
                    mStorageVipTitle.setText(cloudStorage.getCloudProductName());
                    remainingTime = cloudStorage.getOpenEndTime()
                        - System.currentTimeMillis();
                    // Integer division floors the whole days, and + 1 counts the partial day. For
                    // example, 36 hours left is 129,600,000 ms; divided by 86,400,000 that gives
                    // 1, plus 1 shows 2 days.
                    int r = (int) (remainingTime / (24 * 60 * 60 * 1000)) + 1;
                    if (remainingTime > 0) {
                      mStorageVipDay.setText("剩余" + r + "天到期");
                    } else {
                      // Here remainingTime is 0 or negative: the icon is forced unchecked whatever
                      // the server's open status.
                      mStorageVipDay.setText("已过期");
                      mStorageSwitch.setImageResource(R.drawable.btn_common_unchecked);
                    }
                    mStorageVipTime.setText("去续费");
                  } catch (Exception e) {
                  }
                }
              } else {
                //有历史记录时查询订单
                boolean isDisplayAllRecord = cameraResult.getData().getOpenHistoryRecord();
                //关闭开关
                mStorageSwitch.setImageResource(R.drawable.btn_common_unchecked);
                if (isDisplayAllRecord) {
                  ConnectService.getInstance()
                      .getDeviceOnline(deviceId, new BaseCallBack<CameraResult<StorageOrder>>() {
                        @Override
                        public void onSuccess(CameraResult<StorageOrder> cameraResult) {
                          if (isFinishing()) return;
                          cancelProgressDialog();
                          // Only the first order is shown, and it is always labelled expired,
                          // because this branch runs only when no plan is active.
                          if (cameraResult.getRetCode().equals("00000")
                              && cameraResult.getData() != null
                              && cameraResult.getData().getCloudStorageOrderList() != null
                              && cameraResult.getData().getCloudStorageOrderList().size() > 0) {
                            StorageOrder.CloudStorageOrder cloudStorageOrder =
                                cameraResult.getData()
                                    .getCloudStorageOrderList()
                                    .get(0);
                            mStorageVipTitle.setText(cloudStorageOrder.getCloudProductName());
                            mStorageVipDay.setText("已过期");
                            mStorageVipTime.setText("去续费");
                          }
                        }

                        @Override
                        public void onFailure(int i, IOException e) {
                          cancelProgressDialog();
                          Log.e("here", "");
                          ToastUtil.show(StorageSettingActivity.this, "获取云存储状态失败");
                        }
                      });
                } else {
                  ConnectService.getInstance()
                      .getDeviceInfoById(deviceId, new BaseCallBack<CameraResult<StorageSupport>>() {
                        @Override
                        public void onSuccess(CameraResult<StorageSupport> cameraResult) {
                          if (isFinishing()) return;
                          cancelProgressDialog();
                          if (cameraResult.getRetCode().equals("00000")
                              && cameraResult.getData() != null) {
                            if (cameraResult.getData().getCloudProductInfos() != null
                                && cameraResult.getData().getCloudProductInfos().size() > 0) {
                              // Scans the products in order and stops at the first one priced 0.
                              // Its return skips the placeholder texts below, so they apply only
                              // when no free product exists.
                              for (int i = 0; i < cameraResult.getData()
                                  .getCloudProductInfos()
                                  .size(); i++) {
                                StorageSupport.CloudProductInfosBean infosBean =
                                    cameraResult.getData().getCloudProductInfos().get(i);
                                if (infosBean.getCloudStoragePrice() == 0) {
                                  //免费
                                  Date date = new Date();
                                  // The valid time is used as epoch milliseconds, and 1 ms is
                                  // taken off before formatting month and day in the default time
                                  // zone. A limit at exactly 00:00:00.000 therefore shows the
                                  // previous day, the last day the plan is free.
                                  date.setTime(infosBean.getCloudProductValidTime() - 1);
                                  SimpleDateFormat sdf =
                                      new SimpleDateFormat("M月d日");
                                  String dateText = sdf.format(date);
                                  mStorageVipTitle.setText(infosBean.getCloudProductName());
                                  mStorageVipDay.setText(dateText + "前免费使用");
                                  mStorageVipTime.setText("去领取");
                                  return;
                                }
                              }
                              mStorageVipTitle.setText("暂未开通云存储套餐");
                              mStorageVipTime.setText("去开通");
                              mStorageVipDay.setText(" --");
                            } else {
                              // Same placeholders as the no-free-product case, for an empty or
                              // absent product list.
                              mStorageVipTitle.setText("暂未开通云存储套餐");
                              mStorageVipTime.setText("去开通");
                              mStorageVipDay.setText(" --");
                            }
                          }
                        }

                        @Override
                        public void onFailure(int i, IOException e) {
                          cancelProgressDialog();
                          ToastUtil.show(StorageSettingActivity.this, "获取云存储状态失败");
                        }
                      });
                }
              }
            }
          }

          @Override
          public void onFailure(int i, IOException e) {
            // The first request failed, so nothing is filled in: remainingTime stays 0 and the
            // switch stays refused.
            cancelProgressDialog();
            ToastUtil.show(StorageSettingActivity.this, "获取云存储状态失败");
          }
        });
  }
}
