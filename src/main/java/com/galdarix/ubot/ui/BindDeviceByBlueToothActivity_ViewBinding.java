/*
 * Binds BindDeviceByBlueToothActivity's annotated view fields to views found by id in a source
 * view hierarchy, and routes connect-button clicks to the activity's onViewClicked. The
 * constructor does every lookup at once and fails if a required view is missing or has the wrong
 * type. unbind nulls those fields and removes the click listener, and may run only once per
 * binding.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BindDeviceByBlueToothActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call sees null and throws.
     */
    private BindDeviceByBlueToothActivity target;

    /**
     * Kept so unbind can detach the click listener from the connect button.
     */
    private View connectButtonView;

    @UiThread
    public BindDeviceByBlueToothActivity_ViewBinding(final BindDeviceByBlueToothActivity target, View source) {
        this.target = target;

        View view;
        target.wifiSsid = Utils.findRequiredViewAsType(source, R.id.txt_wifi_title, "field 'wifiSsid'", TextView.class);
        target.wifiPassword = Utils.findRequiredViewAsType(source, R.id.wifi_password, "field 'wifiPassword'", EditText.class);
        target.passwordVisibility = Utils.findRequiredViewAsType(source, R.id.password_visibility, "field 'passwordVisibility'", CheckBox.class);
        // Looked up once as a plain View so the same view serves both the connectBtn field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_connect, "field 'connectBtn' and method 'onViewClicked'");
        target.connectBtn = Utils.castView(view, R.id.btn_connect, "field 'connectBtn'", Button.class);
        connectButtonView = view;
        // DebouncingOnClickListener drops clicks that follow in quick succession, so a rapid
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llBindSecondStep = Utils.findRequiredViewAsType(source, R.id.ll_bind_second_step, "field 'llBindSecondStep'", LinearLayout.class);
        target.connectingLoad = Utils.findRequiredViewAsType(source, R.id.connecting_load, "field 'connectingLoad'", ImageView.class);
        target.connectingCountDown = Utils.findRequiredViewAsType(source, R.id.connecting_count_down, "field 'connectingCountDown'", TextView.class);
        target.llBindThirdStep = Utils.findRequiredViewAsType(source, R.id.ll_bind_third_step, "field 'llBindThirdStep'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindDeviceByBlueToothActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so a repeated unbind fails at the check above.
        this.target = null;

        target.wifiSsid = null;
        target.wifiPassword = null;
        target.passwordVisibility = null;
        target.connectBtn = null;
        target.llBindSecondStep = null;
        target.connectingLoad = null;
        target.connectingCountDown = null;
        target.llBindThirdStep = null;

        // Removing the listener drops the reference the anonymous listener holds to the activity.
        connectButtonView.setOnClickListener(null);
        connectButtonView = null;

    }
}
