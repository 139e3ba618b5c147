/*
 * Looks up DeviceBrandChooseActivity's four views by id and stores them in its fields; unbind
 * clears them again, and no click handlers are attached. Utils.findRequiredViewAsType throws when
 * a view is missing or has another type.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.lib.login.widget.ClearEditText;
import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class DeviceBrandChooseActivity_ViewBinding implements Unbinder {
    private DeviceBrandChooseActivity target;

    @UiThread
    public DeviceBrandChooseActivity_ViewBinding(DeviceBrandChooseActivity target, View source) {
        this.target = target;

        target.rc_deviceBrand = Utils.findRequiredViewAsType(source, R.id.rc_deviceBrand, "field 'rc_deviceBrand'", RecyclerView.class);
        target.view_offline = Utils.findRequiredViewAsType(source, R.id.view_offline, "field 'view_offline'", OffLineView.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEdit'", ClearEditText.class);
        target.noSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_no_search_content, "field 'noSearchContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceBrandChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call hits the IllegalStateException check
        // instead of touching a cleared activity.
        this.target = null;

        target.rc_deviceBrand = null;
        target.view_offline = null;
        target.searchEdit = null;
        target.noSearchContent = null;
    }
}
