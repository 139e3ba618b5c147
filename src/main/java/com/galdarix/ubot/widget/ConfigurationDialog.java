package com.galdarix.ubot.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown while a device joins the Wi-Fi: a spinner and the seconds left of the configuration time, counting down once
 * a second from CONFIG_SECONDS after show(). The screens poll getRemainingTime() and give up near 0; dismiss() stops
 * the count.
 */
public class ConfigurationDialog extends Dialog {

    public static final int CONFIG_SECONDS = 120;
    /** The dialog on screen (the Wi-Fi connect screen dismisses it when configuration ends); null once dismissed. */
    public static ConfigurationDialog configurationDialog;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView timeView;
    private int remainingTime = CONFIG_SECONDS;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remainingTime > 0) {
                remainingTime--;
            }
            showTime();
            if (remainingTime > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ConfigurationDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        panel.setBackground(bg);
        panel.addView(new ProgressBar(context));
        timeView = new TextView(context);
        timeView.setGravity(Gravity.CENTER);
        timeView.setTextColor(Color.BLACK);
        panel.addView(timeView);
        setContentView(panel);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        showTime();
    }

    private void showTime() {
        timeView.setText("正在配置设备，剩余" + remainingTime + "秒");
    }

    /** Seconds left of the configuration time. */
    public int getRemainingTime() {
        return remainingTime;
    }

    @Override
    public void show() {
        super.show();
        configurationDialog = this;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(tick);
        if (configurationDialog == this) {
            configurationDialog = null;
        }
        super.dismiss();
    }
}
