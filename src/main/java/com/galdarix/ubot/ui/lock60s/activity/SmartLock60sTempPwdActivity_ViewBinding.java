/*
 * Wires SmartLock60sTempPwdActivity to its layout. The constructor finds the password TextView and
 * the save Button in root and assigns them to the activity's fields. It also routes save clicks
 * through ButterKnife's debouncing listener to onClick. unbind reverses this by nulling the fields
 * and removing the listener.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock60sTempPwdActivity_ViewBinding implements Unbinder {
    private SmartLock60sTempPwdActivity activity;
    private View saveBtnView;

    @UiThread
    public SmartLock60sTempPwdActivity_ViewBinding(SmartLock60sTempPwdActivity activity, View root) {
        this.activity = activity;
        activity.tempPwd = Utils.findRequiredViewAsType(root, R.id.tv_60s_temp_pwd, "field 'tempPwd'", TextView.class);
        // Looked up once as a plain View, so the same instance is cast for the field and also
        // holds the click listener that unbind later removes.
        View view = Utils.findRequiredView(root, R.id.btn_save, "field 'saveBtn' and method 'onClick'");
        activity.saveBtn = Utils.castView(view, R.id.btn_save, "field 'saveBtn'", Button.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing activity before anything else makes a second unbind throw instead of touching
        // the views again.
        SmartLock60sTempPwdActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.tempPwd = null;
        activity.saveBtn = null;

        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
