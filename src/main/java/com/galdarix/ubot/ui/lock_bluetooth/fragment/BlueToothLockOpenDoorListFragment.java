/*
 * Shows a list of records for one device in a RecyclerView, and swaps to a blank image when the
 * backing list has no entries. onCreateView builds the views, binds an adapter to msgList,
 * registers a local refresh receiver and runs initData. Both the receiver and initData end in
 * updateEmptyState, which picks the visible view from msgList's size. onDestroyView removes the
 * receiver, and onResume/onPause bracket the page for Umeng analytics.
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
import com.galdarix.ubot.hr_lock.bean.TwoLockMsglistbean;
import com.galdarix.ubot.ui.lock_bluetooth.adapter.BlueToothLockAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门记录列表
 */
public class BlueToothLockOpenDoorListFragment extends Fragment {

    private RecyclerView recyclerView;
    private ImageView blankImage;
    private Context context;
    private BlueToothLockAdapter adapter;
    private String deviceName;
    /**
     * Created at declaration and never reassigned here, so the adapter keeps the same instance for
     * the fragment's life.
     */
    private List<TwoLockMsglistbean> msgList = new ArrayList<>();

    /**
     * Registered only with the local broadcast manager; an intent with action
     * action_receive_refresh_msg re-runs initData, and other actions are ignored.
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

    /**
     * Loads nothing itself; it only re-evaluates visibility from whatever msgList holds now.
     */
    private void initData(){
        updateEmptyState();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_lock59_open_door_list, container, false);
        context = getActivity();
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        blankImage = (ImageView) view.findViewById(R.id.iv_blank);
        // The fragment must be created with an arguments Bundle; deviceName is null if that key
        // was never put.
        deviceName = getArguments().getString("deviceName");
        adapter = new BlueToothLockAdapter(context,msgList,deviceName,false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        //注册广播接收者，刷新消息界面
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_receive_refresh_msg");
        // Tied to the view lifecycle: registered here and removed in onDestroyView.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, intentFilter);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the context captured in onCreateView; without this call the receiver would keep
        // touching views that no longer exist.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BlueToothLockOpenDoorListFragment"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BlueToothLockOpenDoorListFragment"); //统计页面
    }


    /**
     * For example, with 0 items the RecyclerView becomes GONE, taking no layout space, and the
     * blank image shows.
     */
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
