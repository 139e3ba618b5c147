/*
 * Builds a dialog showing a given password in an edit field with copy and close buttons.
 * buildDialog must run before setCopyListener, setCloseListener or show, since it creates the
 * views and the dialog they use. Copy calls the caller's listener, puts the field's current text
 * on the clipboard, shows a toast and dismisses; close calls its listener and dismisses. Touches
 * outside the dialog do not cancel it.
 */
package com.galdarix.ubot.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.galdarix.ubot.utils.ToastUtil;

public class OnePasswordDialog {
    private Dialog dialog;
    private Button copyButton;
    private EditText passwordText;
    private ImageView closeButton;
    private Context context;
    private String password;

    public OnePasswordDialog(Context context, String password) {
        this.context = context;
        this.password = password;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }


    public OnePasswordDialog buildDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.one_password_dialog, null);
        LinearLayout lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        copyButton = (Button) view.findViewById(R.id.btn_copy);
        passwordText = (EditText) view.findViewById(R.id.tv_onepassword);
        closeButton = (ImageView) view.findViewById(R.id.ib_close);
        // The field is prefilled, but copy reads whatever it holds at click time, so edits made in
        // the field are what gets copied.
        passwordText.setText(password);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return this;

    }

    public OnePasswordDialog setCopyListener(final View.OnClickListener listener) {

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first and unconditionally, so it must be non-null;
                // the clipboard entry is a plain-text clip under the label "Label".
                listener.onClick(v);
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", passwordText.getText().toString()));
                ToastUtil.show(context, context.getString(R.string.copy_success));
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public OnePasswordDialog setCloseListener(final View.OnClickListener listener) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dialog closes and must be non-null.
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        return this;
    }
}
