package com.galdarix.ubot.utils;

import android.app.Dialog;
import android.view.View;

final class DialogUtil$3 implements View.OnClickListener {
    View.OnClickListener clickListener;
    Dialog dialog;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        View.OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
