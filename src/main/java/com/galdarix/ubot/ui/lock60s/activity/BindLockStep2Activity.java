/*
 * Shows the second page of the device-adding wizard and sends the user on to one of two screens.
 * onCreate must inflate the layout before ButterKnife.bind, because the binding looks up the
 * clickable views in it. The click handler then starts BindLockStep3Activity for the next button,
 * or SmartLock60sNoVoiceActivity for the no-voice text.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

/**
 * 60秒锁 添加设备向导之 第二步
 */
public class BindLockStep2Activity extends TitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_lock_step2);
        ButterKnife.bind(this);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("添加设备向导");
    }

    /**
     * Neither branch finishes this activity, so pressing back on the started screen returns here.
     */
    @OnClick({R.id.btn_next, R.id.no_voice_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                startActivity(new Intent(this, BindLockStep3Activity.class));
                break;
            case R.id.no_voice_tv:
                startActivity(new Intent(this, SmartLock60sNoVoiceActivity.class));
                break;
        }
    }
}
