/*
 * Replacement for SYDialog (com.welvarex.sydialoglib; the manager package is in the tree): a dialog showing a layout,
 * which the OnBuildListener fills in; its width is a share of the screen width, at a gravity. When it is dismissed the
 * in-tree SYDialogsManager shows the next queued dialog. Obfuscated Builder names the caller uses: b(int) = the
 * layout, a(int) = the window animation style, a(float) = the share of the screen width, c(int) = the gravity,
 * a(boolean) = cancel on touch outside, b(boolean) = cancelable, a(listener) = the build listener, a() = show.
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

        public Builder b(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder a(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder a(float widthAspect) {
            this.widthAspect = widthAspect;
            return this;
        }

        public Builder c(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder a(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder b(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder a(OnBuildListener listener) {
            this.buildListener = listener;
            return this;
        }

        /** Builds and shows the dialog. */
        public SYDialog a() {
            SYDialog syDialog = new SYDialog(this);
            syDialog.dialog.show();
            return syDialog;
        }
    }
}
