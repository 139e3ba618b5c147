/*
 * Music list page for a Yodar speaker. The intent's type key ("local", "like", "search", "chart"
 * or "tag") chooses which device list call fills the page, and every load reports to
 * musicListCallBack. animateControlBar runs the refreshed load with nodeId or the search key.
 * reloadFirstPage reloads, setupViews returns to the parent local directory, and initViews loads
 * favorites. Tapping a song opens the channel, then plays it and opens
 * YodarControlMusicPlayActivity. The like button toggles the song's favorite state. An
 * unrecognised type loads nothing.
 */
package com.galdarix.ubot.ui.yodar.activity;

import android.content.Intent;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.activity.MusicListActivity;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.io.IOException;

/**
 * 语达音箱播放器界面部分 音乐列表
 */

public class YodarControlMusicListActivity extends MusicListActivity {
    /**
     * Null unless the bound device is a YodarDevice. Only initViews checks for null; the other
     * methods assume it is set.
     */
    private YodarDevice yodarDevice;

    @Override
    protected void bindDevice(UpDevice device) {
        activityControl = new YodarBaseControl(YodarControlMusicListActivity.this);
        if (device != null && device instanceof YodarDevice) {
            yodarDevice = ((YodarDevice) device);
        }
    }

    @Override
    protected void loadData() {
        // These first loads pass false as the refresh flag. Local and chart use id 0, and search
        // passes a null key.
        if (type.equals("local")) {
            yodarDevice.controlGetLocalMusicList(false, 0, musicListCallBack);
        } else if (type.equals("like")) {
            yodarDevice.controlGetLikeList(false, musicListCallBack);
        } else if (type.equals("search")) {
            yodarDevice.controlGetSearchList(null, musicListCallBack);
        } else if (type.equals("chart")) {
            yodarDevice.controlGetChartMusicList(false, 0, musicListCallBack);
        } else if (type.equals("tag")) {
            yodarDevice.controlGetHotMusicList(false, 0, musicListCallBack);
        }
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // The base class handles the change before the null check runs.
        super.onDeviceChange(device);
        if (device == null)
            return;
        if (activityControl != null) {
            activityControl.onDeviceChanged(device);
        }
        refreshUi();

        onDeviceAttributeChanged();
    }

    @Override
    protected void initViews() {
        if (yodarDevice != null) {
            // Favorites are requested with the refresh flag set, whatever the type.
            yodarDevice.controlGetLikeList(true, musicListCallBack);
        }
    }

    @Override
    protected void setupViews() {
        // When the device is not powered, isPowerOnOrToast returns false and no parent-directory
        // request is sent.
        if (!isPowerOnOrToast())
            return;
        yodarDevice.controlLocalReturnParentDirectory(musicListCallBack);
    }

    @Override
    protected void animateControlBar() {
        // Shows the loading dialog with a 5000 ms automatic cancel before the refreshed load.
        showLoadingDialogAndDelayCancel2(5000);
        if (type.equals("local")) {
            yodarDevice.controlGetLocalMusicList(true, 0, musicListCallBack);
        } else if (type.equals("like")) {
            yodarDevice.controlGetLikeList(true, musicListCallBack);
        } else if (type.equals("search")) {
            yodarDevice.controlGetSearchList(key, musicListCallBack);
        } else if (type.equals("chart")) {
            yodarDevice.controlGetChartMusicList(true, nodeId, musicListCallBack);
            // For charts, the one-based tagNo extra becomes rankIndex, or 0 when it is absent.
            rankIndex = getIntent().getIntExtra("tagNo", 0);
        } else if (type.equals("tag")) {
            yodarDevice.controlGetHotMusicList(true, nodeId, musicListCallBack);
        }
    }

    @Override
    protected void reloadFirstPage() {
        if (type.equals("local")) {
            // A local reload stays in the current directory by passing getLocalId(). The refresh
            // in animateControlBar starts from id 0 instead.
            yodarDevice.controlGetLocalMusicList(true, yodarDevice.getLocalId(), musicListCallBack);
        } else if (type.equals("like")) {
            yodarDevice.controlGetLikeList(true, musicListCallBack);
        } else if (type.equals("search")) {
            yodarDevice.controlGetSearchList(key, musicListCallBack);
        } else if (type.equals("chart")) {
            yodarDevice.controlGetChartMusicList(true, nodeId, musicListCallBack);
        } else if (type.equals("tag")) {
            yodarDevice.controlGetHotMusicList(true, nodeId, musicListCallBack);
        }
    }

    @Override
    protected void handleMusicClick(final int position, final MusicBean music) {//开启频道调用播放音乐
        // The channel is opened before every play. On success the item is handled at its position;
        // on failure only a toast is shown.
        showLoadingDialogAndDelayCancel2(15000);
        // Both outcomes dismiss the loading dialog, which otherwise cancels after 15000 ms.
        yodarDevice.controlOpenChannel(new BaseCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                handleItemClick(position, music);
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.channel_open_faild));
            }
        });
    }

    @Override
    protected void handleChildClick(Object item) {
        if (item == null) return;
        final MusicBean musicInfo = (MusicBean) item;
        showProgressDialog();
        // A like value of 0 means the song is not yet liked, so the tap likes it; any other value
        // unlikes it. reloadCallBack receives the reply.
        if (musicInfo.getLike() == 0)
            yodarDevice.controlLike(musicInfo.getId(), reloadCallBack);
        else
            yodarDevice.controlUnlike(musicInfo.getId(), reloadCallBack);
    }

    @Override
    protected void handleItemClick(int position, MusicBean bean) {
        Intent intent = new Intent(this, YodarControlMusicPlayActivity.class);
        intent.putExtra("room_device_info", yodarDevice.getCloudDevice());
        // Play is sent only when the tapped id differs from the playing id. Tapping the song
        // already playing just opens the player.
        int playId = yodarDevice.getPlayId();
        int id = bean.getId();
        LogUtil.d("uhome", "playingId = " + playId + "  musicId = " + id);
        if (type.equals("local")) {
            // A local entry of type "1" is treated as a directory. Its id is loaded as the new
            // local list, and the player is not opened.
            if ("1".equals(bean.getType())) {
                yodarDevice.controlGetLocalMusicList(true, id, musicListCallBack);
                return;
            }
            if (playId != id) {
                // Local songs use source 0 with the current directory id. Remote lists use source
                // 5 with their own list id; favorites use the fixed id -241.
                yodarDevice.controlPlay(id, 0, yodarDevice.getLocalId(), commandCallback);
            }
            intent.putExtra("type", "local");
        } else if (type.equals("like")) {
            if (playId != id) {
                yodarDevice.controlPlay(id, 5, -241, commandCallback);
            }
            intent.putExtra("type", "like");
        } else if (type.equals("search")) {
            if (playId != id) {
                yodarDevice.controlPlay(id, 5, yodarDevice.getSearchId(), commandCallback);
            }
            intent.putExtra("type", "search");
        } else if (type.equals("chart")) {
            if (playId != id) {
                yodarDevice.controlPlay(id, 5, yodarDevice.getCatalogId(), commandCallback);
            }
            intent.putExtra("type", "chart");
        } else if (type.equals("tag")) {
            if (playId != id) {
                yodarDevice.controlPlay(id, 5, yodarDevice.getTagDirId(), commandCallback);
            }
            intent.putExtra("type", "tag");
        }
        // For an unrecognised type the player opens with no type extra and no play command.
        startActivity(intent);
    }
}
