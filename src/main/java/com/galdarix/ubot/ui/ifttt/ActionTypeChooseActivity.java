/*
 * Lets the user build or reorder the list of actions for an Ifttt rule. A left drawer offers a
 * delay entry and device categories, and the main list shows the rule's current actions. onCreate
 * reads the rule from the intent, builds the drawer rows from app data, creates both adapters and
 * then attaches listeners. Picking a drawer row or tapping an action opens another screen for a
 * result, and onActivityResult replaces the list with the rule that screen returns. Two lists hold
 * the same actions: actions backs the adapter, and ifttt.getActions() is what confirm sends on, so
 * each edit must keep both in step.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.ActionTypeItemAdapter;
import com.galdarix.ubot.adapter.ifttt.MultipleActionEditAdapter;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.DeviceCategoryInfo;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.interfaces.OnItemDeleteListener;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.DensityUtil;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ifttt.DeleteDeviceDialog;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 添加、编辑多个动作的抽屉布局页面
 */
public class ActionTypeChooseActivity extends BaseActivity {


    /**
     * Drawer rows: the delay entry at index 0, then one "type:iconId" string per category that has
     * at least one matching device.
     */
    private List<String> typeNames = new ArrayList<>();
    /**
     * Backing list of the action adapter. A drag reorders only this list until clearView copies
     * the new order into ifttt when the drag ends.
     */
    private List<Action> actions = new ArrayList<>();
    private AppData appData = BaseApplication.getAppData();
    /**
     * Categories gathered for the drawer. The drawer click pairs row p with entry p - 1, because
     * row 0 of typeNames is the delay entry.
     */
    private List<DeviceCategoryInfo> categoryInfos = new ArrayList<>();
    private ActionTypeItemAdapter typeAdapter;
    private MultipleActionEditAdapter actionAdapter;
    private TimePickerView timePicker;
    private ItemTouchHelper itemTouchHelper;
    /**
     * The rule being edited. It is passed to and received back from every child screen, and is
     * returned or forwarded on confirm.
     */
    private Ifttt ifttt;
    /**
     * Read from the intent and true when the extra is absent. When true, the drawer opens at start
     * and confirm forwards the rule to IftttSettingActivity; when false, confirm returns it to the
     * caller.
     */
    private boolean startMultipleEdit;
    @BindView(R.id.rc_actionType)
    RecyclerView rc_actiontype;
    @BindView(R.id.rc_actionList)
    RecyclerView rc_actionList;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.iv_closeDrawer)
    ImageView iv_closeDrawer;
    @BindView(R.id.ll_drawerLayOut)
    LinearLayout ll_drawerLayOut;
    @BindView(R.id.iv_openDrawerLayout)
    ImageView iv_openDrawerLayout;
    @BindView(R.id.ll_emptyView)
    LinearLayout ll_emptyView;
    @BindView(R.id.viewTop)
    View viewTop;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without a result intent stops here and leaves the list unchanged.
        if (data == null) {
            return;
        }

        drawerLayout.closeDrawer(Gravity.LEFT);

        // Codes 0, 1 and 2 come from the drawer's delay, multi-device and single-device screens,
        // and 3 comes from the action editor opened on a list item.
        if (requestCode == 0 || requestCode == 1 || requestCode == 2 || requestCode == 3) {
            ifttt = (Ifttt) data.getSerializableExtra("key_extra_ifttt");
            if (ifttt != null) {
                // The returned rule replaces the list outright rather than being merged, so the
                // child screen's copy becomes the current state.
                actions.clear();
                actions.addAll(ifttt.getActions());
                actionAdapter.notifyDataSetChanged();
            }
            updateConfirmButton();
            updateEmptyView();
        }

    }

    @Override
    public void onBackPressed() {
        exitWithConfirm();
    }

    /**
     * Shared handler for the four clickable views that the view binding wires up.
     */
    @OnClick({R.id.iv_back, R.id.iv_closeDrawer, R.id.iv_openDrawerLayout, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitWithConfirm();
                break;
            case R.id.iv_closeDrawer:
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.iv_openDrawerLayout:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.tv_confirm:
                //是否是多动作编辑样式
                if (startMultipleEdit) {
                    // Multi-edit mode hands the rule to the settings screen with mode 3 and keeps
                    // this screen open. Otherwise the rule goes back to the caller as RESULT_OK
                    // and this screen finishes.
                    Intent intent = new Intent(ActionTypeChooseActivity.this, IftttSettingActivity.class);
                    intent.putExtra("key_ifttt_create_or_edit", 3);
                    intent.putExtra("key_extra_ifttt", ifttt);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("key_extra_ifttt", ifttt);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_type_choose_layout);
        ButterKnife.bind(this);
        ActivityManagerUtils.getInstance().pushActivity(this);
        //设置状态栏占位高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        params.height = getStatusBarHeight(this);
        viewTop.setLayoutParams(params);
        //设置抽屉宽度
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) ll_drawerLayOut.getLayoutParams();
        // The integer division runs first. On a 1080 px wide screen, 1080 / 75 = 14 and 14 * 56 =
        // 784 px, slightly below 56/75 of the width.
        layoutParams.width = DensityUtil.getScreenWidth(this) / 75 * 56;
        ll_drawerLayOut.setLayoutParams(layoutParams);

        // Order matters here. readIntent sets ifttt and startMultipleEdit, which
        // setupRecyclerViews reads. loadDeviceTypes fills typeNames before the type adapter is
        // built. bindListeners needs both adapters to exist already.
        readIntent();
        loadDeviceTypes();
        setupRecyclerViews();
        bindListeners();

    }

    private void updateConfirmButton() {
        // Confirm is enabled only while the rule holds at least one action. ifttt must not be null
        // when this runs.
        if (ifttt.getActions().size() > 0) {
            tv_confirm.setEnabled(true);
            tv_confirm.setTextColor(getResources().getColor(R.color.blue_new_version));
        } else {
            tv_confirm.setEnabled(false);
            tv_confirm.setTextColor(getResources().getColor(R.color.black_A4A7B5));
        }
    }

    /**
     * Rebuilds typeNames from the app's category list. If that list is null the drawer stays empty
     * and does not get even the delay row.
     */
    private void loadDeviceTypes() {
        typeNames.clear();
        List<DeviceCategoryInfo> deviceInfos = appData.getDeviceTypeInfoList();
        if (deviceInfos == null) {
            return;
        }

        //第一项为延时
        typeNames.add("延时");

        for (DeviceCategoryInfo categoryInfo : deviceInfos) {

            // The gateway category is never offered as a target for an action.
            if ("家庭网关".equals(categoryInfo.getDeviceType())){
                continue;
            }

            // A category is kept only if filtering its devices by IftttUtils.legacyTypeIds leaves
            // at least one device.
            List<RoomDeviceInfo> roomDeviceInfos = appData.filterSingleDeviceInfoList(
                    IftttUtils.legacyTypeIds,
                    categoryInfo.getInfoList(),
                    false
            );

            if (roomDeviceInfos != null && roomDeviceInfos.size() > 0) {
                // The row text packs the name and icon id together, so a category with icon id 7
                // becomes "name:7".
                typeNames.add(categoryInfo.getDeviceType() + ":" + categoryInfo.getDeviceIconId());
                // Converts this category's devices into more DeviceCategoryInfo entries and
                // appends all of them. The drawer click later reads them by row index minus one.
                List<DeviceCategoryInfo> categoryInfos1 = appData.deviceInfos2CategoryInfos(categoryInfo.getInfoList());
                categoryInfos.addAll(categoryInfos1);
            }
        }
    }

    /**
     * Shows the placeholder instead of the list when the rule's action list is null or empty.
     */
    private void updateEmptyView() {
        if (ifttt.getActions() == null || ifttt.getActions().size() <= 0) {
            rc_actionList.setVisibility(View.GONE);
            ll_emptyView.setVisibility(View.VISIBLE);
        } else {
            rc_actionList.setVisibility(View.VISIBLE);
            ll_emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the edit-mode flag and the rule. actions gets the rule's actions in a new list, so the
     * two lists can differ in order during a drag while still sharing the same Action objects.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            actions.clear();
            //获取是否是编辑样式
            startMultipleEdit = intent.getBooleanExtra("key_start_multiple_edit", true);
            //获取动作列表
            ifttt = (Ifttt) intent.getSerializableExtra("key_extra_ifttt");
            actions.addAll(ifttt.getActions());
        }


    }

    /**
     * Wires drawer clicks, delete, edit, drag reordering and long press. It must run after
     * setupRecyclerViews has created the adapters.
     */
    private void bindListeners() {
        //添加动作（一层级页面）
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row text picks the child screen and its request code. The delay row opens
                // the delay chooser with code 0. Light or curtain categories open multi-device
                // choice with code 1. Any other category opens single-device choice with code 2.
                if ("延时".equals(typeNames.get(position))) {
                    Intent intent = new Intent(ActionTypeChooseActivity.this, DelayedChooseActivity.class);
                    intent.putExtra("key_extra_ifttt", ifttt);
                    startActivityForResult(intent, 0);
                } else if (typeNames.get(position).contains("灯光") || typeNames.get(position).contains("窗帘")) {
                    Intent intent = new Intent(ActionTypeChooseActivity.this, DeviceChooseMultipleActivity.class);
                    // Position 1 maps to categoryInfos index 0, which skips the delay row.
                    intent.putExtra("key_extra_device_list", (Serializable) categoryInfos.get(position - 1));
                    intent.putExtra("key_extra_ifttt", ifttt);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(ActionTypeChooseActivity.this, DeviceChooseSingleActivity.class);
                    intent.putExtra("key_extra_device_list", (Serializable) categoryInfos.get(position - 1));
                    intent.putExtra("key_extra_ifttt", ifttt);
                    startActivityForResult(intent, 2);

                }
            }
        });
        //删除动作
        actionAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                DeleteDeviceDialog dialog = new DeleteDeviceDialog(ActionTypeChooseActivity.this);
                dialog.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
                    @Override
                    public void onConcelClick() {
                        dialog.dismiss();
                    }
                }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        dialog.dismiss();
                        // Removes the same index from both lists. This relies on the two lists
                        // having the same order, which clearView restores after every drag.
                        ifttt.getActions().remove(position);
                        actions.remove(position);
                        actionAdapter.notifyDataSetChanged();

                        updateConfirmButton();
                        updateEmptyView();
                    }
                });
                dialog.show();
            }
        });

        //编辑动作
        actionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A delay action is edited in place with the time picker. Any other action is
                // matched to a device by its MAC address.
                if ("延时".equals(actions.get(position).getDevName())) {
                    showDelayPicker(actions.get(position));
                } else {
                    Action action = actions.get(position);

                    if (action != null) {
                        // If no device has this MAC, for example after the device was removed, the
                        // tap is only logged and nothing opens.
                        RoomDeviceInfo roomDeviceInfo = IftttUtils.findDeviceByMac(action.getMac());

                        if (roomDeviceInfo != null) {
                            // With a device found, the editor opens with this action's position
                            // and request code 3. Its result is handled in onActivityResult.
                            UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
                            //设备仍然存在
                            IftttUtils.openActionEditor(
                                    roomDeviceInfo, position,
                                    ifttt,
                                    usdkUtil,
                                    5,
                                    ActionTypeChooseActivity.this,
                                    3);
                        } else {
                            //设备不存在，设备可能被删除。
                            LogUtil.d("ActionTypeChooseActivit", "multipleActionEditAdapter onItemClick roomDeviceInfo is null");
                        }

                    } else {
                        LogUtil.e("ActionTypeChooseActivit", "multipleActionEditAdapter onItemClick action is null");
                    }
                }
            }
        });

        // Drag only. Long-press dragging is off because the adapter's long-click listener starts
        // drags, and the swipe flags are zero so onSwiped never runs.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // After a drag ends, the reordered actions list is copied back into the rule so
                // confirm sends the new order. The highlight set in onSelectedChanged is also
                // cleared here.
                ifttt.getActions().clear();
                ifttt.getActions().addAll(actions);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Grid layouts may drag in four directions. The linear list used here allows only
                // up and down.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves the item by swapping neighbours one step at a time. Moving from 1 to 3
                // swaps (1,2) and then (2,3), so items 2 and 3 each shift up by one.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(actions, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(actions, i, i - 1);
                    }
                }
                actionAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row that is picked up. Only non-idle states set the colour, and
                // clearView resets it.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }
        });
        itemTouchHelper.attachToRecyclerView(rc_actionList);
        //实现拖动
        actionAdapter.setOnItemLongClickListener(new MultipleActionEditAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                // Starts the drag by hand and vibrates for 70 ms as feedback.
                itemTouchHelper.startDrag(viewHolder);
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
        });

    }

    private void setupRecyclerViews() {
        // Reads ifttt, so readIntent must already have run.
        updateEmptyView();
        //设置抽屉外区域的遮罩颜色
        drawerLayout.setScrimColor(getResources().getColor(R.color.slide_bg_color));
        //多动作编辑样式下默认打开抽屉
        if (startMultipleEdit) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
        updateConfirmButton();
        rc_actiontype.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new ActionTypeItemAdapter(this, typeNames);
        rc_actiontype.setAdapter(typeAdapter);

        // A fixed size lets RecyclerView skip re-measuring itself when item content changes.
        rc_actionList.setHasFixedSize(true);
        rc_actionList.setItemAnimator(new DefaultItemAnimator());
        rc_actionList.setLayoutManager(new LinearLayoutManager(this));
        actionAdapter = new MultipleActionEditAdapter(this, actions);
        rc_actionList.setAdapter(actionAdapter);

    }

    private void showDelayPicker(final Action action) {
        // Opens a minutes-and-seconds picker and writes the chosen delay into the given Action.
        // That object is also held in the rule's list, so the rule sees the change without any
        // copy.
        timePicker = new TimePickerView(ActionTypeChooseActivity.this, TimePickerView.Type.MINS_SECOND, false);
        timePicker.setTime((Date) null);
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                DateUtils.DateTime dateTime = DateUtils.toDateTime(date);
                String minute = dateTime.getMinute();
                String second = dateTime.getSecond();
                String timeDelayDesc;
                // A minute text of 0 selects the description string that shows seconds only.
                if (minute.equals("0")) {
                    timeDelayDesc = getString(R.string.aca_time_delay_desc_without_minute, second);
                } else {
                    timeDelayDesc = getString(R.string.aca_time_delay_desc, minute, second);
                }

                //延时总秒数
                int timeDelay = 0;
                try {
                    // Total delay in seconds. 2 minutes and 30 seconds gives 2 * 60 + 30 = 150. If
                    // either part fails to parse, the value stays 0.
                    timeDelay = Integer.valueOf(minute) * 60 + Integer.valueOf(second);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                //保存action
                //设备名称
                action.setDevName(getString(R.string.aca_time_delay_action_name));
                //动作描述
                action.setActionName("延时" + timeDelayDesc);
                //延时时间
                action.setTimedelay(timeDelay + "");
                // Only the list is refreshed. The action count is unchanged, so the confirm button
                // and empty view need no update.
                actionAdapter.notifyDataSetChanged();
            }
        });

        timePicker.show();
    }

    private void exitWithConfirm() {
        // Leaves at once when the rule has no actions. Otherwise it asks before the chosen actions
        // are discarded.
        if (ifttt.getActions() == null || ifttt.getActions().size() <= 0) {
            finish();
        } else {
            DeleteDeviceDialog dialog = new DeleteDeviceDialog(ActionTypeChooseActivity.this, "返回后,所选设备将丢失,是否返回?");
            dialog.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
                @Override
                public void onConcelClick() {
                    dialog.dismiss();
                }
            }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {

        int statusHeight;
        try {
            // Looks up the status bar dimension id by reflection on the platform's internal R
            // class, then resolves that id to pixels. Any failure along the way falls back to 38
            // px.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
            statusHeight = 38;
        }
        return statusHeight;
    }

}
