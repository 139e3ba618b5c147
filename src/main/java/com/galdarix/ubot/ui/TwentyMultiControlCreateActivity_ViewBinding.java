/*
 * Binds the activity's device list and save button from a source view, and clears both on unbind.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class TwentyMultiControlCreateActivity_ViewBinding implements Unbinder {
    private TwentyMultiControlCreateActivity target;

    @UiThread
    public TwentyMultiControlCreateActivity_ViewBinding(TwentyMultiControlCreateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type.
        target.deviceLv = Utils.findRequiredViewAsType(source, R.id.device_lv, "field 'deviceLv'", ListView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.tv_doubule_control_create_save, "field 'saveBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TwentyMultiControlCreateActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceLv = null;
        target.saveBtn = null;
    }
}
