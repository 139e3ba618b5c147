/*
 * Shows and drives one Wi-Fi background-music device in one of two modes, chosen by
 * usdkUtil.step_type. When step_type is 0, taps and switch changes go through controlBackMusic to
 * WifiBackMusicControlUtil.setBackMusicStatus for the channel in path. Replies reach the
 * main-thread handler, which updates the power, play, volume and source UI. In any other mode the
 * same controls fill a nine-slot table of Property objects and labels instead, and post local
 * messages to the handler so the screen mirrors each choice; bt_save then passes the filled slots
 * to a scene, trigger or action save call. Device attribute changes redraw the screen through
 * changeUiState, and isNeedRequest keeps the switch listeners quiet while it sets them.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.PopBackMusicAdapter;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.control.WifiBackMusicControlUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.LightContionDefineView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tap lands in onClick, and the step_type branch there decides whether it becomes a device
 * command or a recorded property.
 */
public class WifiBackMusicControlActivity extends Activity implements View.OnClickListener{

    private ImageView ivBack,ivState,ivPlay,ivVoiceLess,ivVoiceAdd,ivLast,ivNext,ivIcon;

    private TextView tvVoice;

    private ImageView ivWifi;

    private String deviceName;


    private String deviceId;

    private RelativeLayout rlBg;

    private RelativeLayout rlMusicSource,rlSelectSong;

    private TextView tvMusicSourceHead;

    private TextView tvMusicSource;

    private TextView tvSelectSong;

    private TextView tvInput;

    private LightContionDefineView acdvQuite,acdvPhoneQUite,acdvSingleRecycle;

    private TextView tvOpen,tvSave;

    private GridView lvPopupList;

    private PopupWindow popupWindow;

    private PopBackMusicAdapter popupAdapter;

    private TempPickerView pvSong;

    /**
     * Labels for the source popup grid, in the same order as musicSourceImgs; grid position i
     * stands for source value i+1.
     */
    private String []musicSourceNames = { "DVD", "FM1" , "MP3" , "AUX" };

    private int []musicSourceImgs = {R.drawable.btn_music_dvd,R.drawable.btn_music_fm,R.drawable.btn_music_mp3,R.drawable.btn_music_aux};

    /**
     * Connection snapshot taken in initDevice; in live mode it supplies the online device and its
     * last known attributes.
     */
    private Devicestutas deviceState;

    private List<uSDKDeviceAttribute> deviceAttributes;

    /**
     * Created in initHandler at the end of onCreate, on the main thread, so its callbacks may
     * touch views directly.
     */
    private Handler handler;

    private ArrayList<String> songs = new ArrayList<>();

    private boolean isOpen;

    private boolean isPlay;

    private uSDKDevice device;

    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    /**
     * Local copy of the volume, kept in the range 0 to 31 by the plus and minus buttons and
     * overwritten by replies and by changeUiState.
     */
    private int voiceNum = 16;

    private int musicIndex = 0;

    /**
     * Indexed by source value minus one, because sources are 1-based: a source value of 3 shows
     * index 2, "MP3".
     */
    private String voiceSourceString[] = {"DVD", "FM1" , "MP3" , "AUX" };

    private int voiceSource = 0;

    private boolean isConnected;

    /**
     * While false, the three switch listeners skip their device command; changeUiState clears it
     * around its own setChecked calls so that redrawing the screen does not echo commands back to
     * the device.
     */
    private boolean isNeedRequest = true;

    private Trigger trigger = new Trigger();
    private Action action = new Action();

    private List<Property> properties_global = new ArrayList<Property>();
    /**
     * Parallel to properties: slot n holds the label that bt_save joins into the rule name, or an
     * empty string when that slot is cleared.
     */
    private String trigger_name[] = {"" , "" , "" , "" , "" , "" , "" , "" , "" };
    /**
     * Slots used in this class: 0 play/pause, 1 volume, 3 mute, 4 phone mute, 5 single-track loop,
     * 6 power, 7 source; bt_save keeps only slots with a non-null property name.
     */
    private Property []properties= new Property[9];
    /**
     * Toggle for the power condition button: 0 means the next tap records power on, 1 means it
     * records power off.
     */
    private int Num_IFTTT = 0;

