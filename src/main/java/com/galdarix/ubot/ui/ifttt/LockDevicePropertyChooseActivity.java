/*
 * Lets the user build a smart-lock condition for an IFTTT rule: choose fingerprint unlock or any
 * other unlock type, and for fingerprint unlock, pick which enrolled fingerprints count. onCreate
 * reads the device from intent extras, builds the fingerprint list and an index map, sets up the
 * two-option lock-type property, binds the views and then restores the choices of a rule passed in
 * the intent. Tapping the lock-type row opens a picker whose choice updates the row and shows or
 * hides the fingerprint labels. Confirming turns the selections into a list of Property conditions
 * plus a description and hands them to UsdkUtil to save as a trigger or action.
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
import com.galdarix.ubot.bean.device.SmartLockTwoDevice;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LockUtils;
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

public class LockDevicePropertyChooseActivity extends TitleBarActivity implements IftttCommonConfirmBtn.OnBtnClickListener,View.OnClickListener {

    private static final String TAG = "LockDevicePropertyChoos";

    @BindView(R.id.aldpc_lock_type)
    DevicePropertyItemView mLockTypeView;
    @BindView(R.id.aldpc_next)
    IftttCommonConfirmBtn mNextBtn;
    @BindView(R.id.aldpc_lock_fingerprints)
    LabelsView mLockFingerprintsView;
    @BindView(R.id.aldpc_lock_fingerprints_container)
    ConstraintLayout mFingerprintsContainer;

    private SmartLockTwoDevice smartLockDevice;
    private RoomDeviceInfo roomDeviceInfo;
    private IftttProperty iftttProperty;
    private OptionsPickerView<IftttPropertyValue> pickerView;
    private UsdkUtil usdkUtil;
    /**
     * 1 means the page edits a trigger and any other value an action; onCreate finishes the
     * activity for any value other than 1.
     */
    private int propertyType = 1;
    /**
     * Enrolled fingerprints shown as labels; label positions match list positions.
     */
    private List<LockFingerPrintsBean> fingerprints;
    /**
     * Maps a fingerprint number to its position in fingerprints, so restoreSelection can turn
     * saved op_sn values back into label selections.
     */
    private Map<String,Integer> fingerprintIndexMap = new HashMap<>();

    /**
     * Builds the two-option lock-type property with value "1" at index 0 and "2" at index 1,
     * starting on "1". The index order matters because restoreSelection and OnConfirmClick test
     * indexes 0 and 1 directly.
     */
    private void initLockTypeProperty(){
        iftttProperty = new IftttProperty();
        iftttProperty.setName("haier_lock1_type");
        iftttProperty.setDescription(getString(R.string.aldpc_lock_type));
        iftttProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());

        List<IftttPropertyValue> values = new ArrayList<>() ;

        IftttPropertyValue valueDetailFingerResult = new IftttPropertyValue();
        valueDetailFingerResult.setValue("1");
        valueDetailFingerResult.setValueDesc(getString(R.string.aldpc_lock_type_fingerprint));
        values.add(0,valueDetailFingerResult);

        IftttPropertyValue valueDetailOtherResult = new IftttPropertyValue();
        valueDetailOtherResult.setValue("2");
        valueDetailOtherResult.setValueDesc(getString(R.string.aldpc_lock_type_other));
        values.add(1,valueDetailOtherResult);

        iftttProperty.setValues(values);

        iftttProperty.setCurrentValueByValue("1");
    }

    private void setupViews(){
        setTitleBarText(roomDeviceInfo.getDeviceName());
        mLockTypeView.setItemType(DevicePropertyItemView.ItemType.getByIndex(iftttProperty.getValueType()));
        mLockTypeView.setItemTitle(iftttProperty.getDescription());
        mLockTypeView.setItemDetail(iftttProperty.getCurrentValueDesc());
        mLockTypeView.setOnClickListener(this);
        mNextBtn.setTextValue(getString(R.string.confirm));
        mNextBtn.setOnBtnClickListener(this);
        // Each label shows a fingerprint's name; OnConfirmClick reads the selected data objects
        // back from this view.
        mLockFingerprintsView.setLabels(fingerprints, new LabelsView.LabelTextProvider<LockFingerPrintsBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LockFingerPrintsBean data) {
                return data.getName() ;
            }
        });
    }

    /**
     * Reapplies the choices of the trigger being edited, found at the position given in the
     * intent; without an Ifttt extra the defaults stay. It must run after the fingerprint map and
     * the lock-type property are built and the views are bound.
     */
    private void restoreSelection(){
        Ifttt ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt") ;
        if (ifttt != null){
            if (propertyType == 1){
                int currentTriggerPosition = getIntent().getIntExtra("ifttt_current_trigger_position",-1) ;
                List<Trigger> triggers = ifttt.getTriggers() ;
                Trigger trigger = IftttUtils.getTriggerAt(triggers, currentTriggerPosition) ;
                // A missing trigger returns here, which also skips the
                // updateFingerprintsVisibility call at the end.
                if (trigger == null){
                    return ;
                }
                List<Property> properties = trigger.getProperties() ;
                List<Integer> selections = new ArrayList<>() ;
                for (Property property : properties){
                    if (property.getProperty() == null){
                        continue ;
                    }
                    if (property.getProperty().equals(iftttProperty.getName())){
                        // "=" means fingerprint unlock, ">" means any other unlock type
                        if (property.getLop()!= null && property.getLop().equals("=")){
                            iftttProperty.setCurrentValueIndex(0);
                        }else if (property.getLop()!= null && property.getLop().equals(">")){
                            iftttProperty.setCurrentValueIndex(1);
                        }
                        mLockTypeView.setItemDetail(iftttProperty.getCurrentValueDesc());
                    }else if (property.getProperty().equals("haier_lock1_op_sn")){
                        // Saved fingerprint numbers that are not in the lock's current list are
                        // dropped without notice.
                        if (fingerprintIndexMap.containsKey(property.getValue())){
                            selections.add(fingerprintIndexMap.get(property.getValue()));
                        }
                    }
                }
                mLockFingerprintsView.setSelects(selections);
            }else{
                LogUtil.w(TAG,"门锁暂时仅支持触发...");
            }
        }

        updateFingerprintsVisibility();
    }

    /**
     * Shows the fingerprint labels only while the chosen lock type has value "1", the fingerprint
     * option.
     */
    private void updateFingerprintsVisibility(){
        if (iftttProperty.getCurrentValue().equals("1")){
            mFingerprintsContainer.setVisibility(View.VISIBLE);
        }else{
            mFingerprintsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the conditions in a fixed order: the log-flag property, then the lock-type property,
     * then one grouped op_sn property per selected fingerprint. Both lock types store value "1"
     * and only the operator differs, "=" for fingerprint and ">" for other, matching how
     * restoreSelection reads them back.
     */
    @Override
    public void OnConfirmClick() {
        List<Property> properties = new ArrayList<>() ;
        Property propertyLogFlag = new Property("haier_lock1_log_flag","true") ; //这个属性没有显示, 默认勾上.
        propertyLogFlag.setLop("=");
        properties.add(propertyLogFlag) ;

        Property property = null ;
        if (iftttProperty.getCurrentValueIndex() == 0){
            property = new Property(iftttProperty.getName(),"1") ;
            property.setLop("=");
        }else{
            property = new Property(iftttProperty.getName(),"1") ;
            property.setLop(">");
        }
        properties.add(property) ;

        // Example: with lock-type text T and fingerprints named A and B selected, propertyDesc
        // becomes "T,A,B," and the trailing comma is then trimmed to give "T,A,B".
        String propertyDesc = "" ;
        if (!TextUtils.isEmpty(iftttProperty.getCurrentDescAsName())){
            propertyDesc = propertyDesc + iftttProperty.getCurrentDescAsName() + ",";
        }

        // Fingerprint conditions are added only for fingerprint unlock, so any labels still
        // selected while the other type is chosen are ignored.
        if (iftttProperty.getCurrentValueIndex() == 0){
            List<LockFingerPrintsBean> lockFingerPrintsBeans = mLockFingerprintsView.getSelectLabelDatas() ;
            if (lockFingerPrintsBeans != null && lockFingerPrintsBeans.size() > 0){
                for (LockFingerPrintsBean bean : lockFingerPrintsBeans) {
                    Property p = new Property("haier_lock1_op_sn", bean.getNubmer());
                    p.setLop("=");
                    p.setGroup("1");
                    properties.add(p);
                    propertyDesc = propertyDesc + bean.getName() + ",";
                }
            }
        }

        if (propertyDesc.endsWith(",")){
            propertyDesc = propertyDesc.substring(0,propertyDesc.lastIndexOf(",")) ;
        }

        // The same properties and description are saved in both cases; only the Trigger or Action
        // object passed differs.
        if (propertyType == 1){
            usdkUtil.save_TriggerIfttt(this,this,roomDeviceInfo.getDeviceName(),roomDeviceInfo.getDeviceMac(),new Trigger(),roomDeviceInfo.getDeviceTypeid(),propertyDesc,properties);
        }else{
            usdkUtil.save_ActionIfttt(this,this,roomDeviceInfo.getDeviceName(),roomDeviceInfo.getDeviceMac(),new Action(),roomDeviceInfo.getDeviceTypeid(),propertyDesc,properties);
        }
    }

    @Override
    public void onClick(View v) {
        // Refills the picker from the property's shown values on every tap and preselects the
        // current index, so the wheel opens on the row's present choice.
        if (v.getId() == R.id.aldpc_lock_type){
            dismissPicker();
            final ArrayList<IftttPropertyValue> values = new ArrayList<>() ;
            values.addAll(iftttProperty.getShowedValues()) ;
            pickerView.setPicker(values);
            pickerView.setCyclic(false);
            pickerView.setTitle(iftttProperty.getDescription());
            int selectedIndex = iftttProperty.getCurrentValueIndex() ;
            pickerView.setSelectOptions(selectedIndex);
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 is the index of the picked row within values.
                    handleOptionSelected(values,iftttProperty,options1,v);
                }
            });
            pickerView.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_device_property_choose);
        ButterKnife.bind(this);

        // Without extras, propertyType stays 1 and roomDeviceInfo stays null, so the check below
        // finishes the screen.
        if (getIntent() != null){
            roomDeviceInfo = (RoomDeviceInfo)getIntent().getSerializableExtra("room_device_info");
            propertyType =  getIntent().getIntExtra("ifttt_device_property_type",1) ;
        }
        if (roomDeviceInfo == null){
            LogUtil.w(TAG,"缺少RoomDeviceInfo, finish....");
            finish();
            return;
        }
        if (propertyType != 1){
            LogUtil.w(TAG,"门锁暂时不支持作为触发, finish...");
            finish();
            return ;
        }


        // The cast throws if the device stored for this MAC is not a SmartLockTwoDevice, and that
        // case ends the screen.
        try {
            smartLockDevice = (SmartLockTwoDevice)BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e(TAG,"get Updevice exception  "+e+", finish...");
            finish();
            return ;
        }

        // The fingerprint list is read from the live device, so an absent or offline lock ends the
        // screen with a toast.
        if (smartLockDevice == null || !smartLockDevice.isOnline()){
            LogUtil.w(TAG,"门锁不在线，无法获取其指纹信息，finish...");
            ToastUtil.show(this,R.string.ifttt_device_offline);
            finish();
            return;
        }

        SmartLockInfoBean info = UsdkUtil.smartLockInfo ;

        // Combines the stored lock info with the device's seven finger fields into the label list;
        // if a number appears twice, the map keeps its last position.
        fingerprints = LockUtils.getAllFingerprintBeans2(info,roomDeviceInfo.getDeviceMac(),new String[]{smartLockDevice.getFinger16(),smartLockDevice.getFinger32(),smartLockDevice.getFinger48(),smartLockDevice.getFinger64(),smartLockDevice.getFinger80(),smartLockDevice.getFinger96(),smartLockDevice.getFinger100()}) ;
        for (int i = 0; i < fingerprints.size(); i++) {
            fingerprintIndexMap.put(fingerprints.get(i).getNubmer(),i) ;
        }

        // Order matters here: setupViews needs fingerprints and iftttProperty, and
        // restoreSelection needs the bound views and the filled map. The picker is created last
        // but is only used from clicks, which come after onCreate returns.
        initLockTypeProperty();

        setupViews();
        usdkUtil = BaseApplication.getUsdkUtil() ;

        restoreSelection();

        pickerView = new OptionsPickerView<>(this) ;
    }


    /**
     * Rejects an empty property or a negative index, then stores the index, refreshes the tapped
     * row's detail text and updates the fingerprint container.
     */
    private void handleOptionSelected(final ArrayList<IftttPropertyValue> values, IftttProperty iftttProperty, int options1, View view){
        if (iftttProperty == null || iftttProperty.getValues() == null || iftttProperty.getValues().size() <= 0 || options1 < 0){
            LogUtil.w(TAG,"handleOptionSelected iftttProperty = "+iftttProperty+", iftttProperty.getValues, options1="+options1+" abort...");
            return ;
        }
        iftttProperty.setCurrentValueIndex(options1);
        if (view instanceof DevicePropertyItemView){
            ((DevicePropertyItemView) view).setItemDetail(iftttProperty.getCurrentValueDesc());
        }else {
            LogUtil.w(TAG,"handleOptionSelected view is not right, view="+view);
        }
        updateFingerprintsVisibility();
    }

    /**
     * Closes an open picker before it is filled again.
     */
    private void dismissPicker(){
        if (pickerView != null && pickerView.isShowing()){
            pickerView.dismiss();
        }
    }
}
