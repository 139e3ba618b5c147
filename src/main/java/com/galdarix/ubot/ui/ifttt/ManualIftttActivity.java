/*
 * Lets the user finish a preset scene passed in through the intent by giving each action a device,
 * optionally changing the icon, and then uploading the scene to the default gateway. Choosing an
 * icon or a device opens a child screen for a result (request codes 1 and 2), and onActivityResult
 * writes the choice into the shared ifttt and redraws the list. The start button is enabled only
 * when every action has a MAC and app data allows creating scenes. On confirm, a copy of the
 * default manual scene list, with this scene merged in by id, is uploaded. Only after the server
 * accepts it is the cached default list changed and the gateway asked to update its scene
 * description, and only then does the screen close.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.AutoIftttActionAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.SupportedProperty;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.ubot.widget.ifttt.MaxListView;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManualIftttActivity extends TitleBarActivity implements View.OnClickListener {

    @BindView(R.id.tv_ifttt_startDevice)
    IftttCommonConfirmBtn mTv_startDevice;
    @BindView(R.id.iv_ifttt_img)
    ImageView mIv_ifttt_icon;
    @BindView(R.id.ll_ifttt_manual_image)
    LinearLayout mLl_setIfttt_image;
    @BindView(R.id.tv_ifttt_name)
    TextView mTv_iftttName;
    @BindView(R.id.lv_action)
    MaxListView mLv_action;

    /**
     * The scene being edited. It is loaded from the intent in onCreate and changed by the result
     * handlers, and this same object is merged into the uploaded list and into the cached default
     * list.
     */
    private Ifttt ifttt;

    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private AutoIftttActionAdapter actionAdapter;
    /**
     * Position of the action the user last tapped. The request-2 result writes the chosen device
     * into the action at this index, so it must be set before the device chooser opens.
     */
    private int selectedActionIndex;

    private String deviceName;
    private String deviceMac;
    private String deviceTypeId;
    private AppData appData;
    /**
     * Reused across confirm taps, but its scene list is replaced by a fresh copy on every tap, so
     * earlier attempts leave nothing behind.
     */
    private IftttBean gatewayIftttBean = new IftttBean();
    /**
     * Time of the previous confirm tap, used by the one-second repeat-tap guard.
     */
    private long lastClickTime = 0L;


    /**
     * Scales by the display density and truncates to int, e.g. 75 dp at density 2.0 gives 150 px.
     */
    private int dp2px(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources()
            .getDisplayMetrics());
        return px;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that is cancelled may return no intent, and both branches below read
        // extras from it.
        if (data == null) {
            return;
        }

        if (requestCode == 1) {
            String image = data.getStringExtra("iconResult");
            if (!TextUtils.isEmpty(image)) {
                // Icon names are drawable resource names resolved at run time, and getIdentifier
                // returns 0 when no drawable has that name.
                int imageId = getResources().getIdentifier(image, "drawable", getPackageName());
                Glide.with(this)
                    .load(imageId)
                    .into(mIv_ifttt_icon);
            }
            ifttt.setIcon(image);
        } else if (requestCode == 2) {
            RoomDeviceInfo roomDeviceInfo = (RoomDeviceInfo) data.getSerializableExtra("roomDeviceInfo");
            deviceName = roomDeviceInfo.getDeviceNameWithRoomName();
            deviceMac = roomDeviceInfo.getDeviceMac();
            deviceTypeId = roomDeviceInfo.getDeviceTypeid();
            // Some type ids are replaced by a mapped id, and the mapped id is the one stored on
            // the action and used to filter its properties.
            if (ApplianceDefineUtil.isMappedTypeId(deviceTypeId)) {
                deviceTypeId = ApplianceDefineUtil.getMappedTypeId(deviceTypeId);
            }

            Action action = ifttt.getActions().get(selectedActionIndex);
            // Keeps only the properties listed for the chosen device's type, so a device of
            // another type leaves the action with an empty property list.
            List<Property> filteredProperties = filterPropertiesByType(deviceTypeId, action);
            action.setProperties(filteredProperties);

            action.setDevName(deviceName);
            action.setMac(deviceMac);
            action.setDevTypeId(deviceTypeId);

            actionAdapter.notifyDataSetChanged();
            // Assigning this MAC may complete the last unassigned action, which is what can enable
            // the start button.
            refreshStartButton();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_ifttt_manual_image) {
            startActivityForResult(new Intent(ManualIftttActivity.this, IconChooseActivity.class), 1);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_ifttt_layout);
        ButterKnife.bind(this);

        setTitleBarText("推荐场景");
        setTitleBarLeft(R.drawable.navi_icon_return);
        appData = BaseApplication.getAppData();
        // The order matters: initViews and the listeners read ifttt and appData, so both must be
        // set first.
        loadIftttFromIntent();
        initViews();
        setListeners();
    }

    private void loadIftttFromIntent() {
        ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        // A fresh id from usdkUtil makes the preset a new scene rather than an edit of a stored
        // one. The frequently value copied from app data later decides whether the home-screen
        // toast is shown.
        ifttt.setNew(true);
        ifttt.setId(usdkUtil.createIftttId());
        ifttt.setIsfrequently(appData.getFrequentlyIftttNum());
        BaseApplication.setHasNewIfttt(true);
    }

    private void setListeners() {
        mLl_setIfttt_image.setOnClickListener(this);
        mLv_action.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                selectedActionIndex = position;
                // Passes the tapped action's allowed type ids and the scene's combined
                // light/curtain value to the device chooser. Its answer comes back as request code
                // 2.
                List<String> triggerTypeId = ifttt.getActions().get(position).getActionTypeIdList();
                String lightCurtainValue = ifttt.allLightCurtain();

                Intent intent = new Intent(ManualIftttActivity.this, IFTTTDeviceChooseActivity.class);
                intent.putExtra("triggerTypeId", (Serializable) triggerTypeId);
                intent.putExtra("lightCurtainValue", lightCurtainValue);
                startActivityForResult(intent, 2);
            }
        });
        mTv_startDevice.setOnBtnClickListener(new IftttCommonConfirmBtn.OnBtnClickListener() {
            @Override
            public void OnConfirmClick() {
                if (appData.hasDefaultGateway()) {
                    // Drops a tap that comes within 1000 ms of the previous one. The timestamp is
                    // updated even for a dropped tap, so with taps at t, t+800 and t+1600 only the
                    // first passes, since each later tap is 800 ms after the one before it.
                    long tmpTime = System.currentTimeMillis();
                    if (tmpTime - lastClickTime > 1000) {
                        lastClickTime = tmpTime;
                    } else {
                        lastClickTime = tmpTime;
                        return;
                    }

                    // The gateway is checked before the loading dialog is shown, so this early
                    // return has no dialog to dismiss.
                    uSDKDevice gateway = usdkUtil.getGatewayDevice(ManualIftttActivity.this);
                    if (gateway == null) {
                        ToastUtil.show(ManualIftttActivity.this, "网关不在线，无法启用场景");
                        return;
                    }

                    showLoadingDialog();

                    final IftttBean defaultBean = appData.getDefaultManualIftttBean();
                    // Works on a copy, so the cached default bean's own list stays unchanged
                    // unless the server accepts the upload.
                    List<Ifttt> defaultIfttts = new ArrayList<>();
                    if (defaultBean.getIfttts() != null) {
                        defaultIfttts.addAll(defaultBean.getIfttts());
                    }
                    // The bean holds the same list object as defaultIfttts, so the merge below
                    // also changes the list that gets uploaded.
                    gatewayIftttBean.setIfttts(defaultIfttts);

                    //保证列表中只有一个相同id的ifttt
                    mergeIftttList(defaultIfttts);

                    // Copies the default bean's metadata so the uploaded bean keeps it, since only
                    // the scene list differs.
                    gatewayIftttBean.setLocation(defaultBean.getLocation());
                    gatewayIftttBean.setCreator(defaultBean.getCreator());
                    gatewayIftttBean.setCreateDate(defaultBean.getCreateDate());
                    gatewayIftttBean.setLastEditor(defaultBean.getLastEditor());
                    gatewayIftttBean.setLastModifyDate(defaultBean.getLastModifyDate());

                    gatewayIftttBean.setDescription(defaultBean.getDescription());
                    gatewayIftttBean.setExecuteTimes(defaultBean.getExecuteTimes());
                    gatewayIftttBean.setLastExecuteDate(defaultBean.getLastExecuteDate());

                    ConnectService.getInstance()
                        .uploadManualIfttt(appData.getDefaultGatewayMac(),
                            gatewayIftttBean,
                            new BaseCallBack<BaseResult>() {
                                @Override
                                public void onFailure(int statusCode, IOException e) {
                                    dismissLoadingDialog();
                                    ToastUtil.show(ManualIftttActivity.this, "场景启用失败");
                                }

                                @Override
                                public void onSuccess(BaseResult baseResult) {

                                    // Any result other than a non-null one with code "00000" takes
                                    // the failure branch at the end.
                                    if (baseResult != null
                                        && baseResult.getRetCode()
                                        .equals("00000")) {
                                        // The default bean's list is updated only once the
                                        // server accepts the scene.
                                        if (defaultBean.getIfttts() == null) {
                                            // The cached bean had no list, so it receives a new
                                            // list holding only this scene.
                                            List s = new ArrayList<>();
                                            s.add(ifttt);
                                            defaultBean.setIfttts(s);
                                        } else {
                                            //保证列表中只有一个相同id的ifttt
                                            mergeIftttList(defaultBean.getIfttts());
                                        }

                                        // Looked up again because the gateway may have gone
                                        // offline during the upload.
                                        uSDKDevice gateway = usdkUtil.getGatewayDevice(ManualIftttActivity.this);
                                        if (gateway != null) {
                                            gateway.execOperation("updateSceneDescription", usdkUtil.getIftttDescriptionArguments(), 10,
                                                new IuSDKCallback() {
                                                    @Override
                                                    public void onCallback(uSDKErrorConst errorConst) {
                                                        // Each branch ends by dismissing the loading dialog,
                                                        // but the screen closes only when the gateway
                                                        // reports RET_USDK_OK.
                                                        dismissLoadingDialog();
                                                        if (errorConst == uSDKErrorConst.RET_USDK_OK) {
                                                            if (ifttt.getIsfrequently() != 0) {
                                                                ToastUtil.show(ManualIftttActivity.this,
                                                                    "已自动添加到首页常用场景");
                                                            }
                                                            finish();
                                                            LogUtil.d("updateSceneDescription", "onCallback: ok");
                                                        } else {
                                                            ToastUtil.show(ManualIftttActivity.this,
                                                                "场景启用失败");
                                                            LogUtil.d("updateSceneDescription", "onCallback: error");
                                                        }
                                                    }
                                                });
                                        } else {
                                            dismissLoadingDialog();
                                            ToastUtil.show(ManualIftttActivity.this, "网关不在线，无法启用场景");
                                        }
                                    } else {
                                        dismissLoadingDialog();
                                        ToastUtil.show(ManualIftttActivity.this, "场景启用失败");
                                    }
                                }
                            });
                } else {
                    ToastUtil.show(ManualIftttActivity.this, "未绑定网关，无法启用场景");
                }
            }
        });
    }

    private void initViews() {
        mTv_iftttName.setText(ifttt.getName());
        int imageId = getResources().getIdentifier(ifttt.getIcon(), "drawable", getPackageName());
        Glide.with(this)
            .load(imageId)
            .dontAnimate()
            .into(mIv_ifttt_icon);

        actionAdapter = new AutoIftttActionAdapter(this, ifttt.getActions());
        mLv_action.setAdapter(actionAdapter);
        mLv_action.setFocusable(false);
        // MaxListView gets an explicit height of 75 dp per action so every row fits, e.g. 3
        // actions at density 2.0 gives 450 px.
        mLv_action.setListViewHeight(dp2px(75) * ifttt.getActions().size());

        // Sets the button's first state. A preset whose actions all have MACs can be started right
        // away.
        refreshStartButton();
    }

    /**
     * Gathers the properties of every supported-property entry whose type id equals devTypeId.
     * Several matching entries add their lists in order, and no match gives an empty list.
     */
    private List<Property> filterPropertiesByType(String devTypeId, Action action) {
        List<Property> filterdProperties = new ArrayList<>();

        List<SupportedProperty> supportedProperties = action.getSupportedProperties();
        for (SupportedProperty property : supportedProperties) {
            if (property.getTypeId().equals(devTypeId)) {
                filterdProperties.addAll(property.getProperties());
            }
        }

        return filterdProperties;
    }

    /**
     * Enables the button only when no action has an empty MAC and app data allows creating scenes.
     * An empty action list adds no false entry, so then only the app data flag decides.
     */
    private void refreshStartButton() {
        List<Boolean> allActionDeviceChoosed = new ArrayList<>();
        for (Action action : ifttt.getActions()) {
            if (TextUtils.isEmpty(action.getMac())) {
                allActionDeviceChoosed.add(false);
            } else {
                allActionDeviceChoosed.add(true);
            }
        }

        if (allActionDeviceChoosed.contains(false)
            || !appData.isCanCreateIfttt()) {
            mTv_startDevice.setCanClickAndAlpha(false);
        } else {
            mTv_startDevice.setCanClickAndAlpha(true);
        }
    }

    /**
     * Changes the given list in place: the first entry with ifttt's id is replaced, otherwise
     * ifttt is inserted at the front. For example, ids [a, b, c] with id b become [a, ifttt, c],
     * and with id d become [ifttt, a, b, c].
     */
    private void mergeIftttList(List<Ifttt> ifttts) {
        List<String> iftttIds = new ArrayList<>();
        if (ifttts != null && ifttts.size() > 0) {
            for (int i = 0; i < ifttts.size(); i++) {
                iftttIds.add(ifttts.get(i).getId());
            }
        }
        if (iftttIds.contains(ifttt.getId())) {
            int index = iftttIds.indexOf(ifttt.getId());
            ifttts.set(index, ifttt);
        } else {
            ifttts.add(0, ifttt);
        }
    }

}
