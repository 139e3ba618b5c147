/*
 * Connects the activity's layout views to its fields and sends clicks on the back icon and the
 * save button to its onClick. The constructor fills every field from the given root view. unbind
 * clears those fields and both click listeners, and a second call throws.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.Button;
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

public class NBLockAddPwdActivity_ViewBinding implements Unbinder {
    private NBLockAddPwdActivity target;

    private View ivBackView;
    private View deviceSaveBtnView;

    @UiThread
    public NBLockAddPwdActivity_ViewBinding(final NBLockAddPwdActivity target, View view) {
        this.target = target;

        target.view_top = Utils.findRequiredView(view, R.id.view_top, "field 'view_top'");
        View iv_backView = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(iv_backView, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // The two clickable views are kept so unbind can remove their listeners later.
        this.ivBackView = iv_backView;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on save does not
        // send two commands.
        iv_backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edt_pwdName = Utils.findRequiredViewAsType(view, R.id.edt_pwdName, "field 'edt_pwdName'", EditText.class);
        target.edt_pwd = Utils.findRequiredViewAsType(view, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
        target.edt_pwd_confirm = Utils.findRequiredViewAsType(view, R.id.edt_pwd_confirm, "field 'edt_pwd_confirm'", EditText.class);
        View device_save_btnView = Utils.findRequiredView(view, R.id.device_save_btn, "field 'device_save_btn' and method 'onClick'");
        target.device_save_btn = Utils.castView(device_save_btnView, R.id.device_save_btn, "field 'device_save_btn'", Button.class);
        this.deviceSaveBtnView = device_save_btnView;
        device_save_btnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(view, R.id.tv_nb_lock_add_pwd_title, "field 'title'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(view, R.id.tv_nb_lock_add_pwd_tips, "field 'tips'", TextView.class);
        target.managerTips = Utils.findRequiredViewAsType(view, R.id.ll_nb_lock_add_pwd_manager_tips, "field 'managerTips'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NBLockAddPwdActivity target = this.target;
        // target is cleared next, so this check makes a second unbind fail at once instead of
        // touching fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_top = null;
        target.iv_back = null;
        target.edt_pwdName = null;
        target.edt_pwd = null;
        target.edt_pwd_confirm = null;
        target.device_save_btn = null;
        target.title = null;
        target.tips = null;
        target.managerTips = null;

        // The click listeners are removed too, so the views no longer refer back to the activity.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.deviceSaveBtnView.setOnClickListener(null);
        this.deviceSaveBtnView = null;
    }
}
