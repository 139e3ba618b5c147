/*
 * Lets the user choose between enrolling a face and a fingerprint, using per-user limits checked
 * against counts passed in the intent. The stored intent, with every extra it carries, is
 * retargeted to the chosen enrollment screen, so data from the caller passes through unchanged.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.ToastUtil;

public class SmartDoorChoseFpFcActivity extends TitleBarActivity {
    @BindView(R.id.tv_add_face)
    TextView tvAddFace;
    @BindView(R.id.tv_add_finger)
    TextView tvAddFinger;
    private Context context;

    private int faceCount = 0;
    private int fingerCount = 0;
    /**
     * Intent that gets forwarded; onNewIntent replaces it so a relaunch with new counts also
     * forwards the new extras.
     */
    Intent intent = null;

    /**
     * Missing extras count as 0, which allows both options.
     */
    private void readCountsFromIntent(Intent intent) {
        faceCount = intent.getIntExtra("addFaceCount", 0);
        fingerCount = intent.getIntExtra("addFingerCount", 0);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_chose_fp_fc);
        ButterKnife.bind(this);
        context = this;
        setTitleBarCenter("添加用户");
        intent = getIntent();
        readCountsFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
        readCountsFromIntent(intent);
    }

    @OnClick({R.id.tv_add_face, R.id.tv_add_finger})
    public void onViewClicked(View view) {
        Intent intent = this.intent;
        switch (view.getId()) {
            case R.id.tv_add_face:
                // One face at most, so any count above 0 refuses.
                if (faceCount > 0) {
                    ToastUtil.show(this, "每个用户最多支持添加一个人脸");
                    return;
                }
                intent.setClass(context, SmartDoorFace1Activity.class);
                break;
            case R.id.tv_add_finger:
                // Three fingerprints at most: a count of 2 still opens enrollment for a third,
                // while 3 or more refuses.
                if (2 < fingerCount) {
                    ToastUtil.show(this, "每个用户最多支持添加3个指纹");
                    return;
                }
                intent.setClass(context, SmartDoorFinger1Activity.class);
                break;
            default:
                break;
        }
        // The same intent object is retargeted and started, so its extras, the counts included,
        // reach the next screen.
        startActivity(intent);
    }
}
