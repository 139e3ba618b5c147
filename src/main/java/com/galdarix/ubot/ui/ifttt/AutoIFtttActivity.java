/*
 * Lets the user finish a recommended scenario received through the intent and enable it on the
 * default gateway. After the activity creates the scenario and its views, tapping a trigger or
 * action row opens IFTTTDeviceChooseActivity (request 2 or 3), and the time area opens
 * IftttTimeChooseActivity (request 1). onActivityResult writes each choice back into the shared
 * ifttt object, which the list adapters also display, then refreshes the lists and the confirm
 * button. Confirming merges the scenario into a copy of the cached default scenario list and
 * uploads it. On success the cache is updated and the gateway is asked to refresh its description
 * before the screen closes. Type 2 scenarios are device-triggered with a time window, and type 3
 * run at a fixed time.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.AutoIftttActionAdapter;
import com.galdarix.ubot.adapter.ifttt.AutoIftttTriggerAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DateTrigger;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.SupportedProperty;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.DateUtils;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AutoIFtttActivity extends TitleBarActivity implements View.OnClickListener {


    @BindView(R.id.lv_trigger)
    MaxListView mTriggerListView;
    @BindView(R.id.lv_action)
    MaxListView mActionListView;
    //时机场景布局
    @BindView(R.id.ll_ifttt_type_timing)
    LinearLayout mLl_setTiming;
    //设置时间
    @BindView(R.id.tv_ifttt_time)
    TextView mTv_time;

    @BindView(R.id.tv_ifttt_auto_name)
    TextView mTv_iftttName;
    @BindView(R.id.tv_ifttt_auto_startDevice)
    IftttCommonConfirmBtn mTv_startDevice;
    //执行时间容器
    @BindView(R.id.ll_ifttt_startTime)
    FrameLayout mFl_setRangeTime;
    //执行时间显示
    @BindView(R.id.tv_ifttt_rangeDate)
    TextView mTv_rangeTime;

    /**
     * The scenario being edited. Its trigger and action lists are handed to the adapters, so
     * in-place edits appear after notifyDataSetChanged.
     */
    private Ifttt ifttt;
    /**
     * Written in the item click just before the chooser starts. onActivityResult reads it to find
     * the trigger to update.
     */
    private int selectedTriggerIndex;//所选中触发项的索引
    private int selectedActionIndex;//所选中的执行项索引
    private AutoIftttTriggerAdapter triggerAdapter;
    private AutoIftttActionAdapter actionAdapter;
    private String triggerDeviceName;
    private String triggerDeviceMac;
    private String triggerDeviceTypeId;
    private String actionDeviceName;
    private String actionDeviceMac;
    private String actionDeviceTypeId;

    private AppData appData;

    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * The upload payload. It is reused on every confirm and rebuilt from the cached default bean
     * each time.
     */
    private IftttBean iftttBean = new IftttBean();
    /**
     * Time of the last confirm tap in milliseconds. The starting value of 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;

    /**
     * 刷新执行时间
     */
    private void showRangeTime(String startTime, String endTime, List<String> daySet) {
        // Shows "不限" (unlimited) when the start time, the end time or the day list is empty, and
        // skips the weekday text.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || daySet.isEmpty()) {
            mTv_rangeTime.setText("不限");
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(startTime);
        builder.append("-");
        builder.append(endTime).append("\n");

        // Day codes run "1" to "6" for Monday to Saturday and "0" for Sunday, as mapped below.
        // When all seven are present, the text is "每天" (every day), in any order.
        if (daySet.contains("1")
                && daySet.contains("2")
                && daySet.contains("3")
                && daySet.contains("4")
                && daySet.contains("5")
                && daySet.contains("6")
                && daySet.contains("0")) {
            builder.append("每天");
        } else {
            // The days are listed in list order. For example, start "08:00", end "18:00" and days
            // ["1","3","0"] give "08:00-18:00\n周一、周三、周日".
            for (int i = 0; i < daySet.size(); i++) {
                if ("1".equals(daySet.get(i))) {
                    builder.append("周一");
                }
                if ("2".equals(daySet.get(i))) {
                    builder.append("周二");
                }
                if ("3".equals(daySet.get(i))) {
                    builder.append("周三");
                }
                if ("4".equals(daySet.get(i))) {
                    builder.append("周四");
                }
                if ("5".equals(daySet.get(i))) {
                    builder.append("周五");
                }
                if ("6".equals(daySet.get(i))) {
                    builder.append("周六");
                }
                if ("0".equals(daySet.get(i))) {
                    builder.append("周日");
                }
                if (i != daySet.size() - 1) {
                    builder.append("、");
                }
            }
        }
        mTv_rangeTime.setText(builder.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads extras from data, so a result that comes back without an Intent
        // changes nothing.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 1://更改执行时间
                String startTime = data.getStringExtra("startTime");
                String endTime = data.getStringExtra("endTime");
                List<String> daySet = (List<String>) data.getSerializableExtra("rangeTime");
                showRangeTime(startTime, endTime, daySet);
                // A scenario without a date trigger gets a new one. Otherwise the existing trigger
                // is updated in place, so its other fields are kept.
                if (ifttt.getDateTrigger() == null) {
                    DateTrigger dateTrigger = new DateTrigger();
                    dateTrigger.setStart(startTime);
                    dateTrigger.setEnd(endTime);
                    dateTrigger.setDay(daySet);
                    ifttt.setDateTrigger(dateTrigger);
                } else {
                    ifttt.getDateTrigger().setStart(startTime);
                    ifttt.getDateTrigger().setEnd(endTime);
                    ifttt.getDateTrigger().setDay(daySet);
                }
                break;
            case 2://更改触发设备
                RoomDeviceInfo roomDeviceInfoOfTrigger = (RoomDeviceInfo) data.getSerializableExtra("roomDeviceInfo");
                triggerDeviceName = roomDeviceInfoOfTrigger.getDeviceNameWithRoomName();
                triggerDeviceMac = roomDeviceInfoOfTrigger.getDeviceMac();
                triggerDeviceTypeId = roomDeviceInfoOfTrigger.getDeviceTypeid();
                // The trigger's properties are replaced with those its supported-property groups
                // list for the new device type. The button state is then recomputed because this
                // trigger now has a MAC.
                Trigger trigger = ifttt.getTriggers().get(selectedTriggerIndex);
                trigger.setProperties(getTriggerProperties(triggerDeviceTypeId, trigger));
                trigger.setDevName(triggerDeviceName);
                trigger.setMac(triggerDeviceMac);
                trigger.setDevTypeId(triggerDeviceTypeId);
                triggerAdapter.notifyDataSetChanged();
                updateStartButtonState();
                break;
            case 3://更改执行设备
                RoomDeviceInfo roomDeviceInfoOfAction = (RoomDeviceInfo) data.getSerializableExtra("roomDeviceInfo");
                actionDeviceName = roomDeviceInfoOfAction.getDeviceNameWithRoomName();
                actionDeviceMac = roomDeviceInfoOfAction.getDeviceMac();
                actionDeviceTypeId = roomDeviceInfoOfAction.getDeviceTypeid();
                // Only action devices pass through the type-id mapping. The mapped id is the one
                // matched against supported properties and stored on the action.
                if (ApplianceDefineUtil.isMappedTypeId(actionDeviceTypeId)) {
                    actionDeviceTypeId = ApplianceDefineUtil.getMappedTypeId(actionDeviceTypeId);
                }

                Action action = ifttt.getActions().get(selectedActionIndex);
                action.setProperties(getActionProperties(actionDeviceTypeId, action));
                action.setDevName(actionDeviceName);
                action.setMac(actionDeviceMac);
                action.setDevTypeId(actionDeviceTypeId);
                actionAdapter.notifyDataSetChanged();
                updateStartButtonState();
                break;
        }
    }

    /**
     * 像素转换
     */
    private int dp2px(int dpValue) {
        // Converts dp to pixels with the screen density, cutting off any fraction. For example, at
        // density 2.0, 75 dp becomes 150 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 1 is sent back to onActivityResult, which reads startTime, endTime and
            // rangeTime from the result.
            case R.id.ll_ifttt_startTime://更改执行时间点击事件
                Intent timeIntent = new Intent(AutoIFtttActivity.this, IftttTimeChooseActivity.class);
                timeIntent.putExtra("key_extra_ifttt", ifttt);
                startActivityForResult(timeIntent, 1);
                break;
            case R.id.ll_ifttt_type_timing://时机场景的时间选择更改
                showTimePicker();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_ifttt_layout);
        ButterKnife.bind(this);
        setTitleBarText("推荐场景");
        setTitleBarLeft(R.drawable.navi_icon_return);

        // appData and the ifttt object must be set before initViews, because
        // updateStartButtonState reads both.
        appData = BaseApplication.getAppData();
        initIfttt();
        initViews();
        bindListeners();
    }

    private void initIfttt() {
        ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        // A new id each time the screen opens means confirming adds a scenario to the list instead
        // of replacing one, as long as that id is not already present.
        ifttt.setNew(true);
        ifttt.setId(usdkUtil.createIftttId());
        BaseApplication.setHasNewIfttt(true);
    }

    private void bindListeners() {
        mFl_setRangeTime.setOnClickListener(this);
        mLl_setTiming.setOnClickListener(this);
        mTriggerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//触发列表item点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedTriggerIndex = position;
                // The chooser gets this trigger's allowed device type ids, and the result comes
                // back under request code 2.
                List<String> triggerIdList = ifttt.getTriggers().get(position).getTriggerTypeIdList();
                Intent intent = new Intent(AutoIFtttActivity.this, IFTTTDeviceChooseActivity.class);
                intent.putExtra("triggerTypeId", (Serializable) triggerIdList);
                startActivityForResult(intent, 2);
            }
        });
        mActionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//执行列表item点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedActionIndex = position;
                List<String> actionIdList = ifttt.getActions().get(position).getActionTypeIdList();
                // Actions use the same "triggerTypeId" extra key and add the value from
                // allLightCurtain. The result comes back under request code 3.
                String lightCurtainValue = ifttt.allLightCurtain();
                Intent intent = new Intent(AutoIFtttActivity.this, IFTTTDeviceChooseActivity.class);
                intent.putExtra("triggerTypeId", (Serializable) actionIdList);
                intent.putExtra("lightCurtainValue", lightCurtainValue);
                startActivityForResult(intent, 3);
            }

        });

        mTv_startDevice.setOnBtnClickListener(new IftttCommonConfirmBtn.OnBtnClickListener() {
            @Override
            public void OnConfirmClick() {
                if (appData.hasDefaultGateway()) {
                    // 1秒内的重复点击忽略
                    long currentTime = System.currentTimeMillis();
                    // The timestamp is updated even when a tap is ignored, so taps every 800 ms
                    // are all dropped after the first one. For example, taps at 0, 800 and 1600 ms
                    // after an accepted tap are all ignored.
                    if (currentTime - lastClickTime <= 1000) {
                        lastClickTime = currentTime;
                        return;
                    }
                    lastClickTime = currentTime;
                    // The gateway is checked before the loading dialog opens, so an offline
                    // gateway only shows a toast.
                    uSDKDevice sdkDevice = usdkUtil.getGatewayDevice(AutoIFtttActivity.this);
                    if (sdkDevice == null) {
                        ToastUtil.show(AutoIFtttActivity.this, "网关不在线，无法启用场景");
                        return;
                    }
                    showLoadingDialog();
                    final IftttBean defaultIftttBean = appData.getDefaultAutoIftttBean();
                    // A new list is built so the cached default bean stays unchanged until the
                    // server accepts the upload. replaceOrInsertIfttt changes this same list after
                    // it is set on iftttBean.
                    List<Ifttt> iftttBeanList = new ArrayList<>();
                    if (defaultIftttBean.getIfttts() != null) {
                        iftttBeanList.addAll(defaultIftttBean.getIfttts());
                    }
                    iftttBean.setIfttts(iftttBeanList);
                    replaceOrInsertIfttt(iftttBeanList);
                    // The metadata is copied from the cached bean, so the upload differs from it
                    // only in the scenario list.
                    iftttBean.setLocation(defaultIftttBean.getLocation());
                    iftttBean.setCreator(defaultIftttBean.getCreator());
                    iftttBean.setCreateDate(defaultIftttBean.getCreateDate());
                    iftttBean.setLastEditor(defaultIftttBean.getLastEditor());
                    iftttBean.setLastModifyDate(defaultIftttBean.getLastModifyDate());
                    iftttBean.setDescription(defaultIftttBean.getDescription());
                    iftttBean.setExecuteTimes(defaultIftttBean.getExecuteTimes());
                    iftttBean.setLastExecuteDate(defaultIftttBean.getLastExecuteDate());
                    ConnectService.getInstance().uploadAutoIfttt(appData.getDefaultGatewayMac(), iftttBean, new BaseCallBack<BaseResult>() {
                        @Override
                        public void onFailure(int statusCode, IOException error) {
                            dismissLoadingDialog();
                            ToastUtil.show(AutoIFtttActivity.this, "场景启用失败");
                        }

                        @Override
                        public void onSuccess(BaseResult response) {
                            // Success requires the return code "00000". The cached list then gets
                            // the same replace-or-insert as the uploaded copy, or a one-item list
                            // if it had none.
                            if (response != null && response.getRetCode().equals("00000")) {
                                if (defaultIftttBean.getIfttts() == null) {
                                    List<Ifttt> iftttList = new ArrayList<Ifttt>();
                                    iftttList.add(ifttt);
                                    defaultIftttBean.setIfttts(iftttList);
                                } else {
                                    replaceOrInsertIfttt(defaultIftttBean.getIfttts());
                                }
                                // The gateway is looked up again because it may have gone offline
                                // during the upload. Every branch below closes the loading dialog.
                                uSDKDevice device = usdkUtil.getGatewayDevice(AutoIFtttActivity.this);
                                if (device != null) {
                                    device.execOperation("updateIFTTTDescription",
                                            usdkUtil.getIftttDescriptionArguments(), 10, new IuSDKCallback() {
                                                @Override
                                                public void onCallback(uSDKErrorConst uSDKErrorConst) {
                                                    dismissLoadingDialog();
                                                    if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                                                        // The screen closes only when the gateway reports
                                                        // RET_USDK_OK. On any other result the user stays
                                                        // and can confirm again.
                                                        finish();
                                                        LogUtil.d("updateIFTTTDescription", "onCallback: ok");
                                                    } else {
                                                        ToastUtil.show(AutoIFtttActivity.this, "场景启用失败");
                                                        LogUtil.d("updateIFTTTDescription", "onCallback: error");
                                                    }
                                                }
                                            });
                                } else {
                                    dismissLoadingDialog();
                                    ToastUtil.show(AutoIFtttActivity.this, "网关不在线，无法启用场景");
                                }
                            } else {
                                dismissLoadingDialog();
                                ToastUtil.show(AutoIFtttActivity.this, "场景启用失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.show(AutoIFtttActivity.this, "未绑定网关，无法启用场景");
                }
            }
        });
    }

    private void initViews() {
        mTv_iftttName.setText(ifttt.getName());
        if (ifttt.getIftttType() == 2) {
            mTriggerListView.setVisibility(View.VISIBLE);
            mLl_setTiming.setVisibility(View.GONE);
            DateTrigger dateTrigger = ifttt.getDateTrigger();
            // daySet is the list returned by getDay. The default days below are added to that
            // list.
            List<String> daySet = dateTrigger.getDay();
            //时间范围为空时填充默认值
            if (TextUtils.isEmpty(dateTrigger.getStart())){
                dateTrigger.setStart("00:00");
            }
            if (TextUtils.isEmpty(dateTrigger.getEnd())){
                dateTrigger.setEnd("23:59");
            }
            // An empty day list is filled with all seven codes, so showRangeTime then shows "每天".
            if (daySet.size() <= 0) {
                daySet.add("1");
                daySet.add("2");
                daySet.add("3");
                daySet.add("4");
                daySet.add("5");
                daySet.add("6");
                daySet.add("0");
            }
            showRangeTime(dateTrigger.getStart(), dateTrigger.getEnd(), daySet);

            triggerAdapter = new AutoIftttTriggerAdapter(this, ifttt.getTriggers());
            mTriggerListView.setAdapter(triggerAdapter);
            mTriggerListView.setFocusable(false);
            // Each row gets 75 dp. For example, 3 triggers at density 3.0 give 225 × 3 = 675 px.
            mTriggerListView.setListViewHeight(dp2px(75) * ifttt.getTriggers().size());
        } else if (ifttt.getIftttType() == 3) {
            mTriggerListView.setVisibility(View.GONE);
            mLl_setTiming.setVisibility(View.VISIBLE);
            String hour = ifttt.getTimeTrigger().getHour();
            String min = ifttt.getTimeTrigger().getMin();
            // Hour and minute are joined exactly as stored, with no padding added here.
            mTv_time.setText(hour + ":" + min);
        }
        actionAdapter = new AutoIftttActionAdapter(this, ifttt.getActions());
        mActionListView.setAdapter(actionAdapter);
        mActionListView.setFocusable(false);
        mActionListView.setListViewHeight(dp2px(75) * ifttt.getActions().size());

        // Sets the button's starting state from the MACs the scenario already carries.
        updateStartButtonState();
    }


    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // The picker offers hours and minutes only. The chosen time is shown in mTv_time and kept
        // in the scenario's time trigger.
        TimePickerView pickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS, false);
        pickerView.setTime((Date) null);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Produces 24-hour, zero-padded text. For example, 7:05 pm becomes "19:05".
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String timePicker = sdf.format(date);
                mTv_time.setText(timePicker);
                DateUtils.DateTime dateTime = DateUtils.toDateTime(date);
                ifttt.getTimeTrigger().setHour(dateTime.getHour());
                ifttt.getTimeTrigger().setmin(dateTime.getMinute());
            }
        });
        pickerView.show();
    }


    private List<Property> getTriggerProperties(String typeId, Trigger trigger) {
        // Joins the properties of every supported-property group whose type id equals typeId. If
        // no group matches, the list is empty.
        List<Property> properties = new ArrayList<>();
        List<SupportedProperty> supportedProperties = trigger.getSupportedProperties();
        for (SupportedProperty supportedProperty : supportedProperties) {
            if (supportedProperty.getTypeId().equals(typeId)) {
                properties.addAll(supportedProperty.getProperties());
            }
        }
        return properties;
    }


    private List<Property> getActionProperties(String typeId, Action action) {
        // Same matching as for triggers, using the action's supported-property groups and the type
        // id after mapping.
        List<Property> properties = new ArrayList<>();
        List<SupportedProperty> supportedProperties = action.getSupportedProperties();
        for (SupportedProperty supportedProperty : supportedProperties) {
            if (supportedProperty.getTypeId().equals(typeId)) {
                properties.addAll(supportedProperty.getProperties());
            }
        }
        return properties;
    }

    private void updateStartButtonState() {
        List<Boolean> triggerMacList = new ArrayList<>();
        List<Boolean> actionMacList = new ArrayList<>();
        List<Trigger> triggers = ifttt.getTriggers();
        List<Action> actions = ifttt.getActions();
        for (Trigger trigger : triggers) {
            if (TextUtils.isEmpty(trigger.getMac())) {
                triggerMacList.add(false);
            } else {
                triggerMacList.add(true);
            }
        }
        for (Action action : actions) {
            if (TextUtils.isEmpty(action.getMac())) {
                actionMacList.add(false);
            } else {
                actionMacList.add(true);
            }
        }
        // Type 2 needs a MAC on every trigger and every action, plus permission from appData. An
        // empty list counts as complete.
        if (ifttt.getIftttType() == 2) {//设备触发场景
            if (!triggerMacList.contains(false) && !actionMacList.contains(false) && appData.isCanCreateIfttt()) {
                mTv_startDevice.setCanClickAndAlpha(true);
            } else {
                mTv_startDevice.setCanClickAndAlpha(false);
            }
        } else if (ifttt.getIftttType() == 3) {//时机场景
            if (!actionMacList.contains(false) && appData.isCanCreateIfttt()) {
                mTv_startDevice.setCanClickAndAlpha(true);
            } else {
                mTv_startDevice.setCanClickAndAlpha(false);
            }
        }
    }

    /**
     * The list must be non-null and accept additions. The id list runs in parallel with it, so an
     * index found there points to the same entry in iftttBeanList.
     */
    private void replaceOrInsertIfttt(List<Ifttt> iftttBeanList) {
        List<String> iftttIdList = new ArrayList<>();
        if (iftttBeanList != null && iftttBeanList.size() > 0) {
            for (int i = 0; i < iftttBeanList.size(); i++) {
                iftttIdList.add(iftttBeanList.get(i).getId());
            }

        }
        // The first entry with the same id is replaced, or else the scenario goes first. For
        // example, with ids [a, b], id b gives [a, ifttt] and id c gives [ifttt, a, b].
        if (iftttIdList.contains(ifttt.getId())) {
            iftttBeanList.set(iftttIdList.indexOf(ifttt.getId()), ifttt);
        } else {
            iftttBeanList.add(0, ifttt);
        }
    }
}
