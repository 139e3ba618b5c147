/*
 * Timer task that hides the soft keyboard through its activity field, which must be set before the
 * task runs.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import java.util.TimerTask;

 class HideSoftInputTask extends TimerTask {
    NBLockSettingActivity activity;

    @Override
    public void run() {
        activity.hideSoftInput(activity);
    }
}
