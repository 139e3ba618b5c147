/*
 * Shows the lock and alarm devices from usdkUtil.lockandalarm and opens LockRenameActivity for the
 * one tapped. On create it registers a receiver for "reveiver.update.smartinfo" and broadcasts
 * "connect.usdk.service" with action 5. The receiver then reports, through its action extra,
 * whether the lock config update worked. onResume loads the list into the adapter, and onDestroy
 * unregisters the receiver registered in onCreate.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.LockandAlarmAdapter;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;

public class LockandAlarmActivity extends Activity{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_lockdevices)
    ListView lvLockdevices;

    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    public LockandAlarmAdapter adapter = new LockandAlarmAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockand_alarm);
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reveiver.update.smartinfo");
        registerReceiver(myReceiver, intentFilter);
        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
        // Action 5 is the request sent to whatever listens for "connect.usdk.service"; its answer
        // arrives at myReceiver.
        Intent intent = new Intent("connect.usdk.service");
        intent.putExtra("action", 5);
        sendBroadcast(intent);
        lvLockdevices.setAdapter(adapter);
        lvLockdevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing while UsdkUtil.myDevice_global is null.
                if (UsdkUtil.myDevice_global != null) {
                    Intent intent = new Intent(LockandAlarmActivity.this, LockRenameActivity.class);
                    // The position indexes the same list the adapter was given in onResume.
                    Device device = usdkUtil.lockandalarm.get(position);
                    String typeid = device.typeInfo.typeId;
                    String smartlocation = device.smartIndex;
                    // These two type ids always get lock number "0". Other types need a
                    // smartIndex, or a toast is shown and nothing opens.
                    if (typeid.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40")
                            || typeid.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")) {
                        //这两种类型固定使用锁号0
                        smartlocation = "0";
                    } else {
                        if (smartlocation == null) {
                            Toast.makeText(LockandAlarmActivity.this, "未获取到锁号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The extra keys match the ones LockRenameActivity reads in onCreate.
                    intent.putExtra("selectedDeviceMac", device.id);
                    intent.putExtra("smartLocation", smartlocation);
                    intent.putExtra("typeid", typeid);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        //有门锁和报警设备时刷新列表
        if (usdkUtil.lockandalarm.size() > 0) {
            // The list is set only when it is non-empty; an empty list leaves the adapter's data
            // as it was.
            adapter.setDataSource(LockandAlarmActivity.this, usdkUtil.lockandalarm);
            adapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("接收");
            // A missing action extra defaults to 1, which shows the success message; values other
            // than 0 and 1 show nothing.
            int action = intent.getIntExtra("action", 1);
            if (action == 0) {
                Toast.makeText(context, "更新锁配置文件失败,不建议编号命名,请退出个性设置,！", Toast.LENGTH_LONG).show();
            } else if (action == 1) {
                Toast.makeText(context, "更新锁配置文件成功,可进行编号命名！", Toast.LENGTH_LONG).show();
            }
        }
    };

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(myReceiver);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the screen and still passes the event on to the superclass.
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
