/*
 * Shows a grid of thirteen fixed remote keys and sends the tapped key's code to the shared
 * infrared converter. Only the title varies with the study_type extra (default 11); the key list
 * and codes are identical for every type. Leaving by the back icon or the hardware back key writes
 * the end-of-study value without waiting for the reply and sets no activity result.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Learning screen of the TV (study_type 11), DVD (12) and sound (14) remotes. The infrared
 * converter (UsdkUtil.transferDevice) is already in study mode: tapping a key writes its code to
 * "modeValue", and the converter records the next code it receives for that key. Leaving writes
 * "studyStatus" "1" to end study mode.
 */
public class InfraredTVDefineFunction extends Activity {
    /**
     * Array order defines the codes: index 0 sends "1" and the last entry sends "13", so
     * reordering or inserting changes what each key learns.
     */
    private static final String[] KEYS = {"电源", "音量+", "音量-", "频道+", "频道-", "静音", "上", "下", "左",
            "右", "确定", "菜单", "返回"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_define_function);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getIntExtra("study_type", 11) == 12 ? "DVD学习"
                : getIntent().getIntExtra("study_type", 11) == 14 ? "音响学习" : "电视学习");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        GridView keys = (GridView) findViewById(R.id.gv_keys);
        keys.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, KEYS));
        keys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked on every tap because transferDevice is static shared state that may be
                // unset.
                if (UsdkUtil.transferDevice == null) {
                    ToastUtil.show(InfraredTVDefineFunction.this, "请先添加匹配的红外转换器");
                    return;
                }
                // position is zero-based, hence the + 1: tapping "确定" at index 10 sends "11".
                UsdkUtil.transferDevice.writeAttribute("modeValue", String.valueOf(position + 1), new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst result) {
                        ToastUtil.show(InfraredTVDefineFunction.this,
                                result == uSDKErrorConst.RET_USDK_OK ? "请按遥控器上的对应按键" : "学习失败");
                    }
                });
            }
        });
    }

    private void leave() {
        if (UsdkUtil.transferDevice != null) {
            UsdkUtil.transferDevice.writeAttribute("studyStatus", "1", new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst result) {
                }
            });
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts back so leaving always goes through leave and ends study mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
