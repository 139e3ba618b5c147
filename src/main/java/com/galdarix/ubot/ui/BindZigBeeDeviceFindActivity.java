/*
 * Shows the devices found in one multi-device pairing as a vertical list and forwards them to room
 * selection. onCreate reads the list from the room_device_infos extra and hands it to the adapter.
 * The save button starts BindZigBeeDeviceSelectRoomActivity with every extra this screen was
 * started with, so the list, typeId, name and any deviceCode pass through unchanged.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.BindZigbeeDeviceFindListAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.List;

public class BindZigBeeDeviceFindActivity extends TitleBarActivity {
  @BindView(R.id.device_list_rv) RecyclerView deviceListRv;
  private Context context;
  private BindZigbeeDeviceFindListAdapter adapter;

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_zigbee_device_find);
    ButterKnife.bind(this);
    context = this;
    setTitleBarCenter("发现开关");
    setTitleLayoutGone();
    Bundle bundle = getIntent().getExtras();
    // The cast is unchecked: the extra must hold a list of RoomDeviceInfo, as
    // BindZigBeeDeviceActivity stores it.
    List<RoomDeviceInfo> roomDeviceInfos = (List<RoomDeviceInfo>) bundle.getSerializable("room_device_infos");
    deviceListRv.setHasFixedSize(true);
    deviceListRv.setItemAnimator(new DefaultItemAnimator());
    LinearLayoutManager manager = new LinearLayoutManager(context);
    manager.setOrientation(RecyclerView.VERTICAL);
    deviceListRv.setLayoutManager(manager);
    adapter = new BindZigbeeDeviceFindListAdapter(this);
    deviceListRv.setAdapter(adapter);
    adapter.setDeviceList(roomDeviceInfos);
  }

  @OnClick({ R.id.device_list_rv, R.id.save_btn }) public void onViewClicked(View v) {
    switch (v.getId()) {
    // Clicks on the list view itself are bound but ignored.
    case R.id.device_list_rv:
      break;
    case R.id.save_btn:
      //进入房间选择页面
      Intent intent = new Intent(context, BindZigBeeDeviceSelectRoomActivity.class);
      // Copies all extras from this screen's intent rather than rebuilding them.
      intent.putExtras(getIntent());
      startActivity(intent);
      break;
    default:
      break;
    }
  }
}
