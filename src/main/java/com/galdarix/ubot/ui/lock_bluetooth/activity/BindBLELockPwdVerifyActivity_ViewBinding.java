/*
 * Connects BindBLELockPwdVerifyActivity to its layout. The constructor finds the three text views
 * and the next button by id, assigns them to the activity's fields, and routes button clicks to
 * the activity's onClick; unbind undoes all of this.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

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

public class BindBLELockPwdVerifyActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind throws IllegalStateException.
     */
    private BindBLELockPwdVerifyActivity target;

    /**
     * Kept so that unbind can detach the click listener after the activity's own button field has
     * been cleared.
     */
    private View nextButtonView;

    @UiThread
    public BindBLELockPwdVerifyActivity_ViewBinding(final BindBLELockPwdVerifyActivity target, View source) {
        this.target = target;

        View view;
        target.tv_notify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tv_notify'", TextView.class);
        target.edt_mgrPwd = Utils.findRequiredViewAsType(source, R.id.edt_mgrPwd, "field 'edt_mgrPwd'", EditText.class);
        target.tv_discription = Utils.findRequiredViewAsType(source, R.id.tv_discription, "field 'tv_discription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        nextButtonView = view;
        // DebouncingOnClickListener forwards taps to onClick while filtering rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindBLELockPwdVerifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_notify = null;
        target.edt_mgrPwd = null;
        target.tv_discription = null;
        target.btn_next = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
