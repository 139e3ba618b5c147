/*
 * Stand-in for the Qiniu media engine (com.qiniu.qplayer.mediaEngine), whose native engine cannot run here: it only
 * names the listener of engine events, which PlayerCore's onEngineEvent answers.
 */
package com.qiniu.qplayer.mediaEngine;

public abstract class BasePlayer {

    public interface onEventListener {
        void onEngineEvent(int id, int arg1, int arg2, Object obj);
    }
}
