/*
 * Drives a water purifier control screen whose power toggle swaps the view between an off look and
 * a running look. No separate flag records the state: the toggle reads whether the more-state link
 * is clickable, and closeState and openState set that along with the background, icon, status text
 * and toggle image. The more-state link passes the launching intent's extras on to
 * WaterClearMoreStateActivity. The TDS row opens a dialog whose confirmed text goes into its
 * label. The back icon and the back key both finish the screen and then call
 * usdkUtil.JumpActivity.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.AlertDialogUnlock;

/**
 * @fileName : WaterClearControlActivity.java
 * @description : 净水控制界面
 */
public class WaterClearControlActivity extends Activity implements
		OnClickListener {

	private ImageView back, close;

	private RelativeLayout rlBg, rlInputWater;

	private TextView ivWiff, tvTitle, tvMoreState, tvSave,tvInputWater;
	private ImageView ivIcon;

	private String deviceName;
	private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_water_clear_control);
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.iv_back);
		close = (ImageView) findViewById(R.id.iv_state);
		tvSave = (TextView) findViewById(R.id.tv_control_save);
		
		// The shared static step_type picks the header action: 0 shows the power toggle, and any
		// other value hides it and shows the save label instead.
		if(UsdkUtil.step_type == 0){
		close.setVisibility(View.VISIBLE);
		tvSave.setVisibility(View.GONE);
		}else{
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

		// Setting a click listener also makes tvMoreState clickable, so the first tap on the
		// toggle finds it clickable and runs closeState.
		back.setOnClickListener(this);
		close.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvMoreState.setOnClickListener(this);
		
		rlInputWater.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			// finish only marks the activity to close, so this is still a usable context for the
			// JumpActivity call that follows.
			usdkUtil.JumpActivity(this);
			break;

		case R.id.tv_more_state:
			Intent intent = new Intent(this, WaterClearMoreStateActivity.class);
			// Copies every extra of the intent that opened this screen, so the more-state screen
			// receives the same extras.
			intent.putExtras(getIntent());
			startActivity(intent);
			
			break;
		case R.id.iv_state:
			// Clickable means currently open, so a tap closes and otherwise opens. Example: open,
			// tap, closeState leaves tvMoreState non-clickable, next tap, openState makes it
			// clickable again.
			if (tvMoreState.isClickable()) {
				closeState();
			} else {
				openState();
			}
			break;
		case R.id.rl_indoor_temp:
			final AlertDialogUnlock alertDialogUnlock = new AlertDialogUnlock(this);
			alertDialogUnlock
					.builder()
					.setTitle("修正入水TDS")
					.setHint("")
					.setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					})
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {

							// The dialog text is shown unchanged in the label; it is not parsed or
							// kept anywhere else in this class.
							String string = alertDialogUnlock.getString();
							tvInputWater.setText(string);

						}
					}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭状态
	 */
	private void closeState() {
		rlBg.setBackgroundResource(R.drawable.bg_gray);
		ivIcon.setImageResource(R.drawable.icon_water_clear_gray);
		ivWiff.setText("关闭");
		close.setImageResource(R.drawable.btn_open_nor);
		// Making these two rows non-clickable ignores their taps while off and also flips the flag
		// that the toggle reads.
		rlInputWater.setClickable(false);
		tvMoreState.setClickable(false);

	}

	/**
	 * 开的状态
	 */
	private void openState() {
		rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
		ivIcon.setImageResource(R.drawable.icon_water_clear);
		ivWiff.setText("进行中");
		close.setImageResource(R.drawable.btn_open_pre);
		rlInputWater.setClickable(true);
		tvMoreState.setClickable(true);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			usdkUtil.JumpActivity(this);
		}
		// Returns false for every key and skips super, so only the back key gets any handling
		// here.
		return false;
	}

}
