/*
 * Shows the door-opening message list for the device whose MAC usdkUtil holds. It loads the list
 * from the server when the view is created and again whenever a local refresh broadcast arrives.
 * The messages list is shared by reference with a SmartLock59Adapter built in non-alert mode, so
 * each load clears and refills it and then notifies the adapter. After every response, success or
 * failure, updateEmptyState switches between the list and a blank image.
 */
package com.galdarix.ubot.ui.lock59.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.hr_lock.bean.TwoLockMessagebean;
import com.galdarix.ubot.hr_lock.bean.TwoLockMsglistbean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.net.BaseOkHttpClient;
import com.galdarix.ubot.ui.lock59.adapter.SmartLock59Adapter;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UrlUtils;
import com.galdarix.ubot.utils.UsdkUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开门记录
 */
public class SmartLock59OpenDoorListFragment extends Fragment {

    private RecyclerView recyclerView;
    private SmartLock59Adapter adapter;

    /**
     * Handed to the adapter by reference, so it must be changed in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private List<TwoLockMsglistbean> messages = new ArrayList<>();

    private String deviceName;
    private Context context;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private ImageView blankImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle view) {
        View rootView = inflater.inflate(R.layout.fragment_smart_lock59_open_door_list, viewGroup, false);
        context = getActivity();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        blankImage = (ImageView) rootView.findViewById(R.id.iv_blank);
        // Requires a deviceName argument; the adapter strips this text from each message title.
        deviceName = getArguments().getString("deviceName");
        adapter = new SmartLock59Adapter(context, messages, deviceName, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_receive_refresh_msg");
        // Paired with the unregister in onDestroyView through the same context field, so refreshes
        // run only while the view exists.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, intentFilter);
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SmartLock59OpenDoorListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SmartLock59OpenDoorListFragment");
    }

    /**
     * Any local sender of this action reloads the list without recreating the fragment.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_receive_refresh_msg".equals(action)) {
                initData();
            }
        }
    };

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("tel", SharedPreferenceUtil.getString(context, "phone_num"));
        map.put("mac", usdkUtil.deviceMac);
        // The only request field that differs from the warning list fragment, which sends "0" to
        // the same URL.
        map.put("aos", "1");
        BaseOkHttpClient.builder()
                .setHeaders(usdkUtil.mOpenApiManager.buildheader_iftt("download"))
                .setFormParams(map).post().setUrl(UrlUtils.lockMsgListUrl)
                .build()
                .enqueue(new BaseCallBack<TwoLockMessagebean>() {
                    @Override
                    public void onSuccess(TwoLockMessagebean messagebean) {
                        if (messagebean != null) {
                            // Clearing first replaces the old rows rather than appending, so
                            // repeated refreshes do not duplicate messages.
                            messages.clear();
                            messages.addAll(messagebean.getMsgList());
                            updateEmptyState();
                            adapter.notifyDataSetChanged();
                        } else {
                            // A null reply leaves the previous rows in place and only re-checks
                            // which view is visible.
                            updateEmptyState();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, IOException e) {
                        // On failure the list keeps what it held, so the blank image appears only
                        // if nothing was loaded before.
                        updateEmptyState();
                    }
                });
    }

    /**
     * Exactly one of the two views is visible: the list when it has at least one message, the
     * blank image otherwise.
     */
    private void updateEmptyState() {
        if (messages != null && messages.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            blankImage.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            blankImage.setVisibility(View.VISIBLE);
        }
    }
}
