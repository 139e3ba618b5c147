package com.galdarix.ubot.camera.p2p;

import java.util.List;

/**
 * Callbacks for camera command results. An implementation must supply every method, since none has
 * a default body.
 */
public interface QNCamCommandResultListener {

    /**
     * The motor results come as a single byte, while the other results use int or boolean.
     */
    void onMotorResetResult(byte result) ;

    void onMotorPrivateSetResult(byte result) ;

    void onGetSoundDetect(int channel, int result);

    void onSetSoundDetect(int channel, int result) ;

    void onGetWhiteLight(int channel, int status) ;

    void onSetWhiteLight(int channel, int status) ;

    void onGetAlarmVolume(int channel, int status) ;

    void onSetAlarmVolume(int channel, int status) ;

    void onGetStorageQuality(int channel, int quility) ;

    void onSetStorageQuality(int channel, int quility) ;

    void onGetAlarmOnOff(int channel, int state) ;

    void onSetAlarmOnOff(int channel, int state) ;

    void onGetNightVisionMode(int channel, int mode) ;

    void onSetNightVisionMode(int channel, int status) ;

    void onAudioTransportStart(boolean result) ;

    void onAudioTransportStop(boolean result) ;

    void onDeviceInfo(String deviceName, String model, String sysVersion, int videoInput, int alarmInput) ;

    void onGetWifiStatus(String wifiName, int rssi, int netStatus, String ipaddr) ;

    void onRebootDevice(int status) ;

    void onSDCardFormat(int status) ;

    void onStorageInfo(int total, int used, int percent, int status, int type) ;

    /**
     * Delivers the event list as QNSAvEvent items, with a flag telling whether the request
     * succeeded.
     */
    void onEventListResult(List<QNSAvEvent> mAlarmEvents, int arg1, byte arg2, byte arg3, boolean successed);

    void onCurrentPrivateMode(int status);

    void onPlayRecordCmdResult(int status, int command_type) ;

    void onCommandSettingResult(int status, int command_type);

    void onStorageSettingResult(int result, int type, int status);

    void onCurrentVideoModeResult(int videoMode) ;

    void onCurrentVideoQualityResult(int videoQuality) ;

    /**
     * The time range is passed as QNSTimeHour values, not plain ints.
     */
    void onCurrentSensitivityResult(int type, QNSTimeHour startTime, QNSTimeHour endTime) ;

    void onCurrentIRCUTMode(int ircutMode) ;

    void onCurrentPromptToneMode(int promptToneMode) ;

    void onCurrentStatusLedMode(int statusLedmode) ;
}
