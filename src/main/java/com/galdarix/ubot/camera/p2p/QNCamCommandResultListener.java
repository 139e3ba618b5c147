/*
 * Declares the callbacks through which camera command results reach their receiver: settings such
 * as sound detection, white light, alarm volume, alarm on/off, storage quality and night vision
 * come as get/set pairs carrying a channel and a value. Device, Wi-Fi, storage, reboot, format,
 * playback and event-list results have their own callbacks.
 */
package com.galdarix.ubot.camera.p2p;

import java.util.List;

public interface QNCamCommandResultListener {

    /**
     * These two motor results arrive as a raw byte, while most other callbacks report int
     * statuses.
     */
    void onMotorResetResult(byte result) ;

    void onMotorPrivateSetResult(byte result) ;

    void onGetSoundDetect(int channel, int state);

    void onSetSoundDetect(int channel, int state) ;

    void onGetWhiteLight(int channel, int status) ;

    void onSetWhiteLight(int channel, int status) ;

    void onGetAlarmVolume(int channel, int volume) ;

    void onSetAlarmVolume(int channel, int volume) ;

    void onGetStorageQuality(int channel, int quality) ;

    void onSetStorageQuality(int channel, int quality) ;

    void onGetAlarmOnOff(int channel, int state) ;

    void onSetAlarmOnOff(int channel, int state) ;

    void onGetNightVisionMode(int channel, int mode) ;

    void onSetNightVisionMode(int channel, int mode) ;

    /**
     * Audio transport start and stop report only success or failure.
     */
    void onAudioTransportStart(boolean result) ;

    void onAudioTransportStop(boolean result) ;

    void onDeviceInfo(String uid, String model, String sysVersion, int videoInput, int alarmInput) ;

    void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) ;

    void onRebootDevice(int status) ;

    void onSDCardFormat(int status) ;

    void onStorageInfo(int result, int total, int free, int status, int type) ;

    /**
     * Delivers the event list as QNSAvEvent items, with a flag telling whether this is the last
     * batch.
     */
    void onEventListResult(List<QNSAvEvent> events, int requestIndex, byte packetIndex, byte count, boolean isLast);

    void onCurrentPrivateMode(int status);

    void onPlayRecordCmdResult(int command, int result) ;

    /**
     * The command type travels with the status, so this one callback can report results for
     * several different commands.
     */
    void onCommandSettingResult(int status, int commandType);

    void onStorageSettingResult(int command, int channel, int result);

    void onCurrentVideoModeResult(int videoMode) ;

    void onCurrentVideoQualityResult(int videoQuality) ;

    /**
     * The sensitivity comes with a start and an end time given as QNSTimeHour values.
     */
    void onCurrentSensitivityResult(int sensitivity, QNSTimeHour startTime, QNSTimeHour endTime) ;

    void onCurrentIRCUTMode(int ircutMode) ;

    void onCurrentPromptToneMode(int promptToneMode) ;

    void onCurrentStatusLedMode(int statusLedMode) ;
}
