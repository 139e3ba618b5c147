/*
 * Callbacks for HistoryVideoPlayer's playback controls; ruler receives each time that the time
 * ruler reports.
 */
package com.maning.mnvideoplayerlibrary.listener;

public interface OnYunClickListener {

    void play();

    void mute();

    void beisu();

    void jump();

    void luxiang();

    void capture();

    void selectVideo(int position);

    void ruler(int currentTime);


}
