/*
 * Copies the root layout into the activity's field on binding and clears it on unbind; a second
 * unbind throws.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DelayedChooseActivity_ViewBinding implements Unbinder {
    private DelayedChooseActivity target;

    @UiThread
    public DelayedChooseActivity_ViewBinding(DelayedChooseActivity target, View source) {
        this.target = target;

        // Fails with an error naming the field when the layout lacks this view, rather than
        // leaving the field null.
        target.ll_rootView = Utils.findRequiredViewAsType(source, R.id.ll_rootView, "field 'll_rootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DelayedChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_rootView = null;
    }
}
