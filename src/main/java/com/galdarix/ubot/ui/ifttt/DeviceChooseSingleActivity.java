/*
 * Shows the devices of a category that pass IftttUtils.legacyTypeIds in a vertical list. On a tap
 * it hands the chosen device and the recipe being edited to IftttUtils.openActionEditor. The
 * recipe and category arrive as serializable extras. initData must fill deviceList before
 * initRecyclerView builds the adapter, and initListener needs that adapter to exist.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.DeviceChooseSingleAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.DeviceCategoryInfo;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceChooseSingleActivity extends TitleBarActivity {

    @BindView(R.id.rv_deviceList)
    RecyclerView rv_deviceList;
    private DeviceChooseSingleAdapter adapter;

    private Ifttt ifttt; //当前在编辑的配方
    private DeviceCategoryInfo categoryInfo;

    private List<RoomDeviceInfo> deviceList = new ArrayList<>();
    /**
     * Read once, when the activity object is created. It supplies the filtering used in initData.
     */
    private AppData appData = BaseApplication.getAppData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_choose_single_layout);

        ButterKnife.bind(DeviceChooseSingleActivity.this);

        ActivityManagerUtils.getInstance().pushActivity(this);
        setTitleBarText("选择设备");
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarRightColor(R.color.black_333);
        initData();
        initRecyclerView();
        initListener();

    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null) {
            deviceList.clear();
            ifttt = (Ifttt) intent.getSerializableExtra("key_extra_ifttt");
            categoryInfo = (DeviceCategoryInfo) intent.getSerializableExtra("key_extra_device_list");
        }
        // Without a recipe the list stays empty. Only entries passing
        // IftttUtils.legacyTypeIds are added.
        if (ifttt != null){
            // Only the filter's result is added, so a category with no matching types produces an
            // empty list.
            deviceList.addAll(appData.filterSingleDeviceInfoList(IftttUtils.legacyTypeIds,categoryInfo.getInfoList(),false));
        }
    }

    private void initRecyclerView() {
        rv_deviceList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceChooseSingleAdapter(this, deviceList);
        rv_deviceList.setAdapter(adapter);
    }

    private void initListener(){
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes deviceList, the same list given to the adapter.
                RoomDeviceInfo roomDeviceInfo = deviceList.get(position);
                if(roomDeviceInfo != null){
                    UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
                    // This activity is passed along as well, together with the recipe it received.
                    IftttUtils.openActionEditor(roomDeviceInfo, -1, ifttt, usdkUtil, 4, DeviceChooseSingleActivity.this,0);
                }else{
                    LogUtil.d("DeviceChooseSingleActiv", "onItemClick position=" + position + ", roomDeviceInfo is null");
                }
            }
        });
    }

}
