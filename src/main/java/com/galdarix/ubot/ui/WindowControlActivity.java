/*
 * Shows the user's saved curtain devices grouped by name, and either opens or closes all of them
 * at once or, in rule-editing mode, merges the curtain triggers and actions picked here into
 * shared rule state on UsdkUtil. initView reads the "windowNameMac" preference list, groups
 * entries by the text before "$" and builds the list adapter, which initDate then attaches.
 * onResume resets the window trigger and action lists and resolves one device per entry from the
 * text after the first ".". UsdkUtil.step_type decides whether the all-close icon or the save
 * label is shown; save checks limits of 100 actions and 10 triggers before writing into the shared
 * rules.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.WindowControlAdapter;
import com.galdarix.ubot.adapter.WindowListAdapter;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.MyListView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WindowControlActivity extends Activity implements View.OnClickListener {

    private MyListView lv_Window;
    private ImageView ivState,ivBack,ivIcon;
    private TextView tvTitle,tvSave;
    private String deviceName;
    private WindowListAdapter windowListAdapter;
    private boolean connected;
    private ScrollView scrollView;
    private String deviceStatus;
    private List<String> bName=new ArrayList<>();
    private HashMap<String,Object> hashMap;
    private List<String> lightNameMac;
    private ArrayList<ArrayList<HashMap<String,Object>>> listHashMap = new ArrayList<>();
    /**
     * Shared instance from the application; its lists and rule objects are read and written here
     * and also outlive this activity.
     */
    private UsdkUtil usdkUtil=BaseApplication.getUsdkUtil();
    public ACProgressFlower loadingDialog;
    /**
     * False means the next all-control tap sends "1" (open); fullControl flips it after every tap.
     */
    private boolean allControl =false;
    List<uSDKDeviceAttribute> currentproperties;
    private uSDKDevice currentDevice;
    private WindowControlAdapter windowContrlAdapter=new WindowControlAdapter(this,null);
    private uSDKDevice selecteduSDKDevice;
    private ArrayList<uSDKDevice> uSDKDevices=new ArrayList<>();
    /**
     * Filled by roomUsdk at the same index as uSDKDevices, so sendAllonoff can look up each
     * device's status by position; it has room for 50 entries.
     */
    private String[] mac=new String[50];//窗帘mac地址;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_window_control);
        // initView must run first: it builds windowListAdapter, which initDate attaches, and it
        // reads lightNameMac, which onResume needs.
        initView();
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        usdkUtil.showTop(scrollView);
        // Fresh lists on every resume, so bt_save only sees triggers and actions added since this
        // activity came to the front.
        usdkUtil.Trigger_windows=new ArrayList<>();
        usdkUtil.Action_windows=new ArrayList<>();
        roomUsdk(lightNameMac);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initDate() {
        lv_Window.setAdapter(windowListAdapter);
        windowListAdapter.notifyDataSetChanged();

    }

    private void initView() {
        scrollView=(ScrollView)findViewById(R.id.scroll_window);
        ivState=(ImageView)findViewById(R.id.iv_close);
        ivBack=(ImageView)findViewById(R.id.iv_back);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvSave=(TextView)findViewById(R.id.tv_control_save);
        // step_type 0 is direct control, showing only the all-close icon; any other value shows
        // only the save label.
        if(UsdkUtil.step_type==0){
            ivState.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        }else{
            ivState.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        }
        lv_Window=(MyListView) findViewById(R.id.lv_window);
        ivIcon=(ImageView)findViewById(R.id.iv_icon);
        ivBack.setOnClickListener(this);
        ivState.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        // Each entry must contain "$" for the substring calls below; the part before it is the
        // group name, e.g. "A$b.C" belongs to group "A".
        lightNameMac= SharedPreferenceUtil.getSharedArrayListData(this,"windowNameMac");
        // Collects distinct group names in first-seen order.
        for(int i=0;i<lightNameMac.size();i++){
            if(!bName.contains(lightNameMac.get(i).substring(0,lightNameMac.get(i).indexOf("$")))){
                bName.add(lightNameMac.get(i).substring(0,lightNameMac.get(i).indexOf("$")));
            }
        }
        // The round trip through bNames leaves bName with the same names in the same order.
        String[] bNames=new String[bName.size()];
        for(int i=0;i<bName.size();i++){
            bNames[i]=bName.get(i);
        }
        LogUtil.d("-----------------------windowcontrolname"+bName);
        bName.clear();
        for(int i=0;i<bNames.length;i++){
            bName.add(bNames[i]);
        }
        LogUtil.d("-----------------------windowcontrolname"+bName);
        ArrayList<HashMap<String,Object>> mList;
        listHashMap.clear();
        // For each group i, every entry with that prefix goes into listHashMap[i] under key
        // "content"; e.g. "A$1.X","B$2.Y","A$3.Z" give bName [A,B] and listHashMap
        // [[A$1.X,A$3.Z],[B$2.Y]].
        for(int i=0;i<bName.size();i++){
            mList = new ArrayList<>();
            mList.clear();
            for(int j=0;j<lightNameMac.size();j++){
                if(bName.get(i).equals(lightNameMac.get(j).substring(0,lightNameMac.get(j).indexOf("$")))){
                    hashMap = new HashMap<>();
                    hashMap.put("content",lightNameMac.get(j));
                    mList.add(hashMap);
                }
                LogUtil.e("-------------mlist1"+mList);
            }
            listHashMap.add(mList);
        }
        LogUtil.e("-------------mlist"+listHashMap);
        windowListAdapter = new WindowListAdapter(this,bName, listHashMap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回按钮
                // Sets the shared step flag before leaving, matching the hardware back key in
                // onKeyDown.
                UsdkUtil.bl_step = true;
                finish();
                usdkUtil.JumpActivity(this);
                break;
            case R.id.iv_close://全关按钮
                fullControl();
                break;
            case R.id.tv_control_save://保存按钮
                bt_save();
                break;
        }
    }

    /**
     * Resolves one device per saved entry through the shared UsdkUtil and keeps the last one in
     * selecteduSDKDevice.
     */
    private void roomUsdk(List<String> mList1) {
        uSDKDevices.clear();
        for (int i=0;i<mList1.size();i++){
            // The device key is the text after the first "."; with no "." indexOf gives -1, so the
            // whole entry is used. For "A$b.C" the key is "C".
            String mac1= mList1.get(i).toString().substring(mList1.get(i).toString().indexOf(".")+1);
            mac[i]=mac1;
            if(mac1!=null){
                selecteduSDKDevice=BaseApplication.getUsdkUtil().getSelecteduSDKDevice(mac1);
                // The lookup result is added as is; sendAllonoff skips null entries.
                uSDKDevices.add(selecteduSDKDevice);
            }
        }
        LogUtil.d("uSDKDevicesuSDKDevices灯光开关"+uSDKDevices);
    }

    /**
     * 所有窗帘开和关发送指令的
     * @param value
     */
    private void sendAllonoff(String value){
        for (int i=0;i<uSDKDevices.size();i++){
            uSDKDevice uSDKDevice=uSDKDevices.get(i);
            // Status is looked up per device by its mac slot; only devices whose status equals the
            // ready label "就绪" get the write.
            deviceStatus = UsdkUtil.deviceStatus(this,mac[i]);
            connected =deviceStatus.equals("就绪");
            if (uSDKDevice!=null && connected){
                // The write is asynchronous; its result is only logged, so the loop does not wait
                // for or react to failures.
                uSDKDevice.writeAttribute("onOffStatus", value, new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst result) {
                        LogUtil.e("openButton" + result);
                        if (result ==
                                uSDKErrorConst.RET_USDK_OK) {
                        }
                    }
                });
            }
        }
    }

    /**
     * 智能窗帘的全开和全关
     */
    private void fullControl(){
        // true sends "0" to close all curtains, false sends "1" to open them; right after creation
        // the first tap opens.
        if(allControl){//关
            loadingDialog = new ACProgressFlower.Builder(this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .text("窗户全关中...")
                    .themeColor(Color.WHITE)
                    .fadeColor(Color.DKGRAY).build();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            // Dismissal is scheduled before the commands are sent and fires after one second
            // whether or not any device answered.
            closeDialog();
            sendAllonoff("0");
        }else{//开
            loadingDialog = new ACProgressFlower.Builder(this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .text("窗户全开中...")
                    .themeColor(Color.WHITE)
                    .fadeColor(Color.DKGRAY).build();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            closeDialog();
            sendAllonoff("1");

        }
        // Flipped even when no device was ready, so the next tap always sends the opposite value.
        allControl = !allControl;
    }

    /**
     * 添加属性变化监听器
     */
    private void receiveSmartDevciesProperties() {
        // Listens on selecteduSDKDevice only, which after roomUsdk is the device of the last saved
        // entry.
        if (selecteduSDKDevice != null) {
            selecteduSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status,
                                                       int errCodeForOfflineRemind) {
                    //每当设备的在线状态发生变化，就会执行这个方法
                    Util.getuSDKDeviceStatus(WindowControlActivity.this, selecteduSDKDevice);
                    // On reconnection the device's properties are queried again so the list can
                    // refresh from current values.
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
                        Util.querySmartDeviceProperties(device);
                    }
                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice device,
                                                    List<uSDKDeviceAttribute> propertiesChanged) {
                    //设备数据属性变化
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil()
                            .getSmartDevicePropertiesValues(device);
                    LogUtil.i("deviceProperties", "deviceProperties=="+deviceProperties);
                    // Keeps the device that reported the change, then redraws the list from the
                    // adapter's data.
                    currentDevice=device;
                    device.getUplusId();
                    windowListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms) {
                    //设备告警变化
                    for (uSDKDeviceAlarm alarm : alarms) {
                    }
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice device) {
                    //设备基本信息改变
                }

                @Override
                public void onSubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> subDevices) {
                    //子设备变化
                }
            });

        }
    }

    /**
     * 连接设备
     */
    private void connectDevices() {

        LogUtil.i("dfdfd","dfdf");
        // The listener is registered before connect so status changes caused by this connection
        // reach it; selecteduSDKDevice must not be null here.
        receiveSmartDevciesProperties();

        selecteduSDKDevice.connect(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
                //如果执行失败，那么执行如下代码
                if (result != uSDKErrorConst.RET_USDK_OK) {
                    LogUtil.d("this method exec failed!");
                }
            }
        });

    }
    /**
     * 设置返回键功能
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same exit path as the back icon; false is returned so the key is
        // not reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UsdkUtil.bl_step = true;
            finish();
            usdkUtil.JumpActivity(this);
        }
        return false;
    }

    private void closeDialog() {
        // The Handler posts to the looper of the calling thread, which is the main thread here.
        // The runnable reads loadingDialog when it runs, so after a quick second tap it dismisses
        // the newer dialog.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 关闭ProgressDialog
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        }, 1000);
    }


    public void bt_save() {
        boolean save_allow = false;
        List<Action> Actions = new ArrayList<>();
        List<Trigger> Triggers = new ArrayList<>();
        // Nothing is saved unless at least one window action or trigger was picked during this
        // visit.
        if (usdkUtil.Action_windows.size() > 0 || usdkUtil.Trigger_windows.size() > 0) {
            save_allow = true;
        }
        if (save_allow) {
            // iftttorscene selects a manual scene; otherwise step_type 1 edits the rule's triggers
            // and 2 its actions.
            if (UsdkUtil.iftttorscene) {
                //手动创建场景
                if (usdkUtil.Action_global_scene.size() + usdkUtil.Action_windows.size() > 100) {
                    for (int j = 0; j < Actions.size(); j++) {
                        usdkUtil.Action_global_scene.add(Actions.get(j));
                    }
                    usdkUtil.Ifttt_scene.setActions(usdkUtil.Action_global_scene);
                    Toast.makeText(this, "执行命令不能超过100个！", Toast.LENGTH_SHORT).show();
                } else {
                    for (int j = 0; j < usdkUtil.Action_windows.size(); j++) {
                        usdkUtil.Action_global_scene.add(usdkUtil.Action_windows.get(j));
                    }
                    usdkUtil.Ifttt_scene.setActions(usdkUtil.Action_global_scene);
                    finish();
                }
            } else if (UsdkUtil.step_type == 1) {
                // Removes existing triggers with this device type id so the window triggers
                // replace them rather than add to them; i-- revisits the index that the next
                // element shifted into.
                for (int i = 0; i < usdkUtil.Trigger_global.size(); i++) {
                    if (usdkUtil.Trigger_global.get(i).getDevTypeId().equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")) {
                        Triggers.add(usdkUtil.Trigger_global.get(i));
                        usdkUtil.Trigger_global.remove(i);
                        i--;
                    }
                }
                // Counted after removal: e.g. 9 triggers of which 2 matched leave 7, so 3 window
                // triggers give 10 and are saved, while 4 give 11 and the removed ones are
                // appended back.
                if (usdkUtil.Trigger_global.size() + usdkUtil.Trigger_windows.size() > 10) {
                    for (int j = 0; j < Triggers.size(); j++) {
                        usdkUtil.Trigger_global.add(Triggers.get(j));
                    }
                    usdkUtil.Ifttt.setTriggers(usdkUtil.Trigger_global);
                    Toast.makeText(this, "触发条件不能超过10个！", Toast.LENGTH_SHORT).show();
                } else {
                    for (int j = 0; j < usdkUtil.Trigger_windows.size(); j++) {
                        usdkUtil.Trigger_global.add(usdkUtil.Trigger_windows.get(j));
                    }
                    usdkUtil.Ifttt.setTriggers(usdkUtil.Trigger_global);
                    finish();
                }
            } else if (UsdkUtil.step_type == 2) {
                // Same 100-action limit as the scene branch, applied to the rule's action list.
                if (usdkUtil.Action_global.size() + usdkUtil.Action_windows.size() > 100) {
                    for (int j = 0; j < Actions.size(); j++) {//上限100个
                        usdkUtil.Action_global.add(Actions.get(j));
                    }
                    usdkUtil.Ifttt.setActions(usdkUtil.Action_global);
                    Toast.makeText(this, "执行命令不能超过100个！", Toast.LENGTH_SHORT).show();
                } else {
                    for (int j = 0; j < usdkUtil.Action_windows.size(); j++) {
                        usdkUtil.Action_global.add(usdkUtil.Action_windows.get(j));
                    }
                    usdkUtil.Ifttt.setActions(usdkUtil.Action_global);
                    finish();
                }
            }
        }
    }
}
