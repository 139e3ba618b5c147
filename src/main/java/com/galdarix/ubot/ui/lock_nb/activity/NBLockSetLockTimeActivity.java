/*
 * Lets the user pick an automatic lock time from 3 to 15 and save it to the lock over Bluetooth.
 * The list is built from the intent's 'lockTime' extra, and item clicks move a single selection.
 * The title bar's right button sends the chosen value through BLELockProtocol. If the reply has
 * result code 1, it broadcasts 'nb_lock_setting_change' with the new value and closes; any other
 * code shows a failure toast and the screen stays open.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.ui.lock_nb.adapter.NBAutoLockTimeAdapter;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.entities.LockTimeBean;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;

import java.util.ArrayList;
import java.util.List;

public class NBLockSetLockTimeActivity extends TitleBarActivity {
    /**
     * Index into lockTimes, not the time itself; the index equals the time minus 3.
     */
    private int selectedIndex = 0;
    private BluetoothProtocol bluetoothProtocol = BluetoothProtocol.getInstance();
    private BLELockProtocol bleProtocol = BLELockProtocol.getInstance();
    @BindView(R.id.rv_nb_lock_auto_lock_time)
    RecyclerView lockTimeList;

    List<LockTimeBean> lockTimes;

    private NBAutoLockTimeAdapter adapter;
    /**
     * The value the screen opened with, used to skip sending when nothing changed.
     */
    private int savedLockTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_set_lock_time);
        initTitleAndList();
    }

    private boolean isBluetoothConnected() {
        if (!bluetoothProtocol.isConnected()) {
            showToast("请连接门锁蓝牙后再试！");
            return false;
        }
        return true;
    }

    private void initTitleAndList() {
        setTitleBarCenter("自动上锁时间");
        setTitleLayoutGone();
        setTitleBarRight("完成");
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBluetoothConnected()) {
                    return;
                }
                String time = lockTimes.get(selectedIndex).getTime();
                // Compares as text because list items hold times as strings. For example, item '7'
                // matches a savedLockTime of 7, and the screen then closes without sending
                // anything.
                if (time.equals("" + savedLockTime)) {
                    finish();
                    return;
                }
                showProgressDialogAndDelayCancel(15 * 1000);
                // Times from 3 to 15 fit in one byte unchanged, so '7' is sent as 7.
                byte arg1 = (byte)(Integer.parseInt(time) & 0xFF);
                bleProtocol.sendSetPermission(arg1, new OnSendCMDResponseListener() {
                    @Override
                    public boolean onCMDResult(BLECMDResult result) {
                        cancelProgressDialog();
                        if (result.resultCode == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("lockTime", Integer.parseInt(time));
                            intent.setAction("nb_lock_setting_change");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            showToast("保存失败");
                        }
                        return false;
                    }
                });
            }
        });

        Intent intent = getIntent();
        // Defaults to 3 when the extra is missing, which selects the first item.
        savedLockTime = intent.getIntExtra("lockTime", 3);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lockTimeList.setLayoutManager(linearLayoutManager);
        lockTimes = new ArrayList<>();
        // Builds 13 items; for a savedLockTime of 7, the item at index 4 is marked selected. A
        // value outside 3 to 15 marks no item and leaves selectedIndex at 0.
        for (int i = 3; i <= 15; i++) {
            LockTimeBean volumeBean = new LockTimeBean();
            volumeBean.setTime("" + i);
            if (i == savedLockTime) {
                selectedIndex = i - 3;
                volumeBean.setSelect(true);
            } else {
                volumeBean.setSelect(false);
            }
            lockTimes.add(volumeBean);
        }
        adapter = new NBAutoLockTimeAdapter(this, lockTimes);
        lockTimeList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clears the old mark before setting the new one so only the clicked item stays
                // marked, then redraws the whole list.
                lockTimes.get(selectedIndex).setSelect(false);
                selectedIndex = position;
                lockTimes.get(selectedIndex).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
