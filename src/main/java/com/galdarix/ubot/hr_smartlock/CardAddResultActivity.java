/*
 * Adds a door card to the selected smart lock and shows the result. On resume it checks the lock's
 * connection, reads the card number and card count from the lock's attributes, registers a device
 * listener and sends set_lock_card. A 10-second timer then waits for the listener to find success
 * in the changed attributes. Success starts a chain through the main-thread handler: first a
 * date-range command, then a time-range command, with values from usdkUtil.member_global. After
 * success the back button requires a card name and stores the card; retry repeats the connection
 * check and the command.
 */
package com.galdarix.ubot.hr_smartlock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.command.HaierSmartLockCommand;
import com.galdarix.ubot.hr_lock.bean.Card;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute-name arrays used unqualified below, such as set_lock_card, set_lock_card_date and
 * haier_lock1_sum_card, come from HaierSmartLockCommand.
 */
public class CardAddResultActivity extends AppCompatActivity implements HaierSmartLockCommand {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_air_title)
    TextView tvAirTitle;
    @BindView(R.id.tv_cardnum)
    TextView tvCardnum;
    @BindView(R.id.activity_card_sucess)
    LinearLayout activityCardSucess;
    @BindView(R.id.et_cardname)
    EditText etCardname;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_retry)
    TextView tvRetry;

    /**
     * Set to this in onCreate and used for toasts, dialogs and usdkUtil calls, including from SDK
     * callbacks.
     */
    public Context context;

    private String selectedDeviceName = null;
    /**
     * "1" or "2" chooses which lock's card attributes are read, and it is sent as the first
     * argument of every command; it is refreshed from usdkUtil.SmartLocation on each onResume.
     */
    private String smartLocation = "";

    private Handler handler;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Every execOperation call targets this device; it starts as selecteduSDKDevice and is
     * replaced by the device reported in each attribute change.
     */
    private uSDKDevice currentDevice; // 当前选中设备
    List<uSDKDeviceAttribute> currentproperties;
    /**
     * Replaced in onResume by member_global's saved list when that list has entries, so a new card
     * is appended after the cards already saved.
     */
    private List<Card> cards = new ArrayList<Card>();
    private Card card = new Card();
    private uSDKDevice selecteduSDKDevice; // 当前选中设备
    /**
     * Set true only by the attribute listener; the timeout runnable and the back button both read
     * it.
     */
    private boolean card_add_sucess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_add_result);
        ButterKnife.bind(this);
        context = this;
        initHandler();

    }

    @OnClick({R.id.iv_back, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Without a recorded card the screen just finishes and nothing is stored; with
                // one, an empty name shows the toast and keeps the activity open.
                if (card_add_sucess) {//如果添加成功了，才设置类型
                    if (etCardname.getText().toString().length() > 0) {
                        card.setCard(etCardname.getText().toString());
                        card.setCardnum("10");//设置卡的类型
                        cards.add(card);
                        // The stored list holds the earlier cards loaded in onResume plus this
                        // one.
                        usdkUtil.member_global.setCardpwd(cards);
                    } else {
                        Toast.makeText(context, "请设置卡号或名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                finish();
                break;
            case R.id.tv_retry://重新发送
                tvRetry.setVisibility(View.GONE);
                tvState.setText("设备连接中...");
                // Checks the connection again, since the lock may have come online since onResume.
                String mac = usdkUtil.SelectedDeviceMac;
                if (mac != null) {
                    // When mac is null, connected keeps its earlier value and SetCardOrder below
                    // uses that.
                    connected = usdkUtil.connect_status(context, mac).connect;
                    // The lookup runs only if no device was found before, repeating onResume's
                    // setup so that int_num and the listener are ready before the command is sent
                    // again.
                    if (connected && selecteduSDKDevice == null) {
                        selecteduSDKDevice = usdkUtil.getSelecteduSDKDevice(mac);
                        if (selecteduSDKDevice != null) {
                            currentDevice = selecteduSDKDevice;
                            currentproperties = usdkUtil.getSmartDevicePropertiesValues(selecteduSDKDevice);
                            if (currentproperties != null && currentproperties.size() != 0) {
                                if (smartLocation.equals("1")) {
                                    int_num = usdkUtil.GetPwdNumber(haier_lock1_sum_card, currentproperties);
                                } else if (smartLocation.equals("2")) {
                                    int_num = usdkUtil.GetPwdNumber(haier_lock2_sum_card, currentproperties);
                                }
                            }
                            receiveSmartDevciesProperties();
                        }
                    }
                }
                SetCardOrder(connected);
                break;
        }
    }

    /**
     * Index 0 is the card number sent as the second argument of all three commands; index 1 is the
     * added-card count shown on screen and compared with 100. Both stay 0 when the lock's
     * attributes cannot be read.
     */
    private int[] int_num = {0, 0};
    private boolean connected;

    /**
     * Created in onCreate on the main thread, so the handler runs on the main looper; SDK
     * callbacks send it what codes so views are touched there: 0 card recorded, 1 date accepted, 2
     * set_lock_card accepted, 3 set_lock_card refused.
     */
    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 0://增加和修改
                        //编辑框显示
                        etCardname.setVisibility(View.VISIBLE);
                        ivCard.setImageResource(R.drawable.card_add_success);

                        //发送卡访问开始
                        List<uSDKArgument> send_Argument = new ArrayList<uSDKArgument>();
                        send_Argument.add(new uSDKArgument(set_lock_card_date[0], smartLocation));
                        send_Argument.add(new uSDKArgument(set_lock_card_date[1], int_num[0] + ""));
                        send_Argument.add(new uSDKArgument(set_lock_card_date[2], usdkUtil.member_global.getDatebegin()));
                        send_Argument.add(new uSDKArgument(set_lock_card_date[3], usdkUtil.member_global.getDateend()));
                        if (currentDevice != null) {
                            currentDevice.execOperation("set_lock_card_date", send_Argument, 5, new IuSDKCallback() {
                                @Override
                                public void onCallback(uSDKErrorConst result) {
                                    if (result == uSDKErrorConst.RET_USDK_OK) {//操作成功
                                        LogUtil.e("openButton", "发送卡日期: ok" + result.toString());
                                        android.os.Message msg = new android.os.Message();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    } else {
                                        LogUtil.e("openButton", "发送卡日期: fail" + result.toString());
                                        // A failure ends the chain: the progress dialog is closed
                                        // here, and the toast is posted to the handler so it shows
                                        // on the main thread.
                                        ProcessUtil.closeProcessDialog();
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, "卡日期设置失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            });
                        } else ProcessUtil.closeProcessDialog();
                        break;
                    case 1://卡时间
                        //发送卡的时间段
                        List<uSDKArgument> send_Argument1 = new ArrayList<uSDKArgument>();
                        send_Argument1.add(new uSDKArgument(set_lock_card_time[0], smartLocation));
                        send_Argument1.add(new uSDKArgument(set_lock_card_time[1], int_num[0] + ""));
                        send_Argument1.add(new uSDKArgument(set_lock_card_time[2], usdkUtil.member_global.getTimebegin()));
                        send_Argument1.add(new uSDKArgument(set_lock_card_time[3], usdkUtil.member_global.getTimeend()));

                        if (currentDevice != null) {
                            currentDevice.execOperation("set_lock_card_time", send_Argument1, 5, new IuSDKCallback() {
                                @Override
                                public void onCallback(uSDKErrorConst result) {
                                    if (result == uSDKErrorConst.RET_USDK_OK) {//操作成功
                                        LogUtil.e("openButton", "发送卡时间: ok" + result.toString());
                                        ProcessUtil.closeProcessDialog();
                                    } else {
                                        LogUtil.e("openButton", "发送卡时间: fail" + result.toString());
                                        ProcessUtil.closeProcessDialog();
                                    }
                                }
                            });
                        } else ProcessUtil.closeProcessDialog();
                        break;
                    case 2://连接成功
                        // The 10-second prompt matches the delay of the timer started in
                        // closeDialog at the same moment.
                        tvState.setText("设备连接成功");
                        ivCard.setImageResource(R.drawable.card_link_success);
                        tvRetry.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.VISIBLE);
                        tvMsg.setText("请于10秒内将门卡放置在感应区");
                        break;
                    case 3://连接失败
                        // Same text as the offline branch of SetCardOrder, with retry made
                        // visible.
                        tvState.setText("设备连接失败");
                        tvRetry.setVisibility(View.VISIBLE);
                        tvMsg.setText("请检查网络连接或门锁供电情况");
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a change of selected lock takes effect when the screen returns.
        smartLocation = usdkUtil.SmartLocation;//当前添加的门锁

        selectedDeviceName = usdkUtil.SelectedDeviceName;//获取当前选中的设备的名
        String mac = usdkUtil.SelectedDeviceMac;
        /*************************************************
         * 判断连接状态
         ***/
        Devicestutas status;
        // The connection check, attribute reading and listener registration happen only when
        // step_type is 0; otherwise connected and int_num keep the values they already had.
        if (usdkUtil.step_type == 0) {
            if (mac != null) {

                status = usdkUtil.connect_status(context, mac);
                connected = status.connect;
                if (connected) {
                    selecteduSDKDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(mac);
                    if (selecteduSDKDevice != null)
                    {
                        currentproperties = BaseApplication.getUsdkUtil().
                                getSmartDevicePropertiesValues(selecteduSDKDevice);
                        LogUtil.d("currentpropertiestongue" + currentproperties);
                        currentDevice = selecteduSDKDevice;

                        if (currentproperties != null && currentproperties.size() != 0) {
                            /*************************************************
                             * 对应门锁编号得到对应的卡编号和已添加卡数
                             ***/
                            if (smartLocation.equals("1")) {
                                // GetPwdNumber reads the card attributes of the lock named by
                                // smartLocation from the current attribute list.
                                int_num = usdkUtil.GetPwdNumber(haier_lock1_sum_card, currentproperties);
                            } else if (smartLocation.equals("2")) {
                                int_num = usdkUtil.GetPwdNumber(haier_lock2_sum_card, currentproperties);
                            }
                            // Example: if GetPwdNumber returns {7, 12}, the label reads
                            // "已添加12条,剩余88条" and 7 becomes the card number sent with each command;
                            // 100 is also the limit checked below.
                            tvCardnum.setText("已添加" + int_num[1] + "条,剩余" + (100 - int_num[1]) + "条");
                        }
                    }
                }
            }

            /*****************************************************************************
             * 获取全部设备属性属性
             ********************/
            receiveSmartDevciesProperties();
        }
        // The saved list is used only when member_global exists and already holds cards; otherwise
        // the empty list from the field stays.
        if (usdkUtil.member_global != null && usdkUtil.member_global.getCardpwd().size() > 0) {//判断保存的卡列表
            cards = usdkUtil.member_global.getCardpwd();//获取卡列表
        }
        // At 100 cards no command is sent and only the toast shows; otherwise SetCardOrder runs,
        // which shows the failure state itself when not connected.
        if (int_num[1] == 100) {
            Toast.makeText(context, "已达设置卡最大值", Toast.LENGTH_SHORT).show();
        } else
            SetCardOrder(connected);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the listener again.
        if (selecteduSDKDevice != null) {
            // Clearing the listener stops attribute callbacks from driving the handler while the
            // screen is paused.
            selecteduSDKDevice.setDeviceListener(null);
        }
    }

    /**
     * 　接收设备属性信息
     */
    private void receiveSmartDevciesProperties() {
        // Nothing is registered when no device was found, so no success can be detected and only
        // the timeout can end the wait.
        if (selecteduSDKDevice != null) {
            selecteduSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int reason) {
                    Util.getuSDKDeviceStatus(context, selecteduSDKDevice);
                    // Querying the properties after a reconnect lets attribute values reach
                    // onDeviceAttributeChange again.
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) { // 如果连接成功，则查询设备属性
                        Util.querySmartDeviceProperties(device);
                    }
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice device) {

                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice dev, List<uSDKDeviceAttribute> propertiesChanged) {
                    LogUtil.d("海尔新门锁：", "指纹状态改变");
                    List<uSDKDeviceAttribute> list = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(dev);
                    LogUtil.i("海尔新门锁", "海尔新门锁属性" + list);

                    // SetPwd_sucess checks the changed attributes for the lock named by
                    // smartLocation; only a match marks the card recorded and starts the date and
                    // time chain with what 0.
                    if (usdkUtil.SetPwd_sucess(smartLocation, propertiesChanged)) {
                        card_add_sucess = true;
                        android.os.Message msg = new android.os.Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                    // Device and attributes are refreshed on every change, whether or not the card
                    // was recorded.
                    currentDevice = dev;
                    currentproperties = list;
                }

                @Override
                public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms) {
                    // Alarms are received but not acted on.
                    for (uSDKDeviceAlarm alarm : alarms) {
                    }
                }

                @Override
                public void onSubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> old_devlist) {
                }
            });
        }
    }

    /***
     发送添加卡命令
     */
    public void SetCardOrder(boolean connected) {
        // Sends location, card number int_num[0] and "1" as the three set_lock_card arguments.
        if (connected) {//判断连接
            //发送卡
            List<uSDKArgument> send_Argument = new ArrayList<uSDKArgument>();
            send_Argument.add(new uSDKArgument(set_lock_card[0], smartLocation));
            send_Argument.add(new uSDKArgument(set_lock_card[1], int_num[0] + ""));
            send_Argument.add(new uSDKArgument(set_lock_card[2], "1"));
            LogUtil.d("设备属性值门卡==" + int_num[0]);
            // With no current device nothing is sent and the views stay as they are.
            if (currentDevice != null) {
                currentDevice.execOperation("set_lock_card", send_Argument, 5, new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst result) {
                        if (result == uSDKErrorConst.RET_USDK_OK) {//操作成功
                            LogUtil.e("openButton", "卡设置: ok" + result.toString());
                            // On acceptance the handler shows the place-card prompt, the 10-second
                            // timeout starts, and a progress dialog opens that the date and time
                            // chain or the timeout later closes.
                            android.os.Message msg = new android.os.Message();
                            msg.what = 2;
                            handler.sendMessage(msg);
                            closeDialog(context);
                            ProcessUtil.showProcessDialog(context, "");
                        } else {
                            LogUtil.e("openButton", "卡: fail" + result.toString());
                            // A refusal sends what 3, which shows the failure text and the retry
                            // button.
                            android.os.Message msg = new android.os.Message();
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    }
                });
            }
        } else {
            // This branch sets views directly; onResume and the retry click, its callers, run on
            // the main thread.
            tvState.setText("设备连接失败");
            tvRetry.setVisibility(View.VISIBLE);
            tvMsg.setText("请检查网络连接或门锁供电情况");
        }
    }

    /**
     * 录入超时检查
     */
    public void closeDialog(Context tmpcontext) {
        final Handler handlet = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                //判断是否录入成功
                if (!card_add_sucess) {
                    tvState.setText("录入卡超时");
                    tvRetry.setVisibility(View.VISIBLE);
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText("请检查网络连接或门锁供电情况");
                    ProcessUtil.closeProcessDialog();
                }
            }
        };
        // The 10000 ms delay is the same 10 seconds shown to the user in the what 2 prompt.
        handlet.postDelayed(r, 10000);//表示延迟10s
    }
}
