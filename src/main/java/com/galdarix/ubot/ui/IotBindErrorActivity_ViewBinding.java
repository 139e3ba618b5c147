/*
 * Binds the error text and the clickable hint text of the bind-error screen into its activity.
 * unbind clears both fields and throws if called a second time.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class IotBindErrorActivity_ViewBinding implements Unbinder {
    private IotBindErrorActivity target;

    @UiThread
    public IotBindErrorActivity_ViewBinding(IotBindErrorActivity target, View source) {
        this.target = target;

        // Both ids are required; a missing or mistyped view makes construction fail.
        target.tipsOne = Utils.findRequiredViewAsType(source, R.id.tv_error_info_one, "field 'tipsOne'", TextView.class);
        target.doOne = Utils.findRequiredViewAsType(source, R.id.tv_error_do_one, "field 'doOne'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IotBindErrorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipsOne = null;
        target.doOne = null;
    }
}
