/*
 * Lets the user choose what starts a scene: either one device from the shared device list or a
 * time of day. All state lives on the UsdkUtil object from BaseApplication. onResume reads
 * Trigger_global, timeTrigger and, while editing, the current Ifttt, then fills the list adapter
 * with the filtered devices. Tapping a device maps its type id to a per-type screen, passes along
 * the device id, a display name and any existing trigger name, and then finishes this activity.
 * The next controls open ExecuteOrderActivity, and step_type is set to 1, 2 or 0 as the user picks
 * a device, moves forward or backs out.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.TriggerConditionListViewAdapter;
import com.galdarix.ubot.bean.TimeTrigger;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.hr_smartlock.lock_main_activity;
import com.galdarix.ubot.twentyseries.DoorsensorActivity;
import com.galdarix.ubot.twentyseries.JackActivity;
import com.galdarix.ubot.twentyseries.MultifunctionsensorActivity;
import com.galdarix.ubot.twentyseries.QisensationActivity;
import com.galdarix.ubot.twentyseries.SmokedetectorActivity;
import com.galdarix.ubot.twentyseries.WaterloggingActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.MyListView;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加触发条件
 */
public class TriggerConditionAddActivity extends Activity {
    /**
     * Device list. Row positions match indexes in deleteMore because the adapter is given
     * deleteMore as its data source.
     */
    private MyListView conditionList;
    /**
     * Built with null data; real rows arrive through setDataSource in onResume.
     */
    public TriggerConditionListViewAdapter  adapter = new TriggerConditionListViewAdapter(null);
    private Button btnNext;
    /**
     * Devices behind the list rows, indexed the same as the rows. It starts empty and is replaced
     * in onResume only when delnetgate returns a non-null list.
     */
    List<Device> deleteMore = new ArrayList<Device>();
    /**
     * Per-row info maps handed to the adapter; rebuilt on every onResume.
     */
    private List<HashMap<String, String>> infos;
    private UsdkUtil usdkUtil;
    private TextView next;
    private ImageView back;
    private RelativeLayout timeset;
    /**
     * Shows the chosen trigger time when a time trigger with an hour is set.
     */
    private TextView timestatus_condition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trigger_condition_add);
        // Shared helper that holds the scene being built (triggers, time trigger, Ifttt data)
        // across the scene-editing screens.
        usdkUtil = BaseApplication.getUsdkUtil();
        // Registers this activity in the helper's shared activity list.
        usdkUtil.activityList.add(this);
        // Views must be bound before initData, because initData attaches the adapter and click
        // listener to conditionList.
        initView();
        initData();
    }

    private void initData() {
        // The adapter starts with no data, so the list stays empty until onResume supplies
        // devices.
        conditionList.setAdapter(adapter);

        conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the flow as being at the device-trigger step before the per-device screen
                // opens.
                usdkUtil.step_type = 1;
                if (deleteMore != null) {
                    // The row index is used directly as an index into deleteMore, which relies on
                    // deleteMore being the list the adapter shows.
                    Device deitem = deleteMore.get(i);
                    String strid_twentyscene = deitem.typeInfo.typeId;
                    // 若触发列表中存在该设备的触发，则将其触发名传入
                    String triggername = "kong";
                    // Compares each trigger's MAC with the device id. Every match overwrites
                    // triggername, so with duplicates the last matching trigger in Trigger_global
                    // wins.
                    for(int j=0;j<usdkUtil.Trigger_global.size();j++)
                    {
                        if(usdkUtil.Trigger_global.get(j).getMac().equals(deitem.id)){
                            triggername=usdkUtil.Trigger_global.get(j).getTriggerName();
                        }
                    }
                    Intent intent = null;
                    LogUtil.d("-------deitem" + BaseApplication.getUsdkUtil().getSelecteduSDKDevice(deitem.id));
                    LogUtil.d("-------strid_twentyscene11" + strid_twentyscene);

                    // Exact string match on the device's typeId selects which screen handles the
                    // trigger. Only the first matching branch runs, and a type id not listed here
                    // leaves intent null.
                    if (strid_twentyscene.equals("201c120024000810140100000000000000000000000000000000000000000040")) {
                        intent = new Intent(TriggerConditionAddActivity.this, LightControlActivity.class);
                    }
                    else if(strid_twentyscene.equals("201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140")){
                        // Two different type ids share TriggerConditionActivity, so the type id is
                        // passed along for that screen to tell them apart.
                        intent = new Intent(TriggerConditionAddActivity.this, TriggerConditionActivity.class);
                        intent.putExtra("curuSDKDevicetypeId", strid_twentyscene);
                    }
                    else if(strid_twentyscene.equals("00000000000000008080000000041410")){
                        intent = new Intent(TriggerConditionAddActivity.this, TriggerConditionActivity.class);
                        intent.putExtra("curuSDKDevicetypeId", strid_twentyscene);
                    }
                    else if (strid_twentyscene.equals("201c120024000810140200000000000000000000000000000000000000000040")) {
                        intent = new Intent(TriggerConditionAddActivity.this, CurtainControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")){
                        intent = new Intent(TriggerConditionAddActivity.this,ScreenControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")){
                        intent = new Intent(TriggerConditionAddActivity.this,WindowControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")){
                        intent = new Intent(TriggerConditionAddActivity.this,DoorControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")){
                        intent = new Intent(TriggerConditionAddActivity.this,ExhaustControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("111c12002400081021010000005a4e4b32303134303931313031000000000000")){
                        // Two type ids open AirClearControlActivity, and each branch passes its
                        // own id as the typeId extra.
                        intent = new Intent(TriggerConditionAddActivity.this,AirClearControlActivity.class);
                        intent.putExtra("typeId", "111c12002400081021010000005a4e4b32303134303931313031000000000000");
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340")){
                        intent = new Intent(TriggerConditionAddActivity.this,GasValueControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")){
                        intent = new Intent(TriggerConditionAddActivity.this,SmartLockControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")){
                        intent = new Intent(TriggerConditionAddActivity.this,lock_main_activity.class);
                    }
                    else if (strid_twentyscene.equals("201c120024000810240100000000000000000000000000000000000000000040")) {
                        intent = new Intent(TriggerConditionAddActivity.this, NewWindControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c120024000810140900000000000000000000000000000000000000000040")) {
                        intent = new Intent(TriggerConditionAddActivity.this, BackgroundMusicControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c120024000810240100000000000000000000000000000000000000000040")) {
                        intent = new Intent(TriggerConditionAddActivity.this, NewWindControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c120024000810250100000000000000000000000000000000000000000040")){
                        intent = new Intent(TriggerConditionAddActivity.this,FloorHeatingControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040")){
                        intent = new Intent(TriggerConditionAddActivity.this,ProjectorControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240")){
                        intent = new Intent(TriggerConditionAddActivity.this,NetSoundControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40")){
                        intent = new Intent(TriggerConditionAddActivity.this,OldSmartLockActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")){
                        intent = new Intent(TriggerConditionAddActivity.this,AlarmMainframeActivity.class);
                    }
                    else if (strid_twentyscene.equals("101c12002400081005010021800067000000f300000000000000000000000000")){
                        intent = new Intent(TriggerConditionAddActivity.this,DrumWashingControl2Activity.class);
                    }
                    else if (strid_twentyscene.equals("111c120024000810090302318001030000000000000000000000000000000000")){
                        intent = new Intent(TriggerConditionAddActivity.this,HoodControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("111c120024000810080200718001030000000000000071800101000000000000")){
                        intent = new Intent(TriggerConditionAddActivity.this,IceBarControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("101c120024000810080200718000610000000000000000000000000000000000")){
                        intent = new Intent(TriggerConditionAddActivity.this,IceBar2ControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("111c120024000810060200418003270000000000000000000000000000000000")){
                        intent = new Intent(TriggerConditionAddActivity.this,HeaterControlActivity.class);
                    }
                    else if (strid_twentyscene.equals("111c120024000810060500418001840000000000000000000000000000000000")){
                        intent = new Intent(TriggerConditionAddActivity.this,HeaterControl2Activity.class);
                    }
                    else if (strid_twentyscene.equals("111c120024000810210100118999960000000000000000000000000000000000")){
                        intent = new Intent(TriggerConditionAddActivity.this,AirClearControlActivity.class);
                        intent.putExtra("typeId", "111c120024000810210100118999960000000000000000000000000000000000");
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")){
                        intent = new Intent(TriggerConditionAddActivity.this,TwentySenceActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c1108b84fa0067affee50e428d006f7868c53cd039f64b940")){
                        intent = new Intent(TriggerConditionAddActivity.this,MultifunctionsensorActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140")){
                        intent = new Intent(TriggerConditionAddActivity.this,JackActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240")){
                        intent = new Intent(TriggerConditionAddActivity.this,WaterloggingActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140")){
                        intent = new Intent(TriggerConditionAddActivity.this,SmokedetectorActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840")){
                        intent = new Intent(TriggerConditionAddActivity.this,DoorsensorActivity.class);
                    }
                    else if (strid_twentyscene.equals("201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240")){
                        intent = new Intent(TriggerConditionAddActivity.this,QisensationActivity.class);
                    }
                    else if(strid_twentyscene.equals("201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40")){
                        intent = new Intent(TriggerConditionAddActivity.this,SixtySceneActivity.class);//sixty_scene
                    }
                    // When the type id matched nothing, the tap does nothing: no screen opens and
                    // this activity stays on screen.
                    if (intent != null) {
                        intent.putExtra("curuSDKDeviceId", deitem.id);
                        intent.putExtra("triggername",triggername);
                        // For these two type ids, the smartIndex is also sent as smartLocation and
                        // appended to the display name when present.
                        if (strid_twentyscene.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")||
                                strid_twentyscene
                                        .equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
                            intent.putExtra("smartLocation", deitem.smartIndex);
                            if (deitem.smartIndex != null) {
                                // Each '$' in the name becomes '-', and then smartIndex is
                                // concatenated. For example, name "Hall$1" with smartIndex 2 gives
                                // "Hall-12".
                                intent.putExtra("curuSDKDeviceName",
                                        deitem.name.replace("$", "-") + deitem.smartIndex);
                            } else {
                                intent.putExtra("curuSDKDeviceName",
                                        deitem.name.replace("$", "-"));
                            }

                        } else {
                            intent.putExtra("curuSDKDeviceName",
                                    deitem.name.replace("$", "-"));
                        }
                        // This activity finishes once the device screen starts, so it is not left
                        // on the back stack behind that screen.
                        startActivity(intent);
                        TriggerConditionAddActivity.this.finish();
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The returned intent is read only when both the request code and the result code are 1.
        if (requestCode == 1 && resultCode == 1) {
            String reCondition = data.getStringExtra("condition");
            if (reCondition != null) {

            }
        }
    }
    private void initView() {
        next=(TextView) findViewById(R.id.tv_next);
        back=(ImageView) findViewById(R.id.iv_back);
        conditionList = (MyListView) findViewById(R.id.lv_trigger_condition);
        btnNext = (Button) findViewById(R.id.btn_next);
        timestatus_condition=(TextView) findViewById(R.id.tv_timestatus_condition);
        timeset=(RelativeLayout) findViewById(R.id.ll_time);
        // Starts disabled. Nothing in this class enables it.
        btnNext.setEnabled(false);
        // Moves on to choosing actions without changing Trigger_global or timeTrigger; this
        // activity is not finished.
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Value 2 marks the action step of the flow.
                usdkUtil.step_type = 2;
                Intent intent = new Intent(TriggerConditionAddActivity.this,
                        ExecuteOrderActivity.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Resets the step to 0 before leaving, matching the hardware back key in
                // onKeyDown.
                usdkUtil.step_type = 0;
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usdkUtil.step_type = 2;

                // Logs the whole Iftttbean as JSON only when it already has at least one ifttt
                // entry.
                if(usdkUtil.Iftttbean.getIfttts().size()>0)
                    LogUtil.d("smart2===" + new Gson().toJson(usdkUtil.Iftttbean));
                // A time trigger counts as set only when it is non-null and its hour is non-null
                // and non-empty. In that case any device triggers are dropped, so the time trigger
                // and device triggers are not kept together.
                if((usdkUtil.timeTrigger!=null)&&(usdkUtil.timeTrigger.getHour()!=null&&!usdkUtil.timeTrigger.getHour().equals(""))){
                    usdkUtil.Trigger_global.clear();
                }
                    Intent intent =  new Intent(TriggerConditionAddActivity.this, ExecuteOrderActivity.class);
                    startActivity(intent);

            }
        });

        // Opens the time picker and finishes this activity; onResume later reads the chosen time
        // back from usdkUtil.timeTrigger.
        timeset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TriggerConditionAddActivity.this, TimeTriggersetActivity.class);
                startActivity(intent);
                TriggerConditionAddActivity.this.finish();
            }
        });

    }

    @Override
    public void onResume(){

        super.onResume();
        // Rebuilt on every resume so the rows reflect the trigger state after returning from
        // another screen.
        infos = new ArrayList<HashMap<String, String>>();
        if(usdkUtil.Iftttbean.getIfttts().size()>0)
            LogUtil.d("smart1===" + new Gson().toJson(usdkUtil.Iftttbean));
        // 编辑已有场景时载入其触发条件
        if(usdkUtil.editscene==true) {
            // While editing, the shared trigger list and time trigger are replaced with those
            // stored on the scene being edited. Any triggers picked earlier in this session are
            // overwritten.
            usdkUtil.Trigger_global = usdkUtil.Ifttt.getTriggers();
            TimeTrigger timeTrigger = usdkUtil.Ifttt.getTimeTrigger();
            usdkUtil.timeTrigger=timeTrigger;
        }

        // getinfo returns a new empty list, so the adapter always receives no info entries from
        // it.
        infos=getinfo(btnNext,usdkUtil.Trigger_global);
        // When the shared device list is null, delnetgate returns null and the adapter keeps its
        // previous data.
        List<Device> myDevice = delnetgate();
        if(myDevice!=null) {
            // The shared helper's deleteMore builds the displayed device list from the filtered
            // copy. Its result becomes the source for both row clicks and the adapter.
            deleteMore = usdkUtil.deleteMore(TriggerConditionAddActivity.this,myDevice);
            adapter.setDataSource(deleteMore,infos);
            adapter.notifyDataSetChanged();
        }

        // If timeTrigger is null, neither the device list nor the time row has its enabled state
        // changed here.
        if(usdkUtil.timeTrigger!=null) {
            if (usdkUtil.timeTrigger.getHour()!=null&&!usdkUtil.timeTrigger.getHour().equals("")) {
                // With a time set, device rows are disabled so only the time trigger applies. For
                // example, hour "7" and min "30" shows "触发时间点  7:30".
                conditionList.setEnabled(false);
                timestatus_condition.setText("触发时间点  " + usdkUtil.timeTrigger.getHour() + ":" + usdkUtil.timeTrigger.getMin());
            }else {
                // Without a set hour, device rows stay usable. Once at least one device trigger
                // exists, the time row is disabled, so the user cannot add a time on top of device
                // triggers.
                conditionList.setEnabled(true);
                if(usdkUtil.Trigger_global.size()>0) {
                    timeset.setEnabled(false);
                }
            }
        }
    }
    /**
     * Returns a copy of the shared device list with the first device of one fixed type id removed,
     * or null when the shared list is null. The shared list itself is not modified.
     */
    public List<Device> delnetgate(){
        List<Device> myDevice=null;
        if(usdkUtil.myDevice_global!=null) {
            myDevice = new ArrayList<Device>(usdkUtil.myDevice_global);
            for (int i = 0; i < myDevice.size(); i++) {
                if (myDevice.get(i).typeInfo.typeId.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")) {
                    // Only the first device with this type id is removed; the break also stops the
                    // loop before the index shift would skip the next element. The list is a copy
                    // of usdkUtil.myDevice_global, so the shared list keeps the device.
                    myDevice.remove(i);
                    break;
                }
            }
        }
        return myDevice;
    }
    /**
     * Builds and returns a new empty list. Neither the button nor the trigger list is read.
     */
    public List<HashMap<String, String>> getinfo(Button bt,List< Trigger> list){
        List<HashMap<String, String>> info=new ArrayList<HashMap<String, String>>();
        return info;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key resets step_type to 0 and finishes, the same as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            usdkUtil.step_type = 0;
            this.finish();
        }
        // Returns false for every key, including back, so the key event is never reported as
        // consumed.
        return false;
    }
}
