package com.galdarix.ubot.utils.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar of one activity: the bar is drawn in the given colour (transparent by default) over the content,
 * with dark icons when asked. with(activity) makes one, statusBarColorInt(int) sets the colour, statusBarDarkFont(dark,
 * alpha) the icon tone, init() applies it, destroy() releases it.
 */
public class ImmersionBar {
    private Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The status bar's colour. */
    public ImmersionBar statusBarColorInt(int color) {
        statusBarColor = color;
        return this;
    }

    /**
     * Dark status bar icons (or light ones); where the system cannot draw dark icons the bar is darkened by alpha.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        if (isDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int a = (int) (alpha * 255);
            statusBarColor = Color.argb(a, 0, 0, 0);
        }
        return this;
    }

    /** Dark status bar icons, or light ones. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** Applies the colour and icon tone to the activity's window. */
    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Releases the activity. */
    public void destroy() {
        activity = null;
    }
}
