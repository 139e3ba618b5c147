/*
 * Shows 32 numbered zones for one device, identified by the "mac" intent extra, and lets the user
 * rename a zone through the row's right-side action. initViews builds 32 placeholder entries and
 * wires the adapter. loadAreas then asks ConnectService for the server's records and merges each
 * one into the placeholder whose serial number matches, so zones the server does not know keep
 * their default name and an empty id. A rename edits the entry in areaList, uploads only that
 * entry, and on retCode "00000" reloads everything from the server. The adapter, the merge and the
 * rename all work on the same areaList instance.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.RiscoManagerAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.RiscoManagerResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.SlideRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 防区管理Activity
 */

public class RiscoProtectManagerActivity extends TitleBarActivity {

    /**
     * Must be non-null by the time initViews runs, because initViews sets its layout manager and
     * adapter straight away.
     */
    @BindView(R.id.rl_risco_protect_manager)
    SlideRecyclerView riscoManager;
    private RiscoManagerAdapter adapter;
    /**
     * Holds 32 entries in serial order 1 to 32 after initViews, so list position p is serial p+1.
     * renameArea depends on this mapping from a clicked position to an entry.
     */
    private List<RiscoManagerResult.Data> areaList = new ArrayList<>();
    /**
     * Read once from the "mac" extra. A missing extra leaves it null, and that null is copied into
     * every placeholder and sent with the server query.
     */
    private String deviceMac;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so the bound recycler view exists. loadAreas comes
        // last because its callback writes into areaList and the adapter that initViews creates.
        setContentView(R.layout.activity_risco_protect_manager);
        initViews();
        loadAreas();
    }

    private void initViews() {
        setTitleBarCenter(getString(R.string.protect_manager));
        setTitleLayoutGone();
        deviceMac = getIntent().getStringExtra("mac");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        riscoManager.setLayoutManager(manager);
        // Each pass makes one placeholder. For example, i = 5 gives the default name prefix
        // followed by 5, serial "5" and an empty id.
        for (int i = 1; i <= 32; i++) {
            RiscoManagerResult result = new RiscoManagerResult();
            // Data is an inner class of RiscoManagerResult, so each entry needs an enclosing
            // instance, and a throwaway result object provides it.
            RiscoManagerResult.Data data = result.new Data();
            data.setAreaname("防区"+i);
            data.setAreaSerialnum(i+"");
            data.setDeviceMac(deviceMac);
            // An empty id marks a zone with no server record yet; loadAreas overwrites it when a
            // record with the same serial arrives.
            data.setId("");
            areaList.add(data);
        }

        adapter = new RiscoManagerAdapter(RiscoProtectManagerActivity.this, areaList);
        riscoManager.setAdapter(adapter);
        riscoManager.setOnItemClickListener(new SlideRecyclerView.OnItemClickListener() {
            // Taps on the row body do nothing; only the right-side action opens the rename dialog.
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onRightClick(final int position) {
                // The dialog returns its EditText, which is stored in renameInput so the confirm
                // listener can read it later. position is final because the anonymous listener
                // captures it.
                renameInput = DialogUtil.showRiscoEditDialog(RiscoProtectManagerActivity.this,
                        getString(R.string.risco_number_rename),"",
                        getString(R.string.name_five_number), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String name = renameInput.getText().toString().trim();
                                // Input made only of whitespace trims to empty and is rejected
                                // with a toast, and no request is sent.
                                if (TextUtils.isEmpty(name)) {
                                    showToast(getString(R.string.enter_protect_name));
                                    return;
                                }
                                renameArea(position,name);
                            }
                        }, null);
            }
        });
    }

    /**
     * Holds the input field of the most recently opened rename dialog; each new swipe action
     * replaces it.
     */
    private EditText renameInput = null;

    private void loadAreas() {
        // Both callbacks cancel this progress dialog, so it closes whether the request succeeds or
        // fails.
        showProgressDialog();
        ConnectService.getInstance().getRiscoManager(deviceMac,new BaseCallBack<RiscoManagerResult>() {
                    @Override
                    public void onSuccess(RiscoManagerResult result) {
                        cancelProgressDialog();
                        // A null result or null data leaves the placeholders unchanged and skips
                        // the adapter refresh.
                        if (result != null && result.getData() != null) {
                            List<RiscoManagerResult.Data> list = result.getData();
                            // For each server record, every placeholder with an equal serial takes
                            // the record's id, name and timestamps. For example, a record with
                            // serial "7" updates areaList index 6. A serial outside "1" to "32"
                            // matches nothing and is dropped, and if two records share a serial,
                            // the later one wins.
                            for (int i = 0; i <list.size() ; i++) {
                                for (int j = 0; j <areaList.size() ; j++) {
                                    String id = list.get(i).getAreaSerialnum();
                                    if(areaList.get(j).getAreaSerialnum().equals(id)){
                                        String infaredId = list.get(i).getId();
                                        String name = list.get(i).getAreaname();
                                        areaList.get(j).setId(infaredId);
                                        areaList.get(j).setAreaname(name);
                                        areaList.get(j).setCreateTime(list.get(i).getCreateTime());
                                        areaList.get(j).setUpdateTime(list.get(i).getUpdateTime());
                                        LogUtil.d("id = " + infaredId + " resourceId = " + id + "  name = " + name);
                                    }
                                }
                            }
                            // The adapter receives the same list instance it was built with, now
                            // carrying the merged values.
                            adapter.setData(areaList);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, IOException e) {
                        cancelProgressDialog();
                        showToast("数据获取失败 code ="+errorCode);
                    }
                });
    }

    /**
     * 重命名防区名字
     * @param name 名字
     */
    private void renameArea(int position,String name) {
        // A position at or past the end of the list is ignored without any message.
        if(areaList != null && areaList.size() > position){
            // The new name is written into the local entry before uploading, so it stays there
            // even if the upload fails.
            areaList.get(position).setAreaname(name);
            // uploadDefenceAreas takes a list. Here the list carries only the renamed entry, with
            // its id, serial and device mac.
            List<RiscoManagerResult.Data> list = new ArrayList<>();
            list.add(areaList.get(position));
            showProgressDialog();
            ConnectService.getInstance().uploadDefenceAreas(list, new BaseCallBack<BaseResult>() {
                @Override
                public void onSuccess(BaseResult result) {
                    cancelProgressDialog();
                    // Only retCode "00000" counts as success. Any other code closes the progress
                    // dialog with no toast and no reload.
                    if (result != null && result.getRetCode().equals("00000")) {
                        showToast(getString(R.string.rename_protect_name_success));
                        // Reloading copies the server's stored id and name back over areaList.
                        loadAreas();
                    }
                }

                @Override
                public void onFailure(int errorCode, IOException e) {
                    cancelProgressDialog();
                    showToast(getString(R.string.rename_protect_name_failed));
                }
            });

        }
    }
}
