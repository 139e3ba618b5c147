/*
 * Shows the list of multi-device control links for one device kind and lets the user delete or
 * edit them. The links arrive as a TwentyMultiControlBean in the launching intent and are
 * deep-copied through Gson. refreshList then prunes, sorts and names them before they go to the
 * adapter. Deleting uploads the remaining links plus the set-aside ones, then pushes a link
 * description to the default gateway device. Editing and creating open
 * TwentyMultiControlCreateActivity, and a result code of 99 reloads the list from
 * UsdkUtil.sharedControlBean; after a change it broadcasts "update_double_control_data".
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.TwentyMultiControlAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.TwentyMultiControlBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.sort.TwentyMultiControlComparator;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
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
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Receives the adapter's row clicks through onItemClick, where the delete and settings icons of
 * each row are told apart by view id.
 */
public class TwentyMultiControlActivity extends TitleBarActivity implements TwentyMultiControlAdapter.OnClickListener {
    private TwentyMultiControlAdapter adapter;
    /**
     * The full bean as last received or confirmed; it is handed to the create screen and stays
     * unpruned, because links holds a separate Gson copy.
     */
    private TwentyMultiControlBean controlBean;
    /**
     * The filtered, sorted links the adapter shows; refreshList edits this list, and the dev lists
     * inside it, in place.
     */
    private ArrayList<TwentyMultiControlBean.LinksBean> links;
    /**
     * Links set aside by refreshList because their devices are of the other kind (light versus not
     * light) than typeId; they are appended to the delete upload so the uploaded bean still
     * carries them.
     */
    private ArrayList<TwentyMultiControlBean.LinksBean> removedLinks = new ArrayList<>();
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private String typeId = "";
    private String mac = "";
    private boolean hasContent = false;
    /**
     * Name lookup source for fillDeviceNames, filled from the light or curtain device lists.
     */
    private List<RoomDeviceInfo> roomDeviceInfos = new ArrayList<>();

    @BindView(R.id.content_smlv)
    ListView contentSmlv;
    @BindView(R.id.create_btn)
    Button createBtn;

