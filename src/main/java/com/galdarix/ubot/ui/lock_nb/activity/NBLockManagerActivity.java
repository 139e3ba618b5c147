/*
 * Shows and manages the lock's administrator password and administrator fingerprint. Two rows make
 * up the screen: a password row and a fingerprint row, with an add-fingerprint link that replaces
 * the fingerprint row when none exists. The administrator password, its user id and the
 * fingerprint user id come first from launch extras. Bluetooth fetch callbacks and the receiver
 * below can then overwrite them, and the server list supplies the fingerprint's server record id.
 * Deleting a fingerprint needs a lock confirmation before the server record is cleared. It ends
 * with a broadcast that this activity's own receiver also handles.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.entities.PwdAndFingerPrintEntity;
import com.galdarix.ubot.ui.lock_nb.entities.PwdFingerPrintHttpEntity;
import com.galdarix.ubot.ui.lock_nb.listeners.OnReceivePwdOrFingerPrintListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;

import java.io.IOException;
import java.util.List;

public class NBLockManagerActivity extends TitleBarActivity {


    /**
     * Shared protocol singleton; the fetch listeners given to it in initData write straight into
     * this activity's fields and views.
     */
    private BLELockProtocol lockProtocol = BLELockProtocol.getInstance();

    @BindView(R.id.sl_change_pwd)
    SwipeLayout slManagerPwd;

    @BindView(R.id.sl_change_finger)
    SwipeLayout managerFinger;

    @BindView(R.id.tv_nb_lock_add_manager_finger)
    TextView addManagerFinger;

    /**
     * Handles the "nb_lock_change_manager_pwd" broadcast registered in initData; each extra is
     * optional, and only the keys present change state.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("nb_lock", "update = " + intent.toString());
            if (intent != null){
                if (intent.hasExtra("managerPwd")){
                    managerPwd = intent.getStringExtra("managerPwd");
                }
                if (intent.hasExtra("configNum")){
                    // The lock config number is kept as lowercase hex text, e.g. 26 becomes "1a"
                    // and 255 becomes "ff".
                    managerPwdUserId = Integer.toHexString(intent.getIntExtra("configNum",0));
                    LogUtil.d("nb_lock","managerPwdUserId = " + managerPwdUserId);
                }
                if (intent.hasExtra("userId")) {
                    managerFingerUserId = intent.getStringExtra("userId");
                    LogUtil.d("nb_lock", "userId = " + managerFingerUserId);
                    // An empty userId, which deleteManagerFinger broadcasts after a delete, swaps
                    // in the add link. A non-empty one shows the fingerprint row and reloads the
                    // server list so managerFingerprintId follows the new fingerprint.
                    if (!TextUtils.isEmpty(managerFingerUserId)){
                        managerFinger.setVisibility(View.VISIBLE);
                        addManagerFinger.setVisibility(View.GONE);
                        loadPwdFingerPrintList();
                    } else {
                        managerFinger.setVisibility(View.GONE);
                        addManagerFinger.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };
    private String macAddress;
    private String managerPwd = "";
    private String managerPwdUserId;
    /**
     * Server record id of the administrator fingerprint, used by renameDoorCard; it stays -1 until
     * the server list returns an entry with configType 1. It is separate from managerFingerUserId,
     * which is the lock-side id sent over Bluetooth.
     */
    private int managerFingerprintId = -1;
    private String managerFingerUserId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_manager);
        initTitleBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so the exception is swallowed.
        try {
            if (updateReceiver != null)
                unregisterReceiver(updateReceiver);
        } catch (Exception ignored) {}
    }

    private void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("nb_lock_change_manager_pwd");
        // Registered before any data is loaded so no update broadcast is missed;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        macAddress = getIntent().getStringExtra("mac");
        managerPwd = getIntent().getStringExtra("managerPwd");
        managerPwdUserId = getIntent().getStringExtra("managerPwdUserId");
        managerFingerUserId = getIntent().getStringExtra("managerFingerUserId");
        // Initial row state from the launch extras only; the fingerprint fetch below can still
        // switch it to the fingerprint row.
        if (!TextUtils.isEmpty(managerFingerUserId)){
            managerFinger.setVisibility(View.VISIBLE);
            addManagerFinger.setVisibility(View.GONE);
        } else {
            managerFinger.setVisibility(View.GONE);
            addManagerFinger.setVisibility(View.VISIBLE);
        }

        // The two swipe rows are paired: when one opens, close() is called on the other.
        slManagerPwd.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                managerFinger.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        managerFinger.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                slManagerPwd.close();
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        // Entries with role 1 are the administrator's; if several match, the last one in the list
        // sets managerFingerUserId. A null or empty list closes the progress dialog. A list with
        // no role 1 entry leaves the rows unchanged.
        lockProtocol.fetchAllFingerprints(new OnReceivePwdOrFingerPrintListener() {
            @Override
            public void onReceiveData(List<PwdAndFingerPrintEntity> list) {
                if (list != null && list.size() > 0){
                    for (int i = 0;i<list.size();i++){
                        if (list.get(i).role == 1){
                            managerFingerUserId = list.get(i).userId;
                            managerFinger.setVisibility(View.VISIBLE);
                            addManagerFinger.setVisibility(View.GONE);
                        }
                    }
                } else cancelProgressDialog();
            }
        });


        lockProtocol.fetchAllPasswords(new OnReceivePwdOrFingerPrintListener() {
            @Override
            public void onReceiveData(List<PwdAndFingerPrintEntity> list) {
                if (list != null && list.size() >= 0){
                    for (int i = 0; i< list.size(); i++){
                        if (list.get(i).role == 1){
                            // Only the digits of the lock's password text are kept, e.g. "12-34
                            // 56" is stored as "123456".
                            managerPwd = extractDigits(list.get(i).pwd);
                            managerPwdUserId = list.get(i).userId;
                        }
                    }
                }
            }
        });
        loadPwdFingerPrintList();
    }

    /**
     * Looks up the server-side fingerprint records for this lock's MAC, behind a progress dialog
     * that closes after at most 15000 ms. A failure, a non-success code or an empty list leaves
     * managerFingerprintId unchanged.
     */
    private void loadPwdFingerPrintList() {
        showProgressDialogAndDelayCancel(15000);
        ConnectService.getInstance().getFingerPrintsByMac(macAddress, new BaseCallBack<BaseDataResult<List<PwdFingerPrintHttpEntity>>>() {
            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseDataResult<List<PwdFingerPrintHttpEntity>> result) {
                cancelProgressDialog();
                if (result != null && "00000".equals(result.getRetCode())
                        && result.getData() != null && result.getData().size() > 0) {

                    for (PwdFingerPrintHttpEntity entity:result.getData()) {
                        // With several configType 1 entries, the last one's id wins.
                        if (entity.configType == 1) managerFingerprintId = entity.id;
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        setTitleBarCenter("管理员");
        setTitleLayoutGone();
    }

    /**
     * Every branch first requires a Bluetooth connection. Changing the password and adding a
     * fingerprint both open the password check screen with the known password. Only the change
     * branch also passes managerPwdUserId.
     */
    @OnClick({R.id.tv_changePwd, R.id.tv_finger, R.id.tv_nb_lock_add_manager_finger})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_changePwd:
                if (!checkBluetoothConnected()) return;
                slManagerPwd.close();
                // An empty password means neither the extras, the Bluetooth fetch nor a broadcast
                // has supplied one yet, so a toast is shown instead.
                if (TextUtils.isEmpty(managerPwd)) {
                    showToast("管理员密码获取失败，请稍后");
                } else {
                    startActivity(new Intent(this, NBLockCheckManagerPwdActivity.class)
                            .putExtra("managerPwd", managerPwd)
                            .putExtra("managerPwdUserId",managerPwdUserId)
                            .putExtra("mac", macAddress));
                }
                break;
            case R.id.tv_finger:
                if (!checkBluetoothConnected()) return;
                // A delete needs the lock-side user id; the yes button runs deleteManagerFinger,
                // and passing null for the no button only dismisses the dialog.
                if (TextUtils.isEmpty(managerFingerUserId)){
                    showToast("管理员指纹删除失败");
                }else {
                    managerFinger.close();
                    DialogUtil.showYesNoDialog(this, "确定删除管理员指纹吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteManagerFinger();
                        }
                    }, null);
                }
                break;
            case R.id.tv_nb_lock_add_manager_finger:
                if (!checkBluetoothConnected()) return;
                if (TextUtils.isEmpty(managerPwd)) {
                    showToast("管理员密码获取失败，请稍后");
                } else {
                    startActivity(new Intent(this, NBLockCheckManagerPwdActivity.class)
                            .putExtra("managerPwd", managerPwd)
                            .putExtra("mac", macAddress));
                }
                break;
        }
    }

    /**
     * Toasts when disconnected and returns the state, so callers can simply return on false.
     */
    private boolean checkBluetoothConnected() {
        boolean isConnected = BluetoothProtocol.getInstance().isConnected();
        if (!isConnected) showToast("请连接门锁蓝牙后再试！");
        return isConnected;
    }

    /**
     * Keeps only the ASCII characters 0 to 9 in their original order, e.g. "a1b2 c3" gives "123",
     * and a string without digits gives "".
     */
    private String extractDigits(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char currentChar = str.charAt(i);
            if ("1".equals(String.valueOf(currentChar)) || "2".equals(String.valueOf(currentChar)) ||
                    "3".equals(String.valueOf(currentChar)) || "4".equals(String.valueOf(currentChar)) ||
                    "5".equals(String.valueOf(currentChar)) || "6".equals(String.valueOf(currentChar)) ||
                    "7".equals(String.valueOf(currentChar)) || "8".equals(String.valueOf(currentChar)) ||
                    "9".equals(String.valueOf(currentChar)) || "0".equals(String.valueOf(currentChar))) {
                sb.append(currentChar);
            }
        }
        return sb.toString();
    }

    /**
     * Two-step delete: the lock removes the user first, and only after it reports success is the
     * server record's name cleared through renameDoorCard with an empty name. The rows change and
     * the broadcast goes out only after the server call succeeds.
     */
    private void deleteManagerFinger() {
        showProgressDialogAndDelayCancel(15000);
        // The listener returns false for responses it skips, leaving them unconsumed, and true
        // once it has handled this command's reply.
        BLELockProtocol.getInstance().sendDeleteUser(managerFingerUserId, new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(BLECMDResult result) {
                // 只处理本命令对应的响应
                if (result.id != status) return false;
                if (result.receivedData[7] == 1) {
                    // 锁返回成功
                    ConnectService.getInstance().renameDoorCard(managerFingerprintId, "", new BaseCallBack<BaseResult>() {
                        @Override
                        public void onFailure(int code, IOException e) {
                            // A server failure only closes the dialog. The rows stay as they were
                            // even though the lock has already removed the user.
                            cancelProgressDialog();
                        }

                        @Override
                        public void onSuccess(BaseResult result) {
                            cancelProgressDialog();
                            managerFinger.setVisibility(View.GONE);
                            addManagerFinger.setVisibility(View.VISIBLE);
                            // This activity's own receiver also gets this empty userId and repeats
                            // the same visibility change.
                            Intent intent = new Intent();
                            intent.putExtra("userId","");
                            intent.setAction("nb_lock_change_manager_pwd");
                            sendBroadcast(intent);
                        }
                    });
                } else {
                    // The lock refused the delete, so the server is not touched.
                    showToast("删除失败");
                    cancelProgressDialog();
                }
                return true;
            }
        });
    }
}
