/*
 * Callback contract for sending a lock's online state, battery, signal, version details and reboot
 * events to a listener.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

public interface NBLockAttributesChangeListener {
    void updateOnlineStatus(boolean isOnline);
    void updateBatteryPercent(String batteryPercent);
    void updateSignalPower(String signalPower);
    void updateVersionInfo(String hardware, String software, String module);
    void deviceRebootSystem();
}
