/*
 * Explains why a chosen lock cannot be bound and turns the tail of that text into a link. Tapping
 * the link passes the chooser's class to the application's finishActivity and then closes this
 * screen.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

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

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class NBLockBindErrorActivity extends TitleBarActivity {


    @BindView(R.id.tv_no_lock_error_repect)
    TextView repectTv;
    /**
     * 为文本末尾的一段设置点击事件
     */
    private void setLinkText(TextView tv, String str,
                             ClickableSpan clickStr, int length) {

        SpannableString ss = new SpannableString(str);
        // LinkMovementMethod is what lets the ClickableSpan receive taps on the TextView.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The end index str.length()-1 is exclusive, so with length 5 and a 20-character string
        // the span covers indices 15 to 18; length must not exceed the string's length, or the
        // start becomes negative.
        ss.setSpan(clickStr, str.length()-length,
                str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_bind_error);
        setTitleBarText(getString(R.string.can_not_connect_device));
        String str = getString(R.string.nb_lock_connect_error3);
        // Links the last five characters of nb_lock_connect_error3, using the index rule in
        // setLinkText.
        setLinkText(repectTv, str, new RepectTextClick(), 5);
    }

    /**
     * Because super.updateDrawState is not called, the link takes only the blue_5F84EE color,
     * without the default underline or link color.
     */
    class RepectTextClick extends ClickableSpan{
        @Override
        public void onClick(View view) {
            ((BaseApplication)getApplication()).finishActivity(NBLockBindChooseActivity.class);
            finish();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            int color = getResources().getColor(R.color.blue_5F84EE);
            ds.setColor(color);
        }
    }
}
