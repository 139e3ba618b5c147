/*
 * Lets the user pick devices from a list passed in the launching intent and assign them to rooms.
 * Unsupported device types are dropped during setup. Tapping a row toggles its selection, and the
 * setting button, enabled only while something is selected, opens DeviceBindRoomActivity with the
 * selection under request code 101. When that screen returns isBind true, the bound devices leave
 * the list; once the list is empty, the family info is refreshed and the screen closes.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.TransformOldDeviceAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceInfo;
import com.galdarix.ubot.bean.OldDeviceBean;
import com.galdarix.ubot.bean.device.OldDevice;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TransforOldDeviceActivity extends TitleBarActivity {

    @BindView(R.id.rl_old_device_list)
    RecyclerView transformList;
    @BindView(R.id.btn_setting)
    Button btnSetting;
    private TransformOldDeviceAdapter adapter;
    /**
     * After setup this points at the list inside the intent's bean, so removals change that list
     * too.
     */
    private List<OldDevice> devices = new ArrayList<>();
    private List<OldDevice> selectedDevices = new ArrayList<>();
    /**
     * Set only when every device has been bound; until then a back press does nothing.
     */
    boolean bindDone = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (data == null) {
                return;
            }

            Boolean isBind = data.getBooleanExtra("isBind", false);

            if (isBind) {
                // Removes by equals, which relies on selectedDevices holding the same objects as
                // devices.
                for (int i = 0; i < selectedDevices.size(); i++) {
                    devices.remove(selectedDevices.get(i));
                }

                selectedDevices.clear();

                btnSetting.setEnabled(false);

                if (devices.size() == 0) {
                    bindDone = true;
                    //切换房间成功，更新房间设备数据
                    FamilyService.getInstance().requestFamilyInfo(this, null);
                    finish();
                }

                adapter.setDevices(devices);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (bindDone) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transform_old_device);
        setupViews();
    }

    private void setupViews() {
        setTitleBarLeft(null);
        setTitleBarText(getResources().getString(R.string.set_use_room));
        btnSetting.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        transformList.addItemDecoration(new DividerItemDecoration(this, 1));
        transformList.setLayoutManager(layoutManager);

        // The launching intent must carry extras, with the bean under deviceList.
        OldDeviceBean bean = (OldDeviceBean) getIntent().getExtras().get("deviceList");

        if (bean == null || bean.getData() == null || bean.getData().getDevicesInfo() == null || bean.getData().getDevicesInfo().size() == 0) {
            finish();
            return;
        }

        // devicesinfo and devices are the same list, so removing from devices also shifts
        // devicesinfo. The i-- makes the element that moved into slot i get checked next. Example:
        // with types [A, X, B] and X unsupported, at i=1 X is removed, i drops to 0, then rises to
        // 1 and checks B.
        List<OldDevice> devicesinfo = bean.getData().getDevicesInfo();
        devices = bean.getData().getDevicesInfo();

        if (devicesinfo != null && devicesinfo.size() > 0) {
            for (int i = 0; i < devicesinfo.size(); i++) {
                if (!DeviceTypeIdManager.getInstance().isSupportedDevice(devices.get(i).getDeviceTypeid())) {
                    devices.remove(devicesinfo.get(i));
                    i--;
                }
            }
        }

        // No return follows, so the adapter is still set up on the empty list while the activity
        // closes.
        if (devices.size() == 0) {
            finish();
        }

        adapter = new TransformOldDeviceAdapter(this, devices);
        transformList.setAdapter(adapter);

        adapter.setOnItemClickListener(new TransformOldDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selection is kept both on each device object and in selectedDevices; both are
                // updated together so the adapter and the button state agree.
                if (devices.get(position).isSelect()) {
                    selectedDevices.remove(devices.get(position));
                    devices.get(position).setSelect(false);
                } else {
                    selectedDevices.add(devices.get(position));
                    devices.get(position).setSelect(true);
                }

                adapter.setDevices(devices);

                if (selectedDevices.size() > 0) {
                    btnSetting.setEnabled(true);
                } else {
                    btnSetting.setEnabled(false);
                }
            }
        });

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the selection with from set to 0; the result comes back in
                // onActivityResult under request code 101.
                DeviceInfo data = new DeviceInfo();
                data.setDevicesInfo(selectedDevices);
                startActivityForResult(new Intent(TransforOldDeviceActivity.this, DeviceBindRoomActivity.class).putExtra("selectDevices", data).putExtra("from", 0), 101);
            }
        });
    }
}
