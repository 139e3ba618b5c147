/*
 * Connects SecurityLockActivity's view fields to the views inside a given root view, and later
 * disconnects them. The constructor looks up each view by resource id, casts it to the field's
 * type and stores it on the activity. For four views it also installs a debounced click listener
 * that forwards to the activity's onViewClicked. Calling unbind clears the activity's fields,
 * detaches those listeners and drops the reference to the activity; it must come after the
 * constructor and may run only once.
 */
package com.galdarix.ubot.haierlock.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.ubot.widget.MyListView;

public class SecurityLockActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, and that null is also how a second
     * unbind call is detected.
     */
    private SecurityLockActivity target;

    /**
     * The four clickable views are kept here only so unbind can remove their listeners after the
     * activity's fields have been cleared.
     */
    private View viewTvOpen;
    private View viewIvLiandongSet;
    private View viewIvShouquan;
    private View viewIvLock;

    @UiThread
    public SecurityLockActivity_ViewBinding(final SecurityLockActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, when the layout
        // has no view with the id, and castView throws when the view is not a TextView. A layout
        // mismatch therefore fails here at bind time rather than as a later null pointer.
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
        target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
        viewTvOpen = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled on the main thread. All four listeners call the same onViewClicked, so the
        // activity must branch on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOtongue = Utils.findRequiredViewAsType(source, R.id.tv_otongue, "field 'tvOtongue'", TextView.class);
        target.tvStongue = Utils.findRequiredViewAsType(source, R.id.tv_stongue, "field 'tvStongue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onViewClicked'");
        target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
        viewIvLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shouquan, "field 'ivShouquan' and method 'onViewClicked'");
        target.ivShouquan = Utils.castView(view, R.id.iv_shouquan, "field 'ivShouquan'", ImageView.class);
        viewIvShouquan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_liandong_set, "field 'ivLiandongSet' and method 'onViewClicked'");
        target.ivLiandongSet = Utils.castView(view, R.id.iv_liandong_set, "field 'ivLiandongSet'", ImageView.class);
        viewIvLiandongSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views get no listener and are only looked up and cast, so no View field is
        // kept for them.
        target.acdvLockNotify = Utils.findRequiredViewAsType(source, R.id.acdv_lock_notify, "field 'acdvLockNotify'", LightContionDefineView.class);
        target.lvSecurity = Utils.findRequiredViewAsType(source, R.id.lv_security, "field 'lvSecurity'", MyListView.class);
        target.llLockcontrol = Utils.findRequiredViewAsType(source, R.id.ll_lockcontrol, "field 'llLockcontrol'", LinearLayout.class);
        target.slScroll = Utils.findRequiredViewAsType(source, R.id.sl_scroll, "field 'slScroll'", ScrollView.class);
        target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
        target.llXieshe = Utils.findRequiredViewAsType(source, R.id.ll_xieshe, "field 'llXieshe'", LinearLayout.class);
        target.llFangshe = Utils.findRequiredViewAsType(source, R.id.ll_fangshe, "field 'llFangshe'", LinearLayout.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", ToggleButton.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityLockActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOpen = null;
        target.tvOtongue = null;
        target.tvStongue = null;
        target.ivLock = null;
        target.ivShouquan = null;
        target.ivLiandongSet = null;
        target.acdvLockNotify = null;
        target.lvSecurity = null;
        target.llLockcontrol = null;
        target.slScroll = null;
        target.llRemind = null;
        target.llXieshe = null;
        target.llFangshe = null;
        target.switchButton = null;
        target.tvWifi = null;
        target.rlBg = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, which
        // reference the activity.
        viewTvOpen.setOnClickListener(null);
        viewTvOpen = null;
        viewIvLock.setOnClickListener(null);
        viewIvLock = null;
        viewIvShouquan.setOnClickListener(null);
        viewIvShouquan = null;
        viewIvLiandongSet.setOnClickListener(null);
        viewIvLiandongSet = null;
    }
}
