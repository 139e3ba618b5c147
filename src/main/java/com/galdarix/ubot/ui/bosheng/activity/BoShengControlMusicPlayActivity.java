/*
 * Now-playing screen for a BoSheng device. initListeners reads the list code, item number and page
 * from the intent, then either switches the media source to FM, AUX1 or AUX2 when the device is on
 * another one, or selects the chosen list item. It then requests the timer list and registers a
 * progress listener, which onDestroy removes. The other overrides turn player controls into single
 * device commands, each behind a power check except the timer. Device reports refresh the control,
 * the playing list and the sleep-timer text.
 */
package com.galdarix.ubot.ui.bosheng.activity;

import android.text.TextUtils;
import android.view.View;

import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.ui.music.activity.MusicPlayingActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.List;

public class BoShengControlMusicPlayActivity extends MusicPlayingActivity {

  protected BoShengBackgroundMusicDevice boShengDevice;
  private String mediaListType;
  /**
   * These defaults are replaced in initListeners by the intent extras, which are null when the
   * caller sent none.
   */
  private String itemNo = "1";
  private String pageNumber = "1";

  @Override
  protected void bindDevice(UpDevice upDevice) {
    activityControl = new BoShengBaseControl(this);
    if (null != upDevice) {
      boShengDevice = (BoShengBackgroundMusicDevice) upDevice;
    }
  }

  @Override
  protected void seekTo(int progress) {
    if (!checkPowerOn()) {
      return;
    }
    boShengDevice.doSingleControl(
        BoShengBackgroundMusicDevice.CURRENT_MEDIA_TIME, progress + "", commandCallback);
  }

  @Override
  protected void setVolume(int progress) {
    if (!checkPowerOn()) {
      return;
    }
    LogUtil.d("bosheng", "progress = " + progress);
    boShengDevice.doSingleControl(
        BoShengBackgroundMusicDevice.VOLUME, progress + "", failCallback);
  }

  @Override
  protected void initViews() {
    if (!checkPowerOn()) {
      return;
    }
    // Toggles the current song's favourite flag, sending "0" when the screen shows it as favourite
    // and "1" otherwise; failures go to failCallback.
    if (isFavorite) {
      // 已经是喜爱的图标
      // 取消喜爱
      boShengDevice.doSingleControl(
          BoShengBackgroundMusicDevice.CURRENT_SONG_FAVOURITED, "0", failCallback);
    } else {
      // 没有喜爱
      boShengDevice.doSingleControl(
          BoShengBackgroundMusicDevice.CURRENT_SONG_FAVOURITED, "1", failCallback);
    }
  }

  @Override
  protected void setupViews() {
    if (!checkPowerOn()) {
      return;
    }
    // For modes 1 and 2 the play mode cycles 1, 2, 3, 4 and wraps from 4 back to 1, e.g. 2 becomes
    // 3. For modes 3 and 4 the same action calls setFMSearch instead, and other modes do nothing.
    if (mode == 1 || mode == 2) {
      if (playModeIndex == 4) {
        playModeIndex = 1;
      } else {
        playModeIndex = playModeIndex + 1;
      }
      boShengDevice.setPlayMode(playModeIndex, failCallback);
    } else if (mode == 3 || mode == 4) {
      boShengDevice.setFMSearch(failCallback);
    }
  }

  @Override
  protected void animateControlBar() {
    if (!checkPowerOn()) {
      return;
    }
    // Sends PLAY_CONTROL with "1", replying through commandCallback rather than failCallback.
    boShengDevice.doSingleControl(
        BoShengBackgroundMusicDevice.PLAY_CONTROL, "1", commandCallback);
  }

