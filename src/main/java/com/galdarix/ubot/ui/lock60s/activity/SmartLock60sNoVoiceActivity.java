/*
 * Shows a fixed help page for when no voice prompt was heard while pairing the lock with its
 * gateway. Three tips are set in code and the fourth tip view is hidden.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

/**
 *  60秒版未听到语音提示时的说明
 */
public class SmartLock60sNoVoiceActivity extends TitleBarActivity {

    @BindView(R.id.tv_tips1)
    TextView mTipTv1 ;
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

        // The tip texts are set here, replacing any text the layout supplies.
        mTipTv1.setText("1、门锁网关与门锁进行组网时，需要在10分钟内完成组网，若超过10分钟，请返回上一步，并操作门锁网关重新进入组网模式；");
        mTipTv2.setText("2、若您的门锁距离门锁网关较远，请尝试将门锁与门锁网关之间的距离缩短到5米以内；");
        mTipTv3.setText("3、如果排除以上问题后，仍未听到语音提示，请联系售后人员。");
        // Only three tips apply, so the fourth view is removed from the layout.
        mTipTv4.setVisibility(View.GONE);
    }
}
