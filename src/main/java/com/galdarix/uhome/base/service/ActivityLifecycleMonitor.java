/*
 * Eager singleton that counts activities started and not yet stopped; a count above zero means at
 * least one activity is visible. It receives events only once it is registered through
 * Application.registerActivityLifecycleCallbacks.
 */
package com.galdarix.uhome.base.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the started activities, so the SDK knows whether the app is in the foreground. */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleMonitor INSTANCE = new ActivityLifecycleMonitor();
    /**
     * Every change is made in a synchronized method, so concurrent calls cannot lose an update.
     */
    private int started;

    public static ActivityLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Floors the count at zero, so a stop whose matching start came before registration cannot
        // make it negative.
        if (started > 0) {
            started--;
        }
    }

    /**
     * The remaining lifecycle events do not change visibility and are ignored.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
