/*
 * Builds a plain prompt in code and shows it as a borderless Dialog. builder() (or its alias
 * build()) creates every view and the Dialog, so it must run before any setter or show(), which
 * all use the fields it fills. Title, message and both buttons start hidden, so only the parts
 * given through setters appear. Each button's click goes through setButton, which runs the
 * caller's listener first and then dismisses the dialog.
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
 * The app's prompt: a title, a message and one or two buttons (negative left, positive right) on a white rounded
 * panel 80% of the screen wide. Set it up through builder() (or build()) and the setters, then show(). A button
 * runs its listener and closes the prompt.
 */
public class AlertDialog {
    private final Context context;
    /**
     * Stays null until builder() runs, as do the view fields below.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private TextView negButton;
    private TextView posButton;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels, e.g. 16 × 2.0 = 32 px on a density-2 screen; used for the padding of the
        // title and message.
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
        // Stays GONE until setTitle, so a prompt without a title shows no empty padded row.
        titleView.setVisibility(View.GONE);
        msgView = new TextView(context);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(pad, pad, pad, pad);
        msgView.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        // Both are added to one horizontal row in this order, so the negative button sits on the
        // left and the positive one on the right.
        negButton = button(buttons);
        posButton = button(buttons);
        panel.addView(titleView);
        panel.addView(msgView);
        panel.addView(buttons);
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView; the window rejects
        // feature requests once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Width is 80% of the screen's pixel width, e.g. 1080 px gives 864 px; the height follows
        // the content.
        dialog.setContentView(panel, new LinearLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the window's own background so only the panel's rounded white shape shows.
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
        // Width 0 with weight 1 makes visible buttons share the row equally; a GONE button takes
        // no space, so a single visible button fills the whole row. The height is 44dp in pixels.
        parent.addView(b, new LinearLayout.LayoutParams(0, h, 1));
        return b;
    }

    public AlertDialog build() {
        return builder();
    }

    public AlertDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMessage(String msg) {
        return setMsg(msg);
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(negButton, text, listener);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(posButton, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The wrapper closes the dialog after the caller's listener returns; with a null listener
        // the click only closes it.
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
}
