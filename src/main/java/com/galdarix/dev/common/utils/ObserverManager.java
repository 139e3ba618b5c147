/*
 * Keeps one process-wide registry of log-switch and environment-change observers, and forwards
 * each dispatched model to every registered observer of that kind, in registration order. Callers
 * get the shared instance through getInstance, register observers, and then call the matching
 * dispatch method.
 */
package com.galdarix.dev.common.utils;

import com.galdarix.dev.contract.IDev;
import com.galdarix.dev.model.EnvironmentModel;
import com.galdarix.dev.model.LogcatModel;

import java.util.ArrayList;

/**
 * 观察者管理者。观察者模式之被观察者的管理。
 */

public class ObserverManager {
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile ObserverManager instance;
    private ArrayList<IDev.ILogCat> logCatObservers = new ArrayList<>();//日志开关的观察者
    private ArrayList<IDev.IEnvironment> environmentObservers = new ArrayList<>();//切换环境的观察者

    public static ObserverManager getInstance() {
        if (instance == null) {
            synchronized (ObserverManager.class) {
                if (instance == null) {
                    instance = new ObserverManager();
                }
            }
        }
        return instance;
    }

    public void addLogCatObserver(IDev.ILogCat observer) {
        // contains uses equals, so registering an equal observer again is ignored and each
        // observer gets one callback per dispatch.
        if (logCatObservers.contains(observer)) {
            return;
        } else {
            logCatObservers.add(observer);
        }
    }

    public void dispatchLogcatSwitch(LogcatModel data) {
        for (IDev.ILogCat o : logCatObservers) {
            // A null observer can be registered once, and it is skipped here instead of being
            // called.
            if (o != null) {
                o.logcatSwitch(data);
            }
        }
    }

    public void addEnvironmentObserver(IDev.IEnvironment observer) {
        if (environmentObservers.contains(observer)) {
            return;
        } else {
            environmentObservers.add(observer);
        }
    }

    public void dispatchEnvironmentSelect(EnvironmentModel data) {
        for (IDev.IEnvironment o : environmentObservers) {
            if (o != null) {
                o.environmentSelect(data);
            }
        }
    }
}
