/*
 * Connects a JackActivity to its inflated layout. The constructor looks up nine views by id, fills
 * the activity's fields with them, and attaches listeners to five of them: back, save, close, open
 * and remove. The binding keeps the activity and those five views so that unbind() can later drop
 * the field references and detach every listener. unbind() is meant to run once, after the
 * constructor has finished.
 */
package com.galdarix.ubot.twentyseries;

import android.view.View;
import android.widget.Button;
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
 * Binds the JackActivity views into the activity fields and sends clicks on 5 of them to
 * target.onViewClicked(v). Written by hand as ButterKnife would generate it; a missing id or a
 * wrong view type throws in the constructor.
 */
public class JackActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks this field to refuse a second
     * release.
     */
    private JackActivity target;
    /**
     * These five fields exist only for unbind, which must still reach each clicked view after the
     * matching activity field has been set to null.
     */
    private View viewIvBack;
    private View viewIvClose;
    private View viewTvControlSave;
    private View viewTvOpen;
    private View viewBtRemove;

    @UiThread
    public JackActivity_ViewBinding(final JackActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up untyped first because the listener goes on the View itself, and it
        // is then cast for the typed field. A missing id or a wrong type throws with this
        // description, and any fields and listeners set before the failure stay in place.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This routes to the same handler as the other four clickable views. The handler
                // tells them apart only by the view it receives. Because the call uses the
                // captured parameter, it keeps reaching the activity until this listener is
                // removed.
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
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        // The close icon is clickable here, unlike the views bound only as fields just above.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
        target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
        viewTvOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_remove, "field 'btRemove' and method 'onViewClicked'");
        target.btRemove = Utils.castView(view, R.id.bt_remove, "field 'btRemove'", Button.class);
        viewBtRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JackActivity target = this.target;
        // The target is read into a local and the field is nulled first, so calling unbind twice
        // throws here instead of dereferencing stored views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvControlSave = null;
        target.rlBg = null;
        target.ivIcon = null;
        target.tvStatus = null;
        target.ivClose = null;
        target.tvOpen = null;
        target.btRemove = null;

        // This runs after the activity fields are cleared, and it relies on the separately stored
        // views; all five listeners must be detached to stop further onViewClicked calls.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvControlSave.setOnClickListener(null);
        viewTvControlSave = null;
        viewTvOpen.setOnClickListener(null);
        viewTvOpen = null;
        viewBtRemove.setOnClickListener(null);
        viewBtRemove = null;
    }
}
