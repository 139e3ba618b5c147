/*
 * Shows the socket devices fetched from the server and lets the user delete one or open the
 * binding screen for it, while a repeat broadcast schedule runs for the life of the screen.
 * loadDeviceList stores the fetched list on the shared UsdkUtil and passes it to showDevices,
 * which builds the adapter once and afterwards only swaps its data. A row tap checks the device ID
 * against the MACs in the app's default device list, and that result decides whether the dialog's
 * bind button opens the device-management screen or only shows a toast. initListener starts the
 * polling and registers both receivers. onDestroy stops the polling, unregisters both receivers,
 * unbinds the core service and sets the bind-exit flag that initView cleared.
 */
package com.galdarix.ubot.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leanvision.common.util.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.mime.VolleyHelper;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.ChaKongDeviceInfo;
import com.galdarix.ubot.bean.ChaKongListInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.CommonUtil;
import com.galdarix.ubot.utils.SharedPrefHelper;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.AlertDialog;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.List;

import request.DeviceListAdapter;
import request.JsonObjectRequest;
import request.LvBaseRequest;
import request.LvKongCoreService;
import request.RepeatReceiver;
import request.util.DividerItemDecoration;
import request.util.LvBinderListener;
import request.util.LvKongCoreServiceHandler;
import request.util.PollingUtils;

public class ChakongListAcitivity extends LvBaseActivity {

