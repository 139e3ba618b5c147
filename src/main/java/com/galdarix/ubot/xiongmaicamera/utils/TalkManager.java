/*
 * Keeps talk-state flags around FunSDK's talk calls, so sending and device sound can turn on only
 * while the channel has opened successfully.
 */
package com.galdarix.ubot.xiongmaicamera.utils;

import com.lib.FunSDK;

/**
 * 与设备的对讲：onStartTalk/onStopTalk 打开、关闭对讲通道，onStartThread/onStopThread 开始、停止发送手机声音，
 * setTalkSound 开关设备传来的声音。
 */
public class TalkManager {

    private final String devSn;
    private boolean talking;
    private boolean sending;
    private boolean talkSound;

    public TalkManager(String devSn) {
        this.devSn = devSn;
    }

    public void onStartTalk() {
        talking = FunSDK.DevStartTalk(devSn) == FunSDK.EE_OK;
    }

    /**
     * Clears sending before closing the channel, and calls DevStopTalk only when the channel
     * actually opened.
     */
    public void onStopTalk() {
        sending = false;
        if (talking) {
            FunSDK.DevStopTalk(devSn);
            talking = false;
        }
    }

    public void onStartThread() {
        sending = talking;
    }

    public void onStopThread() {
        sending = false;
    }

    public void setTalkSound(boolean on) {
        talkSound = on && talking;
    }
}
