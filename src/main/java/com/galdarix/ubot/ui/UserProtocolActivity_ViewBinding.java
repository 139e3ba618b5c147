/*
 * Connects UserProtocolActivity to its layout: the constructor looks up the two content texts and
 * the agree and disagree buttons in the source view. Each click is routed to onViewClick through a
 * debouncing listener. unbind detaches those listeners and drops the view and target references,
 * so calling it a second time throws.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class UserProtocolActivity_ViewBinding implements Unbinder {
    private UserProtocolActivity target;

    private View agreeView;
    private View content01View;
    private View content02View;
    private View disagreeView;

    @UiThread
    public UserProtocolActivity_ViewBinding(final UserProtocolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, naming onViewClick in
        // its message.
        view = Utils.findRequiredView(source, R.id.content01_tv, "method 'onViewClick'");
        content01View = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
        // onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.content02_tv, "method 'onViewClick'");
        content02View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.disagree_btn, "method 'onViewClick'");
        disagreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.agree_btn, "method 'onViewClick'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: it is null only after unbind has run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners means the views no longer hold this binding or the activity.
        content01View.setOnClickListener(null);
        content01View = null;
        content02View.setOnClickListener(null);
        content02View = null;
        disagreeView.setOnClickListener(null);
        disagreeView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
