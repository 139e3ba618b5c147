/*
 * Waits for the lock to report a newly added card, then hands off to the name-setting screen.
 * onCreate registers a response listener with the shared protocol object. The listener acts only
 * on responses whose bytes 3 and 4 are 3 and 8, and reads the status from byte 5 and, on success,
 * the card id from bytes 19 to 22. Success forwards the card id, the member and manage type 3 to
 * BlueToothLockFingerCardNameSetActivity; other statuses show a message and close the screen. The
 * listener is removed again when the screen finishes or is destroyed.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.hr_lock.bean.Member;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BLELockProtocol;
import com.galdarix.ubot.utils.ToastUtil;

import java.lang.reflect.Field;

/**
 * @Description: 蓝牙锁添加卡
 */
public class BlueToothLockAddCardActivity extends BaseActivity implements View.OnClickListener {

    //标题栏
    private View titleBarView;

    private ImageView backButton;
    /**
     * Filled from bytes 19 to 22 of a successful response, then turned into the decimal card id
     * string.
     */
    private byte[] cardIdBytes = new byte[4];
    /**
     * Taken from a top-level "member" extra and handed unchanged to the next screen.
     */
    private Member member;

    private BLELockProtocol protocol = BLELockProtocol.getInstance();

    @Override
    public void finish() {
        // Removing the listener here stops responses that arrive while the screen is closing from
        // starting another screen. onBackPressed and onDestroy remove it again, so removal can run
        // more than once.
        BLELockProtocol.getInstance().removeResponseListener(cmdResponseListener);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BLELockProtocol.getInstance().removeResponseListener(cmdResponseListener);
    }

    @Override
    protected void onDestroy() {
        BLELockProtocol.getInstance().removeResponseListener(cmdResponseListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回按钮
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth_lock_add_card);
        ButterKnife.bind(this);
        member = (Member) getIntent().getSerializableExtra("member");
        initViews();
        setListeners();
        // The listener field is already set at this point, because field initializers run before
        // onCreate.
        BLELockProtocol.getInstance().addResponseListener(cmdResponseListener);
    }

    OnSendCMDResponseListener cmdResponseListener = new OnSendCMDResponseListener() {
        @Override
        public boolean handleResponse(BLECMDResult cmdResult) {
            // Responses whose bytes 3 and 4 are not 3 and 8 are ignored, yet the method still
            // returns true for them.
            if (cmdResult.receivedData[3] == 3 &&
                    cmdResult.receivedData[4] == 8) {
                // Masking with 0xFF reads the signed byte as a value from 0 to 255 before the
                // comparisons.
                int statusCode = cmdResult.receivedData[5] & 0xFF;
                if (statusCode == 0x01) {
                    cardIdBytes[0] = cmdResult.receivedData[19];
                    cardIdBytes[1] = cmdResult.receivedData[20];
                    cardIdBytes[2] = cmdResult.receivedData[21];
                    cardIdBytes[3] = cmdResult.receivedData[22];

                    Intent intent = new Intent(BlueToothLockAddCardActivity.this, BlueToothLockFingerCardNameSetActivity.class);
                    // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the
                    // next screen, so that screen's result reaches whoever started this one, and
                    // this screen can finish right away.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent.putExtra("userId", buildCardIdString());
                    intent.putExtra("member", member);
                    intent.putExtra("manageType", 3);
                    startActivity(intent);
                    finish();
                } else if (statusCode == 0x03) {
                    // Status 0x03 shows the out-of-space message. Any status other than 0x01 or
                    // 0x03 shows the generic failure message.
                    ToastUtil.show(BlueToothLockAddCardActivity.this, "空间不够");
                    finish();
                } else {
                    ToastUtil.show(BlueToothLockAddCardActivity.this, "添加失败");
                    finish();
                }
            }
            return true;
        }
    };

    /**
     * 获取状态栏高度
     **/

    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Same reflective lookup as in the password screen: the internal status_bar_height
            // dimension, with 38 pixels used on any failure.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            result = 38;
        }
        return result;
    }

    /**
     * 初始化views
     **/

    private void initViews() {
        titleBarView = findViewById(R.id.view_top);
        backButton = findViewById(R.id.iv_back);

        //适配状态栏高度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleBarView.getLayoutParams();
        // The cast requires view_top's parent to be a ConstraintLayout. Its height is set to the
        // status bar height so the content starts below the bar.
        layoutParams.height = getStatusBarHeight();
        titleBarView.setLayoutParams(layoutParams);
    }

    /**
     * 设置监听事件
     **/

    private void setListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * 拼接卡片编号
     **/
    private String buildCardIdString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cardIdBytes.length; i++) {
            // Each byte is written as a signed decimal with no separator; for example, {12, -3, 0,
            // 7} gives "12-307".
            sb.append(String.valueOf(cardIdBytes[i]));
        }
        return sb.toString();
    }
}
