/*
 * ButterKnife binding for SoftApDeviceApActivity. The constructor looks up the activity's five
 * annotated views in source by id, stores them in its fields, and routes clicks on the save text
 * and the back icon to onViewClicked. unbind reverses this by clearing those fields and listeners,
 * and it may run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SoftApDeviceApActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings have been cleared.
     */
    private SoftApDeviceApActivity target;

    /**
     * Kept so unbind can remove their listeners. The back icon has no field in the activity, so it
     * is reachable only through this reference.
     */
    private View viewTopBackIv;
    private View viewTopSaveTv;

    @UiThread
    public SoftApDeviceApActivity_ViewBinding(final SoftApDeviceApActivity target, View source) {
        this.target = target;

        View view;
        target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
        target.topOpenIv = Utils.findRequiredViewAsType(source, R.id.top_open_iv, "field 'topOpenIv'", ImageView.class);
        // The view is looked up once and then type-checked by castView, because it serves both as
        // a field and as a click target.
        view = Utils.findRequiredView(source, R.id.top_save_tv, "field 'topSaveTv' and method 'onViewClicked'");
        target.topSaveTv = Utils.castView(view, R.id.top_save_tv, "field 'topSaveTv'", TextView.class);
        viewTopSaveTv = view;
        // ButterKnife's debouncing listener ignores repeat taps that arrive before the first click
        // is handled, so a double tap does not start two scans.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.contentLv = Utils.findRequiredViewAsType(source, R.id.content_lv, "field 'contentLv'", ListView.class);
        target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_back_iv, "method 'onViewClicked'");
        viewTopBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftApDeviceApActivity target = this.target;
        // A second unbind throws instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topTitleTv = null;
        target.topOpenIv = null;
        target.topSaveTv = null;
        target.contentLv = null;
        target.promptTv = null;

        viewTopSaveTv.setOnClickListener(null);
        viewTopSaveTv = null;
        viewTopBackIv.setOnClickListener(null);
        viewTopBackIv = null;
    }
}
