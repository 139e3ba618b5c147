/*
 * Tells the user a scanned product is not official and decides whether it may still be bound.
 * initData reads the intent extras and checks the effect date against today. From that it sets the
 * tip text, the button label and the bindable flag. The button posts an event to close the scan
 * page. It then returns to AddDeviceActivity when binding is not allowed. Otherwise it opens
 * DevicesManagerActivity for a Wi-Fi device or BindDeviceActivity for any other, passing type and
 * code.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.event.CommonEvent;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class NotOfficalProductActivity extends TitleBarActivity {
    @BindView(R.id.tv_not_offical_tips)
    TextView notOfficalTips;

    @BindView(R.id.btn_going_to_bing)
    Button bindDevice;

    private String deviceType;

    private String code;

    private String effectTime;
    /**
     * 是否可以绑定
     */
    private boolean bindable = false;
    /**
     * wifi设备
     */
    private boolean wifiDevice = false;

    private String deviceMac;

    private String deviceName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_offical_product);
        initTitleBar();
        initData();
    }

    /**
     * Any exception, such as missing extras or an unparsable date, is only logged. The click
     * listener is still attached afterwards. An exception thrown after bindable is set to true
     * leaves it true.
     */
    private void initData() {
        try {
            //得到跳转到该Activity当中所携带的Extras
            Bundle bundle = getIntent().getExtras();
            deviceMac = bundle.getString("mac");
            deviceName = getIntent().getExtras().getString("name");
            wifiDevice = getIntent().getBooleanExtra("isWifiDevice", false);
            int sort = getIntent().getIntExtra("sort", 0);
            int from = getIntent().getIntExtra("from", 0);
            deviceType = getIntent().getStringExtra("type");
            code = getIntent().getStringExtra("code");
            effectTime = getIntent().getStringExtra("effectTime");
            // 获取当前时间
            long currentTime = System.currentTimeMillis();
            // effectTime must use this yyyy-MM-dd pattern, because it is parsed with the same
            // formatter when binding is allowed.
            SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = simpleDateFormatDay.format(new Date(currentTime));

            LogUtil.i("effectTime = " + effectTime + "  currentDate = " + currentDate);
            // When DateUtils.compareDate returns true for the effect date and today's date,
            // binding is allowed and the date is shown in the tip.
            if (DateUtils.compareDate(this.effectTime, currentDate)) {
                bindable = true;
                Date efTime = simpleDateFormatDay.parse(effectTime);
                // Re-formats the parsed date with Chinese year, month and day markers before it is
                // put into the tip string.
                effectTime = new SimpleDateFormat("yyyy年MM月dd日").format(efTime);
                notOfficalTips.setText(String.format(getString(R.string.not_offical_tips1), effectTime));
                bindDevice.setText(getString(R.string.going_to_bing));
            } else {
                bindable = false;
                notOfficalTips.setText(getString(R.string.not_offical_tips2));
                bindDevice.setText(getString(R.string.can_not_bind));
            }
        } catch (Exception e) {
            LogUtil.i(e.toString());
        }
        bindDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知关闭扫描页面
                EventBus.getDefault().post(new CommonEvent("close_scan_activity"));
                if (!bindable) {
                    ((BaseApplication) getApplication()).backToActivity(AddDeviceActivity.class);
                    finish();
                } else {
                    Intent intent;
                    // A Wi-Fi device goes to the device manager with its MAC, name and type. Sort
                    // and from are always sent there as 0, whatever the incoming extras held.
                    if (wifiDevice) {
                        intent = new Intent(NotOfficalProductActivity.this, DevicesManagerActivity.class);
                        intent.putExtra("isWifiDevice", true);
                        intent.putExtra("sort", 0);
                        intent.putExtra("mac", deviceMac);
                        intent.putExtra("typeId", deviceType);
                        intent.putExtra("type", deviceType);
                        intent.putExtra("name", deviceName);
                        intent.putExtra("from", 0);
                    } else {
                        intent = new Intent(NotOfficalProductActivity.this, BindDeviceActivity.class);
                    }
                    // Both targets get type and code; for the Wi-Fi branch this writes type again
                    // with the same value.
                    intent.putExtra("type", deviceType);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void initTitleBar() {
        setTitleBarText(getString(R.string.not_offical_label));
    }
}
