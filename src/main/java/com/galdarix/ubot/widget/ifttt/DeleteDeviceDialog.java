/*
 * Displays a centered confirmation dialog for deleting a device, with cancel and confirm buttons
 * and an optional title. The title comes only from the two-argument constructor. onCreate applies
 * it after wiring the buttons and sizing the window, and only when it is non-empty. Taps go to
 * listeners set through chained setters; those listeners are read when the button is pressed. The
 * window takes the screen width minus 100 dp, has a transparent background, and its height wraps
 * the content.
 */
package com.galdarix.ubot.widget.ifttt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdarix.ubot.R;

public class DeleteDeviceDialog extends Dialog {
    /**
     * Called unchecked by the confirm button, so it must be set before that button is used.
     */
    private OnConfirmClickListener confirmListener;
    /**
     * Called unchecked by the cancel button, so it must be set before that button is used.
     */
    private OnConcelClickListener cancelListener;
    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;
    /**
     * Stays null with the one-argument constructor, so the layout's default title text is kept.
     */
    private String title;
    public DeleteDeviceDialog(Context context) {
        super(context, R.style.deleteDevice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decor view supplies layout params for inflation only; setContentView performs the
        // actual attach.
        View view_root = LayoutInflater.from(getContext())
                .inflate(R.layout.delete_device_dialog_layout, (ViewGroup) getWindow().getDecorView(), false);

        setContentView(view_root);

        cancelView = view_root.findViewById(R.id.tv_delete_cancel);
        confirmView = view_root.findViewById(R.id.tv_delete_confirm);
        titleView = view_root.findViewById(R.id.tv_title);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onConcelClick();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirmClick();
            }
        });

        getWindow().setGravity(Gravity.CENTER);
        // Example: 1440 px wide at density 3.5 gives 1440 − 350 = 1090 px.
        getWindow().setLayout(getScreenWidth(getContext()) - dipToPx(getContext(), 100),
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Transparent window background, so the inflated layout's background is what shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Null or empty leaves the layout's built-in title text. The title is read only here, so a
        // value has to be in place before the dialog is first shown.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
    /**
     * Stores the title for onCreate to apply; nothing else sets it.
     */
    public DeleteDeviceDialog(Context context, String title) {
        super(context, R.style.deleteDevice);
        this.title = title;
    }

    public DeleteDeviceDialog setOnConfirmClickListener(OnConfirmClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public DeleteDeviceDialog setOnConcelClickListener(OnConcelClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public interface OnConcelClickListener {
        void onConcelClick();
    }

    public int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 100 dp at density 2.75 gives 275.5, which becomes 276.
        return (int) (dip * density + 0.5f);
    }

    public static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        // Default display width in pixels for the current orientation.
        return wm.getDefaultDisplay().getWidth();
    }
}
