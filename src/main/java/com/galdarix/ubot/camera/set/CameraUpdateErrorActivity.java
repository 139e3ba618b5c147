/*
 * Shows the failed-update screen and offers a retry. onCreate keeps the device mac and type id
 * from the launching intent and picks the title from the timeout flag. The retry button starts
 * CameraUpdate1Activity with those same two extras, then closes this screen.
 */
package com.galdarix.ubot.camera.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class CameraUpdateErrorActivity extends TitleBarActivity {
    @BindView(R.id.error_title_tv)
    TextView mErrorTitle;
    private String deviceTypeId;
    private String deviceMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_update_error);
        ButterKnife.bind(this);
        setTitleBarCenter("升级失败");
        setTitleLayoutGone();

        deviceMac = getIntent().getStringExtra("mac");
        deviceTypeId = getIntent().getStringExtra("deviceTypeid");
        // The flag defaults to false, so a caller that omits it gets the general failure title.
        boolean timeout = getIntent().getBooleanExtra("timeout", false);
        if (timeout) {
            mErrorTitle.setText("升级超时，请重试");
        } else {
            mErrorTitle.setText("升级失败");
        }
    }

    @OnClick(R.id.retry_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retry_btn:
                startActivity(new Intent(CameraUpdateErrorActivity.this, CameraUpdate1Activity.class)
                        .putExtra("deviceTypeid", deviceTypeId)
                        .putExtra("mac", deviceMac));
                // Finishing after startActivity takes this error screen off the back stack, so
                // backing out of the new attempt does not land here.
                finish();
                break;
        }
    }
}
