/*
 * Lists NAS devices found on the local network in a pull-to-refresh list, then opens a login
 * screen or the device screen for the chosen one. Discovery replies and FTP login results arrive
 * as NasCommentEvent objects over EventBus on the main thread. onEventReceived routes them by tag:
 * UDP replies go to handleReply, which parses "IFC" and "DAT" lines and adds a NasInfo only when
 * IFC equals the local address from getBroadcastAddresses. Every refresh, whether from onCreate,
 * the refresh method or a pull, empties both lists and calls startTransfers on NasWorksRequest.
 * FTP login events are acted on only when their message equals this activity's tag. A dialog also
 * lets the user type an address and port and go straight to login.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NasListAdatper;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.NasInfo;
import com.galdarix.ubot.nas.FtpWorksTask;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NasDeviceListActivity extends TitleBarActivity {
    /**
     * Filled by NasDeviceListActivity_ViewBinding from these layout ids.
     */
    @BindView(R.id.rl_left_funciton)
    RelativeLayout leftFunction;
    @BindView(R.id.rl_right_funciton)
    RelativeLayout rightFunction;
    @BindView(R.id.rl_nas_list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_device_content)
    TextView noDeviceContent;

    /**
     * Local interface address taken from getBroadcastAddresses. handleReply keeps a reply only if
     * its IFC value equals this. It stays null when no interface has a broadcast address, and then
     * no reply is kept.
     */
    private String localIp = null;

    /**
     * dataSource holds raw reply strings already seen, to skip repeats. adapterSource is the
     * adapter's backing list, so any change to it needs notifyDataSetChanged.
     */
    private ArrayList<String> dataSource = new ArrayList<>();
    private ArrayList<NasInfo> adapterSource = new ArrayList<>();

    /**
     * Set in initView to the current time in milliseconds as a string. It is passed to cancelTask
     * and compared with the message of FTP login events.
     */
    private String tag = "";

    private NasListAdatper adapter;

    /**
     * The device picked in the list. These values are kept between the item click and the later
     * FTP login event, which builds its intent from them.
     */
    private String nasIp;
    private String userName;
    private String nasName;
    private String nasMac;
    private int port;

    /**
     * The text field returned by the add-NAS dialog; read in the dialog's click handler.
     */
    private EditText addNasInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nas_list);

        // initView has to run first: clearList, reached through loadNasList, calls
        // adapter.notifyDataSetChanged, and initView creates the adapter.
        initView();

        loadNasList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView. Without it EventBus would keep the destroyed
        // activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch views. Every event, whatever its tag, first closes
     * the progress dialog and ends any running refresh animation. The intent is used only by the
     * two FTP cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(NasCommentEvent event) {
        Intent intent = new Intent();
        cancelProgressDialog();
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
        String tagName = event.getTag();
        switch (tagName) {
            case "udp_receive_success":
                noDeviceContent.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The payload is cast to String. A null payload skips parsing, but the list still
                // becomes visible.
                String data = (String) event.getPayload();
                if (null != data) {
                    handleReply(data);
                }

                break;
            case "udp_receive_failed":
                // A failed round shows the empty message only if nothing has been found yet, so
                // devices already listed stay on screen.
                if (null == adapterSource || adapterSource.size() == 0) {
                    noDeviceContent.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDeviceContent.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case "ftp_login_success":
                String ftpTag = event.getMessage();
                // Login results sent for a different tag are ignored.
                if (!tag.equals(ftpTag)) {
                    break;
                }

                // Opens the device screen using the fields saved at item click.
                intent.putExtra("userName", userName)
                        .putExtra("nasName", nasName)
                        .putExtra("nasIp", nasIp)
                        .putExtra("nasMac", nasMac)
                        .putExtra("port", port);
                intent.setClass(NasDeviceListActivity.this, NasDeviceActivity.class);
                startActivity(intent);
                break;
            case "ftp_login_failed":
                String ftpTag2 = event.getMessage();
                if (!tag.equals(ftpTag2)) {
                    break;
                }
                // Shows a toast and opens the login screen with the saved device fields, so the
                // user can enter credentials again.
                intent.putExtra("userName", userName)
                        .putExtra("nasName", nasName)
                        .putExtra("nasIp", nasIp)
                        .putExtra("nasMac", nasMac);
                Toast.makeText(this, "登录信息失效，请重新登录", Toast.LENGTH_SHORT).show();
                intent.setClass(NasDeviceListActivity.this, NasDeviceLoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes localIp each time the activity resumes. With several interfaces the key of
        // the last entry visited is kept, and HashMap gives no fixed order.
        for (Map.Entry<String, String> advertisement : getBroadcastAddresses().entrySet()) {
            localIp = advertisement.getKey();
            String adIp = advertisement.getValue();
        }
    }

    /**
     * Takes a View so it matches the click-handler signature. The view itself is not used.
     */
    public void refresh(View view) {
        loadNasList();
    }

    public void selfAdd(View view) {
        showAddNasDialog();
    }

    /**
     * Calls startTransfers on the shared NasWorksRequest, then empties both lists, so replies that
     * arrive afterwards count as new. The duplicate check in handleReply relies on dataSource
     * being cleared here.
     */
    private void clearList() {
        NasWorksRequest.getInstance(this).startTransfers();
        dataSource.clear();
        adapterSource.clear();
        adapter.notifyDataSetChanged();
    }

    private void showAddNasDialog() {

        addNasInput = DialogUtil.showFileEditDialog(this, "添加NAS", "",
                "如：192.168.0.1:8181",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == addNasInput) {
                            return;
                        }
                        hideKeyboard();
                        String address = addNasInput.getText().toString().trim();
                        if (null == address || !address.contains(".") || !address.contains(":")) {
                            ToastUtil.show(NasDeviceListActivity.this, "请输入有效地址");
                            return;
                        }

                        String[] s = address.split(":");
                        if (s.length < 2 || !TextUtils.isDigitsOnly(s[1])) {
                            ToastUtil.show(NasDeviceListActivity.this, "请输入有效地址");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("nasIp", s[0])
                                .putExtra("port", Integer.parseInt(s[1]));
                        intent.setClass(NasDeviceListActivity.this, NasDeviceLoginActivity.class);
                        startActivity(intent);

                    }
                }, null);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (addNasInput != null) {
            imm.hideSoftInputFromWindow(addNasInput.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Shows the progress dialog; the next NasCommentEvent or handleReply closes it.
     */
    private void loadNasList() {
        showProgressDialog();

        clearList();

    }

    private void initView() {
        setTitleBarCenter("私有云家庭智能中心");
        getTitleLayout().setVisibility(View.GONE);

        EventBus.getDefault().register(this);

        // Refresh is on and load-more is off, so the list is refilled only by pulling down.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);

        ClassicsHeader header = new ClassicsHeader(this)
                .setEnableLastTime(false);
        header.REFRESH_HEADER_PULLDOWN = "下拉加载上一页";
        header.REFRESH_HEADER_REFRESHING = "正在加载...";
        header.REFRESH_HEADER_RELEASE = "放开以加载";
        header.REFRESH_HEADER_FINISH = "加载完成";
        header.REFRESH_HEADER_FAILED = "加载失败";

        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this), 0, 0);
        // Differs between activity instances created in different milliseconds.
        tag = System.currentTimeMillis() + "";
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NasListAdatper(this, adapterSource);
        recyclerView.setAdapter(adapter);
        // Sets localIp here as well as in onResume, so it is known before the first replies are
        // handled.
        for (Map.Entry<String, String> advertisement : getBroadcastAddresses().entrySet()) {
            localIp = advertisement.getKey();
            String adIp = advertisement.getValue();
        }

        // Clears the static keepRunning flag on FtpWorksTask and saves the chosen device. If the
        // remember flag stored under mac + "@remberNasLogin" is off, or the string stored under
        // the mac is empty or has no '@', the login screen opens. Otherwise the string is split on
        // '@': "name@word" gives s[0] "name", which becomes userName, and s[1] "word". Both parts
        // go to setConfig, then cancelTask is called with tag. The ftp_login event carrying the
        // same tag then decides which screen opens.
        adapter.setOnItemClickListener(new NasListAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FtpWorksTask.keepRunning = false;
                nasIp = adapterSource.get(position).getIp();
                nasName = adapterSource.get(position).getHostname();
                nasMac = adapterSource.get(position).getMac();
                port = adapterSource.get(position).getPort();
                boolean isRemberMe = SharedPreferenceUtil.getBoolean(NasDeviceListActivity.this, nasMac + "@remberNasLogin");

                Intent intent = new Intent();
                intent.putExtra("nasName", nasName)
                        .putExtra("nasIp", nasIp)
                        .putExtra("nasMac", nasMac)
                        .putExtra("port", port);
                if (!isRemberMe) {
                    intent.setClass(NasDeviceListActivity.this, NasDeviceLoginActivity.class);
                    startActivity(intent);
                } else {
                    String userInfo = SharedPreferenceUtil.getString(NasDeviceListActivity.this, nasMac);
                    if (TextUtils.isEmpty(userInfo) || !userInfo.contains("@")) {
                        intent.setClass(NasDeviceListActivity.this, NasDeviceLoginActivity.class);
                        startActivity(intent);
                    } else {
                        String[] s = userInfo.split("@");
                        userName = s[0];

                        showProgressDialog();
                        NasWorksRequest.getInstance(NasDeviceListActivity.this).setConfig(nasIp, port, s[0], s[1], nasMac);
                        NasWorksRequest.getInstance(NasDeviceListActivity.this).cancelTask(tag);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                noDeviceContent.setVisibility(View.GONE);
                clearList();
            }
        });
    }

    /**
     * Maps each local address that has a broadcast address to that broadcast address. IPv6
     * addresses have no broadcast address, so they never appear. A SocketException is printed and
     * whatever was collected so far is returned, which may be an empty map.
     */
    private static Map<String, String> getBroadcastAddresses() {
        Map<String, String> advertisements = new HashMap<>();
        try {
            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();

                for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                    if (interfaceAddress.getBroadcast() != null) {
                        // local address -> broadcast address
                        advertisements.put(interfaceAddress.getAddress().getHostAddress(), interfaceAddress.getBroadcast().getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return advertisements;
    }

    private HashMap<String, String> parseReply(String data) {
        HashMap<String, String> results = new HashMap<>();
        String strResult = data;
        if (!strResult.contains("\r\n")) {
            return results;
        }
        String[] result = strResult.split("\r\n");
        if (result != null && result.length > 0) {
            for (String res : result) {
                if (res.contains("IFC") || res.contains("DAT")) {
                    String key = res.substring(0, 3);
                    String value = res.substring(3 + 1);
                    results.put(key, value);
                }
            }
        }
        return results;
    }


    /**
     * A reply already seen is skipped only while the list has entries. When the list is empty, the
     * same reply is parsed again.
     */
    private void handleReply(String reply) {
        if (dataSource.contains(reply) && adapterSource.size() != 0) {
            return;
        }
        if (!dataSource.contains(reply)) {
            dataSource.add(reply);
        }

        HashMap<String, String> results = parseReply(reply);
        // Replies whose IFC is not the local address are dropped without being parsed further, but
        // the dialog and refresh are still ended below.
        if (localIp != null && localIp.equals(results.get("IFC"))) {
            String data = results.get("DAT");
            try {
                JSONArray ja = new JSONArray(data);

                // One NasInfo is filled from the elements of the DAT array. A field that is
                // missing, null or empty keeps its earlier value.
                NasInfo nasInfo = new NasInfo();

                if (ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jobj = ja.getJSONObject(i);
                        if (!jobj.isNull("hostname")) {
                            String hostname = jobj.getString("hostname");
                            if (!TextUtils.isEmpty(hostname)) {
                                nasInfo.setHostname(hostname);
                                Log.i("uhome_nas", "hostName = " + hostname);
                            }
                        }

                        if (!jobj.isNull("ip")) {
                            String ip = jobj.getString("ip");
                            if (!TextUtils.isEmpty(ip)) {
                                nasInfo.setIp(ip);
                                Log.i("uhome_nas", "ip = " + ip);
                            }
                        }

                        if (!jobj.isNull("mac")) {
                            String mac = jobj.getString("mac");
                            if (!TextUtils.isEmpty(mac)) {
                                nasInfo.setMac(mac);
                                Log.i("uhome_nas", "mac = " + mac);
                            }
                        }

                        // "service" is read as a string and parsed as its own JSON array. Only the
                        // entry named "ftp" sets the port. For example,
                        // [{"name":"ftp","port":"21"}] sets port 21. A non-numeric port leaves the
                        // earlier port in place.
                        if (!jobj.isNull("service")) {
                            String service = jobj.getString("service");
                            JSONArray ja2 = new JSONArray(service);
                            if (ja2.length() > 0) {
                                for (int j = 0; j < ja2.length(); j++) {
                                    JSONObject jobj2 = ja2.getJSONObject(j);
                                    String name = jobj2.getString("name");
                                    if (!TextUtils.isEmpty(name)) {
                                        if (name.equals("ftp")) {
                                            String port2 = jobj2.getString("port");
                                            try {
                                                nasInfo.setPort(Integer.parseInt(port2));
                                            } catch (NumberFormatException nfe) {
                                            }
                                            Log.i("uhome_nas", "port = " + port2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }



                // Duplicates are judged by NasInfo.equals.
                if (!adapterSource.contains(nasInfo)) {
                    adapterSource.add(nasInfo);
                    adapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                // Malformed JSON is logged and no entry is added; the dialog and refresh are still
                // ended below.
                Log.i("uhome_nas", "DAT  e = " + e.toString());
            }


        }

        cancelProgressDialog();
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
    }
}
