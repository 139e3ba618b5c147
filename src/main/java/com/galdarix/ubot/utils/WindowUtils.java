package com.galdarix.ubot.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the screen behind a popup (darkWindow) and restores it (brightWindow); the window's width.
 */
public class WindowUtils {
    private static final WindowUtils INSTANCE = new WindowUtils();

    public static WindowUtils getInstance() {
        return INSTANCE;
    }

    public void darkWindow(Activity activity) {
        setAlpha(activity, 0.5f);
    }

    public void brightWindow(Activity activity) {
        setAlpha(activity, 1f);
    }

    private void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public int getWindowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
