/*
 * Filters the SDK's current device list once, in onCreate, by comparing each device's uplusId with
 * the "type" extra; a missing extra keeps every device. The cameras list and the ids shown on
 * screen are filled in the same loop, so a row's position is also the index of its camera. The
 * list is not refreshed while the screen is open.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头列表: the cameras of the given type (extra type) that the device SDK sees on the local
 * network, after Wi-Fi configuration (mode 0, extras ssid and password) or a plain search (mode 1).
 * A tap opens the product info screen to bind it.
 */
public class CameraListActivity extends TitleBarActivity {
    private final List<uSDKDevice> cameras = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("摄像头列表");
        final String type = getIntent().getStringExtra("type");
        List<uSDKDevice> found = UsdkUtil.deviceManager.getDeviceList();
        List<String> ids = new ArrayList<>();
        // A null device list is treated like an empty one and shows the no-camera text.
        if (found != null) {
            for (uSDKDevice device : found) {
                // Devices with any other uplusId are left out, and the count in the description
                // covers only the ones kept.
                if (type == null || type.equals(device.getUplusId())) {
                    cameras.add(device);
                    ids.add(device.getDeviceId());
                }
            }
        }
        ((TextView) findViewById(R.id.tv_desc)).setText(cameras.isEmpty() ? "未发现摄像头" : "发现" + cameras.size() + "个摄像头");
        // The guide layout's two buttons have no role here and are hidden.
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        ListView list = (ListView) findViewById(R.id.lv_items);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ids));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uSDKDevice camera = cameras.get(position);
                Intent intent = new Intent(CameraListActivity.this, ProductInfoActivity.class);
                // The deviceId is sent as both mac and uuid.
                intent.putExtra("mac", camera.getDeviceId());
                intent.putExtra("uuid", camera.getDeviceId());
                intent.putExtra("typeId", camera.getUplusId());
                intent.putExtra("name", "摄像头");
                intent.putExtra("sname", "");
                intent.putExtra("from", 0);
                startActivity(intent);
                // Finishing here means going back from the product screen skips this list.
                finish();
            }
        });
    }
}
