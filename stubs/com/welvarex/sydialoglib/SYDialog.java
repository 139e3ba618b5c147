/*
 * Replacement for SYDialog (com.welvarex.sydialoglib; the manager package is in the tree): a dialog showing a layout,
 * which the OnBuildListener fills in; its width is a share of the screen width, at a gravity. When it is dismissed the
 * in-tree SYDialogsManager shows the next queued dialog.
 */
package com.welvarex.sydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welvarex.sydialoglib.manager.SYDialogsManager;
import com.welvarex.sydialoglib.manager.ScreenUtil;

public class SYDialog implements IDialog {

    private final Dialog dialog;

    private SYDialog(final Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(builder.cancelableOutside);
        dialog.setCancelable(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = builder.gravity;
            if (builder.widthAspect > 0 && builder.context instanceof Activity) {
                lp.width = (int) (ScreenUtil.getScreenWidth((Activity) builder.context) * builder.widthAspect);
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (builder.animStyle != 0) {
                lp.windowAnimations = builder.animStyle;
            }
            window.setAttributes(lp);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                SYDialogsManager.getInstance().onDialogDismissed();
            }
        });
        if (builder.buildListener != null) {
            builder.buildListener.onBuildChildView(this, view, builder.layoutRes);
        }
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private int animStyle;
        private float widthAspect;
        private int gravity = Gravity.CENTER;
        private boolean cancelableOutside = true;
        private boolean cancelable = true;
        private OnBuildListener buildListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder setScreenWidthP(float widthAspect) {
            this.widthAspect = widthAspect;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setBuildChildListener(OnBuildListener listener) {
            this.buildListener = listener;
            return this;
        }

        /** Builds and shows the dialog. */
        public SYDialog show() {
            SYDialog syDialog = new SYDialog(this);
            syDialog.dialog.show();
            return syDialog;
        }
    }
}
