/*
 * Binds DeviceTypeChooseActivity's list and offline views from the inflated layout and clears them
 * again on unbind.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class DeviceTypeChooseActivity_ViewBinding implements Unbinder {
    private DeviceTypeChooseActivity target;

    @UiThread
    public DeviceTypeChooseActivity_ViewBinding(DeviceTypeChooseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another view
        // type, so a mismatched layout fails at binding time.
        target.rc_deviceTypeList = Utils.findRequiredViewAsType(source, R.id.rc_deviceTypeList, "field 'rc_deviceTypeList'", RecyclerView.class);
        target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceTypeChooseActivity target = this.target;
        // Bindings can be cleared only once; target is nulled on the first call, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rc_deviceTypeList = null;
        target.view_offLine = null;
    }
}
