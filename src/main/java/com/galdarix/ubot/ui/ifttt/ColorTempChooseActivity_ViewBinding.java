/*
 * Connects the three view fields of ColorTempChooseActivity (the brightness seek bar, the color
 * temperature picker and the confirm button) to views found by id under a root view. It clears
 * them again on unbind. The constructor keeps the activity and fills each field through a required
 * lookup of a fixed class. unbind() clears its own reference first, so a second call throws, and
 * then nulls the three fields.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.controlpanel70.view.ColorTemperatureView;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

public class ColorTempChooseActivity_ViewBinding implements Unbinder {
    private ColorTempChooseActivity target;

    @UiThread
    public ColorTempChooseActivity_ViewBinding(ColorTempChooseActivity target, View source) {
        this.target = target;

        // The brightness field is bound to the id sb_curtain. It is a BubbleSeekBar, and the
        // lookup fails if the view there has another class.
        target.mBrightView = Utils.findRequiredViewAsType(source, R.id.sb_curtain, "field 'mBrightView'", BubbleSeekBar.class);
        target.mColorTempPicker = Utils.findRequiredViewAsType(source, R.id.colorTempPicker, "field 'mColorTempPicker'", ColorTemperatureView.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", IftttCommonConfirmBtn.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorTempChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBrightView = null;
        target.mColorTempPicker = null;
        target.mNextBtn = null;
    }
}
