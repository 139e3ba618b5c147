/*
 * Looks up the six views MusicListActivity marks with BindView (a RecyclerView, a
 * SmartRefreshLayout, a MarqueeTextView and three RelativeLayout containers) and stores them in
 * the activity's package-visible fields; unbind sets the same six back to null. These fields must
 * be filled before the activity's initView reads them. Once unbind has run, the activity's null
 * checks on headerView, emptyView and refreshLayout are what keep later callbacks from touching
 * views.
 */
package com.galdarix.ubot.ui.music.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private MusicListActivity activity;

    @UiThread
    public MusicListActivity_ViewBinding(MusicListActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view is of another type, naming the field
        // in the message, so a mismatched layout fails when binding runs.
        activity.musicListLv = Utils.findRequiredViewAsType(view, R.id.music_list_lv, "field 'musicListLv'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        activity.hotMusic = Utils.findRequiredViewAsType(view, R.id.mtv_hot_music, "field 'hotMusic'", MarqueeTextView.class);
        activity.musicListTitle = Utils.findRequiredViewAsType(view, R.id.rl_hot_music_list, "field 'musicListTitle'", RelativeLayout.class);
        activity.headerView = Utils.findRequiredViewAsType(view, R.id.rl_list_header_view, "field 'headerView'", RelativeLayout.class);
        activity.emptyView = Utils.findRequiredViewAsType(view, R.id.rl_empty_view, "field 'emptyView'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MusicListActivity activity = this.activity;
        if (activity == null) {
            // A second call throws rather than clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.musicListLv = null;
        activity.refreshLayout = null;
        activity.hotMusic = null;
        activity.musicListTitle = null;
        activity.headerView = null;
        activity.emptyView = null;
    }
}
