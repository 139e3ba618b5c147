/*
 * Replacement for a missing class of MNVideoPlayer (the rest of com.maning.mnvideoplayerlibrary is in the tree): told
 * when the player turns to landscape or back to portrait.
 */
package com.maning.mnvideoplayerlibrary.listener;

public interface OnScreenOrientationListener {
    void orientation_landscape();

    void orientation_portrait();
}
