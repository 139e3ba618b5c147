/*
 * Lets the user pick values for a device's properties and saves them as the conditions of an
 * automation trigger or the commands of an automation action. onCreate reads the device and the
 * trigger/action mode from the intent and lets the subclass fill the property list in setupViews.
 * It then wraps the list in an adapter and restores earlier choices from a passed Ifttt rule. Each
 * row click opens one of three pickers, chosen by the property's item type. Every choice rewrites
 * the property's selection, reapplies the mutex rules that hide properties, hide values or force
 * selections, and re-enables the confirm button. OnConfirmClick turns the shown selections into
 * Property entries with comparison operators and passes them with a joined description to
 * UsdkUtil.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TempPickerView;
import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.TuYaDevicePropertyAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.bean.ifttt.IftttDeviceProperty;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValueMutex;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.DividerItemDecoration;
import com.galdarix.ubot.widget.MultiSelectedListPicker;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract screen that listens both for row clicks and for checkbox changes from
 * TuYaDevicePropertyAdapter, and for the confirm button. Subclasses must implement setupViews and
 * can override adjustPropertiesForAction and onPropertyChanged.
 */
public abstract class TuYaDeviceBasePropertyChooseActivity extends TitleBarActivity implements TuYaDevicePropertyAdapter.OnItemClickListener, IftttCommonConfirmBtn.OnBtnClickListener, TuYaDevicePropertyAdapter.OnElementClickListener {

    @BindView(R.id.adpc_next_btn)
    IftttCommonConfirmBtn mNextBtn;

    @BindView(R.id.adpc_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.adpc_trigger_tips_tv)
    TextView mTriggerTipsTv;

    /**
     * Holds the rows shown by the adapter, and every selection and mutex method works on it;
     * loadPropertiesFromAsset replaces the whole list object rather than filling it.
     */
    protected List<IftttProperty> properties = new ArrayList<>();
    /**
     * Built in onCreate after setupViews and before restoreSelection, because matchJsonCommand
     * writes the restored checkbox position into it.
     */
    TuYaDevicePropertyAdapter adapter;
    // 1: trigger, otherwise action
    protected int propertyType = 1;
    /**
     * Two-column picker used for DETAIL_WITH_LOP rows: the first column is the operator, the
     * second is the value.
     */
    private TempPickerView tempPicker;
    /**
     * Single-column picker for the DETAIL family of item types.
     */
    private OptionsPickerView<IftttPropertyValue> optionsPicker;
    /**
     * Checkbox list picker for MULTIVALUE_RANGE rows; it is handed cloned values.
     */
    private MultiSelectedListPicker multiPicker;
    /**
     * Required: onCreate finishes the screen when the intent does not carry it, and OnConfirmClick
     * reads its name, MAC, type id and platform id.
     */
    protected RoomDeviceInfo deviceInfo;
    /**
     * Created with the activity, so refreshAdapter posts to the looper of the thread that
     * constructed the activity.
     */
    private Handler handler = new Handler();

    /**
     * Read only when restoring an action that is not found: if true, the button state is still
     * refreshed before returning.
     */
    private boolean needRefreshOnEmpty = false;

    /**
     * Taken from BaseApplication in onCreate and used only by OnConfirmClick to save the rule.
     */
    private UsdkUtil usdkUtil;
    /**
     * When true, every value chosen in the options picker rechecks the property named "switch" and
     * toggles the adapter's placeholder.
     */
    private boolean switchLinked = false;

    /**
     * Closes whichever picker is open, so opening a new one from onItemClick never stacks two
     * pickers on screen.
     */
    private void dismissPickers() {
        if (optionsPicker != null) {
            if (optionsPicker.isShowing()) {
                optionsPicker.dismiss();
            }
        }
        if (tempPicker != null) {
            if (tempPicker.isShowing()) {
                tempPicker.dismiss();
            }
        }
        if (multiPicker != null) {
            if (multiPicker.isShowing()) {
                multiPicker.dismiss();
            }
        }
    }

    /**
     * Called in onCreate after deviceInfo and propertyType are read, before the adapter is built.
     * It is where properties can be filled, for example with loadPropertiesFromAsset.
     */
    public abstract void setupViews();

    /**
     * Builds the "not set" entry placed at index 0 of the options list for with-default types and
     * of the operator column. Its empty value marks that nothing is chosen there.
     */
    private IftttPropertyValue createNotSetValue() {
        IftttPropertyValue nullValue = new IftttPropertyValue();
        nullValue.setValue("");
        nullValue.setValueDesc(getString(R.string.common_value_not_set));
        return nullValue;
    }