  @Override
  protected void setTimer(int location, int time, String timeS) {
    // time + 1 goes to the device, so a time of 0 sends 1.
    boShengDevice.controlDelayTimer(time + 1, failCallback);
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    // When offline, only the base listeners are set up; no source switch, selection, timer request
    // or progress listener follows.
    if (!isOnline) {
      return;
    }

    mediaListType = getIntent().getStringExtra("mediaListType");
    itemNo = getIntent().getStringExtra("itemNo");
    pageNumber = getIntent().getStringExtra("pageNumber");
    LogUtil.d("bosheng", "type = " + type + "  musicSource = " + mode);
    // A source switch is sent only when the device is not already on that source (FM means mode 3
    // or 4, AUX1 mode 5, AUX2 mode 6). When the source is already active, the chain falls through
    // to the list-selection test, which needs both the list code and the item number. A tap on the
    // already-playing song sends neither, so it just opens this screen.
    if (type.equals("fm") && (mode != 3 && mode != 4)) {
      // FM收音机
      boShengDevice.doSingleControl(
          1005,
          BoShengBackgroundMusicDevice.MEDIA_SOURCE,
          "3",
          this);
    } else if (type.equals("aux1") && (mode != 5)) {
      // AUX1
      boShengDevice.doSingleControl(
          1005,
          BoShengBackgroundMusicDevice.MEDIA_SOURCE,
          "5",
          this);
    } else if (type.equals("aux2") && (mode != 6)) {
      // AUX2
      boShengDevice.doSingleControl(
          1005,
          BoShengBackgroundMusicDevice.MEDIA_SOURCE,
          "6",
          this);
    } else if (!TextUtils.isEmpty(mediaListType) && !TextUtils.isEmpty(itemNo)) {
      boShengDevice.selectedListItem(mediaListType, itemNo, pageNumber, failCallback);
    }

    boShengDevice.getTimerList(1006, this);

    // The device pushes play progress to this listener, which onDestroy clears so the device stops
    // calling into a finished activity; the current time is shown at once instead of waiting for
    // the first push.
    boShengDevice.setMusicPlay(progress -> updateProgress(progress));
    updateProgress(boShengDevice.getPlayingMusicTime());
    showTimerText(initData());
  }

  @Override
  protected void onMenuClick(View v) {
    super.onMenuClick(v);
  }

  @Override
  protected void onDestroy() {
    // Null-checked because bindDevice may have received no device.
    if (null != boShengDevice) {
      boShengDevice.setMusicPlay(null);
    }
    super.onDestroy();
  }

  @Override
  public void onSuccess(int id, Object o) {
    super.onSuccess(id, o);
  }

  @Override
  public void onDeviceChange(UpDevice upDevice) {
    if (null == upDevice) {
      return;
    }
    this.boShengDevice = (BoShengBackgroundMusicDevice) upDevice;
    LogUtil.d("bosheng", "泊声设备属性上报 musiceSource = " + boShengDevice.getMusicSource());
    LogUtil.d("bosheng", "泊声设备属性上报 musiceMode = " + boShengDevice.getMode());
    activityControl.onDeviceChanged(boShengDevice);
    super.onDeviceChange(upDevice);
    initTimerList();
    onDeviceAttributeChanged();
  }

  private void initTimerList() {
    List<String> listItem = this.boShengDevice.getCurrentPlayingList();
    List<String> listVipItem = this.boShengDevice.getCurrentPlayingVipList();
    List<String> listPayItem = this.boShengDevice.getCurrentPlayingPrivilegeList();
    if (null != listItem && listItem.size() > 0) {
      ((BoShengBaseControl) activityControl).buildPlayingList(listItem, listVipItem, listPayItem);
    }
    showTimerText(initData());
  }

  /**
   * Maps the device's delay-timer code to a display duration: empty, "0", "1" and unknown codes
   * give "", and "2" through "6" give 20, 40, 60, 120 and 180 minutes, e.g. "4" gives "01:00:00".
   * The raw code is also stored in the inherited timerIndex field.
   */
  private String initData() {
    String timer = "";
    String timerIndex = this.boShengDevice.getDelayTimerMode();
    LogUtil.d("bosheng", "timerMode = " + timerIndex);
    if (TextUtils.isEmpty(timerIndex)
        || timerIndex.equals("0")
        || timerIndex.equals("1")) {
      timer = "";
    } else if (timerIndex.equals("2")) {
      // 20分钟
      timer = "00:20:00";
    } else if (timerIndex.equals("3")) {
      // 40分钟
      timer = "00:40:00";
    } else if (timerIndex.equals("4")) {
      // 60分钟
      timer = "01:00:00";
    } else if (timerIndex.equals("5")) {
      // 120分钟
      timer = "02:00:00";
    } else if (timerIndex.equals("6")) {
      // 180分钟
      timer = "03:00:00";
    } else {
      timer = "";
    }
    this.timerIndex = timerIndex;

    return timer;
  }
}
