/*
 * Shows the selected smart lock's state, battery level and alarm messages, and lets the user send
 * a remote unlock password. onResume reads the chosen lock number, MAC and name from the shared
 * util object, checks the connection, loads the device attributes, refreshes the lock icon and
 * registers a device listener, which onPause removes. Alarms from the listener go through
 * handler_alarm as messages, and each one becomes a dialog. Closing that dialog with either button
 * appends an entry to the util's alarmdata list, which feeds the message list. Unlocking requires
 * a connected device with step_type 0, and sends the password as a set_opendoor_pwd operation on
 * currentDevice.
 */
package com.galdarix.ubot.hr_smartlock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.command.HaierSmartLockCommand;
import com.galdarix.ubot.hr_smartlock.adapter.MessageAdapter;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.AlertDialogUnlock;
import com.galdarix.ubot.widget.MyListView;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The set_opendoor_pwd key array used by remotePassword is not declared here, so it comes through
 * the implemented command interface.
 */
public class lock_main_activity extends Activity implements View.OnClickListener,HaierSmartLockCommand{

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.iv_electricity)
    ImageView ivElectricity;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    private TextView tv_shouquanlock;
    private TextView tv_devjournal;
    private ImageView iv_lock_setting;
    private ImageView ivLockBack;
    private TextView tv_moremessage;
    private TextView tv_lockstatus;
    private TextView tv_lockstatus1;
    private TextView tv_lockstatus2;
    private TextView tv_openlock;
    private ImageView iv_icon;
    /**
     * Refreshed in onResume and on every attribute change, and checked before the unlock dialog
     * opens; it is never reset to false, so only a later connection check can clear it.
     */
    private boolean connected;
    /**
     * Lock number, selected MAC and name, step_type and the alarmdata message list are all read
     * from this application-level object rather than stored on the activity, so the alarm list is
     * still there when the activity is recreated.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private String[] trigger_name = new String[] {"", "", "", "", "", "", "", "","", "","", ""};
    private Property[] properties = new Property[12];
    private uSDKDevice selecteduSDKDevice;
    private String selectedDeviceName = null;
    private boolean isNeedRequest = true;
    private String smartLocation = "";
    private String selectedDeviceMac = "";
    /**
     * Latest attribute snapshot for the selected device; GetBaterry reads battery values from it,
     * so it must be non-null before that call.
     */
    List<uSDKDeviceAttribute> currentproperties;
    private Context context;
    /**
     * Target of remotePassword; it is set only in onResume when the device is connected and found,
     * and in onDeviceAttributeChange.
     */
    private uSDKDevice currentDevice;
    private MessageAdapter messageAdapter = new MessageAdapter();
    private MyListView myListView;
    private boolean alarm =true;
    private int time = 0;
    private int time1 = 0;
    private int times = 0;
    /**
     * The Handler is created during field initialisation, so it processes messages on the looper
     * of the thread that builds the activity, and the dialogs open there instead of on the SDK
     * callback thread.
     */
    private Handler handler_alarm = new Handler(){
        @Override/**显示门锁报警**/
        public void handleMessage(Message msg) {
            Bundle bundle;
            int mode = 0;
            String lockNum;
            switch (msg.what){
                case 1:
                    bundle = msg.getData();
                    mode = bundle.getInt("VALUE");
                    lockNum = bundle.getString("Locknum");
                    // Modes 1 to 6 choose a fixed text from the mode alone; the lock number in the
                    // bundle is used only for mode 7, and any other mode shows nothing.
                    if (mode==1){dialog("1号门锁胁迫报警");}
                    else if(mode==2){dialog("2号门锁胁迫报警");}
                    else if(mode==3){dialog("1号门锁低电量报警");}
                    else if(mode==4){dialog("2号门锁低电量报警");}
                    else if(mode==5){dialog("1号门锁防撬报警");}
                    else if(mode==6){dialog("2号门锁防撬报警");}
                    else if(mode==7){
                        // lockNum is never null here because sendmessage always puts a string;
                        // values other than "1" or "2" produce no dialog.
                        if (lockNum.equals("1")){dialog("1号门锁开门");}
                        else if (lockNum.equals("2")){dialog("2号门锁开门");}
                    }
                    break;
                default:
                    break;
            }


        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_main_activity);
        // Binding must follow setContentView, or rlBg and the other bound views would not be
        // found.
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        tv_shouquanlock = (TextView) findViewById(R.id.tv_shouquanlock);
        tv_devjournal = (TextView) findViewById(R.id.tv_devjournal);
        iv_lock_setting = (ImageView) findViewById(R.id.iv_lock_setting);
        ivLockBack = (ImageView) findViewById(R.id.iv_lock_back);
        tv_moremessage = (TextView) findViewById(R.id.tv_moremessage);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        // initView looks up the remaining views by hand and routes every click to this activity's
        // onClick.
        myListView = (MyListView) findViewById(R.id.lv_message);

        tv_shouquanlock.setOnClickListener(this);
        tv_devjournal.setOnClickListener(this);
        iv_lock_setting.setOnClickListener(this);
        ivLockBack.setOnClickListener(this);
        tv_moremessage.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
    }
    protected void dialog(String str) {//显示报警对话框，关闭时将报警记入消息列表
        final String text = str;
        // The timestamp is taken when the dialog opens, not when it is closed, so the stored entry
        // records the alarm time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to store the month as people write it.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DATE);
        final int hours = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                2);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("警告：");
        builder.setMessage(text);
        // A cancelable dialog can also be closed with Back or an outside tap; that path calls
        // neither button listener, so no entry is added to the list.
        builder.setCancelable(true);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Entry format is hours:minute&text%1$year/month/day without zero padding,
                        // so hour 9 and minute 5 are stored as "9:5"; the adapter receives the
                        // whole list again and is reattached.
                        usdkUtil.alarmdata.add((hours+":" +minute + "&" + text + "%1$" + year + "/"+ month + "/" +day));
                        messageAdapter.setDataSource(lock_main_activity.this,usdkUtil.alarmdata);
                        myListView.setAdapter(messageAdapter);
                        messageAdapter.notifyDataSetChanged();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Same as the positive button: cancelling still records the alarm.
                        usdkUtil.alarmdata.add((hours+":" +minute + "&" + text + "%1$" + year + "/"+ month + "/" +day));
                        messageAdapter.setDataSource(lock_main_activity.this,usdkUtil.alarmdata);
                        myListView.setAdapter(messageAdapter);
                        messageAdapter.notifyDataSetChanged();
                    }
                });
        builder.create().show();

    }


    @Override
    public void onClick(View v) {
        // Both the journal text and the "more messages" text open the same log screen.
        switch (v.getId()){
            case R.id.tv_shouquanlock:
                Intent intent = new Intent(context, AuthActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_devjournal:
                startActivity(new Intent(context,LockLogActivity.class));
                break;
            case R.id.iv_lock_setting:
                startActivity(new Intent(context,LockSetActivity.class));
                break;
            case R.id.tv_moremessage:
                startActivity(new Intent(context,LockLogActivity.class));
                break;
            case R.id.iv_lock_back:
                finish();
                break;
            case R.id.iv_icon:
                // With step_type 0 the unlock dialog appears only when connected, and otherwise
                // the tap does nothing; any other step_type shows the offline toast.
                if (usdkUtil.step_type == 0) {
                    if (connected) {
                        final AlertDialogUnlock alertDialogUnlock = new AlertDialogUnlock(
                                lock_main_activity.this);
                        alertDialogUnlock.builder().setTitle("远程开锁")
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).setPositiveButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The entered text goes straight to remotePassword, which pads it
                                // to sixteen digits.
                                String password = alertDialogUnlock.getString();
                                remotePassword(password);
                            }
                        }).show();
                    }
                } else {
                    Toast.makeText(context,"设备离线",Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // With no lock chosen yet, lock number "1" is stored on the shared object as the default,
        // so later reads in this class get the same value.
        if (usdkUtil.SmartLocation == null){
            usdkUtil.SmartLocation = "1";
        }
        smartLocation = usdkUtil.SmartLocation;
        selectedDeviceMac = usdkUtil.SelectedDeviceMac;
        selectedDeviceName = usdkUtil.SelectedDeviceName;
        // Device lookup and listener registration run only in step_type 0; in other modes only the
        // message list is refreshed.
        if (usdkUtil.step_type == 0) {
            if ( selectedDeviceMac != null) {
                Devicestutas devicestutas = usdkUtil.connect_status(this, selectedDeviceMac);
                connected = devicestutas.connect;
                if (connected) {
                    selecteduSDKDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(selectedDeviceMac);
                    if (selecteduSDKDevice != null) {
                        currentproperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(selecteduSDKDevice);
                        currentDevice = selecteduSDKDevice;
                        // The battery icon updates only when the device returned at least one
                        // attribute, because GetBaterry reads from that list.
                        if (currentproperties != null && currentproperties.size() != 0) {
                            GetBaterry(smartLocation);
                        }
                    } else {
                        changeUI(false);
                    }
                }else{
                    changeUI(false);
                }
            } else {
                changeUI(false);
            }
            // Runs even when the device is offline, so if selecteduSDKDevice is still set from an
            // earlier resume the listener is registered again and can switch the UI to open on a
            // later READY status.
            receiveSmartDevciesProperties();
        }
        // The list is rebuilt from alarmdata on each resume, so entries added on other screens
        // show up here too.
        messageAdapter.setDataSource(this,usdkUtil.alarmdata);
        myListView.setAdapter(messageAdapter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the listener again.
        if (selecteduSDKDevice != null) {
            selecteduSDKDevice.setDeviceListener(null);
        }
    }

    /**
     * true enables the unlock icon, sets the open background and refreshes the battery icon if
     * attributes exist; false disables the icon and shows the closed background and grey lock.
     */
    public void changeUI(boolean isOpen) {
        if (isOpen){
            iv_icon.setClickable(true);
            rlBg.setBackgroundResource(R.drawable.bg_lockbg_open);
            iv_icon.setImageResource(R.drawable.icon_two_lock100);
            tv_shouquanlock.setClickable(true);
            if(currentproperties!= null && currentproperties.size() != 0){
                GetBaterry(smartLocation);
            }
        }else{
            iv_icon.setClickable(false);
            rlBg.setBackgroundResource(R.drawable.bg_lockbg_close);
            iv_icon.setImageResource(R.drawable.icon_two_lock_gray);
            // The authorisation text stays clickable in both states.
            tv_shouquanlock.setClickable(true);
        }
    }

    /**
     * SDK注册设备属性变更监听
     */
    private void receiveSmartDevciesProperties() {
        // The listener is attached to the device object fetched in onResume; a null device means
        // no listener and no live updates.
        if (selecteduSDKDevice != null) {
            /**
             * 控制端 设备状态监听
             */
            selecteduSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int errorCode) {
                    // The callback checks the status of selecteduSDKDevice rather than the device
                    // argument.
                    Util.getuSDKDeviceStatus(lock_main_activity.this, selecteduSDKDevice);

                    // When connected, the attributes are queried; READY then triggers
                    // changeUI(true).
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {  //已连接
                        Util.querySmartDeviceProperties(device);
                    }
                    if (uSDKDeviceStatusConst.STATUS_READY == status) { //已初始化
                        changeUI(true);
                    }

                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> propertiesChanged) {
                    LogUtil.d("智能门锁：","状态改变");
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    LogUtil.i("propertiesChanged1light","lsj++=="+propertiesChanged);
                    currentDevice = device;
                    // The connection is checked again on each attribute change, but only the
                    // enabling case is handled here.
                    Devicestutas devicestutas = usdkUtil.connect_status(context, selectedDeviceMac);
                    connected = devicestutas.connect;
                    if (connected) {
                        iv_icon.setClickable(true);
                        tv_shouquanlock.setClickable(true);
                    }
                    currentproperties = deviceProperties;
                    // The battery reading for the current lock number is taken from the fresh
                    // attribute list.
                    if(usdkUtil.step_type == 0) {
                        GetBaterry(smartLocation);
                    }

                }

                @Override
                public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarmData) {
                    // Each alarm is checked by substring; the first matching name in this order
                    // decides the mode, with lock 1 before lock 2 for each alarm kind, and
                    // unmatched values are ignored.
                    for (final uSDKDeviceAlarm alarm : alarmData){
                        String tp = alarm.getValue();
                        if (tp.contains("haier_lock1_stress_alarm")){
                            sendmessage(1,"1");
                        }else if (tp.contains("haier_lock2_stress_alarm")){
                            sendmessage(2,"2");
                        }else if (tp.contains("haier_lock1_lowbattery_alarm")){
                            sendmessage(3,"1");
                        }else if (tp.contains("haier_lock2_lowbattery_alarm")){
                            sendmessage(4,"2");
                        }else if (tp.contains("haier_lock1_antitamper_alarm")){
                            sendmessage(5,"1");
                        }else if (tp.contains("haier_lock2_antitamper_alarm")){
                            sendmessage(6,"2");
                        }

                    }
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice device) {

                }

                @Override
                public void onSubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> subDeviceList) {

                }
            });
        }
    }
    /**
     * alarmMode is handled by handler_alarm (1 to 7). lockNum is the lock number "1" or "2".
     */
    public void sendmessage(int alarmMode,String lockNum){//发送消息给更新界面
        // what=1 is the only case handler_alarm acts on; the mode and lock number go in the bundle
        // under the keys it reads.
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("VALUE", alarmMode);
        bundle.putString("Locknum",lockNum);
        msg.setData(bundle);
        // Hands the alarm over to the handler, which shows it as a dialog instead of showing it
        // inside the SDK callback.
        handler_alarm.sendMessage(msg);//发送message信息
    }
    private void remotePassword(String pwd){
        // The progress dialog is closed again in both branches of the operation callback.
        ProcessUtil.showProcessDialog(context,"");
        ProcessUtil.DelaycloseDialog();
        LogUtil.d("xinsuomima");
        List<uSDKArgument> send_Argument = new ArrayList<uSDKArgument>();
        String newPwd = pwd;
        // Argument order is lock number, password type 3, original password length, and then four
        // groups of four digits.
        send_Argument.add(new uSDKArgument(set_opendoor_pwd[0],usdkUtil.SmartLocation));//门锁号
        send_Argument.add(new uSDKArgument(set_opendoor_pwd[1],String.valueOf(3)));//密码类型
        send_Argument.add(new uSDKArgument(set_opendoor_pwd[2],String.valueOf(pwd.length())));//密码长度

        // Padding uses the length before padding, so "123456" (length 6) gets ten zeros to become
        // "1234560000000000".
        for (int i = 0; i < 16-pwd.length();i++){//密码若小于16位，则右边补0
            newPwd += "0";
        }
        // Each group is parsed as a decimal number, so leading zeros are dropped:
        // "1234560000000000" sends 1234, 5600, 0 and 0. Any non-digit character makes parseInt
        // throw NumberFormatException before anything is sent.
        send_Argument.add(new uSDKArgument(set_opendoor_pwd[3],String.valueOf(Integer.parseInt(newPwd.substring(0,4),10))));//密码1-4位
        send_Argument.add(new uSDKArgument(set_opendoor_pwd[4],String.valueOf(Integer.parseInt(newPwd.substring(4,8),10))));//密码5-8位
        send_Argument.add(new uSDKArgument(set_opendoor_pwd[5],String.valueOf(Integer.parseInt(newPwd.substring(8,12),10))));//密码9-12位
        send_Argument.add(new uSDKArgument(set_opendoor_pwd[6],String.valueOf(Integer.parseInt(newPwd.substring(12,16),10))));//密码13-16位
        LogUtil.d("密码锁号：" + usdkUtil.SmartLocation);
        LogUtil.d("密码类型：" + String.valueOf(3));
        LogUtil.d("密码长度：" + String.valueOf(pwd.length()));

        // currentDevice must be set before this call; the callback reports only whether the
        // command was accepted for sending, not whether the lock opened.
        currentDevice.execOperation("set_opendoor_pwd", send_Argument, 10, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst uSDKErrorConst) {
                if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                    LogUtil.e("openButton","onCallback: ok" + uSDKErrorConst.toString());

                    ProcessUtil.closeProcessDialog();
                    ToastUtil.show(context,"开锁命令发送成功");

                }else {
                    ProcessUtil.closeProcessDialog();
                    LogUtil.e("openButton","onCallback: fail" + uSDKErrorConst.toString());
                    ToastUtil.show(context,"开锁命令发送失败");

                }
            }
        });
    }




    /**
     * 判断是否为16进制字符串
     * @param strHex
     * @return true表示为16进制数据
     */
    public static boolean IsHex(String strHex)
    {
        // Empty input skips the loop and counts as hex.
        int i = 0;
        //判断是否以0x或0X开头
        if( strHex.length()>2 )
        {
            if( strHex.charAt(0)=='0' && (strHex.charAt(1)=='X' || strHex.charAt(1)=='x' ))
            {
                i=2;
            }
        }
        //逐字符判断是否为16进制字符
        for( ; i<strHex.length(); i++ )
        {
            char cTmp = strHex.charAt(i);
            // Accepts only ASCII 0-9, A-F and a-f; any other character returns false at once.
            if( !(cTmp>=('0') && cTmp<=('9')
                    || cTmp>=('A') && cTmp<=('F')
                    || cTmp>=('a') && cTmp<=('f')))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 将16进制字符转换为对应的值
     * @param ch 16进制字符（0-9，a-f，A-F）
     * @return 16进制字符对应值，非16进制字符抛出异常
     */
    public static int GetHex(char ch) throws Exception
    {
        // Maps a digit to its value by code-point offset, for example 'c' gives 99-97+10 = 12.
        if( ch>='0' && ch<='9' )
        {
            return ch-'0';
        }
        if( ch>='a' && ch<='f' )
        {
            return ch-'a'+10;
        }
        if( ch>='A' && ch<='F' )
        {
            return ch-'A'+10;
        }
        // Any character outside the three ranges throws a plain Exception.
        throw new Exception("error param");
    }

    /**
     * 辅助函数，求取一个数字的幂
     * @param nValue 值
     * @param nCount 次方
     * @return 乘方结果
     */
    public static int GetPower(int nValue, int nCount) throws Exception
    {
        // A negative exponent throws, zero returns 1, and positive exponents multiply nValue in a
        // loop.
        if( 0>nCount )
        {
            throw new Exception("nCount can't small than 1!");
        }
        if( 0==nCount )
        {
            return 1;
        }
        // Results use int arithmetic and wrap on overflow; GetPower(2,10) gives 1024.
        int nSum = 1;
        for( int i=0; i<nCount; i++ )
        {
            nSum *= nValue;
        }
        return nSum;
    }

    /**
     * 判断是否为16进制字符串,并将它转化为10进制整数
     * @param strHex
     * @return
     */
    public static long HexToInt(String strHex)
    {
        // Input that fails IsHex returns 0, the same result as a valid "0".
        long nResult = 0;
        if(IsHex(strHex)){//判断是否是16进制字符串
            String str = strHex;
            // Only an uppercase 0X prefix is removed here before conversion.
            if( str.length()>2 )
            {
                if( str.charAt(0)=='0' && str.charAt(1)=='X')
                {
                    str = str.substring(2);
                }
            }
            int nLen = str.length();
            LogUtil.d("字符串转换=" + str );
            for( int i=0; i<nLen; i++ )
            {
                // Digits are read from the right, and position i is shifted by 4*i bits; "1A"
                // gives 10 + (1<<4) = 26.
                char ch = str.charAt(nLen-i-1);
                try
                {
                    // Each term is computed in long, so strings of up to 15 digits convert
                    // exactly.
                    nResult += ((long) GetHex(ch) << (4 * i));
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }
        // Exceptions from GetHex are only printed, so that digit adds nothing to the result.
        return nResult;
    }
    public void GetBaterry(String locknum){
        // 50 is kept when the lock number is neither "1" nor "2", which shows the 60 icon.
        int data = 50;
        if (locknum.equals("1")){
            // Integer.valueOf parses the attribute's string value, so a value that is not a number
            // throws NumberFormatException here.
            data = Integer.valueOf(usdkUtil.getAttributeValue("haier_lock1_battery",currentproperties));
            usdkUtil.getAttributeValue("haier_lock1_openorclose",currentproperties);
        }else if (locknum.equals("2")){
            data = Integer.valueOf(usdkUtil.getAttributeValue("haier_lock2_battery",currentproperties));
            usdkUtil.getAttributeValue("haier_lock2_openorclose",currentproperties);
        }
        // Values map to the next icon step up, for example 75 shows the 80 icon and 100 shows the
        // 100 icon.
        if(data>80 && data<=100){//电量大于80时，显示为100电量
            iv_icon.setImageResource(R.drawable.icon_two_lock100);
        }else if(data<=80 && data>60){//电量大于60时，显示为80电量
            iv_icon.setImageResource(R.drawable.icon_two_lock80);
        }else if(data<=60 && data>40){//电量大于40时，显示为60电量
            iv_icon.setImageResource(R.drawable.icon_two_lock60);
        }else if(data<=40 && data>20){//电量大于20时，显示为40电量
            iv_icon.setImageResource(R.drawable.icon_two_lock40);
        }else if(data<=20 && data>0){//电量大于0，小于等于20时，显示为20电量
            // Values of 0 or less, or above 100, leave the current icon unchanged.
            iv_icon.setImageResource(R.drawable.icon_two_lock20);
        }

    }
}
