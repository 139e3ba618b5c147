/*
 * Lets the user pick one trigger condition for a door lock device in an IFTTT rule and saves it.
 * onCreate reads the device and property type from the intent, builds the rows and the scene list,
 * then fetches the lock's users and cards over the network into the lists behind three option
 * pickers. Choosing in any picker or ticking the outdoor-open checkbox clears the other choices,
 * so selectedValue and the checkbox together hold one condition. The confirm button, disabled
 * until a choice is made, turns that choice into Property objects and hands them to
 * UsdkUtil.save_TriggerIfttt.
 */
package com.galdarix.ubot.ui.ifttt;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.door.bean.SmartDoorCardBean;
import com.galdarix.ubot.ui.door.bean.SmartDoorUserBean;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StridOldLockPropertyActivity extends TitleBarActivity implements IftttCommonConfirmBtn.OnBtnClickListener {

    private static final String TAG = StridOldLockPropertyActivity.class.getSimpleName();
    @BindView(R.id.strid_old_lock_property_open_out)
    DevicePropertyItemView mOpenOutView;
    @BindView(R.id.strid_old_lock_property_user)
    DevicePropertyItemView mUserView;
    @BindView(R.id.strid_old_lock_property_card)
    DevicePropertyItemView mCardView;
    @BindView(R.id.strid_old_lock_property_scene)
    DevicePropertyItemView mSceneView;
    /**
     * 提示文字
     */
    @BindView(R.id.adpc_trigger_tips_tv)
    TextView mTvTips;
    /**
     * 确定按钮
     */
    @BindView(R.id.ayi_next)
    IftttCommonConfirmBtn ayiNext;

    /**
     * Pickers are created once in initPickers, and each show method reloads its current list into
     * them, so data that arrives later appears on the next open.
     */
    private OptionsPickerView<IftttPropertyValue> userPicker;
    private OptionsPickerView<IftttPropertyValue> cardPicker;
    private OptionsPickerView<IftttPropertyValue> scenePicker;
    /**
     * 门锁设备信息
     */
    private RoomDeviceInfo deviceInfo;
    /**
     * 属性类型，1 为触发条件，默认为 1
     */
    private int propertyType = 1;

    /**
     * Option lists for the pickers. userList and cardList stay empty until their requests succeed,
     * while sceneList is filled locally in initPickers. With showUnsetOption on, index 0 of each
     * list is a "未设置" entry that clears the selection.
     */
    ArrayList<IftttPropertyValue> userList = new ArrayList<>();
    ArrayList<IftttPropertyValue> cardList = new ArrayList<>();
    ArrayList<IftttPropertyValue> sceneList = new ArrayList<>();
    /**
     * Found inside mOpenOutView in initViews; its checked state decides in OnConfirmClick whether
     * the open-out properties or selectedValue are saved.
     */
    CheckBox openOutCheckBox;
    /**
     * 当前选中的值（初始从Ifttt的触发条件中读取）
     */
    private IftttPropertyValue selectedValue;
    /**
     * 是否显示"未设置"选项
     */
    boolean showUnsetOption = false;
    private UsdkUtil usdkUtil;

    // 加载智能门锁用户列表
    private void loadUsers() {

        // The dialog is shown here and again by loadCards, and each callback cancels it on both
        // failure and success unless the activity is finishing.
        showProgressDialog();
        String deviceMac = deviceInfo.getDeviceMac();
        ConnectService.getInstance().getSmartDoorUsers(deviceMac, new BaseCallBack<BaseDataResult<List<SmartDoorUserBean>>>() {
            @Override
            public void onFailure(int code, IOException e) {
                if (isFinishing()) {
                    return;
                }
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseDataResult<List<SmartDoorUserBean>> response) {
                if (isFinishing()) {
                    return;
                }

                cancelProgressDialog();
                if (response != null && response.isSuccess()) {
                    // A missing or empty user list leaves userList as it was, so no "未设置" entry is
                    // added in that case either.
                    if (response.getData() != null && response.getData().size() > 0) {
                        if (userList == null) {
                            userList = new ArrayList<>();
                        } else {
                            userList.clear();
                        }
                        if (showUnsetOption) {
                            IftttPropertyValue unSet = new IftttPropertyValue();
                            unSet.setChecked(true);
                            unSet.setValueDesc("未设置");
                            userList.add(unSet);
                        }
                        // Each user becomes an option named userSN whose value is the user number
                        // as text and whose description is the user name, the same name/value pair
                        // OnConfirmClick sends.
                        for (SmartDoorUserBean userBean : response.getData()) {
                            IftttPropertyValue propertyValue = new IftttPropertyValue();
                            propertyValue.setValueDesc(userBean.getUserName());
                            propertyValue.setName("userSN");
                            propertyValue.setValue(String.valueOf(userBean.getUserNo()));
                            userList.add(propertyValue);
                        }
                    }
                }
            }
        });
    }

    // 加载智能门锁卡片列表
    private void loadCards() {

        showProgressDialog();
        String deviceMac = deviceInfo.getDeviceMac();
        ConnectService.getInstance().getSmartDoorCards(deviceMac, new BaseCallBack<BaseDataResult<List<SmartDoorCardBean>>>() {
            @Override
            public void onFailure(int code, IOException e) {
                if (isFinishing()) {
                    return;
                }
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseDataResult<List<SmartDoorCardBean>> response) {
                if (isFinishing()) {
                    return;
                }
                cancelProgressDialog();

                if (response != null && response.isSuccess()) {
                    // Unlike loadUsers, an empty card list still clears cardList and, with
                    // showUnsetOption, adds the "未设置" entry.
                    if (response.getData() != null) {

                        if (cardList == null) {
                            cardList = new ArrayList<>();
                        } else {
                            cardList.clear();
                        }

                        if (showUnsetOption) {
                            IftttPropertyValue unSet = new IftttPropertyValue();
                            unSet.setChecked(true);
                            unSet.setValueDesc("未设置");
                            cardList.add(unSet);
                        }

                        for (SmartDoorCardBean cardBean : response.getData()) {
                            IftttPropertyValue propertyValue = new IftttPropertyValue();
                            propertyValue.setValueDesc(cardBean.getCardName());
                            // Card options are named cardSN with the card number as value, the
                            // name OnConfirmClick checks to choose the "门卡" label.
                            propertyValue.setName("cardSN");
                            propertyValue.setValue(String.valueOf(cardBean.getCardNo()));
                            cardList.add(propertyValue);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        mTvTips.setText("设置项最多可选择1项");
        mOpenOutView.setItemType(DevicePropertyItemView.ItemType.CHECKBOX_SINGLE);
        mOpenOutView.setItemTitle("室外开门");
        mOpenOutView.setDividerVisible(true);
        // The row's own checkbox is looked up by its inner id so its clicks can be handled here
        // rather than through the row.
        openOutCheckBox = (CheckBox) mOpenOutView.findViewById(R.id.icdp_switch);
        openOutCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before resetSelection(false), which clears the picker rows and
                // disables the button without unchecking this box. The button is re-enabled only
                // when the box ends up checked, so unchecking leaves the button off.
                boolean checked = openOutCheckBox.isChecked();
                resetSelection(false);
                selectedValue = null;
                if (checked) {
                    ayiNext.setCanClickAndAlpha(true);
                }
            }
        });

        mUserView.setItemType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT);
        mUserView.setItemTitle("用户");
        mUserView.setItemDetail("请选择");
        mUserView.setDividerVisible(true);

        mCardView.setItemType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT);
        mCardView.setItemTitle("卡片");
        mCardView.setItemDetail("请选择");
        mCardView.setDividerVisible(true);

        mSceneView.setItemType(DevicePropertyItemView.ItemType.DETAIL_WITH_DEFAULT);
        mSceneView.setItemTitle("门端场景");
        mSceneView.setItemDetail("请选择");
        mSceneView.setDividerVisible(true);

        // Starts disabled; a picker choice or checking the box enables it.
        ayiNext.setCanClickAndAlpha(false);
        ayiNext.setTextValue("确定");
        ayiNext.setOnBtnClickListener(this);
    }

    /**
     * 初始化选择器
     */
    private void initPickers() {
        // Runs before the pickers exist and before any is shown, since it may seed selectedValue,
        // which the show methods use for the initial position.
        readTriggerFromIntent();

        userPicker = new OptionsPickerView<>(this);
        cardPicker = new OptionsPickerView<>(this);
        scenePicker = new OptionsPickerView<>(this);

        usdkUtil = BaseApplication.getUsdkUtil();

        // With the unset option, index 0 holds a "未设置" entry; the scene picker treats index 0 as
        // clearing, so this entry's value is never saved.
        if (showUnsetOption) {
            IftttPropertyValue unSet = new IftttPropertyValue();
            unSet.setValue(String.valueOf(1));
            unSet.setValueDesc("未设置");
            unSet.setName("doorLockScene");
            sceneList.add(unSet);
        }
        // 场景
        IftttPropertyValue onHome = new IftttPropertyValue();
        onHome.setValue(String.valueOf(1));
        onHome.setValueDesc("在家");
        onHome.setName("doorLockScene");
        sceneList.add(onHome);

        IftttPropertyValue nobody = new IftttPropertyValue();
        nobody.setValue(String.valueOf(2));
        nobody.setValueDesc("离家");
        nobody.setName("doorLockScene");
        sceneList.add(nobody);

        IftttPropertyValue donotTD = new IftttPropertyValue();
        donotTD.setValue(String.valueOf(3));
        donotTD.setValueDesc("勿扰");
        donotTD.setName("doorLockScene");
        sceneList.add(donotTD);

        IftttPropertyValue sleep = new IftttPropertyValue();
        sleep.setValue(String.valueOf(4));
        sleep.setValueDesc("休息");
        sleep.setName("doorLockScene");
        sceneList.add(sleep);
    }

    private void readTriggerFromIntent() {
        // Without an Ifttt extra nothing is preselected.
        Ifttt ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        if (ifttt == null) {
            return;
        }
        if (propertyType == 1) {
            // The position defaults to -1 when absent; whatever IftttUtils.getTriggerAt returns, a
            // null trigger or property list stops here.
            int currentTriggerIndex = getIntent().getIntExtra("ifttt_current_trigger_position", -1);
            Trigger trigger = IftttUtils.getTriggerAt(ifttt.getTriggers(), currentTriggerIndex);
            if (trigger == null || trigger.getProperties() == null) {
                return;
            }
            // Every matching property overwrites the name and value of the same object, so the
            // last one wins: properties userSN=5 then doorLockScene=2 leave selectedValue as
            // doorLockScene/2.
            for (Property property : trigger.getProperties()) {
                if ("doorLockScene".equals(property.getProperty()) || "userSN".equals(property.getProperty()) || "cardSN".equals(property.getProperty())) {
                    if (selectedValue == null) {
                        selectedValue = new IftttPropertyValue();
                    }
                    selectedValue.setName(property.getProperty());
                    selectedValue.setValue(property.getValue());
                }
            }
        }
    }

    /**
     * 显示用户选择器
     */
    private void showUserPicker() {

        // The list is set on every open so users loaded after onCreate appear.
        userPicker.setPicker(userList);
        userPicker.setCyclic(false);
        String title = "";
        userPicker.setTitle(title);

        // Starts at the first option; with a selection, indexOf looks it up in this list.
        int position = 0;
        if (selectedValue != null) {
            position = userList.indexOf(selectedValue);
        }

        userPicker.setSelectOptions(position);
        userPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Ignores an index past the end, for example when the user list is still empty
                // because the request has not returned.
                if (userList == null || options1 > userList.size() - 1) {
                    return;
                }
                String itemDetail = "";

                // Choosing the "未设置" entry clears the value and this row's text but leaves the
                // other rows and the button as they are.
                if (showUnsetOption && options1 == 0) {
                    selectedValue = null;
                    itemDetail = "请选择";
                } else {
                    // resetSelection(true) wipes every row's text and unchecks the open-out box
                    // before this choice is stored, keeping a single condition. It also disables
                    // the button, which is turned back on below.
                    resetSelection(true);
                    selectedValue = userList.get(options1);
                    itemDetail = selectedValue.getValueDesc();
                    ayiNext.setCanClickAndAlpha(true);
                }
                mUserView.setItemDetail(itemDetail);
            }
        });
        userPicker.show();
    }

    /**
     * 显示卡片选择器
     */
    private void showCardPicker() {

        cardPicker.setPicker(cardList);
        cardPicker.setCyclic(false);
        String title = "";
        cardPicker.setTitle(title);

        int position = 0;
        // The index is used only when the selection is found in cardList; otherwise the picker
        // opens at index 0.
        if (selectedValue != null && cardList.indexOf(selectedValue) > -1) {
            position = cardList.indexOf(selectedValue);
        }

        cardPicker.setSelectOptions(position);
        cardPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                if (cardList == null || options1 > cardList.size() - 1) {
                    return;
                }

                String itemDetail = "";

                // Same flow as the user picker: index 0 clears when the unset entry exists, and
                // any other index replaces the whole selection.
                if (showUnsetOption && options1 == 0) {
                    selectedValue = null;
                    itemDetail = "请选择";
                } else {
                    resetSelection(true);
                    selectedValue = cardList.get(options1);
                    ayiNext.setCanClickAndAlpha(true);
                    itemDetail = selectedValue.getValueDesc();
                }
                mCardView.setItemDetail(itemDetail);
            }
        });
        cardPicker.show();
    }

    /**
     * 显示场景选择器
     */
    private void showScenePicker() {

        scenePicker.setPicker(sceneList);
        scenePicker.setCyclic(false);
        String itemTitle = "";
        scenePicker.setTitle(itemTitle);

        int position = 0;
        if (selectedValue != null) {
            position = sceneList.indexOf(selectedValue);
        }
        scenePicker.setSelectOptions(position);
        scenePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                if (sceneList != null || options1 <= sceneList.size() - 1) {

                    String itemDetail = "";

                    if (showUnsetOption && options1 == 0) {
                        selectedValue = null;
                        itemDetail = "请选择";
                    } else {
                        // Picking a scene clears the user and card rows and the checkbox, so only
                        // the scene is saved.
                        resetSelection(true);
                        selectedValue = sceneList.get(options1);
                        ayiNext.setCanClickAndAlpha(true);
                        itemDetail = selectedValue.getValueDesc();
                    }
                    mSceneView.setItemDetail(itemDetail);
                }
            }
        });
        scenePicker.show();

    }

    @Override
    public void OnConfirmClick() {
        // detail is the text label for the saved trigger, built from a type prefix plus the option
        // description.
        String detail = "";
        List<Property> properties = new ArrayList<>();
        // The checkbox takes priority: when checked, selectedValue is ignored.
        if (openOutCheckBox.isChecked()) {
            // Three openWay values 3, 12 and 1 share group "1", and a doorMagStatus "true"
            // property with no group is added after them; all four use "=" as the operator.
            Property wayProperty = new Property("openWay", "3");
            wayProperty.setLop("=");
            wayProperty.setGroup("1");
            properties.add(wayProperty);

            Property wayProperty2 = new Property("openWay", "12");
            wayProperty2.setLop("=");
            wayProperty2.setGroup("1");
            properties.add(wayProperty2);

            Property wayProperty3 = new Property("openWay", "1");
            wayProperty3.setLop("=");
            wayProperty3.setGroup("1");
            properties.add(wayProperty3);

            Property statusProperty = new Property("doorMagStatus", String.valueOf(true));
            statusProperty.setLop("=");
            properties.add(statusProperty);

            detail = "室外开门";
        } else {
            // Otherwise the single selected option becomes one property; for example the scene
            // "在家" gives doorLockScene = "1" and detail "门端场景在家".
            Property selectedProperty = new Property(selectedValue.getName(), selectedValue.getValue());
            selectedProperty.setLop("=");
            properties.add(selectedProperty);

            if ("doorLockScene".equals(selectedValue.getName())) {
                detail = "门端场景";
            } else if ("cardSN".equals(selectedValue.getName())) {
                detail = "门卡";
            } else if ("userSN".equals(selectedValue.getName())) {
                detail = "用户";
            }
            // A name outside the three known ones leaves only the description as detail.
            detail += selectedValue.getValueDesc();
        }
        // A fresh Trigger is passed along with the device name, MAC, type id, label and property
        // list; this activity is passed twice.
        usdkUtil.save_TriggerIfttt(this, this, deviceInfo.getDeviceName(), deviceInfo.getDeviceMac(), new Trigger(), deviceInfo.getDeviceTypeid(), detail, properties);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strid_olo_lock_property);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("智能门");
        // propertyType defaults to 1 when the extra is missing, and readTriggerFromIntent preloads
        // a selection only for that type.
        if (getIntent() != null) {
            deviceInfo = (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");
            propertyType = getIntent().getIntExtra("ifttt_device_property_type", 1);
        }
        Ifttt ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        // Without device info there is no MAC for the two requests, so the screen closes before
        // any view or request setup.
        if (deviceInfo == null) {
            LogUtil.e(TAG, "缺少RoomDeviceInfo, finish....");
            finish();
            return;
        }
        // Order matters: views first, then pickers and the preloaded selection, then the two
        // requests that fill userList and cardList.
        initViews();
        initPickers();
        loadUsers();
        loadCards();
    }

    /**
     * Clicks on the three picker rows arrive through the generated binding; the open-out row is
     * handled by its checkbox listener instead.
     */
    @OnClick({R.id.strid_old_lock_property_scene, R.id.strid_old_lock_property_card, R.id.strid_old_lock_property_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.strid_old_lock_property_user:
                showUserPicker();
                break;
            case R.id.strid_old_lock_property_scene:
                showScenePicker();
                break;
            case R.id.strid_old_lock_property_card:
                showCardPicker();
                break;
            default:
                break;
        }
    }

    /**
     * The flag chooses whether to also uncheck the open-out box. Pickers pass true so a picked
     * option replaces it, while the checkbox listener passes false to keep the state just clicked.
     * The button is always disabled here, and callers re-enable it after storing a choice.
     */
    private void resetSelection(boolean openOut) {
        mUserView.setItemDetail("请选择");
        mCardView.setItemDetail("请选择");
        mSceneView.setItemDetail("请选择");
        if (openOut) {
            openOutCheckBox.setChecked(false);
        }
        ayiNext.setCanClickAndAlpha(false);
    }
}