    /**
     * Current channel as a decimal string, "1" to "12" from the picker; every status read and
     * device command is scoped to it.
     */
    private String path = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initData, because the listeners and the first changeUiState call
        // use them.
        setContentView(R.layout.activity_background_music_control);
        initView();
        initData();
        // The handler is made last; changeUiState during initData clears isNeedRequest before it
        // sets the switches, so no command is sent before the handler exists.
        initHandler();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so device callbacks stop calling changeUiState on this finished
        // activity; device stays null outside live mode or when offline.
        if(null != device){
            device.setDeviceListener(null);
        }
        super.onDestroy();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what == 1 marks a successful result, whether it is a reply from
                // setBackMusicStatus or a local message from sendmessage; any other code is
                // treated as a failure.
                if(msg.what == 1){
                    Bundle bundle = msg.getData();
                    String type = bundle.getString("backMusicType");
                    String value = bundle.getString("backMusicValue");
                    if(type.equals("onOffStatus")){
                        // The value string is parsed with Boolean.parseBoolean, so anything other
                        // than "true" (case ignored) counts as off.
                        isOpen = Boolean.parseBoolean(value);
                        if(isOpen){
                            openStatus();
                        }else{
                            closeStatus();
                        }
                    }
                    if(type.equals("playOrPause")){
                        isPlay = Boolean.parseBoolean(value);
                        if(isPlay){
                            // Unlike changeUiState, this picks the play icon without checking the
                            // power state.
                            ivPlay.setImageResource(R.drawable.btn_sound_stop);
                        }else{
                            ivPlay.setImageResource(R.drawable.btn_music_play);
                        }
                    }
                    if(type.equals("volume")){
                        voiceNum = Integer.parseInt(value);
                        tvVoice.setText(""+voiceNum);
                    }
                    if(type.equals("source")){
                        // Source replies are 1-based: "1" maps to index 0, "DVD", and "4" maps to
                        // index 3, "AUX".
                        voiceSource = Integer.parseInt(value);
                        tvMusicSource.setText(voiceSourceString[voiceSource -1]);
                        tvMusicSourceHead.setText(voiceSourceString[voiceSource -1]);
                    }
                    if(type.equals("next")){

                    }
                    if(type.equals("previous")){

                    }
                    // The progress dialog and success toast belong only to live commands; local
                    // messages from edit mode update the UI quietly.
                    if(usdkUtil.step_type==0){
                       ProcessUtil.closeProcessDialog();
                       ToastUtil.show(WifiBackMusicControlActivity.this , "操作成功");
                   }
                }else{
                    // Any message other than what == 1 closes the progress dialog opened by
                    // controlBackMusic and shows the failure toast.
                    ProcessUtil.closeProcessDialog();
                    ToastUtil.show(WifiBackMusicControlActivity.this, "操作失败");
                }
            }
        };
    }


    private void initData() {
        // Order matters: initMusicList sets up the channel picker, the listeners must be attached
        // before initDevice, and changeUiState inside initDevice sets the switches while
        // isNeedRequest is false.
        initMusicList();
        initModeListener();
        initDevice();
    }
    /**
     * Records or clears one rule slot. With bl true it stores the property value and label, and
     * adds the "=" operator only when step_type is 1 (trigger conditions). With bl false the
     * property name is set back to null, so bt_save skips the slot and the Value argument is
     * ignored.
     */
    private void set_property(int num,String property_name,boolean bl,String Value,String name){
        properties[num] = new Property();
        properties[num].setProperty(property_name);
        if(bl){
            properties[num].setValue(Value);
            trigger_name[num]=name;
            if(usdkUtil.step_type==1)
                properties[num].setLop("=");
        }
        else {
            properties[num].setProperty(null);
           trigger_name[num] = "";
        }
    }
    private void initModeListener() {

        // Each switch follows the same pattern: in live mode it sends the new state unless
        // changeUiState is the one setting it; otherwise it records or clears its own slot (3, 4
        // or 5).
        acdvQuite.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(usdkUtil.step_type==0){
                    if(isNeedRequest) {
                    if(isChecked){
                        controlBackMusic(device, "mute", "true", handler);
                    }else{
                        controlBackMusic(device, "mute", "false", handler);
                    }
                }}
                // 是静音控件
                else{
                    if(isChecked)  set_property(3,"mute",true,"true","静音,");
                    else set_property(3,"mute",false,"false","");
                }
            }
        });

        acdvPhoneQUite.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(usdkUtil.step_type==0){
                    if(isNeedRequest){
                    if(isChecked){
                        controlBackMusic(device,"phoneMute" ,"true", handler);
                    }else{
                        controlBackMusic(device,"phoneMute" ,"false", handler);
                    }
                }}
                //是电话静音
                else{
                    if(isChecked) set_property(4,"phoneMute",true,"true","电话静音,");
                    else set_property(4,"phoneMute",false,"false","");
                }
            }
        });

        acdvSingleRecycle.getIv_switch_light().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(usdkUtil.step_type==0){
                    if(isNeedRequest){
                    if(isChecked){
                        controlBackMusic(device,"single" ,"true", handler);
                    }else{
                        controlBackMusic(device,"single" ,"false", handler);
                    }
                }}
                //是单曲循环
                else{
                    if(isChecked) set_property(5,"single",true,"true","单曲循环,");
                    else set_property(5,"single",false,"false","");
                }
            }
        });

    }

    private void initDevice() {
        // Starts as an empty list, so changeUiState in the picker callback has a list to read even
        // when no live attributes were loaded.
        deviceAttributes = new ArrayList<>();

            deviceId = getIntent().getStringExtra("curuSDKDeviceId");
            deviceName = getIntent().getStringExtra("curuSDKDeviceName");
            LogUtil.d("backmusic" , deviceId + "()" + deviceName);

        // connect_status runs in every mode so that isConnected is set, but the device, attributes
        // and listener are only taken up when step_type is 0.
        deviceState = usdkUtil.connect_status(this,deviceId);
        isConnected = deviceState.connect;
        if(usdkUtil.step_type==0){
        if(deviceState.connect){
            //得到在线设备
            device = deviceState.selecteduSDKDevice;

            deviceAttributes = deviceState.currentproperties;
            // An empty attribute list means no status has been read yet, so the screen stays in
            // the off layout instead of reading defaults.
            if(deviceAttributes.size() > 0){
                LogUtil.d("bbbbbbb","deviceAttributes" + deviceAttributes.toString()+"no  null");
                changeUiState(true);
            }else{
                closeStatus();
            }
        }else{
            closeStatus();
        }
        // Registers callbacks only when a device object was found; otherwise the screen never gets
        // push updates.
        initDeviceListener();
    }}

    private void initDeviceListener() {
        if(null != device){
            device.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceAttributeChange(uSDKDevice uSDKDevice, List<uSDKDeviceAttribute> list) {
                    // Fresh values are read from the device held before this callback; device is
                    // then replaced by the one the SDK passed in.
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    LogUtil.d("bbbbbbbb","change");

                    device = uSDKDevice;
                    deviceAttributes = deviceProperties;
                    Devicestutas  ds = usdkUtil.connect_status(WifiBackMusicControlActivity.this,deviceId);
                    isConnected = ds.connect;

                    // Cleared before redrawing so the switch updates inside changeUiState send no
                    // commands; the connected branch sets it back to true at its end, and the
                    // disconnected branch leaves it false.
                    isNeedRequest = false;
                    changeUiState(isConnected);
                }

                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice uSDKDevice, uSDKDeviceStatusConst uSDKDeviceStatusConst, int i) {
                    // Reconnecting triggers a fresh property query; this callback only updates
                    // isConnected and leaves the screen as it is.
                    Util.getuSDKDeviceStatus(WifiBackMusicControlActivity.this, device);
                    if(uSDKDeviceStatusConst.STATUS_CONNECTED == uSDKDeviceStatusConst){
                        Util.querySmartDeviceProperties(device);
                    }
                    Devicestutas  ds = usdkUtil.connect_status(WifiBackMusicControlActivity.this,deviceId);
                    isConnected=ds.connect;
                }

                @Override
                public void onDeviceAlarm(uSDKDevice uSDKDevice, List<uSDKDeviceAlarm> list) {

                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice uSDKDevice) {

                }

                @Override
                public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {

                }
            });
        }
    }

    private void initMusicList() {
        // Builds a cyclic picker of twelve channels, "1" to "12", whose list index is the channel
        // number minus one.
        pvSong = new TempPickerView(this);
        for (int i = 1;i < 13; i++){
            songs.add("" + i );
        }
        pvSong.setPicker(songs,false);
        // path "1" gives picker index 0; the same conversion keeps the picker in line with path
        // before each show in onClick.
        pvSong.setSelectOptions(Integer.parseInt(path)-1);
        pvSong.setCyclic(true);
        pvSong.setTitle("通道");
        pvSong.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx=songs.get(options1);
                path = tx;
                tvSelectSong.setText(tx);
                // Changing channel rereads every status for the new path from the attributes
                // already held, without a new device query.
                changeUiState(true);
            }
        });
    }

    private void initView() {

        ivBack = (ImageView) findViewById(R.id.iv_music_back);
        ivBack.setOnClickListener(this);
        ivState = (ImageView) findViewById(R.id.iv_music_state);
        ivState.setOnClickListener(this);
        tvSave = (TextView)findViewById(R.id.tv_control_save);
        tvSave.setOnClickListener(this);
        tvOpen = (TextView)findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(this);

        // Live mode shows the power toggle; the rule-editing modes instead show Save and the
        // power-condition text button.
        if(usdkUtil.step_type == 0){
            tvSave.setVisibility(View.GONE);
            ivState.setVisibility(View.VISIBLE);
            tvOpen.setVisibility(View.GONE);
        }else{
            tvSave.setVisibility(View.VISIBLE);
            ivState.setVisibility(View.GONE);
            tvOpen.setVisibility(View.VISIBLE);
        }

        ivWifi = (ImageView) findViewById(R.id.tv_wifi);

        tvInput = (TextView) findViewById(R.id.tv_input);

        // ARGB white with alpha 0xc3, which is 195 of 255, about 76 percent opaque.
        tvInput.setTextColor(0xc3ffffff);

        tvMusicSourceHead = (TextView)findViewById(R.id.tv_music_source_head);

        ivPlay = (ImageView) findViewById(R.id.iv_music_play);
        ivPlay.setOnClickListener(this);

        ivVoiceLess = (ImageView) findViewById(R.id.iv_voice_less);
        tvVoice = (TextView) findViewById(R.id.tv_voice);
        ivVoiceAdd = (ImageView) findViewById(R.id.iv_voice_add);
        ivVoiceLess.setOnClickListener(this);
        ivVoiceAdd.setOnClickListener(this);

        ivLast = (ImageView) findViewById(R.id.iv_last);
        ivNext = (ImageView) findViewById(R.id.iv_next);

        ivLast.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);

        rlMusicSource = (RelativeLayout) findViewById(R.id.rl_music_source);
        rlMusicSource.setOnClickListener(this);
        tvMusicSource = (TextView) findViewById(R.id.tv_music_source);

        rlSelectSong = (RelativeLayout) findViewById(R.id.rl_select_song);
        rlSelectSong.setOnClickListener(this);
        tvSelectSong = (TextView) findViewById(R.id.tv_select_song);

        acdvQuite = (LightContionDefineView) findViewById(R.id.acdv_music_selc1);
        acdvPhoneQUite = (LightContionDefineView) findViewById(R.id.acdv_music_selc2);
        acdvSingleRecycle = (LightContionDefineView) findViewById(R.id.acdv_music_selc3);

        acdvQuite.setDes("静音");
        acdvPhoneQUite.setDes("电话静音");
        acdvSingleRecycle.setDes("单曲循环");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only visible outside live mode; it turns the recorded slots into a saved rule.
            case R.id.tv_control_save:
                bt_save();
                break;
            case R.id.tv_open:
               // Each tap replaces slot 6 and flips Num_IFTTT, so taps alternate: the first
               // records power on, the second power off, and so on.
               properties[6]=new Property();
               properties[6].setProperty("onOffStatus");
                if(usdkUtil.step_type==1)
                properties[6].setLop("=");
               if(Num_IFTTT==0){
                   Num_IFTTT=1;
                   properties[6].setValue("true");
                   trigger_name[6]="背景音乐开,";
                   tvOpen.setText("开启");
               }else {
                   Num_IFTTT=0;
                   properties[6].setValue("false");
                   trigger_name[6]="背景音乐关,";
                   tvOpen.setText("关闭");
               }
                break;
            case R.id.iv_music_back:
                finish();
                // finish runs first, then JumpActivity is called with this activity as its
                // argument.
                usdkUtil.JumpActivity(this);
                break;
            case R.id.iv_music_state:
                    // Sends the opposite of the current power state; isOpen only changes when the
                    // reply reaches the handler.
                    if(isOpen){
                        controlBackMusic(device, "onOffStatus","false", handler);
                    }else{
                        controlBackMusic(device, "onOffStatus","true", handler);
                    }
                break;
            case R.id.iv_music_play:
                if(usdkUtil.step_type==0){
                    if(isPlay){
                        controlBackMusic(device,"playOrPause","false", handler);
                    }else{
                        controlBackMusic(device,"playOrPause","true",handler);
                    }
                }
                else{
                    // In edit mode the local message flips isPlay through the handler, so the next
                    // tap records the opposite state.
                    if(isPlay){
                        set_property(0,"playOrPause",true,"false","停止播放,");
                        sendmessage("playOrPause","false");
                    }
                    else{
                        set_property(0,"playOrPause",true,"true","播放音乐,");
                        sendmessage("playOrPause","true");
                    }
                }
                break;
            case R.id.iv_voice_less:

                // Volume is clamped to 0 through 31. For example, 16 becomes "15" and is sent
                // live, or in edit mode stored in slot 1 with the label "音量15,". At 0 nothing is
                // sent and a toast is shown.
                if(voiceNum>0){
                    voiceNum--;
                if(usdkUtil.step_type==0) controlBackMusic(device, "volume",""+voiceNum, handler);
                else{

                        set_property(1,"volume",true,""+voiceNum,"音量"+voiceNum+",");
                    sendmessage("volume",""+voiceNum);
                    }
                }else{
                    ToastUtil.show(this,"已达到最小值");
                }
                break;
            case R.id.iv_voice_add:
                // Mirror of the decrease case: 31 is the highest value this screen will send, and
                // a tap at 31 only shows a toast.
                if(voiceNum<31){
                    voiceNum++;
                if(usdkUtil.step_type==0) {controlBackMusic(device, "volume", "" + voiceNum, handler);}
                else{
                    set_property(1,"volume",true,""+voiceNum,"音量"+voiceNum+",");
                    sendmessage("volume",""+voiceNum);}
                }else{
                    ToastUtil.show(this,"已达到最大值");
                }
                break;
            case R.id.iv_last:
                if(usdkUtil.step_type==0) {
                    // Previous and next both send the zero-based channel, not a track number: path
                    // "3" sends "2". Outside live mode these buttons do nothing.
                    controlBackMusic(this.device, "previous", "" + (Integer.valueOf(path) - 1), handler);
                }
                break;
            case R.id.iv_next:
                if(usdkUtil.step_type==0) {
                    controlBackMusic(this.device, "next", "" + (Integer.valueOf(path) - 1), handler);
                }
                break;

            case R.id.rl_music_source:

                // showSourcePopupWindow creates a new popupAdapter each time, so the check mark
                // must be set after it returns; source 3 marks position 2.
                showSourcePopupWindow();

                popupAdapter.setChecked(voiceSource - 1);
                popupAdapter.notifyDataSetChanged();
                break;

            case R.id.rl_select_song:
                // Resyncs the picker to path before showing it, since path can change without the
                // picker.
                pvSong.setSelectOptions(Integer.parseInt(path)-1);
                pvSong.show();
                break;
        }
    }

    private void showSourcePopupWindow() {
        // Inflates a new popup and adapter on every call; only the latest adapter is kept in
        // popupAdapter.
        View contenView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.air_mode_popups, null);
        lvPopupList = (GridView) contenView.findViewById(R.id.lv_popup_list);
        popupAdapter = new PopBackMusicAdapter(this, musicSourceImgs, musicSourceNames);
        lvPopupList.setAdapter(popupAdapter);
        lvPopupList.setNumColumns(5);
        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid position i sends source i+1; in edit mode it is stored in slot 7 with the
                // matching name from voiceSourceString.
                if(usdkUtil.step_type==0) controlBackMusic(device,"source",""+ (i+1), handler);
                else{
                    set_property(7,"source",true,""+ (i+1) ,"音源"+voiceSourceString[i]);
                    sendmessage("source",""+ (i+1));
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Measures the grid before the popup is shown with WRAP_CONTENT sizes.
        lvPopupList.measure(0, 0);

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch fall through to the popup's normal handling.
                return false;
            }
        });
        // 设置popupwindow显示的内容
        popupWindow.setContentView(contenView);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bg_bg_air));
        popupWindow.showAsDropDown(rlMusicSource);

        // 设置popupwindow后面的透明度
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // sets it back to 1.0 using the same params object.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //设置popwindow消失的事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // Together with the focusable flag and the background drawable, this lets a touch outside
        // close the popup, which runs the dismiss listener and restores the window alpha.
        popupWindow.setOutsideTouchable(true);
    }

    private void changeUiState(boolean connected) {
        if(connected){
            // Every value is read for the current path, so the same attribute list gives different
            // screens for different channels.
            isOpen = WifiBackMusicControlUtil.getOnOffStatus(deviceAttributes,path);
            isPlay = WifiBackMusicControlUtil.getPlayStatus(deviceAttributes,path);
            LogUtil.d("bbbbb","isOpen" + isOpen);
            if(isOpen){
                // openStatus and closeStatus reset the play icon, so the play or stop icon has to
                // be chosen after them.
                openStatus();
                if(isPlay){
                    ivPlay.setImageResource(R.drawable.btn_sound_stop);
                }else{
                    ivPlay.setImageResource(R.drawable.btn_sound_paly);
                }
            }else{
                closeStatus();
                if(isPlay){
                    ivPlay.setImageResource(R.drawable.btn_sound_stop_gray);
                }else{
                    ivPlay.setImageResource(R.drawable.btn_sound_play_gray);
                }
            }
            LogUtil.d("bbbbb","isPlay" + isPlay);

            voiceNum = WifiBackMusicControlUtil.getVolum(deviceAttributes,path);
            LogUtil.d("bbbbb","voiceNum" + voiceNum);
            voiceSource = WifiBackMusicControlUtil.getSource(deviceAttributes,path);
            LogUtil.d("bbbbb","voiceSource" + voiceSource);
            tvVoice.setText(""+voiceNum);
            // Assumes the attributes give a source of 1 to 4, which indexes voiceSourceString as
            // value minus one.
            tvMusicSource.setText(voiceSourceString[voiceSource -1]);
            tvMusicSourceHead.setText(voiceSourceString[voiceSource -1]);

            // Stops the switch listeners from turning these programmatic setChecked calls into
            // device commands; it is set back to true right after.
            isNeedRequest = false;
            acdvQuite.getIv_switch_light().setChecked(WifiBackMusicControlUtil.getMuteStatus(deviceAttributes,path));
acdvPhoneQUite.getIv_switch_light().setChecked(WifiBackMusicControlUtil.getPhoneMuteStatus(deviceAttributes,path));
acdvSingleRecycle.getIv_switch_light().setChecked(WifiBackMusicControlUtil.getMode(deviceAttributes,path));
            isNeedRequest = true;
        }else{
            closeStatus();
        }
    }


    /**
     * Lit layout: blue icons and colours, with every control clickable.
     */
    private void openStatus() {
        ivState.setImageResource(R.drawable.btn_open_pre);
        rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        ivIcon.setImageResource(R.drawable.icon_bg_music);
        ivVoiceAdd.setImageResource(R.drawable.icon_voice_add_blue);
        ivVoiceLess.setImageResource(R.drawable.icon_voice_less_blue);
        ivLast.setImageResource(R.drawable.btn_bg_music_last);
        ivNext.setImageResource(R.drawable.btn_bg_music_next);
        tvVoice.setTextColor(getResources().getColor(R.color.textColorOpen));

        ivWifi.setImageResource(R.drawable.icon_state_on);
        ivPlay.setImageResource(R.drawable.btn_music_play);
        ivPlay.setClickable(true);

        ivVoiceAdd.setClickable(true);
        ivVoiceLess.setClickable(true);

        ivLast.setClickable(true);
        ivNext.setClickable(true);

        rlMusicSource.setClickable(true);

        rlSelectSong.setClickable(true);

        acdvPhoneQUite.getIv_switch_light().setClickable(true);
        acdvSingleRecycle.getIv_switch_light().setClickable(true);
        acdvQuite.getIv_switch_light().setClickable(true);

    }

    /**
     * Greyed layout with the playback, volume, source and mode controls not clickable; the channel
     * row stays clickable so the channel can still be changed while off.
     */
    private void closeStatus() {
        ivState.setImageResource(R.drawable.btn_open_nor);
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivIcon.setImageResource(R.drawable.icon_bg_music_gray);
        ivVoiceAdd.setImageResource(R.drawable.icon_voc_add);
        ivVoiceLess.setImageResource(R.drawable.icon_voc_less);
        ivLast.setImageResource(R.drawable.btn_bg_music_last_gray);
        ivNext.setImageResource(R.drawable.btn_bg_music_next_gray);

        tvVoice.setTextColor(getResources().getColor(R.color.transparent2));
        ivWifi.setImageResource(R.drawable.icon_state_left);
        ivPlay.setImageResource(R.drawable.btn_bg_music_play);
        ivPlay.setClickable(false);

        ivVoiceAdd.setClickable(false);
        ivVoiceLess.setClickable(false);

        ivLast.setClickable(false);
        ivNext.setClickable(false);

        rlMusicSource.setClickable(false);

        rlSelectSong.setClickable(true);

        acdvPhoneQUite.getIv_switch_light().setClickable(false);
        acdvSingleRecycle.getIv_switch_light().setClickable(false);
        acdvQuite.getIv_switch_light().setClickable(false);
    }


    private void controlBackMusic(uSDKDevice device, String paramName, String paramValue, Handler handler) {
        // Does nothing outside live mode; edit-mode callers record slots instead.
        if(usdkUtil.step_type==0){
        if(isConnected){
            // The dialog opened here is closed by the handler when a result arrives, and
            // DelaycloseDialog is also called after it is shown.
            ProcessUtil.showProcessDialog(this, "");
            ProcessUtil.DelaycloseDialog();
            // The command carries the current path, so it goes to the channel shown on screen.
            WifiBackMusicControlUtil.setBackMusicStatus(device,paramName,path,paramValue,handler);
        }else{
            // Offline commands are dropped after a toast, with the parameter name added to the
            // text.
            ToastUtil.show(this,"设备已断开连接" + paramName, Toast.LENGTH_SHORT);
        }
    }}

    private void sendmessage(String ParamName,String paramValue){
        // Builds a what == 1 message with the same bundle keys the handler reads, so edit-mode
        // choices update the screen through the same code as live replies.
        Message msg = new Message();
        msg.what = 1;

        Bundle bundle = new Bundle();
        bundle.putString("backMusicType", ParamName);
        bundle.putString("backMusicValue", paramValue);
        msg.setData(bundle);

        // Queued on the main looper, so the UI update runs after the current click returns and not
        // inside it.
        handler.sendMessage(msg);
    }

