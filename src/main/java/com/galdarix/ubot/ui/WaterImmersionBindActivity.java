/*
 * Shows a screen of step texts, an image, a note and a next button. Next passes the intent this
 * activity was started with on to BindDeviceActivity, so the caller's extras reach that screen
 * unchanged, and this activity stays on the back stack.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class WaterImmersionBindActivity extends TitleBarActivity {

    @BindView(R.id.step_tv)
    TextView stepTv;
    @BindView(R.id.device_iv)
    ImageView deviceIv;
    @BindView(R.id.step_1_tv)
    TextView step1Tv;
    @BindView(R.id.step_2_tv)
    TextView step2Tv;
    @BindView(R.id.note_tv)
    TextView noteTv;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_water_immersion);
        // Must come after setContentView, because the bound views are looked up in the layout set
        // there.
        ButterKnife.bind(this);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("添加设备");
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_next) {
            // setClass retargets this activity's own intent object rather than a copy, so every
            // extra it carried is passed on.
            Intent intent = getIntent();
            intent.setClass(this, BindDeviceActivity.class);
            startActivity(intent);
        }
    }

}
