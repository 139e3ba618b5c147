/*
 * Static screen that inflates its layout and sets the title bar text from a string resource, with
 * no other behavior.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class JoinConsuActivity extends TitleBarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_consu);
        setTitleBarText(getString(R.string.join_consu));
    }
}
