/*
 * Wires four views of a MusicChannelCloudActivity, two RecyclerView lists and two
 * SmartRefreshLayout containers, from a root view into the activity's fields, and clears them
 * again in unbind. The constructor has to run before the activity reads those fields, and unbind
 * can succeed only once per binding.
 */
package com.galdarix.ubot.ui.music.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicChannelCloudActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fields; null marks the bindings as already cleared.
     */
    private MusicChannelCloudActivity activity;

    @UiThread
    public MusicChannelCloudActivity_ViewBinding(MusicChannelCloudActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        activity.cloudContentPulllv = Utils.findRequiredViewAsType(view, R.id.cloud_content_pulllv, "field 'cloudContentPulllv'", RecyclerView.class);
        activity.musicCloudContentPullv = Utils.findRequiredViewAsType(view, R.id.music_cloud_content_pulllv, "field 'musicCloudContentPullv'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        activity.musicRefreshLayout = Utils.findRequiredViewAsType(view, R.id.hot_music_refresh_layout, "field 'musicRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MusicChannelCloudActivity activity = this.activity;
        if (activity == null) {
            // A second unbind throws here instead of running again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.cloudContentPulllv = null;
        activity.musicCloudContentPullv = null;
        activity.refreshLayout = null;
        activity.musicRefreshLayout = null;
    }
}
