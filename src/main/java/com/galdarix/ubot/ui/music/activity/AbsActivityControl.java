/*
 * Abstract control layer that a music activity delegates to. Subclasses report device state, such
 * as power, playback, AUX, group mode and play mode, and carry out actions such as skipping,
 * toggling play and seeking. MusicBaseActivity passes each device update to it through
 * onDeviceChanged. It also acts as the popup list's OnEventListener; its three list callbacks are
 * empty defaults for subclasses to override.
 */
package com.galdarix.ubot.ui.music.activity;

import android.app.Activity;

import com.galdarix.ubot.ui.music.bean.MusicPlayingListBean;
import com.galdarix.ubot.ui.music.widget.MusicListPopupWindow;
import com.galdarix.uhome.updevice.device.UpDevice;

public abstract class AbsActivityControl implements MusicListPopupWindow.OnEventListener {
    /**
     * The activity argument is not stored here, so a subclass that needs it must keep its own
     * reference.
     */
    public AbsActivityControl(Activity activity) {

    }

    public abstract void onDeviceChanged(UpDevice device);

    protected abstract boolean isPowerOn();

    protected abstract boolean isPlaying();

    protected abstract boolean isPlayListEnabled();

    protected abstract boolean isLoading();

    protected abstract boolean isOnline();

    protected abstract void playNext();

    protected abstract void togglePlay();

    protected abstract boolean isAuxMode();

    protected abstract boolean isSourceSwitchable();

    protected abstract boolean isVolumeAdjustable();

    protected abstract boolean isMuted();

    public abstract boolean isFavorite();

    protected abstract int getPlayMode();

    protected abstract boolean isShuffle();

    protected abstract boolean isLocked();

    protected abstract void seekTo(long pos);

    protected abstract void onControlAreaClick();

    public abstract int getCurrentIndex();

    @Override
    public void onLoadPlayList(boolean isFresh) {

    }

    @Override
    public void onPlayModeClick(int position) {

    }

    @Override
    public void onPlayListItemClick(int position, MusicPlayingListBean bean) {

    }

    public abstract boolean isGroupMode();
}
