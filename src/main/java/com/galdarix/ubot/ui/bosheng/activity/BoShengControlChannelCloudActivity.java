/*
 * Cloud-music browser for a BoSheng device: it requests ranking and tag pages from the device, and
 * the results arrive later through onDeviceChange, which refreshes both lists and the playing
 * list. Tapping a ranking or tag entry opens BoShengControlMusicListActivity with the page counter
 * and a 1-based position, which that screen reads back to ask the device for the entry's songs.
 * The two page counters are shared between the loaders and the click handlers.
 */
package com.galdarix.ubot.ui.bosheng.activity;

import android.content.Intent;

import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.ui.music.activity.MusicChannelCloudActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.List;

public class BoShengControlChannelCloudActivity extends MusicChannelCloudActivity {

  private BoShengBackgroundMusicDevice boShengDevice;

  @Override
  protected void bindDevice(UpDevice upDevice) {
    activityControl = new BoShengBaseControl(this);
    if (null != upDevice && upDevice instanceof BoShengBackgroundMusicDevice) {
      boShengDevice = (BoShengBackgroundMusicDevice) upDevice;
    }
  }

  /**
   * A refresh resets the counter to 0, so the increment below requests page 1; otherwise the
   * following page is asked for, e.g. 2 after 1. The list code and page go to the device as
   * strings, with commandCallback receiving the reply.
   */
  @Override
  protected void loadRankData(boolean refresh) {
    if (refresh) {
      rankPageIndex = 0;
    }
    rankPageIndex++;
    boShengDevice.controlMediaList("3", rankPageIndex + "", commandCallback);
  }

  @Override
  protected void loadTagData(boolean refresh) {
    if (refresh) {
      tagPageIndex = 0;
    }
    tagPageIndex++;
    boShengDevice.controlMediaList("5", tagPageIndex + "", commandCallback);
  }

  /**
   * tagPage carries the ranking counter as last incremented by loadRankData; tagNo is position +
   * 1, so the first row sends 1.
   */
  @Override
  protected void handleItemClick(int position, Object obj) {
    // 排行榜
    if (!checkPowerOn()) {
      return;
    }
    Intent intent = new Intent(this, BoShengControlMusicListActivity.class);
    intent.putExtra("type", "chart");
    intent.putExtra("title", rankNames.get(position));
    intent.putExtra("name", rankNames.get(position));
    intent.putExtra("tagPage", rankPageIndex);
    intent.putExtra("tagNo", position + 1);
    intent.putExtra("room_device_info", boShengDevice.getCloudDevice());
    startActivityForResult(intent, 1);
  }

  @Override
  protected void handleTagClick(int position) {
    // 歌单
    if (!checkPowerOn()) {
      return;
    }
    Intent intent = new Intent(this, BoShengControlMusicListActivity.class);
    intent.putExtra("type", "tag");
    intent.putExtra("title", tagNames.get(position));
    intent.putExtra("name", tagNames.get(position));
    intent.putExtra("tagPage", tagPageIndex);
    intent.putExtra("tagNo", position + 1);
    intent.putExtra("room_device_info", boShengDevice.getCloudDevice());
    startActivityForResult(intent, 1);
  }

  @Override
  public void onDeviceChange(UpDevice upDevice) {
    if (null == upDevice) {
      return;
    }
    // Replaces the stored device with the reported one and hands it to the control before super
    // handles the update.
    this.boShengDevice = (BoShengBackgroundMusicDevice) upDevice;
    activityControl.onDeviceChanged(boShengDevice);
    super.onDeviceChange(upDevice);
    finishRefreshAndLoad();
  }

  /**
   * Each list is applied only when present and non-empty, so a report without tag or ranking data
   * changes neither list from here.
   */
  private void finishRefreshAndLoad() {
    dismissLoadingDialog();
    List hotTagList = this.boShengDevice.getClassifySongTagListItem();
    LogUtil.d("bosheng", "hotTagList = " + hotTagList);
    if (null != hotTagList && hotTagList.size() > 0) {
      updateTagList(hotTagList);
    }

    List catLogList = this.boShengDevice.getTopSongTagListItem();
    LogUtil.d("bosheng", "catLogList = " + catLogList);
    if (null != catLogList && catLogList.size() > 0) {
      updateRankList(catLogList);
    }

    List<String> listItem = this.boShengDevice.getCurrentPlayingList();
    List<String> listVipItem = this.boShengDevice.getCurrentPlayingVipList();
    List<String> listPayItem = this.boShengDevice.getCurrentPlayingPrivilegeList();
    if (null != listItem && listItem.size() > 0) {
      ((BoShengBaseControl) activityControl).buildPlayingList(listItem, listVipItem, listPayItem);
    }
  }

}
