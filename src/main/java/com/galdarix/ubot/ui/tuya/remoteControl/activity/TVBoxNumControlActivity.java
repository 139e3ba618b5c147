/*
 * Runs the same numeric-keypad screen as NumControlActivity, inflating the same
 * activity_num_control_layout, for a TV box remote. It reads infrared id, remote index, key rules,
 * device mac and the running click count from the starting Intent. It then finds the device by mac
 * in the application's device map and subscribes so the offline banner tracks its online state. A
 * digit tap counts the tap, looks the digit up in the rules and sends the key through
 * ConnectService behind a loading dialog. Closing returns the count as RESULT_OK, and onDestroy
 * unsubscribes.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.bean.device.TuYaRemoteControlDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteRuleBean;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class TVBoxNumControlActivity extends BaseActivity implements UpDeviceChangeNotificationCallBack {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_num0)
    TextView tv_num0;
    @BindView(R.id.tv_num1)
    TextView tv_num1;
    @BindView(R.id.tv_num2)
    TextView tv_num2;
    @BindView(R.id.tv_num3)
    TextView tv_num3;
    @BindView(R.id.tv_num4)
    TextView tv_num4;
    @BindView(R.id.tv_num5)
    TextView tv_num5;
    @BindView(R.id.tv_num6)
    TextView tv_num6;
    @BindView(R.id.tv_num7)
    TextView tv_num7;
    @BindView(R.id.tv_num8)
    TextView tv_num8;
    @BindView(R.id.tv_num9)
    TextView tv_num9;
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;
    @BindView(R.id.view_top)
    View view_top;

    //==================data==============================================================================================
    private TuYaRemoteControlDevice device;
    /**
     * Empty or missing mac means no device lookup, no online banner update and no unsubscribe.
     */
    private String mac;
    /**
     * When null, every digit resolves to a null key in getKeyForDesc.
     */
    private RemoteRuleBean remoteRuleBean;
    private String infraredId, remoteIndexNum;
    /**
     * Starts from the caller's value (0 when absent), grows by one per digit tap and is returned
     * on exit: arriving with 4 and tapping three digits returns 7.
     */
    private int clickCount;
    /**
     * Non-null between onCreate and finish; the send callbacks check it to tell whether the screen
     * has closed.
     */
    private Context context;

    //==================init==============================================================================================
    /**
     * 更新在离线状态
     */
    private void updateOnlineState() {
        // Requires a non-null device; onCreate and onDeviceChange both ensure this before calling.
        if (device.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    private void readIntentExtras() {
        // All extras may be absent: strings and the rule bean then read as null, clickCount as 0.
        clickCount = getIntent().getIntExtra("clickCount", 0);
        infraredId = getIntent().getStringExtra("infraredId");
        remoteIndexNum = getIntent().getStringExtra("remoteIndexNum");
        remoteRuleBean = (RemoteRuleBean) getIntent().getSerializableExtra("remoteRuleBean");
        mac = getIntent().getStringExtra("mac");
    }

    /**
     * 顶部占位视图的高度设为状态栏高度
     */
    private void adjustTopViewHeight() {
        // view_top must be a child of a LinearLayout for this cast; it takes the status bar height
        // so the content sits below the bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        int temp = getStatusBarHeight();//本机顶部状态栏的高度
        layoutParams.height = temp;
        view_top.setLayoutParams(layoutParams);
    }

    //=================public方法========================================================================================
    @Override
    public void finish() {
        super.finish();
        // Exit animation activity_close with no enter animation, set immediately after
        // super.finish() so it applies to this close.
        this.overridePendingTransition(0, R.anim.activity_close);
        this.context = null;
    }

    @Override
    public void onBackPressed() {
        // Identical result to the back icon, so both exits report the updated count to the caller.
        Intent mIntent = new Intent();
        mIntent.putExtra("clickCount", clickCount);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_num0, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9})
    public void onClick(View getClickId) {
        // The back icon closes with the count; each digit case raises the count, resolves its
        // digit text to a key and sends it.
        switch (getClickId.getId()) {
            case R.id.iv_back:
                Intent mIntent = new Intent();
                mIntent.putExtra("clickCount", clickCount);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            case R.id.tv_num0:
                // Incremented before the key lookup, so the tap is counted even if no key matches
                // or the send fails.
                clickCount++;
                String key_0 = getKeyForDesc("0");
                sendInfraredCode(infraredId, remoteIndexNum, key_0);
                break;
            case R.id.tv_num1:
                clickCount++;
                String key_1 = getKeyForDesc("1");
                sendInfraredCode(infraredId, remoteIndexNum, key_1);
                break;
            case R.id.tv_num2:
                clickCount++;
                String key_2 = getKeyForDesc("2");
                sendInfraredCode(infraredId, remoteIndexNum, key_2);
                break;
            case R.id.tv_num3:
                clickCount++;
                String key_3 = getKeyForDesc("3");
                sendInfraredCode(infraredId, remoteIndexNum, key_3);
                break;
            case R.id.tv_num4:
                clickCount++;
                String key_4 = getKeyForDesc("4");
                sendInfraredCode(infraredId, remoteIndexNum, key_4);
                break;
            case R.id.tv_num5:
                clickCount++;
                String key_5 = getKeyForDesc("5");
                sendInfraredCode(infraredId, remoteIndexNum, key_5);
                break;
            case R.id.tv_num6:
                clickCount++;
                String key_6 = getKeyForDesc("6");
                sendInfraredCode(infraredId, remoteIndexNum, key_6);
                break;
            case R.id.tv_num7:
                clickCount++;
                String key_7 = getKeyForDesc("7");
                sendInfraredCode(infraredId, remoteIndexNum, key_7);
                break;
            case R.id.tv_num8:
                clickCount++;
                String key_8 = getKeyForDesc("8");
                sendInfraredCode(infraredId, remoteIndexNum, key_8);
                break;
            case R.id.tv_num9:
                clickCount++;
                String key_9 = getKeyForDesc("9");
                sendInfraredCode(infraredId, remoteIndexNum, key_9);
                break;
        }
    }

    //============onCreate===========================================================================================================
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_num_control_layout);
        this.context = this;
        ButterKnife.bind(this);
        readIntentExtras();
        // If the map has no entry for mac, device stays null and subscribe throws into the catch,
        // which logs it. A device of another type fails the cast before assignment. In both cases
        // device remains null and the online check below is skipped.
        if (!StringUtil.isEmpty(mac)) {
            try {
                device = (TuYaRemoteControlDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(mac);
                // Registers onDeviceChange for this device; onDestroy removes it under the same
                // condition.
                device.subscribeDeviceChangeNotification(this);
                device.getDeviceAttri();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must follow ButterKnife.bind, which sets view_top.
        adjustTopViewHeight();
        if (!StringUtil.isEmpty(mac) && device != null) {
            updateOnlineState();
        }
    }

    //============onDeStroy===========================================================================================================
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same condition as onCreate, so only a device that was actually assigned is unsubscribed.
        if (!StringUtil.isEmpty(mac) && device != null) {
            device.unsubscribeDeviceChangeNotification(this);
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice == null) {
            return;
        }
        // Keeps the notifying device as the current one, and skips the view update once the screen
        // is finishing or destroyed.
        device = (TuYaRemoteControlDevice) upDevice;
        if (device == null) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        updateOnlineState();
    }

    //================================获取状态栏高度===============================================================
    private int getStatusBarHeight() {
        try {
            // Looks up the framework's internal status_bar_height resource id by reflection and
            // resolves it to pixels for this screen. Any exception, such as a missing class or
            // field or denied access, is logged, and the fixed fallback below is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pixel height used for view_top when the reflective lookup fails.
        return 38;
    }

    //==================IR========================================================================================================================
    private void sendInfraredCode(String infraredId, String remoteIndexNum, String key) {
        // Both callbacks dismiss this loading dialog, on success and on failure alike.
        showLoadingDialogAndDelayCancel2(30000);
        // key is forwarded unchanged, even when it is null (no rule bean) or empty (digit not in
        // the rules).
        ConnectService.getInstance().sendInfraredKey(infraredId, remoteIndexNum, key, new BaseCallBack() {
            @Override
            public void onFailure(int HttpStateCode, IOException e) {
                dismissLoadingDialog();
                if (context == null) return;
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoadingDialog();
                if (context == null) return;
            }
        });
    }

    /**
     * 通过desc 获取key
     *
     * @param desc 按键描述
     */
    private String getKeyForDesc(String desc) {
        // Scans the rule entries in order and returns the key of the first whose desc equals the
        // digit text, ignoring later duplicates. If the fourth entry has desc "3", tapping 3
        // returns that entry's key.
        if (remoteRuleBean == null) {
            return null;
        }
        List<RemoteRuleBean.DataBean> data = remoteRuleBean.getData();
        for (int i = 0; i < data.size(); i++) {
            if (desc.equals(data.get(i).getDesc())) {
                return data.get(i).getKey();
            }
        }
        // An unmatched digit yields an empty string, while a missing rule bean yields null.
        return "";
    }
}
