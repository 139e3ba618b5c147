/*
 * Lets the user build one IFTTT trigger or action for a wired Risco alarm panel: a trigger (type
 * 1) is a zone from 1 to 32 plus an alarm or tamper event, and an action is one of three
 * securityStatus checkboxes. onCreate reads the device and type from the intent, builds a fixed
 * property list, and pre-selects values from any existing rule passed in. For triggers it also
 * fetches zone nicknames to relabel the zone choices. Row clicks change that shared list in place
 * and the adapter redraws from it. Confirming flattens the selections into Property objects and
 * passes them to UsdkUtil to save.
 */
package com.galdarix.ubot.ui.ifttt;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.DevicePropertyAdapter;
import com.galdarix.ubot.adapter.ifttt.WiredRiscoPropertyAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.RiscoManagerResult;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.DividerItemDecoration;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * type = 1时表示是触发条件 Trigger
 * 其他值表示是执行动作 Action
 */
public class WiredRiscoPropertyChooseActivity extends TitleBarActivity
        implements DevicePropertyAdapter.OnItemClickListener,
        DevicePropertyAdapter.OnElementClickListener, IftttCommonConfirmBtn.OnBtnClickListener {
    private static final String TAG = "WiredRiscoPropertyChoos";

    @BindView(R.id.adpc_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.adpc_next_btn)
    IftttCommonConfirmBtn mNextBtn;

    @BindView(R.id.adpc_trigger_tips_tv)
    TextView mTriggerTipsTv;

    /**
     * Single picker created in onCreate and reused for every DETAIL row; onItemClick replaces its
     * options, title, selection and listener before each show.
     */
    private OptionsPickerView<IftttPropertyValue> optionsPicker;

    /**
     * 1 means the screen edits a trigger and any other value means an action; onCreate overwrites
     * this default from the intent before anything reads it, and every branch in this class tests
     * only for 1.
     */
    private int type = 1;

    private UsdkUtil usdkUtil;
    /**
     * Device being configured; onCreate finishes the activity when it is missing, so the other
     * methods read it as non-null.
     */
    private RoomDeviceInfo roomDeviceInfo;

    private WiredRiscoPropertyAdapter adapter;
    /**
     * Rows shown by the adapter and the single source of the current selections: built by
     * initProperties, changed in place by the click handlers and the nickname callback, and read
     * by OnConfirmClick and hasValidSelection.
     */
    private List<IftttProperty> properties;

    /**
     * Created along with the activity, so runnables posted by notifyAdapterChanged run on that
     * thread's message loop.
     */
    private Handler handler = new Handler();

    private void resetPicker() {
    }

    /**
     * Applies a picker choice: options1 becomes the property's current value index and the clicked
     * row's detail text shows the new description. Returns early when the property has no values
     * or the index is negative.
     */
    private void handleOptionSelected(ArrayList<IftttPropertyValue> options,
                                      IftttProperty iftttProperty, int options1, View view) {
        if (iftttProperty == null
                || iftttProperty.getValues() == null || iftttProperty.getValues().size() <= 0
                || options1 < 0) {
            LogUtil.w(TAG, "handleOptionSelected iftttProperty = "
                    + iftttProperty
                    + ", iftttProperty.getValues, options1=" + options1 + " abort...");
            return;
        }

        // The index is stored even if the view check below fails, so OnConfirmClick and
        // hasValidSelection still see the choice.
        iftttProperty.setCurrentValueIndex(options1);
        if (view instanceof DevicePropertyItemView) {
            DevicePropertyItemView propertyItemView = (DevicePropertyItemView) view;
            propertyItemView.setItemDetail(iftttProperty.getCurrentValueDesc());
        } else {
            LogUtil.w(TAG, "handleOptionSelected view is not right, view=" + view);
        }
    }

    /**
     * 根据传入的Ifttt更新当前选中的值
     */
    private void updateCurrentValues() {
        // Copies the stored values of the rule being edited onto the freshly built properties;
        // returns silently when there is no rule or no trigger or action at the given position,
        // leaving the defaults from initProperties.
        Ifttt ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        LogUtil.d(TAG, "updateCurrentValuesIfNecessary() called, ifttt=" + ifttt);
        if (ifttt == null) {
            return;
        }

        // A trigger stores zone and alarm type as one combined name, so each name is split back
        // into both rows. Example: zoneTamper12 sets property_zone to 12 and property_alarm_type
        // to zoneTamper, while zoneAlarm45 selects zone 1 because 45 is out of range.
        if (type == 1) {
            int currentTriggerPosition = getIntent().getIntExtra("ifttt_current_trigger_position", -1);
            Trigger trigger = IftttUtils.getTriggerAt(ifttt.getTriggers(), currentTriggerPosition);
            if (trigger == null) {
                return;
            }

            List<Property> properties = trigger.getProperties();
            for (int i = 0; i < this.properties.size(); i++) {
                IftttProperty property = this.properties.get(i);

                for (Property p : properties) {
                    if (p.getProperty() != null) {
                        if (p.getProperty().startsWith("zoneAlarm")) {
                            if (property.getName() != null
                                    && property.getName().equals("property_zone")) {
                                property.setCurrentValueByValue(clampZoneNumber(
                                        p.getProperty().replaceAll("zoneAlarm", "")));
                            }
                            if (property.getName() != null
                                    && property.getName().equals("property_alarm_type")) {
                                property.setCurrentValueByValue("zoneAlarm");
                            }
                        } else if (p.getProperty().startsWith("zoneTamper")) {
                            if (property.getName() != null
                                    && property.getName().equals("property_zone")) {
                                property.setCurrentValueByValue(clampZoneNumber(
                                        p.getProperty().replaceAll("zoneTamper", "")));
                            }
                            if (property.getName() != null
                                    && property.getName().equals("property_alarm_type")) {
                                property.setCurrentValueByValue("zoneTamper");
                            }
                        }
                    }
                }
            }
        } else {
            // Actions store the property name and value directly; each of the three securityStatus
            // rows is offered the stored value, and setCurrentValueByValue on that row decides
            // whether it matches.
            int currentActionPosition = getIntent().getIntExtra("ifttt_current_action_position", -1);
            Action action = IftttUtils.getActionAt(ifttt.getActions(), currentActionPosition);
            if (action == null) {
                return;
            }

            List<Property> properties = action.getProperties();
            for (IftttProperty property : this.properties) {
                for (Property p : properties) {
                    if (property.getName() != null
                            && property.getName().equals(p.getProperty())) {
                        property.setCurrentValueByValue(p.getValue());
                    }
                }
            }
        }
    }

    /**
     * 请求Risco各个防区的备注名，更新防区的显示名称
     */
    private void requestZoneNicknames() {
        // Only triggers show zones, so actions skip the request. On success each zone choice whose
        // value (1 to 32) equals an area serial number is relabelled with that area's name and the
        // list is refreshed; on failure the code only logs and the default labels stay.
        if (type != 1) {
            return;
        }
        ConnectService.getInstance().getRiscoManager(roomDeviceInfo.getDeviceMac(),
                new BaseCallBack<RiscoManagerResult>() {
                    @Override
                    public void onSuccess(RiscoManagerResult riscoManagerResult) {
                        LogUtil.d(TAG, "onSuccess() called with: result = [" + riscoManagerResult + "]");

                        ArrayList<RiscoManagerResult.Data> data = riscoManagerResult.getData();

                        Map<String, RiscoManagerResult.Data> zoneMap = new HashMap<>();
                        if (data != null) {
                            for (RiscoManagerResult.Data zone : data) {
                                // Keyed by serial number, so a later entry with the same serial
                                // replaces an earlier one.
                                zoneMap.put(zone.getAreaSerialnum(), zone);
                            }
                        }

                        LogUtil.d(TAG, "updateZoneNickname onSuccess zoneMap=" + zoneMap
                                + ", mType=" + type);
                        // No areas returned means nothing to relabel, so the list is not
                        // refreshed.
                        if (zoneMap.isEmpty()) {
                            return;
                        }

                        if (type == 1) { // 触发条件中
                            for (IftttProperty property : WiredRiscoPropertyChooseActivity.this.properties) {
                                if (property != null
                                        && property.getName() != null
                                        && property.getName().equals("property_zone")) {
                                    for (IftttPropertyValue value : property.getValues()) {
                                        if (zoneMap.containsKey(value.getValue())) {
                                            value.setValueDesc(zoneMap.get(value.getValue()).getAreaname());
                                        }
                                    }
                                }
                            }
                        }
                        // The adapter field is read only when the posted runnable runs, not when
                        // this callback fires.
                        notifyAdapterChanged();
                    }

                    @Override
                    public void onFailure(int i, IOException e) {
                        LogUtil.e(TAG, "onFailure() called with: code = [" + i + "], e = [" + e + "]");
                    }
                });
    }

    /**
     * Turns the suffix of a stored trigger name into a value the zone list contains: plain digits
     * from 1 to 32 come back normalised, and anything else becomes 1. Examples: 07 gives 7, 32
     * gives 32, and 0, 33, 3a or an empty string give 1.
     */
    private String clampZoneNumber(String zoneNumber) {
        if (Pattern.matches("\\d+", zoneNumber)) {
            int index = Integer.valueOf(zoneNumber);
            if (index >= 1 && index <= 32) {
                return String.valueOf(index);
            }
        }
        return "1";
    }

    /**
     * Builds the saved trigger or action from the shown properties that have a selection. For
     * triggers, the zone and alarm type rows are joined into one Property and whichever row comes
     * second completes it: zone 5 then zoneAlarm yields property and value zoneAlarm5 with lop =.
     * For actions, the selected securityStatus row yields securityStatus with its value, such as
     * 3. The name is each row's getCurrentDescAsName joined with commas.
     */
    @Override
    public void OnConfirmClick() {
        List<Property> triggerOrActions = new ArrayList<>();

        // One Property object is filled across loop passes because a trigger needs values from two
        // rows before it is complete.
        Property property = new Property();
        String triggerOrActionName = "";
        String propertyName = "";
        String propertyValue = "";
        for (IftttProperty p : properties) {
            if (p.getCurrentValueIndex() >= 0 && p.isShow()) {
                if ("property_zone".equals(p.getName())) {
                    propertyValue = p.getCurrentValue();
                    if (!TextUtils.isEmpty(propertyName)) {
                        property.setProperty(propertyName + propertyValue);
                        property.setValue(propertyName + propertyValue);
                    }
                } else if ("property_alarm_type".equals(p.getName())) {
                    propertyName = p.getCurrentValue();
                    if (!TextUtils.isEmpty(propertyValue)) {
                        property.setProperty(propertyName + propertyValue);
                        property.setValue(propertyName + propertyValue);
                    }
                } else if ("securityStatus".equals(p.getName())){
                    property.setProperty(p.getName());
                    property.setValue(p.getCurrentValue());
                }
                // Triggers compare with equality; once a lop is set it is kept.
                if (type == 1 && TextUtils.isEmpty(property.getLop())) {
                    property.setLop("=");
                }
                // While only one of the two trigger rows has been seen, the property name is still
                // empty, so nothing is added yet.
                if (!TextUtils.isEmpty(property.getProperty())
                        && !TextUtils.isEmpty(property.getValue())) {
                    triggerOrActions.add(property);
                }
                if (!TextUtils.isEmpty(p.getCurrentDescAsName())) {
                    triggerOrActionName += p.getCurrentDescAsName() + ",";
                }
            }
        }
        // Drops the trailing comma; an empty name stays empty.
        if (triggerOrActionName.endsWith(",")) {
            triggerOrActionName = triggerOrActionName.substring(0,
                    triggerOrActionName.lastIndexOf(","));
        }

        LogUtil.d(TAG, "OnConfirmClick mType=" + type
                + ", triggerOrActionName=" + triggerOrActionName
                + ", properties=" + triggerOrActions);

        if (type == 1) {
            usdkUtil.save_TriggerIfttt(this, this, roomDeviceInfo.getDeviceName(),
                    roomDeviceInfo.getDeviceMac(), new Trigger(), roomDeviceInfo.getDeviceTypeid(),
                    triggerOrActionName, triggerOrActions);
        } else {
            // 需要时使用网关设备的类型
            if (ApplianceDefineUtil.isAllLightCurtainTypeId(roomDeviceInfo.getDeviceTypeid())) {
                // Light and curtain type ids are saved under the default gateway's type id from
                // app data, with a fixed id used when none is stored.
                String deviceTypeId = BaseApplication.getAppData().getDefaultGatewayTypeId();
                if (null == deviceTypeId) {
                    deviceTypeId = "201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540";
                }
                usdkUtil.save_ActionIfttt(this, this, roomDeviceInfo.getDeviceName(),
                        roomDeviceInfo.getDeviceMac(), new Action(), deviceTypeId,
                        triggerOrActionName, triggerOrActions);
            } else {
                usdkUtil.save_ActionIfttt(this, this, roomDeviceInfo.getDeviceName(),
                        roomDeviceInfo.getDeviceMac(), new Action(), roomDeviceInfo.getDeviceTypeid(),
                        triggerOrActionName, triggerOrActions);
            }
        }
    }

    /**
     * A checked box maps to index 0, the single value each securityStatus row holds, and a cleared
     * box maps to -1, which OnConfirmClick and hasValidSelection treat as unselected.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, IftttProperty iftttProperty) {
        if (iftttProperty == null) {
            LogUtil.w(TAG, "onCheckedChanged with iftttProperty is null, abort...");
            return;
        }

        iftttProperty.setCurrentValueIndex(isChecked ? 0 : -1);
    }

    /**
     * Order matters: views are bound before use, and the device is checked before anything reads
     * it. Properties must exist before updateCurrentValues and requestZoneNicknames touch them,
     * and the picker is created before any row can be clicked.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_property_choose);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            roomDeviceInfo = (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");
            // A missing type extra defaults to 1, a trigger.
            type = getIntent().getIntExtra("ifttt_device_property_type", 1);
        }
        LogUtil.d(TAG, "mRoomDeviceInfo=" + roomDeviceInfo + ", mType=" + type);
        if (roomDeviceInfo == null) {
            LogUtil.w(TAG, "缺少mRoomDeviceInfo, finish....");
            finish();
            return;
        }
        // The tips text is shown only for triggers.
        if (type == 1) {
            mTriggerTipsTv.setVisibility(View.VISIBLE);
        } else {
            mTriggerTipsTv.setVisibility(View.GONE);
        }
        usdkUtil = BaseApplication.getUsdkUtil();
        setTitleBarText(roomDeviceInfo.getDeviceName());
        mNextBtn.setTextValue(getString(R.string.confirm));
        mNextBtn.setOnBtnClickListener(this);
        initProperties();
        updateCurrentValues();
        requestZoneNicknames();
        // Sets the confirm button from the defaults and any restored rule: trigger rows start at
        // index 0, and action checkboxes start cleared unless a stored value matched.
        updateButtonState();
        adapter = new WiredRiscoPropertyAdapter(properties, this);
        adapter.setOnItemClickListener(this);
        adapter.setOnElementClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        decoration.setLeftOffset(getResources().getDimensionPixelOffset(
                R.dimen.common_trigger_action_title_margin));
        decoration.setDivider(new ColorDrawable(getResources().getColor(R.color.common_divider_color)));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);

        optionsPicker = new OptionsPickerView<IftttPropertyValue>(this);

        LogUtil.d(TAG, "");
    }

    /**
     * CHECKBOX rows act like radio buttons: every other row is cleared, the list is redrawn and
     * the confirm button is re-evaluated. DETAIL rows open the shared picker on the row's showed
     * values with the current index pre-selected, and the choice comes back through
     * handleOptionSelected.
     */
    @Override
    public void onItemClick(View itemView, IftttProperty iftttProperty) {
        DevicePropertyItemView.ItemType itemType =
                DevicePropertyItemView.ItemType.getByIndex(iftttProperty.getValueType());
        switch (itemType) {
            case CHECKBOX:
                LogUtil.d(TAG, "checkbox-->" + itemView + ", iftttProperty=" + iftttProperty);
                // Compared with equals, so only the clicked property keeps its selection.
                for (IftttProperty p: properties) {
                    if (p.equals(iftttProperty)) {
                        continue;
                    }

                    p.setCurrentValueIndex(-1);
                }
                notifyAdapterChanged();
                updateButtonState();
                break;
            case DETAIL:
                resetPicker();
                final ArrayList<IftttPropertyValue> options = new ArrayList<>();
                options.addAll(iftttProperty.getShowedValues());
                optionsPicker.setPicker(options);
                optionsPicker.setCyclic(false);
                optionsPicker.setTitle(iftttProperty.getDescription());
                int currentValueIndex = iftttProperty.getCurrentValueIndex();
                optionsPicker.setSelectOptions(currentValueIndex);
                optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        handleOptionSelected(options, iftttProperty, options1, itemView);
                    }
                });
                optionsPicker.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化目前支持的所有属性
     */
    private void initProperties() {
        // Builds the rows for the current type. A trigger gets property_zone with values 1 to 32
        // and property_alarm_type with zoneAlarm and zoneTamper, both DETAIL rows starting at
        // index 0. An action gets three CHECKBOX rows that share the name securityStatus and
        // differ only in their single value (away 3, home 2, off 1), all starting unselected at
        // -1.
        properties = new ArrayList<>();
        if (type == 1) {
            final IftttProperty zoneProperty = new IftttProperty();
            zoneProperty.setDescription(getString(R.string.risco_ifttt_zone));
            zoneProperty.setName("property_zone");
            zoneProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());

            List<IftttPropertyValue> zonePropertyValues = new ArrayList<IftttPropertyValue>();
            zoneProperty.setValues(zonePropertyValues);
            // Zone values are the plain numbers 1 to 32, the range clampZoneNumber enforces and
            // the keys the nickname lookup matches against.
            for (int i = 1; i <= 32; i++) {
                final IftttPropertyValue zonePropertyValue = new IftttPropertyValue();
                zonePropertyValue.setValue(String.valueOf(i));
                zonePropertyValue.setValueDesc(getString(R.string.risco_ifttt_zone) + i);
                zonePropertyValues.add(zonePropertyValue);
            }
            zoneProperty.setCurrentValueIndex(0);
            this.properties.add(zoneProperty);

            final IftttProperty alarmTypeProperty = new IftttProperty();
            alarmTypeProperty.setDescription(getString(R.string.risco_ifttt_alarm_type));
            alarmTypeProperty.setName("property_alarm_type");
            alarmTypeProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());

            List<IftttPropertyValue> alarmTypePropertyValues = new ArrayList<IftttPropertyValue>();
            final IftttPropertyValue normalAlarmValue = new IftttPropertyValue();
            normalAlarmValue.setValueDesc(getString(R.string.risco_ifttt_alarm_type_alarm));
            normalAlarmValue.setValue("zoneAlarm");
            alarmTypePropertyValues.add(normalAlarmValue);

            final IftttPropertyValue tamperAlarmValue = new IftttPropertyValue();
            tamperAlarmValue.setValue("zoneTamper");
            tamperAlarmValue.setValueDesc(getString(R.string.risco_ifttt_alarm_type_tamper));
            alarmTypePropertyValues.add(tamperAlarmValue);

            alarmTypeProperty.setValues(alarmTypePropertyValues);
            alarmTypeProperty.setCurrentValueIndex(0);
            this.properties.add(alarmTypeProperty);
        } else {
            final IftttProperty awayProperty = new IftttProperty();
            awayProperty.setDescription(getString(R.string.risco_ifttt_security_mode_away));
            awayProperty.setName("securityStatus");
            awayProperty.setValueType(DevicePropertyItemView.ItemType.CHECKBOX.getIndex());
            awayProperty.setCurrentValueIndex(-1);
            List<IftttPropertyValue> awayPropertyValues = new ArrayList<IftttPropertyValue>();
            awayProperty.setValues(awayPropertyValues);
            final IftttPropertyValue propertyValuesXA = new IftttPropertyValue();
            propertyValuesXA.setValue("3");
            propertyValuesXA.setValueDesc(getString(R.string.risco_ifttt_security_mode_away));
            awayPropertyValues.add(propertyValuesXA);
            this.properties.add(awayProperty);

            final IftttProperty homeProperty = new IftttProperty();
            homeProperty.setDescription(getString(R.string.risco_ifttt_security_mode_home));
            homeProperty.setName("securityStatus");
            homeProperty.setValueType(DevicePropertyItemView.ItemType.CHECKBOX.getIndex());
            homeProperty.setCurrentValueIndex(-1);
            List<IftttPropertyValue> homePropertyValues = new ArrayList<IftttPropertyValue>();
            homeProperty.setValues(homePropertyValues);
            final IftttPropertyValue homePropertyValuesXA = new IftttPropertyValue();
            homePropertyValuesXA.setValue("2");
            homePropertyValuesXA.setValueDesc(getString(R.string.risco_ifttt_security_mode_home));
            homePropertyValues.add(homePropertyValuesXA);
            this.properties.add(homeProperty);

            final IftttProperty offProperty = new IftttProperty();
            offProperty.setDescription(getString(R.string.risco_ifttt_security_mode_off));
            offProperty.setName("securityStatus");
            offProperty.setValueType(DevicePropertyItemView.ItemType.CHECKBOX.getIndex());
            offProperty.setCurrentValueIndex(-1);
            List<IftttPropertyValue> offPropertyValues = new ArrayList<IftttPropertyValue>();
            offProperty.setValues(offPropertyValues);
            final IftttPropertyValue offPropertyValuesXA = new IftttPropertyValue();
            offPropertyValuesXA.setValue("1");
            offPropertyValuesXA.setValueDesc(getString(R.string.risco_ifttt_security_mode_off));
            offPropertyValues.add(offPropertyValuesXA);
            this.properties.add(offProperty);
        }
    }

    /**
     * Enables the confirm button only when hasValidSelection finds a usable choice; it runs after
     * setup and after each checkbox row click.
     */
    private void updateButtonState() {
        mNextBtn.setCanClickAndAlpha(hasValidSelection());
        LogUtil.d(TAG, "updateButtonState " + hasValidSelection());
    }

    /**
     * 判断是否有有效的选择
     */
    private boolean hasValidSelection() {
        // Returns true on the first shown property that has a selection of its kind: a non-empty
        // selected index list for multi-value ranges, a lop choice for detail-with-lop rows, and
        // otherwise a current index of 0 or more. Null entries are skipped, and an empty list
        // yields false.
        for (IftttProperty iftttProperty : properties) {
            if (iftttProperty == null) {
                continue;
            }

            // 有列表选择
            if (iftttProperty.isMultiValueRange()
                    && iftttProperty.getSelectedIndexes() != null
                    && iftttProperty.getSelectedIndexes().size() > 0
                    && iftttProperty.isShow()) {
                return true;
            }

            // 有列表 + lop选择
            if (iftttProperty.isDetailWithLop()
                    && iftttProperty.getSelectedLopIndex() >= 0
                    && iftttProperty.isShow()) {
                return true;
            }

            // 其他的
            if (!iftttProperty.isMultiValueRange()
                    && !iftttProperty.isDetailWithLop()
                    && iftttProperty.getCurrentValueIndex() >= 0
                    && iftttProperty.isShow()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Defers the full list refresh to the handler's loop, so callers may use it before the adapter
     * is assigned as long as it is set by the time the runnable runs.
     */
    private void notifyAdapterChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