    @BindView(R.id.rl_not_double_control)
    RelativeLayout noContentLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("resultCode = " + resultCode);
        // Only result code 99 reloads, and the updated bean is read from the static
        // UsdkUtil.sharedControlBean rather than from data.
        if (resultCode == 99) {
            controlBean = UsdkUtil.sharedControlBean;
            if(controlBean!=null){
                LogUtil.d("size =" + controlBean.getLinks().size());
                String bean_string = "";
                if (controlBean != null) {
                    // The JSON round trip builds a separate object graph, so the pruning in
                    // refreshList leaves controlBean and the shared bean untouched.
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    bean_string = gson.toJson(controlBean);
                    TwentyMultiControlBean bean = gson.fromJson(bean_string, TwentyMultiControlBean.class);
                    links = bean.getLinks();
                }
                refreshList();
                Intent intent = new Intent();
                // Tells registered receivers that the multi-control data changed.
                intent.setAction("update_double_control_data");
                sendBroadcast(intent);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twenty_multi_control);

        // initViews must run first: it creates the adapter and reads typeId, and refreshList uses
        // both when loadBundleData finds links.
        initViews();

        loadBundleData();

    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_double_control_delete:
                // position must index into links; with 3 links, positions 0 to 2 pass because 3 >=
                // position + 1.
                if (links != null && links.size() >= (position + 1)) {
                    // Works on a copy so links keeps showing the row until the gateway confirms
                    // the delete.
                    final ArrayList<TwentyMultiControlBean.LinksBean> remaining = new ArrayList<>(links);
                    remaining.remove(position);
                    final TwentyMultiControlBean bean = new TwentyMultiControlBean();

                    bean.setLinks(remaining);
                    // Appends the set-aside links of the other device kind so the uploaded bean
                    // still holds them.
                    bean.getLinks().addAll(removedLinks);
                    Log.i("way", "linksBeanListRemove.size()=" + removedLinks.size());
                    showProgressDialog();
                    ConnectService.getInstance().uploadMultiControl(bean, new BaseCallBack<BaseResult>() {
                        @Override
                        public void onFailure(int i, IOException e) {
                            cancelProgressDialog();
                            ToastUtil.show(TwentyMultiControlActivity.this, "操作失败");
                        }

                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            // "00000" is the only return code taken as success; any other code, or
                            // a null result, shows a failure toast.
                            if (baseResult != null && baseResult.getRetCode().equals("00000")) {
                                String gatewayMac = BaseApplication.getAppData().getDefaultGatewayMac();
                                // The link description goes to the default gateway, found by its
                                // mac in the device map; if it is absent the delete is reported as
                                // failed although the upload already succeeded.
                                UpDevice upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(gatewayMac);
                                if (upDevice != null) {
                                    List<uSDKArgument> data = usdkUtil.getIftttDescriptionArguments();

                                    // LinkedHashMap keeps the arguments in the order
                                    // getIftttDescriptionArguments returns them.
                                    LinkedHashMap<String, String> input = new LinkedHashMap<>();
                                    for (uSDKArgument argument : data) {
                                        input.put(argument.getName(), argument.getValue());
                                    }
                                    upDevice.execDeviceOperation(input, "updateLinkDescription", new UpExecOperationResultCallBack() {
                                        @Override
                                        public void onResult(UpDeviceResult upDeviceResult) {
                                            // The progress dialog stays up across both the upload
                                            // and the gateway call and is closed here whatever the
                                            // gateway answers.
                                            cancelProgressDialog();
                                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                                String bean_string = "";
                                                if (bean != null) {
                                                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                                    bean_string = gson.toJson(bean);
                                                    // controlBean becomes a copy of the uploaded bean,
                                                    // set-aside links included, and is then published to
                                                    // the shared static.
                                                    controlBean = gson.fromJson(bean_string, TwentyMultiControlBean.class);
                                                }
                                                UsdkUtil.sharedControlBean = controlBean;
                                                links = remaining;

                                                if (controlBean != null) {
                                                    refreshList();
                                                }

                                                Intent intent = new Intent();
                                                intent.setAction("update_double_control_data");
                                                sendBroadcast(intent);
                                                ToastUtil.show(BaseApplication.getContext(), "删除成功");
                                            } else {
                                                ToastUtil.show(BaseApplication.getContext(), "删除失败");
                                            }
                                        }
                                    });
                                } else {
                                    cancelProgressDialog();
                                    ToastUtil.show(TwentyMultiControlActivity.this, "删除失败");
                                }
                            } else {
                                cancelProgressDialog();
                                ToastUtil.show(TwentyMultiControlActivity.this, "操作失败");
                            }
                            // Runs after every upload outcome, right after the gateway call is
                            // started rather than after its result arrives.
                            ProcessUtil.dismiss();
                        }
                    });

                } else
                    ToastUtil.show(BaseApplication.getContext(), "删除失败");
                break;
            case R.id.iv_double_control_setting:
                // Editing takes the type of the row's first device and preselects every mac in the
                // row.
                TwentyMultiControlBean.LinksBean linksBean = links.get(position);
                List<TwentyMultiControlBean.LinksBean.DevListBean> devList = linksBean.getDevList();
                String mac = devList.get(0).getDevMac();
                UpDevice device = BaseApplication.getAppData().getDefaultUpDeviceMap().get(mac);
                Intent intent = new Intent(this, TwentyMultiControlCreateActivity.class);
                intent.putExtra("type", device.getTypeId());
                intent.putExtra("data", this.controlBean);
                ArrayList<String> checked = new ArrayList<>();
                for (int i = 0; i < devList.size(); i++)
                    checked.add(devList.get(i).getDevMac());
                intent.putStringArrayListExtra("checked", checked);
                intent.putExtra("actionId", linksBean.getActionId());
                intent.putExtra("actionName", linksBean.getActionName());
                // onActivityResult checks only the result code, not this request code.
                this.startActivityForResult(intent, 99);
                break;
        }
    }

    @OnClick({R.id.create_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_btn:
                // The create button preselects only this page's own device mac, while the title
                // bar add button passes no checked list.
                Intent intent = new Intent(this, TwentyMultiControlCreateActivity.class);
                intent.putExtra("type", typeId);
                ArrayList<String> checked = new ArrayList<>();
                checked.add(this.mac);
                intent.putStringArrayListExtra("checked", checked);
                intent.putExtra("data", this.controlBean);
                startActivityForResult(intent, 99);
                break;

        }
    }

    private void loadBundleData() {
        // The "data" extra is required: getExtras() returns null for an intent without extras, and
        // the value must cast to TwentyMultiControlBean.
        controlBean = (TwentyMultiControlBean) getIntent().getExtras().get("data");

        // A null bean, null links or zero links counts as empty; the list is then not built, and
        // hasContent alone decides which layout shows.
        if (controlBean == null || controlBean.getLinks() == null || controlBean.getLinks().size() <= 0){
            if (hasContent) {
                noContentLayout.setVisibility(View.GONE);
                contentSmlv.setVisibility(View.VISIBLE);
                //如果有双控数据
                setTitleBarRighDrawableVisible(View.VISIBLE);
                setTitleBarRight(R.drawable.icon_homepage_add_equipment);
            } else {
                noContentLayout.setVisibility(View.VISIBLE);
                contentSmlv.setVisibility(View.GONE);
                setTitleBarRighDrawableVisible(View.GONE);
            }
        } else {
            // Publishes the bean to the static slot that onActivityResult reads back from.
            UsdkUtil.sharedControlBean = controlBean;
            noContentLayout.setVisibility(View.GONE);
            contentSmlv.setVisibility(View.VISIBLE);
            //如果有双控数据
            setTitleBarRight(R.drawable.icon_homepage_add_equipment);
            setTitleBarRighDrawableVisible(View.VISIBLE);
            String bean_string = "";
            if (controlBean != null) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                bean_string = gson.toJson(controlBean);
                TwentyMultiControlBean bean = gson.fromJson(bean_string, TwentyMultiControlBean.class);
                links = bean.getLinks();
            }
            refreshList();
        }
    }

    private void initViews() {
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText(getString(R.string.double_control));
        adapter = new TwentyMultiControlAdapter(this);
        contentSmlv.setAdapter(adapter);
        initMenuListView();
        adapter.setOnClickListener(this);

        // typeId sets which device kind the page is about (see isLightDevice); mac is this
        // device's own address.
        typeId = getIntent().getStringExtra("typeId");
        mac = getIntent().getStringExtra("mac");

        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TwentyMultiControlActivity.this, TwentyMultiControlCreateActivity.class);
                intent.putExtra("type", typeId);
                intent.putExtra("data", controlBean);
                TwentyMultiControlActivity.this.startActivityForResult(intent, 99);
            }
        });


    }

    /**
     * Rebuilds removedLinks and prunes links in place before handing them to the adapter. For each
     * link, devices missing from the default device map are dropped from its dev list. If any
     * remaining device differs in kind from typeId, the whole link moves to removedLinks;
     * otherwise a link left with fewer than two devices is dropped. Example: a link of A, B, C
     * with C unknown keeps A and B and stays; a link of A and C keeps only A and is removed.
     */
    private void refreshList() {
        removedLinks.clear();
        for (int i = 0; i < links.size(); i++) {
            List<TwentyMultiControlBean.LinksBean.DevListBean> devList = links.get(i).getDevList();
            boolean movedToRemoved = false;


            for (int j = 0; j < devList.size(); j++) {
                UpDevice upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(devList.get(j).getDevMac());

                // Stepping j back makes the element that shifted into this slot the next one
                // checked.
                if (upDevice == null) {
                    devList.remove(j);
                    j--;
                    continue;
                }

                // Links whose devices are of the other kind are kept aside
                if ((isLightDevice(typeId) && !isLightDevice(upDevice.getTypeId()))
                        || (!isLightDevice(typeId) && isLightDevice(upDevice.getTypeId()))) {
                    // Kinds differ when exactly one of typeId and the device's type is a light-20
                    // or ZHA switch, for example a curtain page whose link contains a light-20
                    // device.
                    removedLinks.add(links.get(i));
                    links.remove(i);
                    // i-- keeps the next link from being skipped, and break ends the device scan
                    // since this link has already left links.
                    i--;
                    movedToRemoved = true;
                    break;
                }
            }
            try {
                // A moved link is skipped here because index i no longer points at it, so removing
                // at i would drop another link.
                if (!movedToRemoved && devList.size() < 2) {
                    links.remove(i);
                    i--;
                }
            } catch (IndexOutOfBoundsException error) {

            }


        }
        // Sorting comes after pruning so the adapter gets the final order.
        Collections.sort(links, new TwentyMultiControlComparator());
        // 填充设备昵称
        fillDeviceNames();
        adapter.setData(links);
        // The empty layout and the title bar add button follow whether any link survived the
        // pruning.
        if (links != null && links.size() > 0) {
            noContentLayout.setVisibility(View.GONE);
            contentSmlv.setVisibility(View.VISIBLE);
            //如果有双控数据
            setTitleBarRighDrawableVisible(View.VISIBLE);
            setTitleBarRight(R.drawable.icon_homepage_add_equipment);
        } else {
            noContentLayout.setVisibility(View.VISIBLE);
            contentSmlv.setVisibility(View.GONE);
            setTitleBarRighDrawableVisible(View.GONE);
        }
    }

    private void initMenuListView() {
    }

    /**
     * Sets each device's display name to its room name followed by its device name, e.g. room
     * "Hall" and device "Lamp" give "HallLamp". Light-20 and ZHA switch lists are searched for a
     * light typeId, curtain lists otherwise; when a mac matches several entries the last match
     * wins. roomDeviceInfos is appended to, not cleared, on each call, and any exception silently
     * stops the naming partway.
     */
    private void fillDeviceNames() {
        List<TwentyMultiControlBean.LinksBean> sourceLinkBeans = links;
        if (isLightDevice(typeId)) {
            roomDeviceInfos.addAll(BaseApplication.getAppData().getDeviceLight20List());
            roomDeviceInfos.addAll(BaseApplication.getAppData().getDeviceSwitchZhaList());
        } else {
            roomDeviceInfos.addAll(BaseApplication.getAppData().getDeviceCurtain20List());
            roomDeviceInfos.addAll(BaseApplication.getAppData().getDeviceCurtainZhaList());
        }
        try {
            if (sourceLinkBeans != null && sourceLinkBeans.size() > 0 && roomDeviceInfos.size() > 0) {
                for (int i = 0; i < sourceLinkBeans.size(); i++) {
                    List<TwentyMultiControlBean.LinksBean.DevListBean> mDevListBeans = sourceLinkBeans.get(i).getDevList();
                    if (mDevListBeans != null && mDevListBeans.size() > 0) {
                        for (int j = 0; j < mDevListBeans.size(); j++) {
                            TwentyMultiControlBean.LinksBean.DevListBean mDevListBean = mDevListBeans.get(j);
                            String devMac = mDevListBean.getDevMac();
                            for (RoomDeviceInfo info : roomDeviceInfos) {
                                if (info.getDeviceMac().equals(devMac)) {
                                    String nickName = info.getRoomName() + info.getDeviceName();
                                    sourceLinkBeans.get(i).getDevList().get(j).setDevName(nickName);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Light means a light-20 or ZHA switch type; any other type, curtains included, counts as not
     * light.
     */
    private boolean isLightDevice(String typeId) {
        DeviceTypeIdManager manager = DeviceTypeIdManager.getInstance();
        return manager.isLight20(typeId) || manager.isSwitchZha(typeId);
    }
}
