/*
 * Shows a dialog with a title, one text input and up to two buttons. It uses the same flag pattern
 * as the other builders: build() inflates the views, setters fill them and set flags, and show()
 * applies visibility and button backgrounds. Both custom buttons close the dialog after their
 * listener runs, so input must be read inside the listener via getInput().
 */
package com.galdarix.ubot.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.TextWatcherUtil;
import com.galdarix.ubot.utils.ToastUtil;

public class AlertDialogOrderStudy {

    private Context context;
    private Dialog dialog;
    private Button posButton, negButton;
    private TextView titleText;
    private EditText msgEdit;
    private ImageView lineImage;

    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialogOrderStudy(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay();
    }

    /**
     * When setTitle() was not called, a default title is shown. The button rules match those of
     * the multifunctional dialog: no buttons gives one default closing button, both gives
     * left/right backgrounds with a divider, and one gives the single background.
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
            msgEdit.setVisibility(View.VISIBLE);
        }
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
        if (showPosBtn && showNegBtn) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            lineImage.setVisibility(View.VISIBLE);
        }
        if (showPosBtn && !showNegBtn) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        if (!showPosBtn && showNegBtn) {
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    /**
     * Only an exactly empty string gets the fallback title; any other value, including null, is
     * passed to setText() as is.
     */
    public AlertDialogOrderStudy setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            titleText.setText("标题");
        } else {
            titleText.setText(title);
        }
        return this;
    }

    /**
     * Requires build() first; both applyVisibility() and show() use views and the dialog created
     * there.
     */
    public void show() {
        applyVisibility();
        dialog.show();
    }

    /**
     * The text watcher is added once here, so calling setters again never stacks watchers.
     */
    public AlertDialogOrderStudy build() {
        // 获取自定义Dialog布局中的控件
        View view = LayoutInflater.from(context).inflate(R.layout.view_order_studey, null);
        LinearLayout bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleText = (TextView) view.findViewById(R.id.txt_title);
        msgEdit = (EditText) view.findViewById(R.id.txt_msg);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        lineImage = (ImageView) view.findViewById(R.id.img_line);
        lineImage.setVisibility(View.GONE);
        msgEdit.addTextChangedListener(new TextWatcherUtil(msgEdit, 12));
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Taps outside do not close the dialog, but the back key still can, because cancelable is
        // left at its default.
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * Returns the current text, which may be empty. Callers decide what empty input means.
     */
    public String getInput() {
        String input = msgEdit.getText().toString();
        if (input == null) {
            ToastUtil.show(context, "请输入密码");
        }
        return input;
    }

    /**
     * Only an exactly empty label gets the default text. The dialog closes right after the
     * listener runs.
     */
    public AlertDialogOrderStudy setPosButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            posButton.setText("确定");
        } else {
            posButton.setText(text);
        }
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialogOrderStudy setHint(String hint) {
        msgEdit.setHint(hint);
        return this;
    }

    /**
     * Only an exactly empty label gets the default text, and the dialog closes after the listener
     * runs.
     */
    public AlertDialogOrderStudy setNegButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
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
