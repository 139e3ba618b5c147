/*
 * Shows a device's scene-name attributes as single-choice rows, lets the user tick them, and saves
 * the ticked ones as a rule trigger or action through usdkUtil. onCreate reads the device and mode
 * from the intent, fills properties from the device's current attributes, restores choices from an
 * existing rule, and only then gives the list to the adapter. A row click resets every row and
 * value to visible, applies the mutex lists of all current values, and posts an adapter refresh.
 * The properties list is shared by the adapter, the mutex logic, the button state and the confirm
 * step.
 */
package com.galdarix.ubot.ui.ifttt;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.TuYaDevicePropertyAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValueMutex;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.DividerItemDecoration;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;
import java.util.List;

public class Scene70PanelPropertyChooseActivity extends TitleBarActivity implements TuYaDevicePropertyAdapter.OnItemClickListener, IftttCommonConfirmBtn.OnBtnClickListener, TuYaDevicePropertyAdapter.OnElementClickListener {

    private static final String TAG = "Scene70PanelPropertyChooseActivity";

    @BindView(R.id.adpc_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.adpc_next_btn) IftttCommonConfirmBtn mNextBtn;

    private RoomDeviceInfo roomDeviceInfo;
    /**
     * 1 saves a trigger on confirm, and any other value saves an action; the intent extra
     * overrides this default.
     */
    private int type = 1;
    private TuYaDevicePropertyAdapter adapter;
    /**
     * Replaced by a new list in loadDeviceProperties, so the adapter must be built after loading
     * or it keeps the old list.
     */
    private List<IftttProperty> properties = new ArrayList<>();
    private UsdkUtil usdkUtil;
    /**
     * Created when the activity is constructed, so posted refreshes run on that thread's looper
     * once the current callback returns.
     */
    private Handler handler= new Handler();

    /**
     * Resets visibility first, so only this mutex list decides the result, then refreshes the
     * list.
     */
    private void applyMutexRules(List<IftttPropertyValueMutex> mutexes) {
        LogUtil.d(TAG, "updateMutexRules() called with: mutexes = [" + mutexes + "]");
        resetPropertyVisibility();
        applyMutexRulesWithoutRefresh(mutexes);
        notifyAdapterChanged();
    }

