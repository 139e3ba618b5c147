/*
 * Lists each configurable device type by its name. A tap opens BindingActivity with that row's
 * type id in the "type" extra and leaves this screen underneath. While the picker is alive, it is
 * held in a static field and in the application's activity list; onCreate sets both and onDestroy
 * releases both.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;

/**
 * 配置新设备: the legacy LAN add flow's type picker. The chosen type goes to BindingActivity (the
 * guide, then Wi-Fi configuration). WifiConnectActivity closes it by class
 * once configuration ends.
 */
public class ConfiguringNewDeviceActivity extends Activity {
    /**
     * Cleared in onDestroy only when it still points at this instance, so an older instance's
     * teardown cannot wipe a newer one's reference.
     */
    public static ConfiguringNewDeviceActivity configuringNewDeviceActivity;
    /** The device types this flow configures over Wi-Fi, with their names. */
    private static final String[][] TYPES = {
            {"201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340", "摄像头"},
            {"111c120024000810330200118999990000000000000000000000000000000000", "空气魔方"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuringNewDeviceActivity = this;
        ((BaseApplication) getApplication()).addActivity(this);
        setContentView(R.layout.activity_guide);
        ((TextView) findViewById(R.id.tv_desc)).setText("请选择要配置的设备");
        // Names take column 1 in TYPES order, so list position i is row i, and the click handler
        // can read that row's column 0 as the type id.
        String[] names = new String[TYPES.length];
        for (int i = 0; i < TYPES.length; i++) names[i] = TYPES[i][1];
        ListView list = (ListView) findViewById(R.id.lv_items);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ConfiguringNewDeviceActivity.this, BindingActivity.class)
                        .putExtra("type", TYPES[position][0]));
            }
        });
        // The guide layout is reused here, and only its cancel button acts, closing the picker.
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (configuringNewDeviceActivity == this) configuringNewDeviceActivity = null;
        ((BaseApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }
}
