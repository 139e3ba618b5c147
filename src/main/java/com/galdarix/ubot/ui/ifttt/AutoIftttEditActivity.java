/*
 * Shows one saved automation scene and lets the user edit its name, active date range, triggers
 * and actions, then uploads the whole scene list to the default gateway. The scene arrives as a
 * serialized Ifttt extra. Each editing screen is launched with a copy of it and returns a
 * replacement through onActivityResult, keyed by request code. refreshView copies the scene's
 * triggers and actions into the local lists behind the two list adapters, and refreshRightButton
 * decides whether the title-bar button may be pressed. The right title text doubles as the mode
 * flag, and the click handlers read it to tell view mode from edit mode.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DateTrigger;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.TimeTrigger;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.interfaces.OnItemDeleteListener;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ifttt.DeleteDeviceDialog;
import com.galdarix.ubot.widget.ifttt.MaxListView;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Type 2 scenes are driven by a trigger list and type 3 scenes by a single timing row; the view
 * and button rules branch on that value and leave things unchanged for other types.
 */
public class AutoIftttEditActivity extends TitleBarActivity implements View.OnClickListener {

    @BindView(R.id.ll_auto_ifttt_setting_addTrigger)
    LinearLayout mLl_addTrigger;

    @BindView(R.id.ll_add_setting)
    LinearLayout mLl_addExecute;

    @BindView(R.id.lv_ifttt_trigger)
    MaxListView mLv_trigger;

    @BindView(R.id.lv_ifttt_auto_setting_execute)
    MaxListView mLv_action;

    @BindView(R.id.ll_ifttt_type_timing)
    LinearLayout mLl_timing;

    @BindView(R.id.ll_timing_delete)
    LinearLayout mLl_timingDelete;

    @BindView(R.id.tv_ifttt_time)
    TextView mTv_time;

    @BindView(R.id.swipeLayout_timing)
    SwipeLayout swipeLayout_timing;

    @BindView(R.id.ll_ifttt_name)
    LinearLayout mLl_iftttName;

    @BindView(R.id.ll_ifttt_startTime)
    FrameLayout mLl_rangeTime;

    @BindView(R.id.tv_ifttt_rangeDate)
    TextView mTv_rangeTime;

    @BindView(R.id.tv_ifttt_name)
    TextView mTv_iftttName;

    @BindView(R.id.tv_edit)
    TextView tv_edit;

    @BindView(R.id.iv_iftttName)
    ImageView iv_iftttName;

    @BindView(R.id.iv_iftttRangeTime)
    ImageView iv_iftttRangeTime;

    @BindView(R.id.iv_timeArrow)
    ImageView iv_timeArrow;

    /**
     * Scene being edited. Child screens receive it as an extra, and results with codes 2 to 6
     * replace this reference outright, so anything set on the old object must be set again after a
     * replacement.
     */
    private Ifttt ifttt;

    /**
     * Local copy behind the trigger adapter, which is built over this list. It is refilled with
     * clear and addAll rather than reassigned, and it must stay index-aligned with the scene's own
     * trigger list so that deletions remove the same entry from both.
     */
    private List<Trigger> triggers = new ArrayList<>();

    /**
     * Same role as triggers, for the action adapter; addAll copies element references, so editing
     * an Action here also edits the same object in the scene.
     */
    private List<Action> actions = new ArrayList<>();

    private IftttAutoTriggerListAdapter triggerAdapter;

    private IftttAutoActionListAdapter actionAdapter;

    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    /**
     * Reused for every upload; its scene list and metadata are overwritten on each Done press.
     */
    private IftttBean uploadBean = new IftttBean();

    private TimePickerView timePicker;

    /**
     * Index of this scene inside the default auto scene list, used to replace it both in the
     * uploaded copy and in the cache.
     */
    private int iftttPosition;

    private AppData appData;

    private String hour;

    private String minute;

    /**
     * Time of the previous Done press, used for the one-second debounce; starting at 0 lets the
     * first press through.
     */
    private long lastClickTime=0L;

