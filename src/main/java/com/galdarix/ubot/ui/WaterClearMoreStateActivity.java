/*
 * Takes one snapshot in onCreate: connect_status for the id extra supplies the property list, and
 * seven WaterBoxControlUtil getters format it into one text, one line each, in a fixed order.
 * Nothing refreshes the text afterward.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.control.WaterBoxControlUtil;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.List;

/**
 * "More state" page of the water purifier and water box screens, which pass it the extras they were opened with: the
 * purifier's water and filter states (WaterBoxControlUtil) as the device reports them.
 */
public class WaterClearMoreStateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_state);
        // Back only finishes this screen.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String mac = getIntent().getStringExtra("curuSDKDeviceId");
        // A missing id or a null property list leads to the offline text instead of calling the
        // getters.
        List<uSDKDeviceAttribute> state = mac == null ? null : BaseApplication.getUsdkUtil().connect_status(this, mac).currentproperties;
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("curuSDKDeviceName"));
        ((TextView) findViewById(R.id.tv_state)).setText(state == null ? "设备离线" : WaterBoxControlUtil.getRawWaterLevel(state)
                + "\n" + WaterBoxControlUtil.getPureWaterLevel(state) + "\n" + WaterBoxControlUtil.getPreFilterStatus(state)
                + "\n" + WaterBoxControlUtil.getPreFilterLevel(state) + "\n" + WaterBoxControlUtil.getAdsorptionLevel(state)
                + "\n" + WaterBoxControlUtil.getReverseOsmosisLevel(state) + "\n" + WaterBoxControlUtil.getTasteLevel(state));
    }
}
