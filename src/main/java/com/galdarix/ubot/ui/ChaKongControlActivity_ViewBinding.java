/*
 * Copies three views of a ChaKongControlActivity from its layout into the activity's fields when
 * constructed, and sets those fields back to null in unbind so the activity keeps no view
 * references. The constructor is marked for the UI thread, and unbind works only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.LightContionDefineView;

public class ChaKongControlActivity_ViewBinding implements Unbinder {
    private ChaKongControlActivity activity;

    @UiThread
    public ChaKongControlActivity_ViewBinding(ChaKongControlActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // field name is used only in that error message.
        activity.ldOpen = Utils.findRequiredViewAsType(view, R.id.ld_open, "field 'ldOpen'", LightContionDefineView.class);
        activity.ldClose = Utils.findRequiredViewAsType(view, R.id.ld_close, "field 'ldClose'", LightContionDefineView.class);
        activity.rlBg = Utils.findRequiredViewAsType(view, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChaKongControlActivity activity = this.activity;
        // A second unbind fails here, because the first one nulled the stored activity.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.ldOpen = null;
        activity.ldClose = null;
        activity.rlBg = null;
    }
}
