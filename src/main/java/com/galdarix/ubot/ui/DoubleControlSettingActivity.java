/*
 * Opens the double-control settings screen with its layout, a settings title and a save label on
 * the right side of the title bar.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class DoubleControlSettingActivity extends TitleBarActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_double_control_setting);
    setTitleBarText(getString(R.string.setting));
    setTitleBarRight(getString(R.string.save_label));
  }
}
