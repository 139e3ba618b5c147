/*
 * Lets the user pick what triggers a rule: a manual trigger, a scheduled trigger, or one device
 * from a list. onCreate reads the Ifttt, the trigger type and the mode from the intent extras,
 * then shows or hides the common trigger rows. Every choice first stamps a type onto the shared
 * ifttt field: 1 for manual, 3 for schedule, 2 for a device. It then either opens the next screen
 * or returns the ifttt as the result. A device choice comes back through onActivityResult under
 * request code 1, and onResume rebuilds the device list each time the screen is shown.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.TriggerActionDeviceAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DividerItemDecoration;
import com.galdarix.ubot.widget.TriggerActionItemView;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class TriggerChooseActivity extends TitleBarActivity {
    @BindView(R.id.atc_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.trigger_action_device_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.atc_trigger_device_list_container)
    ConstraintLayout mTriggerDeviceListContainer;
    @BindView(R.id.atc_trigger_manual)
    TriggerActionItemView mTriggerManualView;
    @BindView(R.id.atc_trigger_schedule)
    TriggerActionItemView mTriggerScheduleView;

    @BindView(R.id.atc_common_trigger_container)
    RelativeLayout mCommonTriggerContainer;
    @BindView(R.id.atc_common_trigger_divider)
    View mCommonTriggerDivider;

    /**
     * Gets the same list object as deviceList, so refreshDeviceList clears and refills that list
     * in place before calling setDevices.
     */
    TriggerActionDeviceAdapter deviceAdapter;
    List<RoomDeviceInfo> deviceList = new ArrayList<>();
    /**
     * Picks which common trigger rows are shown. The intent default is 0, which shows every row,
     * and updateTriggerViewVisibility maps each value.
     */
    private int triggerType = 0;
    UsdkUtil usdkUtil;

    private AppData appData;
    private Ifttt ifttt;
    /**
     * Mode read from key_ifttt_create_or_edit, defaulting to 1. The log text in onActivityResult
     * calls 1 create mode. The click handlers and onActivityResult branch on 1, 2 and 3.
     */
    private int iftttFrom = 1;


    @OnClick({R.id.atc_trigger_manual, R.id.atc_trigger_schedule})
    public void onClick(View v) {
        Log.d("TriggerChooseActivity", "onClick view=" + v + ", mIftttFrom=" + iftttFrom + ", mTriggerType=" + triggerType);
        IftttUtils.finishActivityForCreateMode(TriggerChooseActivity.this, iftttFrom);
        switch (v.getId()) {
            case R.id.atc_trigger_manual:
                // In mode 1 the manual choice moves forward to the action chooser and this screen
                // stays open. In mode 3 the updated ifttt is handed straight back to the caller.
                // Any other mode only logs.
                if (1 == iftttFrom) {
                    Intent intent = new Intent(this, ActionChooseActivity.class);
                    saveIftttType(1);
                    intent.putExtra("key_extra_ifttt", ifttt);
                    intent.putExtra("key_ifttt_create_or_edit", iftttFrom);
                    startActivity(intent);
                } else if (3 == iftttFrom) {
                    saveIftttType(1);
                    Intent intent = new Intent();
                    intent.putExtra("key_extra_ifttt", ifttt);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Log.w("TriggerChooseActivity", "click 手动触发, 但是我们不是在创建场景，该操作无效...");
                }

                break;

            case R.id.atc_trigger_schedule:
                // The scheduled choice always opens ScheduledTriggerActivity. In modes 2 and 3,
                // FLAG_ACTIVITY_FORWARD_RESULT sends that screen's result to whoever started this
                // activity, so this one can finish right away. Any mode other than 1, 2 or 3 only
                // logs.
                if (1 == iftttFrom) {
                    Intent intent = new Intent(this, ScheduledTriggerActivity.class);
                    saveIftttType(3);
                    intent.putExtra("key_ifttt_create_or_edit", iftttFrom);
                    intent.putExtra("key_extra_ifttt", ifttt);
                    startActivity(intent);

                } else if (2 == iftttFrom || 3 == iftttFrom) {
                    Intent intent = new Intent(this, ScheduledTriggerActivity.class);
                    saveIftttType(3);
                    intent.putExtra("key_ifttt_create_or_edit", iftttFrom);
                    intent.putExtra("key_extra_ifttt", ifttt);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                } else {
                    Log.w("TriggerChooseActivity", "click 定时触发, but mIftttFrom=" + iftttFrom + "，该操作无效...");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trigger_choose);
        ButterKnife.bind(this);
        usdkUtil = BaseApplication.getUsdkUtil();
        Intent intent = getIntent();
        if (intent != null) {
            ifttt = (Ifttt) intent.getSerializableExtra("key_extra_ifttt");
            // The defaults apply when an extra is absent: trigger type 0 shows all rows, and mode
            // 1 is used.
            triggerType = intent.getIntExtra("key_trigger_type", 0);
            iftttFrom = intent.getIntExtra("key_ifttt_create_or_edit", 1);
        }
        // Has to run after ButterKnife.bind, because it touches the bound views.
        updateTriggerViewVisibility();
        deviceAdapter = new TriggerActionDeviceAdapter(this, deviceList);
        deviceAdapter.setOnItemClickListener(new TriggerActionDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RoomDeviceInfo roomDeviceInfo) {
                TriggerChooseActivity.this.handleItemClick(roomDeviceInfo);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside a ScrollView, so the outer view does the scrolling and the list
        // lays out all its rows.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(deviceAdapter);
        mRecyclerView.setFocusable(false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        itemDecoration.setLeftOffset(getResources().getDimensionPixelOffset(R.dimen.common_trigger_action_title_margin));
        itemDecoration.setDivider(new ColorDrawable(getResources().getColor(R.color.common_divider_color)));
        mRecyclerView.addItemDecoration(itemDecoration);
        setTitleBarText(getString(R.string.atc_title));
        appData = BaseApplication.getAppData();
        // Gives a first fill. onResume, which runs after onCreate, clears it and refills it with
        // the filtered list.
        deviceList.addAll(appData.getDefaultDeviceInfoList());
        deviceAdapter.setDevices(deviceList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshDeviceList();
    }

    // 刷新设备列表的时候需要去除已经选中了的触发设备
    private void refreshDeviceList() {
        // Rebuilds the list on every resume, so devices used while another screen was open are
        // left out when the user comes back.
        deviceList.clear();

        // Only devices whose type is in supportedTypeIds are offered.
        List<RoomDeviceInfo> availableDevices = appData.filterDefaultDeviceInfoList(IftttUtils.supportedTypeIds, false);

        // With no ifttt yet, nothing is excluded. Otherwise the MACs of the current triggers, plus
        // the MACs of actions whose type is in lightCurtainTypeIds, are removed from the list.
        if (ifttt != null) {
            List<String> macList = new ArrayList<>();
            macList.addAll(ifttt.getTriggerMacs());
            // 同时也要去除掉推回去的Action
            macList.addAll(ifttt.getSpecificActionMacs(IftttUtils.lightCurtainTypeIds));
            availableDevices = IftttUtils.excludeDevicesByMac(availableDevices, macList);
        }

        deviceList.addAll(availableDevices);
        deviceAdapter.setDevices(deviceList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go to the superclass. OK results with any request code other than 1 are
        // dropped.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    // In mode 1 the device flow is started without waiting for a result here, so
                    // any returned data is ignored.
                    if (1 == iftttFrom) {
                        Log.w("TriggerChooseActivity", "onActivityResult REQUEST_DEVICE_TRIGGER IFTTT_CREATE but we donot request a result, abort...");
                    } else {
                        if (data != null) {
                            Ifttt ifttt = (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                            if (ifttt != null) {
                                // Only the triggers are copied from the returned rule. The rest of
                                // this.ifttt is kept, and its type is set to 2 (device).
                                // this.ifttt is non-null at this point, because handleItemClick
                                // ran saveIftttType before it started the request.
                                this.ifttt.setIftttType(2);
                                this.ifttt.setTriggers(ifttt.getTriggers());
                                // 纠正IftttIcon
                                IftttUtils.normalizeIftttIcon(this.ifttt);
                                Intent intent = new Intent();
                                intent.putExtra("key_extra_ifttt", this.ifttt);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                Log.w("TriggerChooseActivity", "REQUEST_DEVICE_TRIGGER result ifttt is null");
                            }

                        } else {
                            Log.w("TriggerChooseActivity", "REQUEST_DEVICE_TRIGGER result data is null");
                        }
                    }

                    break;

                default:
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null device is logged and ignored. Otherwise the type is set to 2 and the trigger editor
     * is opened. The final argument 1 is the request code that onActivityResult matches.
     */
    private void handleItemClick(RoomDeviceInfo roomDeviceInfo) {
        if (roomDeviceInfo != null) {
            saveIftttType(2);
            IftttUtils.openTriggerEditor(roomDeviceInfo, -1 , this.ifttt, usdkUtil, iftttFrom, TriggerChooseActivity.this, 1);
        } else {
            Log.w("TriggerChooseActivity", "handleItemClick with Null roomDeviceInfo");
        }
    }

    /**
     * Type 1 hides the whole common block, leaving only the device list. Type 2 keeps the block
     * but hides the manual row and its divider. Any other value leaves the layout as it is.
     */
    private void updateTriggerViewVisibility() {
        switch (triggerType) {
            case 0:
                mCommonTriggerContainer.setVisibility(View.VISIBLE);
                mTriggerManualView.setVisibility(View.VISIBLE);
                mCommonTriggerDivider.setVisibility(View.VISIBLE);
                mTriggerScheduleView.setVisibility(View.VISIBLE);
                break;

            case 1:
                mCommonTriggerContainer.setVisibility(View.GONE);
                break;

            case 2:
                mCommonTriggerContainer.setVisibility(View.VISIBLE);
                mTriggerManualView.setVisibility(View.GONE);
                mCommonTriggerDivider.setVisibility(View.GONE);
                mTriggerScheduleView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Creates the Ifttt lazily, so each click path has a non-null rule to put into an intent. The
     * icon is normalized again after each type change.
     */
    private void saveIftttType(int iftttType) {
        if (ifttt == null) {
            ifttt = new Ifttt();
        }
        ifttt.setIftttType(iftttType);
        IftttUtils.normalizeIftttIcon(ifttt);
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from the app's activity stack before the default back handling
        // finishes it.
        ActivityManagerUtils.getInstance().popActivity(this);
        super.onBackPressed();
    }
}
