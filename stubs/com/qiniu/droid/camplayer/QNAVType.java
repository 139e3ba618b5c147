/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: the kinds of stream (audio, video).
 */
package com.qiniu.droid.camplayer;

public enum QNAVType {
    QN_AV_TYPE_AUDIO, QN_AV_TYPE_VIDEO, QN_AV_TYPE_AUDIO_VIDEO
}