    /**
     * Converts density-independent pixels to pixels, truncating the fraction; for example, 75 dp
     * at density 3 gives 225 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Routes each child screen's result by request code: 0 name, 1 date range, 2 trigger picker, 3
     * action picker, 4 and 5 the device trigger and action editors opened through IftttUtils, and
     * 6 the action type screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child closed without a result intent delivers null here, so the scene is left as it
        // was.
        if (data==null){
            return;
        }
        switch (requestCode){
            case 0:
                String iftttName=data.getStringExtra("IFtttName");
                // An empty name is ignored, so the scene keeps its previous name.
                if (!TextUtils.isEmpty(iftttName)){
                    mTv_iftttName.setText(iftttName);
                    ifttt.setName(iftttName);
                }
                break;
            case 1:
                String start =data.getStringExtra("startTime");
                String end =data.getStringExtra("endTime");
                List<String> rangeTime= (List<String>) data.getSerializableExtra("rangeTime");
                showRangeTime(start,end,rangeTime);
                // Creates the date trigger on first use; otherwise it updates the existing one in
                // place, so any other fields on it survive.
                if (ifttt.getDateTrigger() == null) {
                    DateTrigger dateTrigger = new DateTrigger();
                    dateTrigger.setStart(start);
                    dateTrigger.setEnd(end);
                    dateTrigger.setDay(rangeTime);
                    ifttt.setDateTrigger(dateTrigger);
                } else {
                    ifttt.getDateTrigger().setStart(start);
                    ifttt.getDateTrigger().setEnd(end);
                    ifttt.getDateTrigger().setDay(rangeTime);
                }
                break;
            case 2:
                ifttt= (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt!=null){
                    refreshView();
                }
                break;
            // Only the action list changes for this code, so the trigger list and timing row are
            // not rebuilt.
            case 3:
                ifttt= (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt!=null){
                    actions.clear();
                    actions.addAll(ifttt.getActions());
                    actionAdapter.notifyDataSetChanged();
                    // Height grows by 75 dp per row plus 50 raw pixels; with three actions at
                    // density 2 this is 150 * 3 + 50 = 500 px.
                    mLv_action.setListViewHeight(dp2px(75) * actions.size() + 50);
                    refreshRightButton();
                }
                break;
            case 4:
                ifttt= (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt!=null){
                    refreshView();
                }
                break;
            case 5:
                ifttt= (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt!=null){
                    refreshView();
                }
                break;
            case 6:
                ifttt= (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt!=null){
                    refreshView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_ifttt_name:
                Intent intent1 = new Intent(this, IftttNameSettingActivity.class);
                intent1.putExtra("intentIfttName", ifttt.getName());
                startActivityForResult(intent1, 0);
                break;
            case R.id.ll_ifttt_startTime:
                Intent intent=new Intent(this, IftttTimeChooseActivity.class);
                intent.putExtra("key_extra_ifttt",ifttt);
                startActivityForResult(intent,1);
                break;
            case R.id.ll_ifttt_type_timing:
                showTimingPicker();
                break;
            case R.id.ll_timing_delete:
                // Closes the swipe menu before asking, so the row is not left open if the user
                // cancels.
                swipeLayout_timing.close();
                DeleteDeviceDialog timing = new DeleteDeviceDialog(this);
                timing.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
                    @Override
                    public void onConcelClick() {
                        timing.dismiss();
                    }
                }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        timing.dismiss();
                        // Only the views change here. Hiding the timing row is what
                        // refreshRightButton reads as the timing trigger being gone, so Done stays
                        // disabled until a trigger is added again.
                        swipeLayout_timing.setVisibility(View.GONE);
                        mLl_addTrigger.setVisibility(View.VISIBLE);
                        refreshRightButton();
                    }
                });
                timing.show();
                break;
            case R.id.ll_add_setting:
                // Caps actions at 100, counted on the scene rather than on the local list.
                if(ifttt.getActions().size()>=100){
                    ToastUtil.show(this, "执行结果不能超过100个");
                    return;
                }
                Intent intent12=new Intent(this, ActionChooseActivity.class);
                intent12.putExtra("key_extra_ifttt",ifttt);
                intent12.putExtra("key_start_multiple_edit",false);
                intent12.putExtra("key_ifttt_create_or_edit",2);
                startActivityForResult(intent12,3);
                break;
            case R.id.ll_auto_ifttt_setting_addTrigger:
                Intent intent2=new Intent(AutoIftttEditActivity.this, TriggerChooseActivity.class);
                // 3: timing scene, 2: auto scene
                if (ifttt.getIftttType() == 3) {
                    // For a timing scene, the picker gets the scene and mode extras only while the
                    // timing row is hidden, that is, after the timing trigger was deleted.
                    if (swipeLayout_timing.getVisibility()==View.GONE) {
                        intent2.putExtra("key_extra_ifttt", ifttt);
                        intent2.putExtra("key_ifttt_create_or_edit", 2);
                        intent2.putExtra("key_trigger_type", 2);
                    }
                } else if (ifttt.getIftttType() == 2) {
                    // Auto scenes allow at most 10 triggers.
                    if (ifttt.getTriggers().size() >= 10) {
                        ToastUtil.show(this, "触发条件不能超过10个");
                        return;
                    }
                    // The trigger type extra is 2 for the first trigger and 1 once at least one
                    // exists; the scene and mode extras are the same in both branches.
                    if(triggers.size()<=0){
                        intent2.putExtra("key_extra_ifttt", ifttt);
                        intent2.putExtra("key_ifttt_create_or_edit", 2);
                        intent2.putExtra("key_trigger_type", 2);
                    }else{
                        intent2.putExtra("key_extra_ifttt", ifttt);
                        intent2.putExtra("key_ifttt_create_or_edit", 2);
                        intent2.putExtra("key_trigger_type", 1);
                    }
                }
                startActivityForResult(intent2,2);
                break;
            case R.id.tv_edit:
                Intent intent3 = new Intent(this, ActionTypeChooseActivity.class);
                intent3.putExtra("key_extra_ifttt", ifttt);
                intent3.putExtra("key_start_multiple_edit", false);
                startActivityForResult(intent3, 6);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_ifttt_edit_layout);
        ButterKnife.bind(this);
        setTitleBarText("场景设置");
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarRight("编辑");
        setTitleBarRightColor(R.color.black_333);
        appData=BaseApplication.getAppData();
        // appData must be set before readIntentData reads the manual scene count. refreshView must
        // run before setEditMode and bindListeners, because it creates the two adapters they use.
        readIntentData();
        refreshView();
        setEditMode(false);
        bindListeners();
    }

    private void bindListeners() {
        mLl_addTrigger.setOnClickListener(this);
        mLl_addExecute.setOnClickListener(this);
        mLl_timing.setOnClickListener(this);
        mLl_timingDelete.setOnClickListener(this);
        mLl_iftttName.setOnClickListener(this);
        mLl_rangeTime.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both entering and leaving edit mode need a bound default gateway.
                if(!appData.hasDefaultGateway()){
                    ToastUtil.show(AutoIftttEditActivity.this, "未绑定网关，无法上传场景");
                    return;
                }
                // The edit label means the screen is in view mode, and the done label means it is
                // in edit mode.
                if("编辑".equals(getRightTextView().getText())){ //进入编辑模式
                    //检测网关是否在线
                    uSDKDevice gateway=usdkUtil.getGatewayDevice(AutoIftttEditActivity.this);
                    if(gateway==null){
                        ToastUtil.show(AutoIftttEditActivity.this, "网关不在线，无法编辑场景");
                        return;
                    }else{
                        setEditMode(true);
                    }
                }else if("完成".equals(getRightTextView().getText())){
                    // A press within one second of the previous press is ignored, and the stamp is
                    // updated even then. Presses at t, t+800 and t+1600 ms therefore upload only
                    // once, because each gap is 800 ms.
                    long currentTime= System.currentTimeMillis();
                    long span=currentTime-lastClickTime;
                    if(span<=1000){
                        lastClickTime=currentTime;
                        return;
                    }
                    lastClickTime=currentTime;
                    //退出编辑模式
                    //检测网关是否在线
                    uSDKDevice gateway=usdkUtil.getGatewayDevice(AutoIftttEditActivity.this);
                    if(gateway==null){
                        ToastUtil.show(AutoIftttEditActivity.this, "网关不在线，无法上传场景");
                        return;
                    }
                    showLoadingDialog();
                    final IftttBean bean=appData.getDefaultAutoIftttBean();
                    // iftttList is a new ArrayList, so the remove and add below do not touch the
                    // cached bean's own list.
                    List<Ifttt> iftttList=new ArrayList<>();
                    iftttList.addAll(bean.getIfttts());
                    uploadBean.setIfttts(iftttList);
                    iftttList.remove(iftttPosition);
                    iftttList.add(iftttPosition,ifttt);
                    // Metadata is copied unchanged from the cached bean; only the scene list
                    // differs.
                    uploadBean.setLocation(bean.getLocation());
                    uploadBean.setCreator(bean.getCreator());
                    uploadBean.setCreateDate(bean.getCreateDate());
                    uploadBean.setLastEditor(bean.getLastEditor());
                    uploadBean.setLastModifyDate(bean.getLastModifyDate());
                    uploadBean.setDescription(bean.getDescription());
                    uploadBean.setExecuteTimes(bean.getExecuteTimes());
                    uploadBean.setLastExecuteDate(bean.getLastExecuteDate());
                    // Each failure path in the callbacks below dismisses the loading dialog.
                    // Success dismisses it when the gateway replies, or at once when the gateway
                    // is missing.
                    ConnectService.getInstance().uploadAutoIfttt(appData.getDefaultGatewayMac(), uploadBean, new BaseCallBack<BaseResult>() {
                        @Override
                        public void onFailure(int errorNo, IOException e) {
                            dismissLoadingDialog();
                            ToastUtil.show(AutoIftttEditActivity.this, "场景上传失败");
                        }

                        @Override
                        public void onSuccess(BaseResult result) {
                            // Anything other than a non-null result with return code 00000 counts
                            // as failure, and edit mode stays on so the user can press Done again.
                            if(result==null||!result.getRetCode().equals("00000")){
                                dismissLoadingDialog();
                                ToastUtil.show(AutoIftttEditActivity.this, "场景上传失败");
                                return;
                            }
                            // The cached list takes the edited scene only once the server accepts it.
                            List<Ifttt> autoIfttt=bean.getIfttts();
                            autoIfttt.remove(iftttPosition);
                            autoIfttt.add(iftttPosition,ifttt);
                            //通知网关更新场景信息
                            uSDKDevice gateway=usdkUtil.getGatewayDevice(AutoIftttEditActivity.this);
                            if(gateway!=null){
                                gateway.execOperation("updateIFTTTDescription", usdkUtil.getIftttDescriptionArguments(), 10, new IuSDKCallback() {
                                    @Override
                                    public void onCallback(uSDKErrorConst usdkErrorConst) {
                                        dismissLoadingDialog();
                                        // Only a successful gateway reply leaves edit mode. On
                                        // error the cached list already holds the edited scene,
                                        // but the screen stays editable.
                                        if (usdkErrorConst == uSDKErrorConst.RET_USDK_OK) {
                                            setEditMode(false);
                                            LogUtil.d("updateIFTTTDescription","onCallback: ok");
                                        } else {
                                            ToastUtil.show(AutoIftttEditActivity.this, "场景上传失败");
                                            LogUtil.d("updateIFTTTDescription","onCallback: error");
                                        }
                                    }
                                });
                            }else{
                                dismissLoadingDialog();
                                ToastUtil.show(AutoIftttEditActivity.this, "网关不在线，无法上传场景");
                            }
                        }
                    });
                }
            }
        });
        // Deleting a trigger first asks for confirmation, then removes the same index from the
        // scene and from the local copy, keeping the two lists aligned for later deletions and
        // uploads.
        triggerAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int position) {
                final DeleteDeviceDialog alarm=new DeleteDeviceDialog(AutoIftttEditActivity.this);
                alarm.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
                    @Override
                    public void onConcelClick() {
                        alarm.dismiss();
                    }
                }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        alarm.dismiss();
                        ifttt.getTriggers().remove(position);
                        triggers.remove(position);
                        triggerAdapter.notifyDataSetChanged();
                        refreshRightButton();
                        if(triggers.size()<=0){
                            getRightTextView().setAlpha(0.4f);
                        }
                    }
                });
                alarm.show();
            }
        });
        triggerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping an item opens an editor only in edit mode.
                if ("编辑".equals(getRightTextView().getText())) {
                    return;
                }
                String mac=triggers.get(position).getMac();
                // If the trigger's device is no longer known, the tap only shows a toast.
                RoomDeviceInfo deviceInfo=findDeviceByMac(mac);
                if(deviceInfo!=null){
                    openTriggerDevice(deviceInfo,position);
                }else{
                    ToastUtil.show(AutoIftttEditActivity.this,"设备不存在");
                }
            }
        });
        // Action deletion uses the same confirm-then-remove-from-both pattern as trigger deletion.
        actionAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int position) {
                final DeleteDeviceDialog alarm=new DeleteDeviceDialog(AutoIftttEditActivity.this);
                alarm.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
                    @Override
                    public void onConcelClick() {
                        alarm.dismiss();
                    }
                }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        alarm.dismiss();
                        ifttt.getActions().remove(position);
                        actions.remove(position);
                        actionAdapter.notifyDataSetChanged();
                        refreshRightButton();
                        if(actions.size()<=0){
                            getRightTextView().setAlpha(0.4f);
                        }
                    }
                });
                alarm.show();
            }
        });
        actionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if ("编辑".equals(getRightTextView().getText())) {
                    return;
                }
                // A delay step is recognised by its device name and is edited in place with the
                // minute-second picker instead of a device screen.
                if ("延时".equals(actions.get(position).getDevName())) {
                    showDelayPicker(actions.get(position));
                } else {
                    String mac=actions.get(position).getMac();
                    RoomDeviceInfo deviceInfo=findDeviceByMac(mac);
                    if(deviceInfo!=null){
                        openActionDevice(deviceInfo,position);
                    }else{
                        ToastUtil.show(AutoIftttEditActivity.this,"设备不存在");
                    }
                }
            }
        });
    }

    private void refreshView() {
        // Everything from the first $ onward is dropped from both the label and the scene, so
        // "Evening$12" becomes "Evening"; the trimmed name is what gets uploaded later.
        if (ifttt.getName().contains("$")) {
            mTv_iftttName.setText(ifttt.getName().substring(0, ifttt.getName().indexOf("$")));
            ifttt.setName(ifttt.getName().substring(0, ifttt.getName().indexOf("$")));
        } else {
            mTv_iftttName.setText(ifttt.getName());
        }
        // The scene must carry a date trigger and a day list here, since both are read without a
        // null check.
        DateTrigger dateTrigger = ifttt.getDateTrigger();
        List<String> rangeTime = dateTrigger.getDay();
        showRangeTime(dateTrigger.getStart(), dateTrigger.getEnd(), rangeTime);
        // Type 2 shows the trigger list and the add row; type 3 shows the timing row with its
        // time. Other types keep the current visibility.
        if (ifttt.getIftttType() == 2) {
            mLv_trigger.setVisibility(View.VISIBLE);
            mLl_timing.setVisibility(View.GONE);
            mLl_addTrigger.setVisibility(View.VISIBLE);
            swipeLayout_timing.setVisibility(View.GONE);
        } else if (ifttt.getIftttType() == 3) {
            mLv_trigger.setVisibility(View.GONE);
            mLl_timing.setVisibility(View.VISIBLE);
            mLl_addTrigger.setVisibility(View.GONE);
            swipeLayout_timing.setVisibility(View.VISIBLE);
            showTimingTime(ifttt);
        }
        mLv_trigger.setFocusable(false);
        mLv_action.setFocusable(false);
        triggers.clear();
        triggers.addAll(ifttt.getTriggers());
        // Adapters are created only on the first call. Later calls reuse them and just notify,
        // since they are built over the refilled lists.
        if(triggerAdapter==null){
            triggerAdapter=new IftttAutoTriggerListAdapter(this,triggers);
            mLv_trigger.setAdapter(triggerAdapter);
        }else{
            triggerAdapter.notifyDataSetChanged();
        }
        mLv_trigger.setListViewHeight(dp2px(75) * triggers.size() + 50);
        actions.clear();
        actions.addAll(ifttt.getActions());
        if(actionAdapter==null){
            actionAdapter=new IftttAutoActionListAdapter(this,actions);
            mLv_action.setAdapter(actionAdapter);
        }else{
            actionAdapter.notifyDataSetChanged();
        }
        mLv_action.setListViewHeight(dp2px(75) * actions.size() + 50);
        refreshRightButton();
    }

    private void readIntentData() {
        Intent intent1 = getIntent();
        ifttt = (Ifttt) intent1.getSerializableExtra("key_extra_ifttt");
        //获取ifttt所在数组中的位置
        if (appData.getDefaultManualIftttBean().getIfttts().size() == 0) {
            iftttPosition = intent1.getIntExtra("iftttPosition", 0) - 1;
        } else {
            iftttPosition = intent1.getIntExtra("iftttPosition", 0) - 2 - appData.getDefaultManualIftttBean().getIfttts().size();
        }
    }

    private void openTriggerDevice(RoomDeviceInfo deviceInfo,int position){
        // The editor's result comes back with request code 4, and onActivityResult then reloads
        // the whole scene.
        IftttUtils.openTriggerEditor(deviceInfo, position, ifttt, usdkUtil, 2, this, 4);
    }

    private void openActionDevice(RoomDeviceInfo deviceInfo,int position){
        // The editor's result comes back with request code 5 and reloads the scene like the
        // trigger editor.
        IftttUtils.openActionEditor(deviceInfo, position, ifttt, usdkUtil, 2, this, 5);
    }

    private void showTimingPicker() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS, false);
        pvTime.setTime((Date) null);
        if (pvTime.getWheelTime() != null) {
            // The wheel starts at the stored hour and minute, so the scene must already have a
            // time trigger when this opens.
            int[] h_m = IftttUtils.toHourMinuteIntArray(ifttt.getTimeTrigger().getHour(), ifttt.getTimeTrigger().getMin());
            pvTime.getWheelTime().setPicker(0, 0, 0, h_m[0], h_m[1], 0);
        }
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The label shows the picked time in HH:mm format, while the scene stores the hour
                // and minute strings that DateUtils returns.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String time = dateFormat.format(date);
                mTv_time.setText(time);
                // Only timing scenes store the picked time; for other types the label changes but
                // the scene does not.
                if (ifttt.getIftttType() == 3) {
                    DateUtils.DateTime dateTime=DateUtils.toDateTime(date);
                    hour =dateTime.getHour();
                    minute = dateTime.getMinute();
                    if (ifttt.getTimeTrigger() == null) {
                        TimeTrigger timeTrigger = new TimeTrigger();
                        timeTrigger.setHour(hour);
                        timeTrigger.setmin(minute);
                        ifttt.setTimeTrigger(timeTrigger);
                    } else {
                        ifttt.getTimeTrigger().setHour(hour);
                        ifttt.getTimeTrigger().setmin(minute);
                    }
                }
            }
        });
        pvTime.show();
    }

    /**
     * Switches between view and edit mode by toggling swipe-to-delete, row clickability, the edit
     * arrows, the add rows and the title text that the click handlers read as the mode.
     */
    private void setEditMode(boolean isEdit) {
        if(isEdit) {
            actionAdapter.setSwipeEnable(true);
            triggerAdapter.setSwipeEnable(true);
            swipeLayout_timing.setSwipeEnabled(true);
            mLl_timing.setEnabled(true);
            iv_timeArrow.setVisibility(View.VISIBLE);
            setTitleBarRight("完成");
            iv_iftttName.setVisibility(View.VISIBLE);
            iv_iftttRangeTime.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
            mLl_addExecute.setVisibility(View.VISIBLE);
            mLl_iftttName.setEnabled(true);
            mLl_rangeTime.setEnabled(true);
            // In edit mode the add-trigger row appears only for auto scenes.
            if (ifttt.getIftttType()==2){
                mLl_addTrigger.setVisibility(View.VISIBLE);
            }else if (ifttt.getIftttType()==3){
                mLl_addTrigger.setVisibility(View.GONE);
            }
        }else {
            actionAdapter.setSwipeEnable(false);
            triggerAdapter.setSwipeEnable(false);
            swipeLayout_timing.setSwipeEnabled(false);
            mLl_timing.setEnabled(false);
            iv_timeArrow.setVisibility(View.INVISIBLE);
            setTitleBarRight("编辑");
            iv_iftttName.setVisibility(View.INVISIBLE);
            iv_iftttRangeTime.setVisibility(View.INVISIBLE);
            tv_edit.setVisibility(View.GONE);
            mLl_addTrigger.setVisibility(View.GONE);
            mLl_addExecute.setVisibility(View.GONE);
            mLl_iftttName.setEnabled(false);
            mLl_rangeTime.setEnabled(false);
        }
    }

