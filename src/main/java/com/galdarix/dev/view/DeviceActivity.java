/*
 * Lists the configured devices with checkboxes and saves which ones are bound. initData loads the
 * device list from DataManager into a setting adapter. The update button reads that adapter's
 * checked positions and sets each device's isbind flag. It then writes the list back as JSON under
 * "configDevice", parses it again and refreshes the adapter. The edit button opens a dialog with a
 * second adapter over the same device list.
 */
package com.galdarix.dev.view;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galdarix.dev.R;
import com.galdarix.dev.adapter.ConfigDeviceSettingAdapter;
import com.galdarix.dev.common.BaseActivity;
import com.galdarix.dev.common.utils.DataManager;
import com.galdarix.dev.model.ConfigDevicesModel;
import com.welvarex.sydialoglib.IDialog;
import com.welvarex.sydialoglib.SYDialog;

import java.util.ArrayList;

/**
 * @desc 设备列表
 */
public class DeviceActivity extends BaseActivity {

    private RecyclerView deviceList;

    private TextView titleView;

    private TextView editView;

    private TextView updateView;

    private ImageView backButton;

    /**
     * Device model shared by the screen adapter, the dialog adapter and saveConfigDevices.
     * saveConfigDevices replaces it with a fresh parse after each write.
     */
    private ConfigDevicesModel configDevices;
    private ConfigDeviceSettingAdapter deviceAdapter;

    /**
     * 设备配置弹窗
     */
    private void isFastClick() {
        // Centered dialog from dialog_config at 90% of screen width, closable with back or an
        // outside tap.
        new SYDialog.Builder(this)
                .setDialogView(R.layout.dialog_config)
                .setAnimStyle(R.style.translate_style)
                .setScreenWidthP(0.9f)
                .setGravity(Gravity.CENTER)
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog iDialog, View view, int i) {
                        RecyclerView rl_config_item = (RecyclerView) view.findViewById(R.id.rl_config_item);
                        rl_config_item.setLayoutManager(new LinearLayoutManager(DeviceActivity.this));
                        ConfigDeviceSettingAdapter adapter = new ConfigDeviceSettingAdapter(DeviceActivity.this, configDevices.getConfigDevice());
                        rl_config_item.setAdapter(adapter);

                        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                adapter.getCheckedPositions();
                            }
                        });
                    }
                })
                .show();
    }


    @Override
    public void initData() {
        titleView.setText("设备列表");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        deviceList.setLayoutManager(layoutManager);
        configDevices = DataManager.parseConfigDevices();
        // The screen and the dialog each build their own ConfigDeviceSettingAdapter over
        // configDevices.getConfigDevice().
        deviceAdapter = new ConfigDeviceSettingAdapter(this, configDevices.getConfigDevice());
        deviceList.setAdapter(deviceAdapter);
    }

    @Override
    public void initView() {
        deviceList = (RecyclerView) findView(R.id.rl_device);
        titleView = (TextView) findView(R.id.tv_title);
        backButton = (ImageView) findView(R.id.iv_back);
        backButton.setOnClickListener(this);
        editView = (TextView) findView(R.id.tv_edit);
        editView.setOnClickListener(this);
        // The tv_update click goes through widgetClick to saveConfigDevices.
        updateView = (TextView) findViewById(R.id.tv_update);
        updateView.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_back) {
            removeActivity(this);
        } else if (v.getId() == R.id.tv_edit) {
            isFastClick();
        } else if (v.getId() == R.id.tv_update) {
            // These positions are indices into configDevices.getConfigDevice() as it was when the
            // adapter was last given data.
            ArrayList<Integer> checkedPositions = deviceAdapter.getCheckedPositions();
            saveConfigDevices(checkedPositions);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device;
    }

    /**
     * Sets isbind to true for every index in checkedPositions and to false for the rest. For
     * example, 4 devices with [1, 3] become false, true, false, true.
     */
    private void saveConfigDevices(ArrayList<Integer> checkedPositions) {
        for (int i = 0; i < configDevices.getConfigDevice().size(); i++) {
            if (checkedPositions.contains(i)) {
                configDevices.getConfigDevice().get(i).setIsbind(true);
            } else {
                configDevices.getConfigDevice().get(i).setIsbind(false);
            }
        }
        // The full list is written and then read back, so the adapter shows the devices as
        // DataManager parses them after the save.
        DataManager.getInstance().updateConfig(new Gson().toJson(configDevices), "configDevice");
        configDevices = DataManager.parseConfigDevices();
        //通知设备列表更新
        deviceAdapter.setData(configDevices.getConfigDevice());
        // The toast is shown after updateConfig returns.
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
