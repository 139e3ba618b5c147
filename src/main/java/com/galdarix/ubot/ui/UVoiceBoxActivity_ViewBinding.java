package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

/**
 * Binds the offline overlay of UVoiceBoxActivity from a source view, and clears it on unbind.
 */
public class UVoiceBoxActivity_ViewBinding implements Unbinder {
    private UVoiceBoxActivity target;

    @UiThread
    public UVoiceBoxActivity_ViewBinding(UVoiceBoxActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks view_offLine or that view is not an OffLineView.
        target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UVoiceBoxActivity target = this.target;
        // A second unbind throws IllegalStateException, because the target was cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewOffLine = null;
    }
}
