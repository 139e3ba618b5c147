/*
 * Shows a non-cancelable progress dialog with an animated GIF for a gateway software update. The
 * constructor captures the default display and build() inflates the layout, loads the GIF and
 * sizes the content from the screen width. Call build() before show() or dismiss(), since both use
 * the dialog that build() creates.
 */
package com.galdarix.ubot.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DialogSpinnerAdapter;

import pl.droidsonroids.gif.GifImageView;

/**
 * 网关软件更新进度弹框
 */
public class AlertDialogGatewayUpdating {
    private Context context;
    private Dialog dialog;
    LinearLayout contentLayout;
    GifImageView loadingImage;

    private Display display;

    /**
     * The display is kept only so build() can size the content to a fraction of the screen width.
     */
    public AlertDialogGatewayUpdating(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    public AlertDialogGatewayUpdating build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog_gateway_updating, null);
        loadingImage = (GifImageView) view.findViewById(R.id.loading_iv);
        contentLayout = (LinearLayout) view.findViewById(R.id.all_ll);
        loadingImage.setImageResource(R.drawable.loading_gif);
        new DialogSpinnerAdapter(context);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Content width is 80% of the display width, e.g. 1080 px gives (int)(864.0) = 864 px;
        // height wraps its content.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The back key and outside taps cannot close the dialog, so only dismiss() closes it.
        dialog.setCancelable(false);
        return this;
    }

    /**
     * Any exception from dismissing is discarded, including the one thrown when build() was never
     * called.
     */
    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * A failure to show is logged and not rethrown, so the caller cannot tell whether the dialog
     * appeared.
     */
    public void show() {
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e("here", "what");
        }
    }
}
