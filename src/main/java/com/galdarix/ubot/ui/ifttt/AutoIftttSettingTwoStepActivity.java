/*
 * Finishes creating an automatic scene that arrives in the launching intent. The scene gets a
 * fresh id and is marked new and active. The screen then resets its time window to the whole day
 * and lets the user open two child screens, one for the name and one for the time window. Their
 * results come back through onActivityResult and are written into the same Ifttt object. On save,
 * the scene is merged into a copy of the app-wide default scene list, and the bundle is uploaded
 * for the gateway's MAC. Only after the server answers with success is the app-wide list updated
 * and a description update sent to the gateway. The screen closes with all other activities once
 * the gateway confirms.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DateTrigger;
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

public class AutoIftttSettingTwoStepActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * The same string is used as the log tag and as the operation name passed to the gateway's
     * execOperation.
     */
    private static final String TAG = "updateIFTTTDescription";

    @BindView(R.id.ll_ifttt_name)
    LinearLayout mLl_setIftttName;

    @BindView(R.id.tv_ifttt_name)
    TextView mTv_iftttName;               //引入到活动名称的文本

    @BindView(R.id.ll_ifttt_startTime)
    FrameLayout mLl_setStartTime;

    @BindView(R.id.tv_ifttt_rangeDate)
    TextView mTv_rangeTime;

    @BindView(R.id.tv_ifttt_auto_setting_save)
    IftttCommonConfirmBtn mTv_save;

    /**
     * The scene being built. onActivityResult, initDefaults and the save handler all change or
     * read this one object, so initIfttt must fill it before any of them runs.
     */
    private Ifttt ifttt;
    private AppData appData;

    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * The upload payload. Its scene list and metadata are replaced on every save that gets past
     * the debounce check.
     */
    private IftttBean iftttBean = new IftttBean();


    /**
     * The time of the last save tap, in milliseconds. It is updated on ignored taps too, so steady
     * tapping keeps extending the blocked window.
     */
    private long lastClickTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without a result may return null data. In that case the name and
        // time window stay as they were.
        if (data == null) {
            return;
        }
        // Request codes 0 and 1 are the ones onClick passes when it opens the name screen and the
        // time screen.
        switch (requestCode) {
            case 0:
                //个性化设置
                String stringExtra = data.getStringExtra("IFtttName");
                mTv_iftttName.setText(stringExtra);
                ifttt.setName(stringExtra);
                // Setting the name keeps the chosen time range; only the save button's enabled
                // state is checked again.
                mTv_save.setCanClickAndAlpha(!"未设置".equals(mTv_iftttName.getText().toString()));
                break;
            case 1:
                //设置生效时间
                String startTimeStr = data.getStringExtra("startTime");
                String endTimeStr = data.getStringExtra("endTime");
                // Unchecked cast: the time screen is expected to return a serializable list of day
                // codes, where "1" to "6" mean Monday to Saturday and "0" means Sunday.
                List<String> rangeTimeStr = (List<String>) data.getSerializableExtra("rangeTime");
                //更新时间范围
                updateRangeText(startTimeStr, endTimeStr, rangeTimeStr);
                // A new trigger is created only when the scene has none. Otherwise the existing
                // trigger is updated in place, so other references to it see the new values.
                if (ifttt.getDateTrigger() == null) {
                    DateTrigger dateTrigger = new DateTrigger();
                    dateTrigger.setStart(startTimeStr);
                    dateTrigger.setEnd(endTimeStr);
                    dateTrigger.setDay(rangeTimeStr);
                    ifttt.setDateTrigger(dateTrigger);
                } else {
                    ifttt.getDateTrigger().setStart(startTimeStr);
                    ifttt.getDateTrigger().setEnd(endTimeStr);
                    ifttt.getDateTrigger().setDay(rangeTimeStr);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_ifttt_name:
                //自定义ifttt名称
                intent = new Intent(this, IftttNameSettingActivity.class);
                intent.putExtra("intentIfttName", ifttt.getName());
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_ifttt_startTime:
                startActivityForResult(new Intent(this, IftttTimeChooseActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_auto_ifttt_setting_twostep_layout);
        // Binding must follow setContentView, because the required lookups search the view tree it
        // has just created.
        ButterKnife.bind(this);
        setTitleBarText("场景设置");
        //设置返回按键
        setTitleBarLeft(R.drawable.navi_icon_return);

        appData = BaseApplication.getAppData();
        // Order matters here. initDefaults reads and writes the scene that initIfttt loads, and
        // the listeners set up afterwards use both.
        initIfttt();                         //初始化Ifttt对象
        initDefaults();                      //设置默认的值
        setupListeners();
        BaseApplication.setHasNewIfttt(true);
    }

    private void setupListeners() {
        mLl_setIftttName.setOnClickListener(this);
        mLl_setStartTime.setOnClickListener(this);

        mTv_save.setOnBtnClickListener(new IftttCommonConfirmBtn.OnBtnClickListener() {
            @Override
            public void OnConfirmClick() {
                //点击保存按钮，更新ifttt列表
                long clickTime = System.currentTimeMillis();
                // Debounce example. A tap at t=1000 is handled. A tap at t=1500 is ignored (500 ≤
                // 1000) and moves lastClickTime to 1500. A tap at t=2400 is ignored as well (900).
                // A tap at t=2600 is handled (1100 > 1000).
                if (clickTime - lastClickTime > 1000) {
                    lastClickTime = clickTime;
                    // The gateway is checked before the loading dialog appears, so the offline
                    // case only shows a toast and leaves no dialog to dismiss.
                    final uSDKDevice uSDKDevice = usdkUtil.getGatewayDevice(AutoIftttSettingTwoStepActivity.this);
                    if (uSDKDevice == null) {
                        ToastUtil.show(AutoIftttSettingTwoStepActivity.this, "网关不在线，无法保存场景");
                        return;
                    }
                    showLoadingDialog();

                    final IftttBean defaultAutoIftttBean = appData.getDefaultAutoIftttBean();
                    // The upload works on a copy of the list. The app-wide list is changed only
                    // after the server confirms, in onSuccess.
                    List<Ifttt> ifttts = new ArrayList<>();
                    if (defaultAutoIftttBean.getIfttts() != null) {
                        ifttts.addAll(defaultAutoIftttBean.getIfttts());
                    }
                    iftttBean.setIfttts(ifttts);
                    mergeIftttList(ifttts);
                    //更新ifttt对象信息
                    iftttBean.setLocation(defaultAutoIftttBean.getLocation());
                    iftttBean.setCreator(defaultAutoIftttBean.getCreator());
                    iftttBean.setCreateDate(defaultAutoIftttBean.getCreateDate());
                    iftttBean.setLastEditor(defaultAutoIftttBean.getLastEditor());
                    iftttBean.setLastModifyDate(defaultAutoIftttBean.getLastModifyDate());
                    iftttBean.setDescription(defaultAutoIftttBean.getDescription());
                    iftttBean.setExecuteTimes(defaultAutoIftttBean.getExecuteTimes());
                    iftttBean.setLastExecuteDate(defaultAutoIftttBean.getLastExecuteDate());
                    //ifttt上传到远端
                    ConnectService.getInstance().uploadAutoIfttt(appData.getDefaultGatewayMac(), iftttBean, new BaseCallBack<BaseResult>() {
                        @Override
                        public void onFailure(int code, IOException e) {
                            dismissLoadingDialog();
                            ToastUtil.show(AutoIftttSettingTwoStepActivity.this, "场景保存失败，请重试");
                        }

                        @Override
                        public void onSuccess(BaseResult result) {
                            // Only the code "00000" counts as success. A null result or any other
                            // code dismisses the dialog and shows the failure toast.
                            if (result != null && result.getRetCode().equals("00000")) {
                                //更新appData的列表
                                if (defaultAutoIftttBean.getIfttts() == null) {
                                    List<Ifttt> ifttts = new ArrayList<>();
                                    ifttts.add(ifttt);
                                    defaultAutoIftttBean.setIfttts(ifttts);
                                } else {
                                    mergeIftttList(defaultAutoIftttBean.getIfttts());
                                }
                                // 上传成功！
                                uSDKDevice uSDKDevice = usdkUtil.getGatewayDevice(AutoIftttSettingTwoStepActivity.this);
                                if (uSDKDevice != null) {
                                    // The loading dialog stays up until this callback runs. It is
                                    // dismissed there whatever the outcome, with 10 as the timeout
                                    // argument.
                                    uSDKDevice.execOperation(TAG, usdkUtil.getIftttDescriptionArguments(), 10, new IuSDKCallback() {
                                        @Override
                                        public void onCallback(uSDKErrorConst errorConst) {
                                            dismissLoadingDialog();
                                            if (errorConst == uSDKErrorConst.RET_USDK_OK) {
                                                // Every tracked activity is closed first, and then
                                                // this one, so the whole scene-creation flow leaves
                                                // the screen stack together.
                                                ActivityManagerUtils.getInstance().finishAllActivities();
                                                finish();
                                                LogUtil.i(TAG, "onCallback: ok");
                                            } else {
                                                ToastUtil.show(AutoIftttSettingTwoStepActivity.this, "场景保存失败，请重试");
                                                LogUtil.i(TAG, "onCallback: error");
                                            }
                                        }
                                    });
                                } else {
                                    dismissLoadingDialog();
                                    ToastUtil.show(AutoIftttSettingTwoStepActivity.this, "网关不在线，无法保存场景");
                                }
                            } else {
                                dismissLoadingDialog();
                                ToastUtil.show(AutoIftttSettingTwoStepActivity.this, "场景保存失败，请重试");
                            }
                        }
                    });
                } else {
                    lastClickTime = clickTime;
                }
            }
        });
    }

    /**
     * Resets the save label and the time range to all day, on every day unless the scene already
     * has its days, then enables save only when a name has been set.
     */
    private void initDefaults() {
        mTv_save.setTextValue("保存");

        // The default day list holds all seven codes. With all seven present, updateRangeText
        // shows the every-day text instead of naming each day.
        List<String> rangeTime = new ArrayList<>();
        rangeTime.add("1");
        rangeTime.add("2");
        rangeTime.add("3");
        rangeTime.add("4");
        rangeTime.add("5");
        rangeTime.add("6");
        rangeTime.add("0");
        // Days the scene already has (a schedule's selected days) are kept.
        if (ifttt.getDateTrigger() != null && ifttt.getDateTrigger().getDay() != null) {
            // The scene's own day list is reused as is, not copied. That same list is then handed
            // back to the trigger below.
            rangeTime = ifttt.getDateTrigger().getDay();
        }
        updateRangeText("00:00", "23:59", rangeTime);

        if (ifttt.getDateTrigger() == null) {
            DateTrigger dateTrigger = new DateTrigger();
            dateTrigger.setStart("00:00");
            dateTrigger.setEnd("23:59");
            dateTrigger.setDay(rangeTime);
            ifttt.setDateTrigger(dateTrigger);
        } else {
            ifttt.getDateTrigger().setStart("00:00");
            ifttt.getDateTrigger().setEnd("23:59");
            ifttt.getDateTrigger().setDay(rangeTime);
        }
        // The name view is not filled from the scene here, so it still shows its initial text.
        // Save stays disabled while that text is the placeholder "未设置", and onActivityResult
        // checks it again after a name is chosen.
        if ("未设置".equals(mTv_iftttName.getText().toString())) {
            mTv_save.setCanClickAndAlpha(false);
        } else {
            mTv_save.setCanClickAndAlpha(true);
        }
    }

    private void initIfttt() {
        // The launching intent must carry the scene under "key_extra_ifttt". The new id comes from
        // usdkUtil, and the active flag is stored as the string "true".
        ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        ifttt.setNew(true);
        ifttt.setId(usdkUtil.createIftttId());
        ifttt.setActive("true");
    }

    /**
     * The text is "不限" when either time is empty or no day is chosen. Otherwise it is "start-end"
     * on one line followed by the days. Example: "08:00", "18:00", ["1","3","0"] gives
     * "08:00-18:00\n周一、周三、周日". A list with all seven codes shows "每天" instead.
     */
    private void updateRangeText(String startTimeStr, String endTimeStr, List<String> rangeTimeStr) {
        if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr) || rangeTimeStr.isEmpty()) {
            mTv_rangeTime.setText("不限");
        } else {
            StringBuilder rangeText = new StringBuilder();
            rangeText.append(startTimeStr).append("-").append(endTimeStr).append("\n");
            if (rangeTimeStr.contains("1") && rangeTimeStr.contains("2") && rangeTimeStr.contains("3") && rangeTimeStr.contains("4") && rangeTimeStr.contains("5") && rangeTimeStr.contains("6") && rangeTimeStr.contains("0")) {
                rangeText.append("每天");
            } else {
                // Days are listed in the order the list holds them, not sorted. A separator
                // follows every entry except the last, so an unknown code such as "9" in ["1","9"]
                // still leaves a trailing "、".
                for (int i = 0; i < rangeTimeStr.size(); i++) {
                    if ("1".equals(rangeTimeStr.get(i))) {
                        rangeText.append("周一");
                    }
                    if ("2".equals(rangeTimeStr.get(i))) {
                        rangeText.append("周二");
                    }
                    if ("3".equals(rangeTimeStr.get(i))) {
                        rangeText.append("周三");
                    }
                    if ("4".equals(rangeTimeStr.get(i))) {
                        rangeText.append("周四");
                    }
                    if ("5".equals(rangeTimeStr.get(i))) {
                        rangeText.append("周五");
                    }
                    if ("6".equals(rangeTimeStr.get(i))) {
                        rangeText.append("周六");
                    }
                    if ("0".equals(rangeTimeStr.get(i))) {
                        rangeText.append("周日");
                    }
                    if (i != rangeTimeStr.size() - 1) {
                        rangeText.append("、");
                    }
                }
            }
            mTv_rangeTime.setText(rangeText.toString());
        }
    }

    /**
     * Changes the given list in place. If a scene with the same id exists, the first match is
     * replaced at its position. Otherwise this scene is inserted at the front. Example: ids [a, b]
     * with scene b gives [a, b'], and with scene c gives [c, a, b].
     */
    private void mergeIftttList(List<Ifttt> ifttts) {
        List<String> ids = new ArrayList<>();
        if (ifttts != null && ifttts.size() > 0) {
            for (int i = 0; i < ifttts.size(); i++) {
                Ifttt ifttt1 = ifttts.get(i);
                ids.add(ifttt1.getId());
            }
        }
        if (ids.contains(ifttt.getId())) {
            ifttts.set(ids.indexOf(ifttt.getId()), ifttt);
        } else {
            ifttts.add(0, ifttt);
        }
    }

}
