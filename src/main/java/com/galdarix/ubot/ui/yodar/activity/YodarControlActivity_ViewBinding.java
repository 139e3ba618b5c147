/*
 * Wires a YodarControlActivity to its views. The constructor looks up the channel list
 * RecyclerView and its RelativeLayout and stores them in the activity's fields. It also gives the
 * "open all" and "close all" views debounced click listeners that forward to the activity's
 * onClick. unbind releases all of this and may run only once per binding.
 */
package com.galdarix.ubot.ui.yodar.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class YodarControlActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private YodarControlActivity target;

    /**
     * Kept as fields so unbind can later remove their click listeners.
     */
    private View openAllView, closeAllView;

    @UiThread
    public YodarControlActivity_ViewBinding(final YodarControlActivity target, View source) {
        this.target = target;

        target.channelListRv = Utils.findRequiredViewAsType(source, R.id.channel_list_rv, "field 'channelListRv'", RecyclerView.class);
        target.rl_channelList = Utils.findRequiredViewAsType(source, R.id.rl_channelList, "field 'rl_channelList'", RelativeLayout.class);
        openAllView = Utils.findRequiredView(source, R.id.tv_yodar_channel_open_all, "method 'onClick'");
        // The debouncing listener filters rapid repeated taps before target.onClick runs.
        openAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        closeAllView = Utils.findRequiredView(source, R.id.tv_yodar_channel_close_all, "method 'onClick'");
        closeAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YodarControlActivity target = this.target;
        // A second unbind call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.channelListRv = null;
        target.rl_channelList = null;

        // Removing the listeners drops the anonymous classes' reference to the activity.
        openAllView.setOnClickListener(null);
        openAllView = null;
        closeAllView.setOnClickListener(null);
        closeAllView = null;
    }
}
