/*
 * Lists devices whose type id appears in the "triggerTypeId" extra, optionally headed by one
 * synthetic all-lights or all-curtains entry. The device the user taps goes back to the caller
 * under "roomDeviceInfo" with RESULT_OK. initData fills deviceList from the intent and the app's
 * cached devices. initRecyclerView builds the adapter on that list and shows an empty view when
 * nothing matched. initListener wires the tap. The three calls must keep this order.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.ChooseDeviceAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class IFTTTDeviceChooseActivity extends TitleBarActivity {
    @BindView(R.id.rc_ifttt_chooseDevice)
    RecyclerView mRc_chooseDevice;

    @BindView(R.id.ll_chooseDevice_emptyView)
    LinearLayout mLl_emptyView;

    private List<RoomDeviceInfo> deviceList = new ArrayList<>();

    private ChooseDeviceAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ifttt_choose_device_layout);
        ButterKnife.bind(IFTTTDeviceChooseActivity.this);
        setTitleBarText("设备选择");
        setTitleBarLeft(R.drawable.navi_icon_return);
        initData();
        initRecyclerView();
        initListener();
    }

    private void initListener() {
        adapter.setOnDeviceItemClickListener(new ChooseDeviceAdapter.OnDeviceItemClickListener() {
            @Override
            public void onDeviceClick(int position) {
                Intent intent = new Intent();
                // The tap position indexes deviceList, which is the list the adapter was given.
                intent.putExtra("roomDeviceInfo", deviceList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRc_chooseDevice.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseDeviceAdapter(this, deviceList);
        mRc_chooseDevice.setAdapter(adapter);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // With no synthetic entry and no matching devices, the list is hidden and the empty view
        // shown. This check runs once, when the adapter is set.
        if (deviceList.size() <= 0) {
            mRc_chooseDevice.setVisibility(View.GONE);
            mLl_emptyView.setVisibility(View.VISIBLE);
        } else {
            mRc_chooseDevice.setVisibility(View.VISIBLE);
            mLl_emptyView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        List<String> triggerTypeId = (List<String>) intent.getSerializableExtra("triggerTypeId");
        String light_curtainValue = intent.getStringExtra("lightCurtainValue");
        // "LightALL" is tested first, so a value containing both markers adds only the all-lights
        // entry. Either entry is placed before any real device.
        if(!TextUtils.isEmpty(light_curtainValue) && light_curtainValue.contains("LightALL")){
            RoomDeviceInfo allLightDevice = IftttUtils.createAllLightDevice();
            deviceList.add(allLightDevice);
        }else if(!TextUtils.isEmpty(light_curtainValue) && light_curtainValue.contains("CurtainALL")){
            RoomDeviceInfo allCurtainDevice = IftttUtils.createAllCurtainDevice();
            deviceList.add(allCurtainDevice);
        }
        List<RoomDeviceInfo> allCacheDeviceInfoList = BaseApplication.getAppData().getDefaultDeviceInfoList();
        // The outer loop runs over type ids, so devices come out grouped in the extra's order. For
        // example, ids [B, A] list every B device before any A device. A type id given twice adds
        // its devices twice.
        for (String typeId : triggerTypeId) {
            for (RoomDeviceInfo deviceInfo : allCacheDeviceInfoList) {
                String currentDeviceTypeId = deviceInfo.getDeviceTypeid();
                if(typeId.equals(currentDeviceTypeId)){
                    deviceList.add(deviceInfo);
                }

            }
        }
    }
}
