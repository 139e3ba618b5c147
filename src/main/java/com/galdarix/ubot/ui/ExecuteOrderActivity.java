/*
 * Shows the user's devices in a list so that one of them can be picked as an action in a rule or
 * scene that is being built in the shared UsdkUtil state. Tapping a device either confirms and
 * saves a photo action right away, for one type id, or starts the control activity that matches
 * the device's type id and then closes this screen. The delay row turns typed text into a delay
 * Action, which is appended to the scene action list or to the rule action list depending on
 * usdkUtil.iftttorscene. On each resume, the list is rebuilt from the global device list, with the
 * first device of one type id removed, and then passed through usdkUtil.deleteMore. The back icon
 * and the hardware back key both reset usdkUtil.step_type to 0 before finishing.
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

import com.bigkoo.pickerview.TempPickerView;
import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.TriggerConditionListViewAdapter;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.twentyseries.JackActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.AlertDialog;
import com.galdarix.ubot.widget.MyListView;
import com.galdarix.ubot.widget.NameDialog;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExecuteOrderActivity extends Activity {
    private RelativeLayout timeset;
    private ImageView back;
    private Button btnNext;
    private ArrayList<String> timeRight = new ArrayList<String>();
    private TempPickerView pvTemp;
    /**
     * Shared application helper. Its fields (step_type, Action_global, Ifttt, Ifttt_scene,
     * editscene and others) carry the rule being built between screens, so values written here are
     * what the next activity reads.
     */
    private UsdkUtil usdkUtil=BaseApplication.getUsdkUtil();
    private MyListView lvOrderList;
   /**
    * Built with null data. It only gets real rows through setDataSource, either in onResume or
    * after a photo action is saved.
    */
   public TriggerConditionListViewAdapter adapter=new TriggerConditionListViewAdapter(null);
    private String mToken = PreferencesUtils.getString(BaseApplication.getContext(),"accessToken_lgsus", "");
    /**
     * Info rows handed to the adapter together with deleteMore.
     */
    private List<HashMap<String, String>> infos;
    String iftttid="";
    /**
     * Devices currently shown. List positions index into this list, so it must be the same list
     * given to adapter.setDataSource.
     */
    List<Device> deleteMore=new ArrayList<Device>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_order);
        // Keeps a reference to this activity in usdkUtil's shared activityList.
        usdkUtil.activityList.add(this);
        // initView has to run first, because initData uses lvOrderList, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        timeset= (RelativeLayout)findViewById(R.id.ll_time);
        back=(ImageView) findViewById(R.id.iv_back);
        btnNext=(Button) findViewById(R.id.btn_next);
        lvOrderList=(MyListView)findViewById(R.id.lv_control_order);
        btnNext.setEnabled(false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the step marker that an item click sets to 2, so the shared state does
                // not keep a half-finished step after leaving.
                usdkUtil.step_type=0;
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Debug output only. When the bean holds any rules, the whole Iftttbean is
                // serialized with Gson and logged.
                if(usdkUtil.Iftttbean.getIfttts().size()>0) {
                    Gson jsonObject = new Gson();
                    LogUtil.d("smart2===" + jsonObject.toJson(usdkUtil.Iftttbean));
                }
                // Does not finish, so this screen stays in the back stack under
                // NewCreatSceneActivity.
                Intent intent=new Intent(ExecuteOrderActivity.this,NewCreatSceneActivity.class);
                startActivity(intent);
            }
        });

        timeset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final NameDialog nameDialog1 = new NameDialog(ExecuteOrderActivity.this);
                nameDialog1.setInputType(true);
                nameDialog1.builder().setTitle("延时时间").setInputType().setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str_timedelay = nameDialog1.getString();

                        // Null or empty input adds nothing and leaves this screen open.
                        if (str_timedelay != null && str_timedelay.length() > 0) {
                            // A delay action has no device: the type id and mac are empty. The
                            // text is stored as it was typed, with no number check. For example,
                            // input "5" gives timedelay "5" and actionName "时间:5s".
                            Action action = new Action();
                            action.setDevTypeId("");
                            action.setMac("");
                            action.setTimedelay(str_timedelay);
                            action.setDevName("延时");
                            action.setActionName("时间:"+str_timedelay+"s");
                            // Picks the scene or the rule list. The action is appended to that
                            // shared list, and then the list is set back as the actions of the
                            // matching Ifttt object.
                            if (usdkUtil.iftttorscene) {
                                usdkUtil.Action_global_scene.add(action);
                                usdkUtil.Ifttt_scene.setActions(usdkUtil.Action_global_scene);

                            } else {
                                usdkUtil.Action_global.add(action);
                                usdkUtil.Ifttt.setActions(usdkUtil.Action_global);
                            }
                            // Closes right after adding the delay, so the previous screen shows
                            // the new action.
                            finish();
                        }
                    }
                }).show();
            }
        });
    }

    private void initData() {

        // The adapter is attached while still empty; onResume fills it before any row can be
        // tapped.
        lvOrderList.setAdapter(adapter);
        lvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Marks the device-action step. This happens on every tap, including taps on a
                // device whose type id matches no branch below.
                usdkUtil.step_type=2;
                 if(deleteMore!=null) {
                     Intent intent=null;
                     // position is the row in deleteMore, which is the same list the adapter
                     // displays.
                     Device deviceItem = deleteMore.get(position);
                     final String devicename ;
                     String DeviceMac;
                     // The branch chosen below depends only on this type id string.
                     String deviceId = deviceItem.typeInfo.typeId;
                     String triggername="";

                     Property propertie ;
                     List<Property> properties;
                     String  actionname;
                     // For this type id, no screen is opened. One Property, takePhoto=1, is
                     // prepared, and the user confirms in a dialog. The early return skips the
                     // intent handling, so this screen stays open.
                     if (deviceId.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
                         // "$" in device names is shown as "-" here, just as in the name extras
                         // further down.
                         devicename=deviceItem.name.replace("$", "-");
                         DeviceMac = deviceItem.id;
                         actionname="拍照,";
                         final Action action = new Action();
                         properties = new ArrayList<>();
                         propertie = new Property();
                         propertie.setProperty("takePhoto");
                         propertie.setValue("1");
                         properties.add(propertie);
                      new AlertDialog(view.getContext()).builder().setTitle("提示").setMsg("是否执行摄像头拍照?").setNegativeButton("取消", new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {

                          }
                      }).setPositiveButton("确定", new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // The Action object is passed in new and empty. Name, device id,
                              // type id, label and the one-item property list go in as separate
                              // arguments, with this activity as both context arguments.
                              usdkUtil.save_ActionIfttt(ExecuteOrderActivity.this,ExecuteOrderActivity.this,devicename, DeviceMac, action, "201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340", actionname, properties);
                              // Rows are rebuilt from Action_global whatever iftttorscene is, and
                              // then the adapter is refreshed in place.
                              infos=getinfo(btnNext,usdkUtil.Action_global);
                              adapter.setDataSource(deleteMore,infos);
                              adapter.notifyDataSetChanged();
                          }

                      }).show();
                         return;
                     }else if (deviceId.equals("201c120024000810140100000000000000000000000000000000000000000040")) {
                         // 单一路灯

                         intent = new Intent(ExecuteOrderActivity.this, LightControlActivity.class);


                     }
                     else if (deviceId.equals("201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140")) {
                         // 中央空调

                         intent = new Intent(ExecuteOrderActivity.this, CenterAirConditionControlActivity.class);


                     } else if (deviceId.equals("00000000000000008080000000041410")) {
                         //空调

                         intent = new Intent(ExecuteOrderActivity.this, AirConditiongControlActivity.class);


                     } else if (deviceId.equals("201c120024000810140200000000000000000000000000000000000000000040")) {
                         // 窗帘
                         intent = new Intent(ExecuteOrderActivity.this, CurtainControlActivity.class);

                     } else if (deviceId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")) {
                         //幕布/投影仪

                         intent = new Intent(ExecuteOrderActivity.this, ScreenControlActivity.class);

                     } else if (deviceId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")) {
                         //门禁

                         intent = new Intent(ExecuteOrderActivity.this, DoorControlActivity.class);

                     } else if (deviceId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")) {
                         //智能开关
                         intent = new Intent(ExecuteOrderActivity.this, TwentySenceActivity.class);
                     } else if (deviceId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")) {
                         //排风
                         intent = new Intent(ExecuteOrderActivity.this, ExhaustControlActivity.class);
                     } else if (deviceId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")) {
                         //窗户
                         intent = new Intent(ExecuteOrderActivity.this, WindowControlActivity.class);

                     } else if (deviceId.equals("111c12002400081021010000005a4e4b32303134303931313031000000000000")) {
                         //空气净化

                         intent = new Intent(ExecuteOrderActivity.this, AirClearControlActivity.class);
                         // AirClearControlActivity is opened from two type ids, so each of those
                         // branches passes its own type id as the "typeId" extra.
                         intent.putExtra("typeId","111c12002400081021010000005a4e4b32303134303931313031000000000000");

                     }else if (deviceId.equals("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340")) {
                         //气敏
                         intent = new Intent(ExecuteOrderActivity.this, GasValueControlActivity.class);

                     }else if (deviceId.equals("201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440")) {
                         //红外空调
                         intent = new Intent(ExecuteOrderActivity.this, InfraredAirconditionControl.class);

                     }else if (deviceId.equals("201c120024000810240100000000000000000000000000000000000000000040")) {
                         //新风
                         intent = new Intent(ExecuteOrderActivity.this, NewWindControlActivity.class);
                     } else if (deviceId.equals("201c120024000810140900000000000000000000000000000000000000000040")) {
                         //背景音乐
                         intent = new Intent(ExecuteOrderActivity.this, BackgroundMusicControlActivity.class);
                     } else if (deviceId.equals("201c120024000810240100000000000000000000000000000000000000000040")) {
                         //新风
                         intent = new Intent(ExecuteOrderActivity.this, NewWindControlActivity.class);
                     } else if (deviceId.equals("201c120024000810250100000000000000000000000000000000000000000040")) {
                         //地暖
                         intent = new Intent(ExecuteOrderActivity.this, FloorHeatingControlActivity.class);
                     } else if (deviceId.equals("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040")) {
                         //投影仪
                         intent = new Intent(ExecuteOrderActivity.this, ProjectorControlActivity.class);
                     } else if (deviceId.equals("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240")) {
                         //网络音响
                         intent = new Intent(ExecuteOrderActivity.this, NetSoundControlActivity.class);
                     } else if (deviceId.equals("201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640")) {
                         //红外电视
                         intent = new Intent(ExecuteOrderActivity.this, InfraredTVControl.class);
                     }else if (deviceId.equals("201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40")) {
                         //红外DVD
                         intent = new Intent(ExecuteOrderActivity.this, InfraredDVDControl.class);
                     }else if (deviceId.equals("201c80c70c50031c30017e861408da20ae9edb9971f1423ce023c674c5fff140")) {
                         //红外屏幕
                         intent = new Intent(ExecuteOrderActivity.this, InfrafedScreenActivity.class);
                     }else if (deviceId.equals("201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40")) {
                         //红外音响
                         intent = new Intent(ExecuteOrderActivity.this, InfraredSoundControl.class);
                     }

                     else if (deviceId.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")) {
                     //报警主机
                     intent = new Intent(ExecuteOrderActivity.this, AlarmMainframeActivity.class);
                     }else if (deviceId.equals("101c12002400081005010021800067000000f300000000000000000000000000")) {
                         //滚筒洗衣机
                         intent = new Intent(ExecuteOrderActivity.this, DrumWashingControl2Activity.class);
                     }else if (deviceId.equals("111c120024000810090302318001030000000000000000000000000000000000")) {
                         //抽油烟机
                         intent = new Intent(ExecuteOrderActivity.this, HoodControlActivity.class);
                     }else if (deviceId.equals("111c120024000810080200718001030000000000000071800101000000000000")) {
                         //小冰吧
                         intent = new Intent(ExecuteOrderActivity.this, IceBarControlActivity.class);
                     }else if (deviceId.equals("101c120024000810080200718000610000000000000000000000000000000000")) {
                         //大冰吧
                         intent = new Intent(ExecuteOrderActivity.this, IceBar2ControlActivity.class);
                     }else if (deviceId.equals("111c120024000810060200418003270000000000000000000000000000000000")) {
                         //燃气热水器
                         intent = new Intent(ExecuteOrderActivity.this, HeaterControlActivity.class);
                     }else if (deviceId.equals("111c120024000810060500418001840000000000000000000000000000000000")) {
                         //电热水器
                         intent = new Intent(ExecuteOrderActivity.this, HeaterControl2Activity.class);
                     } else if (deviceId.equals("111c120024000810210100118999960000000000000000000000000000000000")) {
                         //空气净化

                         intent = new Intent(ExecuteOrderActivity.this, AirClearControlActivity.class);
                         intent.putExtra("typeId","111c120024000810210100118999960000000000000000000000000000000000");

                     }else if (deviceId.equals("201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140")) {
                         // 摇杆千手观音
                           intent = new Intent(ExecuteOrderActivity.this, JackActivity.class);


                     }else if (deviceId.equals("201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40")) {
                         //60场景面板
                         intent = new Intent(ExecuteOrderActivity.this, SixtySceneActivity.class);

                     }  else if (deviceId.equals("201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40")) {
                         //60场景面板

                         intent = new Intent(ExecuteOrderActivity.this, SixtySceneActivity.class);

                     }
                     // Every matched branch gets the same extras: the device id, an empty
                     // triggername and a display name.
                     if (intent!=null){
                         intent.putExtra("curuSDKDeviceId",deviceItem.id);
                         intent.putExtra("triggername",triggername);
                         // Only for this type id is smartIndex also passed and appended to the
                         // name. For example, name "Panel$1" with index "3" gives "Panel-13". A
                         // null index keeps the plain name.
                         if (deviceId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")){
                             intent.putExtra("smartLocation",deviceItem.smartIndex);
                             if (deviceItem.smartIndex!=null){
                             intent.putExtra("curuSDKDeviceName",deviceItem.name.replace("$", "-")+deviceItem.smartIndex);
                             }else {
                                 intent.putExtra("curuSDKDeviceName",deviceItem.name.replace("$", "-"));
                             }
                         }else {
                             intent.putExtra("curuSDKDeviceName",deviceItem.name.replace("$", "-"));
                         }

                         // Finishing after the start means the back key on the control screen does
                         // not come back here.
                         startActivity(intent);
                         finish();

                     }
                 }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode==1) {
            String triggername = data.getStringExtra("condition");
            if (triggername != null) {

            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // A new empty list on each resume, replaced just below by getinfo.
        infos=new ArrayList<HashMap<String, String>>();
        if(usdkUtil.Iftttbean.getIfttts().size()>0) {
            Gson jsonObject = new Gson();
            LogUtil.d("smart2===" + jsonObject.toJson(usdkUtil.Iftttbean));
        }
         // While a scene is being edited, Action_global is reset to whatever Ifttt.getActions()
         // returns before the rows are built.
         if (usdkUtil.editscene){
             usdkUtil.Action_global=usdkUtil.Ifttt.getActions();
         }
            infos=getinfo(btnNext,usdkUtil.Action_global);
            // delnetgate works on a copy of usdkUtil.myDevice_global, so the shared list keeps
            // the removed device.
            List<Device> myDevice = delnetgate();
        // delnetgate gives null only when myDevice_global is null. In that case the adapter and
        // deleteMore keep their earlier data.
        if (myDevice!=null){
          // The filtered result becomes both the adapter data and the list that clicks index into,
          // which keeps positions in step.
          deleteMore = usdkUtil.deleteMore(this, myDevice);
            adapter.setDataSource(deleteMore,infos);
            adapter.notifyDataSetChanged();
         }
    }

    /**
     * Returns a new list with no entries on every call; neither argument is read.
     */
    public List<HashMap<String, String>> getinfo(Button bt,List<Action> list){
        List<HashMap<String, String>> infos=new ArrayList<HashMap<String,String>>();

        return infos;
    }
    // Removes the first gateway device from a copy of the global device list
    public List<Device> delnetgate(){
       // Stays null when there is no global device list, and the caller checks for that.
       List<Device> devices=null;
       if (usdkUtil.myDevice_global!=null) {
           devices = new ArrayList<Device>(usdkUtil.myDevice_global);
           // Only the first matching device is removed. For example, [A, G, B, G] becomes [A, B,
           // G].
           for (int i = 0; i < devices.size(); i++) {
               Device deviceItem = devices.get(i);
               if (deviceItem.typeInfo.typeId.equals("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540")) {
                   // Returning straight after the removal means the loop index is never used on
                   // the shifted list.
                   devices.remove(i);
                   return devices;
               }
           }
           return devices;
       }else {
           return devices;
       }
   }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back does the same reset as the back icon, so step_type does not stay at 2.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            usdkUtil.step_type=0;
            finish();
        }
        // super is still called for every key, the back key included, after finish() has already
        // run.
        return super.onKeyDown(keyCode, event);
    }
}
