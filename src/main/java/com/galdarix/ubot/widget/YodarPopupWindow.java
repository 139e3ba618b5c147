/*
 * Declares only callbacks for play list loading, play list item taps and play mode taps.
 */
package com.galdarix.ubot.widget;

import com.galdarix.ubot.ui.music.bean.MusicBean;

public class YodarPopupWindow {

    public interface OnEventListener {
        void onLoadPlayList(boolean isLoaded);

        void onPlayListItemClick(int position, MusicBean music);

        void onPlayModeClick(int mode);
    }

}
