/*
 * Lists the SSIDs from the phone's latest Wi-Fi scan results, without blanks or repeats, and
 * returns the one tapped as "ssid" with RESULT_OK. The results are read once in onCreate and no
 * new scan is started, so the list shows whatever scan the system last finished.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备Wi-Fi: the Wi-Fi networks the phone sees; the one tapped goes back to the caller as "ssid".
 * The bind flow closes it once a device is bound.
 */
public class SelectDeviceWifiActivity extends TitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("选择Wi-Fi");
        final List<String> ssids = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager or null results leave the list empty, and the text then reads
        // 未发现Wi-Fi.
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                // Hidden networks report a blank SSID and are skipped; contains() keeps the first
                // place of each name, e.g. results A, B, A give the list A, B.
                if (!TextUtils.isEmpty(r.SSID) && !ssids.contains(r.SSID)) ssids.add(r.SSID);
            }
        }
        ((TextView) findViewById(R.id.tv_desc)).setText(ssids.isEmpty() ? "未发现Wi-Fi" : "请选择设备要连接的Wi-Fi");
        // Both buttons are hidden, so only a tap on a network or back closes the screen; back
        // leaves the default cancelled result.
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        ListView list = (ListView) findViewById(R.id.lv_items);
        // The adapter shows the same ssids list, so a tapped position indexes straight into it.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ssids));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("ssid", ssids.get(position)));
                finish();
            }
        });
    }
}
