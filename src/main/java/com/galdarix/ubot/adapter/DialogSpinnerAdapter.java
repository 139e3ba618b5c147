package com.galdarix.ubot.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The choices of a dialog's spinner, one line of text each.
 */
public class DialogSpinnerAdapter extends ArrayAdapter<String> {

    public DialogSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
