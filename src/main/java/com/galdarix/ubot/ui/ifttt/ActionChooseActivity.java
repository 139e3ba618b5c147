/*
 * Lets the user pick the device a rule (Ifttt) will act on, optionally with a time delay first,
 * and then opens an action editor for that device. onCreate reads the rule, mode and multiple-edit
 * flag from the intent and sets up the device list and a minutes/seconds picker. onResume rebuilds
 * deviceInfoList from app data, may insert all-light and all-curtain entries, and drops
 * delay-unsupported devices once a delay exists. A device click copies the rule, appends any
 * pending delay action, and opens the editor with request code 1. In edit mode, the editor's
 * result is written back into ifttt and returned to the caller.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.TriggerActionDeviceAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DividerItemDecoration;
import com.galdarix.ubot.widget.TriggerActionItemView;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActionChooseActivity extends TitleBarActivity {
    /**
     * The same list object is given to deviceAdapter and is rebuilt in place on each onResume, so
     * the adapter and this activity always share one list.
     */
    private List<RoomDeviceInfo> deviceInfoList = new ArrayList<>();
    /**
     * Value 1 is create mode, as handleActivityResult's log shows; any other value is handled as
     * edit mode, where the editor's result is passed back to the caller.
     */
    private int createOrEditMode = 1;
    private UsdkUtil usdkUtil;
    private Ifttt ifttt;
    private AppData appData;
    @BindView(R.id.trigger_action_device_list)
    RecyclerView mRecyclerView;
    private TriggerActionDeviceAdapter deviceAdapter;
    @BindView(R.id.atc_action_schedule)
    TriggerActionItemView mActionScheduleItemView;
    @BindView(R.id.atc_action_batch)
    TriggerActionItemView mActionBatchItemView;
    @BindView(R.id.aac_action_batch_container)
    RelativeLayout mActionBatchContainer;
    private TimePickerView timePicker;

    /**
     * The picker's minute and second parts. Both stay null until a time is picked.
     */
    private String delayMinute;
    private String delaySecond;
    /**
     * Built by the time picker and appended to the copied rule on a device click; while non-null
     * it also narrows the device list.
     */
    private Action delayAction = null;
    /**
     * Defaults to true when the intent lacks the extra; decides how the batch screen is started in
     * onClick.
     */
    private boolean multipleEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_action_choose);
        setTitleBarText(getString(R.string.aac_action_title));
        ButterKnife.bind(this);

        // Paired with popActivity in onBackPressed.
        ActivityManagerUtils.getInstance().pushActivity(this);

        usdkUtil = BaseApplication.getUsdkUtil();

        Intent intent = getIntent();
        if (intent != null) {
            // ifttt can stay null; loadDevices then skips mac exclusion and handleItemClick
            // refuses to open the editor.
            ifttt = (Ifttt) intent.getSerializableExtra("key_extra_ifttt");
            createOrEditMode = intent.getIntExtra("key_ifttt_create_or_edit", 1);
            multipleEdit = intent.getBooleanExtra("key_start_multiple_edit", true);
        }

        appData = BaseApplication.getAppData();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new TriggerActionDeviceAdapter(this, deviceInfoList);
        deviceAdapter.setOnItemClickListener(new TriggerActionDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final RoomDeviceInfo roomDeviceInfo) {
                handleItemClick(roomDeviceInfo);
            }
        });
        mRecyclerView.setAdapter(deviceAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setLeftOffset(getResources().getDimensionPixelOffset(R.dimen.common_trigger_action_title_margin));// same as title leftOffset
        itemDecoration.setDivider(new ColorDrawable(getResources().getColor(R.color.common_divider_color)));
        mRecyclerView.addItemDecoration(itemDecoration);

        timePicker = new TimePickerView(this, TimePickerView.Type.MINS_SECOND, false);
        timePicker.setTime((Date) null);
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Log.d("ActionChooseActivity", "onTimeSelect date=" + DateUtils.formatDateTime(date));

                String delayText;

                DateUtils.DateTime dateTime = DateUtils.toDateTime(date);
                // Minute is compared as a string, so only an exact "0" chooses the seconds-only
                // text.
                if (dateTime.getMinute().equals("0")) {
                    // no minute part to show
                    delayText = ActionChooseActivity.this.getString(R.string.aca_time_delay_desc_without_minute, dateTime.getSecond());
                } else {
                    delayText = ActionChooseActivity.this.getString(R.string.aca_time_delay_desc, dateTime.getMinute(), dateTime.getSecond());
                }

                ActionChooseActivity.this.delayMinute = dateTime.getMinute();
                ActionChooseActivity.this.delaySecond = dateTime.getSecond();

                mActionScheduleItemView.setItemDetailText(delayText);

                // Delay in seconds, e.g. minute "2" and second "30" give 2*60+30 = 150; if either
                // part fails to parse, latency stays 0.
                int latency = 0;
                try {
                    latency = Integer.valueOf(ActionChooseActivity.this.delayMinute) * 60 + Integer.valueOf(ActionChooseActivity.this.delaySecond);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                ActionChooseActivity.this.delayAction = new Action();
                ActionChooseActivity.this.delayAction.setDevName(getString(R.string.aca_time_delay_action_name));
                ActionChooseActivity.this.delayAction.setActionName(getString(R.string.aca_time_delay_action_desc, delayText));
                // Stored as a string of whole seconds, e.g. "150".
                ActionChooseActivity.this.delayAction.setTimedelay("" + latency);

                // Picking again rebuilds delayAction. The list is narrowed here and again after
                // each onResume reload.
                filterDevicesForDelay();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: reload, then add the all-device entries, then apply delay filtering to
        // the result, and only then refresh the adapter.
        loadDevices();
        addAllLightAndCurtainIfNecessary();
        filterDevicesForDelay();
        deviceAdapter.setDevices(deviceInfoList);
    }

    private void loadDevices() {
        deviceInfoList.clear();
        // Starts from app data filtered by IftttUtils.legacyTypeIds, then removes devices whose
        // macs ifttt.getSpecificTriggerMacs returns for lightCurtainTypeIds.
        List<RoomDeviceInfo> deviceInfos = appData.filterDefaultDeviceInfoList(IftttUtils.legacyTypeIds, false);
        if (ifttt != null) {
            List<String> selectMacList = new ArrayList<>();
            selectMacList.addAll(ifttt.getSpecificTriggerMacs(IftttUtils.lightCurtainTypeIds));
            deviceInfos = IftttUtils.excludeDevicesByMac(deviceInfos, selectMacList);
        }
        deviceInfoList.addAll(deviceInfos);
    }

    /**
     * Does nothing until a delay is picked; after that, keeps only non-null devices whose type id
     * is not unsupported for delay. Matches go into a temporary list first because deviceInfoList
     * is the list being iterated.
     */
    private void filterDevicesForDelay() {
        if (delayAction != null) {
            List<RoomDeviceInfo> filterDelayDevices = new ArrayList<>();
            for (RoomDeviceInfo info : deviceInfoList) {
                if (info != null && !ApplianceDefineUtil.isUnsupportedForDelay(info.getDeviceTypeid())) {
                    filterDelayDevices.add(info);
                }
            }

            deviceInfoList.clear();
            deviceInfoList.addAll(filterDelayDevices);
            deviceAdapter.setDevices(deviceInfoList);
        }
    }

    private void handleItemClick(RoomDeviceInfo roomDeviceInfo) {
        if (roomDeviceInfo != null) {
            // Runs before the null check, so it is called even when the click is then rejected.
            IftttUtils.finishActivityForCreateMode(this, createOrEditMode);
            if (ifttt == null) {
                Log.w("ActionChooseActivity", "handleItemClick mIfttt is null");
                ToastUtil.show(this, "YOU should specify your ifttt", 1);
                return;
            }

            // The rule is cloned and its actions copied into a new ArrayList, so adding
            // delayAction changes only the copy sent to the editor, not ifttt's own list.
            Ifttt createIfttt = ifttt.clone();
            createIfttt.setActions(ifttt.getActions() != null ? new ArrayList<Action>(ifttt.getActions()) : null);

            if (delayAction != null) {
                List<Action> actions = createIfttt.getActions();
                // A null list, as in a rule with no actions yet, is replaced by a new one holding
                // just the delay.
                if (actions == null) {
                    actions = new ArrayList<>();
                }
                actions.add(delayAction);
                createIfttt.setActions(actions);
            }

            // The final argument 1 is the request code that onActivityResult handles.
            IftttUtils.openActionEditor(roomDeviceInfo, -1, createIfttt, usdkUtil, createOrEditMode, this, 1);
        } else {
            Log.w("ActionChooseActivity", "handleItemClick with Null roomDeviceInfo");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled here; OK results with other request codes are ignored, and
        // non-OK results go to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    handleActivityResult(data);
                }
                break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleActivityResult(Intent data) {
        // In create mode no result is expected, so a result is only logged.
        if (createOrEditMode == 1) {
            Log.w("ActionChooseActivity", "onActivityResult REQUEST_DEVICE_ACTION IFTTT_CREATE but we donot request a result, abort...");
        } else {
            if (data != null) {
                Ifttt resultIfttt = (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (resultIfttt != null) {
                    // Only the actions come from the editor's result; the rest of ifttt is kept
                    // and returned to the caller, and this screen then closes.
                    ifttt.setActions(resultIfttt.getActions());

                    Intent i = new Intent();
                    i.putExtra("key_extra_ifttt", ifttt);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Log.w("ActionChooseActivity", "REQUEST_DEVICE_ACTION result ifttt is null");
                }
            } else {
                Log.w("ActionChooseActivity", "REQUEST_DEVICE_ACTION result data is null");
            }
        }
    }

    private void addAllLightAndCurtainIfNecessary() {
        // Only manual rules get the all-device entries.
        if (ifttt != null && ifttt.isManual()) {
            // True only while neither picker part has been set, meaning no delay has been picked
            // in this activity.
            boolean donotContainDelay = TextUtils.isEmpty(delayMinute) && TextUtils.isEmpty(delaySecond);

            // A null action list adds the entries even when a delay was picked; an empty list adds
            // them only when no delay exists. Curtain is inserted at index 0 after light, so
            // curtain ends up first.
            if (ifttt.getActions() == null || (ifttt.getActions().size() == 0 && donotContainDelay)) {
                if (IftttUtils.containsLightDevice(deviceInfoList)) {
                    deviceInfoList.add(0, IftttUtils.createAllLightDevice());
                }
                if (IftttUtils.containsCurtainDevice(deviceInfoList)) {
                    deviceInfoList.add(0, IftttUtils.createAllCurtainDevice());
                }
            } else {
                Log.d("ActionChooseActivity", "addAllLightAndCurtainIfNecessary already contain actions:" + ifttt.getActions());
            }
        } else {
            Log.d("ActionChooseActivity", "addAllLightAndCurtainIfNecessary with null Ifttt or Ifttt is not manual, mIfttt=" + ifttt);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityManagerUtils.getInstance().popActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.atc_action_schedule, R.id.atc_action_batch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.atc_action_schedule:
                timePicker.show();
                break;
            case R.id.atc_action_batch:
                Intent i = new Intent(this, ActionTypeChooseActivity.class);
                i.putExtra("key_extra_ifttt", ifttt);
                // Outside multiple edit, FLAG_ACTIVITY_FORWARD_RESULT sends the next screen's
                // result to this activity's caller instead of here; that flag needs plain
                // startActivity rather than startActivityForResult.
                if (multipleEdit) {
                    i.putExtra("key_start_multiple_edit", true);
                } else {
                    i.putExtra("key_start_multiple_edit", false);
                    i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                }
                startActivity(i);
                break;
            default:
                break;
        }
    }
}
