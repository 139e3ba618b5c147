/*
 * Shows the users stored on a Bluetooth door lock, either passwords or fingerprints depending on
 * the "isPwd" extra, and lets the user rename, delete or add them. refreshData starts two loads at
 * once: the lock list over BLELockProtocol and the saved list from ConnectService. Each callback
 * sets its own loaded flag and calls updateList. updateList merges the two lists when both have
 * arrived, or falls back to server rows when Bluetooth is down. Lock entries missing on the server
 * are uploaded during the merge. Renames, deletions and the "finger_prient_and_pwd_mgr_update"
 * broadcast clear both flags and reload.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_bluetooth.view.PwdFingerDelDialog;
import com.galdarix.ubot.ui.lock_bluetooth.view.ReNameDialog;
import com.galdarix.ubot.ui.lock_nb.adapter.FingerPrintAdapter;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.entities.PwdAndFingerPrintEntity;
import com.galdarix.ubot.ui.lock_nb.entities.PwdFingerPrintHttpEntity;
import com.galdarix.ubot.ui.lock_nb.listeners.OnReceivePwdOrFingerPrintListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.NBSlideRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBFingerPrintAndPwdMgrActivity extends TitleBarActivity {

    @BindView(R.id.rc_fingerPrint)
    NBSlideRecyclerView rc_fingerPrint;

    /**
     * Rows shown in the list. The adapter is built over this same list; lock callbacks clear and
     * refill it before updateList hands it back to the adapter.
     */
    private List<PwdAndFingerPrintEntity> entityList = new ArrayList<>();
    private FingerPrintAdapter adapter;

    private String mac;

    private BLELockProtocol bleLockProtocol = BLELockProtocol.getInstance();

    /**
     * Also picks which lock fetch runs, which server configType values are kept, which add page
     * opens and the title text.
     */
    private boolean isPwd;  //判断进入密码管理还是指纹管理
    /**
     * Read from the intent and only forwarded to the add-fingerprint page.
     */
    private boolean isHaveNBSignal = false;

    /**
     * Set true by either server callback, success or failure, and cleared before every reload.
     * updateList and the dialog-cancel checks read it together with isLockDataLoaded, so either
     * source may finish first.
     */
    private boolean isServerDataLoaded = false;
    /**
     * Set true as soon as a lock fetch answers, even when the answer is null.
     */
    private boolean isLockDataLoaded = false;
    @BindView(R.id.rl_no_content)
    RelativeLayout blankLayout;

    /**
     * Server entries of the kinds matching isPwd. They are kept between reloads and compared with
     * the lock rows in mergeServerEntities.
     */
    List<PwdFingerPrintHttpEntity> serverEntityList = new ArrayList<>();


    /**
     * Unregisters the update receiver as the page closes, so broadcasts stop triggering reloads.
     * The empty catch absorbs the IllegalArgumentException Android throws for a receiver that is
     * not registered.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            if (updateReceiver != null && !isDestroyed()) {
                unregisterReceiver(updateReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Runs even if finish already unregistered the receiver; that second call throws and is
        // swallowed.
        try {
            unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Reloads both lists when the update action registered in initViews is broadcast, with a 15
     * second progress dialog covering the reload.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "finger_prient_and_pwd_mgr_update":
                    if (intent == null) {
                        return;
                    }
                    showProgressDialogAndDelayCancel(15000);
                    // Both flags are cleared first, so updateList waits for fresh data from each
                    // source instead of merging with the earlier results.
                    isLockDataLoaded = false;
                    isServerDataLoaded = false;
                    refreshData();

                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_finger_mgr_layout);
        ButterKnife.bind(this);
        // Must run before initViews and refreshData: the title depends on isPwd and both loads use
        // mac.
        readIntentExtras();
        initViews();
        setupItemListeners();
        refreshData();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        mac = intent.getStringExtra("mac");
        isPwd = intent.getBooleanExtra("isPwd", false);
        isHaveNBSignal = getIntent().getBooleanExtra("isHaveNBSignal",false);//接收到的是否有NBiot信号
    }

    private void setupItemListeners() {
        rc_fingerPrint.setOnItemClickListener(new NBSlideRecyclerView.OnItemClickListener() {

            @Override
            public void onRenameClick(final int position) {

                // Role 3 rows go to the name page instead of the rename dialog.
                if (entityList.get(position).role == 3) {
                    openNameSetPage(position);
                } else {
                    final ReNameDialog dialog = new ReNameDialog(NBFingerPrintAndPwdMgrActivity.this);
                    dialog.show();
                    dialog.setName(entityList.get(position).name);
                    dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.gotoSetButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String name = dialog.nameEdit.getText().toString();
                            if (TextUtils.isEmpty(name)) {
                                showToast("请输入昵称");
                            } else {
                                // Further checks are left to DataUtils.checkInput; when it returns
                                // false the dialog stays open.
                                if (!DataUtils.checkInput(NBFingerPrintAndPwdMgrActivity.this, name, DataUtils.ValidationType.NB_LOCK_FINGER_NAME)) {
                                    return;
                                }
                                dialog.dismiss();


                                // The new name is set locally before upload; a successful upload
                                // reloads both sources and rebuilds the rows anyway.
                                entityList.get(position).name = name;

                                // Copies the row into the server form: role becomes configType and
                                // userId becomes configNum.
                                PwdFingerPrintHttpEntity entity = new PwdFingerPrintHttpEntity();

                                entity.id = entityList.get(position).id;
                                entity.beginTime = entityList.get(position).beginTime;
                                entity.bizDeviceId = entityList.get(position).bizDeviceId;
                                entity.bizFamilyGroupId = entityList.get(position).bizFamilyGroupId;

                                entity.deviceMac = mac;
                                entity.configName = name;
                                entity.configType = entityList.get(position).role;
                                // userId must be a decimal integer string here, since parseInt
                                // throws NumberFormatException otherwise.
                                entity.configNum = Integer.parseInt(entityList.get(position).userId);
                                entity.createTime = entityList.get(position).createTime;
                                entity.endTime = entityList.get(position).endTime;
                                entity.beginTime = entityList.get(position).beginTime;

                                entity.forceMobile = entityList.get(position).forceMobile;

                                // The dialog stays until submitEntity's callbacks close it, or for
                                // at most 15 seconds.
                                showProgressDialogAndDelayCancel(15000);
                                submitEntity(entity);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDeleteClick(int position) {

                // Deleting needs the Bluetooth link, so without it no dialog opens.
                if (!checkBluetoothConnected()) {
                    return;
                }

                final PwdAndFingerPrintEntity entity = entityList.get(position);
                Log.i("ble", entity.userId);

                final PwdFingerDelDialog dialog = new PwdFingerDelDialog(NBFingerPrintAndPwdMgrActivity.this);
                dialog.show();

                // Builds the prompt from the row name and the list kind. For example, a row named
                // "A" in password mode gives 确认删除A密码吗?
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("确认删除");
                stringBuilder.append(entity.name);
                if (isPwd) {
                    stringBuilder.append("密码");
                } else {
                    stringBuilder.append("指纹");
                }
                stringBuilder.append("吗?");

                dialog.setContent(stringBuilder.toString());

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
                        // Longer timeout than the rename, because the reply must come from the
                        // lock before the server call and reload.
                        showProgressDialogAndDelayCancel(30000);
                        BLELockProtocol.getInstance().sendDeleteUser(entity.userId, new OnSendCMDResponseListener() {
                            @Override
                            public boolean onCMDResult(BLECMDResult result) {
                                // 只处理本次删除命令的响应
                                if (result.id == status) {
                                    // Byte 7 of the lock reply is the result flag. A value of 1
                                    // counts as success and anything else as failure, so
                                    // receivedData needs at least eight bytes.
                                    if (result.receivedData[7] == 1) {
                                        showToast("删除成功");
                                        // After the lock deletes the user, the server entry with
                                        // the row's id is sent an empty name through
                                        // renameDoorCard, and then both sources reload. If that
                                        // call fails, only the dialog closes.
                                        ConnectService.getInstance().renameDoorCard(entity.id,"",new BaseCallBack<BaseResult>() {
                                            @Override
                                            public void onSuccess(BaseResult s) {
                                                isLockDataLoaded = false;
                                                isServerDataLoaded = false;

                                                refreshData();
                                            }

                                            @Override
                                            public void onFailure(int i, IOException e) {
                                                cancelProgressDialog();
                                            }
                                        });
                                    } else {
                                        showToast("删除失败");
                                        cancelProgressDialog();
                                    }
                                    // Returns true for the matched reply and false for every
                                    // other, so replies to other commands are left alone here.
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                });
            }

            @Override
            public void onItemClick(View view, int position) {
                // Item taps open the name page, which acts only for role 3.
                openNameSetPage(position);

            }
        });
    }

    private void initViews() {
        rc_fingerPrint.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares entityList, so later clears and adds change its data before
        // updateData is called.
        adapter = new FingerPrintAdapter(this, entityList);
        rc_fingerPrint.setAdapter(adapter);

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finger_prient_and_pwd_mgr_update");  //数据更新后通知页面
        // Registered here and unregistered in finish and onDestroy.
        registerReceiver(updateReceiver, intentFilter);

        if (isPwd) {
            setTitleBarCenter("密码管理");
        } else {
            setTitleBarCenter("指纹管理");
        }

        setTitleLayoutGone();


        setTitleBarRight(R.drawable.icon_blue_tooth_add);
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding also requires the Bluetooth link.
                if (!checkBluetoothConnected()) {
                    return;
                }
                // Password mode passes only mac to the add page; fingerprint mode also forwards
                // isHaveNBSignal.
                if (isPwd)//密码管理
                {
                    Intent intent = new Intent(NBFingerPrintAndPwdMgrActivity.this, NBLockAddPwdActivity.class);
                    intent.putExtra("mac", mac);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NBFingerPrintAndPwdMgrActivity.this, NBLockAddFingerSelectTypeActivity.class);
                    intent.putExtra("mac", mac);
                    intent.putExtra("isHaveNBSignal",isHaveNBSignal);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns the current link state from BluetoothProtocol and shows a toast when the link is
     * down.
     */
    private boolean checkBluetoothConnected() {
        boolean connected = BluetoothProtocol.getInstance().isConnected();
        if (!connected) {
            showToast("请连接门锁蓝牙后再试！");
        }
        return connected;
    }

    /**
     * Starts both loads without waiting. The callbacks may arrive in either order, and whichever
     * lands second closes the progress dialog.
     */
    private void refreshData() {

        if (isPwd) {
            // requestLockData takes true for fingerprints, so password mode passes false.
            requestLockData(false);
        } else {
            requestLockData(true);
        }
        ConnectService.getInstance().getFingerPrintsByMac(mac, new BaseCallBack<BaseDataResult<List<PwdFingerPrintHttpEntity>>>() {
            @Override
            public void onSuccess(BaseDataResult<List<PwdFingerPrintHttpEntity>> response) {
                isServerDataLoaded = true;
                if (serverEntityList == null) {
                    serverEntityList = new ArrayList<>();
                }
                // serverEntityList is replaced only by a "00000" reply that holds at least one
                // item. Any other reply leaves the previous contents in place.
                if (response != null && "00000".equals(response.getRetCode()) && response.getData() != null && response.getData().size() > 0) {
                    serverEntityList.clear();
                    if (isPwd) {//过滤接口密码数据
                        for (PwdFingerPrintHttpEntity item : response.getData()) {
                            // Password mode keeps configType 5 or 6, and fingerprint mode keeps 2
                            // or 3; every other type is dropped.
                            if (item.configType == 5 || item.configType == 6) {
                                serverEntityList.add(item);
                            }
                        }
                    } else {//过滤接口数据 指纹数据

                        for (PwdFingerPrintHttpEntity item : response.getData()) {
                            LogUtil.d("nb_lock", "entity.configNum ="+item.configNum+" entity.role="+item.configType);
                            if (item.configType == 2 || item.configType == 3) {
                                serverEntityList.add(item);
                            }
                        }

                    }

                }
                updateList();
                // The dialog closes here only if the lock already answered; otherwise the lock
                // callback closes it.
                if (isLockDataLoaded) {
                    cancelProgressDialog();
                }

            }

            @Override
            public void onFailure(int errorNo, IOException e) {
                // A failed request still counts as loaded, so updateList can go on with the lock
                // rows or the earlier server rows.
                isServerDataLoaded = true;
                updateList();
                cancelProgressDialog();
            }

        });
    }


    //更新列表
    private void updateList() {

        // There are three cases. When both sources are loaded, the lists merge. When only the
        // server is loaded and Bluetooth is down, server rows are shown. When the lock is loaded,
        // its rows are shown while the server answer is pending. With the server loaded, Bluetooth
        // up and no lock answer yet, only the empty check runs.
        if (isServerDataLoaded && isLockDataLoaded) {
            mergeServerEntities(serverEntityList);
        } else if (isServerDataLoaded && !BluetoothProtocol.getInstance().isConnected()) {
            // Server entries are converted field by field into rows: configNum becomes the userId
            // string and configType is narrowed to role.
            entityList.clear();
            for (int t = 0; t < serverEntityList.size(); t++) {
                PwdAndFingerPrintEntity entity = new PwdAndFingerPrintEntity();
                entity.forceMobile = serverEntityList.get(t).forceMobile;
                entity.userId = serverEntityList.get(t).configNum + "";
                entity.name = serverEntityList.get(t).configName;
                entity.role = (short) serverEntityList.get(t).configType;
                entity.id = serverEntityList.get(t).id;
                entity.beginTime = serverEntityList.get(t).beginTime;
                entity.bizDeviceId = serverEntityList.get(t).bizDeviceId;
                entity.bizFamilyGroupId = serverEntityList.get(t).bizFamilyGroupId;
                entity.createTime = serverEntityList.get(t).createTime;
                entity.endTime = serverEntityList.get(t).endTime;
                entity.mac = serverEntityList.get(t).deviceMac;
                entity.updateTime = serverEntityList.get(t).updateTime;
                entityList.add(entity);
            }

            adapter.updateData(entityList);
            cancelProgressDialog();
        } else if (isLockDataLoaded) {
            adapter.updateData(entityList);
        }

        // Every branch ends here, choosing the list or the blank layout from the size of
        // entityList.
        if (entityList.size() > 0) {

            showListOrEmpty(true);

        } else {
            showListOrEmpty(false);
        }
    }

    //根据 isFingerPrint 参数  区分是请求哪种数据，  true 为指纹，  false  为密码
    private void requestLockData(boolean isFingerPrint) {

        //指纹请求
        if (isFingerPrint) {
            BLELockProtocol.getInstance().fetchAllFingerprints(new OnReceivePwdOrFingerPrintListener() {
                @Override
                public void onReceiveData(List<PwdAndFingerPrintEntity> response) {
                    // The flag is set before the null check, so a null answer still lets the
                    // server path close the dialog. A null answer keeps the previous rows and
                    // skips updateList.
                    isLockDataLoaded = true;
                    if (isServerDataLoaded) {
                        cancelProgressDialog();
                    }

                    if (response == null) {
                        return;
                    }
                    entityList.clear();
                    for (int i = 0; i < response.size(); i++) {
                        PwdAndFingerPrintEntity entity = response.get(i);
                        // Role 1 entries are left out of the list; all others keep the role the
                        // lock reported.
                        if (entity.role != 1) {
                            entityList.add(entity);

                        }
                        LogUtil.d("nb_lock", "fingerOrPwdList  id = " + entity.userId + " role = " + entity.role);


                    }
                    updateList();
                }
            });
        } else {
            BLELockProtocol.getInstance().fetchAllPasswords(new OnReceivePwdOrFingerPrintListener() {
                @Override
                public void onReceiveData(List<PwdAndFingerPrintEntity> response) {
                    isLockDataLoaded = true;
                    if (isServerDataLoaded) {
                        cancelProgressDialog();
                    }
                    if (response == null) {
                        return;
                    }
                    entityList.clear();
                    for (int i = 0; i < response.size(); i++) {
                        PwdAndFingerPrintEntity entity = response.get(i);
                        if (entity.role != 1) {
                            // Every password row kept is given role 5 before display and merge.
                            entity.role = 5;
                            entityList.add(entity);
                        }
                        LogUtil.d("nb_lock", "fingerOrPwdList  id = " + entity.userId);

                    }
                    updateList();
                }
            });
        }
    }

    /**
     * 同步本地数据到服务器
     */
    private void syncEntitiesToServer(List<PwdAndFingerPrintEntity> entities) {
        // Sends one upload per entry. The replies are not read, and the list is not reloaded
        // afterwards.
        for (PwdAndFingerPrintEntity entity : entities) {

            PwdFingerPrintHttpEntity entity1 = new PwdFingerPrintHttpEntity();

            entity1.forceMobile = entity.forceMobile;
            entity1.deviceMac = mac;
            entity1.configName = entity.name;
            entity1.configType = entity.role;
            // userId must parse as an int here, as in the rename path.
            entity1.configNum = Integer.parseInt(entity.userId);

            ConnectService.getInstance().uploadFingerprint(entity1, new BaseCallBack<BaseResult>() {
                @Override
                public void onSuccess(BaseResult response) {
                }

                @Override
                public void onFailure(int errorNo, IOException e) {

                }
            });
        }

    }

    /**
     * 用服务器数据补全门锁数据，服务器没有的条目同步到服务器
     */

    private void mergeServerEntities(List<PwdFingerPrintHttpEntity> entities) {

        // Collects lock rows that have no server entry with the same number.
        List<PwdAndFingerPrintEntity> entities1 = new ArrayList<>();


        for (int i = 0; i < entityList.size(); i++) {//本地数据
            String userId = entityList.get(i).userId;


            boolean isExist = false;
            for (int j = 0; j < entities.size(); j++) {//接口数据
                int configNum = entities.get(j).configNum;
                String configName = entities.get(j).configName;

                // A lock row matches when its userId equals configNum written in decimal, so "12"
                // matches 12. The server fields then overwrite the row, role included. The inner
                // loop does not stop at the first match, so when several server entries match, the
                // last one wins.
                if (userId.equals(String.valueOf(configNum))) {
                    entityList.get(i).name = configName;
                    entityList.get(i).id = entities.get(j).id;
                    entityList.get(i).forceMobile = entities.get(j).forceMobile;
                    entityList.get(i).userId = entities.get(j).configNum + "";
                    entityList.get(i).role = (short) entities.get(j).configType;
                    entityList.get(i).beginTime = entities.get(j).beginTime;
                    entityList.get(i).bizDeviceId = entities.get(j).bizDeviceId;
                    entityList.get(i).bizFamilyGroupId = entities.get(j).bizFamilyGroupId;
                    entityList.get(i).createTime = entities.get(j).createTime;
                    entityList.get(i).endTime = entities.get(j).endTime;
                    entityList.get(i).mac = entities.get(j).deviceMac;
                    entityList.get(i).updateTime = entities.get(j).updateTime;
                    isExist = true;

                }
            }

            if (!isExist) {
                entities1.add(entityList.get(i));
            }
        }

        // The merged rows are shown and the dialog closed before any upload starts.
        adapter.updateData(entityList);

        cancelProgressDialog();

        if (entities1.size() > 0) {
            syncEntitiesToServer(entities1);
        }


    }


    private void openNameSetPage(int position) {
        // Only role 3 rows open the name page; for other rows the tap does nothing.
        if (entityList.get(position).role != 3) {
            return;
        }
        PwdFingerPrintHttpEntity entity = new PwdFingerPrintHttpEntity();

        entity.forceMobile = entityList.get(position).forceMobile;
        try {

            // A userId that is not numeric leaves configNum unset, and the page still opens.
            entity.configNum = Integer.parseInt(entityList.get(position).userId);
        } catch (Exception e) {

        }
        entity.configName = entityList.get(position).name;
        entity.configType = entityList.get(position).role;
        entity.id = entityList.get(position).id;
        entity.beginTime = entityList.get(position).beginTime;
        entity.bizDeviceId = entityList.get(position).bizDeviceId;
        entity.bizFamilyGroupId = entityList.get(position).bizFamilyGroupId;
        entity.createTime = entityList.get(position).createTime;
        entity.endTime = entityList.get(position).endTime;
        entity.deviceMac = entityList.get(position).mac;
        entity.updateTime = entityList.get(position).updateTime;

        Intent intent = new Intent();
        intent.setClass(this, NBLockFingerNameSetActivity.class);
        Bundle bundle = new Bundle();
        // The entity travels as a Serializable under "entity", with mac as a separate extra.
        bundle.putSerializable("entity", entity);
        intent.putExtras(bundle);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    private void submitEntity(PwdFingerPrintHttpEntity entity) {
        // On a "00000" reply both sources reload and the dialog closes when they finish. Any other
        // reply closes the dialog and shows the server's retInfo, or a generic message when that
        // is empty.
        ConnectService.getInstance().uploadFingerprint(entity, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int errorNo, IOException e) {
                cancelProgressDialog();
                showToast("操作失败，请重试");
            }

            @Override
            public void onSuccess(BaseResult result) {
                if (result != null && "00000".equals(result.getRetCode())) {

                    isLockDataLoaded = false;
                    isServerDataLoaded = false;

                    refreshData();
                } else {
                    cancelProgressDialog();
                    if (result != null && !TextUtils.isEmpty(result.getRetInfo())) {
                        showToast(result.getRetInfo());
                    } else {
                        showToast("操作失败，请重试");
                    }
                }
            }
        });
    }

    public void showListOrEmpty(boolean showList) {
        // Skips view changes once the activity is finishing or destroyed, since the async
        // callbacks can arrive after that.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (showList) {
            rc_fingerPrint.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        } else {
            rc_fingerPrint.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }

    }

}
