package com.galdarix.ubot.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 修改安防主机配置 (device settings, extra mac): the same address form as adding the panel (IP,
 * port, heading code), sent to the panel through the same connecting screen.
 */
public class RiscoConfigActivity extends RiscoSetAddressActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText("修改配置信息");
    }
}
