/*
 * Builds in code a prompt with three numeric fields for a temporary password, its repeat and a
 * validity period, above two buttons. builder() must run first, because it creates the fields and
 * the Dialog that every other method reads. Callers read the entries through
 * getString/getPassword, same/isPasswordConfirmed and aging/getCondition. The negative button
 * dismisses after its listener, but the positive button runs only the caller's listener, so that
 * listener decides whether to accept the entries and call dismiss().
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt for a temporary lock password: the password, the same again, and the condition (how long it stays valid, in
 * hours). Cancel closes it; OK only runs its listener, which closes it once the entries are accepted.
 */
public class AlertDialogLockPassword {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private EditText input;
    private EditText confirm;
    private EditText condition;
    private TextView negButton;
    private TextView posButton;

    public AlertDialogLockPassword(Context context) {
        this.context = context;
    }

    public AlertDialogLockPassword builder() {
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
        titleView.setText("临时密码");
        // The two password fields mask their digits, while the validity field shows them. Only the
        // numeric input type limits what can be typed; nothing here checks the length.
        input = field("请输入6-8位密码", true);
        confirm = field("请再次输入密码", true);
        condition = field("有效时长(小时)", false);
        LinearLayout buttons = new LinearLayout(context);
        negButton = button(buttons);
        posButton = button(buttons);
        // 16dp margins on the left, top and right set the fields in from the panel's edges, with
        // no bottom margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad, pad, pad, 0);
        panel.addView(titleView);
        panel.addView(input, lp);
        // The copy constructor gives each field its own params object with the same size and
        // margins, so the views do not share one LayoutParams.
        panel.addView(confirm, new LinearLayout.LayoutParams(lp));
        panel.addView(condition, new LinearLayout.LayoutParams(lp));
        panel.addView(buttons);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel, new LinearLayout.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    private EditText field(String hint, boolean hidden) {
        EditText field = new EditText(context);
        field.setHint(hint);
        // The number class with the password variation gives a digit keyboard and masked text;
        // without the variation the digits show.
        field.setInputType(hidden ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER);
        return field;
    }

    private TextView button(LinearLayout parent) {
        TextView b = new TextView(context);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(0xFF037BFF);
        int h = (int) (44 * context.getResources().getDisplayMetrics().density);
        b.setVisibility(View.GONE);
        // Zero width with weight 1 shares the row equally between visible buttons, and a GONE one
        // takes no space.
        parent.addView(b, new LinearLayout.LayoutParams(0, h, 1));
        return b;
    }

    public AlertDialogLockPassword setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(negButton, text, listener);
        return this;
    }

    public AlertDialogLockPassword setPositiveButton(String text, final View.OnClickListener listener) {
        posButton.setText(text);
        posButton.setVisibility(View.VISIBLE);
        // No dismissing wrapper: the dialog stays open after this listener, so wrong or mismatched
        // entries can be corrected in place. With a null listener a click does nothing.
        posButton.setOnClickListener(listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The caller's listener runs before the dismiss, and a null listener just closes the
        // prompt.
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

    /** The password typed in ("" when none). */
    public String getString() {
        return input.getText().toString();
    }

    public String getPassword() {
        return getString();
    }

    /** The condition typed in ("" when none). */
    public String aging() {
        return condition.getText().toString();
    }

    public String getCondition() {
        return aging();
    }

    /** True when the second entry equals the password. */
    public boolean same() {
        // Plain string equality of the two entries, so two empty fields also count as the same.
        return getString().equals(confirm.getText().toString());
    }

    public boolean isPasswordConfirmed() {
        return same();
    }

    /**
     * Forwards to dismiss() with no other effect.
     */
    public void dismiss22() {
        dismiss();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
