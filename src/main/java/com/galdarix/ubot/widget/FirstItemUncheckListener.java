/*
 * Checking any box wired to this listener unchecks the first box of the layout's first row, so
 * that box and the others exclude each other.
 */
package com.galdarix.ubot.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class FirstItemUncheckListener implements CompoundButton.OnCheckedChangeListener {
    MenuCheckBoxFlowLayout layout;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ((CheckBox) layout.rows.get(0).get(0)).setChecked(false);
        }
    }
}
