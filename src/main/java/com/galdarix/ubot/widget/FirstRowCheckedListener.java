/*
 * Makes the first box of the first row an exclusive choice against every other box in the layout.
 * Checking it clears all the others. Unchecking it when no other box is checked turns it back on,
 * so this path never leaves the layout with nothing checked.
 */
package com.galdarix.ubot.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class FirstRowCheckedListener implements CompoundButton.OnCheckedChangeListener {
    MenuCheckBoxFlowLayout layout;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int count = 0;
        // In row 0 the loop starts at index 1, which skips the first box itself; every box in the
        // later rows is cleared.
        if (isChecked) {
            for (int i = 0; i < layout.rows.size(); i++) {
                if (i == 0) {
                    for (int x = 1; x < layout.rows.get(i).size(); x++) {
                        ((CheckBox) layout.rows.get(i).get(x)).setChecked(false);
                    }
                } else {
                    for (int y = 0; y < layout.rows.get(i).size(); y++) {
                        ((CheckBox) layout.rows.get(i).get(y)).setChecked(false);
                    }
                }
            }
        } else {
            for (int i = 0; i < layout.rows.size(); i++) {
                if (i == 0) {
                    for (int x = 1; x < layout.rows.get(i).size(); x++) {
                        if (((CheckBox) layout.rows.get(i).get(x)).isChecked()) {
                            count++;
                        }
                    }
                } else {
                    for (int y = 0; y < layout.rows.get(i).size(); y++) {
                        if (((CheckBox) layout.rows.get(i).get(y)).isChecked()) {
                            count++;
                        }
                    }
                }
            }
            // Zero means no other box is checked, so the first box is rechecked. For example, with
            // three boxes where only the first was checked, unchecking it counts zero and the box
            // turns back on.
            if (count == 0) {
                ((CheckBox) layout.rows.get(0).get(0)).setChecked(true);
            }
        }
    }
}
