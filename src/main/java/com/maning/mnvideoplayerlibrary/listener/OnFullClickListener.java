/*
 * Callbacks for LiveVideoPlayer's controls; a true getPlayVisable stops landscape taps from
 * toggling the overlay.
 */
package com.maning.mnvideoplayerlibrary.listener;

public interface OnFullClickListener {

    void capture();

    void yuyin();

    void mute();

    void luxiang();

    void high();

    void nomal();

    void jump();

    void fullback();

    void mode();

    boolean getPlayVisable();
}
