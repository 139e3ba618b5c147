/*
 * Connects a SmartDoorFace2Activity to its layout. The constructor looks up the offline banner and
 * the prompt view by id into the activity's fields, and unbind releases them.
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

public class SmartDoorFace2Activity_ViewBinding implements Unbinder {
    private SmartDoorFace2Activity target;

    @UiThread
    public SmartDoorFace2Activity_ViewBinding(SmartDoorFace2Activity target, View source) {
        this.target = target;

        // Both lookups are required; a missing id or a view of the wrong type makes the call
        // throw.
        target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
        target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartDoorFace2Activity target = this.target;
        // target is nulled on the first unbind, so calling unbind twice ends in this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewOffLine = null;
        target.tvPrompt = null;
    }
}
