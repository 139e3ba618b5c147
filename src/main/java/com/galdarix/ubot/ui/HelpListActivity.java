/*
 * Shows a one-entry list built in code, without a layout resource, and opens the smart lock help
 * screen when that entry is tapped.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdarix.ubot.base.BaseActivity;

/**
 * Help, opened from the settings screen: the list of help topics; each opens its help screen.
 */
public class HelpListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"智能门锁使用帮助"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is not checked because the array holds a single topic; each added topic
                // also needs its own branch here.
                startActivity(new Intent(HelpListActivity.this, HelpSmartLockUseActivity.class));
            }
        });
        setContentView(listView);
    }
}
