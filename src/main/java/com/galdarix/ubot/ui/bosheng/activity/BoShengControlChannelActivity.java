/*
 * Channel hub for a BoSheng background-music device: each source tap opens a list, player or
 * search screen, passing a type key, a title and the device's cloud record as intent extras.
 * bindDevice must run first, since it installs BoShengBaseControl and stores the device reference
 * that the other handlers read. Device updates rebuild the playing list held by that control.
 * Power is toggled through the device while a loading dialog is shown, and the dialog is dismissed
 * when the power callback returns.
 */
package com.galdarix.ubot.ui.bosheng.activity;

import android.content.Intent;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.ui.music.activity.MusicChannelActivity;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.List;

public class BoShengControlChannelActivity extends MusicChannelActivity {

  private BoShengBackgroundMusicDevice boShengDevice;

  @Override
  protected void bindDevice(UpDevice upDevice) {
    activityControl = new BoShengBaseControl(this);
    // The device stays null for any other UpDevice type; onSwitchClick returns early in that case.
    if (null != upDevice && upDevice instanceof BoShengBackgroundMusicDevice) {
      boShengDevice = (BoShengBackgroundMusicDevice) upDevice;
    }
  }

  @Override
  protected void onCloudClick() {
    // 云音乐
    openPage(true, "", getString(R.string.yun_yinyue), BoShengControlChannelCloudActivity.class);
  }

  @Override
  protected void onFavoriteClick() {
    // 微喜好跳转
    openPage(true, "like", getString(R.string.story_list), BoShengControlMusicListActivity.class);
  }

  @Override
  protected void onFmClick() {
    // Fm跳转
    openPage(true, "fm", "FM", BoShengControlMusicPlayActivity.class);
  }

  @Override
  protected void onLocalClick() {
    // 本地音乐
    openPage(true, "local", getString(R.string.local_music), BoShengControlMusicListActivity.class);
  }

  @Override
  protected void onPartyClick() {
    showToast("敬请期待。。。");
  }

  /**
   * Search needs the device both online and powered; each failed check shows its own toast and
   * stops.
   */
  @Override
  protected void onTitleRightClick() {
    if (!isOnline) {
      showToast(getString(R.string.device_offline_cannot_control));
      return;
    }
    if (!isPowerOn) {
      showToast(getString(R.string.open_channel));
      return;
    }
    Intent intent = new Intent(context, BoShengSearchActivity.class);
    intent.putExtra("room_device_info", boShengDevice.getCloudDevice());
    startActivity(intent);
  }

  @Override
  protected void onSourceIconClick(int index) {
    if (index == 1) {
      // Index 1 selects AUX1; every other index, not only 2, opens AUX2.
      openPage(true, "aux1", "AUX1", BoShengControlMusicPlayActivity.class);
    } else {
      openPage(true, "aux2", "AUX2", BoShengControlMusicPlayActivity.class);
    }
  }

  @Override
  protected void onSwitchClick() {
    if (boShengDevice == null) {
      return;
    }
    // 15 * 1000 is the 15 000 ms value passed with the loading dialog; the callback dismisses the
    // dialog as soon as the device answers.
    showLoadingDialogAndDelayCancel2(15 * 1000);
    boShengDevice.execDevicePower(
        StatusCode -> {
          this.dismissLoadingDialog();
        });
  }

  @Override
  public void onDeviceChange(UpDevice upDevice) {
    if (null == upDevice) {
      return;
    }
    super.onDeviceChange(upDevice);
    // Reads three parallel lists after super has processed the update; buildPlayingList runs only
    // when the main list is non-empty, so an empty report leaves the control's playing list
    // untouched.
    List<String> listItem = this.boShengDevice.getCurrentPlayingList();
    List<String> listVipItem = this.boShengDevice.getCurrentPlayingVipList();
    List<String> listPayItem = this.boShengDevice.getCurrentPlayingPrivilegeList();
    if (null != listItem && listItem.size() > 0) {
      ((BoShengBaseControl) activityControl).buildPlayingList(listItem, listVipItem, listPayItem);
    }
  }

  /**
   * When skip is true and checkPowerOn fails, no page opens. All callers here pass true.
   */
  private void openPage(boolean skip, String type, String title, Class clazz) {
    if (skip && !checkPowerOn()) {
      return;
    }
    Intent intent = new Intent(this.context, clazz);
    intent.putExtra("type", type);
    intent.putExtra("title", title);
    intent.putExtra("room_device_info", boShengDevice.getCloudDevice());
    startActivity(intent);
  }
}
