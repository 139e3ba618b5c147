/*
 * Lists nearby Bluetooth locks that match the lock type in the "type" extra, and after a tap asks
 * the server whether the chosen device may be bound. onCreate either starts a scan through
 * BluetoothProtocol or, when Bluetooth is off, offers the system Bluetooth settings. Scan results
 * arrive in a callback that adds new matches to lockList, the list the adapter also holds. A tap
 * turns the device address into a server id, and the reply opens either
 * BleToothLockConnectionActivity or DeviceBoundErrorActivity. The listening flag keeps the scan
 * from being stopped twice, and the itemClicking flag keeps taps from starting overlapping
 * requests.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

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
import com.galdarix.ubot.bean.DeviceBindInfoBean;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DeviceBoundErrorActivity;
import com.galdarix.ubot.ui.lock_bluetooth.adapter.BindLockListAdapter;
import com.galdarix.ubot.ui.lock_bluetooth.entities.LockListBean;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BluetoothProtocol;
import com.galdarix.ubot.ui.lock_bluetooth.view.OpenBlueToothDialog;
import com.galdarix.ubot.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BIndChooseLockActivity extends TitleBarActivity {
    @BindView(R.id.rc_blueLock)
    RecyclerView rc_blueLock;
    /**
     * The same list instance is handed to BindLockListAdapter in initRecyclerView, so the scan
     * callback only adds to it and calls notifyDataSetChanged to show a new row.
     */
    private List<LockListBean> lockList = new ArrayList<>();
    private BindLockListAdapter adapter;
    /**
     * True only while a scan started by this screen is running. The bind-success path, finish()
     * and onDestroy() all check it, so stopScan is called at most once per scan.
     */
    private boolean listening;
    private String lockType;
    /**
     * Set on the first tap and cleared on a failed lookup or in onResume, so any tap while a
     * bind-info request is pending, or while the connection screen is open, is ignored.
     */
    private boolean itemClicking=false;

    @Override
    public void cancelProgressDialog() {
        // Any exception from the base dialog handling is printed here instead of thrown, because
        // this is called from scan and network callbacks.
        try {
            super.cancelProgressDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The scan is stopped before finishing, so every path that leaves through finish(), such
        // as the settings jump or the bound-device error, ends it without waiting for onDestroy.
        stopListening();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        stopListening();
        super.onDestroy();
    }

    /** Stops the scan this screen started, once. */
    private void stopListening() {
        if(listening) {
            listening = false;
            BluetoothProtocol.getInstance().stopScan(BIndChooseLockActivity.this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_choose_lock_layout);
        ButterKnife.bind(this);
        setTitleBarText("选择设备");
        lockType = getIntent().getStringExtra("type");
        initRecyclerView();
        // With Bluetooth off no scan starts and listening stays false, so the later stopListening
        // calls do nothing.
        if (BluetoothProtocol.getInstance().isBluetoothEnabled()) {
            listening=true;
            scanBleLocks();
        } else {
            listening=false;
            final OpenBlueToothDialog dialog = new OpenBlueToothDialog(this);
            dialog.show();
            dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog, which leaves the screen open with an empty
                    // list and no scan running.
                    dialog.dismiss();
                }
            });
            dialog.gotoSetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    // The settings screen is started in a new task. If no activity handles the
                    // action, the exception is printed and this screen stays open instead of
                    // finishing.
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

    @Override
    protected void onResume() {
        // Cleared on every return to the screen, for example after backing out of the connection
        // screen, because the success path leaves itemClicking set.
        itemClicking=false;
        super.onResume();
    }

    @Override
    public void showProgressDialogAndDelayCancel(int delayTime) {
        try {
            super.showProgressDialogAndDelayCancel(delayTime);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void scanBleLocks() {

        // The progress dialog cancels itself after 30000 ms (30 s) if no device is reported. The
        // first reported device also cancels it.
        showProgressDialogAndDelayCancel(30000);
        BluetoothProtocol.getInstance().startScan(this, new BindBLELockActivity.OnBLEConnectedCallback() {
            @Override
            public void onBLEConnected(BluetoothDevice dv,int rssi) {
                cancelProgressDialog();
                if (dv != null) {
                    LogUtil.d("way", dv.getName() + "   " + dv.getAddress());
                    List<String> mList = new ArrayList<>();
                    // Collects the listed addresses whose names pass the same filter. Only
                    // matching devices are ever added, so this is every listed address, and it is
                    // used to drop repeat reports.
                    for (int i = 0; i < lockList.size(); i++) {
                        String luckDv = lockList.get(i).getBluetoothDevice().getName();
                        if ((lockType.equals("0009")&&(luckDv.equals("Haier E10")||luckDv.equals("Haier E10-C")))||(lockType.equals("0010")&&luckDv.equals("Haier E12-C"))) {
                            mList.add(lockList.get(i).getBluetoothDevice().getAddress());
                        }
                    }
                    String blueName = dv.getName();
                    // A device is added only when its name is non-null, its name is accepted for
                    // lockType ("0009" accepts two names, "0010" one, any other type none), and
                    // its address is not listed yet. For example, a lock reported five times in
                    // one scan appears once, with the rssi from its first report.
                    if (blueName != null && ((lockType.equals("0009")&&(blueName.equals("Haier E10")||blueName.equals("Haier E10-C")))||(lockType.equals("0010")&&blueName.equals("Haier E12-C"))) && !mList.contains(dv.getAddress())) {
                        LockListBean bean = new LockListBean();
                        bean.setBluetoothDevice(dv);
                        bean.setdBm(rssi);
                        lockList.add(bean);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    private void initRecyclerView() {
        rc_blueLock.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BindLockListAdapter(this, lockList);
        rc_blueLock.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(!itemClicking) {
                    itemClicking=true;
                    // The position from the adapter indexes lockList directly, since both share
                    // the same list.
                    final LockListBean lockBean = lockList.get(position);
                    String deviceId = lockBean.getBluetoothDevice().getAddress();
                    showProgressDialog();
                    String deviceId1;
                    if (deviceId != null) {
                        // The server id is the address without colons, in upper case:
                        // "aa:bb:cc:11:22:33" becomes "AABBCC112233". A null address is sent as an
                        // empty string.
                        deviceId1 = deviceId.replaceAll(":", "").toUpperCase();
                    } else {
                        deviceId1 = "";
                    }
                    ConnectService.getInstance().getDeviceBindInfo(deviceId1, lockType, new BaseCallBack<BaseDataResult<DeviceBindInfoBean>>() {
                        @Override
                        public void onFailure(int code, IOException exception) {
                            cancelProgressDialog();
                            showToast("获取设备绑定信息失败");
                            // Clearing the flag lets the user tap again after a failed request.
                            itemClicking=false;
                        }

                        @Override
                        public void onSuccess(BaseDataResult<DeviceBindInfoBean> bindResultBaseDataResult) {
                            cancelProgressDialog();
                            // Only a non-null result whose retCode is "00000" is read; anything
                            // else is handled like onFailure.
                            if (bindResultBaseDataResult != null && "00000".equals(bindResultBaseDataResult.getRetCode())) {
                                DeviceBindInfoBean data = bindResultBaseDataResult.getData();
                                // Binding goes ahead when enableBind is 1 or bindStatus is 0.
                                // Otherwise the bound-device error screen gets the returned user
                                // mobile, and this screen finishes.
                                if(data.getEnableBind()==1||data.getBindStatus()==0) {
                                    // The scan stops before the next screen opens. itemClicking
                                    // stays set until onResume clears it.
                                    stopListening();
                                    Intent intent = new Intent(BIndChooseLockActivity.this, BleToothLockConnectionActivity.class);
                                    intent.putExtra("type", lockType);
                                    Bundle bundle = new Bundle();
                                    // The whole LockListBean, with its device and rssi, travels as
                                    // a Parcelable under "bluetoothDevice" in a nested bundle.
                                    bundle.putParcelable("bluetoothDevice", lockBean);
                                    intent.putExtra("bundle", bundle);
                                    startActivity(intent);
                                }
                                else{
                                    DeviceBoundErrorActivity.start(BIndChooseLockActivity.this, lockType,  data.getBindUserMobile());
                                    finish();
                                }
                            } else {
                                showToast("获取设备绑定信息失败");
                                itemClicking=false;
                            }
                        }

                    });
                }


            }
        });
    }


}
