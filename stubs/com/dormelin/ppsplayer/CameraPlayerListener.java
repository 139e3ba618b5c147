/*
 * Stand-in for the camera player SDK of com.dormelin.ppsplayer (the in-tree part holds the device info classes), whose native P2P player cannot run here: the outcome of a player call.
 */
package com.dormelin.ppsplayer;

public interface CameraPlayerListener {
    void PPSuccessHandler(String successMsg);

    void PPFailureError(String errorMsg);
}
