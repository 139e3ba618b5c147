/*
 * Stand-in for the Qiniu camera player SDK (com.qiniu.droid.camplayer), whose native player cannot run here: the codecs of a stream.
 */
package com.qiniu.droid.camplayer;

public enum QNCodecID {
    QN_CODEC_ID_NONE, QN_CODEC_ID_H264, QN_CODEC_ID_H265, QN_CODEC_ID_AAC, QN_CODEC_ID_G711A
}
