/*
 * Adds a password for a lock member. The save button is enabled only once the name field holds
 * text and the password field holds at least six characters. Saving sends an add-user command to
 * the lock, and the save can then finish by one of two paths: the command's response listener, or
 * a query of all stored passwords run five seconds later that looks for the typed password.
 * Whichever path succeeds records a Password on the member, if one was passed in, returns the
 * member to the caller and closes the screen. The overridden finish hides the keyboard on every
 * exit.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.hr_lock.bean.Member;
import com.galdarix.ubot.hr_lock.bean.Password;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_bluetooth.entities.PwdAndFingerPrintEntity;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnReceivePwdOrFingerPrintListener;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BLELockProtocol;
import com.galdarix.ubot.utils.ToastUtil;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 蓝牙锁密码添加页面
 */
public class BlueToothAddPwdActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View view_top;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.edt_pwdName)
    EditText edt_pwdName;

    @BindView(R.id.edt_pwd)
    EditText edt_pwd;

    @BindView(R.id.device_save_btn)
    Button device_save_btn;

    private BLELockProtocol protocol = BLELockProtocol.getInstance();


    /**
     * Set by the name field's watcher whenever the field holds any text; together with thirdFilled
     * it drives updateSaveButton.
     */
    private boolean firstFilled;
    /**
     * Set by the password field's watcher only when the field holds at least six characters.
     */
    private boolean thirdFilled;
    /**
     * Receives bytes 6 to 9 of a successful add-user response before they are turned into the
     * password number.
     */
    private byte[] pwdBytes = new byte[4];
    /**
     * Read from the launching intent's bundle. It stays null when no bundle came, and then
     * addPassword does nothing, although the screen still sends commands and finishes.
     */
    private Member member;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blue_tooth_add_pwd_layout);
        ButterKnife.bind(this);
        // Binding must come first, because these calls all use the bound view fields.
        loadMember();
        adjustTopViewHeight();
        addTextWatchers();
        scheduleShowKeyboard();

    }

    @OnClick({R.id.iv_back, R.id.device_save_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_save_btn:
                // 30 * 1000 = 30,000 ms, so the progress dialog is given up to thirty seconds
                // before the base class helper cancels it.
                showProgressDialogAndDelayCancel(30 * 1000);
                // Single-thread executor used only for the delayed fallback query below. The
                // response listener calls shutdownNow on it, which drops the query if it has not
                // started yet.
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
                OnSendCMDResponseListener onSendCMDResponseListener = new OnSendCMDResponseListener() {
                    @Override
                    public boolean handleResponse(BLECMDResult cmdResult) {
                        cancelProgressDialog();
                        // Only the response whose id matches status is handled here; any other
                        // response returns false untouched.
                        if (cmdResult.id == status) {
                            if (scheduledThreadPoolExecutor != null) {
                                scheduledThreadPoolExecutor.shutdownNow();
                            }
                            // Byte 5 holds the result status. Any value other than 0x01 shows a
                            // failure message and closes without setting a result.
                            if (cmdResult.receivedData[5] != 0x01) {
                                ToastUtil.show(BlueToothAddPwdActivity.this, "添加成员密码失败");
                                finish();
                            } else {
                                //成功
                                pwdBytes[0] = cmdResult.receivedData[6];
                                pwdBytes[1] = cmdResult.receivedData[7];
                                pwdBytes[2] = cmdResult.receivedData[8];
                                pwdBytes[3] = cmdResult.receivedData[9];
                                // The four bytes 6 to 9 become the password number, each written
                                // in decimal, and the name field's text becomes the password name.
                                addPassword(pwdBytes, edt_pwdName.getText().toString());
                                Intent result = new Intent();
                                result.putExtra("member", member);
                                // Result code 1 is Activity.RESULT_FIRST_USER, whereas the
                                // fallback query path below returns -1, which is
                                // Activity.RESULT_OK.
                                setResult(1, result);
                                finish();
                            }
                            return true;
                        }

                        return false;
                    }
                };
                // Fallback that runs five seconds later: it queries every password stored on the
                // lock and looks for the one just typed.
                scheduledThreadPoolExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        //添加成员将密码传递过来了 添加成员密码这里就直接获取所有密码 进行匹配 然后保存
                        BLELockProtocol.getInstance().queryAllPwds(new OnReceivePwdOrFingerPrintListener() {
                            @Override
                            public void onReceiveData(List<PwdAndFingerPrintEntity> pwdAndFingerPrintEntities) {
                                // An empty list skips the loop entirely, so only the dialog is
                                // cancelled and the screen stays open.
                                cancelProgressDialog();
                                for (int i = 0; i < pwdAndFingerPrintEntities.size(); i++) {
                                    PwdAndFingerPrintEntity pwdAndFingerPrintEntity = pwdAndFingerPrintEntities.get(i);
                                    if (pwdAndFingerPrintEntity != null) {
                                        // A match needs the stored pwd to equal the typed text
                                        // exactly and a non-null userId. The ASCII bytes of userId
                                        // become the password number; for example, userId "12"
                                        // gives bytes 49 and 50 and the number "4950".
                                        if (edt_pwd.getText().toString().equals(pwdAndFingerPrintEntity.pwd)) {
                                            if (pwdAndFingerPrintEntity.userId != null) {
                                                //说明添加成功
                                                addPassword(pwdAndFingerPrintEntity.userId.getBytes(StandardCharsets.US_ASCII), edt_pwdName.getText().toString());
                                                ToastUtil.show(BlueToothAddPwdActivity.this, "成员密码添加成功");
                                                Intent result = new Intent();
                                                result.putExtra("member", member);
                                                setResult(-1, result);
                                                // Asks the protocol to remove the listener handed to
                                                // addUser, so that the response path does not also
                                                // run.
                                                BLELockProtocol.getInstance().removeOneShotListener(onSendCMDResponseListener);
                                                finish();
                                                break;
                                            }

                                        }

                                        // Reached only when no earlier entry matched. It sits
                                        // inside the null check, so a null last entry ends the
                                        // loop without this failure message.
                                        if (i >= pwdAndFingerPrintEntities.size() - 1) {
                                            ToastUtil.show(BlueToothAddPwdActivity.this, "成员密码添加失败");
                                            BLELockProtocol.getInstance().removeOneShotListener(onSendCMDResponseListener);
                                            finish();
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 5, TimeUnit.SECONDS);
                // Shutting down right after scheduling still lets the delayed query run, because a
                // ScheduledThreadPoolExecutor keeps delayed tasks after shutdown by default. The
                // pool thread can then end once that task is done.
                scheduledThreadPoolExecutor.shutdown();

                // Sends the add-user command with type byte 0x03 and the typed password. The
                // fallback was scheduled just before this call, so its five-second delay counts
                // from roughly the moment of sending.
                BLELockProtocol.getInstance().addUser((byte) 0x03, edt_pwd.getText().toString(), onSendCMDResponseListener);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 调整状态栏高度
     */
    private void adjustTopViewHeight() {
        // The cast requires view_top to sit in a LinearLayout. Its height is set to the status bar
        // height so the content starts below the bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        view_top.setLayoutParams(layoutParams);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_pwdName, 0);
    }

    /**
     * Runs showKeyboard on the Timer's own background thread 100 ms after onCreate. The Timer is
     * cancelled once its task runs.
     */
    private void scheduleShowKeyboard() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                showKeyboard();
            }
        }, 100);
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers every exit path, since back, success and failure all go
        // through finish.
        hideKeyboard();
        super.finish();
    }

    /**
     * 更新保存按钮状态
     */
    private void updateSaveButton() {
        // Recomputed by both watchers after every edit, so the button reflects the current state
        // of both fields.
        if (firstFilled && thirdFilled) {
            device_save_btn.setEnabled(true);
        } else {
            device_save_btn.setEnabled(false);
        }
    }

    /**
     * 读取成员信息
     */
    private void loadMember() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("memberBundle");
        if (bundle != null) {
            // The member is read from the "member" key inside the "memberBundle" extra, not from a
            // top-level extra.
            member = ((Member) bundle.getSerializable("member"));
        }
    }

    /**
     * 监听输入框 控制保存按钮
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
                if (!TextUtils.isEmpty(s.toString())) {
                    firstFilled = true;
                } else {
                    firstFilled = false;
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
                // For example, "12345" keeps the button disabled, while "123456" enables it as
                // long as a name is also present.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().length() >= 6) {
                    thirdFilled = true;
                } else {
                    thirdFilled = false;
                }
                updateSaveButton();
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Skips the call while the field is null, as it is after the bindings are cleared.
        if (edt_pwd != null) {
            imm.hideSoftInputFromWindow(edt_pwd.getWindowToken(), 0);
        }
    }

    /**
     * 添加成员密码
     *
     * @param userId byte[]类型
     */
    private void addPassword(byte[] userId, String userName) {
        // Without a member there is no list to add to, so the call does nothing.
        if (member == null) {
            return;
        }
        StringBuilder passwordNum = new StringBuilder();
        for (int i = 0; i < userId.length; i++) {
            // Each byte is written as a signed decimal with no separator; for example, {1, 0, -2,
            // 12} gives "10-212".
            passwordNum.append(String.valueOf(userId[i]));
        }
        List<Password> passwords = member.getPasswords();
        Password password = new Password();
        password.setPasswordnum(passwordNum.toString());
        password.setpassword(userName);
        // Appends to the member's own list, and that member object is the one later put into the
        // result intent.
        passwords.add(password);
    }

    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Looks up the platform's internal status_bar_height dimension id by reflection and
            // converts it to pixels. Any failure along the way falls back to 38 pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            result = 38;
        }
        return result;

    }
}
