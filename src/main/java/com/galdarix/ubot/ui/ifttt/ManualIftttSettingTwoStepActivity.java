/*
 * Lets the user finish a new manual scene passed in by the previous screen by choosing its icon
 * and name in child screens and then saving it. onCreate reads the Ifttt from the intent, stamps
 * defaults and a fresh id on it, and wires the two rows and the save button. Icon and name results
 * come back to onActivityResult under request codes 0 and 1, and each updates both the view and
 * the shared ifttt object. Saving uploads a copy of the cached default manual bean with the scene
 * merged in. After the server accepts it, the scene goes into the cache and the gateway device
 * updates its scene description.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ManualIftttSettingTwoStepActivity extends TitleBarActivity implements View.OnClickListener {
    @BindView(R.id.ll_ifttt_name)
    LinearLayout mLl_setIftttName;
    @BindView(R.id.ll_ifttt_manual_image)
    LinearLayout mLl_setIftttIcon;
    @BindView(R.id.iv_ifttt_img)
    ImageView mIv_icon;
    @BindView(R.id.tv_ifttt_name)
    TextView mTv_iftttName;
    @BindView(R.id.tv_ifttt_manunal_setting_save)
    IftttCommonConfirmBtn mTv_save;

    private AppData appData;
    /**
     * Read once when the activity is built; used to create the scene id and to look up the gateway
     * device before and after the upload.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private Ifttt ifttt;
    /**
     * Request body for the upload, refilled on each accepted save tap; its list is a separate
     * copy, so the cached default bean is untouched until the server reports success.
     */
    private IftttBean iftttBean = new IftttBean();
    /**
     * Time of the last save tap in milliseconds; starting at zero lets the first tap pass the
     * one-second check.
     */
    private long lastClickTime = 0;

    /**
     * Request code 0 carries the chosen drawable name in "iconResult" and code 1 carries the scene
     * name in "IFtttName"; when there is no data intent, nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) return;
        switch (requestCode) {
            case 0://选择图标

                String iconResult = data.getStringExtra("iconResult");
                if (!TextUtils.isEmpty(iconResult)) {
                    // The drawable name is turned back into a resource id of this package so Glide
                    // can show it, while the scene stores the name itself.
                    int id = getResources().getIdentifier(iconResult,"drawable",getPackageName());
                    Glide.with(this).load(Integer.valueOf(id)).into(mIv_icon);
                    ifttt.setIcon(iconResult);
                }
                break;
            case 1: // 场景名称设置
                String iftttName = data.getStringExtra("IFtttName");
                mTv_iftttName.setText(iftttName);
                ifttt.setName(iftttName);
                // Only the name result re-checks the save button, since the button's state depends
                // on the name label alone.
                refreshSaveButton();
                break;
        }

    }

    /**
     * Opens the child screen for the tapped row; these request codes must match the cases in
     * onActivityResult, and the name screen is given the current name.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_ifttt_manual_image://手动场景-选择图标
                intent = new Intent(this, IconChooseActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_ifttt_name://手动场景，设置场景名称intent
                intent = new Intent(this, IftttNameSettingActivity.class);
                intent.putExtra("intentIfttName",ifttt.getName());
                startActivityForResult(intent, 1);
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_ifttt_setting_twostep_layout);
        ButterKnife.bind(this);
        setTitleBarText("场景设置");
        setTitleBarLeft(R.drawable.navi_icon_return);
        appData = BaseApplication.getAppData();
        // loadIfttt must run before anything touches ifttt; refreshSaveButton runs before a name
        // is chosen, so the button starts disabled if the label reads "未设置".
        loadIfttt();
        refreshSaveButton();
        setupListeners();
        // These overwrite what the passed scene held with the default manual icon, the new flag
        // and a freshly created id.
        ifttt.setIcon("icon_scene_manual_scenario");
        ifttt.setNew(true);
        ifttt.setId(usdkUtil.createIftttId());
        BaseApplication.setHasNewIfttt(true);
    }

    private void setupListeners()
    {
        mLl_setIftttName.setOnClickListener(this);
        mLl_setIftttIcon.setOnClickListener(this);
        mTv_save.setOnBtnClickListener(new IftttCommonConfirmBtn.OnBtnClickListener() {
            @Override
            public void OnConfirmClick() {
                long time = System.currentTimeMillis();
                // A tap within one second of the previous one is ignored but still moves
                // lastClickTime, so steady tapping stays blocked: taps at 0, 800 and 1700 ms let
                // only the first through, since 1700 − 800 = 900.
                if(time - lastClickTime > 1000){
                    lastClickTime = time;
                    // Checked before the loading dialog, so an offline gateway ends the save with
                    // a toast and no network call.
                    final uSDKDevice usDKDeviceGateway = usdkUtil.getGatewayDevice(ManualIftttSettingTwoStepActivity.this);
                    if (null == usDKDeviceGateway) {
                        ToastUtil.show(ManualIftttSettingTwoStepActivity.this, "网关不在线，无法保存场景");
                        return;
                    }
                    showLoadingDialog();
                    final IftttBean defaultIftttBean = appData.getDefaultManualIftttBean();
                    // Working copy of the cached scenes; the scene is merged into it by id so that
                    // the upload carries the whole list.
                    List<Ifttt> mListIfttt = new ArrayList<>();
                    if (null != defaultIftttBean.getIfttts()) {
                        mListIfttt.addAll(defaultIftttBean.getIfttts());
                    }
                    iftttBean.setIfttts(mListIfttt);
                    saveIftttToList(mListIfttt);

                    iftttBean.setLocation(defaultIftttBean.getLocation());
                    iftttBean.setCreator(defaultIftttBean.getCreator());
                    iftttBean.setCreateDate(defaultIftttBean.getCreateDate());

                    iftttBean.setLastEditor(defaultIftttBean.getLastEditor());
                    iftttBean.setLastModifyDate(defaultIftttBean.getLastModifyDate());

                    iftttBean.setDescription(defaultIftttBean.getDescription());
                    iftttBean.setExecuteTimes(defaultIftttBean.getExecuteTimes());
                    iftttBean.setLastExecuteDate(defaultIftttBean.getLastExecuteDate());
                    ConnectService.getInstance().uploadManualIfttt(appData.getDefaultGatewayMac(), iftttBean, new BaseCallBack<BaseResult>() {
                        @Override
                        public void onFailure(int code, IOException e) {
                            dismissLoadingDialog();
                            ToastUtil.show(ManualIftttSettingTwoStepActivity.this, "场景保存失败，请重试");
                        }

                        @Override
                        public void onSuccess(BaseResult result) {
                            // Only a non-null result whose code equals "00000" takes this path;
                            // other results, like an IOException failure, hide the dialog and show
                            // the retry toast.
                            if (null != result && result.getRetCode().equals("00000")) {
                                // Mirrors the saved scene into the cached default bean. A null list
                                // is replaced by a one-element list.
                                if (null == defaultIftttBean.getIfttts()) {
                                    List<Ifttt> iftList = new ArrayList<>();
                                    iftList.add(ifttt);
                                    defaultIftttBean.setIfttts(iftList);
                                } else {
                                    // The same merge as before the upload, now applied to the
                                    // cached list itself.
                                    saveIftttToList(defaultIftttBean.getIfttts());
                                }
                                final uSDKDevice device = usdkUtil.getGatewayDevice(ManualIftttSettingTwoStepActivity.this);
                                if (null != device) {
                                    // The loading dialog stays up until this callback, and only
                                    // RET_USDK_OK closes the screens.
                                    device.execOperation("updateSceneDescription", usdkUtil.getIftttDescriptionArguments(), 10, new IuSDKCallback() {
                                        @Override
                                        public void onCallback(uSDKErrorConst usdkec) {
                                            dismissLoadingDialog();
                                            if (usdkec == uSDKErrorConst.RET_USDK_OK) {
                                                // Closes every activity tracked by
                                                // ActivityManagerUtils and then this one; the toast
                                                // shows when loadIfttt gave the scene a non-zero
                                                // frequently value.
                                                ActivityManagerUtils.getInstance().finishAllActivities();
                                                if (ifttt.getIsfrequently() != 0){
                                                    ToastUtil.show(ManualIftttSettingTwoStepActivity.this, "已自动添加到首页常用场景");
                                                }
                                                finish();
                                                LogUtil.i("updateSceneDescription", "onCallback: ok");
                                            } else {
                                                ToastUtil.show(ManualIftttSettingTwoStepActivity.this, "场景保存失败，请重试");
                                                LogUtil.i("updateSceneDescription", "onCallback: error");
                                            }
                                        }
                                    });
                                } else {
                                    dismissLoadingDialog();
                                    ToastUtil.show(ManualIftttSettingTwoStepActivity.this, "网关不在线，无法保存场景");
                                }
                            } else {
                                dismissLoadingDialog();
                                ToastUtil.show(ManualIftttSettingTwoStepActivity.this, "场景保存失败，请重试");
                            }
                        }
                    });
                }else {
                    lastClickTime = time;
                }
            }
        });
    }

    /**
     * 如果场景名称未编辑，保存按钮变为不可点击状态
     */
    private void refreshSaveButton()
    {
        mTv_save.setTextValue("保存");
        // Disabled only while the label reads exactly "未设置"; any other text, even an empty one,
        // enables the button.
        if("未设置".equals(mTv_iftttName.getText().toString())){
            mTv_save.setCanClickAndAlpha(false);
        }else{
            mTv_save.setCanClickAndAlpha(true);
        }
    }


    /**
     * Expects the scene under "key_extra_ifttt"; it is marked active and given the app's
     * frequently count, which later decides whether the toast appears after saving.
     */
    private void loadIfttt() {
        Intent intent = getIntent();
        ifttt = (Ifttt) intent.getSerializableExtra("key_extra_ifttt");
        ifttt.setActive("true");
        ifttt.setIsfrequently(appData.getFrequentlyIftttNum());
    }

    /**
     * An existing entry with the same id is replaced in place, otherwise the scene goes to the
     * front: with ids [a, b], id b replaces index 1, id c gives [c, a, b], and an empty list ends
     * up holding just the scene.
     */
    private void saveIftttToList(List<Ifttt> mListIfttt) {
        List<String> ids = new ArrayList<>();
        if (null != mListIfttt && mListIfttt.size() > 0) {
            for (int i = 0; i < mListIfttt.size(); i++) {
                ids.add(mListIfttt.get(i).getId());
            }
        }
        if (ids.contains(ifttt.getId())) {
            mListIfttt.set(ids.indexOf(ifttt.getId()), ifttt);
        } else {
            mListIfttt.add(0, ifttt);
        }
    }
}
