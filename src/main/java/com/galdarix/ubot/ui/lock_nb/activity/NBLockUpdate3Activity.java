/*
 * Final page of the upgrade. It shows the version text passed in as updateVersion and closes when
 * the OK button is pressed.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class NBLockUpdate3Activity extends TitleBarActivity {
    @BindView(R.id.current_version_tv)
    TextView currentVersionTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nblock_update_3);
        ButterKnife.bind(this);

        setTitleBarCenter("固件更新");
        setTitleLayoutGone();
        Intent intent = getIntent();
        // Set by NBLockUpdate2Activity from the c8 reply's app response.
        String updateVersion = intent.getStringExtra("updateVersion");
        currentVersionTv.setText("当前版本："+updateVersion);
    }

    @OnClick(R.id.ok_btn)
    public void onViewClicked(View view) {
        // Only ok_btn is bound to this method, so any other id does nothing.
        switch (view.getId()) {
            case R.id.ok_btn:
                finish();
                break;
        }
    }
}
