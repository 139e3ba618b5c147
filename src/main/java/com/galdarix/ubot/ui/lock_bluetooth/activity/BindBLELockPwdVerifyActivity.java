/*
 * Asks for the lock's manager password after a Bluetooth lock has been connected, and either
 * checks it against the password already stored on the lock or sends it to the lock as a new one.
 * The password list passed in as JSON decides the mode. If the list holds a role-2 entry, its
 * digits become the expected password and the input is compared locally. Otherwise the typed text
 * goes to the lock through BLELockProtocol, and five seconds later the lock's password list is
 * read back to confirm it. Either success path opens DevicesManagerActivity and closes the earlier
 * pairing screens.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_bluetooth.entities.PwdAndFingerPrintEntity;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnReceivePwdOrFingerPrintListener;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BLELockProtocol;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BindBLELockPwdVerifyActivity extends TitleBarActivity {

    /**
     * Holds this activity while it is live; navigateToDevicesManager only navigates while this is
     * non-null.
     */
    private Context context;
    @BindView(R.id.tv_notify)
    TextView tv_notify;
    @BindView(R.id.edt_mgrPwd)
    EditText edt_mgrPwd;
    @BindView(R.id.tv_discription)
    TextView tv_discription;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * True once setupPasswordInput finds a role-2 entry; it switches both the screen text and
     * onClick between verifying an existing password and setting a new one.
     */
    private boolean isManagerPwdSet = false;
    /**
     * Digits-only form of the stored password, compared with the exact typed text; e.g. a stored
     * "12 34 56" expects "123456".
     */
    private String managerPwd;
    private String mac;
    private String type;
    private Map<String, Object> responseMap = new HashMap<>();
    private BLELockProtocol protocol = BLELockProtocol.getInstance();
    /**
     * Password list decoded from the "data" extra; it stays null when that extra is missing, which
     * leaves the screen in set-password mode.
     */
    private List<PwdAndFingerPrintEntity> pwdEntities = null;

    @Override
    public void finish() {
        // Nulling it here stops lock callbacks that arrive later from starting
        // DevicesManagerActivity after this screen has gone.
        context = null;
        super.finish();
    }

    @OnClick({R.id.btn_next})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // The dialog cancels itself after 30 000 ms if no reply comes; every early return
            // below cancels it at once instead.
            showProgressDialogAndDelayCancel(30 * 1000);
            if (isManagerPwdSet) {
                if (TextUtils.isEmpty(edt_mgrPwd.getText().toString())) {
                    ToastUtil.show(this, "请输入管理员密码");
                    cancelProgressDialog();
                    return;
                }
                // Exact match against the digits-only stored password, so input with spaces or
                // letters fails even when its digits agree.
                if (!edt_mgrPwd.getText().toString().equals(managerPwd)) {
                    ToastUtil.show(this, "密码错误，请重新输入");
                    cancelProgressDialog();
                    return;
                }
                navigateToDevicesManager();
            } else {
                if (TextUtils.isEmpty(edt_mgrPwd.getText().toString())) {
                    ToastUtil.show(this, "请输入管理员密码");
                    cancelProgressDialog();
                    return;
                }
                // A one-thread scheduler used only for the single delayed password query below.
                ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
                // Handles the lock's reply to the set-password command sent at the end of this
                // branch.
                OnSendCMDResponseListener responseListener = new OnSendCMDResponseListener() {
                    @Override
                    public boolean handleResponse(BLECMDResult result) {
                        cancelProgressDialog();
                        // Only a result whose id equals this listener's status counts as its reply
                        // and returns true; such a reply is consumed whatever byte 5 holds, but
                        // only a 1 there navigates.
                        if (result.id == this.status) {
                            if (result.receivedData[5] == (byte)1) { //添加管理员密码成功
                                navigateToDevicesManager();
                            }
                            return true;
                        }
                        return false;
                    }
                };

                // Five seconds after scheduling, the lock's password list is read back; finding
                // the typed password on an entry with a non-null userId counts as success even if
                // the direct reply did not navigate.
                executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        BLELockProtocol.getInstance().queryAllPwds(new OnReceivePwdOrFingerPrintListener() {
                            @Override
                            public void onReceiveData(List<PwdAndFingerPrintEntity> pwdAndFingerPrintEntities) {
                                cancelProgressDialog();
                                // Null entries are skipped; the listener is removed on a match, or
                                // when a non-null last entry does not match, e.g. with three
                                // entries and no match it is removed at i = 2.
                                for (int i = 0; i < pwdAndFingerPrintEntities.size(); i++) {
                                    PwdAndFingerPrintEntity entity = pwdAndFingerPrintEntities.get(i);
                                    if (entity == null) {
                                        continue;
                                    } else {
                                        if (edt_mgrPwd.getText().toString().equals(entity.pwd) && entity.userId != null) {
                                            navigateToDevicesManager();
                                            BLELockProtocol.getInstance().removeOneShotListener(responseListener);
                                            return;
                                        }

                                        if (i >= pwdAndFingerPrintEntities.size() - 1) {
                                            BLELockProtocol.getInstance().removeOneShotListener(responseListener);
                                            return;
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 5, TimeUnit.SECONDS);
                // shutdown() does not cancel the task already scheduled: by default a
                // ScheduledThreadPoolExecutor still runs delayed tasks after shutdown, and then
                // its thread ends.
                executor.shutdown();

                // The typed text is sent as it is, without digit filtering; the reply goes to
                // responseListener above.
                BLELockProtocol.getInstance().sendUserOp(
                        (byte) 2,
                        edt_mgrPwd.getText().toString(),
                        responseListener);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_lock_bind_pwd_verify_layout);
        // type and mac are passed on unchanged to DevicesManagerActivity.
        type = getIntent().getStringExtra("type");
        mac = getIntent().getStringExtra("mac");
        ButterKnife.bind(this);
        this.context = this;
        setTitleBarText("输入管理员密码");
        Gson gson = new Gson();
        String entityStr = getIntent().getStringExtra("data");
        // Gson returns null for a missing extra, so pwdEntities may be null from here on.
        pwdEntities = gson.fromJson(entityStr,new TypeToken<List<PwdAndFingerPrintEntity>>(){}.getType());
        // Must run after ButterKnife.bind, because it writes to the bound text views and the
        // button.
        setupPasswordInput();
    }

    /**
     * Called from the verify path and from both lock callbacks; after finish() it does nothing
     * beyond cancelling the dialog.
     */
    private void navigateToDevicesManager() {
        cancelProgressDialog();
        if (context == null) return;
        Intent intent = new Intent(this, DevicesManagerActivity.class);
        intent.putExtra("mac", mac);
        intent.putExtra("typeId", type);
        // The display name is looked up by the same type string that is sent as typeId.
        intent.putExtra("name", DeviceTypeUtils.getDeviceTypeInfo(this, type).typeName);
        intent.putExtra("sname", "");
        intent.putExtra("from", 0);
        startActivity(intent);
        ((BaseApplication) getApplication()).finishActivity(BindBLELockActivity.class);
        ((BaseApplication) getApplication()).finishActivity(BIndChooseLockActivity.class);
        ((BaseApplication) getApplication()).finishActivity(BleToothLockConnectionActivity.class);
        // Closes this screen after BaseApplication has been asked to finish the three earlier
        // pairing activities.
        finish();
    }

    /**
     * Scans pwdEntities in order and stops at the first role-2 entry, so when there are several
     * such entries only the first one sets managerPwd.
     */
    private void setupPasswordInput() {
        List<Short> roleList = new ArrayList<>();
        roleList.clear();

        if (pwdEntities != null) {
            for (int i = 0; i < pwdEntities.size(); i++) {
                PwdAndFingerPrintEntity entity = pwdEntities.get(i);
                roleList.add(entity.role);
                if (entity.role == 2) {
                    managerPwd = extractDigits(entity.pwd);
                    isManagerPwdSet = true;
                    break;
                }
            }
        }

        // The title and the two texts switch between verify-password wording and set-password
        // wording.
        if (isManagerPwdSet) {
            setTitleBarText("输入管理员密码");
            tv_notify.setText("输入管理员密码");
            tv_discription.setText("请输入已设置的管理员密码，若忘记，请重置门锁后重新设置！");
        } else {
            setTitleBarText("设置管理员密码");
            tv_notify.setText("设置管理员密码");
            tv_discription.setText("门锁管理员密码用于智能门锁配置，请妥善保管！");
        }
        cancelProgressDialog();

        edt_mgrPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                // The next button is enabled only for six or more characters; e.g. "12345" leaves
                // it disabled and "123456" enables it.
                if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6) {
                    btn_next.setEnabled(true);
                    btn_next.setClickable(true);
                } else {
                    btn_next.setEnabled(false);
                    btn_next.setClickable(false);
                }
            }
        });
    }

    /**
     * Keeps only the characters 0 to 9 in their order; e.g. "a1-2 3b" gives "123", and a password
     * with no digits gives an empty string, which no accepted input can equal. Expects a non-null
     * string.
     */
    private String extractDigits(String password) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < password.length(); i++) {
            char temp = password.charAt(i);
            if ("1".equals(String.valueOf(temp))
                    || "2".equals(String.valueOf(temp))
                    || "3".equals(String.valueOf(temp))
                    || "4".equals(String.valueOf(temp))
                    || "5".equals(String.valueOf(temp))
                    || "6".equals(String.valueOf(temp))
                    || "7".equals(String.valueOf(temp))
                    || "8".equals(String.valueOf(temp))
                    || "9".equals(String.valueOf(temp))
                    || "0".equals(String.valueOf(temp))) {
                builder.append(temp);
            }
        }
        return builder.toString();
    }
}
