/*
 * Shows the common-questions text in the shared info layout and closes when the back icon is
 * tapped. It keeps no state and returns no result.
 */
package com.galdarix.ubot.hr_smartlock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdarix.ubot.R;

/**
 * 门锁设置 - 常见问题: an information page opened from LockSetActivity.
 */
public class SetQuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide and share pages use the same layout, so tv_title, tv_content and iv_back must
        // exist in it.
        setContentView(R.layout.activity_lock_set_info);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.lock_set_question);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.lock_set_question_content);
        // finish() ends this page with no result set, so the screen that opened it gets back a
        // canceled result.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
