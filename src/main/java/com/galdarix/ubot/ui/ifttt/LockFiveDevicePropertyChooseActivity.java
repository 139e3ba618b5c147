/*
 * Lets the user define an IFTTT trigger condition for a lock: the open method (fingerprint or
 * other) and, for fingerprint, which enrolled fingerprints qualify. onCreate checks the intent and
 * the device, builds the fingerprint list for this lock's MAC from shared lock info, and creates
 * the single open-way property. It then binds the views and restores earlier choices from an Ifttt
 * passed in the intent. Tapping the open-way row opens a picker whose selection updates the
 * property, the row text and the fingerprint area's visibility. Confirming turns all selections
 * into a Property list plus a comma-joined name and hands them to UsdkUtil to save.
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
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.LockFingerPrintsBean;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.bean.device.SmartLockFiveDevice;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.hr_lock.bean.Lockfiveorold;
import com.galdarix.ubot.hr_lock.bean.Lockname;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 智能门锁触发属性选择（开启方式与指纹）
public class LockFiveDevicePropertyChooseActivity extends TitleBarActivity implements
        IftttCommonConfirmBtn.OnBtnClickListener, View.OnClickListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate through the generated binding
     * class; they are null before that call and after unbind.
     */
    @BindView(R.id.aldpc_lock_type)
    DevicePropertyItemView mLockTypeView;

    @BindView(R.id.aldpc_lock_fingerprints)
    LabelsView mLockFingerprintsView;

    @BindView(R.id.aldpc_lock_fingerprints_container)
    ConstraintLayout mFingerprintsContainer;

    @BindView(R.id.aldpc_next)
    IftttCommonConfirmBtn mNextBtn;

    /**
     * Comes from the intent; its MAC is the key for the device map, the lock info lookup and the
     * saved properties.
     */
    private RoomDeviceInfo roomDeviceInfo;
    private SmartLockFiveDevice smartLockDevice;
    private UsdkUtil usdkUtil;

    // 当前页面类型 1: 触发 其他：动作
    private int propertyType = 1;

    // 门锁开启方式
    private IftttProperty lockTypeProperty;
    private List<LockFingerPrintsBean> fingerprints;
    /**
     * Position i in fingerprints is label position i in the LabelsView, and this map gives each
     * fingerprint number its position so restore can reselect by number; a duplicate number keeps
     * the later position.
     */
    private Map<String, Integer> fingerprintIndexMap = new HashMap<>();

    /**
     * One picker is reused for every tap; onClick replaces its options and listener each time.
     */
    private OptionsPickerView<IftttPropertyValue> pickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_device_property_choose);
        ButterKnife.bind(this);

        usdkUtil = BaseApplication.getUsdkUtil();

        // Without an intent, roomDeviceInfo stays null and the activity finishes at the next
        // check.
        if (getIntent() != null) {
            // 获取设备对象
            roomDeviceInfo = (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");

            // 获取当前属性类型
            propertyType = getIntent().getIntExtra("ifttt_device_property_type", 1);
        }

        if (roomDeviceInfo == null) {
            LogUtil.w("LockDevicePropertyChoos", "缺少RoomDeviceInfo, finish....");
            finish();
            return;
        }

        // Only type 1 continues; any other value finishes the activity here, and propertyType is
        // not changed after this.
        if (propertyType != 1) {
            LogUtil.w("LockDevicePropertyChoos", "门锁暂时不支持作为触发, finish...");
            finish();
            return;
        }

        // 获取设备
        try {
            smartLockDevice = (SmartLockFiveDevice)
                    BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("LockDevicePropertyChoos", "get Updevice exception  " + e + ", finish...");
            finish();
            return;
        }

        // A missing or offline device shows the offline toast and finishes.
        if (smartLockDevice == null || !smartLockDevice.isOnline()) {
            LogUtil.w("LockDevicePropertyChoos", "门锁不在线，无法获取其指纹信息，finish...");
            ToastUtil.show(this, R.string.ifttt_device_offline);
            finish();
            return;
        }

        // 获取门锁指纹列表
        fingerprints = buildFingerprintList(UsdkUtil.smartLockInfo, roomDeviceInfo.getDeviceMac());
        // For example numbers "01" and "05" in that order give the map {"01"→0, "05"→1}.
        for (int i = 0; i < fingerprints.size(); i++) {
            fingerprintIndexMap.put(fingerprints.get(i).getNubmer(), i);
        }

        // 构建开启方式属性
        initLockTypeProperty();

        // 初始化视图
        initViews();

        // 恢复属性选择状态
        restoreSelectedState();

        // The order above matters: the open-way property must exist before initViews and restore
        // read it, and labels must be set before restore selects them.
        pickerView = new OptionsPickerView<>(this);
    }

    /**
     * Appends the name and number of every fingerprint from each entry whose lock MAC equals
     * lockMac; a null lock info, an empty list or no match gives an empty list, never null.
     */
    private List<LockFingerPrintsBean> buildFingerprintList(SmartLockInfoBean lockInfo, String lockMac) {
        List<LockFingerPrintsBean> list = new ArrayList<>();
        if (lockInfo != null) {
            if (lockInfo.getLockfiveandoldlocks() != null
                    && lockInfo.getLockfiveandoldlocks().size() > 0) {
                for (Lockfiveorold lockForFive : lockInfo.getLockfiveandoldlocks()) {
                    if (lockForFive.getLockMac().equals(lockMac)) {
                        for (Lockname f : lockForFive.getFigures()) {
                            LockFingerPrintsBean b = new LockFingerPrintsBean();
                            b.setName(f.getPCF_Name());
                            b.setNubmer(f.getPCF_Number());
                            list.add(b);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Index 0 is fingerprint (value "3") and index 1 is other (value "2"), defaulting to "3";
     * OnConfirmClick and restoreSelectedState rely on these two indices.
     */
    private void initLockTypeProperty() {
        // 开启方式
        lockTypeProperty = new IftttProperty();

        lockTypeProperty.setName("haier_openway1");
        lockTypeProperty.setDescription(getString(R.string.aldpc_lock_type));

        lockTypeProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());

        List<IftttPropertyValue> values1 = new ArrayList<>();
        IftttPropertyValue vua = new IftttPropertyValue();
        vua.setValue("3");
        vua.setValueDesc(getString(R.string.aldpc_lock_type_fingerprint));
        values1.add(0, vua);

        IftttPropertyValue vub = new IftttPropertyValue();
        vub.setValue("2");
        vub.setValueDesc(getString(R.string.aldpc_lock_type_other));
        values1.add(1, vub);

        lockTypeProperty.setValues(values1);
        lockTypeProperty.setCurrentValueByValue("3");
    }

    /**
     * The row takes its style from the property's DETAIL value type and shows the current option
     * text; each label shows a fingerprint's name.
     */
    private void initViews() {
        setTitleBarText(roomDeviceInfo.getDeviceName());

        // 门锁开启方式
        mLockTypeView.setItemType(DevicePropertyItemView.ItemType.getByIndex(lockTypeProperty.getValueType()));
        mLockTypeView.setItemTitle(lockTypeProperty.getDescription());
        mLockTypeView.setItemDetail(lockTypeProperty.getCurrentValueDesc());
        mLockTypeView.setOnClickListener(this);

        // 完成按钮
        mNextBtn.setTextValue(getString(R.string.confirm));
        mNextBtn.setOnBtnClickListener(this);

        // 指纹选择
        mLockFingerprintsView.setLabels(fingerprints, new LabelsView.LabelTextProvider<LockFingerPrintsBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LockFingerPrintsBean data) {
                return data.getName();
            }
        });
    }

    /**
     * Builds a fixed lock-control property "= 1", then the open-way property, then one "="
     * property per selected fingerprint with group "1". For example fingerprint mode with A ("01")
     * and B ("02") selected gives lock-control=1, open-way=3, fingerprint=01, fingerprint=02, and
     * the name "<current option text>,A,B".
     */
    @Override
    public void OnConfirmClick() {
        List<Property> properties = new ArrayList<>();

        // 先增加一条开锁属性
        Property lock_switch = new Property("haier_lockcontrol1", "1");
        lock_switch.setLop("=");
        properties.add(lock_switch);

        // 增加开启方式
        Property open_way;
        // Both branches use value "3"; only the operator differs, "=" for fingerprint and "<" for
        // other, which is the encoding restoreSelectedState reads back.
        if (lockTypeProperty.getCurrentValueIndex() == 0) {
            // 指纹开启
            open_way = new Property(lockTypeProperty.getName(), "3");
            open_way.setLop("=");
        } else {
            // 其他开启
            open_way = new Property(lockTypeProperty.getName(), "3");
            open_way.setLop("<");
        }
        properties.add(open_way);

        // The name starts with the current option's text and a comma, or is empty when that text
        // is empty.
        String action_name = TextUtils.isEmpty(lockTypeProperty.getCurrentDescAsName())
                ? "" : (lockTypeProperty.getCurrentDescAsName() + ",");

        // 指纹列表
        if (lockTypeProperty.getCurrentValueIndex() == 0) {
            // Fingerprints are read only in fingerprint mode, so hidden selections are not saved
            // in other mode.
            List<LockFingerPrintsBean> fingerList = mLockFingerprintsView.getSelectLabelDatas();
            if (fingerList != null && fingerList.size() > 0) {
                // 组织property
                for (LockFingerPrintsBean f : fingerList) {
                    Property p = new Property("haier_Fingerprint1", f.getNubmer());
                    p.setLop("=");
                    p.setGroup("1");
                    properties.add(p);
                    action_name += f.getName() + ",";
                }
            }
        }

        // Drops the trailing comma, e.g. "X,A,B," becomes "X,A,B"; an empty name stays empty.
        if (action_name.endsWith(",")) {
            action_name = action_name.substring(0, action_name.lastIndexOf(","));
        }

        // 保存为触发或动作
        if (propertyType == 1) {
            usdkUtil.save_TriggerIfttt(this, this,
                    roomDeviceInfo.getDeviceName(), roomDeviceInfo.getDeviceMac(),
                    new Trigger(), roomDeviceInfo.getDeviceTypeid(),
                    action_name, properties);
        } else {
            usdkUtil.save_ActionIfttt(this, this,
                    roomDeviceInfo.getDeviceName(), roomDeviceInfo.getDeviceMac(),
                    new Action(), roomDeviceInfo.getDeviceTypeid(),
                    action_name, properties);
        }
    }

    // 恢复属性选择状态
    private void restoreSelectedState() {
        // Only set when editing an existing rule; the trigger position defaults to -1 and
        // IftttUtils.getTriggerAt decides what that returns.
        Ifttt ifttt = (Ifttt) this.getIntent().getSerializableExtra("key_extra_ifttt");
        if (ifttt != null) {
            if (propertyType == 1) {
                int current_trigger_position = this.getIntent().getIntExtra("ifttt_current_trigger_position", -1);
                Trigger trigger = IftttUtils.getTriggerAt(ifttt.getTriggers(), current_trigger_position);
                if (trigger == null) {
                    // This early return skips updateFingerprintVisibility, so the container keeps
                    // its layout visibility.
                    return;
                }

                List<Integer> selected = new ArrayList<>();
                for (Property pp : trigger.getProperties()) {
                    if (pp.getProperty() == null) {
                        continue;
                    }
                    // An "=" operator restores fingerprint (index 0), ">" or "<" restores other
                    // (index 1); a null or other operator leaves the default.
                    if (pp.getProperty().equals(lockTypeProperty.getName())) {
                        // 恢复开启方式
                        if (pp.getLop() != null && pp.getLop().equals("=")) {
                            lockTypeProperty.setCurrentValueIndex(0);
                        } else if (pp.getLop() != null && (pp.getLop().equals(">") || pp.getLop().equals("<"))) {
                            lockTypeProperty.setCurrentValueIndex(1);
                        }
                        mLockTypeView.setItemDetail(lockTypeProperty.getCurrentValueDesc());
                    } else if (pp.getProperty().equals("haier_Fingerprint1")) {
                        // Only numbers still in the current fingerprint list are reselected;
                        // others are dropped.
                        if (fingerprintIndexMap.containsKey(pp.getValue())) {
                            selected.add(fingerprintIndexMap.get(pp.getValue()));
                        }
                    }
                }

                mLockFingerprintsView.setSelects(selected);
            } else {
                // 门锁暂时仅支持触发。
                LogUtil.w("LockDevicePropertyChoos", "门锁暂时仅支持触发...");
            }
        }

        updateFingerprintVisibility();
    }

    private void updateFingerprintVisibility() {
        // Value "3" is the fingerprint option, so the list is shown only for it.
        if (lockTypeProperty.getCurrentValue().equals("3")) {    // 指纹
            mFingerprintsContainer.setVisibility(View.VISIBLE);
        } else {    // 其他
            mFingerprintsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the open-way row opens the picker.
        if (view.getId() == R.id.aldpc_lock_type) {
            // Closes a picker that is still showing before it is reconfigured.
            dismissPickerView();
            ArrayList<IftttPropertyValue> options = new ArrayList<>();
            options.addAll(lockTypeProperty.getShowedValues());

            pickerView.setPicker(options);
            pickerView.setCyclic(false);
            pickerView.setTitle(lockTypeProperty.getDescription());

            int optionIndex = lockTypeProperty.getCurrentValueIndex();
            // Preselects the current option so the picker opens on it.
            pickerView.setSelectOptions(optionIndex);

            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    // options1 is the chosen index in options, which matches the property's index
                    // order.
                    handleOptionSelected(options, lockTypeProperty, options1, view);
                }
            });

            // 显示
            pickerView.show();
        }
    }

    private void dismissPickerView() {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
    }

    private void handleOptionSelected(ArrayList<IftttPropertyValue> options,
                                      IftttProperty iftttProperty,
                                      int options1,
                                      View view) {
        // Rejects a negative index or a property without values; otherwise sets the index,
        // refreshes the row text when the view is the row, and updates fingerprint visibility.
        if (iftttProperty != null
                && iftttProperty.getValues() != null
                && iftttProperty.getValues().size() > 0
                && options1 >= 0) {
            // 设置选中项下标
            iftttProperty.setCurrentValueIndex(options1);

            // 刷新界面
            if (view instanceof DevicePropertyItemView) {
                ((DevicePropertyItemView) view).setItemDetail(iftttProperty.getCurrentValueDesc());
            } else {
                LogUtil.w("LockDevicePropertyChoos", "handleOptionSelected view is not right, view=" + view);
            }

            updateFingerprintVisibility();
        } else {
            LogUtil.w("LockDevicePropertyChoos", "handleOptionSelected iftttProperty = " + iftttProperty + ", iftttProperty.getValues, options1=" + options1 + " abort...");
        }
    }
}
