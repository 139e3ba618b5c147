/*
 * Shows the final screen of a successful camera firmware update. It reads the device type id and
 * the new version from the launching intent, picks a success image for that type, and fills in the
 * success text and version. The complete button closes the screen. The view fields are filled by
 * ButterKnife.bind in onCreate, so they can only be used after that call.
 */
package com.galdarix.ubot.camera.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class CameraUpdate3Activity extends TitleBarActivity {
    @BindView(R.id.ota_iv)
    ImageView mOtaImageView;
    @BindView(R.id.ota_state)
    TextView mOtaState;
    @BindView(R.id.ota_current_version)
    TextView mCurrentVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_update_3);
        ButterKnife.bind(this);
        setTitleBarCenter("固件更新");
        setTitleLayoutGone();

        // Both values come from the launching intent. A type id that matches none of the three
        // branches leaves the image as the layout sets it.
        String typeId = getIntent().getStringExtra("typeId");
        String version = getIntent().getStringExtra("version");
        if (typeId.equals("1007")) {
            mOtaImageView.setImageResource(R.drawable.camera_qiniu_success);
        } else if (typeId.equals("1207")) {
            mOtaImageView.setImageResource(R.drawable.camera_xiechuang_success);
        } else if (typeId.equals("1307")) {
            mOtaImageView.setImageResource(R.drawable.qiangji_success);
        }

        mOtaState.setText("更新成功");
        mCurrentVersion.setText("当前版本：V" + version);
    }

    @OnClick(R.id.btn_ota_compelte)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ota_compelte:
                finish();
                break;
        }
    }
}
