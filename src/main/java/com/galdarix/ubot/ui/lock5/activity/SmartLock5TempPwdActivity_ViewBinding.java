package com.galdarix.ubot.ui.lock5.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Connects SmartLock5TempPwdActivity's two password fields and timeTv to views in the given
 * layout, and sends clicks on time_tv to onViewClicked. unbind undoes each of these steps and may
 * run only once.
 */
public class SmartLock5TempPwdActivity_ViewBinding implements Unbinder {

    private SmartLock5TempPwdActivity target;

    private View timeView;

    @UiThread
    public SmartLock5TempPwdActivity_ViewBinding(SmartLock5TempPwdActivity target, View source) {
        this.target = target;

        target.firstPwdEt = Utils.findRequiredViewAsType(source, R.id.first_pwd_et, "field 'firstPwdEt'", EditText.class);
        target.secondPwdEt = Utils.findRequiredViewAsType(source, R.id.second_pwd_et, "field 'secondPwdEt'", EditText.class);
        // One lookup serves both the timeTv field and the click handler, so the view is fetched
        // untyped and then cast.
        View view = Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'onViewClicked'");
        target.timeTv = Utils.castView(view, R.id.time_tv, "field 'timeTv'", TextView.class);
        // Kept so that unbind can detach the click listener after the activity's fields have been
        // nulled.
        timeView = view;
        // The debouncing listener drops repeated taps that arrive close together, so one burst of
        // taps opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartLock5TempPwdActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstPwdEt = null;
        target.secondPwdEt = null;
        target.timeTv = null;

        timeView.setOnClickListener(null);
        timeView = null;
    }
}
