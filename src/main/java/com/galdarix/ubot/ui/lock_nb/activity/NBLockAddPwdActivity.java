/*
 * Screen for adding a member password, setting the first manager password, or changing the manager
 * password on a Bluetooth door lock, then recording the result with the server. The "type" extra
 * picks the mode in setupByPwdType. Text watchers keep the save button disabled until a name and
 * two passwords of at least six characters are entered. On save, onClick checks the inputs and the
 * Bluetooth link, then calls sendMemberPwd (modes 0 and 1) or sendManagerPwd (mode 2); a success
 * reply leads to uploadPwdEntity, and a successful server answer closes the screen. In mode 1
 * finish refuses to close the screen until managerPwdCreated becomes true.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.entities.PwdAndFingerPrintEntity;
import com.galdarix.ubot.ui.lock_nb.entities.PwdFingerPrintHttpEntity;
import com.galdarix.ubot.ui.lock_nb.listeners.OnReceivePwdOrFingerPrintListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NBLockAddPwdActivity extends BaseActivity {
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.edt_pwdName)
    EditText edt_pwdName;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.edt_pwd_confirm)
    EditText edt_pwd_confirm;
    @BindView(R.id.device_save_btn)
    Button device_save_btn;
    @BindView(R.id.tv_nb_lock_add_pwd_title)
    TextView title;
    @BindView(R.id.tv_nb_lock_add_pwd_tips)
    TextView tips;
    @BindView(R.id.ll_nb_lock_add_pwd_manager_tips)
    LinearLayout managerTips;
    /**
     * Set by the name field's watcher; together with pwdConfirmed it decides whether
     * updateSaveButton enables saving.
     */
    private boolean nameFilled;
    /**
     * True when both password fields hold at least six characters. It does not mean the two are
     * equal; onClick checks equality.
     */
    private boolean pwdConfirmed;
    private BLELockProtocol protocol = BLELockProtocol.getInstance();

    /**
     * 0, 1 or 2 from the "type" extra. It chooses the labels, the command sent, memberType and
     * configType, and whether finish may close the screen.
     */
    private int pwdType = 0;
    /**
     * Scratch buffer for the two user-id bytes that sendMemberPwd reads from a successful add-user
     * reply.
     */
    private byte[] userIdBytes = new byte[2];
    private String deviceMac;

    /**
     * Set to true only on sendMemberPwd's success paths in mode 1. While the mode is 1 and this is
     * false, finish keeps the screen open.
     */
    private boolean managerPwdCreated = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_add_pwd_layout);
        // Binding must come before every call below, because each of those calls touches the bound
        // views.
        ButterKnife.bind(this);

        setupByPwdType();
        adjustTopViewHeight();
        addTextWatchers();
        scheduleShowKeyboard();
    }

    /**
     * Each watcher recomputes its own flag after every edit and then calls updateSaveButton, so
     * the button state always follows the current text.
     */
    private void addTextWatchers() {
        edt_pwdName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty name counts here; the real name rules are checked only when save
                // is pressed.
                if (!TextUtils.isEmpty(s.toString())) {
                    nameFilled = true;
                } else {
                    nameFilled = false;
                }
                updateSaveButton();
            }
        });
        edt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                String pwdOther = edt_pwd_confirm.getText().toString();
                // Both password watchers use this same rule and read the other field, so editing
                // either field re-evaluates the pair. For example, "123456" and "12345" keep
                // pwdConfirmed false until the second field reaches six characters.
                if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6 && !TextUtils.isEmpty(pwdOther) && pwdOther.length() >= 6) {
                    pwdConfirmed = true;
                } else {
                    pwdConfirmed = false;
                }
                updateSaveButton();
            }
        });
        edt_pwd_confirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                String pwdOther = edt_pwd.getText().toString();
                if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6 && !TextUtils.isEmpty(pwdOther) && pwdOther.length() >= 6) {
                    pwdConfirmed = true;
                } else {
                    pwdConfirmed = false;
                }
                updateSaveButton();
            }
        });
    }

    private void adjustTopViewHeight() {
        // The cast assumes the spacer's parent is a LinearLayout. Sizing the spacer to the status
        // bar height pushes the content below the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        lp.height = getStatusBarHeight();
        view_top.setLayoutParams(lp);
    }

    /**
     * Callers only need to stop on false, because the "not connected" toast is already shown here.
     */
    private boolean isBluetoothConnected() {
        boolean isConnected = BluetoothProtocol.getInstance().isConnected();
        if (!isConnected) {
            showToast("请连接门锁蓝牙后再试！");
        }
        return isConnected;
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_pwdName, 0);
    }

    private void scheduleShowKeyboard() {
        // Waits 100 ms on the Timer's own thread before asking for the keyboard, giving the new
        // layout time to attach. Cancelling the timer after its single run lets that thread end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showSoftKeyboard();
                timer.cancel();
            }
        }, 100);
    }

    @Override
    public void finish() {
        // Every close goes through here: the back icon, a successful upload, and the fallback in
        // sendMemberPwd. The keyboard is hidden even when the close is refused.
        hideSoftKeyboard();
        LogUtil.d("nb_lock", " isCreateManagerPwd = " + managerPwdCreated);
        // In mode 1 the back icon is also hidden, so the user cannot leave before a manager
        // password exists.
        if (pwdType == 1 && !managerPwdCreated) {
            // 管理员密码未设置成功时不关闭页面
        } else {
            super.finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.device_save_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.device_save_btn:
                String pwd = edt_pwd.getText().toString();
                String pwdConfirm = edt_pwd_confirm.getText().toString();
                // Mismatch is checked only when both fields are non-empty. The save button is
                // enabled only when both have six or more characters, so both are normally filled
                // by this point.
                if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdConfirm)) {
                    if (!pwd.equals(pwdConfirm)) {
                        showToast("两次密码输入不一致，请重新输入");
                        break;
                    }
                }
                // The link is checked before the name, so a disconnected lock is reported first
                // and no command is sent.
                if (!isBluetoothConnected()) {
                    break;
                }
                String nickName = edt_pwdName.getText().toString();
                if (!DataUtils.checkInput(this, nickName, DataUtils.ValidationType.NB_LOCK_FINGER_NAME)) {
                    break;
                }
                // Any mode other than 0, 1 or 2 sends nothing.
                if (pwdType == 0 || pwdType == 1) {
                    // 添加成员密码或管理员密码
                    sendMemberPwd();
                } else if (pwdType == 2) {
                    // 修改管理员密码
                    sendManagerPwd();
                }
                break;
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (edt_pwd != null) {
            imm.hideSoftInputFromWindow(edt_pwd.getWindowToken(), 0);
        }
    }

    private void updateSaveButton() {
        // Saving needs both flags; either watcher can turn it off again.
        if (nameFilled && pwdConfirmed) {
            device_save_btn.setEnabled(true);
        } else {
            device_save_btn.setEnabled(false);
        }
    }

    // type 0 添加成员密码
    // type 1 设置管理员密码
    // type 2 修改管理员密码
    private void setupByPwdType() {
        // A missing "type" extra gives mode 0. Each mode sets the title, and mode 1 also hides the
        // back icon to match the rule in finish. Any other value leaves the layout's default
        // texts.
        Intent intent = getIntent();
        pwdType = intent.getIntExtra("type", 0);
        deviceMac = intent.getStringExtra("mac");
        LogUtil.d("nb_lock", " addPwd type = " + pwdType);
        if (pwdType == 0) {
            title.setText("添加成员密码");
            managerTips.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
            tips.setText("此密码仅用于打开门锁！");
        } else if (pwdType == 1) {
            title.setText("设置管理员密码");
            managerTips.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);
        } else if (pwdType == 2) {
            title.setText("修改管理员密码");
            managerTips.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
            tips.setText("此密码可用于门锁设置，请妥善保管！");
        }
    }

    private void sendManagerPwd() {
        // Mode 2 only: the existing manager's user id comes from the "managerUserId" extra and is
        // sent with the new password.
        Intent intent = getIntent();
        String userId = intent.getStringExtra("managerUserId");
        String pwd = edt_pwd.getText().toString();
        LogUtil.d("nb_lock", "userId = " + userId);
        // The progress dialog closes itself after 15000 ms if no matching reply arrives.
        showProgressDialogAndDelayCancel(15000);
        protocol.sendAddPassword(userId, pwd, new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(BLECMDResult result) {
                // Only replies whose id equals status are handled, and byte 7 holds the result
                // code. Other replies leave the dialog open until its timeout.
                if (result.id == status) {
                    byte resultCode = result.receivedData[7];
                    switch (resultCode) {
                        case 7:
                            showToast("用户不存在");
                            break;
                        case 5:
                            showToast("新密码已存在");
                            break;
                        case 8:
                            showToast("日期错误");
                            break;
                        case 4:
                            showToast("鉴权码失败");
                            break;
                        // Code 1 is the only branch that uploads a record. It is stored as
                        // configType 4 under the numeric user id.
                        case 1:
                            PwdFingerPrintHttpEntity one = new PwdFingerPrintHttpEntity();
                            try {
                                // If userId is not a number, configNum keeps whatever value the
                                // entity starts with.
                                one.configNum = Integer.parseInt(userId);
                            } catch (Exception e) {

                            }
                            one.configName = edt_pwdName.getText().toString();
                            one.deviceMac = deviceMac;
                            one.configType = 4;
                            one.id = 0;
                            uploadPwdEntity(one);

                            Intent i = new Intent();
                            i.setAction("nb_lock_change_manager_pwd");
                            // Limiting the broadcast to this app's package keeps the new password
                            // inside the app.
                            i.setPackage(getPackageName());
                            i.putExtra("managerPwd", pwd);
                            sendBroadcast(i);
                            break;
                        case 12:
                            showToast("鉴权码未配置");
                            break;
                        default:
                            break;
                    }

                    // The dialog closes after every status reply, including codes with no case
                    // here.
                    cancelProgressDialog();
                }
                return false;
            }
        });
    }

    private int getStatusBarHeight() {
        // 38 pixels is the fallback used when the reflective lookup below fails in any way.
        int result = 38;
        int resourceId = 0;
        try {
            // The status bar height resource id is read by reflection from the platform's internal
            // dimen class, then turned into pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    private void sendMemberPwd() {
        // Two paths race here. The listener handles the lock's direct reply, and a scheduled task
        // fetches the lock's password list after 5 seconds as a fallback. Both are set up before
        // sendAddUser, so an early reply can still cancel the fallback.
        showProgressDialogAndDelayCancel(15000);

        final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
        final OnSendCMDResponseListener listener = new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(BLECMDResult result) {
                cancelProgressDialog();
                // A status reply stops the pending fallback through shutdownNow, so the lock is
                // not queried again after a direct answer.
                if (result.id == status) {
                    if (scheduler != null) {
                        scheduler.shutdownNow();
                    }
                    String message = "";
                    byte resultCode = result.receivedData[7];
                    // Every code except 1 only chooses a toast message. Codes with no case leave
                    // the message empty.
                    switch (resultCode) {
                        case 5:
                            message = "密码已存在";
                            break;
                        case 4:
                            message = "鉴权码失败";
                            break;
                        case 3:
                            message = "用户已满";
                            break;
                        case 8:
                            message = "日期错误";
                            break;
                        case 13:
                            message = "需要先添加管家密码";
                            break;
                        case 12:
                            message = "鉴权码未配置";
                            break;
                        case 1:
                            userIdBytes[0] = result.receivedData[8];
                            userIdBytes[1] = result.receivedData[9];
                            // The two reply bytes become hex text, and that text is parsed as a
                            // decimal number. For example, bytes 0x00 0x12 give "0012", which
                            // becomes 12. A byte such as 0x1A puts a letter in the text, so
                            // parseInt throws and 1001 is used.
                            String id = AlgorithmUtil.bytesToHex(userIdBytes);
                            PwdFingerPrintHttpEntity one = new PwdFingerPrintHttpEntity();
                            try {
                                one.configNum = Integer.parseInt(id);
                            } catch (Exception e){
                                one.configNum = 1001;
                            }
                            one.configName = edt_pwdName.getText().toString();
                            one.deviceMac = deviceMac;
                            // Mode 0 stores configType 5. Mode 1 stores configType 4 and sets
                            // managerPwdCreated before the upload, so the finish called after the
                            // upload can close the screen.
                            if (pwdType == 0) {
                                LogUtil.d("nb_lock", "isCreateManagerPwd = false");
                                message = "成员密码添加成功";
                                one.configType = 5;
                            } else if (pwdType == 1) {
                                LogUtil.d("nb_lock", "isCreateManagerPwd = true");
                                managerPwdCreated = true;
                                message = "管理员密码添加成功";
                                one.configType = 4;
                            }
                            one.id = 0;
                            uploadPwdEntity(one);

                            // Only the manager password is broadcast, and only within this app's
                            // package.
                            if (pwdType == 1) {
                                Intent intent = new Intent();
                                intent.setAction("nb_lock_change_manager_pwd");
                                intent.setPackage(getPackageName());
                                intent.putExtra("managerPwd", edt_pwd.getText().toString());
                                sendBroadcast(intent);
                            }
                            break;
                        default:
                            break;
                    }
                    // The toast is shown for every status reply, including a success.
                    NBLockAddPwdActivity.this.showToast(message);
                    return true;
                }
                return false;
            }
        };

        // Fallback path: the lock's full password list is searched for an entry whose pwd equals
        // the typed password. A matching entry with a user id is uploaded and broadcast the same
        // way as the direct reply, including the 1001 fallback id.
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // Shutting down from inside the task lets the executor's single thread end once
                // this task returns.
                scheduler.shutdown();
                BLELockProtocol.getInstance().fetchAllPasswords(new OnReceivePwdOrFingerPrintListener() {
                    @Override
                    public void onReceiveData(List<PwdAndFingerPrintEntity> entities) {
                        cancelProgressDialog();
                        boolean matched = false;
                        for (int i = 0; i < entities.size(); i++) {
                            PwdAndFingerPrintEntity one = entities.get(i);
                            if (one != null) {
                                if (edt_pwd.getText().toString().equals(one.pwd)) {
                                    if (one.userId != null) {
                                        PwdFingerPrintHttpEntity two = new PwdFingerPrintHttpEntity();
                                        try {
                                            two.configNum = Integer.parseInt(one.userId);
                                        } catch (Exception e) {
                                            two.configNum = 1001;
                                        }
                                        two.configName = edt_pwdName.getText().toString();
                                        two.deviceMac = deviceMac;
                                        if (pwdType == 0) {
                                            two.configType = 5;
                                        } else if (pwdType == 1) {
                                            managerPwdCreated = true;
                                            two.configType = 4;
                                        }
                                        two.id = 0;
                                        uploadPwdEntity(two);
                                        matched = true;

                                        if (pwdType == 1) {
                                            Intent intent = new Intent();
                                            intent.setAction("nb_lock_change_manager_pwd");
                                            intent.setPackage(getPackageName());
                                            intent.putExtra("managerPwd", edt_pwd.getText().toString());
                                            sendBroadcast(intent);
                                        }
                                    }
                                }
                                // When the loop reaches the last entry, it closes the dialog and
                                // shows a failure toast if nothing matched. It also removes the
                                // add-user listener so a late reply is ignored, then calls finish.
                                // In mode 1 that call closes the screen only if a match set
                                // managerPwdCreated.
                                if (i >= entities.size() - 1) {
                                    cancelProgressDialog();
                                    if (!matched) {
                                        showToast(pwdType == 1 ? "管理员密码添加失败" : "成员密码添加失败");
                                    }
                                    BLELockProtocol.getInstance().removePendingListener(listener);
                                    NBLockAddPwdActivity.this.finish();
                                }
                            }
                        }
                    }
                });
            }
        }, 5, TimeUnit.SECONDS);

        // Mode 0 sends 2 and any other mode sends 1; only modes 0 and 1 reach this method.
        int memberType;
        if (pwdType == 0) {
            memberType = 2;
        }
        // 添加管理员密码
        else {
            memberType = 1;
        }
        protocol.sendAddUser((byte) memberType, edt_pwd.getText().toString(), listener);
    }

    private void uploadPwdEntity(PwdFingerPrintHttpEntity entity) {
        // The same upload call stores password records: configType 4 for the manager, 5 for a
        // member.
        ConnectService.getInstance().uploadFingerprint(entity, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int httpStatusCode, IOException exception) {
                cancelProgressDialog();
                ToastUtil.show(NBLockAddPwdActivity.this, "操作失败，请重试");
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                cancelProgressDialog();
                // Only retCode "00000" counts as success. That path sends a broadcast, whose
                // action is set only in mode 0, and then calls finish, which still obeys the mode
                // 1 rule.
                if (baseResult != null && "00000".equals(baseResult.getRetCode())) {
                    Intent i = new Intent();
                    if (pwdType == 0) {
                        i.setAction("finger_prient_and_pwd_mgr_update");
                    }
                    sendBroadcast(i);

                    finish();

                } else if (baseResult == null) {
                    showToast("操作失败，请重试");
                } else {
                    // A server-supplied retInfo is shown when present; otherwise a generic failure
                    // toast appears.
                    String msg = baseResult.getRetInfo();
                    if (TextUtils.isEmpty(msg)) {
                        showToast("操作失败，请重试");
                    } else {
                        showToast(msg);
                    }
                }
            }
        });
    }

}
