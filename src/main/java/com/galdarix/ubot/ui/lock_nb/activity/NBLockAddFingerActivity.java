/*
 * Guides the user through enrolling a fingerprint on the lock. onCreate registers responseListener
 * with the shared BLELockProtocol, and each response carrying command byte 26 goes to updateStep,
 * which advances the step image and text for steps 1 to 3. A response with step 0 and code 0x01
 * stores the two id bytes as userId, then hands off to NBLockFingerNameSetActivity with the
 * fingerprint type and mac and closes this screen. Step 0 with code 0x0A closes the screen with a
 * timeout toast. finish and onDestroy both unregister the listener and clear activityContext, so
 * updateStep ignores any response that arrives late.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.entities.PwdFingerPrintHttpEntity;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.utils.LogUtil;

import java.lang.reflect.Field;

/**
 * description: NB智能门锁-录入指纹
 */
public class NBLockAddFingerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_add_finger_title)
    TextView titleView;

    //全面屏手机状态栏高度
    private View topView;
    private ImageView backButton;
    private ImageView stepImage;
    private TextView descriptionView, finishText;
    /**
     * Set in onCreate and nulled on finish or destroy; updateStep checks it to tell whether the
     * screen is still live.
     */
    private Context activityContext;

    /**
     * Two-byte buffer filled with the fingerprint id from the success response; it is overwritten
     * on each success.
     */
    private byte[] fingerIdBytes = new byte[2];
    private String userId, macAddress;
    private BLELockProtocol protocol = BLELockProtocol.getInstance();

    /**
     * Fingerprint type read from the 'type' extra: 1 admin, 2 normal, 3 coercion, matching the
     * title chosen in initViews; it is also passed on as the entity's configType.
     */
    private int addType = 0;

    /**
     * Unregistering here as well as in onDestroy detaches the listener as soon as the screen
     * starts closing, including the finish calls made from updateStep.
     */
    @Override
    public void finish() {
        BLELockProtocol.getInstance().removeResponseListener(responseListener);
        activityContext = null;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        BLELockProtocol.getInstance().removeResponseListener(responseListener);
        activityContext = null;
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_add_finger_layout);
        ButterKnife.bind(this);
        activityContext = this;
        initViews();
        bindListeners();
        BLELockProtocol.getInstance().addResponseListener(responseListener);
    }

    private void initViews() {
        topView = findViewById(R.id.view_top);
        backButton = (ImageView) findViewById(R.id.iv_back);
        stepImage = (ImageView) findViewById(R.id.iv_fingerStep);
        finishText = (TextView) findViewById(R.id.tv_finger_finish);
        descriptionView = (TextView) findViewById(R.id.tv_discription);

        // The spacer view is given the status bar height so the content sits below it; the cast
        // requires the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
        params.height = getStatusBarHeight();
        topView.setLayoutParams(params);

        // With no 'type' extra the screen acts as normal fingerprint enrollment; a value other
        // than 1, 2 or 3 leaves the layout's title text unchanged.
        addType = getIntent().getIntExtra("type", 2);
        macAddress = getIntent().getStringExtra("mac");
        if (addType == 1) {
            titleView.setText("添加管理员指纹");
        } else if (addType == 2) {
            titleView.setText("添加普通指纹");
        } else if (addType == 3) {
            titleView.setText("添加胁迫指纹");
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    OnSendCMDResponseListener responseListener = new OnSendCMDResponseListener() {

        @Override
        public boolean onCMDResult(BLECMDResult result) {
            //第6字节为命令字，26为录入指纹
            if (26 == (result.receivedData[6] & 0XFF)) {
                //获取标志位、指纹录入结果标志位
                int step = result.receivedData[9] & 0XFF;
                // Bytes are masked with 0xFF so values above 127 read as positive; for example,
                // byte 0x8A gives 138 rather than -118.
                int resultCode = result.receivedData[10] & 0XFF;
                // Only the final success response (step 0, code 0x01) carries the fingerprint id,
                // in bytes 7 and 8.
                if (step == 0 && resultCode == 0x01) {
                    //获取userId
                    fingerIdBytes[0] = result.receivedData[7];
                    fingerIdBytes[1] = result.receivedData[8];
                    userId = AlgorithmUtil.bytesToHex(fingerIdBytes);
                    LogUtil.d("nb_lock", "finger userId  = " + userId);
                }
                updateStep(step, resultCode);
                // Returning true reports the response as handled by this listener; responses with
                // other command bytes return false.
                return true;
            }
            return false;
        }

    };

    /**
     * The cases are checked in order. Step 0 with 0x0A closes the screen with a timeout toast. A
     * nonzero step with any code other than 0x01 shows a red retry message and hides the
     * description. Otherwise the text returns to dark, and steps 1 to 3 choose the image and
     * progress text. Step 0 with any other code falls through without changing the image or
     * leaving the screen.
     */
    private void updateStep(int step, int resultCode) {
        if (activityContext == null) {
            return;
        }
        LogUtil.d("nb_lock", "step = " + step + " code = " + resultCode);

        if (step == 0 && resultCode == 0x0A) {//添加超时
            showToast("添加超时");
            finish();
            return;
        }
        if (step != 0 && resultCode != 0x01) {
            //错误信息提示
            finishText.setVisibility(View.VISIBLE);
            finishText.setText("指纹未识别，请重试！");
            finishText.setTextColor(getResources().getColor(R.color.red_logout));
            descriptionView.setVisibility(View.GONE);
            return;
        }
        finishText.setTextColor(getResources().getColor(R.color.black_333));
        descriptionView.setVisibility(View.VISIBLE);
        if (step == 1) {
            stepImage.setImageResource(R.drawable.img_lock_zhiwen2);
            finishText.setVisibility(View.VISIBLE);
            finishText.setText("已完成第一次指纹录入");
            descriptionView.setText("请继续在智能门锁上录入指纹");
        } else if (step == 2) {
            stepImage.setImageResource(R.drawable.img_lock_zhiwen3);
            finishText.setVisibility(View.VISIBLE);
            finishText.setText("已完成第二次指纹录入");
            descriptionView.setText("请继续在智能门锁上录入指纹");
        } else if (step == 3) {
            stepImage.setImageResource(R.drawable.img_lock_zhiwen4);
            finishText.setVisibility(View.VISIBLE);
            finishText.setText("已完成第三次指纹录入");
            descriptionView.setText("请继续在智能门锁上录入指纹");
        }
        // Reached only by step 0 with 0x01, the final success; the flow continues to naming the
        // new fingerprint.
        if (step == 0 && resultCode == 0x01) {
            LogUtil.d("aaaa", "startSetName");
            Intent gotoIntent = new Intent(this, NBLockFingerNameSetActivity.class);
            Bundle bundle = new Bundle();
            PwdFingerPrintHttpEntity entity = new PwdFingerPrintHttpEntity();
            entity.configType = addType;
            entity.id = 0;
            // userId is parsed as a decimal int. If it is null or not a valid number, the
            // exception is swallowed and configNum keeps the value the new entity starts with.
            try {
                entity.configNum = Integer.parseInt(userId);
            } catch (Exception e) {
            }
            bundle.putSerializable("entity", entity);
            gotoIntent.putExtras(bundle);
            // The mac is passed as a separate extra alongside the serialized entity.
            gotoIntent.putExtra("mac", macAddress);
            startActivity(gotoIntent);
            // Finishing here also removes the response listener, so no further responses reach
            // this screen.
            finish();
        }
    }

    /**
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        // 38 is the fallback returned when the reflective lookup below fails for any reason.
        int statusBarHeight = 38;

        try {
            // Reads the platform's internal status_bar_height dimension id by reflection, then
            // resolves it to pixels with the app's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

}
