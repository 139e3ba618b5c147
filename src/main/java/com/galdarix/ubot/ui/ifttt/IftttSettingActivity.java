/*
 * Edits one scene, an Ifttt object received under the "key_extra_ifttt" extra, whose type selects
 * the layout: 1 shows a manual row, 2 a list of device triggers, 3 a schedule row, all above a
 * list of actions. Each editing screen is started for a result with request codes 0 to 4, and the
 * Ifttt it returns replaces the field before the views are redrawn. triggerList and actionList are
 * in-place copies of the scene's own lists that back the adapters, so every delete removes the
 * same index from both. onCreate must run loadIntentData, then refreshViews (which builds the
 * adapters), then setClickListeners (which uses them).
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.IftttAutoActionListAdapter;
import com.galdarix.ubot.adapter.ifttt.IftttAutoTriggerListAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.interfaces.OnItemDeleteListener;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ifttt.AllCurtainDeleteWarningDialog;
import com.galdarix.ubot.widget.ifttt.AllLightDeleteWarningDialog;
import com.galdarix.ubot.widget.ifttt.DeleteDeviceDialog;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.ubot.widget.ifttt.MaxListView;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The next-step button stays enabled only while the current type has its trigger and at least one
 * action, and it then hands the scene to a two-step activity.
 */
public class IftttSettingActivity extends TitleBarActivity implements View.OnClickListener {
    @BindView(R.id.lv_ifttt_triggerList)
    MaxListView mLv_trigger;
    @BindView(R.id.ll_ifttt_setting_schedule)
    LinearLayout mLl_setSchedule;
    @BindView(R.id.tv_ifttt_setting_nextStep)
    IftttCommonConfirmBtn mTv_nextStep;
    @BindView(R.id.swipe_layout_schedule)
    SwipeLayout swipeLayout_schedule;
    @BindView(R.id.swipe_layout_manual)
    SwipeLayout swipeLayout_manual;
    @BindView(R.id.ll_setting_addTrigger)
    LinearLayout mLl_addTrigger;
    @BindView(R.id.tv_ifttt_time)
    TextView mTv_schedule;
    @BindView(R.id.tv_manunal_delete)
    TextView mTv_manual_delete;
    @BindView(R.id.tv_schedule_delete)
    TextView mTv_schedule_delete;
    @BindView(R.id.lv_ifttt_manual_setting_action)
    MaxListView mLv_action;
    @BindView(R.id.ll_add_setting)
    LinearLayout mLl_addAction;
    @BindView(R.id.tv_edit)
    TextView tv_edit;


    /**
     * The scene being edited; every sub-screen receives it and returns a replacement through
     * onActivityResult.
     */
    private Ifttt ifttt;
    private IftttAutoTriggerListAdapter triggerAdapter;
    private IftttAutoActionListAdapter actionAdapter;
    /**
     * Refilled from ifttt.getTriggers() in the same order, so a position in this list is also a
     * position in the scene's trigger list.
     */
    private List<Trigger> triggerList = new ArrayList<Trigger>();
    private List<Action> actionList = new ArrayList<Action>();
    /**
     * Type cached when the scene is loaded or returned; deletes set the scene's own type to 0 but
     * leave this value, so layout helpers still branch on the old type.
     */
    private int iftttType;
    private UsdkUtil uSdkUtil;
    private AppData appData;
    private TimePickerView timePickerView;

    public IftttSettingActivity() {
        new ArrayList<>();
        uSdkUtil = BaseApplication.getUsdkUtil();
    }

