/*
 * On every focus change, gained or lost, forces the builder window's keyboard mode to always
 * visible and toggles the soft keyboard.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class BuilderFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Must be assigned before any focus event arrives, since its window is read on each call.
     */
    MaterialDialog.Builder builder;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        builder.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputMethodManager =
                (InputMethodManager) builder.window.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggle the soft keyboard
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