    private void showDelayPicker(final Action action) {
        timePicker = new TimePickerView(this, TimePickerView.Type.MINS_SECOND, false);
        timePicker.setTime((Date) null);
        timePicker.setCyclic(false);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                DateUtils.DateTime dateTime=DateUtils.toDateTime(date);
                String minuteStr=dateTime.getMinute();
                String secondStr=dateTime.getSecond();

                // A minute string of "0" picks the seconds-only description; for example, 0 min 45
                // s uses the shorter text and 2 min 30 s the full one.
                String descMinute=dateTime.getMinute().equals("0")?getString(R.string.aca_time_delay_desc_without_minute, secondStr):getString(R.string.aca_time_delay_desc,minuteStr,secondStr);
                // Total delay in seconds, so 2 min 30 s gives 150; if either string is not a
                // number, it stays 0.
                int totalSecond=0;
                try {
                    totalSecond= Integer.valueOf(minuteStr)*60+Integer.valueOf(secondStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Writes straight into the Action shared with the scene's list, so the change is
                // uploaded with the scene without any result handling.
                action.setDevName(getString(R.string.aca_time_delay_action_name));
                action.setActionName(descMinute);
                action.setTimedelay("" + totalSecond);
                actionAdapter.notifyDataSetChanged();
            }
        });
        timePicker.show();
    }

    /**
     * Enables Done only when the scene is complete: type 2 needs at least one trigger and one
     * action, and type 3 needs a visible timing row and at least one action. For example, two
     * triggers and no actions leave the button at 0.4 alpha and unclickable.
     */
    private void refreshRightButton() {
        if (ifttt.getIftttType()==2) {
            if (triggers.size()>0 && actions.size()>0) {
                getRightTextView().setAlpha(1.0f);
                setTitleBarRightClickable(true);
            } else {
                getRightTextView().setAlpha(0.4f);
                setTitleBarRightClickable(false);
            }
        } else if (ifttt.getIftttType()==3) {
            if (swipeLayout_timing.getVisibility()==View.VISIBLE && actions.size()>0) {
                getRightTextView().setAlpha(1.0f);
                setTitleBarRightClickable(true);
            } else {
                getRightTextView().setAlpha(0.4f);
                setTitleBarRightClickable(false);
            }
        }
    }

    /**
     * Returns the first device in the default list whose non-empty MAC equals the given one.
     * Otherwise it falls back to IftttUtils for MACs it treats as all-device entries, and returns
     * null when neither matches.
     */
    private RoomDeviceInfo findDeviceByMac(String mac){
        for(RoomDeviceInfo roomDeviceInfo:appData.getDefaultDeviceInfoList()){
            String devMac=roomDeviceInfo.getDeviceMac();
            if(TextUtils.isEmpty(devMac)){
                continue;
            }
            if(devMac.equals(mac)){
                return roomDeviceInfo;
            }
        }
        if(IftttUtils.isAllDeviceMac(mac)){
            return IftttUtils.findAllDeviceByMac(mac);
        }
        return null;
    }

    private void showRangeTime(String start, String end, List<String> rangeTime) {
        // A missing start, missing end or empty day list all show the unlimited label instead of a
        // range.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end) || rangeTime.isEmpty()) {
            mTv_rangeTime.setText("不限");
        } else {
            StringBuilder builder=new StringBuilder();
            builder.append(start);
            builder.append("-");
            builder.append(end);
            builder.append("\n");
            // Days are the strings "0" to "6", with "0" as Sunday. All seven give the every-day
            // label; otherwise names are joined with 、 in list order, so ["1","3","5"] gives
            // 周一、周三、周五.
            if (rangeTime.contains("1") && rangeTime.contains("2") && rangeTime.contains("3") && rangeTime.contains("4") && rangeTime.contains("5") && rangeTime.contains("6") && rangeTime.contains("0")) {
                builder.append("每天");
            } else {
                for (int i = 0; i < rangeTime.size(); i++) {
                    if ("1".equals(rangeTime.get(i))) {
                        builder.append("周一");
                    }
                    if ("2".equals(rangeTime.get(i))) {
                        builder.append("周二");
                    }
                    if ("3".equals(rangeTime.get(i))) {
                        builder.append("周三");
                    }
                    if ("4".equals(rangeTime.get(i))) {
                        builder.append("周四");
                    }
                    if ("5".equals(rangeTime.get(i))) {
                        builder.append("周五");
                    }
                    if ("6".equals(rangeTime.get(i))) {
                        builder.append("周六");
                    }
                    if ("0".equals(rangeTime.get(i))) {
                        builder.append("周日");
                    }
                    // A separator follows every entry except the last, including an entry that
                    // matched no day name.
                    if (i != rangeTime.size() - 1) {
                        builder.append("、");
                    }
                }
            }
            mTv_rangeTime.setText(builder.toString());
        }
    }

    /**
     * Shows the stored hour and minute strings joined by a colon, with no formatting, so the scene
     * must have a time trigger.
     */
    private void showTimingTime(Ifttt ifttt) {
        String hour = ifttt.getTimeTrigger().getHour();
        String min = ifttt.getTimeTrigger().getMin();
        mTv_time.setText(hour + ":" + min);
    }
}
