/*
 * Lets the user pick several devices from a grid, give each an on or off action, and then append
 * those actions to the recipe passed in and return it. The recipe and the device list arrive as
 * serializable extras. Tapping grid cells toggles positions in selectedPositions. The open and
 * close buttons write "on" or "off" onto every selected device and record it in changedDevices,
 * and confirm converts changedDevices into actions through IftttConverter. updateBottomBar
 * recomputes the bottom bar after every change, and the back button asks before discarding when
 * that bar is showing.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.DeviceChooseMultipleAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceCategoryInfo;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.IftttConverter;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.ifttt.DeleteDeviceDialog;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceChooseMultipleActivity extends TitleBarActivity {

    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;

    @BindView(R.id.gv_device)
    GridView gridView;

    //打开
    @BindView(R.id.tv_open)
    TextView tv_open;
    //关闭
    @BindView(R.id.tv_close)
    TextView tv_close;
    //确定
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    private DeviceChooseMultipleAdapter adapter;

    /**
     * Devices shown in the grid, in the order of the category list. This same instance is handed
     * to the adapter, and a device whose iftttAction is "on" or "off" counts as already assigned.
     */
    private List<RoomDeviceInfo> deviceList = new ArrayList<>();
    /**
     * Grid positions picked but not yet given an action. This list is also passed to the adapter,
     * and it is emptied once open or close applies an action.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    private Ifttt ifttt; //当前在编辑的配方
    private DeviceCategoryInfo categoryInfo;  //所有设备的信息

    /**
     * Devices that received an action on this screen, in the order first assigned and without
     * duplicates. Only this list feeds submitResult, so a device that arrived already carrying
     * "on" or "off" produces no new action unless it is assigned again here.
     */
    private List<RoomDeviceInfo> changedDevices = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_choose_multiple_layout);

        // Binding must come first because initAdapter and initListeners read gridView and the
        // bottom bar views.
        ButterKnife.bind(DeviceChooseMultipleActivity.this);

        ActivityManagerUtils.getInstance().pushActivity(this);
        setTitleBarText("选择设备");
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarRightColor(R.color.black_333);
        // initData fills deviceList before initAdapter builds the adapter on it. initAdapter runs
        // before initListeners because the item listener calls adapter.updateView.
        initData();
        initAdapter();
        initListeners();
    }

    private void initData() {
        deviceList.clear();
        Intent intent = getIntent();
        if (intent != null){
            ifttt = (Ifttt) intent.getSerializableExtra("key_extra_ifttt");
            categoryInfo = (DeviceCategoryInfo) intent.getSerializableExtra("key_extra_device_list");
            // addAll copies only references, so the RoomDeviceInfo objects are shared with
            // categoryInfo, and setting an action later changes them there too.
            deviceList.addAll(categoryInfo.getInfoList());
        }
    }


    private void initListeners() {
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fl_bottom.getVisibility() == View.VISIBLE) {  //显示底布栏即选择了设备，需要提示用户
                    final DeleteDeviceDialog dialog = new DeleteDeviceDialog(DeviceChooseMultipleActivity.this, "返回后,所选设备将丢失,是否返回?");
                    dialog.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
                        @Override
                        public void onConcelClick() {
                            dialog.dismiss();
                        }
                    }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            dialog.dismiss();
                            DeviceChooseMultipleActivity.this.finish();
                        }
                    });
                    dialog.show();
                } else {
                    DeviceChooseMultipleActivity.this.finish();
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A device that already has "on" or "off" cannot be selected. Tapping it clears
                // its action and drops it from changedDevices, so one tap returns an assigned cell
                // to the unassigned state without selecting it.
                if("on".equals(deviceList.get(position).getIftttAction()) || "off".equals(deviceList.get(position).getIftttAction())){
                    deviceList.get(position).setIftttAction("");
                    removeChangedDevice(deviceList.get(position));
                }else {
                    if (selectedPositions.contains(position)){
                        //已经选中,去掉选中的位置
                        selectedPositions.remove(Integer.valueOf(position));
                    }else {
                        //未选中,则选中
                        selectedPositions.add(position);
                    }
                }
                // Both refreshes run after either branch so that the grid and the button states
                // match the new selection.
                adapter.updateView(selectedPositions);
                updateBottomBar();
            }
        });
    }

    private void initAdapter() {
        adapter = new DeviceChooseMultipleAdapter(this,deviceList,selectedPositions);
        gridView.setAdapter(adapter);
        updateBottomBar();
    }

    private void updateBottomBar() {
        // Collects devices carrying "on" or "off", including ones that arrived with an action. At
        // least one is needed to enable confirm.
        List<RoomDeviceInfo> list = new ArrayList<>();
        for (int i = 0 ; i < deviceList.size() ; i ++){
            if("on".equals(deviceList.get(i).getIftttAction()) || "off".equals(deviceList.get(i).getIftttAction())){
                list.add(deviceList.get(i));
            }
        }
        boolean canFinish = list.size() > 0 ? true : false;

        // Example: with one cell selected and nothing assigned, the bar shows with open and close
        // enabled and confirm greyed out. With nothing selected but one device set to "on", the
        // bar shows with only confirm enabled. With neither, the bar is hidden.
        if (selectedPositions.size() > 0 || canFinish) {  //有选择设备
            fl_bottom.setVisibility(View.VISIBLE);
            if (selectedPositions.size() > 0){ 
                tv_open.setTextColor(getResources().getColor(R.color.blue_new_version));
                tv_close.setTextColor(getResources().getColor(R.color.blue_new_version));
                tv_open.setEnabled(true);
                tv_close.setEnabled(true);
            }else {
                tv_open.setTextColor(getResources().getColor(R.color.color_item_title));
                tv_close.setTextColor(getResources().getColor(R.color.color_item_title));
                tv_open.setEnabled(false);
                tv_close.setEnabled(false);
            }
            if (canFinish) {
                tv_confirm.setTextColor(getResources().getColor(R.color.blue_new_version));
                tv_confirm.setEnabled(true);
            } else {
                tv_confirm.setTextColor(getResources().getColor(R.color.color_item_title));
                tv_confirm.setEnabled(false);
            }
        } else {  //未选中设备
            fl_bottom.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.tv_open, R.id.tv_close, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open:
                setSelectedDeviceAction(true);
                break;
            case R.id.tv_close:
                setSelectedDeviceAction(false);
                break;
            case R.id.tv_confirm:
                submitResult();
                break;
            default:
                break;
        }
    }

    private void removeChangedDevice(RoomDeviceInfo roomDeviceInfo) {
        synchronized (changedDevices){
            if(roomDeviceInfo != null){
                changedDevices.remove(roomDeviceInfo);
            }
        }
    }

    private void addChangedDevice(RoomDeviceInfo roomDeviceInfo){
        synchronized (changedDevices){
            // The contains check keeps a device listed once when it is switched from on to off and
            // back.
            if(roomDeviceInfo != null && !changedDevices.contains(roomDeviceInfo)){
                changedDevices.add(roomDeviceInfo);
            }
        }
    }

    private void setSelectedDeviceAction(boolean isOpen){
        if(selectedPositions != null && selectedPositions.size() > 0){
            // Positions outside deviceList and null entries are logged and skipped. Every other
            // selected device gets the action and is recorded.
            for (int i = 0 ; i < selectedPositions.size() ; i ++){
                int position = selectedPositions.get(i);
                if(position >= 0 && position < deviceList.size()){
                    RoomDeviceInfo roomDeviceInfo = deviceList.get(position);
                    if(roomDeviceInfo != null){
                        roomDeviceInfo.setIftttAction(isOpen ? "on" : "off");
                        addChangedDevice(roomDeviceInfo);
                    }else{
                        LogUtil.e("DeviceChooseMultipleAct", "setDeviceAction with roomDeviceInfo is null");
                    }
                }else{
                    LogUtil.e("DeviceChooseMultipleAct", "setDeviceAction with invalid pos: " + position);
                }
            }
            // Clearing the selection disables open and close until new cells are picked.
            selectedPositions.clear();
        }else{
            LogUtil.d("DeviceChooseMultipleAct", "setDeviceAction selectedItemList=" + selectedPositions);
        }

        // The grid is redrawn with the new actions, then the bar is recomputed, which enables
        // confirm now that a device is assigned.
        adapter.notifyDataSetChanged();
        updateBottomBar();
    }

    private void submitResult(){
        // The converted actions go after any actions the recipe already had. If it had none, the
        // converted list becomes its action list. If conversion yields nothing, the recipe is
        // returned unchanged.
        List actions2 = IftttConverter.deviceInfos2Actions2(changedDevices);
        if(actions2 != null && actions2.size() > 0){
            List actions = ifttt.getActions();
            if(actions == null){
                actions = actions2;
            }else{
                actions.addAll(actions2);
            }
            ifttt.setActions(actions);
        }

        // The recipe goes back under the same key it arrived with, together with RESULT_OK, for
        // the calling screen to read.
        Intent intent = new Intent();
        intent.putExtra("key_extra_ifttt", ifttt);
        setResult(RESULT_OK, intent);
        finish();
    }

}