/**
 * Gathers the set slots in index order and joins their labels. For example, volume 17 and mute on
 * give "音量17,静音,", because slot 1 comes before slot 3. Nothing is saved when no slot has a
 * property.
 */
public void bt_save(){
    LogUtil.d("save_allow");
    boolean bl_property_num=false;
    String tri_name="";
    properties_global = new ArrayList<Property>();
    for(int i =0;i<9;i++){
        if(properties[i]!=null&&properties[i].getProperty()!=null){
            bl_property_num=true;
            // properties_global is replaced with a new list at the start of each save, so it
            // holds only the slots currently set.
            properties_global.add(properties[i]);
        }
        // The labels are appended in slot order, so the joined name follows slot order and not tap
        // order.
        if(trigger_name[i]!="")  {
            tri_name +=trigger_name[i];
        }
    }
    if(bl_property_num){
        // Uses the same intent extra that initDevice read as deviceId.
        String selectedDeviceId=getIntent().getStringExtra("curuSDKDeviceId");
            // iftttorscene is checked first, so it wins over step_type; a step_type of 1 saves a
            // trigger and 2 saves an action.
            if(usdkUtil.iftttorscene)
                usdkUtil.save_Actionscene(this,this,deviceName,selectedDeviceId,action,"201c120024000810140900000000000000000000000000000000000000000040",tri_name,properties_global);
            else if(usdkUtil.step_type==1)
                usdkUtil.save_TriggerIfttt(this,this,deviceName,selectedDeviceId,trigger,"201c120024000810140900000000000000000000000000000000000000000040",tri_name,properties_global);
            else if (usdkUtil.step_type==2)
                usdkUtil.save_ActionIfttt(this,this,deviceName,selectedDeviceId,action,"201c120024000810140900000000000000000000000000000000000000000040",tri_name,properties_global);

    }
}
    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same exit path as the on-screen back arrow: finish, then JumpActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            usdkUtil.JumpActivity(this);
        }
        // Returns false for every key without calling super, so the key is reported as not
        // handled.
        return false;
    }
}
