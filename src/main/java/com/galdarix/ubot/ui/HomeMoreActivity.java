/*
 * Shows a grid of scenes and lets the user run or delete them, or go to OrderActivity to build a
 * new one. Each onResume rebuilds four index-aligned lists from the scene bean held in usdkUtil.
 * When that bean is empty, it is first loaded from a local file, or from four built-in light and
 * curtain scenes. In normal mode, a tap on the first four cells calls SendALLon, and a tap on any
 * later cell asks the gateway to run that scene. In edit mode (num == 1), a tap on a later cell
 * removes that scene from the bean and uploads the bean on a worker thread. handler then finishes
 * the delete on message 1, or on -1 appends the removed scene back.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.GridViewMoreAdapter;
import com.galdarix.ubot.bean.DateTrigger;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.NetConnectUtil;
import com.galdarix.ubot.utils.OneControlUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeMoreActivity extends Activity implements OnClickListener {

    private ImageButton back;

    private TextView tv_ll_onecontrol;

    private GridView gd_home_more;
    private GridViewMoreAdapter gridViewMoreAdapter;

    private TextView edit;//编辑点击事件


    /**
     * Grid index of the last tapped cell, saved so handler knows which entry to drop from the four
     * lists once the upload replies; every tap overwrites it.
     */
    private int positions = 0;
    /**
     * Edit-mode flag toggled by tv_edit: 0 means taps run scenes, 1 means taps delete them;
     * handler resets it to 0 after a delete.
     */
    private int num = 0;

    /**
     * Entry i of names, typeid, icons and iconss all describe grid cell i, so every add or remove
     * must touch all four at the same index.
     */
    private ArrayList<String> names, typeid;
    /**
     * Filled from OneControlUtil.icon1 and OneControlUtil.iconbg at the index whose icon_name
     * matched the scene's icon key.
     */
    private ArrayList<Integer> icons, iconss;

    //ifttt全局变量
    public Ifttt Ifttt = new Ifttt();

    /**
     * Taken once from BaseApplication; its fields (scene bean, loading dialog, gateway MAC, step
     * fields) hold the state this screen reads and writes.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemore);

        // Sets up the dialog ahead of the taps that later show and dismiss usdkUtil.loadingDialog.
        usdkUtil.LoadingDialog(this, "");

        // initView must run first, because initData attaches its listener to the gd_home_more
        // found there; the grid itself is filled in onResume.
        initView();
        initData();
    }

    private void initView() {
        tv_ll_onecontrol = (TextView) findViewById(R.id.tv_ll_onecontrol);
        gd_home_more = (GridView) findViewById(R.id.gd_home_more);
        back = (ImageButton) findViewById(R.id.ib_back);
        edit = (TextView) findViewById(R.id.tv_edit);

        back.setOnClickListener(this);
        edit.setOnClickListener(this);
        tv_ll_onecontrol.setOnClickListener(this);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置透明度为0.0-1.0
        lp.alpha = 0.95f;
    }


    /**
     * Only installs the tap listener; num, typeid and the network state are read at tap time, not
     * here.
     */
    private void initData() {
        gd_home_more.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // With no connection, only a dialog is shown; positions and the loading dialog are
                // left alone.
                if (!NetConnectUtil.isConn(getApplicationContext())) {
                    NetConnectUtil.showDialog(HomeMoreActivity.this);
                } else {
                    usdkUtil.loadingDialog.show();
                    // Saved before branching, so a later delete removes the right cell.
                    positions = position;
                    if (num == 1) {
                        // In edit mode, only cells from index 4 on can be deleted; a tap on 0 to 3
                        // just dismisses the dialog. For example, tapping cell 5 searches the bean
                        // for the id typeid.get(5).
                        if (position > 3) {
                            //遍历得到删除的场景
                            for (int i = 0; i < usdkUtil.Iftttbean_scene.getIfttts().size(); i++) {
                                // Matches by id rather than by index, because a scene whose icon
                                // key matched no OneControlUtil entry has no cell, so cell and
                                // list indexes can differ. If no id matches, nothing is removed,
                                // the upload still runs, and the Ifttt field keeps its earlier
                                // value.
                                if (usdkUtil.Iftttbean_scene.getIfttts().get(i).getId().equals(typeid.get(position))) {
                                    // The removed scene is kept in the Ifttt field so handler can
                                    // append it back on message -1.
                                    Ifttt = usdkUtil.Iftttbean_scene.getIfttts().get(i);
                                    usdkUtil.Iftttbean_scene.getIfttts().remove(i);
                                    break;
                                }
                            }
                            // disableHtmlEscaping keeps characters such as '<', '>' and '='
                            // literal in the logged JSON.
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            LogUtil.d("Scene文件删除上传=" + gson.toJson(usdkUtil.Iftttbean_scene));

                            //全局场景
                            new Thread() {
                                @Override
                                public void run() {
                                    // The upload runs off the main thread; handler is passed in,
                                    // and its messages 1 and -1 finish the delete on the main
                                    // thread.
                                    try {
                                        // The URL is the ubot.legacyHost system property plus the
                                        // upload path; if the property is unset, the string begins
                                        // with "null".
                                        usdkUtil.setFile(handler, HomeMoreActivity.this, usdkUtil.Iftttbean_scene, System.getProperty("ubot.legacyHost") + "/zigbeegw/SceneUpload.do");
                                    } catch (Exception e) {
                                        // An exception here is only printed; this catch sends
                                        // nothing to handler.
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            usdkUtil.loadingDialog.dismiss();
                        }
                    } else {
                        if (position > 3) {
                            List<uSDKArgument> arguments = new ArrayList<uSDKArgument>();
                            // The cell's scene id is passed as both name and value of the single
                            // exeCuteScene argument.
                            arguments.add(new uSDKArgument(typeid.get(position), typeid.get(position)));
                            uSDKDevice device = usdkUtil.getGatewayDevice(HomeMoreActivity.this);
                            if (device != null) {
                                device.execOperation("exeCuteScene", arguments, 5, new IuSDKCallback() {
                                    @Override
                                    public void onCallback(uSDKErrorConst result) {
                                        // Either result dismisses the dialog and shows a success
                                        // or failure toast.
                                        if (result == uSDKErrorConst.RET_USDK_OK) {
                                            usdkUtil.loadingDialog.dismiss();
                                            Toast.makeText(HomeMoreActivity.this, "控制成功", Toast.LENGTH_SHORT).show();

                                        } else {
                                            usdkUtil.loadingDialog.dismiss();
                                            Toast.makeText(HomeMoreActivity.this, "控制失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                // Without a gateway device, nothing is sent.
                                usdkUtil.loadingDialog.dismiss();
                            }
                        } else {
                            // Cell n sends code n + 1, so a tap on cell 2 calls SendALLon with 3.
                            switch (position) {
                                case 0:
                                    usdkUtil.SendALLon(HomeMoreActivity.this, 1);
                                    break;
                                case 1:
                                    usdkUtil.SendALLon(HomeMoreActivity.this, 2);
                                    break;
                                case 2:
                                    usdkUtil.SendALLon(HomeMoreActivity.this, 3);
                                    break;
                                case 3:
                                    usdkUtil.SendALLon(HomeMoreActivity.this, 4);
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    //加载场景列表
    private void initOneControl() {
        // The bean is loaded only when its scene list is empty; a list already filled in memory is
        // reused as is.
        if (usdkUtil.Iftttbean_scene.getIfttts().size() < 1) {
            // The file name joins "Scene$", the gateway MAC and ".txt", so each gateway has its
            // own cached scene file.
            String muBiao = usdkUtil.readFileData("Scene$" + usdkUtil.netgate_mac + ".txt", HomeMoreActivity.this);
            LogUtil.d("读取本地Scenetxt==" + muBiao);
            if (muBiao != "") {
                LogUtil.d("读取下载Scenetxt");
                try {
                    // A parse exception is swallowed and the bean keeps its earlier value.
                    usdkUtil.Iftttbean_scene = usdkUtil.JsonToJava(muBiao);
                } catch (Exception e) {
                }
            } else {
                //生成默认文本
                LogUtil.d("读取本地Scenetxt");
                // With no saved text, the four built-in scenes become the bean; nothing is written
                // to the file here.
                usdkUtil.Iftttbean_scene = Str_ifttt_scene();
            }
        }

        for (int i = 0; i < usdkUtil.Iftttbean_scene.getIfttts().size(); i++) {
            LogUtil.d("读取下载的Scenetxt==" + usdkUtil.Iftttbean_scene.getIfttts().size());
            String mubiao = usdkUtil.Iftttbean_scene.getIfttts().get(i).getName();
            // Names are stored as label$icon, e.g. "灯光全开$icon_22" gives the label 灯光全开 and the
            // icon key icon_22. A name without '$' makes substring(0, -1) throw
            // StringIndexOutOfBoundsException.
            String Scene_name = mubiao.substring(0, mubiao.indexOf("$"));
            LogUtil.d("场景名称：=" + Scene_name);
            String picname = mubiao.substring(mubiao.indexOf("$") + 1, mubiao.length());

            // Only scenes whose icon key equals an entry of OneControlUtil.icon_name get a cell; a
            // key equal to several entries adds one cell per match.
            for (int j = 0; j < OneControlUtil.icon_name.length; j++) {
                if (picname.equals(OneControlUtil.icon_name[j])) {
                    icons.add(OneControlUtil.icon1[j]);
                    iconss.add(OneControlUtil.iconbg[j]);
                    typeid.add(usdkUtil.Iftttbean_scene.getIfttts().get(i).getId());
                    names.add(Scene_name);
                }
            }
            // A fresh adapter is set on each outer pass, so after the last pass the grid shows
            // every matched scene. With no scenes, no adapter is set and gridViewMoreAdapter keeps
            // its prior value, which is null on the first visit.
            gridViewMoreAdapter = new GridViewMoreAdapter(this, names, icons, iconss, typeid);
            gd_home_more.setAdapter(gridViewMoreAdapter);
            gridViewMoreAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                //返回
                finish();
                break;
            case R.id.tv_edit://编辑
                // Edit does nothing until an adapter has been set by initOneControl.
                if (gridViewMoreAdapter == null) {
                    break;
                }
                gridViewMoreAdapter.setIsShowDelete(true);
                // From 0, delete marks show, the label becomes 保存 and num becomes 1; from 1, the
                // marks hide, the label returns to 编辑 and num becomes 0.
                if (num == 0) {
                    gridViewMoreAdapter.setIsShowDelete(true);
                    gridViewMoreAdapter.notifyDataSetChanged();
                    edit.setText("保存");
                    num = 1;
                } else if (num == 1) {
                    gridViewMoreAdapter.setIsShowDelete(false);
                    gridViewMoreAdapter.notifyDataSetChanged();
                    edit.setText("编辑");
                    num = 0;
                }
                break;
            case R.id.tv_ll_onecontrol:
                // With no bound gateway MAC, a toast asks the user to bind one.
                if (usdkUtil.netgate_mac == "") {
                    Toast.makeText(HomeMoreActivity.this, "请先绑定网关", Toast.LENGTH_SHORT).show();
                } else {
                    // Resets the scene-building fields on usdkUtil and sets step_type 2 before
                    // OrderActivity starts; this activity then finishes.
                    usdkUtil.step_type = 2;
                    //global变量
                    usdkUtil.Action_global_scene = new ArrayList<>();
                    usdkUtil.dateTrigger_scene = new DateTrigger();
                    usdkUtil.Ifttt_scene = new Ifttt();
                    Intent intent = new Intent(HomeMoreActivity.this, OrderActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // New empty lists on every resume, before initOneControl refills them, so returning to
        // this screen does not duplicate cells.
        names = new ArrayList<String>();
        typeid = new ArrayList<String>();
        icons = new ArrayList<Integer>();
        iconss = new ArrayList<Integer>();


        usdkUtil.iftttorscene = false;
        initOneControl();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch the lists and views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 finishes a delete: the gateway is asked to update scene descriptions,
                // with the result only logged, and the grid is rebuilt without the cell.
                case 1:
                    uSDKDevice device = usdkUtil.getGatewayDevice(HomeMoreActivity.this);
                    if (device != null) {
                        device.execOperation("updateSceneDescription", usdkUtil.getIftttDescriptionArguments(), 10, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst result) {
                                if (result == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.e("updateSceneDescription", "onCallback: ok");

                                } else {
                                    LogUtil.e("updateSceneDescription", "onCallback: error");
                                }
                            }
                        });
                    }
                    // positions must still hold the deleted cell's index; the same index is
                    // removed from all four lists to keep them aligned.
                    typeid.remove(positions);
                    icons.remove(positions);
                    iconss.remove(positions);
                    names.remove(positions);
                    // The new adapter starts with delete marks off, and the label and num go back
                    // to 编辑 and 0, leaving edit mode.
                    gridViewMoreAdapter = new GridViewMoreAdapter(HomeMoreActivity.this, names, icons, iconss, typeid);
                    gd_home_more.setAdapter(gridViewMoreAdapter);

                    gridViewMoreAdapter.setIsShowDelete(false);//关掉删除动画


                    edit.setText("编辑");
                    num = 0;
                    gridViewMoreAdapter.notifyDataSetChanged();

                    usdkUtil.loadingDialog.dismiss();
                    Toast.makeText(HomeMoreActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    //全局场景
                    usdkUtil.Iftttbean_scene.getIfttts().add(Ifttt);
                    usdkUtil.loadingDialog.dismiss();
                    Toast.makeText(HomeMoreActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    //默认场景数据封装
    public IftttBean Str_ifttt_scene() {
        // All four built-in scenes share this one DateTrigger with empty start and end, plus
        // usdkUtil.seasonTrigger.
        DateTrigger dateTrigger = new DateTrigger();
        dateTrigger.setStart("");
        dateTrigger.setEnd("");

        IftttBean Iftttbean = new IftttBean();
        List<Ifttt> ifttt_global = new ArrayList<Ifttt>();
        Ifttt Ifttt1 = new Ifttt();
        Ifttt Ifttt2 = new Ifttt();
        Ifttt Ifttt3 = new Ifttt();
        Ifttt Ifttt4 = new Ifttt();
        //灯开
        Ifttt1.setActive("true");
        Ifttt1.setName("灯光全开" + "$" + "icon_22");
        Ifttt1.setId("1");
        Ifttt1.setActive("true");
        Ifttt1.setSeasonTrigger(usdkUtil.seasonTrigger);
        Ifttt1.setDateTrigger(dateTrigger);
        Ifttt1.setMaxRunTimes("11");
        Ifttt1.setMinIntervalMinutes("16");
        Ifttt1.setRunConditionRemainMinutes("15");
        //灯关
        Ifttt2.setName("灯光全关" + "$" + "icon_23");
        Ifttt2.setId("2");
        Ifttt2.setActive("true");
        Ifttt2.setSeasonTrigger(usdkUtil.seasonTrigger);
        Ifttt2.setDateTrigger(dateTrigger);
        Ifttt2.setMaxRunTimes("11");
        Ifttt2.setMinIntervalMinutes("16");
        Ifttt2.setRunConditionRemainMinutes("15");
        //窗帘开
        Ifttt3.setName("窗帘全开" + "$" + "icon_21");
        Ifttt3.setId("3");
        Ifttt3.setActive("true");
        Ifttt3.setSeasonTrigger(usdkUtil.seasonTrigger);
        Ifttt3.setDateTrigger(dateTrigger);
        Ifttt3.setMaxRunTimes("11");
        Ifttt3.setMinIntervalMinutes("16");
        Ifttt3.setRunConditionRemainMinutes("15");
        //窗帘关
        Ifttt4.setName("窗帘全关" + "$" + "icon_25");
        Ifttt4.setId("4");
        Ifttt4.setActive("true");
        Ifttt4.setSeasonTrigger(usdkUtil.seasonTrigger);
        Ifttt4.setDateTrigger(dateTrigger);
        Ifttt4.setMaxRunTimes("11");
        Ifttt4.setMinIntervalMinutes("16");
        Ifttt4.setRunConditionRemainMinutes("15");


        // The order of adds fixes the grid order: ids 1 to 4 land in cells 0 to 3.
        ifttt_global.add(Ifttt1);
        ifttt_global.add(Ifttt2);
        ifttt_global.add(Ifttt3);
        ifttt_global.add(Ifttt4);
        Iftttbean.setIfttts(ifttt_global);
        Iftttbean.setCreator("111111");
        Date date = new Date();
        SimpleDateFormat sdfg = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date3 = sdfg.format(date);
        // Creation and last-modified dates both get the same current time.
        Iftttbean.setCreateDate(date3);
        Iftttbean.setLastEditor("111111");
        Iftttbean.setLastModifyDate(date3);
        Iftttbean.setDescription("智能场景");
        Iftttbean.setExecuteTimes("0");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The JSON is only logged; the bean itself is returned.
        String STR = gson.toJson(Iftttbean);
        LogUtil.d("读取灯光窗帘全开txt=" + STR);
        return Iftttbean;
    }
}
