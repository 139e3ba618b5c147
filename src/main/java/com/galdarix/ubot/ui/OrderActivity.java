/*
 * Lets the user build and save a scene: a name, an icon picked from a popup grid, and the device
 * actions held in the shared UsdkUtil state. Each time the screen returns, onResume rebuilds the
 * action labels from usdkUtil.Ifttt_scene, so actions added in ExecuteOrderActivity (opened from
 * rl_condition) show up. Saving checks the name, the network, the gateway IP and that
 * Action_global_scene is non-empty. It then fills in Ifttt_scene, appends it to the shared ifttt
 * list and uploads that list on a background thread. The thread reports back through handler with
 * what 1 or -1: success pushes descriptions to the gateway, writes the JSON locally and moves to
 * HomeMoreActivity, while failure removes the appended scene again.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.OrderActivityAdapter;
import com.galdarix.ubot.adapter.PopupWindowMusicAdapter;
import com.galdarix.ubot.adapter.SceneListAdapter;
import com.galdarix.ubot.bean.DateTrigger;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.twentyseries.JackActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.NetConnectUtil;
import com.galdarix.ubot.utils.OneControlUtil;
import com.galdarix.ubot.utils.TextWatcherUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderActivity extends Activity implements View.OnClickListener {
    private ImageView im_order_back;
    private TextView tv_order_save;
    /**
     * Built with null data; only initData attaches it to lvOrderList, and onResume replaces the
     * list's adapter with actionadapter.
     */
    public OrderActivityAdapter adapter = new OrderActivityAdapter(null);
    /**
     * Static, so one instance is shared by every OrderActivity; onResume refills its data source
     * with the current action labels.
     */
    public static SceneListAdapter actionadapter = new SceneListAdapter();
    private EditText et_order_name;
    private ListView lvOrderList;
    private ImageView ivOrderImage;
    private RelativeLayout rlSelecPic;
    private RelativeLayout rl_condition;//设置条件
    private GridView lvPopupList;
    private PopupWindowMusicAdapter popupAdapter;
    private List<String> actname;
    /**
     * Application-wide utility. Every piece of scene state this screen reads or writes
     * (Ifttt_scene, Iftttbean_scene, Action_global_scene, ifttt_global_scene) lives on it, so
     * edits outlive this activity.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Appended to the scene name after "$" when saving; stays "icon_22" until the user taps an
     * icon in the popup.
     */
    private String picname = "icon_22";
    /**
     * Index of the icon chosen in the popup; holds 1000 until a choice is made.
     */
    private int pos = 1000;
    private List<HashMap<String, String>> infos;
    private ArrayList<String> key = new ArrayList<String>();
    private ArrayList<String> name = new ArrayList<String>();
    /**
     * Scratch list, cleared and refilled on every save, that holds the existing ifttts while
     * ifttt_global_scene is rebuilt.
     */
    public List<Ifttt> ifttt_scene = new ArrayList<Ifttt>();
    /**
     * Shown when an upload starts and dismissed by handler on either result.
     */
    private ACProgressFlower loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Keeps the soft keyboard closed on entry even though et_order_name can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        loadingDialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("")
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        // Stops a tap outside the spinner from hiding it while the upload thread is still running.
        loadingDialog.setCanceledOnTouchOutside(false);
        // Only finds and wires views here; the list contents are filled in onResume, which always
        // runs after onCreate.
        initView();
    }

    private void initView() {
        im_order_back = (ImageView) findViewById(R.id.im_order_back);
        tv_order_save = (TextView) findViewById(R.id.tv_order_save);
        et_order_name = (EditText) findViewById(R.id.et_order_name);
        et_order_name.addTextChangedListener(new TextWatcherUtil(et_order_name, 4));
        lvOrderList = (ListView) findViewById(R.id.lv_order_list);
        ivOrderImage = (ImageView) findViewById(R.id.im_order_image);
        rlSelecPic = (RelativeLayout) findViewById(R.id.rl_select_pic);
        rl_condition = (RelativeLayout) findViewById(R.id.rl_condition);
        // All four clickable views route to this activity's onClick, which dispatches on the view
        // id.
        rlSelecPic.setOnClickListener(this);
        tv_order_save.setOnClickListener(this);
        im_order_back.setOnClickListener(this);
        rl_condition.setOnClickListener(this);
    }


    /**
     * Puts adapter on the list and installs a row click handler that opens the control screen
     * matching the tapped device's type ID.
     */
    private void initData() {
        lvOrderList.setAdapter(adapter);
        lvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the shared step_type to 2 before any navigation, the same value the
                // rl_condition branch sets before opening ExecuteOrderActivity.
                usdkUtil.step_type = 2;
                if (deleteMore != null) {
                    Intent intent = null;
                    // The row position indexes deleteMore directly, so list rows must line up
                    // one-to-one with deleteMore entries, or get() can throw or pick the wrong
                    // device.
                    Device deviceItem = deleteMore.get(position);
                    String deviceId = deviceItem.typeInfo.typeId;
                    // Falls back to "kong" when no scene action's mac equals the device id. The
                    // loop does not stop at a match, so if two actions share the mac, the later
                    // one's action name wins.
                    String triggername = "kong";
                    for (int i = 0; i < usdkUtil.Action_global_scene.size(); i++) {
                        if (usdkUtil.Action_global_scene.get(i).getMac().equals(deviceItem.id)) {
                            triggername = usdkUtil.Action_global_scene.get(i).getActionName();
                        }
                    }
                    LogUtil.d("-------deitem" + BaseApplication.getUsdkUtil().getSelecteduSDKDevice(deviceItem.id));
                    // Each branch compares the full type ID string and the first equal one picks
                    // the target activity; an ID matching no branch leaves intent null, so the tap
                    // does nothing.
                    if (deviceId.equals("201c120024000810140100000000000000000000000000000000000000000040")) {//灯光
                        intent = new Intent(OrderActivity.this, LightControlActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140")) {//中央空调
                        intent = new Intent(OrderActivity.this, CenterAirConditionControlActivity.class);
                    } else if (deviceId.equals("00000000000000008080000000041410")) {//空调
                        intent = new Intent(OrderActivity.this, AirConditiongControlActivity.class);
                    } else if (deviceId.equals("201c120024000810140200000000000000000000000000000000000000000040")) {//窗帘
                        intent = new Intent(OrderActivity.this, CurtainControlActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")) {//电动屏幕
                        intent = new Intent(OrderActivity.this, ScreenControlActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")) {//窗户（窗型锁）
                        intent = new Intent(OrderActivity.this, WindowControlActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")) {//门锁
                        intent = new Intent(OrderActivity.this, DoorControlActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")) {//毛巾架(浴霸-排风扇)
                        intent = new Intent(OrderActivity.this, ExhaustControlActivity.class);
                    }else if (deviceId.equals("111c12002400081021010000005a4e4b32303134303931313031000000000000")) {//空气净化器
                        // Two different type IDs open AirClearControlActivity; each branch passes
                        // its own typeId extra so that screen can tell which model it drives.
                        intent = new Intent(OrderActivity.this, AirClearControlActivity.class);
                        intent.putExtra("typeId", "111c12002400081021010000005a4e4b32303134303931313031000000000000");
                    } else if (deviceId.equals("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340")) {//燃气阀
                        intent = new Intent(OrderActivity.this, GasValueControlActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440")) {//红外空调
                        intent = new Intent(OrderActivity.this, InfraredAirconditionControl.class);
                    } else if (deviceId.equals("201c120024000810240100000000000000000000000000000000000000000040")) {//新风
                        intent = new Intent(OrderActivity.this, NewWindControlActivity.class);
                    } else if (deviceId.equals("201c120024000810140900000000000000000000000000000000000000000040")) {//背景音乐
                        intent = new Intent(OrderActivity.this, BackgroundMusicControlActivity.class);
                    } else if (deviceId.equals("201c120024000810250100000000000000000000000000000000000000000040")) {//地暖
                        intent = new Intent(OrderActivity.this, FloorHeatingControlActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040")) {//投影仪
                        intent = new Intent(OrderActivity.this, ProjectorControlActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240")) {//网络音响
                        intent = new Intent(OrderActivity.this, NetSoundControlActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640")) {//红外电视
                        intent = new Intent(OrderActivity.this, InfraredTVControl.class);
                    } else if (deviceId.equals("201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40")) {//红外DVD
                        intent = new Intent(OrderActivity.this, InfraredDVDControl.class);
                    } else if (deviceId.equals("201c80c70c50031c30017e861408da20ae9edb9971f1423ce023c674c5fff140")) {//红外投影仪
                        intent = new Intent(OrderActivity.this, InfrafedScreenActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40")) {//机顶盒
                        intent = new Intent(OrderActivity.this, InfraredSoundControl.class);
                    } else if (deviceId.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")) {//报警器
                        intent = new Intent(OrderActivity.this, AlarmMainframeActivity.class);
                    } else if (deviceId.equals("101c12002400081005010021800067000000f300000000000000000000000000")) {//滚筒洗衣机
                        intent = new Intent(OrderActivity.this, DrumWashingControl2Activity.class);
                    }else if (deviceId.equals("111c120024000810090302318001030000000000000000000000000000000000")) {//油烟机
                        intent = new Intent(OrderActivity.this, HoodControlActivity.class);
                    }else if (deviceId.equals("111c120024000810080200718001030000000000000071800101000000000000")) {//冰吧
                        intent = new Intent(OrderActivity.this, IceBarControlActivity.class);
                    }else if (deviceId.equals("101c120024000810080200718000610000000000000000000000000000000000")) {//冰吧2
                        intent = new Intent(OrderActivity.this, IceBar2ControlActivity.class);
                    }else if (deviceId.equals("111c120024000810060200418003270000000000000000000000000000000000")) {//燃热
                        intent = new Intent(OrderActivity.this, HeaterControlActivity.class);
                    }else if (deviceId.equals("111c120024000810060500418001840000000000000000000000000000000000")) {//燃热2
                        intent = new Intent(OrderActivity.this, HeaterControl2Activity.class);
                    }else if (deviceId.equals("111c120024000810210100118999960000000000000000000000000000000000")) {//空气净化器
                        intent = new Intent(OrderActivity.this, AirClearControlActivity.class);
                        intent.putExtra("typeId", "111c120024000810210100118999960000000000000000000000000000000000");
                    }else if (deviceId.equals("201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140")) {// Jack
                        intent = new Intent(OrderActivity.this, JackActivity.class);
                    } else if (deviceId.equals("201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40")) {//60机器人场景模式
                        intent = new Intent(OrderActivity.this, SixtySceneActivity.class);
                    }else if (deviceId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")) {//20系列场景模式
                        intent = new Intent(OrderActivity.this, TwentySenceActivity.class);
                    }
                    // Every opened screen gets the device id and trigger name; the display name is
                    // chosen below.
                    if (intent != null) {
                        intent.putExtra("curuSDKDeviceId", deviceItem.id);
                        intent.putExtra("triggername", triggername);
                        // Only these two type IDs also carry smartLocation. When smartIndex is
                        // non-null it is appended to the name, e.g. name "Hall$Sensor" with
                        // smartIndex "3" becomes "Hall-Sensor3".
                        if (deviceId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740") || deviceId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
                            intent.putExtra("smartLocation", deviceItem.smartIndex);
                            if (deviceItem.smartIndex != null) {
                                intent.putExtra("curuSDKDeviceName", deviceItem.name.replace("$", "-") + deviceItem.smartIndex);
                            } else {
                                intent.putExtra("curuSDKDeviceName", deviceItem.name.replace("$", "-"));
                            }
                        } else {
                            // Every "$" in the stored device name is shown as "-", e.g.
                            // "Hall$Lamp" becomes "Hall-Lamp".
                            intent.putExtra("curuSDKDeviceName", deviceItem.name.replace("$", "-"));
                        }
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_order_back:
                finish();
                break;
            case R.id.tv_order_save:
                // Only an exactly empty name is rejected; a name of spaces passes and is saved as
                // typed.
                if (et_order_name.getText().toString().equals("")) {
                    Toast.makeText(OrderActivity.this, "请设置场景名称", Toast.LENGTH_SHORT).show();
                } else {
                    if (!NetConnectUtil.isConn(getApplicationContext())) {
                        NetConnectUtil.showDialog(OrderActivity.this);
                    } else {
                        // With no gateway IP known, the save is abandoned: the IP is looked up on
                        // a background thread and the user is told to save again, so a second tap
                        // is needed once the lookup finishes.
                        if (usdkUtil.uhome_ip == null || usdkUtil.uhome_ip.equals("")) {
                            new Thread() {
                                @Override
                                public void run() {
                                    usdkUtil.uhome_ip = usdkUtil.ip();
                                }
                            }.start();
                            Toast.makeText(OrderActivity.this, "网络异常,请重新保存", Toast.LENGTH_SHORT).show();
                        } else {
                            // A scene with no actions in Action_global_scene is refused with a
                            // prompt to set commands.
                            if (usdkUtil.Action_global_scene.size() > 0) {
                                loadingDialog.show();
                                // Date trigger with empty start and end strings.
                                DateTrigger dateTrigger = new DateTrigger();
                                dateTrigger.setStart("");
                                dateTrigger.setEnd("");
                                ifttt_scene.clear();
                                // Stored name is "<typed name>$<icon name>", e.g. "Morning" with
                                // no icon picked becomes "Morning$icon_22".
                                usdkUtil.Ifttt_scene.setName(et_order_name.getText().toString() + "$" + picname);
                                // A new id comes from createIftttId on every save attempt,
                                // including a retry after a failure.
                                usdkUtil.Ifttt_scene.setId(usdkUtil.createIftttId());
                                usdkUtil.Ifttt_scene.setActive("true");
                                usdkUtil.Ifttt_scene.setSeasonTrigger(usdkUtil.seasonTrigger);
                                usdkUtil.Ifttt_scene.setDateTrigger(dateTrigger);
                                usdkUtil.Ifttt_scene.setMaxRunTimes("11");
                                usdkUtil.Ifttt_scene.setMinIntervalMinutes("16");
                                usdkUtil.Ifttt_scene.setRunConditionRemainMinutes("15");
                                // Existing ifttts are copied to ifttt_scene before
                                // ifttt_global_scene is cleared. If getIfttts returns that same
                                // list object, as it can after an earlier
                                // setIfttts(ifttt_global_scene), clearing it first would lose
                                // every saved scene. The result is the old scenes plus the new one
                                // last, e.g. 2 existing become 3.
                                for (int i = 0; i < usdkUtil.Iftttbean_scene.getIfttts().size(); i++) {
                                    ifttt_scene.add(usdkUtil.Iftttbean_scene.getIfttts().get(i));
                                }
                                usdkUtil.ifttt_global_scene.clear();
                                for (int i = 0; i < ifttt_scene.size(); i++) {
                                    usdkUtil.ifttt_global_scene.add(ifttt_scene.get(i));
                                }
                                usdkUtil.ifttt_global_scene.add(usdkUtil.Ifttt_scene);
                                // The rebuilt list becomes the bean's ifttt list; the -1 branch of
                                // handler relies on Ifttt_scene being in ifttt_global_scene so it
                                // can take it back out.
                                usdkUtil.Iftttbean_scene.setIfttts(usdkUtil.ifttt_global_scene);
                                usdkUtil.Iftttbean_scene.setCreator("111111");
                                // One timestamp, formatted "yyyy-MM-dd HH:mm:ss" in the device's
                                // default zone, serves as both creation and last-modified date.
                                Date date = new Date();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String dateStr = sdf.format(date);
                                usdkUtil.Iftttbean_scene.setCreateDate(dateStr);
                                usdkUtil.Iftttbean_scene.setLastEditor("111111");
                                usdkUtil.Iftttbean_scene.setLastModifyDate(dateStr);
                                usdkUtil.Iftttbean_scene.setDescription("智能场景");
                                usdkUtil.Iftttbean_scene.setExecuteTimes("0");
                                Gson jsonObject = new GsonBuilder().disableHtmlEscaping().create();
                                LogUtil.d("Scene文件上传=" + jsonObject.toJson(usdkUtil.Iftttbean_scene));
                                // The upload runs off the main thread because setFile does network
                                // I/O; its result reaches the UI only through handler, whose
                                // branches dismiss loadingDialog.
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The endpoint is the "ubot.legacyHost" system
                                            // property followed by the SceneUpload path.
                                            usdkUtil.setFile(handler, OrderActivity.this, usdkUtil.Iftttbean_scene, System.getProperty("ubot.legacyHost") + "/zigbeegw/SceneUpload.do");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                thread.start();
                            } else {
                                Toast.makeText(OrderActivity.this, "请设置执行命令", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            case R.id.rl_select_pic:
                showModePopupWindow();
                break;
            case R.id.rl_condition:
                usdkUtil.step_type = 2;
                // Opens the command picker; the actions chosen there appear in this list through
                // onResume when the user comes back.
                Intent intent1 = new Intent(OrderActivity.this, ExecuteOrderActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Same upload as the save branch, reading Iftttbean_scene through the class; as a Java Thread
     * object it can be started only once.
     */
    private Thread upload = new Thread() {
        @Override
        public void run() {
            try {
                usdkUtil.setFile(handler, OrderActivity.this, UsdkUtil.Iftttbean_scene, System.getProperty("ubot.legacyHost") + "/zigbeegw/SceneUpload.do");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * A Handler built without a Looper binds to the thread that constructs it. Field initializers
     * run while the activity is created on the main thread, so handleMessage runs on the UI thread
     * and can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://服务器上传回调是否成功
                    // When a gateway device is available, it is told to update its scene
                    // descriptions with timeout argument 10. The callback only logs the outcome
                    // and never blocks or changes the save flow; with no gateway this step is
                    // skipped.
                    uSDKDevice Device = usdkUtil.getGatewayDevice(OrderActivity.this);
                    if (Device != null) {
                        LogUtil.e("updateSceneDescription", "onCallback");
                        Device.execOperation("updateSceneDescription", usdkUtil.getIftttDescriptionArguments(), 10, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst errorConst) {
                                if (errorConst == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.e("updateSceneDescription", "onCallback: ok");
                                } else {
                                    LogUtil.e("updateSceneDescription", "onCallback: error");
                                }
                            }
                        });
                    }
                    loadingDialog.dismiss();
                    Gson jsonObject = new GsonBuilder().disableHtmlEscaping().create();
                    // The same JSON that was uploaded is cached locally under "Scene$<gateway
                    // mac>.txt".
                    usdkUtil.writeFileData("Scene" + "$" + usdkUtil.netgate_mac + ".txt", jsonObject.toJson(usdkUtil.Iftttbean_scene), OrderActivity.this);
                    Toast.makeText(OrderActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // On success the user moves to HomeMoreActivity and this screen is removed
                    // from the back stack.
                    Intent intent = new Intent(OrderActivity.this, HomeMoreActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case -1://服务器上传失败
                    loadingDialog.dismiss();
                    // Takes the just-appended scene back out of the shared list and re-sets it on
                    // the bean, so retrying does not add a duplicate. Ifttt_scene keeps its new
                    // name and id, but the next save overwrites both.
                    usdkUtil.ifttt_global_scene.remove(usdkUtil.Ifttt_scene);
                    usdkUtil.Iftttbean_scene.setIfttts(usdkUtil.ifttt_global_scene);
                    Toast.makeText(OrderActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The shared iftttorscene flag is set to true every time this screen becomes visible.
        usdkUtil.iftttorscene = true;
        // Labels are rebuilt from scratch on every resume. Each is the device name and action name
        // joined with no separator, e.g. "Lamp" and "On" give "LampOn".
        actname = new ArrayList<String>();
        for (int i = 0; i < usdkUtil.Ifttt_scene.getActions().size(); i++) {
            actname.add(usdkUtil.Ifttt_scene.getActions().get(i).getDevName() + usdkUtil.Ifttt_scene.getActions().get(i).getActionName());
        }
        actionadapter.setDataSource(actname);
        // Replaces whatever adapter the list had, including the one initData may have set.
        lvOrderList.setAdapter(actionadapter);
    }

    //选择场景图标
    private void showModePopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contenView = inflater.inflate(R.layout.air_mode_popups, null);
        lvPopupList = (GridView) contenView.findViewById(R.id.lv_popup_list);
        // The adapter gets icon and icon2, and the click handler indexes icon, icon2 and icon_name
        // with the same position, so the three arrays must have equal length and matching order.
        popupAdapter = new PopupWindowMusicAdapter(this, OneControlUtil.icon, OneControlUtil.icon2);
        lvPopupList.setAdapter(popupAdapter);
        // Icons are laid out five per row.
        lvPopupList.setNumColumns(5);
        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        final PopupWindow popupWindow = new PopupWindow(contenView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // measure(0, 0) passes MeasureSpec UNSPECIFIED for both axes, letting the grid compute its
        // natural size before the popup is shown.
        lvPopupList.measure(0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        popupWindow.setContentView(contenView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bg_bg_air));
        popupWindow.showAsDropDown(rlSelecPic);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // puts it back to 1 whether an icon was chosen or the popup was closed some other way.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen icon fills the image and its matching background is applied, so the
                // header previews what will be saved.
                ivOrderImage.setImageResource(OneControlUtil.icon[position]);
                ivOrderImage.setBackgroundResource(OneControlUtil.icon2[position]);
                // Only picname reaches the saved scene, via the "$" suffix added in the save
                // branch.
                picname = OneControlUtil.icon_name[position];
                pos = position;
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Set after showAsDropDown, allowing taps outside the popup to close it.
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 获取模式下的设备信息
     */
    public List<HashMap<String, String>> getinfo() {
        // Groups scene actions by device type into one map, which is returned as a one-element
        // list; with no actions, or a null list, the result is an empty list.
        List<HashMap<String, String>> info = new ArrayList<>();
        if (usdkUtil.Action_global_scene != null && usdkUtil.Action_global_scene.size() > 0) {
            String Light = "";
            String curtain = "";
            String screen = "";
            String rollinggate = "";
            String fan = "";
            String window = "";
            String twentysence = "";
            boolean bl_light = false;
            boolean bl_curtain = false;
            boolean bl_screen = false;
            boolean bl_rollinggate = false;
            boolean bl_fan = false;
            boolean bl_window = false;
            boolean bl_twentysence = false;
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.clear();
            // For the seven listed type IDs, each type's devName+actionName pairs are concatenated
            // in list order, e.g. two actions "Lamp1"+"On" and "Lamp2"+"Off" give
            // "Lamp1OnLamp2Off". Any other type stores "actionName$$mac", and a later action of
            // the same type overwrites the earlier one.
            for (int i = 0; i < usdkUtil.Action_global_scene.size(); i++) {
                if (usdkUtil.Action_global_scene.get(i).getDevTypeId().equals("201c120024000810140100000000000000000000000000000000000000000040")) {
                    Light = Light + usdkUtil.Action_global_scene.get(i).getDevName() + usdkUtil.Action_global_scene.get(i).getActionName();
                    bl_light = true;
                } else if (usdkUtil.Action_global_scene.get(i).getDevTypeId().equals("201c120024000810140200000000000000000000000000000000000000000040")) {
                    curtain = curtain + usdkUtil.Action_global_scene.get(i).getDevName() + usdkUtil.Action_global_scene.get(i).getActionName();
                    bl_curtain = true;
                } else if (usdkUtil.Action_global_scene.get(i).getDevTypeId().equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")) {
                    screen = screen + usdkUtil.Action_global_scene.get(i).getDevName() + usdkUtil.Action_global_scene.get(i).getActionName();
                    bl_screen = true;
                } else if (usdkUtil.Action_global_scene.get(i).getDevTypeId().equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")) {
                    rollinggate = rollinggate + usdkUtil.Action_global_scene.get(i).getDevName() + usdkUtil.Action_global_scene.get(i).getActionName();
                    bl_rollinggate = true;
                } else if (usdkUtil.Action_global_scene.get(i).getDevTypeId().equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")) {
                    fan = fan + usdkUtil.Action_global_scene.get(i).getDevName() + usdkUtil.Action_global_scene.get(i).getActionName();
                    bl_fan = true;
                } else if (usdkUtil.Action_global_scene.get(i).getDevTypeId().equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")) {
                    window = window + usdkUtil.Action_global_scene.get(i).getDevName() + usdkUtil.Action_global_scene.get(i).getActionName();
                    bl_window = true;
                } else if (usdkUtil.Action_global_scene.get(i).getDevTypeId().equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")) {
                    twentysence = twentysence + usdkUtil.Action_global_scene.get(i).getDevName() + usdkUtil.Action_global_scene.get(i).getActionName();
                    bl_twentysence = true;
                } else {
                    hashMap.put(usdkUtil.Action_global_scene.get(i).getDevTypeId(), usdkUtil.Action_global_scene.get(i).getActionName() + "$$" + usdkUtil.Action_global_scene.get(i).getMac());
                }
            }
            // The flags decide which grouped keys are added, so a listed type is included even
            // when its concatenated text came out empty.
            if (bl_light) {
                hashMap.put("201c120024000810140100000000000000000000000000000000000000000040", Light);
            }
            if (bl_curtain) {
                hashMap.put("201c120024000810140200000000000000000000000000000000000000000040", curtain);
            }
            if (bl_screen) {
                hashMap.put("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40", screen);
            }
            if (bl_rollinggate) {
                hashMap.put("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440", rollinggate);
            }
            if (bl_fan) {
                hashMap.put("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940", fan);
            }
            if (bl_window) {
                hashMap.put("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40", window);
            }
            if (bl_twentysence) {
                hashMap.put("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540", twentysence);
            }
            // The single map holds at most one entry per type ID.
            info.add(hashMap);
            LogUtil.d("Action_global_scene===" + info);
        }
        return info;
    }

    /**
     * Starts empty and non-null; initData's row handler reads devices from it by row position.
     */
    List<Device> deleteMore = new ArrayList<>();

    //删除网关
    public List<Device> delnetgate() {
        List<Device> devices = null;
        if (UsdkUtil.myDevice_global != null) {
            devices = UsdkUtil.myDevice_global;
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).typeInfo.typeId.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")) {
                    devices.remove(i);
                    break;
                }
            }
        }
        return devices;
    }
}
