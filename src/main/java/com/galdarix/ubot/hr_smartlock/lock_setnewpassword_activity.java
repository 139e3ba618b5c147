/*
 * Adds a numbered password to a smart lock through the uSDK and records it locally. onResume finds
 * the selected device, its connection state and the next password number and count (int_num), and
 * registers a device listener that onPause removes. Confirm checks the entry and sends
 * set_lock_pwd, built by SetPwdArgument. On success the handler chains three steps on the main
 * thread: it stores the name in usdkUtil.member_global, sends set_lock_pwd_date, then sends
 * set_lock_pwd_time. It closes the progress dialog and the screen after the last reply. The date
 * and time bounds come from member_global.
 */
package com.galdarix.ubot.hr_smartlock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.command.HaierSmartLockCommand;
import com.galdarix.ubot.hr_lock.bean.Member;
import com.galdarix.ubot.hr_lock.bean.Password;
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

public class lock_setnewpassword_activity extends AppCompatActivity implements
        View.OnClickListener, HaierSmartLockCommand {

    private CheckBox cb_pwdvisiable;
    private EditText ed_setpwd;
    private Button bt_confirm;
    /**
     * Found by MAC in onResume; the device listener is set on this device and removed from it
     * again.
     */
    private uSDKDevice selecteduSDKDevice;
    /**
     * The device that commands are sent to. It starts as selecteduSDKDevice and is replaced by
     * whichever device reports an attribute change.
     */
    private uSDKDevice currentDevice;
    /**
     * Set from usdkUtil.connect_status in onResume. It stays false when no device was found, so
     * confirm shows the offline toast.
     */
    private boolean connected;
    private String selectedDeviceName = null;
    private ImageView iv_back;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private EditText et_pwdname;
    private TextView tv_pwdnum;
    private List<Password> passwords = new ArrayList<Password>();
    /**
     * One Password object is used for the whole life of the screen; handler step 0 fills it and
     * appends it.
     */
    private Password password = new Password();
    private Member member = new Member();
    /**
     * The device number sent first in every command. The values "1" or "2" also choose which sum
     * key GetPwdNumber reads.
     */
    private String smartLocation = "";

    /**
     * Slot 0 is the password number sent to the lock and used in the default name. Slot 1 is how
     * many passwords are already added, capped at 100 by confirm. Both stay 0 unless GetPwdNumber
     * replaces the array.
     */
    private int[] int_num = {0, 0};

    public Context context;
    private Handler handler;

    List<uSDKDeviceAttribute> currentproperties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setnewpassword);
        initView();
        context = this;
        // The Handler is created here on the main thread, so it binds to the main looper.
        // handleMessage therefore runs on the main thread, whatever thread the uSDK callbacks that
        // post to it run on.
        initHandler();//初始化handler
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 0 comes from a successful set_lock_pwd and message 1 from a successful
                // set_lock_pwd_date. Each step sends the next command only after the previous one
                // reports RET_USDK_OK.
                switch (msg.what) {
                    case 0://发送密码成功，移动端存储密码名称
                        // The local record stores the name entered in the name field (with none,
                        // the label "编号：" plus the password number) and a fixed passwordnum of
                        // "10". It is stored before the date step, so it remains even if the date
                        // or time step fails.
                        String pwdname = et_pwdname.getText().toString();
                        password.setpassword(pwdname.length() > 0 ? pwdname : "编号：" + int_num[0]);
                        password.setPasswordnum("10");
                        passwords.add(password);
                        // Replaces the member's list with this screen's list. onResume took that
                        // list from the member when it was non-empty, so the new entry is added
                        // after the existing ones.
                        usdkUtil.member_global.setPasswords(passwords);

                        //向门锁设置对应的密码编号的日期
                        List<uSDKArgument> send_Argument = new ArrayList<uSDKArgument>();
                        send_Argument.add(new uSDKArgument(set_lock_pwd_date[0], smartLocation));// 设备编号
                        send_Argument.add(new uSDKArgument(set_lock_pwd_date[1], int_num[0] + ""));// 密码编号
                        send_Argument.add(new uSDKArgument(set_lock_pwd_date[2], usdkUtil.member_global.getDatebegin()));// 日期起
                        send_Argument.add(new uSDKArgument(set_lock_pwd_date[3], usdkUtil.member_global.getDateend()));// 日期止
                        currentDevice.execOperation("set_lock_pwd_date", send_Argument, 10, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst result) {
                                if (result == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.e("openButton", "发送设置日期: ok" + result.toString());
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } else {
                                    LogUtil.e("openButton", "发送设置日期: fail" + result.toString());
                                    ProcessUtil.closeProcessDialog();
                                    finish();
                                }
                            }
                        });
                        break;
                    case 1://发送设置密码的时间
                        List<uSDKArgument> sendTimeArgument = new ArrayList<uSDKArgument>();
                        sendTimeArgument.add(new uSDKArgument(set_lock_pwd_time[0], smartLocation));// 设备编号
                        sendTimeArgument.add(new uSDKArgument(set_lock_pwd_time[1], int_num[0] + ""));// 密码编号
                        sendTimeArgument.add(new uSDKArgument(set_lock_pwd_time[2], usdkUtil.member_global.getTimebegin()));// 时间起
                        sendTimeArgument.add(new uSDKArgument(set_lock_pwd_time[3], usdkUtil.member_global.getTimeend()));// 时间止
                        currentDevice.execOperation("set_lock_pwd_time", sendTimeArgument, 10, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst result) {
                                if (result == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.e("openButton", "发送设置时间: ok" + result.toString());
                                    // Success and failure of the time step both close the dialog
                                    // and the screen; only the log line differs.
                                    ProcessUtil.closeProcessDialog();
                                    finish();
                                } else {
                                    LogUtil.e("openButton", "发送设置时间: fail" + result.toString());
                                    finish();
                                    ProcessUtil.closeProcessDialog();
                                }
                            }
                        });
                        break;
                }
            }
        };
    }

    private void initView() {

        ed_setpwd = (EditText) findViewById(R.id.et_password);
        et_pwdname = (EditText) findViewById(R.id.et_pwdname);
        tv_pwdnum = (TextView) findViewById(R.id.tv_pwdnum);
        cb_pwdvisiable = (CheckBox) findViewById(R.id.password_visibility);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        cb_pwdvisiable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Changing the transformation method moves the cursor. The selection start is
                    // saved first and restored afterwards, so the caret stays where the user left
                    // it.
                    int index = ed_setpwd.getSelectionStart();
                    ed_setpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ed_setpwd.setSelection(index);
                } else {
                    int index = ed_setpwd.getSelectionStart();
                    ed_setpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ed_setpwd.setSelection(index);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_confirm:
                // The limit check runs before the length check, so once the count reaches 100 even
                // a valid entry is rejected.
                if (int_num[1] == 100) {
                    Toast.makeText(this, "已达设置密码最大值", Toast.LENGTH_SHORT).show();
                    return;
                }

                String edit_pwd = ed_setpwd.getText().toString();
                // Six or more characters are required; five or fewer are rejected with a toast.
                if (edit_pwd.length() <= 5) {
                    Toast.makeText(this, "请正确设置密码", Toast.LENGTH_LONG).show();
                    return;
                }

                if (connected) {
                    List<uSDKArgument> send_Argument = SetPwdArgument();
                    if (currentDevice != null) {
                        // The dialog stays up across the chained commands. The callback paths
                        // close it on any failure and after the final time step.
                        ProcessUtil.showProcessDialog(context, "");
                        ProcessUtil.DelaycloseDialog();
                        currentDevice.execOperation("set_lock_pwd", send_Argument, 10, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst result) {
                                if (result == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.e("openButton", "发送设置密码: ok" + result.toString());
                                    Message msg = new Message();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                } else {
                                    LogUtil.e("openButton", "发送设置密码: fail" + result.toString());
                                    ProcessUtil.closeProcessDialog();
                                    // On failure nothing is stored and the screen stays open for
                                    // another try.
                                    Toast.makeText(lock_setnewpassword_activity.this, "设置密码失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(this, "设置密码失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "设备离线", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Encodes the entered password as the set_lock_pwd arguments: device number, password number,
     * input mode 3, real length, then four decimal pieces. The text is padded on the right with
     * "0" to 16 characters, cut into 4-character pieces, and each piece is parsed as a base-10
     * int. For example, "123456" becomes "1234560000000000" and is sent as 1234, 5600, 0, 0 with
     * length 6. Parsing drops leading zeros in a piece, so "0012" is sent as "12".
     */
    public List<uSDKArgument> SetPwdArgument() {
        String strpwd = ed_setpwd.getText().toString();
        int strpwd_num = strpwd.length();
        String msg = strpwd;
        // The loop bound is 16 minus the length. With 16 or more characters no padding is added
        // and only the first 16 characters reach the pieces, while the length argument still holds
        // the full count.
        for (int i = 0; i < 16 - strpwd.length(); i++) {
            msg = msg + "0";
        }

        List<uSDKArgument> send_Argument = new ArrayList<uSDKArgument>();
        send_Argument.add(new uSDKArgument(set_lock_pwd[0], smartLocation));// 设备编号
        send_Argument.add(new uSDKArgument(set_lock_pwd[1], int_num[0] + ""));// 密码编号
        send_Argument.add(new uSDKArgument(set_lock_pwd[2], String.valueOf(3)));// 密码输入方式
        send_Argument.add(new uSDKArgument(set_lock_pwd[3], String.valueOf(strpwd_num)));// 密码长度
        // parseInt accepts digits only; any other character in a piece throws
        // NumberFormatException out of onClick.
        send_Argument.add(new uSDKArgument(set_lock_pwd[4], String.valueOf(Integer.parseInt(msg.substring(0, 4), 10))));// 密码1
        send_Argument.add(new uSDKArgument(set_lock_pwd[5], String.valueOf(Integer.parseInt(msg.substring(4, 8), 10))));// 密码2
        send_Argument.add(new uSDKArgument(set_lock_pwd[6], String.valueOf(Integer.parseInt(msg.substring(8, 12), 10))));// 密码3
        send_Argument.add(new uSDKArgument(set_lock_pwd[7], String.valueOf(Integer.parseInt(msg.substring(12, 16), 10))));// 密码4
        return send_Argument;
    }


    @Override
    protected void onResume() {
        super.onResume();

        smartLocation = usdkUtil.SmartLocation;
        String selectedDeviceMac = usdkUtil.SelectedDeviceMac;
        selectedDeviceName = usdkUtil.SelectedDeviceName;
        // Only step_type 0 looks up the device, refreshes the counts and registers the listener;
        // otherwise none of these fields is refreshed on resume.
        if (usdkUtil.step_type == 0) {
            if (selectedDeviceMac != null) {
                selecteduSDKDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(selectedDeviceMac);
                if (selecteduSDKDevice != null) {
                    currentproperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(selecteduSDKDevice);
                    LogUtil.d("currentpropertiestongue" + currentproperties);
                    currentDevice = selecteduSDKDevice;
                    Devicestutas devicestutas = usdkUtil.connect_status(this, selectedDeviceMac);
                    connected = devicestutas.connect;

                    // int_num is refreshed only when properties are non-empty and the location is
                    // "1" or "2"; otherwise the earlier values and label stay. For example,
                    // int_num[1] of 37 shows 37 added and 63 remaining.
                    if (currentproperties != null && currentproperties.size() != 0) {
                        if (smartLocation.equals("1")) {
                            int_num = usdkUtil.GetPwdNumber(haier_lock1_sum_pwd, currentproperties);
                        } else if (smartLocation.equals("2")) {
                            int_num = usdkUtil.GetPwdNumber(haier_lock2_sum_pwd, currentproperties);
                        }
                        tv_pwdnum.setText("已添加" + int_num[1] + "条,剩余" + (100 - int_num[1]) + "条");
                    }
                }
            }
            // Registered on every step-0 resume and cleared in onPause, so device callbacks reach
            // this screen only while it is in the foreground. It does nothing when no device was
            // found.
            receiveSmartDevciesProperties();
        }

        if (usdkUtil.member_global != null) {
            if (usdkUtil.member_global.getPasswords().size() > 0) {
                // The screen keeps a reference to the member's own list object, so appending to it
                // in the handler also grows the member's list.
                passwords = usdkUtil.member_global.getPasswords();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (selecteduSDKDevice != null) {
            // Clearing the listener stops device callbacks from touching this activity's fields
            // while it is paused.
            selecteduSDKDevice.setDeviceListener(null);
        }
    }

    /**
     * 接收智能门锁数据变化
     */
    private void receiveSmartDevciesProperties() {
        if (selecteduSDKDevice != null) {
            selecteduSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice device,
                                                       uSDKDeviceStatusConst status, int statusCode) {
                    // Any online-status change refreshes the status through Util; a change to
                    // connected also triggers a property query.
                    Util.getuSDKDeviceStatus(lock_setnewpassword_activity.this,
                            selecteduSDKDevice);
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
                        Util.querySmartDeviceProperties(device);
                    }
                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> propertiesChanged) {

                    LogUtil.d("智能门锁：","状态改变");
                    // This local variable shadows the field, which is why the field is assigned
                    // through lock_setnewpassword_activity.this below. int_num and the count label
                    // are not recalculated here.
                    List<uSDKDeviceAttribute> currentproperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);

                    LogUtil.i("海尔新门锁", "lsj++==" + currentproperties);
                    currentDevice = device;
                    device.getUplusId();
                    lock_setnewpassword_activity.this.currentproperties = currentproperties;

                    if (usdkUtil.step_type == 0) {
                    }
                }

                @Override
                public void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms) {
                    for (uSDKDeviceAlarm alarm : alarms) {
                    }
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
}
