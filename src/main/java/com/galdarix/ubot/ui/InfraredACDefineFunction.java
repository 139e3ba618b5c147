/*
 * Lets the user name and learn custom air-conditioner keys one at a time over the shared
 * UsdkUtil.transferDevice. learn checks the name and the converter, writes the next code, and only
 * after a successful write appends the name to btnNew, which backs both the list view and the
 * result. Both the back icon and the hardware back key go through leave, so the caller receives
 * the list and study mode is told to end.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

/**
 * Learns custom keys of the air-conditioner remote. The infrared converter
 * (UsdkUtil.transferDevice) is already in study mode: each new key gets the next free code after
 * the nine fixed ones, written to "modeValue" so the converter records the next code it receives.
 * Leaving ends study mode and returns result code 1 with the new key names under "btnnew".
 */
public class InfraredACDefineFunction extends Activity {
    /**
     * Code sent for the first custom key; each later key takes the next integer.
     */
    private static final int FIRST_CUSTOM_CODE = 10;
    /**
     * Names learned during this visit, in code order: the name at index i was sent code
     * FIRST_CUSTOM_CODE + i.
     */
    private ArrayList<String> btnNew = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_ac_define_function);
        etName = (EditText) findViewById(R.id.et_key_name);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, btnNew);
        ((ListView) findViewById(R.id.lv_keys)).setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        findViewById(R.id.tv_learn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                learn();
            }
        });
    }

    private void learn() {
        final String name = etName.getText().toString().trim();
        if (name.length() == 0) {
            ToastUtil.show(this, "请输入按键名称");
            return;
        }
        if (UsdkUtil.transferDevice == null) {
            ToastUtil.show(this, "请先添加匹配的红外转换器");
            return;
        }
        // Derived from the number of successful learns: with two keys already learned the code is
        // "12"; a failed write adds nothing, so a retry reuses the same code.
        String code = String.valueOf(FIRST_CUSTOM_CODE + btnNew.size());
        UsdkUtil.transferDevice.writeAttribute("modeValue", code, new IuSDKCallback() {
            @Override
            public void onCallback(final uSDKErrorConst result) {
                // Hops to the UI thread because the result touches the list, its adapter and the
                // edit box.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == uSDKErrorConst.RET_USDK_OK) {
                            btnNew.add(name);
                            adapter.notifyDataSetChanged();
                            etName.setText("");
                            ToastUtil.show(InfraredACDefineFunction.this, "请按遥控器上的对应按键");
                        } else {
                            ToastUtil.show(InfraredACDefineFunction.this, "学习失败");
                        }
                    }
                });
            }
        });
    }

    private void leave() {
        if (UsdkUtil.transferDevice != null) {
            // The screen finishes without waiting for this write to be confirmed.
            UsdkUtil.transferDevice.writeAttribute("studyStatus", "1", new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst result) {
                }
            });
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("btnnew", btnNew);
        // Result code 1 and the "btnnew" extra are set even when nothing was learned, which yields
        // an empty list.
        setResult(1, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back so the activity cannot close without going through leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
