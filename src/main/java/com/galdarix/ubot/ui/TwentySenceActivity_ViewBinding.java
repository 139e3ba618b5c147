/*
 * The constructor fills eight view fields of the target and attaches debounced click listeners to
 * the back and save views. It keeps those two views so unbind can detach them later. The source
 * view passed in must hold every id. unbind nulls all the fields and listeners and can run only
 * once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.MyListView;

/**
 * Binds the TwentySenceActivity views into the activity fields and sends clicks on 2 of them to
 * target.onViewClicked(v). Written by hand as ButterKnife would generate it; a missing id or a
 * wrong view type throws in the constructor.
 */
public class TwentySenceActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what marks the bindings as cleared.
     */
    private TwentySenceActivity target;
    /**
     * Kept apart from the target fields because unbind removes the listener after those fields are
     * nulled.
     */
    private View viewIvBack;
    private View viewTvControlSave;

    @UiThread
    public TwentySenceActivity_ViewBinding(final TwentySenceActivity target, View source) {
        this.target = target;

        View view;
        target.scrollLight = Utils.findRequiredViewAsType(source, R.id.scroll_light, "field 'scrollLight'", ScrollView.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
        // Looked up untyped first so the same view receives the listener and, after castView,
        // fills the typed field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener does not pass on every one of several rapid taps, so a quick
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same handler; the activity tells the views apart by p0's
                // id.
                target.onViewClicked(p0);
            }
        });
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
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.lvSence = Utils.findRequiredViewAsType(source, R.id.lv_sence, "field 'lvSence'", MyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TwentySenceActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach the nulled view references
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above fires on any later call.
        this.target = null;

        target.scrollLight = null;
        target.ivState = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvControlSave = null;
        target.rlBg = null;
        target.ivIcon = null;
        target.lvSence = null;

        // The click listeners capture the target, so they are removed before the view references
        // are dropped.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvControlSave.setOnClickListener(null);
        viewTvControlSave = null;
    }
}
