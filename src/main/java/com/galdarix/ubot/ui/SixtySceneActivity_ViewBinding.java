/*
 * Looks up each view of the SixtySceneActivity layout by id, casts it and stores it in the
 * matching activity field, and hooks the back icon, the save text and the mode row to
 * target.onViewClicked. Every lookup is required, so the constructor must run after the layout is
 * set. unbind reverses the binding by clearing the fields and removing the three listeners, and it
 * may run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Binds the SixtySceneActivity views into the activity fields and sends clicks on 3 of them to
 * target.onViewClicked(v). Written by hand as ButterKnife would generate it; a missing id or a
 * wrong view type throws in the constructor.
 */
public class SixtySceneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private SixtySceneActivity target;
    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View viewIvBack;
    private View viewTvControlSave;
    private View viewRlMode;

    @UiThread
    public SixtySceneActivity_ViewBinding(final SixtySceneActivity target, View source) {
        this.target = target;

        View view;
        // The text only names the field and method in the exception thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's debouncing listener drops clicks that come in quick succession before
        // passing one on to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound without a listener; only the back icon, save and mode views react to clicks.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_control_save, "field 'tvControlSave' and method 'onViewClicked'");
        target.tvControlSave = Utils.castView(view, R.id.tv_control_save, "field 'tvControlSave'", TextView.class);
        viewTvControlSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rlMode' and method 'onViewClicked'");
        target.rlMode = Utils.castView(view, R.id.rl_mode, "field 'rlMode'", RelativeLayout.class);
        viewRlMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the title, the state icon and background are only stored, not hooked.
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SixtySceneActivity target = this.target;
        // A second unbind throws here, as target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvControlSave = null;
        target.ivIcon = null;
        target.tvMode = null;
        target.rlMode = null;
        target.ivState = null;
        target.rlBg = null;

        // Removing the listeners drops the anonymous classes that keep a reference to the
        // activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvControlSave.setOnClickListener(null);
        viewTvControlSave = null;
        viewRlMode.setOnClickListener(null);
        viewRlMode = null;
    }
}
