/*
 * Lists the scene slots a connected device currently reports and saves the chosen one as an IFTTT
 * trigger or action. initData asks UsdkUtil for the connection state. When connected, it fills two
 * parallel lists from the device attributes whose name contains sceneName and whose value is
 * non-empty. initViews then attaches those lists to the list view. onDeviceChange rebuilds the
 * lists from fresh attributes and keeps the selection by attribute name. OnConfirmClick turns the
 * selected slot into an exeCuteScene property.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.controlpanel70.adapter.ActionListAdapter;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示场景列表的页面,根据设备当前的属性展示场景列表数据
 */
public class ControlPanel70ActionListActivity extends BaseDeviceControlActivity implements View.OnClickListener, IftttCommonConfirmBtn.OnBtnClickListener {
    ActionListAdapter adapter;
    ListView sceneList;
    // 确定按钮
    IftttCommonConfirmBtn confirmBtn;
    // 返回按钮
    ImageView backButton;
    // 选中的场景下标,默认没有选中
    int selectedIndex = -1;
    // 名字含sceneName且值不为空的属性名集合
    private ArrayList<String> sceneNames = new ArrayList<>();
    // 与sceneNames对应的属性值集合
    private ArrayList<String> sceneIds = new ArrayList<>();
    /**
     * Fetched during field initialisation, before onCreate runs.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private uSDKDevice device49;
    private List<uSDKDeviceAttribute> properties;
    private boolean connected;
    private Devicestutas deviceStatus;
    private String deviceId;
    private Context context;
    //为1时是触发条件，为2时是执行动作
    private int propertyType = 2;

    /**
     * A null or empty attribute list leaves the lists and the selection as they were.
     */
    private void updateScenes(List<uSDKDeviceAttribute> usdkDeviceAttributes) {
        if (usdkDeviceAttributes == null || usdkDeviceAttributes.size() == 0) {
            return;
        }
        LogUtil.d("70设备", "所有属性" + usdkDeviceAttributes);
        // The selection is remembered by attribute name, because indices shift when the lists are
        // rebuilt.
        String selectedName = selectedIndex >= 0 ? sceneNames.get(selectedIndex) : null;
        sceneIds.clear();
        sceneNames.clear();
        for (int i = 0; i < usdkDeviceAttributes.size(); i++) {
            String valueStatus = usdkDeviceAttributes.get(i).getValue();
            String nameStatus = usdkDeviceAttributes.get(i).getName();
            if (nameStatus.contains("sceneName")) {
                LogUtil.d("70设备", "单属性值" + valueStatus + "hh");
                // Slots with an empty value are skipped; for example, sceneName1 = a and
                // sceneName2 = empty keep only sceneName1.
                if (!TextUtils.isEmpty(valueStatus)) {
                    LogUtil.d("70设备", "i==" + i);
                    sceneIds.add(valueStatus);
                    sceneNames.add(nameStatus);
                }
            }
        }
        // The same list objects are assigned to usdkUtil's X and W, so those fields also see the
        // lists cleared and refilled on later updates.
        usdkUtil.X = sceneIds;
        usdkUtil.W = sceneNames;
        // indexOf returns -1 when the previous name is gone or nothing was selected, which clears
        // the selection.
        selectedIndex = sceneNames.indexOf(selectedName);
    }

    private void initData() {
        properties = new ArrayList<>();
        deviceId = getIntent().getStringExtra("curuSDKDeviceId");
        getIntent().getStringExtra("curuSDKDeviceName");
        deviceStatus = usdkUtil.connect_status(this, deviceId);
        connected = deviceStatus.connect;
        device49 = deviceStatus.selecteduSDKDevice;
        // When the device is not connected the lists stay empty and the page shows no scenes.
        if (connected) {
            properties = deviceStatus.currentproperties;
            updateScenes(properties);
        }

        Intent intent = getIntent();
        if (intent != null) {
            propertyType = intent.getIntExtra("ifttt_device_property_type", 2);
        }
        // 适配器
        adapter = new ActionListAdapter(this, sceneNames, sceneIds);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        hideTitleBarLayout();
        hideTitleBarMain();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        hideRightTextAndIcon();
        sceneList = (ListView) findViewById(R.id.scene_list);
        confirmBtn = (IftttCommonConfirmBtn) findViewById(R.id.btn_confirm);
        backButton = (ImageView) findViewById(R.id.title_bar_back);

        sceneList.setAdapter(adapter);
        sceneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored here; OnConfirmClick later reads the name and value at
                // that index from the lists.
                selectedIndex = position;
                adapter.setCurId((String) adapter.getItem(position));
            }
        });

        confirmBtn.setOnBtnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void OnConfirmClick() {
        // 未做选择，提示先去做选择
        if (selectedIndex < 0) {
            ToastUtil.show(this, "请先选择场景");
            return;
        }

        List<Property> properties = new ArrayList<>();
        // The value is the attribute name without sceneName, so sceneName3 becomes 3, and it is
        // compared with the equals operator.
        Property property = new Property("exeCuteScene", sceneNames.get(selectedIndex).replaceAll("sceneName", ""));
        property.setLop("=");
        properties.add(property);

        //用户选择条目的属性值
        String actionId = sceneIds.get(selectedIndex);

        // The scene's attribute value is passed as the action name, whether the slot is saved as a
        // trigger or an action.
        if (propertyType == 1) {
            usdkUtil.save_TriggerIfttt(this, this, roomDeviceInfo.getDeviceName(),
                    roomDeviceInfo.getDeviceMac(), new Trigger(), roomDeviceInfo.getDeviceTypeid(), actionId, properties);
        } else {
            usdkUtil.save_ActionIfttt(this, this, roomDeviceInfo.getDeviceName(),
                    roomDeviceInfo.getDeviceMac(), new Action(), roomDeviceInfo.getDeviceTypeid(), actionId, properties);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_bar_back:
                // Going back reports a cancel with no data.
                setResult(RESULT_CANCELED, null);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_panel70_scene_action_list);
        // initData must run first, because initViews attaches the adapter that initData creates.
        initData();
        initViews();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // Does nothing unless UsdkUtil.step_type is 0.
        if (UsdkUtil.step_type != 0) {
            return;
        }
        // Re-reads the attributes of the device found in initData, then rebuilds the scene lists
        // from them.
        properties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device49);
        connected = usdkUtil.connect_status(context, deviceId).connect;
        updateScenes(properties);
        // Needed because updateScenes changes the lists in place rather than replacing them.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
