/*
 * Adds a progress view, a description label and a ripple background of a ChaKongerBoundActivity to
 * the bindings that LvBaseActivity_ViewBinding makes, and clears them in unbind. The parent
 * constructor binds its fields before these three are looked up.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.BoundProgressView;
import com.galdarix.ubot.widget.RippleBackground;

public class ChaKongerBoundActivity_ViewBinding extends LvBaseActivity_ViewBinding {
    private ChaKongerBoundActivity activity;

    @UiThread
    public ChaKongerBoundActivity_ViewBinding(ChaKongerBoundActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        activity.mBoundProgressView = Utils.findRequiredViewAsType(view, R.id.bottom_bpv, "field 'mBoundProgressView'", BoundProgressView.class);
        activity.tv_desc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        // The RippleBackground is found under the layout id content, not under an id matching its
        // field name.
        activity.rippleBackground = Utils.findRequiredViewAsType(view, R.id.content, "field 'rippleBackground'", RippleBackground.class);
    }

    @Override
    public void unbind() {
        ChaKongerBoundActivity activity = this.activity;
        // A repeated unbind fails at this check before the parent's unbind is reached.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.mBoundProgressView = null;
        activity.tv_desc = null;
        activity.rippleBackground = null;
        // The parent's fields are released only after this class's own, the reverse of the
        // constructor's order.
        super.unbind();
    }
}
