/*
 * Wraps a Dialog that shows a message with a positive and a negative button, inflated from a
 * layout and styled with a custom theme. Callers construct it, call build() to inflate the view
 * and create the dialog, then chain setMessage, setNegativeVisibility and the click setters before
 * show(). The setters use views that only build() assigns. The negative button always dismisses
 * after its listener runs, while the positive button leaves dismissal to the caller.
 */
package com.galdarix.ubot.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DialogSpinnerAdapter;

public class CameraUpdateDialog {
    private Context context;
    private Dialog dialog;
    LinearLayout dialogLayout;
    TextView descriptionView;
    Button negativeButton;
    Button positiveButton;
    private Display display;

    public CameraUpdateDialog(Context context) {
        this.context = context;
        // The display is read once here, and build() uses its width.
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Clicks reach the listener only when it is non-null, and the dialog stays open, so the caller
     * must call dismiss() itself.
     */
    public CameraUpdateDialog setPositiveClickListener(final View.OnClickListener listener) {
        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        return this;
    }

    /**
     * Any exception thrown by Dialog.show() is caught and discarded, so a failed show goes
     * unnoticed. dismiss() behaves the same way.
     */
    public void show() {
        try {
            this.dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Must run before any setter, show or dismiss, because it is the only place the views and the
     * dialog are assigned. Calling it again creates a new dialog and new buttons, so listeners set
     * earlier are left on the old views.
     */
    public CameraUpdateDialog build() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_alertdialog_camera_update, (ViewGroup) null);
        this.descriptionView = (TextView) view.findViewById(R.id.description);
        this.negativeButton = (Button) view.findViewById(R.id.neg_btn);
        this.positiveButton = (Button) view.findViewById(R.id.pos_btn);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        this.dialogLayout = (LinearLayout) view.findViewById(R.id.all_ll);
        new DialogSpinnerAdapter(this.context);
        this.dialog = new Dialog(this.context, R.style.AlertDialogStyle);
        this.dialog.setContentView(view);
        // Width is 80% of the display width, truncated (1080 px gives 864 px).
        this.dialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (((double) this.display.getWidth()) * 0.8d), FrameLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }

    public CameraUpdateDialog setMessage(String str) {
        // Null or empty text is ignored, leaving whatever text the layout declares.
        if (!TextUtils.isEmpty(str)) {
            this.descriptionView.setText(str);
        }
        return this;
    }

    public CameraUpdateDialog setNegativeClickListener(final View.OnClickListener listener) {
        this.negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                // Runs after the listener, so the listener still sees the dialog showing.
                CameraUpdateDialog.this.dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public CameraUpdateDialog setNegativeVisibility(int i) {
        this.negativeButton.setVisibility(i);
        return this;
    }
}
