/*
 * Builds a title, a connection line and an attribute list in code, with no layout resource. It
 * fills the last two in onResume from one connect_status query for the device id extra, so coming
 * back to the screen refreshes them.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

/**
 * Screen of a legacy kitchen sterilizer from the home device list (extras "curuSDKDeviceId", "curuSDKDeviceName"):
 * whether it is connected and its current attributes, read again on every resume.
 */
public class SterilizerControlActivity extends Activity {
    /**
     * Shared uSDK helper taken from the application when the activity is constructed; the activity
     * keeps no device object of its own.
     */
    private final UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private TextView stateView;
    private ArrayAdapter<String> attributes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setTextSize(20);
        titleView.setText(getIntent().getStringExtra("curuSDKDeviceName"));
        stateView = new TextView(this);
        ListView listView = new ListView(this);
        // Starts empty, backed by a mutable ArrayList, so onResume can clear and add rows through
        // the adapter.
        attributes = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(attributes);
        root.addView(titleView);
        root.addView(stateView);
        root.addView(listView);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried again on each resume; the result's connect flag picks the online or offline
        // label.
        Devicestutas state = usdkUtil.connect_status(this, getIntent().getStringExtra("curuSDKDeviceId"));
        stateView.setText(state.connect ? "在线" : "离线");
        // Cleared before refilling so repeated resumes do not stack duplicate rows; a null
        // property list leaves the list empty while the state line still updates.
        attributes.clear();
        if (state.currentproperties != null) {
            for (uSDKDeviceAttribute attribute : state.currentproperties) {
                // Each row is the attribute name and value joined by a full-width colon, in the
                // order the device list gives.
                attributes.add(attribute.getAttrName() + "：" + attribute.getAttrValue());
            }
        }
    }
}
