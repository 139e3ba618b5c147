/*
 * Binds the safe-password screen's five views into the activity's fields and routes clicks on the
 * countdown label and confirm button to the activity's onClick. The two clickable views are also
 * kept here so unbind can remove their listeners after clearing the fields. unbind may run only
 * once.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock60sSecretPwdActivity_ViewBinding implements Unbinder {

    private SmartLock60sSecretPwdActivity target;

    private View confirmView;

    private View countDownTimeView;

    @UiThread
    public SmartLock60sSecretPwdActivity_ViewBinding(final SmartLock60sSecretPwdActivity target, View source) {
        this.target = target;

        View view;
        target.tv_phoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tv_phoneNum'", TextView.class);
        target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
        // findRequiredView and castView are used separately because the raw view is also needed
        // for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.tv_countDownTime, "field 'tv_countDownTime' and method 'onClick'");
        target.tv_countDownTime = Utils.castView(view, R.id.tv_countDownTime, "field 'tv_countDownTime'", TextView.class);
        countDownTimeView = view;
        // DebouncingOnClickListener ignores clicks that follow another debounced click before the
        // main thread re-enables clicks, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edt_safePwd = Utils.findRequiredViewAsType(source, R.id.edt_safePwd, "field 'edt_safePwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartLock60sSecretPwdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw.
        this.target = null;

        target.tv_phoneNum = null;
        target.edt_code = null;
        target.tv_countDownTime = null;
        target.edt_safePwd = null;
        target.btn_confirm = null;

        // Removing the listeners stops later clicks from calling onClick on the released activity.
        countDownTimeView.setOnClickListener(null);
        countDownTimeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
