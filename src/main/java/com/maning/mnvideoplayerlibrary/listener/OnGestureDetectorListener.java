/*
 * Swipe callbacks that CloudVideoPlayer.onFling raises when a fling travels more than 300 pixels.
 */
package com.maning.mnvideoplayerlibrary.listener;

public interface OnGestureDetectorListener {

    void up();

    void down();

    void left();

    void right();

}