    /**
     * Drives the confirm button: true as soon as one shown property has a selection of its own
     * kind. For a multi range that means at least one checked index. For an operator row it means
     * an operator other than "not set". For any other row it means a current value index of 0 or
     * more.
     */
    private boolean hasAnySelection() {
        for (IftttProperty iftttProperty : properties) {
            if (iftttProperty != null) {
                if (iftttProperty.isMultiValueRange() && iftttProperty.getSelectedIndexes() != null && iftttProperty.getSelectedIndexes().size() > 0 && iftttProperty.isShow()) {
                    return true;
                }
                if (iftttProperty.isDetailWithLop() && iftttProperty.getSelectedLopIndex() >= 0 && iftttProperty.isShow()) {
                    return true;
                }
                if (!iftttProperty.isMultiValueRange() && !iftttProperty.isDetailWithLop() && iftttProperty.getCurrentValueIndex() >= 0 && iftttProperty.isShow()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns the selections into a list of Property entries plus a comma-joined description, then
     * saves them as a trigger or an action depending on propertyType. Hidden properties are never
     * included.
     */
    @Override
    public void OnConfirmClick(){
        List<Property> propertyList = new ArrayList<>();
        String triggerDesc = "";
        Property property = null;
        for (IftttProperty iftttProperty : properties) {
            // Single-value branch: only shown properties with a current index of 0 or more, and
            // not multi range. The property name comes from the different-name variant, the value
            // bean, or the row's own name.
            if (iftttProperty.getCurrentValueIndex() >= 0 && iftttProperty.isShow() && !iftttProperty.isMultiValueRange()) {
                if (iftttProperty.isDetailDifferentName()) {
                    property = new Property(iftttProperty.getDetailDifferentNameCurrentName(), iftttProperty.getCurrentValue());
                } else if (iftttProperty.isDetailWithLop()) {
                    if (iftttProperty.getSelectedLopIndex() >= 0) {
                        property = new Property(iftttProperty.getName(), iftttProperty.getCurrentValue());
                        property.setLop(iftttProperty.getSelectedLopValue());
                        propertyList.add(property);
                        if (!TextUtils.isEmpty(iftttProperty.getCurrentDescAsName())) {
                            triggerDesc += iftttProperty.getCurrentDescAsName() + ",";
                        }
                    }
                    // Skips the shared code below: the entry is already added with its own lop, so
                    // it must not be added twice or given the default "=".
                    continue;
                } else if (iftttProperty.isDetailNameInValue()) {
                    // For name-in-value rows the selected value bean supplies both the property
                    // name and the value sent.
                    IftttPropertyValue iftttPropertyValue = iftttProperty.getCurrentValueBean();
                    if (iftttPropertyValue != null) {
                        property = new Property(iftttPropertyValue.getName(), iftttPropertyValue.getValue());
                    } else {
                        LogUtil.e("DevicePropertyChooseAct", "isDetailNameInValue currentValueBean is null, we should abort....");
                        property = new Property();
                    }
                } else {
                    property = new Property(iftttProperty.getName(), iftttProperty.getCurrentValue());
                }
                if (propertyType == 1 && TextUtils.isEmpty(property.getLop())) {
                    property.setLop("=");//普通的条件，没有lop的，默认是=
                }
                propertyList.add(property);
                if (!TextUtils.isEmpty(iftttProperty.getCurrentDescAsName())) {
                    // A single checkbox has no value label worth showing, so its description text
                    // goes into the summary instead of the current value's name.
                    if (DevicePropertyItemView.ItemType.getByIndex(iftttProperty.getValueType()).equals(DevicePropertyItemView.ItemType.CHECKBOX_SINGLE)) {
                        triggerDesc += iftttProperty.getDescription() + ",";
                    } else {
                        triggerDesc += iftttProperty.getCurrentDescAsName() + ",";
                    }
                }
            } else if (iftttProperty.isMultiValueRange() && iftttProperty.isShow()) {
                if (iftttProperty.getSelectedIndexes() != null && iftttProperty.getSelectedIndexes().size() > 0) {
                    String[] multiSelectedValues = iftttProperty.getMultiSelectedValues();
                    if (multiSelectedValues != null && multiSelectedValues.length == 2) {
                        if (!TextUtils.isEmpty(multiSelectedValues[0])) {
                            property = new Property(iftttProperty.getName(), multiSelectedValues[0]);
                            property.setLop(">=");
                            propertyList.add(property);
                        }
                        if (!TextUtils.isEmpty(multiSelectedValues[1])) {
                            property = new Property(iftttProperty.getName(), multiSelectedValues[1]);
                            property.setLop("<");
                            propertyList.add(property);
                        }
                        if (!TextUtils.isEmpty(iftttProperty.getCurrentDescAsName())) {
                            triggerDesc += iftttProperty.getCurrentDescAsName() + ",";
                        }
                    }
                }
            }
        }
        // Drops the comma left by the last item, so "A,B," becomes "A,B". An empty description
        // stays empty.
        if (triggerDesc.endsWith(",")) {
            triggerDesc = triggerDesc.substring(0, triggerDesc.lastIndexOf(","));
        }
        final String desc = triggerDesc;
        final String deviceName = deviceInfo.getDeviceName();
        final String deviceMac = deviceInfo.getDeviceMac();
        // Triggers are tagged with control type "iot-server-tuya" and the platform id only for
        // devices DeviceTypeIdManager treats as MQTT; others keep the Trigger defaults.
        if (propertyType == 1) {
            Trigger trigger = new Trigger();
            if (DeviceTypeIdManager.isMqttDevice(deviceInfo.getDeviceTypeid())){
                trigger.setControlType("iot-server-tuya");
                trigger.setIotServerId(deviceInfo.getIotPlatformId());
            }
            usdkUtil.save_TriggerIfttt(this, this, deviceName, deviceMac, trigger, deviceInfo.getDeviceTypeid(), desc, propertyList);
        } else if (ApplianceDefineUtil.isGatewayDevice(deviceInfo.getDeviceTypeid())) {
            // these devices use the default gateway type id
            String deviceTypeId = BaseApplication.getAppData().getDefaultGatewayTypeId();
            // Gateway actions are saved under the app-wide default gateway type id instead of the
            // device's own type id; the literal is used only when the app data returns null. This
            // branch neither calls adjustPropertiesForAction nor sets a control type.
            final String nDeviceTypeId = deviceTypeId != null ? deviceTypeId : "201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540";
            Action action = new Action();
            usdkUtil.save_ActionIfttt(this, this, deviceName, deviceMac, action, nDeviceTypeId, desc, propertyList);
        } else {
            if (propertyList.size() > 0) {
                // Subclasses may rewrite the action list here; an empty list is never passed to
                // the hook.
                propertyList = adjustPropertiesForAction(propertyList);
            }
            Action action = new Action();
            if (DeviceTypeIdManager.isMqttDevice(deviceInfo.getDeviceTypeid())){
                action.setControlType("iot-server-tuya");
                action.setIotServerId(deviceInfo.getIotPlatformId());
            }
            usdkUtil.save_ActionIfttt(this, this, deviceName, deviceMac, action, deviceInfo.getDeviceTypeid(), desc, propertyList);
        }
    }

    /**
     * Hook for subclasses to reshape action properties before saving; by default it returns the
     * same list unchanged.
     */
    protected List<Property> adjustPropertiesForAction(List<Property> properties) {
        return properties;
    }

    /**
     * Enables and fades the confirm button according to hasAnySelection; it is called after every
     * change to a selection and again in onResume.
     */
    private void updateButtonState() {
        mNextBtn.setCanClickAndAlpha(hasAnySelection());
        LogUtil.d("DevicePropertyChooseAct", "updateButtonState " + hasAnySelection());
    }

    public void setSwitchLinked(boolean switchLinked) {
        this.switchLinked = switchLinked;
    }

    protected void setNeedRefreshOnEmpty(boolean needRefreshOnEmpty) {
        this.needRefreshOnEmpty = needRefreshOnEmpty;
    }

    /**
     * Sets only visibility; onCreate hides the tips at the end, so subclasses that want them must
     * call this or showTriggerTips afterwards.
     */
    protected void setTriggerTipsVisible(boolean visible) {
        mTriggerTipsTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Always shows the tips view, but changes its text only for non-empty tips, so an empty string
     * keeps whatever text was there.
     */
    protected void showTriggerTips(String tips) {
        mTriggerTipsTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tips)) {
            mTriggerTipsTv.setText(tips);
        }
    }

    /**
     * Reapplies a saved rule passed as "key_extra_ifttt". It picks the trigger or action at the
     * position from the intent and matches its properties onto the rows. Each matched row then has
     * its value's mutex rules applied. Without a rule it only refreshes the button.
     */
    protected void restoreSelection() {
        Ifttt ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        if (ifttt != null) {
            if (propertyType == 1) {
                // A missing position extra becomes -1. If no trigger is found the method returns
                // early without touching the button state.
                final int triggerPosition = getIntent().getIntExtra("ifttt_current_trigger_position", -1);
                Trigger trigger = IftttUtils.getTriggerAt(ifttt.getTriggers(), triggerPosition);
                if (trigger == null) {
                    return;
                }
                List<Property> propertyList = trigger.getProperties();
                for (int i = 0; i < properties.size(); i++) {
                    IftttProperty iftttProperty = properties.get(i);
                    for (Property property : propertyList) {
                        boolean isMatched = matchProperty(iftttProperty, property);
                        if (isMatched) {
                            // A row matched by several saved properties applies its mutex rules
                            // once per match; each call resets visibility first and refreshes the
                            // adapter.
                            updateMutexIfNecessary(iftttProperty);
                        }
                    }
                }
            } else {
                final int actionPosition = getIntent().getIntExtra("ifttt_current_action_position", -1);
                Action action = IftttUtils.getActionAt(ifttt.getActions(), actionPosition);
                if (action == null) {
                    // Unlike the trigger path, a missing action refreshes the button only when a
                    // subclass asked for it through setNeedRefreshOnEmpty.
                    if (needRefreshOnEmpty) {
                        updateButtonState();
                    }
                    return;
                }
                List<Property> propertyList = action.getProperties();
                // An action saved as one "cmd" property holds all commands as a JSON string, so
                // each row is matched against the parsed object instead of by property name.
                if (propertyList != null && propertyList.size() == 1 && propertyList.get(0).getProperty().equals("cmd")) {
                    String value = propertyList.get(0).getValue();
                    for (int i = 0; i < properties.size(); i++) {
                        IftttProperty iftttProperty = properties.get(i);
                        try {
                            // Parsed again for every row, and a parse failure only skips that row;
                            // position i is passed so a single checkbox row can be marked selected
                            // in the adapter.
                            JSONObject jsonObject = JSON.parseObject(value);
                            boolean isMatched = matchJsonCommand(iftttProperty, jsonObject, i);
                            if (isMatched) {
                                updateMutexIfNecessary(iftttProperty);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Otherwise every row is compared with every saved property by name, as on the
                    // trigger path; the list is assumed non-null here.
                    for (IftttProperty iftttProperty : properties) {
                        for (Property property : propertyList) {
                            boolean isMatched = matchProperty(iftttProperty, property);
                            if (isMatched) {
                                updateMutexIfNecessary(iftttProperty);
                            }
                        }
                    }
                }
            }
        }
        updateButtonState();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, IftttProperty iftttProperty) {
        if (iftttProperty == null) {
            LogUtil.w("DevicePropertyChooseAct", "onCheckedChanged with iftttProperty is null, abort...");
            return;
        }
        iftttProperty.setCurrentValueIndex(isChecked ? 0 : -1);
        updateButtonState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_device_property_choose);
        ButterKnife.bind(this);
        // The property type defaults to 1 (trigger) when the extra is absent.
        if (getIntent() != null) {
            deviceInfo = (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");
            propertyType = getIntent().getIntExtra("ifttt_device_property_type", 1);
        }
        // Stops before building any views, so everything after this line may use deviceInfo
        // without a null check.
        if (deviceInfo == null) {
            Log.w("DevicePropertyChooseAct", "缺少RoomDeviceInfo, finish....");
            finish();
            return;
        }

        usdkUtil = BaseApplication.getUsdkUtil();
        setTitleBarText(deviceInfo.getDeviceName());
        mNextBtn.setTextValue(getString(R.string.confirm));
        mNextBtn.setOnBtnClickListener(this);
        // setupViews runs before the adapter and restoreSelection. loadPropertiesFromAsset
        // replaces the properties list, so the adapter must be built afterwards to hold the final
        // list.
        setupViews();
        adapter = new TuYaDevicePropertyAdapter(properties, this);
        adapter.setOnItemClickListener(this);
        adapter.setOnElementClickListener(this);
        // Runs before the RecyclerView gets the adapter, so the first layout already shows the
        // restored values and mutex state.
        restoreSelection();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setLeftOffset(getResources().getDimensionPixelOffset(R.dimen.common_trigger_action_title_margin));
        dividerItemDecoration.setDivider(new ColorDrawable(getResources().getColor(R.color.common_divider_color)));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(adapter);

        // The pickers are created last; onItemClick uses them without null checks, so rows must
        // not be clicked before onCreate completes.
        optionsPicker = new OptionsPickerView<>(this);
        tempPicker = new TempPickerView<>(this);
        multiPicker = new MultiSelectedListPicker(this);

        setTriggerTipsVisible(false);
    }

    @Override
    public void onItemClick(View view, IftttProperty iftttProperty) {
        DevicePropertyItemView.ItemType itemType = DevicePropertyItemView.ItemType.getByIndex(iftttProperty.getValueType());
        switch (itemType) {
            case DETAIL:
            case DETAIL_DIFFERENT_NAME:
            case DETAIL_WITH_DEFAULT:
            case DETAIL_NAME_IN_VALUE:
            case DETAIL_NAME_IN_VALUE_WITH_DEFAULT:
                dismissPickers();
                final List<IftttPropertyValue> options1Items = new ArrayList<>();
                // Uses only the values not hidden by mutex rules, so picker positions index this
                // filtered list rather than getValues.
                options1Items.addAll(iftttProperty.getShowedValues());
                if (isWithDefaultType(itemType)) {
                    options1Items.add(0, createNotSetValue());
                }
                optionsPicker.setPicker(options1Items);
                optionsPicker.setCyclic(false);
                optionsPicker.setTitle(iftttProperty.getDescription());
                int currentIndex = iftttProperty.getCurrentValueIndex();
                // With-default lists are shifted by one for the "not set" entry. Example: five
                // values give six options, and a current index of 2 becomes 3. An index of -1, or
                // one at or past the options size minus one, is passed unchanged.
                final int defaultIndex = isWithDefaultType(itemType) ? ((currentIndex >= 0 && currentIndex < (options1Items.size() - 1)) ? currentIndex + 1 : currentIndex) : currentIndex;
                optionsPicker.setSelectOptions(defaultIndex);
                optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        handleValueOptionSelected(options1Items, iftttProperty, options1, view);
                        if (switchLinked) {
                            for (int i = 0; i < properties.size(); i++) {
                                // The scan stops at the first property named "switch" whose value
                                // is "false" and shows the placeholder. Every other property
                                // visited before that sets it back to false, so the placeholder
                                // ends up shown only if such a switch exists.
                                if (properties.get(i).getName().equals("switch") && "false".equals(properties.get(i).getCurrentValue())) {
                                    if (adapter != null) {
                                        adapter.setShowPlaceholder(true);
                                        break;
                                    }
                                } else {
                                    if (adapter != null) {
                                        adapter.setShowPlaceholder(false);
                                    }
                                }
                            }
                            refreshAdapter();
                        }
                        onPropertyChanged(iftttProperty);
                    }
                });
                optionsPicker.show();
                break;
            case MULTIVALUE_RANGE:
                dismissPickers();
                // The picker edits copies, so the row's values change only when the confirm
                // listener runs handleMultiRangeConfirm.
                multiPicker.setItems(cloneValues(iftttProperty.getValues()));
                multiPicker.setOnConfirmListener(new MultiSelectedListPicker.OnSelectedConfirmListener() {
                    @Override
                    public void onConfirm(List<IftttPropertyValue> selectedItems) {
                        handleMultiRangeConfirm(view, iftttProperty, selectedItems);
                    }
                });
                multiPicker.show();
                break;
            case DETAIL_WITH_LOP:
                dismissPickers();
                tempPicker.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options0, int option1, int options2) {
                        handleLopOptionSelected(iftttProperty, options0, option1, view);
                    }
                });
                final List<IftttPropertyValue> options1Items1 = new ArrayList<>();
                // Unlike the DETAIL case this uses all values, including hidden ones, so option
                // positions match getValues for setCurrentValueIndex.
                options1Items1.addAll(iftttProperty.getValues());
                List<IftttPropertyValue> options2ItemsList = new ArrayList<>();
                options2ItemsList.add(createNotSetValue());
                options2ItemsList.addAll(iftttProperty.getLops());
                tempPicker.setPicker(options2ItemsList, options1Items1, false);
                tempPicker.setCyclic(false, false);
                tempPicker.setTitle(iftttProperty.getDescription());
                // The operator column starts with "not set", so the stored lop index is shifted by
                // one: a lop index of -1 selects "not set" and 0 selects the first real operator.
                tempPicker.setSelectOptions(iftttProperty.getSelectedLopIndex() + 1, iftttProperty.getCurrentValueIndex());
                tempPicker.show();
                break;
            case CHECKBOX:
            case CHECKBOX_SINGLE:
                LogUtil.d("DevicePropertyChooseAct", "checkbox-->" + view + ", iftttProperty=" + iftttProperty);
                // The clicked row's own mutex is applied first, then every row's rules are
                // rebuilt, so the final visibility reflects all current selections.
                IftttPropertyValue iftttPropertyValue = iftttProperty.getCurrentValueBean();
                if (iftttPropertyValue != null) {
                    updateMutexRules(iftttPropertyValue.getMutex());
                } else {
                    LogUtil.w("DevicePropertyChooseAct", "onItemClick iftttPropertyValue is null");
                }
                applyAllMutexRules();
                updateButtonState();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every return to the screen, so the button matches the selections even if
        // they changed while the screen was hidden.
        updateButtonState();
    }

    /**
     * Makes a new list of per-item clones, in the same order as the input; a null or empty input
     * gives an empty list.
     */
    private List<IftttPropertyValue> cloneValues(List<IftttPropertyValue> values) {
        final List<IftttPropertyValue> options1Items = new ArrayList<>();
        if (values == null || values.size() == 0) {
            return options1Items;
        }
        for (int i = 0; i < values.size(); i++) {
            options1Items.add(i, values.get(i).clone());
        }
        return options1Items;
    }

    /**
     * Makes every property and value visible again, applies only the given rules, then schedules
     * one adapter refresh.
     */
    private void updateMutexRules(List<IftttPropertyValueMutex> mutexes) {
        LogUtil.d("DevicePropertyChooseAct", "updateMutexRules() called with: mutexes = [" + mutexes + "]");
        showAllProperties();
        applyMutexRulesWithoutRefresh(mutexes);
        refreshAdapter();
    }

    @Override
    public void onCheckedChanged(int checkedPosition, int uncheckedPosition) {
        if (checkedPosition != -1) {
            properties.get(checkedPosition).setCurrentValueIndex(0);
        }
        if (uncheckedPosition != -1) {
            properties.get(uncheckedPosition).setCurrentValueIndex(-1);
        }
        updateButtonState();
    }

    /**
     * Reads device_properties/<type id>.json from the app assets with Gson and keeps its trigger
     * or action list, according to propertyType. A null result or a read error finishes the screen
     * and leaves properties as it was.
     */
    protected void loadPropertiesFromAsset() {
        AssetManager assetManager = getAssets();
        String deviceTypeid = deviceInfo.getDeviceTypeid();
        try (InputStream inputStream = assetManager.open("device_properties/" + deviceTypeid + ".json");
             InputStreamReader isr = new InputStreamReader(inputStream)) {
            Gson gson = new Gson();
            IftttDeviceProperty iftttDeviceProperty = gson.fromJson(isr, IftttDeviceProperty.class);
            if (iftttDeviceProperty == null) {
                Log.w("DevicePropertyChooseAct", "getProperties from asset is null..");
                finish();
                return;
            }
            if (propertyType == 1) {
                properties = iftttDeviceProperty.getTriggers();
            } else {
                properties = iftttDeviceProperty.getActions();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("DevicePropertyChooseAct", "getProperties Exception, finish....", e);
            finish();
        }
    }

    /**
     * Applies only the rules of the property's current value and ignores a null property or one
     * with no selected value.
     */
    private void updateMutexIfNecessary(IftttProperty iftttProperty) {
        LogUtil.d("DevicePropertyChooseAct", "updateMutextIfNeccessary() called with: iftttProperty = [" + iftttProperty + "]");
        if (iftttProperty != null) {
            IftttPropertyValue iftttPropertyValue = iftttProperty.getCurrentValueBean();
            LogUtil.d("DevicePropertyChooseAct", "iftttPropertyValue = " + iftttPropertyValue);
            if (iftttPropertyValue != null) {
                updateMutexRules(iftttPropertyValue.getMutex());
            }
        }
    }

    /**
     * Matches one row against a parsed command object. DETAIL rows take their value from a key
     * equal to their name, or else from the "value" of any entry in the "commands" array that has
     * the name among its values. When several entries match, the last one wins.
     */
    private boolean matchJsonCommand(IftttProperty iftttProperty, JSONObject jsonObject, int position) {
        String propertyName = iftttProperty.getName();
        boolean isMatched = false;

        if (iftttProperty.isDetail() || iftttProperty.isDetailWithDefault()) {
            if (!TextUtils.isEmpty(propertyName) && jsonObject.containsKey(propertyName)) {
                try {
                    iftttProperty.setCurrentValueByValue(jsonObject.getString(propertyName));
                    isMatched = true;
                } catch (JSONException e) {
                    isMatched = false;
                }
            } else if (jsonObject.containsKey("commands")) {
                JSONArray jsonArray = jsonObject.getJSONArray("commands");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (!TextUtils.isEmpty(propertyName) && jsonObject1.containsValue(propertyName)) {
                        try {
                            iftttProperty.setCurrentValueByValue(jsonObject1.getString("value"));
                            isMatched = true;
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }

        // A single checkbox holding one JSON value is selected when every command key has an equal
        // value in it. Example: command {"a":1} matches a value of {"a":1,"b":2}, but {"a":2} does
        // not.
        if (iftttProperty.isCharboxSingle() && iftttProperty.getValues() != null && iftttProperty.getValues().size() == 1) {
            String value = iftttProperty.getValues().get(0).getValue();
            JSONObject charboxSingle = JSON.parseObject(value);
            // every command must match the single checkbox value
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                String command = entry.getKey();
                Object commandValue = entry.getValue();
                if (!charboxSingle.containsKey(command) || !charboxSingle.get(command).equals(commandValue)) {
                    // Leaves as soon as one command disagrees, keeping any match already found by
                    // the DETAIL branch above.
                    return isMatched;
                }
            }
            adapter.setSelectedPosition(position);
            adapter.setPreviousPosition(position);
            isMatched = true;
        }
        return isMatched;
    }

    /**
     * Tries each way a saved property can map to a row and writes the restored value into the row.
     * A different-name row matches when the saved name contains the row's name, so "modeA"
     * restores the row named "mode".
     */
    private boolean matchProperty(IftttProperty iftttProperty, Property property) {
        boolean isMatched = false;
        String propertyName = property.getProperty();
        if (iftttProperty.getName() != null && iftttProperty.getName().equals(propertyName)) {
            iftttProperty.setCurrentValueByValue(property.getValue());
            isMatched = true;
        }

        if (iftttProperty.isDetailDifferentName() && propertyName != null && propertyName.contains(iftttProperty.getName())) {
            iftttProperty.setDetailDifferentNameCurrentValue(propertyName);
            isMatched = true;
        }
        if (iftttProperty.isDetailWithLop() && propertyName != null && propertyName.equals(iftttProperty.getName())) {
            iftttProperty.setCurrentValueByValue(property.getValue());
            iftttProperty.setSelectedLopIndexByLopValue(property.getLop());
            isMatched = true;
        }
        if (iftttProperty.isMultiValueRange() && propertyName != null && propertyName.equals(iftttProperty.getName())) {
            iftttProperty.setMultiRangeSelectedIndexes(property);
            isMatched = true;
        }
        if (iftttProperty.isDetailNameInValue()) {
            // For name-in-value rows the result of setDetailNameInValueCurrentIndex replaces any
            // match found above, including a false result.
            isMatched = iftttProperty.setDetailNameInValueCurrentIndex(property);
        }
        return isMatched;
    }

    /**
     * Resets the visibility state before rules are applied, so rules from an earlier selection do
     * not linger once that selection changes.
     */
    private void showAllProperties() {
        for (IftttProperty iftttProperty : properties) {
            iftttProperty.setShow(true);
            if (iftttProperty.getValues() != null) {
                for (IftttPropertyValue iftttPropertyValue : iftttProperty.getValues()) {
                    iftttPropertyValue.setHidden(false);
                }
            }
        }
    }

    /**
     * Defers notifyDataSetChanged to a later message on the handler's looper instead of running it
     * inside the picker or adapter callback that changed the data.
     */
    protected void refreshAdapter() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * For each rule, updates every property with the same name. A hide rule hides the property. A
     * select rule sets its selectedIndex when the rule has no value or its value equals the
     * current one. Any other rule hides exactly the value positions it lists and shows the rest; a
     * null list changes nothing.
     */
    private void applyMutexRulesWithoutRefresh(List<IftttPropertyValueMutex> mutexes) {
        LogUtil.d("DevicePropertyChooseAct", "updateMutexRulesWithoutRefresh() called with: mutexes = [" + mutexes + "]");
        if (mutexes != null) {
            for (IftttPropertyValueMutex mutex : mutexes) {
                for (int i = 0; i < properties.size(); i++) {
                    IftttProperty iftttProperty = properties.get(i);
                    if (mutex.getName() != null && iftttProperty.getName() != null && mutex.getName().equals(iftttProperty.getName())) {
                        int selectedIndex = mutex.getSelectedIndex();
                        boolean shouldHide = mutex.shouldHide();
                        String mutexValue = mutex.getValue();
                        List<Integer> hiddenValueIndexes = mutex.getHiddenValueIndexes();
                        if (shouldHide) {
                            iftttProperty.setShow(!shouldHide);
                        } else if (mutex.shouldSelected()) {
                            if (mutexValue != null && iftttProperty.getCurrentValue() != null && mutexValue.equals(iftttProperty.getCurrentValue())) {
                                iftttProperty.setCurrentValueIndex(selectedIndex);
                            } else if (mutexValue == null) {
                                iftttProperty.setCurrentValueIndex(selectedIndex);
                            }
                        } else {
                            if (hiddenValueIndexes != null && iftttProperty.getValues() != null) {
                                for (int j = 0; j < iftttProperty.getValues().size(); j++) {
                                    if (hiddenValueIndexes.contains(j)) {
                                        iftttProperty.getValues().get(j).setHidden(true);
                                    } else {
                                        iftttProperty.getValues().get(j).setHidden(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These two types put the "not set" option first, so picker positions and value indexes differ
     * by one.
     */
    private boolean isWithDefaultType(DevicePropertyItemView.ItemType itemType) {
        return itemType == DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT || itemType == DevicePropertyItemView.ItemType.DETAIL_NAME_IN_VALUE_WITH_DEFAULT;
    }

    /**
     * Copies the checked state of the picker's clones back onto the row's values and collects the
     * checked positions in order. Example: checks [false, true, true] give indexes [1, 2].
     */
    private void handleMultiRangeConfirm(View view, IftttProperty iftttProperty, List<IftttPropertyValue> selectedItems) {
        List<Integer> selectedIndexes = iftttProperty.getSelectedIndexes();
        if (selectedIndexes == null) {
            selectedIndexes = new ArrayList<>();
        } else {
            // An existing index list is cleared and reused rather than replaced.
            selectedIndexes.clear();
        }
        List<IftttPropertyValue> values = iftttProperty.getValues();
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i) != null) {
                if (selectedItems.get(i).isChecked()) {
                    selectedIndexes.add(i);
                }
            }
            // Relies on selectedItems matching values position for position, as cloneValues built
            // them from the same list.
            if (values != null && values.get(i) != null) {
                if (selectedItems.get(i) != null) {
                    values.get(i).setChecked(selectedItems.get(i).isChecked());
                }
            }
        }
        iftttProperty.setSelectedIndexes(selectedIndexes);
        if (view instanceof DevicePropertyItemView) {
            ((DevicePropertyItemView) view).setItemDetail(iftttProperty.getCurrentValueDesc());
        } else {
            LogUtil.w("DevicePropertyChooseAct", "handleMultiRangeConfirm view is not right.");
        }
        updateButtonState();
    }

    /**
     * Handles the operator-and-value picker. The first column is shifted by one for "not set", so
     * option 0 stores lop index -1 and option 2 stores 1; the second column is the value index as
     * is.
     */
    private void handleLopOptionSelected(IftttProperty iftttProperty, int options1, int option2, View view) {
        if (iftttProperty == null || iftttProperty.getValues() == null || iftttProperty.getValues().size() <= 0 || options1 < 0 || option2 < 0) {
            Log.w("DevicePropertyChooseAct", "handleOptionSelected iftttProperty = " + iftttProperty + ", iftttProperty.getValues, options1=" + options1 + ", options2=" + option2 + " abort...");
            return;
        }
        final List<IftttPropertyValue> lops = new ArrayList<>();
        lops.add(createNotSetValue());
        lops.addAll(iftttProperty.getLops());
        iftttProperty.setSelectedLopIndex(options1 - 1);
        List<IftttPropertyValue> values = new ArrayList<>();
        values.addAll(iftttProperty.getValues());
        iftttProperty.setCurrentValueIndex(option2);
        // The mutex rules come from the chosen value, not the operator.
        final IftttPropertyValue iftttPropertyValue = values.get(option2);
        if (view instanceof DevicePropertyItemView) {
            ((DevicePropertyItemView) view).setItemDetail(iftttProperty.getCurrentValueDesc());
        } else {
            Log.w("DevicePropertyChooseAct", "handleOptionSelected view is not right, view=" + view);
        }
        updateMutexRules(iftttPropertyValue.getMutex());
        applyAllMutexRules();
        updateButtonState();
    }

    /**
     * Rebuilds visibility from scratch by applying the rules of every row's current value in list
     * order, so a later row's rule wins when two rules touch the same property.
     */
    private void applyAllMutexRules(){
        showAllProperties();
        for (IftttProperty iftttProperty : properties) {
            if (iftttProperty != null) {
                IftttPropertyValue iftttPropertyValue = iftttProperty.getCurrentValueBean();
                if (iftttPropertyValue != null) {
                    applyMutexRulesWithoutRefresh(iftttPropertyValue.getMutex());
                }
            }
        }
        refreshAdapter();
    }

    /**
     * Hook for subclasses, called after every choice made in the options picker; it does nothing
     * by default.
     */
    protected void onPropertyChanged(final IftttProperty iftttProperty) {
    }

    /**
     * Maps a picker position back to a value index and applies the chosen value's rules. Example:
     * in a with-default list, option 0 ("not set") stores -1 and option 3 stores 2. Other types
     * store the position as is.
     */
    private void handleValueOptionSelected(final List<IftttPropertyValue> options1Items, IftttProperty iftttProperty, int options1, View view) {
        if (iftttProperty == null || iftttProperty.getValues() == null || iftttProperty.getValues().size() <= 0 || options1 < 0) {
            Log.w("DevicePropertyChooseAct", "handleOptionSelected iftttProperty = " + iftttProperty + ", iftttProperty.getValues, options1=" + options1 + " abort...");
            return;
        }
        // Indexed in options1Items, the list the picker showed, so a "not set" entry is read from
        // there and not from the row's values.
        final IftttPropertyValue iftttPropertyValue = options1Items.get(options1);
        DevicePropertyItemView.ItemType itemType = DevicePropertyItemView.ItemType.getByIndex(iftttProperty.getValueType());
        int index = options1;
        if (isWithDefaultType(itemType)) {
            index -= 1;
        }
        iftttProperty.setCurrentValueIndex(index);
        if (view instanceof DevicePropertyItemView) {
            ((DevicePropertyItemView) view).setItemDetail(iftttProperty.getCurrentValueDesc());
        } else {
            Log.w("DevicePropertyChooseAct", "handleOptionSelected view is not right, view=" + view);
        }
        updateMutexRules(iftttPropertyValue.getMutex());
        applyAllMutexRules();
        updateButtonState();
    }
}
