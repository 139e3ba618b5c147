/*
 * Tips screen for when no voice prompt is heard, with a second tip shown only for Wi-Fi binding.
 */
package com.galdarix.ubot.camera.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class NoVoiceActivity extends TitleBarActivity {

    @BindView(R.id.tv_tip2)
    TextView mTipTv2;
    @BindView(R.id.tv_tip3)
    TextView mTipTv3;
    @BindView(R.id.tv_tip4)
    TextView mTipTv4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_voice);
        ButterKnife.bind(this);
        setTitleBarText("未听到语音提示？");
        // When wifi_bind is true (the default) tip 2 is shown and later tips are numbered 3 and 4;
        // otherwise tip 2 is hidden and they are renumbered 2 and 3.
        if (getIntent().getBooleanExtra("wifi_bind", true)) {
            mTipTv2.setVisibility(View.VISIBLE);
            mTipTv3.setText("3.新设备的镜头保护膜需要撕开，旧设备请确保镜头干净无杂尘。");
            mTipTv4.setText("4.如果排除以上问题后，仍无法扫描，请联系售后人员。");
        } else {
            mTipTv2.setVisibility(View.GONE);
            mTipTv3.setText("2.新设备的镜头保护膜需要撕开，旧设备请确保镜头干净无杂尘。");
            mTipTv4.setText("3.如果排除以上问题后，仍无法扫描，请联系售后人员。");
        }
    }
}
