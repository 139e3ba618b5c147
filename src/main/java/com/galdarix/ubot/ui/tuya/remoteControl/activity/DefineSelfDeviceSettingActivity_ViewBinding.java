/*
 * Connects DefineSelfDeviceSettingActivity's three bound views to its fields and forwards taps on
 * the add-key row to its onClick; unbind reverses all of it. The constructor fails at once through
 * Utils.findRequired* when an id is missing or the view has another type. unbind works once and
 * throws IllegalStateException on a second call.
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

public class DefineSelfDeviceSettingActivity_ViewBinding implements Unbinder {
    private DefineSelfDeviceSettingActivity target;

    /**
     * Kept apart from target.addPressKey so unbind can still detach the click listener after
     * clearing the target's field.
     */
    private View addPressKeyView;

    @UiThread
    public DefineSelfDeviceSettingActivity_ViewBinding(final DefineSelfDeviceSettingActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_define_function, "field 'recyclerView'", RecyclerView.class);
        target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
        view = Utils.findRequiredView(source, R.id.ll_addPressKey, "field 'addPressKey' and method 'onClick'");
        target.addPressKey = Utils.castView(view, R.id.ll_addPressKey, "field 'addPressKey'", LinearLayout.class);
        addPressKeyView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeated taps before forwarding to
        // target.onClick.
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
        DefineSelfDeviceSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.view_offLine = null;
        target.addPressKey = null;

        addPressKeyView.setOnClickListener(null);
        addPressKeyView = null;
    }
}