    /**
     * Taken from the application once, when the class loads. Its isReady flag decides whether a
     * refresh loads the list or reconnects, and its chaKongDevices field holds the last fetched
     * list.
     */
    private static UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.root_swipe_view)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Stays null until the first non-empty list reaches showDevices, which creates it once and
     * then reuses it; the clear() call in loadDeviceList is guarded for that reason.
     */
    private DeviceListAdapter deviceAdapter;

    /**
     * Null whenever no status receiver is registered; unregisterStatusReceiver relies on that to
     * skip a second unregister.
     */
    private BroadcastReceiver statusReceiver;
    /**
     * Created by registerRepeatReceiver; its null check there keeps the receiver from being
     * registered twice and the service from being bound twice.
     */
    private RepeatReceiver repeatReceiver;
    private String prefAccount;

    /**
     * Taken from the SSID and PWD extras of the launching intent and passed unchanged to the
     * binding screen from the options menu; null if the extras are absent.
     */
    private String wifiSsid, wifiPassword;

    /**
     * Only the first call does any work: it registers the receiver for the repeat action, then
     * binds the core service with a one-shot listener that turns on repeating once the binder
     * arrives.
     */
    private void registerRepeatReceiver() {
        LogUtil.debug(ChakongListAcitivity.class, "registerRepeatReceiver");

        if (repeatReceiver == null) {
            LogUtil.debug(ChakongListAcitivity.class, "registerRepeatReceiver first");
            repeatReceiver = new RepeatReceiver();
            IntentFilter filter = new IntentFilter("cn.leanvision.repeate");
            registerReceiver(repeatReceiver, filter);

            final LvKongCoreServiceHandler handler = LvKongCoreServiceHandler.getInstance();
            handler.addListener(new LvBinderListener() {
                @Override
                public void onBinderConnected(IBinder service, String processName) {
                    ((LvKongCoreService.CoreBinder) service).setRepeatEnabled(true);
                    // The listener removes itself after the first connection, so a later reconnect
                    // of the handler does not call setRepeatEnabled again.
                    handler.removeListener(this);
                }
            });
            // The listener is added before the bind request, so a connection reported straight
            // away still reaches it.
            handler.bindService();
        }
    }

    private void startPolling() {
        // An existing schedule for the same action is stopped before a new one is started, so
        // calling startPolling again leaves a single schedule.
        PollingUtils.stopPollingService(this, RepeatReceiver.class, "cn.leanvision.repeate");
        PollingUtils.startPollingService(this, 60, null, "cn.leanvision.repeate");//添加定时重发请求

        registerRepeatReceiver();
    }

    /**
     * Sets the title with a back action that finishes the screen, then configures the refresh
     * colours and listener. It shows the spinner and runs one refresh by hand, and installs the
     * layout manager last.
     */
    @Override
    protected void initData() {
        setToolbarTitle("配网插座列表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.mRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.root_swipe_view);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        this.mRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);

        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the SDK is not ready, the app reconnects instead of loading and clears the
                // spinner.
                if (usdkUtil.isReady) {
                    loadDeviceList();
                } else {
                    ((BaseApplication) getApplication()).reconnect();
                    // Posted, so that on screen open it runs after the posted setRefreshing(true) below.
                    mRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }
        };
        //设置事件
        this.mRefreshLayout.setOnRefreshListener(refreshListener);
        // Calling onRefresh directly does not show the spinner, so setRefreshing(true) is posted
        // here. Posting also lets the call apply after the layout has been attached.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
        // 主动执行下拉刷新
        refreshListener.onRefresh();

        // getExtraLayoutSpace returns 300 pixels, so RecyclerView lays out rows that far beyond
        // the visible area before scrolling reaches them.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        this.recyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Inflates the layout, keeps the account and the Wi-Fi extras, and resets the bind-exit flag
     * to false and the bound device to empty. onDestroy sets the flag back to true.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_chakongerlist);
        prefAccount = SharedPrefHelper.getInstance().getAccount();
        wifiSsid = getIntent().getStringExtra("SSID");
        wifiPassword = getIntent().getStringExtra("PWD");
        //初始化 标记
        SharedPrefHelper.getInstance().setBindExit(false);
        SharedPrefHelper.getInstance().setBindDevice("");
    }

    /**
     * 加载设备列表
     */
    public void loadDeviceList() {
        // Every outcome clears the spinner. The callback is null, an errcode other than "0" and a
        // failed request each show the refresh-failed snackbar.
        ConnectService.getInstance().getChaKongDeviceList(SharedPrefHelper.getInstance().getPlainValue(), new BaseCallBack<ChaKongListInfo>() {
            @Override
            public void onSuccess(ChaKongListInfo chaKongListInfo) {

                // For example, an errcode of "1" returns here before the adapter is touched, so
                // the rows from the previous load stay on screen.
                if (chaKongListInfo == null || !"0".equals(chaKongListInfo.getErrcode())) {
                    mRefreshLayout.setRefreshing(false);
                    showSnackbar(R.string._n_refresh_failed);
                    return;
                }

                // The shared field is replaced even when the new list is null or empty.
                usdkUtil.chaKongDevices = chaKongListInfo.getDevice();
                com.galdarix.ubot.utils.LogUtil.i("插座", "控制拉取成功66");

                // A null or empty list clears any existing rows instead of leaving stale entries,
                // then shows the no-device message.
                if (usdkUtil.chaKongDevices == null || usdkUtil.chaKongDevices.size() <= 0) {//0或者没有设备了
                    if (deviceAdapter != null) {
                        deviceAdapter.clear();
                    }
                    showSnackbar(R.string._n_no_device);
                } else {
                    showDevices(usdkUtil.chaKongDevices);
                }
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                mRefreshLayout.setRefreshing(false);

                showSnackbar(R.string._n_refresh_failed);
            }
        });
    }

    /**
     * Each call creates a new receiver and overwrites statusReceiver, so it should run once for
     * each call to unregisterStatusReceiver.
     */
    public void registerStatusReceiver() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(
                getApplicationContext());
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("cn.leanvision.normalkongkong.status".equals(action)) {
                    // 状态通知，不做处理
                } else if ("cn.leanvision.normalkongkong.bounded".equals(action)) {
                    // 已绑定通知，不做处理
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("cn.leanvision.normalkongkong.status");
        intentFilter.addAction("cn.leanvision.normalkongkong.bounded");
        broadcastManager.registerReceiver(statusReceiver, intentFilter);
    }

    /**
     * Resetting the field to null turns a second call into a no-op.
     */
    public void unregisterStatusReceiver() {
        if (statusReceiver != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(
                    getApplicationContext());
            broadcastManager.unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    /**
     * Does nothing unless registerRepeatReceiver has created the receiver.
     */
    public void unregisterRepeatReceiver() {
        if (repeatReceiver != null) {
            unregisterReceiver(repeatReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The required views are looked up here, so the layout must already be set by the time
        // this line runs; a missing view throws.
        ButterKnife.bind(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what startPolling set up: the schedule for the repeat action is stopped, the
        // repeat receiver removed and the core service unbound.
        PollingUtils.stopPollingService(this, RepeatReceiver.class, "cn.leanvision.repeate");
        unregisterRepeatReceiver();
        LvKongCoreServiceHandler.getInstance().unbindService();
        SharedPrefHelper.getInstance().setBindExit(true);

        unregisterStatusReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The type extra defaults to -1 when it is absent; only type 1 reloads the list.
        int jumpFromType = intent.getIntExtra("type", -1);

        if (1 == jumpFromType) {
            loadDeviceList();
        } else if (1 == jumpFromType) {
            loadDeviceList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // Opens the binding screen and forwards the SSID and password this screen was started
            // with.
            case R.id.action_settings:
                Intent mainIntent = new Intent(this, ChaKongerBoundActivity.class);
                mainIntent.putExtra("SSID", wifiSsid);
                mainIntent.putExtra("PWD", wifiPassword);
                startActivity(mainIntent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The first call creates the adapter, sets its click handler, animator and divider, and
     * attaches it. Later calls only replace the data, so the divider decoration is added just
     * once.
     */
    private void showDevices(List<ChaKongDeviceInfo> list) {
        if (deviceAdapter == null) {
            deviceAdapter = new DeviceListAdapter(getApplicationContext());
            deviceAdapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row index is read from the view's tag. An index past the current count,
                    // such as 5 after the list has shrunk to 3 rows, is ignored.
                    int index = (int) view.getTag();
                    if (index >= deviceAdapter.getItemCount()) {
                        return;
                    }

                    final ChaKongDeviceInfo deviceInfo = deviceAdapter.getItem(index);
                    if (deviceInfo == null) {
                        return;
                    }
                    deviceInfo.getDevStatus();

                    // The device counts as already added when its ID equals the MAC of any entry
                    // in the default device list. A null or empty default list leaves isAdded
                    // false.
                    List<RoomDeviceInfo> roomDeviceInfoList = BaseApplication.getAppData().getDefaultDeviceInfoList();
                    boolean isAdded = false;
                    if (roomDeviceInfoList != null && roomDeviceInfoList.size() > 0) {
                        for (int i = 0; i < roomDeviceInfoList.size(); i++) {
                            String id = deviceInfo.getDevID();
                            // The empty-ID check sits inside the loop, so the error toast and
                            // finish() happen only when the default list has at least one entry.
                            if (TextUtils.isEmpty(id)) {
                                ToastUtil.showLong(ChakongListAcitivity.this, "设备出现异常，请重试");
                                finish();
                                return;
                            }
                            RoomDeviceInfo device = roomDeviceInfoList.get(i);
                            if (device == null || id == null) {
                                continue;
                            }
                            String deviceMac = device.getDeviceMac();
                            if (deviceMac != null) {
                                if (id.equals(deviceMac)) {
                                    isAdded = true;
                                    break;
                                }
                            }
                        }
                    }

                    // Copied into a final local so the bind button's listener can read it. The
                    // value is fixed at the moment the dialog opens.
                    final boolean finalAdd = isAdded;
                    new AlertDialog(ChakongListAcitivity.this)
                            .builder()
                            .setTitle("提示")
                            .setMsg("请确认操作！")
                            .setNegativeButton("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // A successful delete reloads the list through deleteDevice's
                                    // response listener.
                                    deleteDevice(deviceInfo.getDevID());
                                }
                            })
                            .setPositiveButton("绑定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A device that is already added only gets a toast. Otherwise
                                    // the device-management screen opens with the device ID as mac
                                    // and the device object itself.
                                    if (finalAdd) {
                                        ToastUtil.showLong(ChakongListAcitivity.this, "设备已添加");
                                    } else {

                                        Intent intent = new Intent(ChakongListAcitivity.this, DevicesManagerActivity.class);
                                        intent.putExtra("mac", deviceInfo.getDevID());
                                        intent.putExtra("typeId", "201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640");
                                        intent.putExtra("name", "智能插座");
                                        intent.putExtra("sname", "");
                                        intent.putExtra("from", 0);
                                        // This putExtra overload compiles only if
                                        // ChaKongDeviceInfo is Serializable or Parcelable.
                                        intent.putExtra("device", deviceInfo);

                                        startActivity(intent);
                                    }
                                }
                            })
                            .show();
                }
            });

            deviceAdapter.setData(list);
            recyclerView.setAdapter(deviceAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), 1);
            recyclerView.addItemDecoration(dividerItemDecoration);

        } else {

            // A full notify is used because the new list can differ from the old one in size and
            // order.
            deviceAdapter.setData(list);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the list, then starts polling, which also registers the repeat receiver and binds the
     * core service. It registers the local status receiver last.
     */
    @Override
    protected void initListener() {
        loadDeviceList();

        startPolling();

        registerStatusReceiver();
    }

    /**
     * Posts devID to web/deviceremove. Errcode "0" reloads the list and any other code shows a
     * toast. Network errors also show a toast.
     */
    private void deleteDevice(String id) {
        String url = CommonUtil.getUrl("web/deviceremove");

        // The base params from CommonUtil gain devID and are serialised to a JSON string for the
        // request body.
        JSONObject params = CommonUtil.getBaseParams();
        params.put("devID", id);
        String jsonParams = params.toJSONString();

        Response.Listener listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // fastjson's getString returns null for a missing errcode, and that case takes the
                // failure-toast branch.
                String errCode = response.getString("errcode");
                if ("0".equals(errCode)) {
                    loadDeviceList();
                } else {
                    ToastUtil.showLong(ChakongListAcitivity.this, "删除失败");
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showLong(ChakongListAcitivity.this, "删除失败");
            }
        };
        LvBaseRequest<JSONObject> request = new JsonObjectRequest(url, jsonParams, listener, errorListener);
        request.setRequestName("删除设备");
        // The request is added to the Volley queue under this activity's className.
        VolleyHelper.addToRequestQueue(getApplicationContext(), request, className);
    }
}
