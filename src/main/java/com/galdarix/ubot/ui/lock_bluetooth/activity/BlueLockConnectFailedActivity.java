/*
 * Tells the user that the lock could not be connected and offers a link that restarts the
 * Bluetooth pairing. The sentence in tv_reConnect carries a clickable span. Its listener closes
 * the earlier pairing screens, opens BindBLELockActivity again with the same lock type, and
 * finishes this screen.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class BlueLockConnectFailedActivity extends TitleBarActivity {

    @BindView(R.id.tv_reConnect)
    TextView tv_reConnect;

    /**
     * Lock type from the intent, handed back to BindBLELockActivity on reconnect.
     */
    private String lockType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_conncect_failed_layout);
        ButterKnife.bind(this);
        setTitleBarText("未能与设备建立连接");
        readIntentType();
        SpannableString reConnectStr = new SpannableString("若确认设备蓝牙连接正常，请重新组网。");
        // Characters 13 to 16 (end 17 is exclusive) are the last four before the final full stop,
        // the part of the sentence that acts as the link.
        reConnectStr.setSpan(new Clickable(reconnectListener), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_reConnect.setText(reConnectStr);
        // LinkMovementMethod is what lets the span receive taps.
        tv_reConnect.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void readIntentType() {
        lockType = getIntent().getStringExtra("type");
    }

    View.OnClickListener reconnectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((BaseApplication)getApplication()).finishActivity(BindBLELockActivity.class);
            ((BaseApplication)getApplication()).finishActivity(BIndChooseLockActivity.class);
            // The two earlier pairing activities are finished first, then a fresh
            // BindBLELockActivity is started for the same type.
            Intent intent = new Intent(BlueLockConnectFailedActivity.this, BindBLELockActivity.class);
            intent.putExtra("type", lockType);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Wraps a View.OnClickListener as a span so that the listener can be attached to part of the
     * text, and draws that text in the blue_new_version colour.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(getResources().getColor(R.color.blue_new_version));//设置可以点击部分的文字的颜色。
        }
    }
}
