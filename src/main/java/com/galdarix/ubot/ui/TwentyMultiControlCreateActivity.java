/*
 * Lets the user choose devices of one type for a multi-control link, then uploads the full link
 * set. initData reads the TwentyMultiControlBean from the "data" extra and takes a Gson deep copy
 * as originalLinks, so each device's place before editing can still be looked up. It then builds
 * editingLink, either as a new link with the next actionId or from the stored link whose actionId
 * was passed in. onItemClick keeps selectedDevices, editingLink and controlBean's links in step,
 * and can move a device out of another link. Saving uploads controlBean, then runs
 * "updateLinkDescription" on the default gateway, and on success publishes the bean to
 * UsdkUtil.sharedControlBean and returns result 99.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.TwentyMultiControlCreateAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.TwentyMultiControlBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKArgument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TwentyMultiControlCreateActivity extends TitleBarActivity implements TwentyMultiControlCreateAdapter.OnItemClickListener {
    @BindView(R.id.device_lv)
    ListView deviceLv;
    @BindView(R.id.tv_doubule_control_create_save)
    TextView saveBtn;
    /**
     * Taken from the "type" extra; it picks which app-data device list fills deviceList.
     */
    private String deviceType;
    private TwentyMultiControlCreateAdapter adapter;
    /**
     * Candidate devices; onItemClick indexes this list by adapter position, so it must stay in the
     * same order as the adapter rows.
     */
    private List<RoomDeviceInfo> deviceList;
    /**
     * Working copy of every link, edited in place; saveDoubleControl uploads all of it, not only
     * editingLink.
     */
    private TwentyMultiControlBean controlBean;
    /**
     * The link being edited. When a new link is created it is appended to controlBean's links, so
     * it is also the last link there.
     */
    private TwentyMultiControlBean.LinksBean editingLink;
    /**
     * Snapshot taken before any edit. findLinkIndexByMac searches it so that positions describe
     * where a device sat originally, and deselecting restores a device's original entry from it.
     */
    private ArrayList<TwentyMultiControlBean.LinksBean> originalLinks = new ArrayList<>();
    /**
     * Devices ticked for this link, capped at 4 by onItemClick; saving needs at least 2.
     */
    private List<RoomDeviceInfo> selectedDevices = new ArrayList<>();
    /**
     * Id of the link being edited; empty in the intent means a new link is created with the next
     * free id.
     */
    private String actionId = null;
    private String actionName = null;

    /*已经勾选的设备*/
    private List<String> checkedMacs = null;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    /**
     * Set by every item click, even a rejected one; it decides whether back asks for confirmation
     * and whether save uploads at all.
     */
    private boolean modified = false;


    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the same unsaved-changes check as the title-bar
        // back arrow.
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twenty_multi_control_create);
        // initViews must run first because initData calls methods on the adapter that initViews
        // creates.
        initViews();
        initData();
    }


    @Override
    public void onItemClick(View view, int position) {
        // origPos is the device's {link, entry} position in the pre-edit snapshot, and linkPos is
        // its position in the current links; both are computed before anything changes.
        String mac = deviceList.get(position).getDeviceMac();
        int[] origPos = findLinkIndexByMac(mac);
        int[] linkPos = findDevIndexInLinks(mac);
        modified = true;
        // A fifth distinct device is refused with a toast and no state changes, while an
        // already-selected device can always be clicked to deselect it.
        if (selectedDevices.size() >= 4 && indexOfSelectedDevice(mac) == -1) {
            ToastUtil.show(this, getString(R.string.double_control_max_size));
        } else {
            if (indexOfSelectedDevice(mac) != -1) {
                selectedDevices.remove(indexOfSelectedDevice(mac));
                // The entry comes from editingLink, and for an existing link it is the same object
                // held in the stored link's list, so removing it by object works on both lists.
                TwentyMultiControlBean.LinksBean.DevListBean remove = findDevListBeanByMac(mac);
                if (remove != null) {
                    editingLink.getDevList().remove(remove);
                    controlBean.getLinks().get(linkPos[0]).getDevList().remove(remove);
                }
                // A device that was moved here from another link goes back to its original link,
                // as the snapshot entry, once it is deselected.
                if (origPos != null && origPos[0] != linkPos[0]) {
                    int idx = origPos[0];
                    int idx2 = origPos[1];
                    TwentyMultiControlBean.LinksBean.DevListBean dev = originalLinks.get(idx).getDevList().get(idx2);
                    controlBean.getLinks().get(idx).getDevList().add(dev);
                }
                adapter.setChecked(selectedDevices, controlBean);
            } else if (checkedMacs != null && checkedMacs.contains(mac)) {
                // A pre-checked device being ticked again rejoins its original link if it had one,
                // else the last link, which is the new link when one was created.
                selectedDevices.add(deviceList.get(position));
                TwentyMultiControlBean.LinksBean.DevListBean devListBean = new TwentyMultiControlBean.LinksBean.DevListBean();
                devListBean.setDevMac(mac);
                devListBean.setDevName(deviceList.get(position).getDeviceName());
                if (origPos != null) {
                    controlBean.getLinks().get(origPos[0]).getDevList().add(devListBean);
                    adapter.setChecked(selectedDevices, controlBean);
                } else {
                    controlBean.getLinks().get(controlBean.getLinks().size() - 1).getDevList().add(devListBean);
                    adapter.setChecked(selectedDevices, controlBean);
                }
            } else if (origPos == null) {
                /*添加到新的联动*/
                selectedDevices.add(deviceList.get(position));
                // A device in no link before editing is added to editingLink, and editingLink is
                // written into controlBean at the slot whose actionId matches.
                TwentyMultiControlBean.LinksBean.DevListBean devListBean = new TwentyMultiControlBean.LinksBean.DevListBean();
                devListBean.setDevMac(mac);
                devListBean.setDevName(deviceList.get(position).getDeviceName());
                editingLink.getDevList().add(devListBean);
                int pos = indexOfAction(actionId);
                controlBean.getLinks().set(pos, editingLink);
                adapter.setChecked(selectedDevices, controlBean);
            } else {
                /*当前设备已经有联动关系*/
                TwentyMultiControlBean.LinksBean linksBean = controlBean.getLinks().get(origPos[0]);

                // The device already belongs to another link. A link with more than two devices
                // can spare one, so the dialog's button moves it. For example, link 3 holding A, B
                // and C gives up C, but a link holding only A and B is left intact and the user is
                // told to delete it first.
                if (linksBean.getDevList().size() > 2) {
                    DialogUtil.showOneButtonDialog(this, getString(R.string.shuoming_label), getString(R.string.double_control_has_select), getString(R.string.string_got_it),

                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (origPos == null) {
                                        return;
                                    }
                                    try {
                                        // Removes the device from its current link by matching the
                                        // MAC of its snapshot entry, then adds a fresh entry for
                                        // it to editingLink.
                                        TwentyMultiControlBean.LinksBean.DevListBean dev = originalLinks.get(origPos[0]).getDevList().get(origPos[1]);
                                        List<TwentyMultiControlBean.LinksBean.DevListBean> devList = controlBean.getLinks().get(origPos[0]).getDevList();
                                        if (devList != null && devList.size() > 0) {
                                            for (int i = 0; i < devList.size(); i++) {
                                                if (dev.getDevMac().equals(devList.get(i).getDevMac())) {
                                                    controlBean.getLinks().get(origPos[0]).getDevList().remove(i);
                                                }
                                            }
                                        }
                                        selectedDevices.add(deviceList.get(position));
                                        TwentyMultiControlBean.LinksBean.DevListBean devListBean = new TwentyMultiControlBean.LinksBean.DevListBean();
                                        devListBean.setDevMac(mac);
                                        devListBean.setDevName(deviceList.get(position).getDeviceName());
                                        editingLink.getDevList().add(devListBean);
                                        int pos = indexOfAction(actionId);
                                        Log.i("way", "actionId" + actionId + " linksBean.getAcionId =" + editingLink.getActionId() + " position =" + pos);
                                        // The check compares by reference. When editingLink is
                                        // itself the stored list element, the add above already
                                        // shows up there; otherwise the stored link gets the same
                                        // entry too.
                                        if (controlBean.getLinks().get(pos) != editingLink) {
                                            controlBean.getLinks().get(pos).getDevList().add(devListBean);
                                        }
                                        adapter.setChecked(selectedDevices, controlBean);
                                    } catch (Exception e) {
                                    }


                                }
                            });
                } else {
                    DialogUtil.showOneButtonDialog(this, "说明", "需先删除双控" + linksBean.getActionId() + "才可选择此设备", "知道了", null);
                }
            }


            // The save button looks active only from two selected devices up, the same minimum
            // that saveDoubleControl enforces.
            if (selectedDevices.size() >= 2) {
                saveBtn.setAlpha(1f);
            } else {
                saveBtn.setAlpha(0.6f);
            }
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    private void initData() {
        // The bean is cast from the "data" extra and may be absent, in which case an empty bean is
        // made further down.
        controlBean = (TwentyMultiControlBean) getIntent().getExtras().get("data");
        if (controlBean != null) {
            // The JSON round trip yields a separate object graph, so later edits to controlBean
            // leave originalLinks untouched; HTML escaping is disabled so strings serialize
            // unchanged.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(controlBean);
            TwentyMultiControlBean orig = gson.fromJson(json, TwentyMultiControlBean.class);
            originalLinks = orig.getLinks();
        }
        Intent intent = getIntent();
        deviceType = intent.getStringExtra("type");
        this.checkedMacs = intent.getStringArrayListExtra("checked");
        actionId = intent.getStringExtra("actionId");
        actionName = intent.getStringExtra("actionName");

        deviceList = new ArrayList<>();

        // Each type check selects one app-data list; a type matching none leaves deviceList empty.
        if (DeviceTypeIdManager.getInstance().isLight20(deviceType)) {
            deviceList.addAll(BaseApplication.getAppData().getDeviceLight20List());
        } else if (DeviceTypeIdManager.getInstance().isSwitchZha(deviceType)) {
            deviceList.addAll(BaseApplication.getAppData().getDeviceSwitchZhaList());
        } else if (DeviceTypeIdManager.getInstance().isCurtain20(deviceType)) {
            deviceList.addAll(BaseApplication.getAppData().getDeviceCurtain20List());
        } else if (DeviceTypeIdManager.getInstance().isCurtainZha(deviceType)) {
            deviceList.addAll(BaseApplication.getAppData().getDeviceCurtainZhaList());

        }
        LogUtil.d("设备数量:" + deviceList.size());
        if (!TextUtils.isEmpty(actionId)) {
            setTitleBarText("双控" + actionId);
        }
        // The adapter now gets the real device list and bean, since it was built in initViews
        // before controlBean was read.
        adapter.setDeviceList(deviceList, controlBean);

        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRuleDialog();
            }
        });
        // The initial button look depends on how many MACs were pre-checked, and uses the same
        // two-device threshold as onItemClick.
        if (checkedMacs != null && checkedMacs.size() >= 2) {
            saveBtn.setAlpha(1f);
        } else {
            saveBtn.setAlpha(0.6f);
        }
        if (controlBean == null) {
            controlBean = new TwentyMultiControlBean();
        }
        ArrayList<TwentyMultiControlBean.LinksBean> links = controlBean.getLinks();

        editingLink = new TwentyMultiControlBean.LinksBean();
        // New link: both lists are sorted by numeric actionId so snapshot indexes stay aligned
        // with controlBean's links, and the new id is the largest plus one. For example, ids "1",
        // "4", "2" sort to 1, 2, 4, giving "5". Integer.valueOf throws on a non-numeric id.
        if (TextUtils.isEmpty(actionId)) {
            if (links != null && links.size() > 0) {
                sortLinks(links);
                sortLinks(originalLinks);
                actionId = String.valueOf(Integer.valueOf(links.get(links.size() - 1).getActionId()) + 1);
            } else {
                actionId = "1";
            }
            editingLink.setActionId(actionId);
            editingLink.setActionName("双控" + actionId);
            Log.i("way", "actionId" + actionId);

            controlBean.getLinks().add(editingLink);
        } else {
            // Existing link: editingLink is a separate object that receives the stored link's
            // entries themselves, not copies, which is what lets object-based removal reach both
            // lists.
            editingLink.setActionId(actionId);
            editingLink.setActionName(actionName);
            List<TwentyMultiControlBean.LinksBean.DevListBean> devList = getDevListByActionId(actionId);
            if (devList != null && devList.size() > 0) {
                editingLink.getDevList().addAll(devList);
            }
        }
        // Each pre-checked MAC selects the first device whose MAC contains it. Only devices that
        // were in no link before editing are added to the last link; already-linked ones keep
        // their place.
        if (checkedMacs != null) {
            for (int j = 0; j < checkedMacs.size(); j++) {
                for (int i = 0; i < deviceList.size(); i++) {
                    if (deviceList.get(i).getDeviceMac().contains(checkedMacs.get(j))) {
                        selectedDevices.add(deviceList.get(i));
                        TwentyMultiControlBean.LinksBean.DevListBean devList = new TwentyMultiControlBean.LinksBean.DevListBean();
                        devList.setDevMac(deviceList.get(i).getDeviceMac());
                        devList.setDevName(deviceList.get(i).getDeviceName());
                        int[] pos = findLinkIndexByMac(deviceList.get(i).getDeviceMac());
                        if (pos == null) {
                            controlBean.getLinks().get(controlBean.getLinks().size() - 1).getDevList().add(devList);
                        }
                        break;
                    }
                }
            }

            adapter.setChecked(selectedDevices, controlBean);
        }

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDoubleControl();
            }
        });
    }

    private void initViews() {
        // The adapter is created here with controlBean still unset; initData supplies the real
        // bean later through setDeviceList and setChecked.
        setTitleBarText(getString(R.string.create_double_control));
        setTitleBarRight(R.drawable.navi_icon_question);
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
        adapter = new TwentyMultiControlCreateAdapter(this, controlBean);
        deviceLv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /***
     * 通过mac 找到双控规则
     */
    private int[] findLinkIndexByMac(String mac) {
        // Searches the pre-edit snapshot and returns {link index, entry index} of the first entry
        // with this MAC, or null when no original link holds it.
        if (originalLinks != null) {
            for (int i = 0; i < originalLinks.size(); i++) {
                List<TwentyMultiControlBean.LinksBean.DevListBean> devList = originalLinks.get(i).getDevList();

                for (int j = 0; j < devList.size(); j++) {
                    if (devList.get(j).getDevMac().equals(mac)) {
                        return new int[]{i, j};
                    }
                }
            }
        }
        return null;
    }

    private void showRuleDialog() {
        DialogUtil.showOneButtonDialog(this, getString(R.string.shuoming_label), getString(R.string.double_control_rule), getString(R.string.string_got_it), null);

    }

    private void showExitConfirm() {
        // Confirming discards edits and finishes; the null cancel listener leaves the screen as it
        // was.
        DialogUtil.showConfirmDialog(this, getString(R.string.family_not_store_back), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null);

    }

    private void handleBack() {
        // With no clicks since opening, back closes at once without a prompt.
        if (modified) {
            showExitConfirm();
        } else {
            finish();
        }
    }

    private int indexOfSelectedDevice(String mac) {
        // Returns the index in selectedDevices of the device with this MAC, or -1 when the MAC is
        // empty, the list is empty, or nothing matches.
        if (!TextUtils.isEmpty(mac) && selectedDevices != null && selectedDevices.size() != 0) {
            for (int i = 0; i < selectedDevices.size(); i++) {
                if (selectedDevices.get(i).getDeviceMac().equals(mac)) {
                    return i;

                }
            }
        }
        return -1;
    }

    private int indexOfAction(String actionId) {
        // Returns the index in controlBean's links whose actionId equals the argument, or -1 when
        // there are no links or none matches.
        if (controlBean == null || controlBean.getLinks() == null || controlBean.getLinks().size() == 0) {
            return -1;
        }
        for (int i = 0; i < controlBean.getLinks().size(); i++) {
            if (controlBean.getLinks().get(i).getActionId().equals(actionId)) {
                return i;

            }
        }
        return -1;
    }

    private int[] findDevIndexInLinks(String mac) {
        // Same search as findLinkIndexByMac but over the current links, so it reflects edits made
        // in this screen.
        if (controlBean != null) {
            List<TwentyMultiControlBean.LinksBean> links = controlBean.getLinks();

            for (int i = 0; i < links.size(); i++) {
                List<TwentyMultiControlBean.LinksBean.DevListBean> devList = links.get(i).getDevList();

                for (int j = 0; j < devList.size(); j++) {
                    if (devList.get(j).getDevMac().equals(mac)) {
                        return new int[]{i, j};
                    }
                }
            }
        }
        return null;
    }

    private void saveDoubleControl() {
        // Fewer than two devices is refused with a toast, and nothing is sent.
        if (selectedDevices.size() <= 1) {
            ToastUtil.show(this, getString(R.string.at_least_two_device));
        } else {
            // If nothing was clicked, it returns result 99 without uploading.
            if (!modified) {
                setResult(99);
                finish();
                return;
            }
            if (controlBean == null) {
                controlBean = new TwentyMultiControlBean();
            }
            ProcessUtil.showProgress(this, "");
            ConnectService.getInstance().uploadMultiControl(controlBean, new BaseCallBack<BaseResult>() {
                @Override
                public void onFailure(int statusCode, IOException exception) {
                    ProcessUtil.dismissProgress();
                    ToastUtil.show(TwentyMultiControlCreateActivity.this, "保存失败");

                }

                @Override
                public void onSuccess(BaseResult response) {
                    if (response != null) {
                            // Only retCode "00000" proceeds to the gateway step; every other path
                            // dismisses the progress dialog and shows a failure toast.
                            if (response.getRetCode().equals("00000")) {
                                String defaultGatewayMacStr = BaseApplication.getAppData().getDefaultGatewayMac();
                                // The gateway is looked up by the default gateway MAC in the app's
                                // device map; if it is not there, the save counts as failed even
                                // though the upload succeeded.
                                UpDevice gatewayDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(defaultGatewayMacStr);

                                if (gatewayDevice != null) {
                                    List<uSDKArgument> list = usdkUtil.getIftttDescriptionArguments();
                                    // Operation arguments come from UsdkUtil as name/value pairs;
                                    // LinkedHashMap keeps their order.
                                    LinkedHashMap<String, String> inutArgs = new LinkedHashMap<>();
                                    for (uSDKArgument item : list) {
                                        inutArgs.put(item.getName(), item.getValue());
                                    }
                                    gatewayDevice.execDeviceOperation(inutArgs, "updateLinkDescription", new UpExecOperationResultCallBack() {
                                        @Override
                                        public void onResult(UpDeviceResult upDeviceResult) {
                                            ProcessUtil.dismissProgress();
                                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                                ToastUtil.show(BaseApplication.getContext(), "保存成功");
                                                // The bean is shared through a static field only
                                                // after both the upload and the gateway call
                                                // succeed.
                                                UsdkUtil.sharedControlBean = controlBean;
                                                setResult(99);
                                                finish();
                                            }else {
                                                ToastUtil.show(BaseApplication.getContext(), "保存失败");
                                            }
                                        }
                                    });
                                } else {
                                    ProcessUtil.dismissProgress();
                                    ToastUtil.show(TwentyMultiControlCreateActivity.this, "保存失败");
                                }

                            } else {

                                ProcessUtil.dismissProgress();
                                ToastUtil.show(TwentyMultiControlCreateActivity.this, "保存失败");
                            }
                    } else {

                        ProcessUtil.dismissProgress();
                        ToastUtil.show(TwentyMultiControlCreateActivity.this, "保存失败");
                    }
                }
            });
        }
    }

    private TwentyMultiControlBean.LinksBean.DevListBean findDevListBeanByMac(String mac) {
        // Looks only in editingLink and returns the matching entry object itself, or null when the
        // list is empty or nothing matches.
        if (editingLink == null || editingLink.getDevList() == null || editingLink.getDevList().size() == 0) {
            return null;
        } else {
            List<TwentyMultiControlBean.LinksBean.DevListBean> devList = editingLink.getDevList();
            for (TwentyMultiControlBean.LinksBean.DevListBean item : devList) {
                if (item.getDevMac().equals(mac)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void sortLinks(ArrayList<TwentyMultiControlBean.LinksBean> controlList) {
        // Sorts the given list in place by actionId as integers, in ascending order.
        Collections.sort(controlList, new Comparator<TwentyMultiControlBean.LinksBean>() {
            @Override
            public int compare(TwentyMultiControlBean.LinksBean bean, TwentyMultiControlBean.LinksBean t1) {
                return Integer.valueOf(bean.getActionId()).compareTo(Integer.valueOf(t1.getActionId()));
            }
        });
    }

    private List<TwentyMultiControlBean.LinksBean.DevListBean> getDevListByActionId(String actionId) {
        // Returns the stored link's own device list, not a copy, or null when no link has this
        // actionId.
        if (controlBean != null) {
            List<TwentyMultiControlBean.LinksBean> linkList = controlBean.getLinks();
            for (int i = 0; i < linkList.size(); i++) {
                List<TwentyMultiControlBean.LinksBean.DevListBean> devList = linkList.get(i).getDevList();
                if (linkList.get(i).getActionId().equals(actionId)) {
                    return devList;
                }
            }
        }
        return null;
    }
}