    /**
     * 按互斥规则更新属性的显示、选中和隐藏值，不刷新列表
     */
    private void applyMutexRulesWithoutRefresh(List<IftttPropertyValueMutex> mutexes) {
        LogUtil.d(TAG, "updateMutexRulesWithoutRefresh() called with: mutexes = [" + mutexes + "]");
        if (mutexes == null) {
            return;
        }
        // Each mutex is compared with each property by name, so a mutex affects every property
        // sharing its name.
        for (IftttPropertyValueMutex iftttPropertyValueMutex : mutexes) {
            for (int j = 0; j < properties.size(); j++) {
                IftttProperty iftttProperty = properties.get(j);
                // Mutexes or properties without a name are never matched.
                if (iftttPropertyValueMutex.getName() == null || iftttProperty.getName() == null) {
                    continue;
                }
                if (iftttPropertyValueMutex.getName().equals(iftttProperty.getName())) {
                    int selectedIndex = iftttPropertyValueMutex.getSelectedIndex();
                    boolean hide = iftttPropertyValueMutex.shouldHide();
                    String value = iftttPropertyValueMutex.getValue();
                    List<Integer> hiddenValueIndexes = iftttPropertyValueMutex.getHiddenValueIndexes();
                    // Hiding takes precedence, so the selection and hidden-value parts of the same
                    // mutex are not applied.
                    if (hide) {
                        iftttProperty.setShow(!hide);
                    } else {
                        if (iftttPropertyValueMutex.shouldSelected()) {
                            // Selects only when the mutex value matches the current value, or when
                            // the mutex has no value: value "A" with current "A" sets
                            // selectedIndex, while current "B" leaves the index unchanged.
                            if (value != null && iftttProperty.getCurrentValue() != null && value.equals(iftttProperty.getCurrentValue())) {
                                iftttProperty.setCurrentValueIndex(selectedIndex);
                            } else if (value == null) {
                                iftttProperty.setCurrentValueIndex(selectedIndex);
                            }
                        } else {
                            // With hidden indexes [1, 3] and four values, values 1 and 3 are
                            // hidden and 0 and 2 are shown again.
                            if (hiddenValueIndexes != null && iftttProperty.getValues() != null) {
                                for (int k = 0; k < iftttProperty.getValues().size(); k++) {
                                    if (hiddenValueIndexes.contains(k)) {
                                        iftttProperty.getValues().get(k).setHidden(true);
                                    } else {
                                        iftttProperty.getValues().get(k).setHidden(false);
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
     * 重置所有options显示状态
     */
    private void resetPropertyVisibility() {
        for (IftttProperty property : properties) {
            property.setShow(true);
            if (property.getValues() != null) {
                for (IftttPropertyValue value : property.getValues()) {
                    value.setHidden(false);
                }
            }
        }
    }

    /**
     * 按每个属性当前值的互斥规则(mutexes)重新计算显示状态，然后刷新列表
     */
    @SuppressWarnings("ConstantConditions")
    private void applyCurrentValueMutexes() {
        // 先重置一下
        resetPropertyVisibility();
        // Mutex lists accumulate, so a later property's rules can override an earlier one's for
        // the same target name.
        for (IftttProperty iftttProperty : properties) {
            if (iftttProperty == null) {
                continue;
            }
            IftttPropertyValue iftttPropertyValue = iftttProperty.getCurrentValueBean();
            if (iftttPropertyValue != null) {
                applyMutexRulesWithoutRefresh(iftttPropertyValue.getMutex());
            }
        }
        notifyAdapterChanged();
    }

    /**
     * The button is enabled only while at least one shown property has a selection.
     */
    private void updateNextButtonState() {
        mNextBtn.setCanClickAndAlpha(hasAnySelection());
        LogUtil.d(TAG, "updateButtonState " + hasAnySelection());
    }

    private void restoreCurrentValues() {
        // The rule being edited, if any; without it, every row keeps the unselected state set when
        // the rows were built.
        Ifttt oldIfttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        LogUtil.d(TAG, "updateCurrentValuesIfNecessary() called, ifttt=" + oldIfttt);
        if (oldIfttt == null) {
            return;
        }
        // -1 when the extra is absent; IftttUtils.getActionAt then decides which action, if any,
        // is returned.
        int index = getIntent().getIntExtra("ifttt_current_action_position", -1);
        Action oldAction = IftttUtils.getActionAt(oldIfttt.getActions(), index);
        if (oldAction == null) {
            return;
        }
        List<Property> properties1 = oldAction.getProperties();
        for (IftttProperty iftttProperty : properties) {
            for (Property property1 : properties1) {
                // Matches saved properties to rows by name and selects the row value equal to the
                // saved value.
                if (iftttProperty.getName() != null && iftttProperty.getName().equals(property1.getProperty())) {
                    iftttProperty.setCurrentValueByValue(property1.getValue());
                }
            }
        }
    }

    @Override
    public void OnConfirmClick() {
        List<Property> properties1 = new ArrayList<>();
        Property property = new Property();
        String triggerOrActionName = "";
        for (IftttProperty iftttProperty : properties) {
            // Rows that are unselected (index below zero) or hidden by a mutex are left out of the
            // saved rule.
            if (iftttProperty.getCurrentValueIndex() < 0 || !iftttProperty.isShow()) {
                continue;
            }
            property = new Property(iftttProperty.getName(), iftttProperty.getCurrentValue());
            // Triggers need an operator, so "=" is supplied when the new property has none.
            if (type == 1 && TextUtils.isEmpty(property.getLop())) {
                property.setLop("=");
            }
            // Properties with an empty name or value are not saved, though their description still
            // goes into the name.
            if (!TextUtils.isEmpty(property.getProperty()) && !TextUtils.isEmpty(property.getValue())) {
                properties1.add(property);
            }
            if (!TextUtils.isEmpty(iftttProperty.getCurrentDescAsName())) {
                triggerOrActionName += iftttProperty.getCurrentDescAsName() + ",";
            }
        }
        // Drops the trailing comma, so descriptions "Home" and "Away" become "Home,Away".
        if (triggerOrActionName.endsWith(",")) {
            triggerOrActionName = triggerOrActionName.substring(0, triggerOrActionName.lastIndexOf(","));
        }
        LogUtil.d(TAG, "OnConfirmClick mType=" + type + ", triggerOrActionName=" + triggerOrActionName + ", properties=" + properties1);
        if (type == 1){
            usdkUtil.save_TriggerIfttt(this, this, roomDeviceInfo.getDeviceName(), roomDeviceInfo.getDeviceMac(), new Trigger(), roomDeviceInfo.getDeviceTypeid(), triggerOrActionName, properties1);
        } else {
            // For light and curtain type ids, the action is saved under the default gateway's type
            // id, or a fixed id when the app data has none.
            if (ApplianceDefineUtil.isAllLightCurtainTypeId(roomDeviceInfo.getDeviceTypeid())) {
                String gatewayTypeId = BaseApplication.getAppData().getDefaultGatewayTypeId();
                if (gatewayTypeId == null) {
                    gatewayTypeId = "201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540";
                }
                usdkUtil.save_ActionIfttt(this, this, roomDeviceInfo.getDeviceName(), roomDeviceInfo.getDeviceMac(), new Action(), gatewayTypeId, triggerOrActionName, properties1);
            } else{
                usdkUtil.save_ActionIfttt(this, this, roomDeviceInfo.getDeviceName(), roomDeviceInfo.getDeviceMac(), new Action(), roomDeviceInfo.getDeviceTypeid(), triggerOrActionName, properties1);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean checked, IftttProperty iftttPropertyValue) {
        if (iftttPropertyValue == null) {
            LogUtil.e(TAG, "onCheckedChanged with iftttProperty is null, abort...");
            return;
        }
        // Each scene row holds a single value, so checking selects index 0 and unchecking clears
        // the selection to -1.
        iftttPropertyValue.setCurrentValueIndex(checked ? 0 : -1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scene70_panel_property_choose);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            roomDeviceInfo = (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");
            type = getIntent().getIntExtra("ifttt_device_property_type", 1);
        }
        LogUtil.d(TAG, "mRoomDeviceInfo=" + roomDeviceInfo + ", mType=" + type);
        // Nothing can be loaded or saved without the device, so the screen closes.
        if (this.roomDeviceInfo == null) {
            LogUtil.e(TAG, "缺少mRoomDeviceInfo, finish....");
            finish();
            return;
        }
        // Must be set before loadDeviceProperties, which returns an empty list when the util is
        // null.
        usdkUtil = BaseApplication.getUsdkUtil();

        setTitleBarText(roomDeviceInfo.getDeviceName());
        mNextBtn.setTextValue(getString(R.string.confirm));
        mNextBtn.setOnBtnClickListener(this);

        loadDeviceProperties();
        // Runs after loading because it matches saved properties against the rows just built.
        restoreCurrentValues();
        updateNextButtonState();

        adapter = new TuYaDevicePropertyAdapter(properties, this);
        adapter.setOnItemClickListener(this);
        adapter.setOnElementClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        divider.setLeftOffset(getResources().getDimensionPixelOffset(R.dimen.common_trigger_action_title_margin));
        divider.setDivider(new ColorDrawable(getResources().getColor(R.color.common_divider_color)));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(adapter);
        OptionsPickerView<String> optionsPickerView = new OptionsPickerView<>(this);

        LogUtil.d(TAG, "");
    }

    @Override
    public void onItemClick(View view, IftttProperty iftttProperty) {
        // Only single-checkbox rows react; other row types are ignored.
        DevicePropertyItemView.ItemType type = DevicePropertyItemView.ItemType.getByIndex(iftttProperty.getValueType());
        switch (type) {
            case CHECKBOX_SINGLE:
                LogUtil.d(TAG, "checkbox-->" + view + ", iftttProperty=" + iftttProperty);
                IftttPropertyValue iftttPropertyValue = iftttProperty.getCurrentValueBean();
                if (iftttPropertyValue != null) {
                    applyMutexRules(iftttPropertyValue.getMutex());
                } else {
                    LogUtil.e(TAG, "onItemClick iftttPropertyValue is null");
                }
                // Resets and recomputes from every row's current value, so the final visibility
                // reflects all selections, not only the clicked one.
                applyCurrentValueMutexes();
                updateNextButtonState();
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
     * Leaves the property list empty when the util or the device status or its attributes are
     * unavailable.
     */
    private void loadDeviceProperties() {
        if (usdkUtil == null){
            return;
        }
        // The device's current status is looked up by its MAC; its current attributes are the
        // source of the rows.
        Devicestutas device70Panel = usdkUtil.connect_status(this, roomDeviceInfo.getDeviceMac());
        if (device70Panel == null || device70Panel.currentproperties == null){
            return;
        }
        properties = new ArrayList<>();
        addSceneNameProperties(device70Panel.currentproperties);
    }



    @Override
    public void onCheckedChanged(int oldIndex, int newIndex) {
        // -1 for either index means there is no such row, and that step is skipped.
        if (oldIndex != -1) {
            properties.get(oldIndex).setCurrentValueIndex(0);
        }
        if (newIndex != -1) {
            properties.get(newIndex).setCurrentValueIndex(-1);
        }
        // Recomputed after the changes so the confirm button follows the new selection.
        updateNextButtonState();
    }

    /**
     * 看是否存在至少一个选择
     * @return true：存在显示中且已选中的属性
     */
    private boolean hasAnySelection() {
        for (IftttProperty iftttProperty : properties) {
            if (iftttProperty == null){
                continue;
            }
            // Range rows need a non-empty selected-index list, rows with an operator need an
            // operator index of zero or more, and other rows need a current index of zero or more;
            // each must also be shown.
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
        return false;
    }

    /**
     * 把名称含 sceneName 且值不为空的设备属性加入为单选属性，值作为描述
     */
    private void addSceneNameProperties(List<uSDKDeviceAttribute> sceneNameController) {

        if (sceneNameController == null || sceneNameController.size() == 0) {
            return;
        }
        LogUtil.i("70设备", "所有属性" + sceneNameController);
        for (int i = 0; i < sceneNameController.size(); i++) {
            String scenes = sceneNameController.get(i).getValue();
            String key = sceneNameController.get(i).getName();
            // An attribute "sceneName1" with value "Movie" becomes row "sceneName1" holding one
            // value "sceneName1" described as "Movie"; empty values are skipped.
            if (key.contains("sceneName") && !TextUtils.isEmpty(scenes)) {

                IftttProperty mSceneControlInfo = new IftttProperty();
                mSceneControlInfo.setDescription(scenes);
                mSceneControlInfo.setName(key);
                mSceneControlInfo.setValueType(DevicePropertyItemView.ItemType.CHECKBOX_SINGLE.getIndex());
                List<IftttPropertyValue> iftttPropertyValues = new ArrayList<>();
                IftttPropertyValue iftttPropertyValue = new IftttPropertyValue();
                iftttPropertyValue.setValue(key);
                iftttPropertyValue.setValueDesc(scenes);
                iftttPropertyValues.add(iftttPropertyValue);
                mSceneControlInfo.setValues(iftttPropertyValues);
                // Rows start unselected, so the confirm button stays disabled until one is ticked
                // or restored.
                mSceneControlInfo.setCurrentValueIndex(-1);
                properties.add(mSceneControlInfo);
            }
        }

        LogUtil.v("70面板", "mDeviceProperties = " + properties.toString());

    }


    /**
     * Posting defers the refresh until after the current click handling has finished changing the
     * rows.
     */
    private void notifyAdapterChanged(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
