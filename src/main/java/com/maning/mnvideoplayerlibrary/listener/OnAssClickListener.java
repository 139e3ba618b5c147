/*
 * Callbacks from CloudVideoPlayer for mute, play, capture, capture-image, back and tap events.
 */
package com.maning.mnvideoplayerlibrary.listener;

public interface OnAssClickListener {
    void capture();

    void play();

    void mute();

    void jump();

    void fullback();

    void portraitClick();

}
