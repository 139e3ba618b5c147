/*
 * Lists the device categories that an infrared controller supports and opens the next setup screen
 * for the chosen one. onCreate binds views and reads the controller id from the launching intent.
 * initViews then fetches the categories through ConnectService into deviceList, which the adapter
 * also holds, and refreshes the list. A tap routes to DefineDeviceStepActivity or
 * DeviceBrandChooseActivity and forwards the category and the controller id.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.ui.tuya.remoteControl.adapter.DeviceTypeAdapter;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteSupDeviceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceTypeChooseActivity extends TitleBarActivity {
    @BindView(R.id.rc_deviceTypeList)
    RecyclerView rc_deviceTypeList;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    /**
     * Set in onCreate and cleared in finish; the network callbacks test it for null, so a reply
     * that arrives after finish leaves the list untouched.
     */
    private Context context;

    private DeviceTypeAdapter adapter;
    private String infraredId;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<RemoteSupDeviceBean.DataBean> deviceList = new ArrayList<>();
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controller_devicetype_choose_layout);
        context = this;
        ButterKnife.bind(this);
        // Must run before initViews, which sends infraredId with the category request.
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        setTitleBarCenter("选择设备类型");
        setTitleLayoutGone();
        rc_deviceTypeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceTypeAdapter(this, deviceList);
        rc_deviceTypeList.setAdapter(adapter);
        // The dialog cancels itself after 30 seconds if neither callback fires.
        showProgressDialogAndDelayCancel(30 * 1000);
        ConnectService.getInstance().getInfraredInfo(infraredId, new BaseCallBack<RemoteSupDeviceBean>() {
            @Override
            public void onSuccess(RemoteSupDeviceBean result) {
                cancelProgressDialog();
                if (context == null) {
                    return;
                }
                // The rows are replaced only when the result is non-null, its retCode is "00000"
                // and its data is non-empty; in every other case the current rows stay.
                if (result != null && result.getRetCode().equals("00000")) {
                    List<RemoteSupDeviceBean.DataBean> deviceBeanList = result.getData();
                    if (deviceBeanList != null && !deviceBeanList.isEmpty()) {
                        updateDeviceList(deviceBeanList);
                    }
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                if (context == null) {
                    return;
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes deviceList, which matches the adapter's rows because both use
                // the same list.
                RemoteSupDeviceBean.DataBean bean = deviceList.get(position);
                Intent intent = new Intent();
                // Custom devices go to the define-device flow, others to brand selection
                if (bean.getCategory_name().contains("自定义")) {
                    intent.setClass(DeviceTypeChooseActivity.this, DefineDeviceStepActivity.class);
                } else {
                    intent.setClass(DeviceTypeChooseActivity.this, DeviceBrandChooseActivity.class);
                }
                // These extra keys carry the category name, the category id and the controller id
                // received by this screen.
                intent.putExtra("deviceType", bean.getCategory_name());
                intent.putExtra("categoryId", bean.getCategory_id());
                intent.putExtra("infraredId", infraredId);
                startActivity(intent);
            }
        });
    }
    
    private void readIntentExtras() {
        infraredId = getIntent().getStringExtra("infraredId");
    }
    
    private void updateDeviceList(List<RemoteSupDeviceBean.DataBean> dataBeanList) {
        if (dataBeanList == null) {
            return;
        }
        // Null entries are dropped, so the row count can be below dataBeanList.size().
        deviceList.clear();
        for (int i = 0; i < dataBeanList.size(); i++) {
            RemoteSupDeviceBean.DataBean bean = dataBeanList.get(i);
            if (null != bean) {
                deviceList.add(bean);
            }
        }
        //电视机处理
        if (deviceList.size() > 0 && deviceList.get(0).getCategory_name().equals("电视")) {
            Collections.reverse(deviceList);
        }
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish, so pending callbacks see null and return early.
        context = null;
    }
}
