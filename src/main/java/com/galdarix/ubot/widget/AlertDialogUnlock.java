/*
 * Builds in code a one-field numeric prompt with an optional check box and two buttons. builder()
 * must run before any other call, since it creates the views and the Dialog. By default the field
 * masks its digits as a password, and setHint switches it to plain visible numbers for a different
 * prompt. Both buttons go through setButton, so each one dismisses the dialog after its listener
 * runs. The caller reads the entry and the box state through the getters.
 */
package com.galdarix.ubot.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt with a title, a number field (hidden digits) and two buttons: the remote-unlock password, or a number typed
 * in. An "always usable" box can be shown under the field. A button runs its listener and closes the prompt.
 */
public class AlertDialogUnlock {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private EditText input;
    private CheckBox alwaysUsable;
    private TextView negButton;
    private TextView posButton;

    public AlertDialogUnlock(Context context) {
        this.context = context;
    }

    public AlertDialogUnlock builder() {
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
        // The title is visible from the start; setTitle only sets its text, so without it an empty
        // padded row remains.
        titleView.setPadding(pad, pad, pad, 0);
        input = new EditText(context);
        // Masked digits with a numeric keyboard until setHint replaces this input type.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint("请输入开锁密码");
        alwaysUsable = new CheckBox(context);
        alwaysUsable.setText("永久有效");
        // Hidden, and unchecked as a new CheckBox is, until setAlwaysUsableVisible(true).
        alwaysUsable.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        negButton = button(buttons);
        posButton = button(buttons);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 16dp inset on the left, top and right for the field and the box, with no bottom margin.
        lp.setMargins(pad, pad, pad, 0);
        panel.addView(titleView);
        panel.addView(input, lp);
        // A copy of the params, so the field and the box each own their layout params.
        panel.addView(alwaysUsable, new LinearLayout.LayoutParams(lp));
        panel.addView(buttons);
        dialog = new Dialog(context);
        // Requested before setContentView, as the window takes no feature requests once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Width 80% of the screen's pixel width, with the height following the content.
        dialog.setContentView(panel, new LinearLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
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
        // Weight 1 on zero width splits the row between visible buttons, and a GONE one takes no
        // room.
        parent.addView(b, new LinearLayout.LayoutParams(0, h, 1));
        return b;
    }

    public AlertDialogUnlock setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /** Sets the hint of the field; the field then shows its digits (a number, not a password). */
    public AlertDialogUnlock setHint(String hint) {
        input.setHint(hint);
        // Replacing the input type drops the password variation, so the digits become visible; no
        // method here switches back.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    public AlertDialogUnlock setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(negButton, text, listener);
        return this;
    }

    public AlertDialogUnlock setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(posButton, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The listener runs before the dismiss, so it can still read getString() and
        // isAlwaysUsable() while the prompt is on screen.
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

    /** The text typed in ("" when none). */
    public String getString() {
        return input.getText().toString();
    }

    public String getPassword() {
        return getString();
    }

    public boolean isAlwaysUsable() {
        // Reads the box even while it is hidden; it starts unchecked, and a hidden box cannot be
        // ticked by touch.
        return alwaysUsable.isChecked();
    }

    public void setAlwaysUsableVisible(boolean visible) {
        alwaysUsable.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }
}
