/*
 * Lets the user pick one of three camera night-vision modes and returns the choice to the caller.
 * The starting mode comes from the nightMode intent extra. Each tap on a row overwrites
 * currentMode and refreshes the check marks. Only the title bar's right button sends currentMode
 * back as night_mode with RESULT_OK.
 */
package com.galdarix.ubot.camera.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class NightModeActivity extends TitleBarActivity {
    @BindView(R.id.night_mode_auto_check)
    ImageView nightModeAutoCheck;
    @BindView(R.id.night_mode_infrared_check)
    ImageView nightModeInfraredCheck;
    @BindView(R.id.night_mode_full_color_check)
    ImageView nightModeFullColorCheck;

    /**
     * Selected mode code: 0 for the infrared row, 1 for full color, 2 for auto. It is 0 when the
     * intent carries no extra.
     */
    private int currentMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_night_mode);
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("夜视模式");
        setTitleBarRight("完成");
        // The listener reads currentMode at click time, so it returns the last tapped row, not the
        // starting value.
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("night_mode", currentMode));
                finish();
            }
        });
        currentMode = getIntent().getIntExtra("nightMode", 0);
        updateCheckIcons(currentMode);
    }

    /**
     * Leaving by back sets no result, so the caller gets RESULT_CANCELED and the selection made
     * here is dropped.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Example: tapping the auto row sets currentMode to 2, so only nightModeAutoCheck is shown;
     * the right button then returns night_mode = 2.
     */
    @OnClick({R.id.night_mode_auto_layout, R.id.night_mode_infrared_layout, R.id.night_mode_full_color_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.night_mode_auto_layout:
                currentMode = 2;
                break;
            case R.id.night_mode_infrared_layout:
                currentMode = 0;
                break;
            case R.id.night_mode_full_color_layout:
                currentMode = 1;
                break;
        }
        updateCheckIcons(currentMode);
    }

    private void updateCheckIcons(int type) {
        // Each case shows one check mark and hides the other two. A value outside 0 to 2 matches
        // no case and leaves all three icons as the layout sets them.
        switch (type) {
            case 2:
                nightModeAutoCheck.setVisibility(View.VISIBLE);
                nightModeInfraredCheck.setVisibility(View.GONE);
                nightModeFullColorCheck.setVisibility(View.GONE);
                break;
            case 0:
                nightModeAutoCheck.setVisibility(View.GONE);
                nightModeInfraredCheck.setVisibility(View.VISIBLE);
                nightModeFullColorCheck.setVisibility(View.GONE);
                break;
            case 1:
                nightModeFullColorCheck.setVisibility(View.VISIBLE);
                nightModeAutoCheck.setVisibility(View.GONE);
                nightModeInfraredCheck.setVisibility(View.GONE);
                break;
        }
    }
}
