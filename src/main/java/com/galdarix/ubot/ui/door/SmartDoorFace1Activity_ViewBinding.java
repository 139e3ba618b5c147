/*
 * Connects a SmartDoorFace1Activity to its layout. The constructor looks up the offline banner and
 * the prompt text view by id and stores them in the activity's fields, and unbind clears them
 * again.
 */
package com.galdarix.ubot.ui.door;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class SmartDoorFace1Activity_ViewBinding implements Unbinder {
    private SmartDoorFace1Activity target;

    @UiThread
    public SmartDoorFace1Activity_ViewBinding(SmartDoorFace1Activity target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from source, or the view has another type,
        // the call throws.
        target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartDoorFace1Activity target = this.target;
        // A second unbind call throws here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewOffLine = null;
        target.tvPrompt = null;
    }
}
