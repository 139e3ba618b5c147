/*
 * Shows the third wizard page, which tells the user to hold the gateway button until the wireless
 * light flashes fast, and then opens WifiConnectActivity. Before the instruction string is set on
 * the text view bound from the layout, an inline wifi icon replaces two of its characters. The
 * next button passes a fixed device category string under the "type" extra.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.WifiConnectActivity;

public class BindLockStep3Activity extends TitleBarActivity {

    @BindView(R.id.text_step)
    TextView textStep;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_lock_step3);
        ButterKnife.bind(this);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("添加设备向导");

        ImageSpan imageSpan = new ImageSpan(this, R.drawable.ic_lock_wifi);
        SpannableString spannableString = new SpannableString("长按网关NET按键大于5秒，至无线指示灯快速闪烁后，点击下一步");
        // Offsets 15 to 17, end exclusive, cover the characters at positions 15 and 16, which the
        // icon replaces; editing the sentence before them means moving these offsets.
        spannableString.setSpan(imageSpan, 15, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textStep.setText(spannableString);
    }


    @OnClick(R.id.btn_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                Intent intent = new Intent(this, WifiConnectActivity.class);
                //设备品类ID，WIFI 60秒锁的固定ID
                intent.putExtra("type", "201c80c70c50031c1102ac92bdcbde0000009411fbc076679109ee07b8b56a40");
                startActivity(intent);
                break;
        }
    }

}
