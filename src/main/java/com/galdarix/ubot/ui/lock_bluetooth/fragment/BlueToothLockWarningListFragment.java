/*
 * Fetches message records for the stored phone number from the server and shows them in a
 * RecyclerView, or a blank image when there are none. onCreateView wires the adapter to msgList,
 * registers a local refresh receiver and starts the first request, and each refresh broadcast
 * starts another. The asynchronous callback refills msgList and calls updateEmptyState, which
 * picks the visible view from the list size.
 */
package com.galdarix.ubot.ui.lock_bluetooth.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.hr_lock.bean.TwoLockMessagebean;
import com.galdarix.ubot.hr_lock.bean.TwoLockMsglistbean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.net.BaseOkHttpClient;
import com.galdarix.ubot.ui.lock_bluetooth.adapter.BlueToothLockAdapter;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 告警列表
 */

public class BlueToothLockWarningListFragment extends Fragment {

    private RecyclerView recyclerView;
    private ImageView blankImage;
    private Context context;
    private BlueToothLockAdapter adapter;
    private String deviceName;
    /**
     * The same instance is handed to the adapter; the success callback clears and refills it in
     * place instead of assigning a new list.
     */
    private List<TwoLockMsglistbean> msgList = new ArrayList<>();


    /**
     * A refresh broadcast starts a new network request, not just a visibility update.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("action_receive_refresh_msg".equals(action)){
                initData();
            }
        }
    };

    private void initData(){
        // tel is read from the phone_num preference; the other two fields are fixed values.
        Map<String, String> params = new HashMap<>();
        params.put("tel", SharedPreferenceUtil.getString(context, "phone_num"));
        params.put("mac","");
        params.put("aos","0");
        String url = UrlUtils.lockMsgListUrl;
        // Sent as a POST of form parameters with an empty header map; the outcome comes back only
        // through the callback passed to enqueue.
        BaseOkHttpClient.builder()
                .setHeaders(new HashMap<String, String>())
                .setFormParams(params)
                .post()
                .setUrl(url)
                .build()
                .enqueue(new BaseCallBack<TwoLockMessagebean>() {

                    @Override
                    public void onSuccess(TwoLockMessagebean twoLockMessagebean) {
                        // A null body skips the refill and goes straight to updateEmptyState, so
                        // whatever msgList held before stays on screen.
                        if (twoLockMessagebean != null){
                            // Clearing first replaces the old records instead of appending, so
                            // repeated refreshes do not pile up rows: 3 held and 5 received leaves
                            // 5.
                            msgList.clear();
                            msgList.addAll(twoLockMessagebean.getMsgList());
                            updateEmptyState();
                            // Makes the RecyclerView rebind its rows from the refilled list.
                            adapter.notifyDataSetChanged();
                        }else {
                            updateEmptyState();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,IOException e) {
                        // On failure the list is left as it was, so earlier results remain and an
                        // empty list still shows the blank image.
                        updateEmptyState();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_lock59_call_police_list, container, false);
        context = getActivity();
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        blankImage = (ImageView) view.findViewById(R.id.iv_blank);
        deviceName = getArguments().getString("deviceName");
        // The last argument is true here, while the open-door list fragment passes false.
        adapter = new BlueToothLockAdapter(context,msgList,deviceName,true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        //注册广播接收者，刷新消息界面
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_receive_refresh_msg");
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver,intentFilter);
        // Runs after the adapter and receiver are set up, so the callback has views to update.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops later broadcasts from starting requests for a view that has been destroyed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BlueToothLockWarningListFragment"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BlueToothLockWarningListFragment"); //统计页面
    }

    private void updateEmptyState()  {
        // 根据 msgList 是否为空，控制 recyclerView 或 blankImage 的可见性
        if ((msgList != null) && (msgList.size() > 0)) {
            recyclerView.setVisibility(View.VISIBLE);
            blankImage.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            blankImage.setVisibility(View.VISIBLE);
        }
    }

}
