/*
 * Process-wide singleton that connects app-level monitoring to an Application and keeps a list of
 * screen-state listeners. registerCallbacks hooks the activity lifecycle monitor and a receiver
 * for screen on and off broadcasts, so it needs a live Application. The listener list is guarded
 * by this object's lock. Version and build values are fixed strings, not read from the installed
 * package.
 */
package com.galdarix.uhome.base.device;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galdarix.uhome.base.service.ActivityLifecycleMonitor;
import com.galdarix.uhome.base.service.ScreenStateReceiver;

import java.util.ArrayList;

/**
 * 描述：app状态管理类
 */
public class AppStateMonitor {

    private ArrayList<ScreenStateListener> listeners = new ArrayList<ScreenStateListener>();

    /**
     * The holder class is initialised by the JVM on the first call, giving one lazily created
     * instance without explicit locking.
     */
    public static AppStateMonitor getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static AppStateMonitor instance = new AppStateMonitor();
    }

    private AppStateMonitor() {
    }

    /**
     * 注册各种监听
     * @param application
     */
    public void registerCallbacks(Application application) {
        // Activity的生命周期监听
        application.registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.getInstance());
        // 屏幕打开与关闭广播监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        application.registerReceiver(ScreenStateReceiver.getInstance(), intentFilter);
    }

    /**
     * 获取版本号
     */
    public String getAppVersion() {
        return "4.2.01_Phone";
    }

    /**
     * 获取固定格式的构建号
     *
     * yyyyMMddHHmm
     */
    public String getBuildNumber() {
        return "201704261803";
    }

    /**
     * 获取应用的渠道号
     */
    public String getChannel(Context context) {
        return com.galdarix.library.common.util.AppUtils.getChannel(context);
    }

    public synchronized ArrayList<ScreenStateListener> getListeners() {
        // Returns a snapshot, so callers can iterate while other threads add or remove listeners,
        // and later changes do not show up in a list already returned.
        return new ArrayList<>(listeners);
    }

    /** 添加屏幕状态回调监听 */
    public synchronized void addListener(ScreenStateListener listener) {
        if (listener != null) {
            // Duplicates are allowed: adding the same listener twice stores it twice, and one
            // removeListener call drops only the first occurrence.
            listeners.add(listener);
        }
    }

    /** 移除屏幕状态回调监听 */
    public synchronized void removeListener(ScreenStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

}
