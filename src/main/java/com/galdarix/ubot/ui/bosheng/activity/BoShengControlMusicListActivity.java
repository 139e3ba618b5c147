/*
 * Song list for a BoSheng device, driven by the type extra "local", "like", "chart" or "tag". Each
 * load bumps pageIndex and asks the device for that page; the songs arrive later in
 * onDeviceChange, which picks the device lists matching the type and hands them to setMusicList. A
 * song tap first switches the channel on, then opens BoShengControlMusicPlayActivity with a list
 * code, a 1-based item number and the page. The child tap toggles the current song's favourite
 * flag and reloads through reloadCallBack.
 */
package com.galdarix.ubot.ui.bosheng.activity;

import android.content.Intent;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.BoShengBackgroundMusicDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.activity.MusicListActivity;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoShengControlMusicListActivity extends MusicListActivity {
  private BoShengBackgroundMusicDevice boShengDevice;

  @Override
  protected void bindDevice(UpDevice upDevice) {
    activityControl = new BoShengBaseControl(this);
    if (null != upDevice && upDevice instanceof BoShengBackgroundMusicDevice) {
      boShengDevice = (BoShengBackgroundMusicDevice) upDevice;
    }
  }

  @Override
  protected void initViews() {
    // Starts from the device's cached favourite lists, before any page has been requested.
    if (null != boShengDevice) {
      setMusicList(
          boShengDevice.getFavouriteList(),
          boShengDevice.getFavouriteVipList(),
          boShengDevice.getFavouritePrivilegeList());
    }
  }

  @Override
  protected void setupViews() {
    if (!isPowerOnOrToast()) {
      return;
    }
  }

  /**
   * Requests the next page for the current type; pageIndex rises by one before each call. For
   * chart and tag, the intent's tagPage (default 1) and tagNo (default 0) are re-read on every
   * call and sent with the page, naming the ranking or tag entry whose songs to list. An unknown
   * type still bumps the counter but sends nothing.
   */
  @Override
  protected void animateControlBar() {
    showLoadingDialogAndDelayCancel2(15 * 1000);
    pageIndex++;
    if (type.equals("local")) {
      boShengDevice.controlMediaList("2", pageIndex + "", commandCallback);
    } else if (type.equals("like")) {
      boShengDevice.controlMediaList("1", pageIndex + "", commandCallback);
    } else if (type.equals("chart")) {
      pageNo = getIntent().getIntExtra("tagPage", 1);
      rankIndex = getIntent().getIntExtra("tagNo", 0);
      LogUtil.d("bosheng", "tagPage = " + pageNo + " tagNo =" + rankIndex);
      boShengDevice.topSongListItem(pageIndex + "", pageNo + "", rankIndex + "", commandCallback);
    } else if (type.equals("tag")) {
      pageNo = getIntent().getIntExtra("tagPage", 1);
      rankIndex = getIntent().getIntExtra("tagNo", 0);
      LogUtil.d("bosheng", "tagPage = " + pageNo + " tagNo =" + rankIndex);
      boShengDevice.getClassifySongList(pageIndex + "", pageNo + "", rankIndex + "", commandCallback);
    }
  }

  /**
   * Reloading issues the same request as a normal load, including the pageIndex increment.
   */
  @Override
  protected void reloadFirstPage() {
    animateControlBar();
  }

  @Override
  protected void loadData() {
    animateControlBar();
  }

  @Override
  protected void handleMusicClick(int position, MusicBean musicBean) {
    // 先打开通道，再播放
    showProgressDialogAndDelayCancel(15 * 1000);
    boShengDevice.doSingleControl(
        BoShengBackgroundMusicDevice.CHANNEL_ON_OFF,
        "1",
        new BaseCallBack() {
          @Override
          public void onSuccess(Object o) {
            cancelProgressDialog();
            handleItemClick(position, musicBean);
          }

          @Override
          public void onFailure(int code, IOException e) {
            cancelProgressDialog();
            showToast(getResources().getString(R.string.channel_open_faild));
          }
        });
  }

  @Override
  protected void handleItemClick(int position, MusicBean musicBean) {
    // Songs marked PRIVILEGE_STATUS_NOT_PLAY are refused with a toast before any intent is built.
    if (BoShengBackgroundMusicDevice.PRIVILEGE_STATUS_NOT_PLAY.equals(musicBean.getPlayingPrivilegeStatus())) {
      ToastUtil.show(this,"此歌曲暂无音源！");
      return;
    }
    // 本地列表和根目录重新设置列表

    Intent intent = new Intent(this, BoShengControlMusicPlayActivity.class);
    intent.putExtra("room_device_info", boShengDevice.getCloudDevice());
    // Starts from the device's current list code and is overwritten below for each known type.
    String mediaListType = "" + boShengDevice.getMediaListType();

    if (type.equals("local")) {
      // A local entry whose bean type is "1" does not play: the list is reset to the device's
      // local music with empty VIP and privilege lists, and no player opens.
      if ("1".equals(musicBean.getType())) {
        setMusicList(boShengDevice.getLocalMusicList(), new ArrayList(), new ArrayList());
        return;
      }
      intent.putExtra("type", "local");
      mediaListType = "2";
    } else if (type.equals("like")) {
      intent.putExtra("type", "like");
      mediaListType = "1";
    } else if (type.equals("chart")) {
      intent.putExtra("type", "chart");
      mediaListType = "4";
    } else if (type.equals("tag")) {
      intent.putExtra("type", "tag");
      mediaListType = "6";
    }
    // 当前正在播放的不再重新选择
    int currentPlayIndex = activityControl.getCurrentIndex();
    int musicIndex;
    if (currentPlayIndex == 2 && type.equals("like")) {
      musicIndex = boShengMusicListAdapter.getPlayingPosition();
    } else {
      musicIndex = musicListAdapter.getPlayingPosition();
    }
    if (position != musicIndex) {
      intent.putExtra("mediaListType", mediaListType);
      intent.putExtra("itemNo", String.valueOf(position + 1));
    }

    // The page is sent with every tap so the player can pass it along with the item number.
    intent.putExtra("pageNumber", "" + pageIndex);
    startActivity(intent);
  }

  @Override
  protected void handleChildClick(Object child) {
    if (null == child) {
      return;
    }
    // getLike() of 0 sets the favourite flag to "true"; any other value sets it to "false".
    MusicBean musicBean = (MusicBean) child;
    showProgressDialog();
    if (musicBean.getLike() == 0) {
      boShengDevice.doSingleControl(
          BoShengBackgroundMusicDevice.CURRENT_SONG_FAVOURITED, "true", reloadCallBack);
    } else {
      boShengDevice.doSingleControl(
          BoShengBackgroundMusicDevice.CURRENT_SONG_FAVOURITED, "false", reloadCallBack);
    }
  }

  @Override
  public void onDeviceChange(UpDevice upDevice) {
    if (null == upDevice) {
      return;
    }
    this.boShengDevice = (BoShengBackgroundMusicDevice) upDevice;
    activityControl.onDeviceChanged(boShengDevice);
    super.onDeviceChange(upDevice);
    stopRefreshing();
  }

  /**
   * Each list starts as a new empty list, so types without VIP or privilege data, such as local,
   * pass empty lists; chart and tag share the device's cloud VIP and privilege lists. The playing
   * list is then rebuilt only when the device reports a non-empty one.
   */
  private void stopRefreshing() {
    dismissLoadingDialog();
    List mDataList = new ArrayList();
    List mDataVipList = new ArrayList();
    List listPrivilegeItem = new ArrayList();
    if (type.equals("local")) {
      mDataList = this.boShengDevice.getLocalMusicList();
    } else if (type.equals("like")) {
      mDataVipList = this.boShengDevice.getFavouriteVipList();
      mDataList = this.boShengDevice.getFavouriteList();
      listPrivilegeItem = this.boShengDevice.getFavouritePrivilegeList();
    } else if (type.equals("chart")) {
      mDataVipList = this.boShengDevice.getCloudSongVipListItem();
      mDataList = this.boShengDevice.getTopSongList();
      listPrivilegeItem = this.boShengDevice.getCloudSongPrivilegeListItem();
    } else if (type.equals("tag")) {
      listPrivilegeItem = this.boShengDevice.getCloudSongPrivilegeListItem();
      mDataVipList = this.boShengDevice.getCloudSongVipListItem();
      mDataList = this.boShengDevice.getClassifySongList();
    }

    LogUtil.d("bosheng", "mDataList = " + mDataList);
    LogUtil.d("bosheng", "mDataVipList = " + mDataVipList);
    LogUtil.d("bosheng", "listPrivilegeItem = " + listPrivilegeItem);
    setMusicList(mDataList, mDataVipList, listPrivilegeItem);

    List<String> listItem = this.boShengDevice.getCurrentPlayingList();
    List<String> listVipItem = this.boShengDevice.getCurrentPlayingVipList();
    List<String> listPayItem = this.boShengDevice.getCurrentPlayingPrivilegeList();
    if (null != listItem && listItem.size() > 0) {
      ((BoShengBaseControl) activityControl).buildPlayingList(listItem, listVipItem, listPayItem);
    }
  }
}
