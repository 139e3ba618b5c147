/*
 * Asks the user to re-enter the lock's manager password and compares it with the one passed in the
 * intent before letting them continue. The next-step button becomes clickable only for input of 6
 * to 10 characters. When no manager user id was passed, a linkage command is sent to the lock over
 * BLE, and the fingerprint screen opens after a positive reply. Otherwise the add-password screen
 * opens with the manager user id. Both branches pass the mac extra along and close this screen
 * once they move on.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.utils.LogUtil;

public class NBLockCheckManagerPwdActivity extends TitleBarActivity {

    @BindView(R.id.et_nb_lock_check_manager_pwd)
    EditText checkPwd;
    @BindView(R.id.btn_nb_lock_check_next_step)
    Button nextStep;

    private String mac;

    private String managerPwd;

    private String managerUserId;


    private void setupTitleBar() {
        setTitleBarCenter("验证管理员密码");
        setTitleLayoutGone();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_check_manager_pwd);
        setupTitleBar();
        // readIntentExtras also configures nextStep and checkPwd, so it runs only after the layout
        // has been set.
        readIntentExtras();
    }
    /**
     * The input is trimmed before comparison, so " 123456 " matches a stored 123456; a mismatch
     * shows a toast and stops here.
     */
    @OnClick({R.id.btn_nb_lock_check_next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nb_lock_check_next_step:
                if(!checkPwd.getText().toString().trim().equals(managerPwd)) {
                    showToast("管理员密码错误，请重试！");
                    return;
                }
                if(TextUtils.isEmpty(managerUserId)) { //未检测到管理员密码，发送录入指纹命令


                    // The reply arrives asynchronously. Only a reply whose id equals status and
                    // whose byte 7 is 0x01 opens the fingerprint screen; any other byte value
                    // shows a failure toast.
                    BLELockProtocol.getInstance().sendSetLinkage((byte) 1, new OnSendCMDResponseListener() {
                        @Override
                        public boolean onCMDResult(BLECMDResult result) {
                            if(result.id == status) {
                                if(result.receivedData[7] == 0x01) {
                                    showToast("请根据提示在门锁上录入指纹");
                                    Intent intent = new Intent(NBLockCheckManagerPwdActivity.this, NBLockAddFingerActivity.class);
                                    // Type 1 marks the fingerprint path, while the add-password
                                    // branch below passes type 2.
                                    intent.putExtra("type", 1).putExtra("mac",mac);
                                    startActivity(intent);
                                    finish();
                                    // True is returned only after the fingerprint screen has been
                                    // opened; every other reply, matching id or not, returns
                                    // false.
                                    return true;
                                } else { //录入指纹命令发送失败，提示用户
                                    showToast("录入指纹命令发送失败");
                                }
                            }
                            return false;
                        }
                    });
                } else {
                    //重定向至添加密码页面
                    Intent intent = new Intent(this,NBLockAddPwdActivity.class);
                    // This screen finishes after starting the add-password screen, so going back
                    // does not return to the password check.
                    intent.putExtra("type", 2).putExtra("managerUserId",managerUserId).putExtra("mac",mac);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获得意图跳转参数
     */
    private void readIntentExtras() {
        managerPwd = getIntent().getStringExtra("managerPwd");
        // Logs only whether the password is empty, never its value.
        LogUtil.d("nb_lock","managerPwd = "+(TextUtils.isEmpty(managerPwd) ? "empty" : "***"));
        // The manager user id is read from the managerPwdUserId extra; an empty or absent value
        // selects the fingerprint path in onClick.
        managerUserId = getIntent().getStringExtra("managerPwdUserId");
        mac = getIntent().getStringExtra("mac");
        // Starts unclickable; the watcher below is what enables it.
        nextStep.setClickable(false);
        checkPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length counts untrimmed characters, so five characters keep the button off, six
                // through ten turn it on, and eleven turn it off again.
                if(editable.length() >= 6 && editable.length() <= 10) {
                    nextStep.setClickable(true);
                } else {
                    nextStep.setClickable(false);
                }
            }
        });
    }
}
