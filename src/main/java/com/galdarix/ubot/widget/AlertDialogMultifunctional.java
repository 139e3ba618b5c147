/*
 * Builds a configurable prompt dialog with a title, message, second message, edit field, spinner
 * and up to two buttons. build() inflates the layout and hides every part. Each setter fills a
 * view and records a flag, and show() turns those flags into visibility and button backgrounds.
 * Setters touch views created in build(), so the order must be build(), then setters, then show().
 */
package com.galdarix.ubot.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DialogSpinnerAdapter;

public class AlertDialogMultifunctional {

    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private Button posButton, negButton;
    private TextView titleText, msgText, msg3Text;
    private EditText msg1Edit, msg2Edit;
    private ImageView lineImage;
    private Spinner spinner;

    private Display display;

    /**
     * Set by the setters and read only in applyVisibility(). Visibility is therefore decided when
     * show() runs, not when a setter is called.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showMsgEdit1 = false;
    private boolean showMsgEdit2 = false;
    private boolean showMsg3 = false;
    private boolean showSpinner = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialogMultifunctional(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * @param gravity TextView.Gravity
     */
    public AlertDialogMultifunctional setMsgGravity(int gravity) {
        msgText.setGravity(gravity);
        return this;
    }

    /**
     * A null or empty message leaves the message view hidden.
     */
    public AlertDialogMultifunctional setMsgText(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showMsg = true;
            msgText.setText(msg);
        }
        return this;
    }

    /**
     * Same rule as setMsgText: empty input keeps the second message hidden.
     */
    public AlertDialogMultifunctional setMsg3Text(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showMsg3 = true;
            msg3Text.setText(msg);
        }
        return this;
    }


    /**
     * The title is shown even when the argument is empty, using a fixed default text instead.
     */
    public AlertDialogMultifunctional setTitle(String title) {
        showTitle = true;
        if (TextUtils.isEmpty(title)) {
            titleText.setText("提示");
        } else {
            titleText.setText(title);
        }
        return this;
    }

    /**
     * Every optional view starts GONE, so only what the setters flag is revealed at show().
     */
    public AlertDialogMultifunctional build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog_multifunctional, null);

        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        // 获取自定义Dialog布局中的控件
        titleText = (TextView) view.findViewById(R.id.txt_title);
        titleText.setVisibility(View.GONE);
        msgText = (TextView) view.findViewById(R.id.txt_msg_0);
        msgText.setVisibility(View.GONE);
        msg3Text = (TextView) view.findViewById(R.id.txt_msg_3);
        msg3Text.setVisibility(View.GONE);
        msg1Edit = (EditText) view.findViewById(R.id.txt_msg_1);
        msg1Edit.setVisibility(View.GONE);
        msg2Edit = (EditText) view.findViewById(R.id.txt_msg_2);
        msg2Edit.setVisibility(View.GONE);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);
        lineImage = (ImageView) view.findViewById(R.id.img_line);
        lineImage.setVisibility(View.GONE);
        spinner = (Spinner) view.findViewById(R.id.spinner);
        spinner.setVisibility(View.GONE);
        new DialogSpinnerAdapter(context);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // Dialog width is 70% of the display width, e.g. 1080 px gives (int)(756.0) = 756 px.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.7),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * The field is shown even for empty text. Non-empty text is placed with the cursor at its end.
     */
    public AlertDialogMultifunctional setEdit1Text(String msg1) {
        showMsgEdit1 = true;
        if (!TextUtils.isEmpty(msg1)) {
            msg1Edit.setText(msg1);
            msg1Edit.setSelection(msg1.length());
        }
        return this;
    }


    /**
     * @param gravity TextView.Gravity
     */
    public AlertDialogMultifunctional setMsg3Gravity(int gravity) {
        msg3Text.setGravity(gravity);
        return this;
    }

    /**
     * Visibility is applied first so the flags take effect. An exception from showing is
     * discarded.
     */
    public void show() {
        applyVisibility();
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * When neither a title nor a message was set, a default title is shown so the dialog is not
     * blank.
     */
    private void applyVisibility() {
        if (!showTitle && !showMsg) {
            titleText.setText("提示");
            titleText.setVisibility(View.VISIBLE);
        }
        if (showTitle) {
            titleText.setVisibility(View.VISIBLE);
        }
        if (showMsg) {
            msgText.setVisibility(View.VISIBLE);
        }
        if (showMsg3) {
            msg3Text.setVisibility(View.VISIBLE);
        }
        if (showMsgEdit1) {
            msg1Edit.setVisibility(View.VISIBLE);
        }
        if (showMsgEdit2) {
            msg2Edit.setVisibility(View.VISIBLE);
        }
        if (showSpinner) {
            spinner.setVisibility(View.VISIBLE);
        }
        // With no buttons configured, a single default button appears that only closes the dialog.
        if (!showPosBtn && !showNegBtn) {
            posButton.setText("确定");
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            posButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // With both buttons, they get left and right backgrounds and the divider line is shown
        // between them.
        if (showPosBtn && showNegBtn) {
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.alertdialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton
                    .setBackgroundResource(R.drawable.alertdialog_left_selector);
            lineImage.setVisibility(View.VISIBLE);
        }

        // A lone button of either kind uses the single-button background.
        if (showPosBtn && !showNegBtn) {
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            negButton.setVisibility(View.VISIBLE);
            negButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    /**
     * Returns the edit field so callers can read what was typed.
     */
    public TextView getEdit1() {
        return msg1Edit;
    }

    /**
     * Unlike setNegButton, the click does not close the dialog; the listener must call dismiss()
     * itself if it should close.
     */
    public AlertDialogMultifunctional setPosButton(String text,
                                                   final View.OnClickListener listener) {
        showPosBtn = true;
        if (TextUtils.isEmpty(text)) {
            posButton.setText("确定");
        } else {
            posButton.setText(text);
        }
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Setting a hint also reveals the field, even when the hint is empty.
     */
    public AlertDialogMultifunctional setEdit1Hint(String msg1) {
        showMsgEdit1 = true;
        if (!TextUtils.isEmpty(msg1)) {
            msg1Edit.setHint(msg1);
        }
        return this;
    }


    public AlertDialogMultifunctional setEdit1InputType(int type) {
        msg1Edit.setInputType(type);
        return this;
    }

    /**
     * Needs build() first, since the dialog is created there.
     */
    public AlertDialogMultifunctional setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * An empty label falls back to a fixed default. A click runs the listener and then closes the
     * dialog.
     */
    public AlertDialogMultifunctional setNegButton(String text,
                                                   final View.OnClickListener listener) {
        showNegBtn = true;
        if (TextUtils.isEmpty(text)) {
            negButton.setText("取消");
        } else {
            negButton.setText(text);
        }
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }
}
