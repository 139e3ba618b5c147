/*
 * Stand-in for the camera player SDK of com.dormelin.ppsplayer (the in-tree part holds the device info classes), whose native P2P player cannot run here: told when the camera stops sending video.
 */
package com.dormelin.ppsplayer;

public interface CameraPlayerVideoStopListener {
    void onCameraPlayerVideoClosed();
}
