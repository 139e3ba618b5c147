/*
 * Binds DefineDeviceEditActivity's single annotated view, the slide recycler view, from the source
 * view and clears it again on unbind.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.TYDSlideRecyclerView;

public class DefineDeviceEditActivity_ViewBinding implements Unbinder {

    private DefineDeviceEditActivity target;

    @UiThread
    public DefineDeviceEditActivity_ViewBinding(DefineDeviceEditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the layout lacks this id or the view found there is
        // of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_define_device_edit_list, "field 'recyclerView'", TYDSlideRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DefineDeviceEditActivity target = this.target;
        // target is nulled on the first call, so calling unbind a second time throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
