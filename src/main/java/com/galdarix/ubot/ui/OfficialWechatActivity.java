/*
 * Static screen that shows the official WeChat layout under a title bar with a return icon and a
 * localized title.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class OfficialWechatActivity extends TitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_wechat);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText(getString(R.string.official_wechat));
    }
}
