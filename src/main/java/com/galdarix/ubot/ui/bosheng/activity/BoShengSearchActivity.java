/*
 * Cloud song search for a BoSheng device: search sends the keyword and page to the device, results
 * arrive in onDeviceChange and are shown with their VIP and privilege lists. Picking a result
 * opens the player with list code "8" and then closes this screen. bindDevice also subscribes this
 * screen to the device's change notifications.
 */
package com.galdarix.ubot.ui.bosheng.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.ui.music.activity.MusicSearchActivity;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.List;

public class BoShengSearchActivity extends MusicSearchActivity {

  private BoShengBackgroundMusicDevice boShengDevice;

  @Override
  protected void bindDevice(UpDevice upDevice) {
    activityControl = new BoShengBaseControl(this);
    if (null != upDevice && upDevice instanceof BoShengBackgroundMusicDevice) {
      boShengDevice = (BoShengBackgroundMusicDevice) upDevice;
      this.boShengDevice.subscribeDeviceChangeNotification(this);
    }
  }

  @Override
  protected void search(String searchKey) {
    // 如果文字不变 就认为是点击刷新
    LogUtil.d("bosheng", "searchKey = " + searchKey + "  lastSearchKey = " + keyword);
    // An empty key, or the same key as last time, counts as a refresh and asks for the next page;
    // a new key restarts at page 1. Example: searching "jazz" twice requests pages 1 and 2. An
    // empty key with no earlier keyword still bumps the page but sends nothing.
    if (TextUtils.isEmpty(searchKey) || !TextUtils.isEmpty(keyword) && keyword.equals(searchKey)) {
      pageIndex = pageIndex + 1;
    } else {
      pageIndex = 1;
      keyword = searchKey;
    }

    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    this.boShengDevice.cloudSearchWithText(keyword, pageIndex + "", commandCallback);
  }

  @Override
  public void onDeviceChange(UpDevice upDevice) {
    // super runs before the null check, so the base screen sees every report, including null.
    super.onDeviceChange(upDevice);
    if (null == upDevice) {
      return;
    }
    this.boShengDevice = (BoShengBackgroundMusicDevice) upDevice;
    List dataList = this.boShengDevice.getCloudSearchList();
    List<String> listVipItem = this.boShengDevice.getCloudSongVipListItem();
    List<String> listPayItem = this.boShengDevice.getCloudSongPrivilegeListItem();
    LogUtil.d("bosheng", "onDeviceChange data = " + dataList);
    showResults(dataList, listVipItem, listPayItem);
  }

  @Override
  protected void onItemSelected(int position, MusicBean musicBean) {
    if (BoShengBackgroundMusicDevice.PRIVILEGE_STATUS_NOT_PLAY.equals(musicBean.getPlayingPrivilegeStatus())) {
      ToastUtil.show(this,"此歌曲暂无音源！");
      return;
    }
    String itemNo = String.valueOf(position + 1);
    // The page comes from the device's last search result rather than from pageIndex, and position
    // + 1 makes the item number 1-based.
    String pageNumber = boShengDevice.getCloudSearchListPageNo() + "";
    Intent intent = new Intent(context, BoShengControlMusicPlayActivity.class);
    intent.putExtra("type", "search");
    intent.putExtra("title", "搜索");
    intent.putExtra("mediaListType", "8");
    intent.putExtra("itemNo", itemNo);
    intent.putExtra("pageNumber", pageNumber + "");
    intent.putExtra("room_device_info", boShengDevice.getCloudDevice());
    startActivity(intent);
    // finish removes the search screen, so going back from the player skips it.
    finish();
  }
}
