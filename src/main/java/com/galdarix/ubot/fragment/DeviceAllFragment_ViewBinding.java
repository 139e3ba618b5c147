/*
 * Binds the empty-layout and RecyclerView fields of a DeviceAllFragment, and wires the empty-state
 * button to its onViewClick method through a debouncing listener that ignores rapid repeat taps.
 */
package com.galdarix.ubot.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DeviceAllFragment_ViewBinding implements Unbinder {
    private DeviceAllFragment target;

    private View emptyPromptBtView;

    @UiThread
    public DeviceAllFragment_ViewBinding(final DeviceAllFragment target, View source) {
        this.target = target;

        target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The button is kept in a field only so unbind can remove its listener afterwards.
        view = Utils.findRequiredView(source, R.id.empty_prompt_bt, "method 'onViewClick'");
        emptyPromptBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because the target is already null. Removing the
     * click listener stops a late tap from reaching a fragment whose bindings were cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        DeviceAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyLl = null;
        target.mRecyclerView = null;

        emptyPromptBtView.setOnClickListener(null);
        emptyPromptBtView = null;
    }
}
