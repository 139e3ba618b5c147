/*
 * Four direction callbacks, one each for up, down, left and right.
 */
package com.maning.mnvideoplayerlibrary.listener;

public interface OnPtzControlListener {

    void up();

    void down();

    void left();

    void right();

}
