/*
 * Builds the gateway update prompt in code, with a fixed title and fixed button labels. builder()
 * or build() must run before any other call, because it creates the views and the Dialog that the
 * rest use. The message stays hidden until setMsg or setMessage. The two buttons close
 * differently: the negative one goes through setButton and always dismisses after its listener,
 * while the positive one takes the caller's listener as is, so that listener or a later dismiss()
 * call has to close the prompt.
 */
package com.galdarix.ubot.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt offering a gateway software update: the title, the release note or package, "立即升级" and "以后再说". The
 * update button only runs its listener (which closes the prompt); the other one runs its listener, if any, and closes it.
 */
public class AlertDialogGatewayUpdate {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private TextView negButton;
    private TextView posButton;

    public AlertDialogGatewayUpdate(Context context) {
        this.context = context;
    }

    public AlertDialogGatewayUpdate builder() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        panel.setBackground(bg);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setPadding(pad, pad, pad, 0);
        // Unlike the message, the title is visible from the start with this fixed text, and no
        // setter here changes it.
        titleView.setText("发现新版本");
        msgView = new TextView(context);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(pad, pad, pad, pad);
        msgView.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        // Created first, so it sits left of the update button in the row.
        negButton = button(buttons);
        posButton = button(buttons);
        panel.addView(titleView);
        panel.addView(msgView);
        panel.addView(buttons);
        dialog = new Dialog(context);
        // Must come before setContentView, as the window takes no feature requests after content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 80% of the screen's pixel width, with the height wrapping the content.
        dialog.setContentView(panel, new LinearLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent so the panel's rounded corners are not drawn over a square window
            // background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    private TextView button(LinearLayout parent) {
        TextView b = new TextView(context);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(0xFF037BFF);
        int h = (int) (44 * context.getResources().getDisplayMetrics().density);
        b.setVisibility(View.GONE);
        // Zero width with weight 1 splits the row between visible buttons; a GONE button takes no
        // room.
        parent.addView(b, new LinearLayout.LayoutParams(0, h, 1));
        return b;
    }

    public AlertDialogGatewayUpdate build() {
        return builder();
    }

    public AlertDialogGatewayUpdate setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogGatewayUpdate setMessage(String msg) {
        return setMsg(msg);
    }

    public AlertDialogGatewayUpdate setNegativeButton(final View.OnClickListener listener) {
        setButton(negButton, "以后再说", listener);
        return this;
    }

    public AlertDialogGatewayUpdate setPositiveButton(final View.OnClickListener listener) {
        posButton.setText("立即升级");
        posButton.setVisibility(View.VISIBLE);
        // No dismissing wrapper here: a click runs only this listener, and the prompt stays open
        // unless it calls dismiss(). With a null listener the button is shown but a click does
        // nothing.
        posButton.setOnClickListener(listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Runs the listener first and then closes the prompt; with a null listener the click only
        // closes it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /**
     * Lets the update button's listener, or any other caller, close the prompt, since that button
     * does not close it by itself.
     */
    public void dismiss() {
        dialog.dismiss();
    }

}
