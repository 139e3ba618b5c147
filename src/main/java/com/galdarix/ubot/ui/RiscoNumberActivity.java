/*
 * Keeps one number per alarm panel in a private SharedPreferences file named "risco_number", keyed
 * by the deviceMac extra. The field is prefilled with the stored number, or empty when none was
 * saved; ok stores the trimmed digits and closes, while cancel closes without saving.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.ToastUtil;

/**
 * 设置设备编号 of a wired alarm panel (extra deviceMac): the number is kept per panel MAC on the
 * phone and shown again next time.
 */
public class RiscoNumberActivity extends TitleBarActivity {
    /**
     * File name of the preferences; each key is a panel MAC and each value its number as text.
     */
    private static final String PREFS = "risco_number";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("设置设备编号");
        final String mac = getIntent().getStringExtra("deviceMac");
        final SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        ((TextView) findViewById(R.id.tv_desc)).setText("请输入设备编号");
        final EditText number = (EditText) findViewById(R.id.et_value);
        number.setVisibility(View.VISIBLE);
        // Number input restricts the keyboard to digits; the value is still kept as a string.
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Empty when this MAC has no stored number yet.
        number.setText(prefs.getString(mac, ""));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = number.getText().toString().trim();
                // A blank entry is refused with a toast and the screen stays open.
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.show(RiscoNumberActivity.this, "请输入设备编号");
                    return;
                }
                // apply() changes the in-memory preferences at once and writes to disk in the
                // background, so reopening the screen shows the new number; a second save for the
                // same MAC replaces the first.
                prefs.edit().putString(mac, value).apply();
                finish();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without writing, so the stored number stays as it was.
                finish();
            }
        });
    }
}
