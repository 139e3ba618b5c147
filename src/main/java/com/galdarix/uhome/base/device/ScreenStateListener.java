package com.galdarix.uhome.base.device;

/**
 * 描述：屏幕状态监听回调
 */
public interface ScreenStateListener {

    /**
     * 屏幕点亮后回调
     */
    void onScreenOn(boolean isAppForeground);

    /**
     * 屏幕锁屏后回调
     */
    void onScreenOff(boolean isAppForeground);

}
