/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: player information (what, extra[, data]); what 2 = prepared.
 */
package com.qiniu.droid.camplayer;

public interface QNMediaPlayerInfoListener {
    void onInfo(int what, int extra);

    void onInfo(int what, int extra, Object data);
}
