/*
 * Lets the user build an IFTTT trigger condition on a smart lock's door-open event: opening by
 * fingerprint, optionally limited to chosen fingerprints, or opening any other way. onCreate
 * checks the intent and that the lock is online, builds the two-value open-way property and binds
 * the views. loadFingerprints then fetches the lock's fingerprint list from the server, merges it
 * with the fingerprints the device holds and fills the label view. Only after that does
 * restoreSelections read a previously saved trigger from the intent and reselect the open way and
 * the fingerprints. The picker changes iftttProperty, and the confirm button turns iftttProperty
 * plus the selected labels into a property list and a description that UsdkUtil saves.
 */
package com.galdarix.ubot.ui.ifttt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.donkingliang.labels.LabelsView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.LockFingerPrintsBean;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.bean.device.SmartLock60sDevice;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_nb.entities.PwdFingerPrintHttpEntity;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LockUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lock60sDevicePropertyChooseActivity extends TitleBarActivity
        implements IftttCommonConfirmBtn.OnBtnClickListener, View.OnClickListener {

    @BindView(R.id.aldpc_lock_type)
    DevicePropertyItemView mLockTypeView;
    @BindView(R.id.aldpc_lock_fingerprints)
    LabelsView mLockFingerprintsView;

    @BindView(R.id.aldpc_next)
    IftttCommonConfirmBtn mNextBtn;

    @BindView(R.id.aldpc_lock_fingerprints_container)
    ConstraintLayout mFingerprintsContainer;

    /**
     * Holds the open-way choice, where index 0 is value "3" (fingerprint) and index 1 is value
     * "-1" (other); it is set up in initProperty and shared by the picker, restoreSelections and
     * OnConfirmClick.
     */
    private IftttProperty iftttProperty;
    private SmartLock60sDevice smartLockDevice;
    private RoomDeviceInfo roomDeviceInfo;
    private UsdkUtil usdkUtil;
    private OptionsPickerView<IftttPropertyValue> optionsPicker;

    /**
     * 1 means the lock is configured as a trigger; onCreate finishes the screen for any other
     * value read from the intent.
     */
    private int devicePropertyType = 1;
    /**
     * Maps each fingerprint's number to its position in the label view, so saved openDoorSN values
     * can be turned back into label indexes; if a number appears twice, its last position wins.
     */
    private Map<String, Integer> fingerprintIndexMap = new HashMap<>();

    /**
     * Rebuilds the choices from the Ifttt being edited, using the property list of the trigger at
     * the position passed in the intent; it must run after fingerprintIndexMap is filled or no
     * fingerprint can be reselected.
     */
    private void restoreSelections() {

        //更新属性可选值框中右边细节提示信息
        Ifttt ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        if (ifttt == null) {
            // do none
        } else {
            if (devicePropertyType == 1) {
                int triggerIndex = getIntent().getIntExtra("ifttt_current_trigger_position", -1);

                // A missing trigger returns here, before the visibility update at the end of the
                // method.
                Trigger trigger = IftttUtils.getTriggerAt(ifttt.getTriggers(), triggerIndex);
                if (trigger == null) {
                    return;
                }
                ArrayList<Integer> initSelectedLabels = new ArrayList<>();

                for (Property property : trigger.getProperties()) {
                    if (property.getProperty() == null) {
                        continue;
                    }
                    if (property.getProperty().equals(iftttProperty.getName())) {
                        // "=" maps back to fingerprint (index 0); the other-way save writes both
                        // ">" and "<" entries under the same name, and the ">" one maps back to
                        // index 1.
                        if (property.getLop() != null && property.getLop().equals("=")) {
                            iftttProperty.setCurrentValueIndex(0);
                        } else if (
                                property.getLop() != null && property.getLop().equals(">")
                        ) {
                            iftttProperty.setCurrentValueIndex(1);
                        }
                        mLockTypeView.setItemDetail(iftttProperty.getCurrentValueDesc());
                        continue;
                    }

                    // Only fingerprint numbers that are still in the loaded list are reselected;
                    // any other number is dropped.
                    if (property.getProperty().equals("openDoorSN")) {
                        if (fingerprintIndexMap.containsKey(property.getValue())) {
                            initSelectedLabels.add(fingerprintIndexMap.get(property.getValue()));
                        }
                        continue;
                    }
                }

                //未指定亲友时选择全部
                if (iftttProperty.getCurrentValueIndex() == 0
                        && initSelectedLabels.isEmpty()) {
                    // A fingerprint trigger saved without openDoorSN entries means all
                    // fingerprints, so every label is selected; this mirrors OnConfirmClick, which
                    // writes no numbers when all labels are selected.
                    for (Map.Entry<String, Integer> entry : fingerprintIndexMap.entrySet()) {
                        initSelectedLabels.add(entry.getValue());
                    }
                }

                mLockFingerprintsView.setSelects(initSelectedLabels);
            } else {
                LogUtil.i("LockDevicePropertyChoos", "门锁暂时仅支持触发...");
            }
        }
        //更新亲友列表的可见性
        updateFingerprintsVisibility();
    }

    /**
     * The fingerprint list is shown only while the current value is "3", the fingerprint option.
     */
    private void updateFingerprintsVisibility() {
        //更新亲友列表的可见性
        if (iftttProperty.getCurrentValue().equals("3")) {
            mFingerprintsContainer.setVisibility(View.VISIBLE);
        } else {
            mFingerprintsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the trigger's property list, starting with doorStatus and openAction both set to
     * true. Fingerprint adds openDoorMode = 0 and openWay = 3, while other adds openWay > 3,
     * openWay < 3 and openDoorMode = 1, all three in group 2.
     */
    @Override
    public void OnConfirmClick() {

        //门锁属性
        List<Property> propertys = new ArrayList<>();
        Property deviceOpenedProperty = new Property("doorStatus", "true");
        deviceOpenedProperty.setLop("=");
        propertys.add(deviceOpenedProperty);
        Property wayProperty = new Property("openAction", "true");
        wayProperty.setLop("=");
        propertys.add(wayProperty);

        if (iftttProperty.getCurrentValueIndex() == 0) {
            Property openTypeProperty0 = new Property("openDoorMode", "0");
            openTypeProperty0.setLop("=");
            propertys.add(openTypeProperty0);
            Property fingerPrintEnroldDummyProperty = new Property(iftttProperty.getName(), "3");
            fingerPrintEnroldDummyProperty.setLop("=");
            propertys.add(fingerPrintEnroldDummyProperty);
        } else {
            {
                Property fingerPrintEnroldDummyProperty = new Property(iftttProperty.getName(), "3");
                fingerPrintEnroldDummyProperty.setLop(">");
                fingerPrintEnroldDummyProperty.setGroup("2");
                propertys.add(fingerPrintEnroldDummyProperty);
            }
            {
                Property fingerPrintEnroldDummyProperty = new Property(iftttProperty.getName(), "3");
                fingerPrintEnroldDummyProperty.setLop("<");
                fingerPrintEnroldDummyProperty.setGroup("2");
                propertys.add(fingerPrintEnroldDummyProperty);
            }
            Property openTypeProperty1 = new Property("openDoorMode", "1");
            openTypeProperty1.setLop("=");
            openTypeProperty1.setGroup("2");
            propertys.add(openTypeProperty1);
        }

        boolean isUserDesc = !TextUtils.isEmpty(iftttProperty.getCurrentDescAsName());

        // The description starts with the chosen value's name text followed by a comma, or is
        // empty when that text is empty.
        String strActionDesc = isUserDesc ? iftttProperty.getCurrentDescAsName() + "," : "";

        if (iftttProperty.getCurrentValueIndex() == 0) {

            List<LockFingerPrintsBean> labels = mLockFingerprintsView.getLabels();
            List<LockFingerPrintsBean> selectedLabels = (List<LockFingerPrintsBean>) mLockFingerprintsView.getSelectLabelDatas();

            // Specific fingerprints are written only when some, but not all, labels are selected.
            // With none or all selected, no openDoorSN entry is added, and restoreSelections reads
            // that back as all.
            if (labels != null && selectedLabels != null && selectedLabels.size() > 0
                    && labels.size() != selectedLabels.size()) { //全选不加方面属性

                //加所有的selectedLabel的fingerprintIds
                for (LockFingerPrintsBean selectedLabel : selectedLabels) {
                    // Each selected fingerprint becomes an openDoorSN = number entry in group 1,
                    // and its name is appended to the description.
                    Property dummyFingerIdProperty = new Property("openDoorSN", selectedLabel.getNubmer());
                    dummyFingerIdProperty.setLop("=");
                    dummyFingerIdProperty.setGroup("1");
                    propertys.add(dummyFingerIdProperty);
                    strActionDesc = strActionDesc + selectedLabel.getName() + ",";
                }
            }
        }

        // Drops the trailing comma, so "X,A,B," becomes "X,A,B"; an empty description stays empty.
        if (strActionDesc.endsWith(",")) {
            strActionDesc = strActionDesc.substring(0, strActionDesc.lastIndexOf(","));
        }

        if (devicePropertyType == 1) {
            // Saves the trigger with the device name, MAC and type id, plus the description and
            // property list built above.
            usdkUtil.save_TriggerIfttt(this, this, roomDeviceInfo.getDeviceName(), roomDeviceInfo.getDeviceMac(),
                    new Trigger(),
                    roomDeviceInfo.getDeviceTypeid(),
                    strActionDesc,
                    propertys);
        } else {
            usdkUtil.save_ActionIfttt(this, this, roomDeviceInfo.getDeviceName(),roomDeviceInfo.getDeviceMac(),
                    new Action(),
                    roomDeviceInfo.getDeviceTypeid(),
                    strActionDesc,
                    propertys);
        }
    }

    @Override
    public void onClick(View v) {
        final View view = v;
        // Only the open-way row is handled here; any picker that is already showing is closed
        // before it is refilled.
        if (v.getId()== R.id.aldpc_lock_type) {
            dismissOptionsPicker();

            final ArrayList<IftttPropertyValue> options = new ArrayList<>();
            options.addAll(iftttProperty.getShowedValues());
            optionsPicker.setPicker(options);
            optionsPicker.setCyclic(false);
            optionsPicker.setTitle(iftttProperty.getDescription());

            int currentValueIndex = iftttProperty.getCurrentValueIndex();
            // Opens the picker on the current value; a selection is passed, together with the
            // clicked row, to handleOptionSelected.
            optionsPicker.setSelectOptions(currentValueIndex);
            optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    handleOptionSelected(options, iftttProperty, options1, view);
                }
            });
            optionsPicker.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_device_property_choose);
        ButterKnife.bind(this);

        // Without an intent, devicePropertyType stays 1 and roomDeviceInfo stays null, so the next
        // check finishes the screen.
        if (getIntent() != null) {
            roomDeviceInfo =
                    (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");
            devicePropertyType = getIntent().getIntExtra(
                    "ifttt_device_property_type", 1);
        }

        if (roomDeviceInfo == null) {
            LogUtil.i("LockDevicePropertyChoos", "缺少RoomDeviceInfo, finish....");
            finish();
            return;
        }

        if (devicePropertyType != 1) {
            LogUtil.i("LockDevicePropertyChoos", "门锁暂时不支持作为执行, finish...");
            finish();
            return;
        }
        try {
            // The lock is looked up by MAC in the application's device map; a failed cast or a
            // lookup error finishes the screen.
            smartLockDevice = (SmartLock60sDevice) BaseApplication.getAppData()
                    .getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("LockDevicePropertyChoos", "get Updevice exception  " + e + ", finish...");
            finish();
            return;
        }

        // The fingerprint list needs the live device, so a missing or offline lock is reported and
        // the screen closes.
        if (smartLockDevice == null || !smartLockDevice.isOnline()) {
            LogUtil.i("LockDevicePropertyChoos", "门锁不在线，无法获取其指纹信息，finish...");
            ToastUtil.show(this, R.string.ifttt_device_offline);
            finish();
            return;
        }

        // iftttProperty must exist before initViews reads it, and usdkUtil and the picker are
        // created before loading starts, so later clicks and the confirm button can use them.
        initProperty();
        initViews();
        usdkUtil = BaseApplication.getUsdkUtil();
        optionsPicker = new OptionsPickerView<>(this);
        loadFingerprints();
    }

    private void dismissOptionsPicker() {
        if (optionsPicker != null && optionsPicker.isShowing()) {
            optionsPicker.dismiss();
        }
    }

    /**
     * Builds the fixed two-option open-way property with fingerprint selected, so the fingerprint
     * case is the starting choice.
     */
    private void initProperty() {
        // 初始化属性值
        iftttProperty = new IftttProperty();
        iftttProperty.setName("openWay");
        iftttProperty.setDescription(getString(R.string.aldpc_lock_type));
        iftttProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());

        List<IftttPropertyValue> values1 = new ArrayList<>();
        IftttPropertyValue value1 = new IftttPropertyValue();
        value1.setValue("3");
        value1.setValueDesc(getString(R.string.aldpc_lock_type_fingerprint));
        values1.add(0, value1);

        IftttPropertyValue value2 = new IftttPropertyValue();
        value2.setValue("-1");
        value2.setValueDesc(getString(R.string.aldpc_lock_type_other));
        values1.add(1, value2);
        iftttProperty.setValues(values1);
        iftttProperty.setCurrentValueByValue("3");
    }

    private void initViews() {
        setTitleBarText(roomDeviceInfo.getDeviceName());
        mLockTypeView.setItemType(
                DevicePropertyItemView.ItemType.getByIndex(iftttProperty.getValueType()));
        mLockTypeView.setItemTitle(iftttProperty.getDescription());
        mLockTypeView.setItemDetail(iftttProperty.getCurrentValueDesc());
        mLockTypeView.setOnClickListener(this);

        mNextBtn.setTextValue(getString(R.string.confirm));
        mNextBtn.setOnBtnClickListener(this);
    }

    /**
     * @description 根据选项选择更新界面
     */
    private void handleOptionSelected(ArrayList<IftttPropertyValue> options,
                                      IftttProperty iftttProperty, int options1, View view) {

        // Rejects a property that has no values, or a negative index, and leaves the current
        // choice unchanged.
        if (iftttProperty == null || iftttProperty.getValues() == null
                || iftttProperty.getValues().size() <= 0
                || options1 < 0) {
            LogUtil.i("LockDevicePropertyChoos",
                    "handleOptionSelected iftttProperty = " + iftttProperty +
                            ", iftttProperty.getValues, options1=" + options1 + " abort...");
            return;
        }
        iftttProperty.setCurrentValueIndex(options1);
        // The detail text is updated only when the clicked view is a DevicePropertyItemView.
        if (view instanceof DevicePropertyItemView) {
            ((DevicePropertyItemView) view).setItemDetail(iftttProperty.getCurrentValueDesc());
        } else {
            LogUtil.i("LockDevicePropertyChoos", "handleOptionSelected view is not right, view=" + view);
        }

        //更新亲友列表的可见性
        updateFingerprintsVisibility();
    }

    /**
     * Fetches the lock's fingerprints from the server by MAC, showing a progress dialog that is
     * given 5000 as its delay.
     */
    public void loadFingerprints() {
        showProgressDialogAndDelayCancel(5000);

        ConnectService.getInstance().getFingerPrintsByMac(roomDeviceInfo.getDeviceMac(), new BaseCallBack<BaseDataResult<List<PwdFingerPrintHttpEntity>>>() {
            @Override
            public void onFailure(int code, IOException exception) {
                cancelProgressDialog();
                ToastUtil.show(Lock60sDevicePropertyChooseActivity.this, "获取用户数据异常");
            }

            @Override
            public void onSuccess(BaseDataResult<List<PwdFingerPrintHttpEntity>> result) {
                cancelProgressDialog();
                if (result.isSuccess()) {
                    // Server records are combined with the fingerprints the device reports, and
                    // each label shows the fingerprint's name.
                    List<LockFingerPrintsBean> fingerprintsBeans = LockUtils.mergeFingerPrints(result.getData(), smartLockDevice.getAllFinger());

                    mLockFingerprintsView.setLabels(fingerprintsBeans, new LabelsView.LabelTextProvider<LockFingerPrintsBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, LockFingerPrintsBean data) {
                            return data.getName();
                        }
                    });

                    // The index map is filled in label order before restoreSelections, which
                    // depends on it; a failed request leaves the map empty and skips restoring.
                    for (int i = 0; i < fingerprintsBeans.size(); i++) {
                        fingerprintIndexMap.put(fingerprintsBeans.get(i).getNubmer(), i);
                    }

                    restoreSelections();
                } else {
                    ToastUtil.show(Lock60sDevicePropertyChooseActivity.this, result.getRetInfo());
                }
            }
        });
    }
}
