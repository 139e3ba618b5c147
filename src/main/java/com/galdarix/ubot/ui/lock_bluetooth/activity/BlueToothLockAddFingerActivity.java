/*
 * Runs the fingerprint-enrollment screen for a Bluetooth lock. onCreate binds the views, sizes the
 * status-bar spacer and registers cmdResponseListener with the BLELockProtocol singleton. Each
 * lock response whose byte 3 is 3 and byte 4 is 7 is decoded into a step count and a finish flag,
 * and onFingerprintResult turns these into step images and texts. When the lock reports
 * completion, the four id bytes are stored and the name-setting screen is opened with the result
 * forwarded. The listener is removed in both finish and onDestroy.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.hr_lock.bean.Member;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BLELockProtocol;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.lang.reflect.Field;

public class BlueToothLockAddFingerActivity extends BaseActivity implements View
        .OnClickListener {

    /**
     * Set in onCreate and cleared in finish and onDestroy; onFingerprintResult checks it so that a
     * response arriving after the screen closes changes nothing.
     */
    private Context context;
    private ImageView ivBack;
    private Member member;
    private View viewTop;
    private ImageView ivFingerStep;
    private TextView tvFingerFinish;
    /**
     * Holds the four id bytes the lock assigns, copied from response bytes 7 to 10 only when
     * enrollment completes.
     */
    private byte[] fingerprintIds = new byte[4];
    private TextView tvDescription;
    private BLELockProtocol protocol = BLELockProtocol.getInstance();

    private void initListeners() {
        ivBack.setOnClickListener(this);
    }

    /**
     * Joins the signed decimal value of each byte with no separator, so bytes {0, 0, 0, 12} give
     * "00012" and a byte 0xFE appears as "-2".
     */
    private String getFingerprintIdString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < fingerprintIds.length; i++) {
            builder.append(String.valueOf(fingerprintIds[i]));
        }
        return builder.toString();
    }

    /**
     * Removes the listener before finishing so later lock responses no longer reach this screen.
     */
    @Override
    public void finish() {
        BLELockProtocol.getInstance().removeResponseListener(cmdResponseListener);//删除监听
        context = null;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener here too, for the case where the activity is destroyed without
        // finish being called.
        BLELockProtocol.getInstance().removeResponseListener(cmdResponseListener);
        context = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Filters lock responses: only byte 3 equal to 3 with byte 4 equal to 7 is treated as a
     * fingerprint-enrollment report.
     */
    OnSendCMDResponseListener cmdResponseListener = new OnSendCMDResponseListener() {
        @Override
        public boolean handleResponse(BLECMDResult result) {
            // 第4字节为指令，第5字节为功能码
            if (result.receivedData[3] ==
                    3) {
                if (result.receivedData[4]
                        == 7) {
                    // Byte 5 is used as the step count (0 means enrollment is done) and byte 6 as
                    // the finish flag; both are masked to read as 0 to 255.
                    int exists = result.receivedData[5] & 0xFF;
                    int finish =
                            result.receivedData[6] & 0XFF;
                    // Any finish value other than 1 ends enrollment with a failure toast, so
                    // onFingerprintResult only ever receives finish == 1.
                    if (finish != 1) {
                        ToastUtil.show(BlueToothLockAddFingerActivity.this, "添加失败");
                        BlueToothLockAddFingerActivity.this.finish();
                        return true;
                    }
                    // Only the completing response (step 0, finish 1) carries the assigned id, so
                    // the bytes are copied before onFingerprintResult builds the id string from
                    // them.
                    if (exists == 0 && finish == 1) {
                        //返回分配的指纹号
                        fingerprintIds[0] = result.receivedData[7];
                        fingerprintIds[1] = result.receivedData[8];
                        fingerprintIds[2] = result.receivedData[9];
                        fingerprintIds[3] = result.receivedData[10];
                    }
                    onFingerprintResult(exists, finish);
                }
            }
            // Returns true on every path, including responses this screen ignores.
            return true;
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth_lock_add_finger_layout);
        ButterKnife.bind(this);
        context = this;
        member = (Member) getIntent().getSerializableExtra("member");
        initViews();
        initListeners();

        //先添加一个监听
        BLELockProtocol.getInstance().addResponseListener(cmdResponseListener);
    }

    private void initViews() {
        viewTop = findViewById(R.id.view_top);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivFingerStep = (ImageView) findViewById(R.id.iv_fingerStep);
        tvFingerFinish = (TextView) findViewById(R.id.tv_finger_finish);
        tvDescription = (TextView) findViewById(R.id.tv_discription);
        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        linearParams.height = getStatusBarHeight();
        viewTop.setLayoutParams(linearParams);
    }

    /**
     * Steps 1 to 3 advance the step image and progress text. Step 0 with result 1 opens the
     * name-setting screen. Other step values change nothing.
     */
    private void onFingerprintResult(int tryTimes, int result) {
        if (context == null)
            return;
        if (tryTimes == 1) {
            ivFingerStep.setImageResource(R.drawable.icon_finger_step2);
            tvFingerFinish.setVisibility(View.VISIBLE);
            tvFingerFinish.setText("已完成第一次指纹录入");
            tvDescription.setText("请继续在智能门锁上录入指纹");
        } else if (tryTimes == 2) {
            ivFingerStep.setImageResource(R.drawable.icon_finger_step3);
            tvFingerFinish.setVisibility(View.VISIBLE);
            tvFingerFinish.setText("已完成第二次指纹录入");
            tvDescription.setText("请继续在智能门锁上录入指纹");
        } else if (tryTimes == 3) {
            ivFingerStep.setImageResource(R.drawable.icon_finger_step4);
            tvFingerFinish.setVisibility(View.VISIBLE);
            tvFingerFinish.setText("已完成第三次指纹录入");
            tvDescription.setText("请继续在智能门锁上录入指纹");
        }
        if (tryTimes == 0 && result == 1) {
            LogUtil.d("aaaa", "startSetName");
            Intent intent = new Intent(context, BlueToothLockFingerCardNameSetActivity.class);
            // FORWARD_RESULT passes the result set by the name-setting screen to whoever started
            // this activity, since this activity finishes right after.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("userId", getFingerprintIdString());
            intent.putExtra("member", member);
            // Type 2 tells the name-setting screen to store the id as a fingerprint rather than a
            // card.
            intent.putExtra("manageType", 2);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Reads the internal status_bar_height dimension by reflection. If any step throws, it falls
     * back to 38 pixels.
     */
    private int getStatusBarHeight() {
        int statusBarHeight;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 38;
        }
        return statusBarHeight;
    }
}
