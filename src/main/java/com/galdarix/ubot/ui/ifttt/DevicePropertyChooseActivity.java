/*
 * Lets the user pick values for one device's properties to build either a trigger condition or an
 * action of an automation rule. onCreate reads the device and mode from the intent, loads the
 * property list from a JSON asset named by the device type id, restores any selection from a
 * passed Ifttt, and binds the list to DevicePropertyAdapter. An item click opens one of three
 * pickers or a text dialog, chosen by the property's value type, and the choice is written into
 * the shared IftttProperty objects. Mutex rules are then rebuilt from every current value to hide
 * properties or values, and the confirm button is enabled or disabled. On confirm, the selections
 * become Property objects with operators and are handed to UsdkUtil to save a trigger or an
 * action.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TempPickerView;
import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.DevicePropertyAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.bean.device.CnemaKDevice;
import com.galdarix.ubot.bean.ifttt.IftttDeviceProperty;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValueMutex;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.AlertDialogMultifunctional;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.DividerItemDecoration;
import com.galdarix.ubot.widget.MultiSelectedListPicker;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用来选择设备属性
 */
public class DevicePropertyChooseActivity extends TitleBarActivity implements
        DevicePropertyAdapter.OnItemClickListener, IftttCommonConfirmBtn.OnBtnClickListener,
        DevicePropertyAdapter.OnElementClickListener{

    private static final String TAG = "DevicePropertyChooseAct";

    @BindView(R.id.adpc_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.adpc_next_btn)
    IftttCommonConfirmBtn mNextBtn;
    @BindView(R.id.adpc_trigger_tips_tv)
    TextView mTriggerTipsTv;

    /**
     * Read from the intent; onCreate finishes and returns when it is null, so every later method
     * uses it without a null check.
     */
    private RoomDeviceInfo deviceInfo;// 设备信息
    /**
     * Built over the same list object held in properties, so edits made by this activity show once
     * refreshAdapter posts notifyDataSetChanged.
     */
    DevicePropertyAdapter adapter;

    /**
     * The three pickers are created once in onCreate and reused; each show method first calls
     * dismissPickers so at most one is open.
     */
    private OptionsPickerView<IftttPropertyValue> optionsPicker;//一般的选择器
    private TempPickerView tempPicker;//联级选择器
    private MultiSelectedListPicker multiSelectedPicker;// 多选列表选择器

    private UsdkUtil usdkUtil;

    /**
     * Replaced by the asset's trigger or action list during onCreate; pickers, mutex passes and
     * the confirm step all read and change these same objects.
     */
    private List<IftttProperty> properties = new ArrayList<>();// 设备可用属性集合, 从assets读取

    /**
     * When 1, triggers are loaded, "=" becomes the default operator on confirm and
     * save_TriggerIfttt is used; any other value works with actions.
     */
    private int propertyType = 1;// 1: 触发条件, 其他: 动作

    /**
     * Created while the activity is being built on the main thread, so posted refreshes run there
     * after the current event returns.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_property_choose);
        ButterKnife.bind(this);

        // A missing type extra falls back to 1, so trigger mode is the default.
        if (getIntent() != null) {
            deviceInfo = (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");
            propertyType = getIntent().getIntExtra("ifttt_device_property_type", 1);
        }
        if (deviceInfo == null) {
            Log.w(TAG, "缺少RoomDeviceInfo, finish....");
            finish();
            return;
        }

        usdkUtil = BaseApplication.getUsdkUtil();

        setTitleBarText(deviceInfo.getDeviceName());
        mNextBtn.setTextValue(getString(R.string.confirm));
        mNextBtn.setOnBtnClickListener(this);

        // The list must be loaded and the intent selection applied before the adapter is built,
        // because loading replaces the properties field and the adapter keeps the list it is
        // given.
        initPropertiesAndFillDefaultValue();
        // This may call refreshAdapter before the adapter exists; that is fine because the refresh
        // is posted and only runs after onCreate has assigned the adapter.
        applyIntentSelection();
        adapter = new DevicePropertyAdapter(properties, this);
        adapter.setOnItemClickListener(this);
        adapter.setOnElementClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration itemDecoration =  new DividerItemDecoration(this, 1);
        // Dividers start at the same left inset as the item titles.
        itemDecoration.setLeftOffset(getResources()
                .getDimensionPixelOffset(R.dimen.common_trigger_action_title_margin));
        itemDecoration.setDivider(new ColorDrawable(getResources().getColor(R.color.common_divider_color)));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);

        //初始化PickerView
        optionsPicker = new OptionsPickerView<>(this);
        tempPicker = new TempPickerView<>(this);
        multiSelectedPicker = new MultiSelectedListPicker(this);

        // Order matters: showTriggerTipsIfNeeded may then override the text and force the tip
        // visible for some device kinds, whatever the first call decided.
        updateTriggerTipsVisibility();
        showTriggerTipsIfNeeded();
    }

    @Override
    public void onItemClick(View view, IftttProperty iftttProperty) {
        // Dispatches on the property's value type: free-text input gets a dialog, the detail types
        // get the single-column picker, the operator type gets the two-column picker and the
        // multi-value range gets the multi-select list.
        DevicePropertyItemView.ItemType type = DevicePropertyItemView.ItemType.getByIndex(
                iftttProperty.getValueType());
        switch (type) {
            case INPUT_WITH_DEFAULT://自定义输入选择器
                showCustomInputDialog(iftttProperty);
                break;
            case DETAIL:    //普通选择和默认末尾选项类型选择
            case DETAIL_DIFFERENT_NAME:
            case DETAIL_WITH_DEFAULT:
            case DETAIL_NAME_IN_VALUE:
            case DETAIL_RANGE:
            case DETAIL_NAME_IN_VALUE_WITH_DEFAULT:
                showNormalPickerView(view, iftttProperty, type);
                break;
            // The checked state is set in onCheckedChanged; here the current value's rules are
            // applied and then refreshMutexRules rebuilds the whole rule state from every
            // property's current value.
            case CHECKBOX:// 复选框
                LogUtil.d(TAG, "checkbox-->" + view + ", iftttProperty=" + iftttProperty);
                IftttPropertyValue iftttPropertyValue = iftttProperty.getCurrentValueBean();
                if (iftttPropertyValue != null) {
                    updateMutexRules2(iftttPropertyValue.getMutex());
                } else {
                    LogUtil.w(TAG, "onItemClick iftttPropertyValue is null");
                }
                refreshMutexRules();
                updateButtonState();
                break;
            case DETAIL_WITH_LOP:
                showTempPickerView(view, iftttProperty);
                break;
            case MULTIVALUE_RANGE:
                showMutiSelectedListPickerView(view, iftttProperty);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, IftttProperty iftttProperty) {
        if (iftttProperty == null) {
            LogUtil.w(TAG, "onCheckedChanged with iftttProperty is null, abort...");
            return;
        }
        iftttProperty.setCurrentValueIndex(isChecked ? 0 : -1);
        updateButtonState();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the button when the screen returns, which also covers applyIntentSelection
        // returning early without updating it.
        updateButtonState();
    }

    /**
     * 关闭所有popup选择器
     */
    private void dismissPickers() {
        if (optionsPicker != null && optionsPicker.isShowing()) {
            optionsPicker.dismiss();
        }
        if (tempPicker != null && tempPicker.isShowing()) {
            tempPicker.dismiss();
        }
        if (multiSelectedPicker != null && multiSelectedPicker.isShowing()) {
            multiSelectedPicker.dismiss();
        }
    }

    /**
     * 从assets获取并初始化数据
     */
    private void initPropertiesAndFillDefaultValue() {
        AssetManager assets = getAssets();
        // The asset path is "device_properties/" plus the type id plus ".json", so a type id "abc"
        // opens device_properties/abc.json; a missing file throws IOException, which finishes the
        // activity, and try-with-resources closes the reader.
        try (InputStreamReader inputStreamReader = new InputStreamReader(assets.open(
                "device_properties/"+ deviceInfo.getDeviceTypeid() + ".json"))) {
            // Gson returns null for an empty file, which is handled the same way as a missing one.
            IftttDeviceProperty iftttDeviceProperty = new Gson().fromJson(inputStreamReader, IftttDeviceProperty.class);
            if (iftttDeviceProperty == null) {
                Log.w(TAG, "getProperties from asset is null..");
                finish();
                return;
            }

            if (propertyType == 1) {
                properties = iftttDeviceProperty.getTriggers();
            } else {
                properties = iftttDeviceProperty.getActions();
            }

            // Runs after the trigger or action list is chosen, so it trims values of the list that
            // will actually be shown.
            filterSupportedModels();

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getProperties Exception, finish....", e);
            finish();
        }
    }

    /**
     * 重置状态后应用mutex规则并刷新列表
     *
     * @param mutexes
     */
    private void updateMutexRules2(List<IftttPropertyValueMutex> mutexes) {
        LogUtil.d(TAG, "updateMutexRules() called with: mutexes = [" + mutexes + "]");

        // Reset first so hides left by earlier rules are cleared, then apply only this list of
        // rules, then redraw.
        resetPropertiesState();
        updateMutexRulesWithoutRefresh2(mutexes);
        refreshAdapter();
    }

    /**
     * 应用mutex规则, 不刷新列表
     *
     * @param mutexes
     */
    private void updateMutexRulesWithoutRefresh2(List<IftttPropertyValueMutex> mutexes) {
        // Each rule targets the property whose name equals the rule's name and has exactly one
        // effect, checked in this order: hide the whole property, force a selected index, or hide
        // listed value positions.
        LogUtil.d(TAG, "updateMutexRulesWithoutRefresh() called with: mutexes = [" + mutexes + "]");

        // A value with no rules changes nothing.
        if (mutexes == null) return;

        for (IftttPropertyValueMutex mutex : mutexes) {
            for (int i = 0; i < properties.size(); i++) {
                IftttProperty property = properties.get(i);
                // Rules or properties without a name never match, so they are skipped instead of
                // throwing in equals.
                if (mutex.getName() == null || property.getName() == null) {
                    continue;
                }
                if (mutex.getName().equals(property.getName())) { // 找到相同的property
                    int selectIndex = mutex.getSelectedIndex();
                    boolean isHidden = mutex.shouldHide();
                    String tempValue = mutex.getValue();
                    List<Integer> invalidValueIndex = mutex.getHiddenValueIndexes();
                    // isHidden is true here, so this always hides the property; hiding wins over
                    // the other two effects.
                    if (isHidden) {
                        property.setShow(!isHidden);
                    } else {
                        // The forced index applies when the rule has no value, or when its value
                        // equals the property's current value; for example rule value "2" with
                        // current value "2" selects selectIndex, while current value "1" leaves
                        // the selection alone.
                        if (mutex.shouldSelected()) {
                            if (tempValue != null && property.getCurrentValue() != null
                                    && tempValue.equals(property.getCurrentValue())) {
                                property.setCurrentValueIndex(selectIndex);
                            } else if (tempValue == null) {
                                property.setCurrentValueIndex(selectIndex);
                            }
                        } else {
                            // Moves on to the next property when there is nothing to mark;
                            // otherwise every value's hidden flag is rewritten by its position in
                            // getValues(), so indexes [0, 2] over four values hide 0 and 2 and
                            // show 1 and 3.
                            if (invalidValueIndex == null || property.getValues() == null) continue;
                            for (int m = 0; m < property.getValues().size(); m++) {
                                IftttPropertyValue iftttPropertyValue = property.getValues().get(m);
                                if (invalidValueIndex.contains(m)) {
                                    iftttPropertyValue.setHidden(true);
                                } else {
                                    iftttPropertyValue.setHidden(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 重置所有设置
     */
    private void resetPropertiesState() {
        // Shows every property and unhides every value, but leaves the selections as they are.
        for (IftttProperty property : properties) {
            property.setShow(true);
            List<IftttPropertyValue> values = property.getValues();
            if (values == null) continue;
            for (IftttPropertyValue value : values) {
                value.setHidden(false);
            }
        }
    }

    /**
     * 触发条件有多个属性时显示提示
     */
    private void updateTriggerTipsVisibility() {
        // The tip shows only in trigger mode with two or more properties; a null or single-item
        // list hides it.
        if (propertyType == 1) {
            List<IftttProperty> list = this.properties;
            if (list != null && list.size() > 1) {
                mTriggerTipsTv.setVisibility(View.VISIBLE);
                return;
            }
        }
        mTriggerTipsTv.setVisibility(View.GONE);
    }

    /**
     * 按钮是否可点击
     */
    private void updateButtonState() {
        // Enabled only while at least one visible property holds a selection; hasSelectedValue is
        // evaluated again for the log line.
        mNextBtn.setCanClickAndAlpha(hasSelectedValue());
        LogUtil.d(TAG, "updateButtonState " + hasSelectedValue());
    }

    /**
     * 是否有选择数据
     *
     * @return
     */
    private boolean hasSelectedValue() {
        // Returns at the first visible property that has a selection. What counts depends on the
        // kind: a multi-value range needs a non-empty index list, the operator type needs an
        // operator index of 0 or more (its value index is not checked), and other kinds need a
        // value index of 0 or more. Hidden properties never count, and an empty list gives false.
        for (IftttProperty iftttProperty : properties) {
            if (iftttProperty == null) {
                continue;
            }
            if (iftttProperty.isMultiValueRange()) {
                if (iftttProperty.getSelectedIndexes() != null
                    && iftttProperty.getSelectedIndexes().size() > 0
                    && iftttProperty.isShow()) {
                    return true;
                }
            }
            if (iftttProperty.isDetailWithLop()) {
                if (iftttProperty.getSelectedLopIndex() >= 0
                    && iftttProperty.isShow()) {
                    return true;
                }
            }
            if (!iftttProperty.isMultiValueRange() && !iftttProperty.isDetailWithLop()) {
                if (iftttProperty.getCurrentValueIndex() >= 0
                    && iftttProperty.isShow()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据传过来的属性选中项
     */
    private void applyIntentSelection() {
        // Without a passed Ifttt nothing is preselected and only the button state is set.
        Ifttt ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        if (ifttt == null) {
            updateButtonState();
            return;
        }
        //模拟选中
        if (propertyType == 1) {
            // The position of the trigger being edited; -1 when the extra is missing.
            int index = getIntent().getIntExtra("ifttt_current_trigger_position", -1);
            Trigger trigger = IftttUtils.getTriggerAt(ifttt.getTriggers(), index);
            // Returning here skips the rule rebuild and the button update; onResume still updates
            // the button.
            if (trigger == null) {
                return;
            }
            List<Property> ps = trigger.getProperties();
            Property tempProperty;
            for (int k = 0; k < properties.size(); k++) {
                IftttProperty iftttProperty = properties.get(k);
                for (int i = 0; i < ps.size(); i++) {
                    tempProperty = ps.get(i);
                    // Every stored property is tried against every available property. Each match
                    // applies that property's current rules, and the full rule state is rebuilt
                    // from all selections after the loops.
                    boolean success = applyPropertyMatch(iftttProperty, tempProperty);
                    if (success) {
                        updateMutexIfNecessary(iftttProperty);
                    }
                }
            }
        } else {
            // The same matching as for triggers, but over the action at the passed action
            // position.
            int index = getIntent().getIntExtra("ifttt_current_action_position", -1);
            Action action = IftttUtils.getActionAt(ifttt.getActions(), index);
            if (action == null) {
                return;
            }

            List<Property> ps = action.getProperties();
            Property tempProperty;
            for (IftttProperty iftttProperty : properties) {
                for (int i = 0; i < ps.size(); i++) {
                    tempProperty = ps.get(i);
                    boolean success = applyPropertyMatch(iftttProperty, tempProperty);
                    if (success) {
                        updateMutexIfNecessary(iftttProperty);
                    }
                }
            }
        }

        // Rebuilds hides and forced selections from all restored values at once and redraws the
        // list.
        refreshMutexRules();
        updateButtonState();
    }

    @Override
    public void OnConfirmClick() {
        // Collects one or more Property objects per selected property, and joins their
        // descriptions with commas into the name passed to the save call.
        List<Property> checkedProperties = new ArrayList<>(); // 设备触发属性集合
        String name = "";
        for (IftttProperty iftttProperty : properties) {
            // Single-value kinds are taken here when they have a value index of 0 or more and are
            // shown; multi-value ranges always go to the else branch.
            if (iftttProperty.getCurrentValueIndex() >= 0 && iftttProperty.isShow() && !iftttProperty.isMultiValueRange()) {
                Property property = null;


                // Uses the variant name chosen for this property instead of its base name.
                if (iftttProperty.isDetailDifferentName()) {
                    property = new Property(iftttProperty.getDetailDifferentNameCurrentName(),
                            iftttProperty.getCurrentValue());
                } else if (iftttProperty.isDetailWithLop()) {// 特殊处理
                    if (iftttProperty.getSelectedLopIndex() >= 0) {
                        property = new Property(iftttProperty.getName(), iftttProperty.getCurrentValue());
                        property.setLop(iftttProperty.getSelectedLopValue());
                        checkedProperties.add(property);
                        if (!TextUtils.isEmpty(iftttProperty.getCurrentDescAsName())) {
                            name += iftttProperty.getCurrentDescAsName() + ",";
                        }
                    }
                    continue;
                } else if (iftttProperty.isDetailNameInValue()) {
                    // Both the property name and the value come from the selected value entry; a
                    // missing entry gives an empty Property.
                    IftttPropertyValue value = iftttProperty.getCurrentValueBean();
                    if (value != null) {
                        property = new Property(value.getName(), value.getValue());
                    } else {
                        LogUtil.e(TAG, "isDetailNameInValue currentValueBean is null, we should abort....");
                        property = new Property();
                    }
                } else if (iftttProperty.isDetailRangeValue()) {
                    // Gives two conditions on the same name: for min "20" and max "30" it adds
                    // name >= 20 first and then name <= 30 through the shared add below.
                    IftttPropertyValue value = iftttProperty.getCurrentValueBean();
                    if (value != null) {
                        if (!TextUtils.isEmpty(value.getMinValue())
                                && !TextUtils.isEmpty(value.getMaxValue())) {
                            Property property1 = new Property(iftttProperty.getName(), value.getMinValue());
                            property1.setLop(">=");
                            property = new Property(iftttProperty.getName(), value.getMaxValue());
                            property.setLop("<=");
                            checkedProperties.add(property1);
                        } else {
                            LogUtil.e(TAG, "isDetailRangeValue getMinValue and getMaxValue is null, we should abort....");
                            property = new Property();
                        }
                    } else {
                        LogUtil.e(TAG, "isDetailRangeValue currentValueBean is null, we should abort....");
                        property = new Property();
                    }
                } else {
                    property = new Property(iftttProperty.getName(), iftttProperty.getCurrentValue());
                }

                // Triggers without an operator get "="; actions keep whatever operator they have,
                // possibly none.
                if (propertyType == 1 && TextUtils.isEmpty(property.getLop())) {
                    property.setLop("="); // 设置默认值
                }
                checkedProperties.add(property);

                if (!TextUtils.isEmpty(iftttProperty.getCurrentDescAsName())) {
                    name += iftttProperty.getCurrentDescAsName() + ",";
                }
            } else {
                // Multi-value ranges need getMultiSelectedValues to return exactly two strings: a
                // lower bound saved with ">=" and an upper bound with "<", each only when not
                // empty, so ["10", ""] gives just name >= 10.
                if (iftttProperty.isMultiValueRange() && iftttProperty.isShow()) {
                    if (iftttProperty.getSelectedIndexes() == null
                            || iftttProperty.getSelectedIndexes().size() <= 0) {
                        continue;
                    }

                    if (iftttProperty.getSelectedIndexes() != null
                            && iftttProperty.getSelectedIndexes().size() > 0) {
                        String[] selectedValues = iftttProperty.getMultiSelectedValues();
                        if (selectedValues == null || selectedValues.length != 2) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(selectedValues[0])) {
                            Property tempPro = new Property(iftttProperty.getName(), selectedValues[0]);
                            tempPro.setLop(">=");
                            checkedProperties.add(tempPro);
                        }
                        if (!TextUtils.isEmpty(selectedValues[1])) {
                            Property tempPro = new Property(iftttProperty.getName(), selectedValues[1]);
                            tempPro.setLop("<");
                            checkedProperties.add(tempPro);
                        }

                        if (!TextUtils.isEmpty(iftttProperty.getCurrentDescAsName())) {
                            name += iftttProperty.getCurrentDescAsName() + ",";
                        }
                    }
                }
            }
        }
        // Drops the trailing separator, for example "A,B," becomes "A,B".
        if (name.endsWith(",")) {
            name = name.substring(0, name.lastIndexOf(","));
        }
        // 创建一个触发器/动作
        updateFiveLockTrigger(checkedProperties); // 如果是5代锁, 生成一个固定的checkedProperties, 否则不变
        // The list may have been rewritten by updateFiveLockTrigger just above, so the saved
        // trigger uses that result.
        if (propertyType == 1) {
            usdkUtil.save_TriggerIfttt(this, this, deviceInfo.getDeviceName(), deviceInfo.getDeviceMac(), new Trigger(),
                    deviceInfo.getDeviceTypeid(), name, checkedProperties);
        } else {    // 如果是网关的话，先查有没有默认网关，如果没有则使用之前老的flag，否则使用获取到的网管flag
            if (ApplianceDefineUtil.isGateway(deviceInfo.getDeviceTypeid())) {
                // When no default gateway type id is stored, the fixed type id literal below is
                // used instead.
                String flag = BaseApplication.getAppData().getDefaultGatewayTypeId();
                usdkUtil.save_ActionIfttt(this, this, deviceInfo.getDeviceName(), deviceInfo.getDeviceMac(), new Action(),
                        flag == null ? "201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540" : flag, name, checkedProperties);
            } else {
                usdkUtil.save_ActionIfttt(this, this, deviceInfo.getDeviceName(), deviceInfo.getDeviceMac(), new Action(),
                        deviceInfo.getDeviceTypeid(), name, checkedProperties);
            }

        }
    }

    /**
     * 5代锁作为触发设备时, 根据全开属性生成开关门属性
     *
     * @param properties 创建时序的属性集合
     */
    private void updateFiveLockTrigger(List<Property> properties) {
        // Acts only in trigger mode, on a non-empty list, for the single device type id compared
        // below; otherwise the list is left unchanged.
        LogUtil.d(TAG, "updateFiveLockTriggerIfNecessary() called with: properties = [" + properties + "]");
        if (properties != null && !properties.isEmpty()
                && deviceInfo.getDeviceTypeid() != null
                && deviceInfo.getDeviceTypeid().equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")
                && propertyType == 1) { // 如果是5代锁
            // Used when the list has no lock-control property; if it has one, the last one found
            // replaces this and keeps its own operator.
            Property targetProperty = new Property("haier_lockcontrol1", "1"); // 托底的固定值
            targetProperty.setLop("=");
            Iterator<Property> iterator = properties.iterator();
            Property property;
            // With no all-open property in the list the value stays "0"; an all-open property with
            // a null value leaves the target value as it is.
            String allOpenValue = "0";
            while (iterator.hasNext()) {
                property = iterator.next();
                String pName = property.getProperty();
                if (pName == null) continue;
                if (pName.equals("haier_allopen1")) { //  全开
                    allOpenValue = property.getValue();
                } else if (pName.equals("haier_lockcontrol1")) { // 开关门
                    // Every lock-control entry is removed during the loop and one is appended
                    // after it, so the list ends with exactly one.
                    iterator.remove();
                    targetProperty = property;
                }
            }

            if (allOpenValue != null) {
                // The target takes the opposite of the all-open value: "0" gives "1", and any
                // other value, such as "1", gives "0".
                if (allOpenValue.equals("0")) { // 关闭, 生成开-确认开
                    targetProperty.setValue("1");
                } else { // 打开-->生成关
                    targetProperty.setValue("0");
                }
            }
            properties.add(targetProperty);
        }
    }

    /**
     * 显示普通的选择器
     *
     * @param view
     * @param iftttProperty
     * @param type
     */
    private void showNormalPickerView(final View view, final IftttProperty iftttProperty,
            DevicePropertyItemView.ItemType type) {
        // Only values not hidden by a mutex rule are offered, so positions in this picker can
        // differ from positions in getValues().
        dismissPickers();
        //管理IftttPropertyValue集合
        final ArrayList<IftttPropertyValue> options = new ArrayList<>();
        options.addAll(iftttProperty.getShowedValues());

        // For the two default-entry types a "not set" row is put at position 0, which moves every
        // real value down by one; handleTempOptionSelected maps position 0 back to no selection.
        if (isDefaultDetailType(type)) {
            options.add(0, createNotSetValue());
        }
        OptionsPickerView<IftttPropertyValue> pickerView = optionsPicker;
        // The shared picker is refilled and given a new listener on each show, so the callback
        // always uses the latest property and row.
        pickerView.setPicker(options);
        pickerView.setCyclic(false);
        pickerView.setTitle(iftttProperty.getDescription());

        // The stored value is found by its position in the shown list, after any "not set" entry
        // and without hidden values. No value, or a hidden one, gives -1.
        int index = options.indexOf(iftttProperty.getCurrentValueBean());
        pickerView.setSelectOptions(index);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // The same options list is passed on, so the chosen position is resolved against
                // exactly what was shown.
                handleTempOptionSelected(options, iftttProperty, options1, view);
            }
        });
        pickerView.show();
    }

    /**
     * 显示联级选择器
     *
     * @param view
     * @param iftttProperty
     */
    private void showTempPickerView(final View view, final IftttProperty iftttProperty) {
        // Builds a two-column picker: operators with a leading "not set" row, then every value of
        // the property, including hidden ones.
        dismissPickers();
        tempPicker.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                handleOptionSelected(iftttProperty, options1, options2, view);
            }
        });
        // 属性值
        List<IftttPropertyValue> opts1 = new ArrayList<>();
        opts1.addAll(iftttProperty.getValues());
        // 操作符
        List<IftttPropertyValue> opts2 = new ArrayList<>();
        opts2.add(createNotSetValue());
        opts2.addAll(iftttProperty.getLops());
        // Operators go into the first column and values into the second, which is the order
        // handleOptionSelected expects.
        tempPicker.setPicker(opts2, opts1, false);
        tempPicker.setCyclic(false, false);
        tempPicker.setTitle(iftttProperty.getDescription());
        // The operator position is shifted by one for the "not set" row, so a stored operator
        // index 0 shows position 1 and -1 shows "not set"; the value index is used directly
        // because that column is not filtered.
        tempPicker.setSelectOptions(iftttProperty.getSelectedLopIndex() + 1, iftttProperty.getCurrentValueIndex());
        tempPicker.show();
    }

    /**
     * 显示多选列表选择器
     *
     * @param view
     * @param iftttProperty
     */
    private void showMutiSelectedListPickerView(final View view, final IftttProperty iftttProperty) {
        dismissPickers();
        // The picker works on a new list of clone() results, so checks made in it reach the
        // property only through handleMultiRangeConfirm; closing the picker without confirming
        // changes nothing.
        multiSelectedPicker.setItems(cloneValues(iftttProperty.getValues()));
        multiSelectedPicker.setOnConfirmListener(new MultiSelectedListPicker.OnSelectedConfirmListener() {
            @Override
            public void onConfirm(List<IftttPropertyValue> values) {
                handleMultiRangeConfirm(view, iftttProperty, values);
            }
        });
        multiSelectedPicker.show();
    }

    /**
     * 显示自定义输入框
     */
    private void showCustomInputDialog(final IftttProperty iftttProperty) {
        // A text dialog for the single-value input kind, with fixed title, hint and button texts;
        // the negative button does nothing beyond closing.
        final AlertDialogMultifunctional dialog = new AlertDialogMultifunctional(this);
        dialog.build().setTitle("歌曲名称").setEdit1Hint("歌曲名称不超过100个字")
                .setEdit1InputType(InputType.TYPE_CLASS_TEXT)
                .setNegButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPosButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input is trimmed; empty input clears the selection to -1 and nulls the
                        // first value, while other input is stored in the first value with index
                        // 0, so this kind only ever uses its first value slot.
                        String inputStr = dialog.getEdit1().getText().toString().trim();
                        if (TextUtils.isEmpty(inputStr)) {
                            iftttProperty.setCurrentValueIndex(-1);
                            iftttProperty.getValues().get(0).setValue(null);
                        } else {
                            iftttProperty.setCurrentValueIndex(0);
                            iftttProperty.getValues().get(0).setValue(inputStr);
                            IftttPropertyValue value = iftttProperty.getCurrentValueBean();
                            // Rules of the entered value are applied and then rebuilt across all
                            // properties.
                            updateMutexRules2(value.getMutex());
                        }
                        refreshMutexRules();
                        updateButtonState();
                        dialog.dismiss();
                    }
                });
        // Prefills the current text unless it is empty or equals the not-set literal.
        if (!TextUtils.isEmpty(iftttProperty.getCurrentValueDesc()) && !"未设置".equals(iftttProperty.getCurrentValueDesc())) {
            dialog.setEdit1Text(iftttProperty.getCurrentValueDesc());
        }
        dialog.show();
    }

    /**
     * 是否是默认详情类型
     *
     * @param type
     * @return
     */
    private boolean isDefaultDetailType(DevicePropertyItemView.ItemType type) {
        // Only these two types get the extra "not set" row in the single-column picker.
        return type == DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT || type == DevicePropertyItemView.ItemType.DETAIL_NAME_IN_VALUE_WITH_DEFAULT;
    }

    /**
     * 应用条件匹配
     *
     * @param iftttProperty
     * @param property
     * @return
     */
    private boolean applyPropertyMatch(IftttProperty iftttProperty, Property property) {
        // Matches one stored Property against one available property by several rules, one per
        // kind; more than one rule can fire, and each one that fires writes the stored value into
        // the property.
        String name = property.getProperty();
        boolean success = false;
        if (iftttProperty.getName() != null && iftttProperty.getName().equals(name)) {
            iftttProperty.setCurrentValueByValue(property.getValue());
            success = true;
        }
        // For the different-name kind the stored name only has to contain the base name; a stored
        // "modeX" matches a property named "mode".
        if (iftttProperty.isDetailDifferentName()
                && name != null && name.contains(iftttProperty.getName())) {
            iftttProperty.setDetailDifferentNameCurrentValue(name);
            success = true;
        }
        // The operator kind also restores the stored operator.
        if (iftttProperty.isDetailWithLop()
                && name != null && name.equals(iftttProperty.getName())) {
            iftttProperty.setCurrentValueByValue(property.getValue());
            iftttProperty.setSelectedLopIndexByLopValue(property.getLop());
            success = true;
        }
        if (iftttProperty.isMultiValueRange()
                && name != null && name.equals(iftttProperty.getName())) {
            iftttProperty.setMultiRangeSelectedIndexes(property);
            success = true;
        }
        if (iftttProperty.isInputValue()
                && name != null && name.equals(iftttProperty.getName())) {
            iftttProperty.setSelectedIndexByValue(property.getValue());
            success = true;
        }

        // The name-in-value kind overwrites any earlier result with the outcome of its own index
        // lookup.
        if (iftttProperty.isDetailNameInValue()) {
            success = iftttProperty.setDetailNameInValueCurrentIndex(property);
        }

        if (iftttProperty.isDetailRangeValue()) {
            iftttProperty.setDetailRangeValueCurrentIndex(property);
            success = true;
        }
        return success;
    }

    /**
     * 根据属性当前值更新mutex规则
     *
     * @param iftttProperty
     */
    private void updateMutexIfNecessary(IftttProperty iftttProperty) {
        LogUtil.d(TAG, "updateMutextIfNeccessary() called with: iftttProperty = [" + iftttProperty + "]");
        // Nothing happens when the property has no current value entry.
        if (iftttProperty != null) {
            IftttPropertyValue iftttPropertyValue = iftttProperty.getCurrentValueBean();
            LogUtil.d(TAG, "iftttPropertyValue = " + iftttPropertyValue);
            if (iftttPropertyValue != null) {
                updateMutexRules2(iftttPropertyValue.getMutex());
            }
        }
    }

    /**
     * 克隆数据
     *
     * @param values
     * @return
     */
    private List<IftttPropertyValue> cloneValues(List<IftttPropertyValue> values) {
        List<IftttPropertyValue> newValues = new ArrayList<>();
        // A null or empty input gives a new empty list.
        if (values == null || values.size() == 0) {
            return newValues;
        }
        for (int i = 0; i < values.size(); i++) {
            newValues.add(values.get(i).clone());
        }
        return newValues;
    }

    /**
     * 多属性选择确认
     *
     * @param view
     * @param iftttProperty
     * @param values
     */
    private void handleMultiRangeConfirm(View view, IftttProperty iftttProperty, List<IftttPropertyValue> values) {
        // The existing index list is cleared and reused when there is one, otherwise a new list is
        // made.
        List<Integer> indexes = iftttProperty.getSelectedIndexes();
        if (indexes == null) {
            indexes = new ArrayList<>();
        } else {
            indexes.clear();
        }
        List<IftttPropertyValue> oldValues = iftttProperty.getValues();
        // Positions line up with getValues() because the picker got clones in the same order;
        // checked rows at positions 1 and 3 give [1, 3], and each checked flag is copied back to
        // the original value.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) != null) {
                if (values.get(i).isChecked()) {
                    indexes.add(i);
                }
            }
            if (oldValues != null && oldValues.get(i) != null) {
                if (values.get(i) != null) {
                    oldValues.get(i).setChecked(values.get(i).isChecked());
                }
            }
        }
        iftttProperty.setSelectedIndexes(indexes);
        if (view instanceof DevicePropertyItemView) {
            DevicePropertyItemView itemView = (DevicePropertyItemView) view;
            // Only this row's text is updated; mutex rules are not re-run for multi-value ranges.
            itemView.setItemDetail(iftttProperty.getCurrentValueDesc());
        } else {
            LogUtil.w(TAG, "handleMultiRangeConfirm view is not right.");
        }
        updateButtonState();
    }

    /**
     * 普通条件选择
     *
     * @param iftttProperty
     * @param options1
     * @param options2
     * @param view
     */
    private void handleOptionSelected(IftttProperty iftttProperty, int options1, int options2, View view) {
        // options1 is the operator column and options2 the value column; empty values or a
        // negative position abort without changes.
        if (iftttProperty == null || iftttProperty.getValues() == null
                || iftttProperty.getValues().size() <= 0
                || options1 < 0 || options2 < 0) {
            Log.w(TAG, "handleOptionSelected iftttProperty = " + iftttProperty
                    + ", iftttProperty.getValues, options1=" + options1
                    + ", options2=" + options2 + " abort...");
            return;
        }
        // 操作符
        List<IftttPropertyValue> opts1 = new ArrayList<>();
        opts1.add(createNotSetValue());
        opts1.addAll(iftttProperty.getLops());
        //修改操作符选择
        iftttProperty.setSelectedLopIndex(options1 - 1);
        // 修改属性值选择
        List<IftttPropertyValue> opts2 = new ArrayList<>();
        opts2.addAll(iftttProperty.getValues());
        // The value column lists every value unfiltered, so its position is the value index as is.
        iftttProperty.setCurrentValueIndex(options2);
        IftttPropertyValue iftttPropertyValue = opts2.get(options2);
        if (view instanceof DevicePropertyItemView) {
            DevicePropertyItemView itemView = (DevicePropertyItemView) view;
            itemView.setItemDetail(iftttProperty.getCurrentValueDesc());
        } else {
            Log.w(TAG, "handleOptionSelected view is not right, view=" + view);
        }
        // Applies the chosen value's rules, then rebuilds the state from all current values and
        // updates the button.
        updateMutexRules2(iftttPropertyValue.getMutex());
        refreshMutexRules();
        updateButtonState();
    }

    /**
     * 普通扩展属性选择
     *
     * @param options
     * @param iftttProperty
     * @param options1
     * @param view
     */
    private void handleTempOptionSelected(List<IftttPropertyValue> options,
                                          IftttProperty iftttProperty, int options1, View view) {
        if (iftttProperty == null || iftttProperty.getValues() == null
                || iftttProperty.getValues().size() <= 0 || options1 < 0) {
            Log.w(TAG, "handleOptionSelected iftttProperty = " + iftttProperty
                    + ", iftttProperty.getValues, options1=" + options1
                    + " abort...");
            return;
        }
        // options1 indexes the filtered list that was shown, not getValues().
        IftttPropertyValue value = options.get(options1);
        DevicePropertyItemView.ItemType type = DevicePropertyItemView.ItemType.getByIndex(iftttProperty.getValueType());
        // Maps the shown position back to a full-list index: the "not set" row gives -1, anything
        // else is found with indexOf. With values [a, b, c] and b hidden, the picker shows [not
        // set, a, c], and picking position 2 gives index 2.
        iftttProperty.setCurrentValueIndex(
                isDefaultDetailType(type) && options1 == 0 ? -1 : iftttProperty.getValues().indexOf(value));

        if (view instanceof DevicePropertyItemView) {
            DevicePropertyItemView itemView = (DevicePropertyItemView) view;
            itemView.setItemDetail(iftttProperty.getCurrentValueDesc());
        } else {
            Log.w(TAG, "handleOptionSelected view is not right, view=" + view);
        }
        updateMutexRules2(value.getMutex());
        refreshMutexRules();
        updateButtonState();
    }

    /**
     * A placeholder row with an empty value and the localized not-set description; it is never
     * stored in a property's value list.
     */
    private IftttPropertyValue createNotSetValue() {
        IftttPropertyValue iftttPropertyValue;
        iftttPropertyValue = new IftttPropertyValue();
        iftttPropertyValue.setValue("");
        iftttPropertyValue.setValueDesc(getString(R.string.common_value_not_set));
        return iftttPropertyValue;
    }

    /**
     * 更新数据
     */
    private void refreshAdapter() {
        // Posted so the redraw runs after the current callback, and so that calls made during
        // onCreate run only once the adapter exists.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新mutex规则
     */
    private void refreshMutexRules() {
        // Full rebuild: clears all hides, then applies every property's current value rules in
        // list order, so a later rule can overwrite an earlier one that targets the same property.
        resetPropertiesState();
        for (IftttProperty property : properties) {
            if (property == null) {
                continue;
            }
            IftttPropertyValue value = property.getCurrentValueBean();
            if (value != null) {
                updateMutexRulesWithoutRefresh2(value.getMutex());
            }
        }
        refreshAdapter();
    }

    /**
     * 显示触发器说明
     */
    private void showTriggerTipsIfNeeded() {
        // For these two device kinds the tip text is replaced and shown in both modes, overriding
        // updateTriggerTipsVisibility.
        if (DeviceTypeIdManager.getInstance().isBackgroundMusic(deviceInfo.getDeviceTypeid())
                || DeviceTypeIdManager.getInstance().isCnemaK(deviceInfo.getDeviceTypeid())) {
            mTriggerTipsTv.setText("设置项最多可选择1项");
            mTriggerTipsTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * cnema-k属性过滤
     */
    protected void filterSupportedModels(){
        // Applies only to the device kind checked by isCnemaK; a missing device object or a failed
        // cast leaves every value in place.
        if (DeviceTypeIdManager.getInstance().isCnemaK(deviceInfo.getDeviceTypeid())) {
            if(properties==null) return;

            CnemaKDevice cnemaKDevice = null;
            try {
                cnemaKDevice = (CnemaKDevice) BaseApplication
                        .getAppData().getDefaultUpDeviceMap().get(deviceInfo.getDeviceMac());
            }catch (Exception e){
                e.toString();
            }
            if(cnemaKDevice == null) return;

            for (IftttProperty property : properties) {
                // Only the values of the property named "machineMode" are trimmed, against the
                // modes the device reports as supported.
                if("machineMode".equals(property.getName())){
                    if(property.getValues() == null || property.getValues().size() <= 0) continue;
                    Iterator<IftttPropertyValue> iterator = property.getValues().iterator();
                    while (iterator.hasNext()){
                        IftttPropertyValue iftttPropertyValue = iterator.next();
                        // In trigger mode each unsupported mode value is removed.
                        if(propertyType == 1){
                            if(!cnemaKDevice.judgeSupportModel(iftttPropertyValue.getValue())){
                                iterator.remove();
                            }
                        }else { // 如果是动作属性, 需要处理KTV和本地点播
                            // In action mode the KTV entry is kept when KTV is supported,
                            // rewritten to the local-movie key when only that is supported, and
                            // removed when neither is; other unsupported values are removed.
                            if(String.valueOf(CnemaKDevice.MODEL_KTV_MODEL_KEY).equals(iftttPropertyValue.getValue())){
                                boolean ktvSupport = cnemaKDevice.judgeSupportModel(String.valueOf(CnemaKDevice.MODEL_KTV_MODEL_KEY));
                                boolean bindMovieSupport = cnemaKDevice.judgeSupportModel(String.valueOf(CnemaKDevice.MODEL_LOCAL_MOVIE_KEY));
                                if(!ktvSupport && !bindMovieSupport) iterator.remove();
                                else if(!ktvSupport && bindMovieSupport){
                                    iftttPropertyValue.setValue(String.valueOf(CnemaKDevice.MODEL_LOCAL_MOVIE_KEY));
                                }
                            }else if(!cnemaKDevice.judgeSupportModel(iftttPropertyValue.getValue())){
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }
    }
}
