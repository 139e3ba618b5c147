/*
 * Binds NBLockShowTempPwdCodeActivity to its layout by looking up the code text view and the save
 * button. The button's clicks are forwarded through a debouncing listener to the activity's
 * onClick. unbind later clears the field, detaches the listener and makes the binding unusable.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockShowTempPwdCodeActivity_ViewBinding implements Unbinder {
    private NBLockShowTempPwdCodeActivity target;

    private View saveView;

    @UiThread
    public NBLockShowTempPwdCodeActivity_ViewBinding(final NBLockShowTempPwdCodeActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id or the view is not a TextView, so pwdCode is never
        // left null after binding.
        target.pwdCode = Utils.findRequiredViewAsType(source, R.id.tv_nb_lock_temp_pwd_code, "field 'pwdCode'", TextView.class);
        // The activity keeps no field for this button, so the view is held here only so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        saveView = view;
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
        NBLockShowTempPwdCodeActivity target = this.target;
        // A repeated unbind fails here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pwdCode = null;

        saveView.setOnClickListener(null);
        saveView = null;
    }
}
