package com.galdarix.user.center.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down of the "send code" button: disabled and showing the seconds left until it may be pressed again.
 */
public class TimeCount extends CountDownTimer {
    private final TextView button;
    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setClickable(true);
    }
}
