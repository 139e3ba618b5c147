/*
 * Builds a horizontal row in code: a black description TextView that takes the remaining width,
 * and a CheckBox pushed to the right edge by that width-0, weight-1 text.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the infrared remote screens: a description on the left, an on/off switch on the right.
 */
public class InfraredDefineView extends LinearLayout {

    private final TextView desView;
    private final CheckBox switchView;

    public InfraredDefineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 16dp on the sides and half that above and below; at density 2 that is 32px
        // and 16px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        desView = new TextView(context);
        desView.setTextColor(Color.BLACK);
        addView(desView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new CheckBox(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDes(String des) {
        desView.setText(des);
    }

    /** The switch itself. */
    public CompoundButton getIv_switch_light() {
        // Callers set the checked state and the change listener directly on this CheckBox.
        return switchView;
    }
}
