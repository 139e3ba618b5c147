/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: a player error.
 */
package com.qiniu.droid.camplayer;

public interface QNOnErrorListener {
    void onError(int errorCode, String msg);
}