    /**
     * Converts density-independent pixels to pixels, e.g. 75 dp at density 2.0 gives 150 px; each
     * list's height is this row height times its item count.
     */
    private int dp2px(int d) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, d, getResources().getDisplayMetrics());
    }

    /**
     * Removes the manual trigger after confirmation.
     */
    private void showManualDeleteDialog() {
        final DeleteDeviceDialog dialog = new DeleteDeviceDialog(this);
        dialog.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
            @Override
            public void onConcelClick() {
                dialog.dismiss();
            }
        }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                // Hiding the row first matters because updateAddTriggerVisible and
                // updateNextStepState test its visibility: with the cached type 1 the add entry
                // reappears and next step is disabled.
                swipeLayout_manual.setVisibility(View.GONE);
                updateAddTriggerVisible();
                updateNextStepState(iftttType);
                setAddActionVisible(IftttUtils.hasLightCurtainAction(ifttt));
                // Type 0 makes a later add-trigger click take the default branch, which always
                // attaches the scene.
                ifttt.setIftttType(0);
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result data, e.g. the user backed out, leaves the scene untouched.
        if (data == null) return;
        switch (requestCode) {
            // Code 0 comes from the trigger chooser; like codes 2 to 4, it adopts the returned
            // type and redraws everything.
            case 0:
                ifttt = (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt != null) {
                    iftttType = ifttt.getIftttType();
                    refreshViews();
                }
                break;
            // Code 1 comes from the action chooser, so only the action list, its height and the
            // action-dependent controls are refreshed.
            case 1:
                ifttt = (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt != null) {
                    actionList.clear();
                    actionList.addAll(ifttt.getActions());
                    actionAdapter.notifyDataSetChanged();
                    mLv_action.setListViewHeight(dp2px(75) * actionList.size());
                    updateNextStepState(ifttt.getIftttType());
                    setAddActionVisible(IftttUtils.hasLightCurtainAction(ifttt));
                    updateEditButton();
                }
                break;
            case 2:
                ifttt = (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt != null) {
                    iftttType = ifttt.getIftttType();
                    refreshViews();
                }
                break;
            // Codes 3 (action editor) and 4 (edit entry) also refresh the edit button, since the
            // action set may have gained or lost an all-light or all-curtain action.
            case 3:
            case 4:
                ifttt = (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt != null) {
                    iftttType = ifttt.getIftttType();
                    refreshViews();
                    updateEditButton();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_addTrigger:
                Intent intent = new Intent(IftttSettingActivity.this, TriggerChooseActivity.class);
                // Branches on the scene's live type, which is 0 after a delete, so a scene with
                // its trigger removed falls through to the default branch.
                if (ifttt.getIftttType() == 3) {
                    // If the schedule row is still showing, no extras are attached and the chooser
                    // starts with a bare intent; the same holds for the manual row below.
                    if (swipeLayout_schedule.getVisibility() == View.GONE) {
                        intent.putExtra("key_extra_ifttt", ifttt);
                        intent.putExtra("key_ifttt_create_or_edit", 3);
                        intent.putExtra("key_trigger_type", 0);
                    }
                } else if (ifttt.getIftttType() == 2) {
                    // Device-trigger scenes are capped at 10 triggers; the 11th add is refused
                    // with a toast.
                    if (ifttt.getTriggers().size() >= 10) {
                        ToastUtil.show(IftttSettingActivity.this, "触发条件不能超过10个");
                        return;
                    }
                    // key_trigger_type is 0 for the first trigger and 1 once at least one exists.
                    if (triggerList.size() <= 0) {
                        intent.putExtra("key_extra_ifttt", ifttt);
                        intent.putExtra("key_ifttt_create_or_edit", 3);
                        intent.putExtra("key_trigger_type", 0);
                    } else {
                        intent.putExtra("key_extra_ifttt", ifttt);
                        intent.putExtra("key_ifttt_create_or_edit", 3);
                        intent.putExtra("key_trigger_type", 1);
                    }
                } else if (ifttt.getIftttType() == 1) {
                    if (swipeLayout_manual.getVisibility() == View.GONE) {
                        intent.putExtra("key_extra_ifttt", ifttt);
                        intent.putExtra("key_ifttt_create_or_edit", 3);
                        intent.putExtra("key_trigger_type", 0);
                    }
                } else {
                    intent.putExtra("key_extra_ifttt", ifttt);
                    intent.putExtra("key_ifttt_create_or_edit", 3);
                    intent.putExtra("key_trigger_type", 0);
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_ifttt_setting_schedule:
                showSchedulePicker();
                break;
            case R.id.ll_add_setting:
                // Actions are capped at 100 in the same way.
                if (ifttt.getActions().size() >= 100) {
                    ToastUtil.show(this, "执行结果不能超过100个");
                    return;
                }
                Intent intent2 = new Intent(IftttSettingActivity.this, ActionChooseActivity.class);
                intent2.putExtra("key_extra_ifttt", ifttt);
                intent2.putExtra("key_ifttt_create_or_edit", 3);
                startActivityForResult(intent2, 1);
                break;
            case R.id.tv_edit:
                Intent intent3 = new Intent(IftttSettingActivity.this, ActionTypeChooseActivity.class);
                intent3.putExtra("key_extra_ifttt", ifttt);
                // Opened in single-edit mode; its result arrives as request code 4.
                intent3.putExtra("key_start_multiple_edit", false);
                startActivityForResult(intent3, 4);
                break;
            case R.id.tv_manunal_delete:
                // The row is closed before the dialog so it does not stay swiped open after a
                // cancel.
                swipeLayout_manual.close();
                // With no all-light or all-curtain value the plain dialog is used; a value
                // containing neither marker shows no dialog at all.
                if (ifttt.allLightCurtainValue() == null) {
                    showManualDeleteDialog();
                } else {
                    if (ifttt.allLightCurtainValue().contains("LightALL")) {
                        showAllLightDeleteDialog();
                    } else if (ifttt.allLightCurtainValue().contains("CurtainALL")) {
                        showAllCurtainDeleteDialog();
                    }
                }
                break;
            case R.id.tv_schedule_delete:
                swipeLayout_schedule.close();
                final DeleteDeviceDialog dialog = new DeleteDeviceDialog(this);
                dialog.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
                    @Override
                    public void onConcelClick() {
                        dialog.dismiss();
                    }
                }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        dialog.dismiss();
                        swipeLayout_schedule.setVisibility(View.GONE);
                        updateAddTriggerVisible();
                        updateNextStepState(iftttType);
                        // Unlike the manual delete, this path leaves the add-action entry as it
                        // is, because no action is removed.
                        ifttt.setIftttType(0);
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ifttt_setting_layout);
        // Views must be bound before any of the calls below touch them.
        ButterKnife.bind(this);
        setTitleBarText("场景设置");
        setTitleBarLeft(R.drawable.navi_icon_return);
        // Registers this screen with the shared activity stack.
        ActivityManagerUtils.getInstance().pushActivity(IftttSettingActivity.this);
        appData = BaseApplication.getAppData();
        loadIntentData();
        refreshViews();
        setClickListeners();
    }

    private void showSchedulePicker() {
        // Hours-and-minutes picker for the schedule trigger.
        TimePickerView pickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS, false);
        pickerView.setTime((Date) null);
        // Preselects the wheel from the shown "HH:mm" text when there is any; otherwise the picker
        // keeps its default time.
        if (pickerView.getWheelTime() != null && !TextUtils.isEmpty(mTv_schedule.getText())) {
            int[] timeArray = IftttUtils.parseHourMinuteToIntArray(mTv_schedule.getText().toString());
            pickerView.getWheelTime().setPicker(0, 0, 0, timeArray[0], timeArray[1], 0);
        }
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The label is zero-padded by the format, while the trigger receives hour and
                // minute from DateUtils.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String timeStr = dateFormat.format(date);
                mTv_schedule.setText(timeStr);
                DateUtils.DateTime dateTime = DateUtils.toDateTime(date);
                // Only the scene's time trigger changes here; the list views and the next-step
                // state are not recalculated.
                ifttt.getTimeTrigger().setHour(dateTime.getHour());
                ifttt.getTimeTrigger().setmin(dateTime.getMinute());
            }
        });
        pickerView.show();
    }

    private void setClickListeners() {
        mTv_manual_delete.setOnClickListener(IftttSettingActivity.this);
        mTv_schedule_delete.setOnClickListener(IftttSettingActivity.this);
        mLl_setSchedule.setOnClickListener(IftttSettingActivity.this);
        mLl_addTrigger.setOnClickListener(IftttSettingActivity.this);
        mLl_addAction.setOnClickListener(IftttSettingActivity.this);
        tv_edit.setOnClickListener(IftttSettingActivity.this);
        // Trigger delete: the same position is removed from the scene and from triggerList so the
        // two stay aligned.
        triggerAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int position) {
                final DeleteDeviceDialog dialog = new DeleteDeviceDialog(IftttSettingActivity.this);
                dialog.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
                    @Override
                    public void onConcelClick() {
                        dialog.dismiss();
                    }
                }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        dialog.dismiss();
                        ifttt.getTriggers().remove(position);
                        triggerList.remove(position);
                        triggerAdapter.notifyDataSetChanged();
                        // E.g. 3 triggers left at density 2.0 give a 450 px list.
                        mLv_trigger.setListViewHeight(dp2px(75) * triggerList.size());
                        updateNextStepState(iftttType);
                        if (triggerList.size() <= 0) {
                            // The title bar's right text is dimmed once no triggers remain.
                            getRightTextView().setAlpha(0.4f);
                        }
                        if (ifttt.getTriggers().size() <= 0) {
                            // With no triggers left the scene's type falls back to 0, while
                            // iftttType keeps its old value.
                            ifttt.setIftttType(0);
                        }
                    }
                });
                dialog.show();
            }
        });

        triggerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the trigger editor only if the trigger's mac resolves to a known device;
                // otherwise the tap does nothing.
                String mac = triggerList.get(position).getMac();
                RoomDeviceInfo roomDeviceInfo = findRoomDevice(mac);
                if (roomDeviceInfo != null)
                    openTriggerSetting(roomDeviceInfo, position);
            }
        });

        actionAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int position) {
                final DeleteDeviceDialog dialog = new DeleteDeviceDialog(IftttSettingActivity.this);
                dialog.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
                    @Override
                    public void onConcelClick() {
                        dialog.dismiss();
                    }
                }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        dialog.dismiss();
                        // Action delete follows the same paired removal, then re-checks the add
                        // and edit entries because an all-light or all-curtain action may have
                        // been the one removed.
                        ifttt.getActions().remove(position);
                        actionList.remove(position);
                        actionAdapter.notifyDataSetChanged();
                        mLv_action.setListViewHeight(dp2px(75) * actionList.size());
                        updateNextStepState(iftttType);
                        if (actionList.size() <= 0) {
                            getRightTextView().setAlpha(0.4f);
                        }
                        setAddActionVisible(IftttUtils.hasLightCurtainAction(ifttt));
                        updateEditButton();
                    }
                });
                dialog.show();
            }
        });

        actionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An action whose device name equals this literal is a delay step and gets the
                // delay picker instead of a device editor.
                if ("延时".equals(actionList.get(position).getDevName()))
                    showTimeDelayPicker(actionList.get(position));
                else {
                    String action_mac = actionList.get(position).getMac();
                    RoomDeviceInfo roomDeviceInfo = findRoomDevice(action_mac);
                    if (roomDeviceInfo != null)
                        openActionSetting(roomDeviceInfo, position);
                }
            }
        });

        mTv_nextStep.setOnBtnClickListener(new IftttCommonConfirmBtn.OnBtnClickListener() {
            @Override
            public void OnConfirmClick() {
                Intent intent = new Intent();
                // Type 1 scenes go to the manual second step, every other type to the automatic
                // one.
                if (ifttt.getIftttType() == 1)
                    intent.setClass(IftttSettingActivity.this, ManualIftttSettingTwoStepActivity.class);
                else
                    intent.setClass(IftttSettingActivity.this, AutoIftttSettingTwoStepActivity.class);
                intent.putExtra("key_extra_ifttt", ifttt);
                startActivity(intent);
            }
        });
    }


    /**
     * Redraws the screen from ifttt and iftttType; the first call creates both adapters, and later
     * calls refill the same list objects and notify them.
     */
    private void refreshViews() {
        updateEditButton();
        mTv_nextStep.setTextValue("下一步");
        updateSwipeLayouts(iftttType);
        mLv_action.setFocusable(false);
        mLv_trigger.setFocusable(false);
        // The action list is refilled in place, not replaced, so the existing adapter is handed
        // the same list object again.
        actionList.clear();
        actionList.addAll(ifttt.getActions());
        if (actionAdapter == null) {
            this.actionAdapter = new IftttAutoActionListAdapter(this, actionList);
            mLv_action.setAdapter(actionAdapter);
        } else {
            actionAdapter.notifyDataSetChanged();
        }
        mLv_action.setListViewHeight(dp2px(75) * actionList.size());

        triggerList.clear();
        triggerList.addAll(ifttt.getTriggers());
        if (triggerAdapter == null) {
            this.triggerAdapter = new IftttAutoTriggerListAdapter(IftttSettingActivity.this, triggerList);
            mLv_trigger.setAdapter(triggerAdapter);
        } else {
            triggerAdapter.notifyDataSetChanged();
        }
        mLv_trigger.setListViewHeight(dp2px(75) * triggerList.size());
        updateNextStepState(iftttType);
        setAddActionVisible(IftttUtils.hasLightCurtainAction(ifttt));
    }

    /**
     * Reads the scene from the launching intent; when it is absent, iftttType stays 0.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        intent.getIntExtra("key_ifttt_create_or_edit", 0);

        if (ifttt != null) {
            iftttType = ifttt.getIftttType();
        }
    }

    /**
     * Confirming removes the manual trigger and the first action in both lists, the position this
     * path treats as the all-curtain action.
     */
    private void showAllCurtainDeleteDialog() {
        final AllCurtainDeleteWarningDialog dialog = new AllCurtainDeleteWarningDialog(this);
        dialog.setOnConcelClickListener(new AllCurtainDeleteWarningDialog.OnConcelClickListener() {
            @Override
            public void onConcelClick() {
                dialog.dismiss();
            }
        }).setOnConfirmClickListener(new AllCurtainDeleteWarningDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                swipeLayout_manual.setVisibility(View.GONE);
                updateAddTriggerVisible();
                updateNextStepState(iftttType);
                actionList.remove(0);
                ifttt.getActions().remove(0);
                actionAdapter.notifyDataSetChanged();
                mLv_action.setListViewHeight(dp2px(75) * actionList.size());
                setAddActionVisible(IftttUtils.hasLightCurtainAction(ifttt));
                ifttt.setIftttType(0);
            }
        });
        dialog.show();
    }

    /**
     * Same flow as the all-curtain dialog, for the all-light action at index 0.
     */
    private void showAllLightDeleteDialog() {
        final AllLightDeleteWarningDialog dialog = new AllLightDeleteWarningDialog(this);
        dialog.setOnConcelClickListener(new AllLightDeleteWarningDialog.OnConcelClickListener() {
            @Override
            public void onConcelClick() {
                dialog.dismiss();
            }
        }).setOnConfirmClickListener(new AllLightDeleteWarningDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                swipeLayout_manual.setVisibility(View.GONE);
                updateAddTriggerVisible();
                updateNextStepState(iftttType);
                actionList.remove(0);
                ifttt.getActions().remove(0);
                actionAdapter.notifyDataSetChanged();
                mLv_action.setListViewHeight(dp2px(75) * actionList.size());
                setAddActionVisible(IftttUtils.hasLightCurtainAction(ifttt));
                ifttt.setIftttType(0);
            }
        });
        dialog.show();
    }

    /**
     * 判断是否有全部灯光或全部窗帘
     */
    private void updateEditButton() {
        // The multi-edit entry is hidden whenever such an action is present.
        if (IftttUtils.hasLightCurtainAction(ifttt)) {
            tv_edit.setVisibility(View.GONE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edits one delay action in place; the picker is kept in timePickerView.
     */
    private void showTimeDelayPicker(final Action action) {
        timePickerView = new TimePickerView(this, TimePickerView.Type.MINS_SECOND, false);
        timePickerView.setTime((Date) null);
        if (timePickerView.getWheelTime() != null) {
            // The stored delay is a seconds string, split into minute and second wheels, e.g.
            // "150" presumably to 2 and 30.
            int[] timeArray = IftttUtils.secondsToIntArray(action.getTimedelay());
            timePickerView.getWheelTime().setPicker(0, 0, 0, 0, timeArray[0], timeArray[1]);
        }
        timePickerView.setCyclic(false);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                DateUtils.DateTime dateTime = DateUtils.toDateTime(date);
                String strMinute = dateTime.getMinute();
                String strSecond = dateTime.getSecond();
                // A zero minute uses the seconds-only description string; otherwise both values
                // are formatted.
                String showString = (dateTime.getMinute().equals("0")) ?
                        getString(R.string.aca_time_delay_desc_without_minute, strSecond)
                        : getString(R.string.aca_time_delay_desc, strMinute, strSecond);
                int totalSeconds = 0;
                try {
                    // For example, "2" and "30" give 2 * 60 + 30 = 150. If either field fails to
                    // parse, the value stays 0.
                    totalSeconds = Integer.valueOf(strMinute) * 60 + Integer.valueOf(strSecond);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                action.setDevName(getString(R.string.aca_time_delay_action_name));
                action.setActionName(showString);
                // The delay is stored back as a decimal seconds string on the same Action object
                // that actionList holds.
                action.setTimedelay(totalSeconds + "");
                actionAdapter.notifyDataSetChanged();
            }
        });
        timePickerView.show();
    }

    private void openTriggerSetting(RoomDeviceInfo roomDeviceInfo, int position) {
        // The trailing 2 matches case 2 of onActivityResult.
        IftttUtils.openTriggerEditor(roomDeviceInfo, position, ifttt, uSdkUtil, 3, this, 2);
    }

    /**
     * Shows the part of the layout for the given type; any other type, such as 0, leaves
     * visibility unchanged.
     */
    private void updateSwipeLayouts(int iftttType) {
        if (iftttType == 1) {
            swipeLayout_manual.setVisibility(View.VISIBLE);
            swipeLayout_schedule.setVisibility(View.GONE);
            mLv_trigger.setVisibility(View.GONE);
            mLl_addTrigger.setVisibility(View.GONE);
        } else if (iftttType == 2) {
            swipeLayout_manual.setVisibility(View.GONE);
            swipeLayout_schedule.setVisibility(View.GONE);
            mLv_trigger.setVisibility(View.VISIBLE);
            mLl_addTrigger.setVisibility(View.VISIBLE);
        } else if (iftttType == 3) {
            swipeLayout_manual.setVisibility(View.GONE);
            swipeLayout_schedule.setVisibility(View.VISIBLE);
            mLv_trigger.setVisibility(View.GONE);
            mLl_addTrigger.setVisibility(View.GONE);
            String hour = ifttt.getTimeTrigger().getHour();
            String min = ifttt.getTimeTrigger().getMin();
            // Joins the stored strings as they are, e.g. "7" and "5" give "7:5", while the picker
            // writes a zero-padded label.
            mTv_schedule.setText(hour + ":" + min);
        }
    }

    /**
     * 有全部灯光或全部窗帘操作时隐藏添加动作入口
     */
    private void setAddActionVisible(boolean allLightorCurtain) {
        // Called after every change to the action list, so the add entry tracks the current
        // actions.
        if (allLightorCurtain) {
            mLl_addAction.setVisibility(View.GONE);
        } else {
            mLl_addAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first default device whose non-empty mac equals the given one, then the pseudo
     * device for an all-device mac, else null.
     */
    private RoomDeviceInfo findRoomDevice(String mac) {
        for (RoomDeviceInfo roomDeviceInfo : appData.getDefaultDeviceInfoList()) {
            String devMac = roomDeviceInfo.getDeviceMac();
            if (!TextUtils.isEmpty(devMac)) {
                if (devMac.equals(mac)) {
                    return roomDeviceInfo;
                }
            }
        }
        if (IftttUtils.isAllDeviceMac(mac)) {
            return IftttUtils.findAllDeviceByMac(mac);
        }
        return null;
    }

    private void openActionSetting(RoomDeviceInfo roomDeviceInfo, int position) {
        // The trailing 3 matches case 3 of onActivityResult.
        IftttUtils.openActionEditor(roomDeviceInfo, position, ifttt, uSdkUtil, 3, this, 3);
    }

    /**
     * Enables next step only when the type's trigger exists and there is at least one action, e.g.
     * type 2 with 1 trigger and 0 actions stays disabled; any other type leaves the button as it
     * is.
     */
    private void updateNextStepState(int iftttType) {
        if (iftttType == 1) {
            if (swipeLayout_manual.getVisibility() == View.GONE || actionList.size() <= 0) {
                mTv_nextStep.setCanClickAndAlpha(false);
            } else {
                mTv_nextStep.setCanClickAndAlpha(true);
            }
        } else if (iftttType == 2) {
            if (triggerList.size() <= 0 || actionList.size() <= 0) {
                mTv_nextStep.setCanClickAndAlpha(false);
            } else {
                mTv_nextStep.setCanClickAndAlpha(true);
            }
        } else if (iftttType == 3) {
            if (swipeLayout_schedule.getVisibility() == View.GONE || actionList.size() <= 0) {
                mTv_nextStep.setCanClickAndAlpha(false);
            } else {
                mTv_nextStep.setCanClickAndAlpha(true);
            }
        }
    }

    /**
     * Shows the add-trigger entry only while the type's trigger is missing, e.g. type 2 with an
     * empty trigger list.
     */
    private void updateAddTriggerVisible() {
        if (iftttType == 1) {
            if (swipeLayout_manual.getVisibility() == View.GONE)
                mLl_addTrigger.setVisibility(View.VISIBLE);
            else
                mLl_addTrigger.setVisibility(View.GONE);
        } else if (iftttType == 2) {
            if (triggerList.size() <= 0)
                mLl_addTrigger.setVisibility(View.VISIBLE);
            else
                mLl_addTrigger.setVisibility(View.GONE);
        } else if (iftttType == 3) {
            if (swipeLayout_schedule.getVisibility() == View.GONE)
                mLl_addTrigger.setVisibility(View.VISIBLE);
            else
                mLl_addTrigger.setVisibility(View.GONE);
        }
    }
}
