/*
 * Lists nearby locks found by a Bluetooth scan and, when the user picks one, checks with the cloud
 * service whether it can be bound before moving on. Scan results arrive through a callback and are
 * appended to lockList. The RecyclerView adapter reads that same list, so the screen and the
 * adapter share one backing list. A tap stops the scan, then checkLock queries the bind status
 * and, if binding is allowed, uploads the lock key and opens either the connect screen or the bind
 * error screen. The selecting flag keeps only one check in flight at a time, and listening records
 * whether a scan still has to be stopped.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceBindInfoBean;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DeviceBoundErrorActivity;
import com.galdarix.ubot.ui.lock_bluetooth.view.OpenBlueToothDialog;
import com.galdarix.ubot.ui.lock_nb.adapter.BindLockListAdapter;
import com.galdarix.ubot.ui.lock_nb.entities.LockListBean;
import com.galdarix.ubot.ui.lock_nb.listeners.OnNBBLEConnectedCallback;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBLockBindChooseActivity extends TitleBarActivity   {

    /**
     * Filled by ButterKnife.bind in onCreate, which must happen before initList, since initList
     * sets this view's layout manager and adapter.
     */
    @BindView(R.id.rc_blueLock)
    RecyclerView rc_blueLock;
    private BindLockListAdapter adapter;

    /**
     * Backing list handed to the adapter by reference; entries are only ever appended, and each
     * append is followed by notifyDataSetChanged so the adapter sees it.
     */
    private List<LockListBean> lockList = new ArrayList<>();
    /**
     * True while a scan started by scanDevices may still be running; cleared on the first item tap
     * so that finish() does not call stopScan a second time.
     */
    private boolean listening;

    //是否正在处理选中的锁
    private boolean selecting = false;
    /**
     * Read from the type extra and forwarded unchanged to the bind-info query and to every screen
     * this activity opens.
     */
    private String type;

    /**
     * Wraps the base dismissal so that any exception it throws is printed instead of propagating
     * out of the scan and network callbacks that call it.
     */
    @Override
    public void cancelProgressDialog() {
        try {
            super.cancelProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the scan only if one is still marked as running, so every way of leaving, including
     * the settings button and the error screens, ends scanning.
     */
    @Override
    public void finish() {
        if(listening) BluetoothProtocol.getInstance().stopScan(this);
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_bind_choose_lock_layout);
        ButterKnife.bind(this);
        setTitleBarText("选择门锁");
        type = getIntent().getStringExtra("type");
        initList();
        // With Bluetooth on, the scan starts at once; otherwise this instance never scans, and the
        // user can only dismiss the dialog (leaving an empty list) or go to settings.
        if (BluetoothProtocol.getInstance().isBluetoothEnabled()) {
            listening = true;
            scanDevices();
        } else {
            listening = false;
            final OpenBlueToothDialog dialog = new OpenBlueToothDialog(this);
            dialog.show();
            dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.gotoSetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    // The settings screen is launched as a new task and this screen closes; if no
                    // activity handles the settings action, the exception is printed and this
                    // screen stays open without a scan.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Clearing selecting here lets the user pick again after coming back from a screen opened by
     * checkLock, for example when the connect screen is closed and this one resumes.
     */
    @Override
    protected void onResume() {
        selecting = false;
        super.onResume();
    }

    @Override
    public void showProgressDialogAndDelayCancel(int delay) {
        try {
            super.showProgressDialogAndDelayCancel(delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taps are ignored while selecting is true; the flag is reset in onResume, in each failure
     * branch of checkLock, and when the key upload returns.
     */
    private void initList() {
        rc_blueLock.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BindLockListAdapter(this, lockList);
        rc_blueLock.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //先判断是不是正在查询绑定状态或正在连接设备
                if (!selecting) {
                    selecting = true;
                    // The scan is stopped before the check starts, so lockList no longer grows
                    // while position is in use, and listening is cleared so finish() won't stop it
                    // again.
                    if(listening) {
                        listening = false;
                        BluetoothProtocol.getInstance().stopScan(NBLockBindChooseActivity.this);
                    }
                    LockListBean bean = lockList.get(position);
                    checkLock(bean);
                }
            }
        });
    }

    private void scanDevices() {
        // The dialog is shown with a delayed cancel of 1000 * 30, and the first scan callback also
        // cancels it.
        showProgressDialogAndDelayCancel(1000 * 30);
        BluetoothProtocol.getInstance().startScan(this, new OnNBBLEConnectedCallback() {
            @Override
            public void onBLEConnected(BluetoothDevice bluetoothDevice, int dBm, int pwdId) {
                // Every callback closes the progress dialog, even one that carries a null device.
                cancelProgressDialog();
                if(bluetoothDevice != null) {
                    LogUtil.d("way", bluetoothDevice.getName() + "   " + bluetoothDevice.getAddress());
                    //收集已列出设备的地址，用于去重
                    List<String> addressList = new ArrayList<>();
                    // The address list is rebuilt from lockList on each callback, so a device
                    // reported again with the same address is added only once.
                    for (int i = 0; i < lockList.size(); i++) {
                        addressList.add(lockList.get(i).getBluetoothDevice().getAddress());
                    }
                    if(!addressList.contains(bluetoothDevice.getAddress())) {
                        // Keeps the dBm and pwdId from the first report only; later reports of the
                        // same address do not update them.
                        LockListBean bean = new LockListBean();
                        bean.setBluetoothDevice(bluetoothDevice);
                        bean.setdBm(dBm);
                        bean.setPwdId(pwdId);
                        lockList.add(bean);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 与云端确认门锁绑定状态
     */
    private void checkLock(final LockListBean lock) {
        String mac = lock.getBluetoothDevice().getAddress();
        // The dialog stays open until one of the callbacks below closes it, including across the
        // second request for the key upload.
        showProgressDialog();
        // Drops colons and upper-cases the address, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF";
        // a null address becomes an empty string, which is still sent.
        final String macForLock = mac != null ? mac.replaceAll(":", "").toUpperCase() : "";
        ConnectService.getInstance().getDeviceBindInfo(macForLock, type, new BaseCallBack<BaseDataResult<DeviceBindInfoBean>>() {
            @Override
            public void onFailure(int failureCode, IOException e) {
                // Network failure: close the dialog, report it, and release selecting so another
                // lock can be tried.
                cancelProgressDialog();
                showToast(getString(R.string.nb_lock_check_failed));
                selecting = false;
            }

            @Override
            public void onSuccess(BaseDataResult<DeviceBindInfoBean> result) {
                // Only retCode 00000 counts as a successful query; a null result or any other code
                // goes to the failure branch at the end.
                if (result != null && "00000".equals(result.getRetCode())) {
                    DeviceBindInfoBean deviceBindInfoBean = result.getData();
                    // The lock proceeds when binding is enabled or it has no current binding:
                    // enableBind 0 with bindStatus 0 still proceeds, while enableBind 0 with
                    // bindStatus 1 goes to the already-bound screen.
                    if (deviceBindInfoBean.getEnableBind() == 1 || deviceBindInfoBean.getBindStatus() == 0) {
                        ConnectService.getInstance().uploadLockKey(macForLock, new BaseCallBack<BaseResult>() {
                            @Override
                            public void onFailure(int failureCode, IOException e) {
                                cancelProgressDialog();
                                showToast(getString(R.string.nb_lock_check_failed));
                                selecting = false;
                            }

                            @Override
                            public void onSuccess(BaseResult result) {
                                cancelProgressDialog();
                                selecting = false;
                                // A reply other than 00000 shows the already-bound message and
                                // leaves this screen open for another choice.
                                if(result != null && result.getRetCode().equals("00000")) {
                                    // Only a pwdId of exactly 10000000 continues to the connect
                                    // screen, keeping this screen in the back stack; any other
                                    // value shows the factory-reset toast, opens the error screen
                                    // and closes this one.
                                    if(lock.getPwdId() == 10000000) {
                                        Intent intent = new Intent(NBLockBindChooseActivity.this, NBLockConnectBleToothActivity.class);
                                        intent.putExtra("type", type);
                                        Bundle bundle = new Bundle();
                                        // The LockListBean is put as a Parcelable under
                                        // "bluetoothDevice", inside a Bundle stored under the
                                        // "bundle" extra, so the receiving screens must read it
                                        // back the same way.
                                        bundle.putParcelable("bluetoothDevice", lock);
                                        intent.putExtra("bundle", bundle);
                                        startActivity(intent);
                                    } else {
                                        showToast("请将门锁恢复出厂设置");
                                        Intent intent = new Intent(NBLockBindChooseActivity.this, NBLockBindErrorActivity.class);
                                        intent.putExtra("type", type);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("bluetoothDevice", lock);
                                        intent.putExtra("bundle", bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    ToastUtil.show(NBLockBindChooseActivity.this, getString(R.string.nb_lock_has_bind));
                                }
                            }
                        });
                    } else {
                        // Binding is refused: the bound user's mobile number goes to the error
                        // screen and this screen closes; selecting is left true because the
                        // activity is finishing.
                        DeviceBoundErrorActivity.start(NBLockBindChooseActivity.this, type, deviceBindInfoBean.getBindUserMobile());
                        finish();
                    }
                } else {
                    cancelProgressDialog();
                    showToast(getString(R.string.nb_lock_check_failed));
                    selecting = false;
                }
            }
        });
    }

}
