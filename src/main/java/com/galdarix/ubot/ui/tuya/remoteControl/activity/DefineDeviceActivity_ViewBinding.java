/*
 * Binds DefineDeviceActivity's three annotated views from the source view and routes taps on the
 * add-key prompt to its onClick; unbind clears the fields and the listener again.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class DefineDeviceActivity_ViewBinding implements Unbinder {

    private DefineDeviceActivity target;

    private View addPressKeyView;

    @UiThread
    public DefineDeviceActivity_ViewBinding(final DefineDeviceActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_define_function, "field 'recyclerView'", RecyclerView.class);
        target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
        View view;
        // The prompt view is found once and kept in addPressKeyView as well as cast into the
        // activity's field, so unbind can later remove its click listener.
        target.addPressKey = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_addPressKey, "field 'addPressKey' and method 'onClick'"), R.id.ll_addPressKey, "field 'addPressKey'", LinearLayout.class);
        addPressKeyView = view;
        // The debouncing listener filters rapid repeated taps before handing the view to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DefineDeviceActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.view_offLine = null;
        target.addPressKey = null;

        // Removing the listener drops its reference to the activity.
        addPressKeyView.setOnClickListener(null);
        addPressKeyView = null;
    }
}
