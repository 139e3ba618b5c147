/*
 * Drives the water box control screen, and all of its state lives in the views. initView picks the
 * header control from usdkUtil.step_type and routes clicks to onClick. onClick forwards the intent
 * extras to WaterClearMoreStateActivity, flips the on/off look, or asks for an input TDS value in
 * a dialog. The on/off state is read back from the text of ivWiff, which closeState and openState
 * set to "关闭" or "进行中".
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.AlertDialogUnlock;

public class WaterBoxControlActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private TextView tvTitle;
    private ImageView close;
    private TextView tvSave;
    /**
     * Despite the image-style name, this is a TextView, and its text doubles as the power-state
     * flag read in onClick.
     */
    private TextView ivWiff;
    private RelativeLayout rlBg;
    private ImageView ivIcon;
    private TextView tvMoreState, tvInputWater;
    private RelativeLayout rlInputWater;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_box_control);
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.iv_back);
        close = (ImageView) findViewById(R.id.iv_state);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        // A step_type of 0 shows the power image; any other value shows the save text instead.
        if (usdkUtil.step_type == 0) {
            close.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        }
        ivWiff = (TextView) findViewById(R.id.tv_wifi);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMoreState = (TextView) findViewById(R.id.tv_more_state);
        rlInputWater = (RelativeLayout) findViewById(R.id.rl_indoor_temp);
        tvInputWater = (TextView) findViewById(R.id.tv_indoor_temp);

        back.setOnClickListener(this);
        close.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvMoreState.setOnClickListener(this);
        rlInputWater.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                usdkUtil.JumpActivity(this);
                break;
            case R.id.tv_more_state:
                Intent intent = new Intent(this, WaterClearMoreStateActivity.class);
                // The incoming intent's extras are copied over, so the next screen gets the same
                // device data.
                intent.putExtras(getIntent());
                startActivity(intent);
                break;
            case R.id.iv_state:
                // Any text other than "关闭", including the layout's first text, is taken as "on",
                // so that tap runs closeState.
                if ("关闭".equals(ivWiff.getText().toString())) {
                    openState();
                } else {
                    closeState();
                }
                break;
            case R.id.rl_indoor_temp:
                //填写相应的内容
                final AlertDialogUnlock alertDialogUnlock = new AlertDialogUnlock(this);
                // Cancel only closes the dialog; confirm copies the dialog's entered text into the
                // TDS field without checking it.
                alertDialogUnlock.builder()
                        .setTitle("修正入水TDS")
                        .setHint("")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvInputWater.setText(alertDialogUnlock.getString());
                            }
                        }).show();

                break;
            default:
                break;
        }
    }

    //定义一个方法用于关闭的时候的状态
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_water_box_gray);
        ivWiff.setText("关闭");
        close.setImageResource(R.drawable.btn_open_nor);
        // While closed, the TDS row and the more-state link ignore taps until openState enables
        // them again.
        rlInputWater.setClickable(false);
        tvMoreState.setClickable(false);
    }

    //定义一个方法用于开启的时候的状态
    private void openState() {
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_water_box);
        ivWiff.setText("进行中");
        // The power image switches to its pressed look, paired with the "进行中" text set just above.
        close.setImageResource(R.drawable.btn_open_pre);
        rlInputWater.setClickable(true);
        tvMoreState.setClickable(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same exit path as the back arrow: finish, then JumpActivity with this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            usdkUtil.JumpActivity(this);

        }
        return false;
    }
}
