/*
 * Lists the passwords, fingerprints or cards of one lock, choosing the kind from the "type" extra
 * and the lock from the "mac" extra. It merges the records saved on the server with the slot
 * numbers the lock reports. onCreate binds the views, reads the extras and the device in
 * initViews, wires the row actions, then calls fetchServerConfigs. That fetch's callback fills
 * serverList and calls refreshList, which rebuilds displayList and hands it to the adapter.
 * Deletes go to the lock and inline renames go to the server, and each success ends in another
 * refreshList or fetch.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.device.SmartLock60sDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock60s.adapter.SmartLock60sFingerPrintAdapter;
import com.galdarix.ubot.ui.lock_bluetooth.view.PwdFingerDelDialog;
import com.galdarix.ubot.ui.lock_bluetooth.view.ReNameDialog;
import com.galdarix.ubot.ui.lock_nb.entities.PwdFingerPrintHttpEntity;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.SmartLockSlideRecyclerView;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 60s 指纹密码管理
 */
public class SmartLock60sFingerAndPwdMgrActivity extends TitleBarActivity {

    /**
     * Assigned by the generated _ViewBinding class during ButterKnife.bind in onCreate, and set
     * back to null by its unbind.
     */
    @BindView(R.id.rc_fingerPrint)
    SmartLockSlideRecyclerView rc_fingerPrint;
    @BindView(R.id.rl_no_content)
    RelativeLayout blankLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initViews with the displayList reference and lockType.
     */
    private SmartLock60sFingerPrintAdapter adapter;
    /**
     * Rows currently shown, cleared and rebuilt by every refreshList call; positions passed to the
     * row callbacks index into this list.
     */
    private List<PwdFingerPrintHttpEntity> displayList = new ArrayList<>();
    /**
     * Server records filtered to the config types that match lockType; cleared and refilled only
     * when a fetch returns non-null data.
     */
    private List<PwdFingerPrintHttpEntity> serverList = new ArrayList<>();

    /**
     * Taken from the "type" extra, defaulting to 0: 0 selects passwords, 1 fingerprints and 2
     * cards in every branch of this class, and any other value matches no branch.
     */
    private int lockType;
    private String deviceMac;
    /**
     * Looked up in the application's device map by MAC. It stays null when the MAC is empty or the
     * map has no entry, which disables pull-to-refresh and all lock operations.
     */
    private SmartLock60sDevice device;
    /**
     * Slot numbers the lock reports for the current lockType. They are replaced from the device on
     * init and on pull-to-refresh, and shrunk locally after a successful lock delete.
     */
    private List<Integer> lockConfigNums = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refetch happens only on return from the screen started with request code 100, when it
        // sets result 101 and isEdit=true; any other result leaves the list unchanged.
        if (requestCode == 100 && resultCode == 101) {
            if (data == null) return;
            boolean isEdit = data.getBooleanExtra("isEdit", false);
            if (!isEdit) return;
            fetchServerConfigs();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_60s_finger_mgr_layout);
        ButterKnife.bind(this);
        initViews();
        bindItemListeners();
        // Runs after initViews, so deviceMac and lockType are already set when the request is sent
        // and its response filtered.
        fetchServerConfigs();
    }

    /**
     * 更新列表展示
     */
    private void refreshList() {
        // Callbacks can arrive after the activity starts closing; views are left untouched then.
        if (isFinishing() || isDestroyed()) return;
        cancelProgressDialog();
        refreshLayout.finishRefresh();
        displayList.clear();
        // Unknown or offline device or lock: the server records are shown as they are and no
        // server cleanup runs.
        if (device == null || !device.isOnline() || !device.isLockOnline()) {
            if (serverList == null || serverList.size() <= 0) return;
            displayList.addAll(serverList);
            updateListState();
        } else {
            // Online, but the lock reports no slots: the list is shown empty.
            if (lockConfigNums == null || lockConfigNums.size() == 0) {
                updateListState();
                return;
            }
            // With no server records, each lock slot becomes a bare entity that carries only its
            // slot number.
            if (serverList == null || serverList.size() == 0) {
                for (int i = 0; i < lockConfigNums.size(); i++) {
                    PwdFingerPrintHttpEntity entity = new PwdFingerPrintHttpEntity();
                    entity.setConfigNum(lockConfigNums.get(i));
                    displayList.add(entity);
                }
            } else {
                // Each lock slot becomes one row, in lock order, using the first server record
                // with that number or else a bare entity. Example: lock [1, 4] with server records
                // 4 and 9 gives rows [new(1), server(4)], and syncMissingConfigs then deletes
                // record 9 on the server.
                for (int i = 0; i < lockConfigNums.size(); i++) {
                    boolean isLeving = false;
                    for (int j = 0; j < serverList.size(); j++) {
                        if (serverList.get(j).getConfigNum() == lockConfigNums.get(i)) {
                            isLeving = true;
                            displayList.add(serverList.get(j));
                            break;
                        }
                    }
                    if (!isLeving) {
                        PwdFingerPrintHttpEntity entity = new PwdFingerPrintHttpEntity();
                        entity.setConfigNum(lockConfigNums.get(i));
                        displayList.add(entity);
                    }
                }
            }
            // Cleanup runs only in the online branch, because only there does lockConfigNums
            // describe the lock as it is now.
            syncMissingConfigs();
            updateListState();
        }
    }

    /**
     * 获取服务器保存内容数据
     * */
    private void fetchServerConfigs() {
        // Asynchronous call that passes deviceMac exactly as read from the extra. On failure, the
        // list is rebuilt from whatever serverList already holds.
        ConnectService.getInstance().getFingerPrintsByMac(deviceMac, new BaseCallBack<BaseDataResult<List<PwdFingerPrintHttpEntity>>>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                refreshList();
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseDataResult<List<PwdFingerPrintHttpEntity>> data) {
                // A null response or null data leaves serverList unchanged and does not call
                // refreshList.
                if (data != null && data.getData() != null) {
                    serverList.clear();
                    for (int i = 0; i < data.getData().size(); i++) {
                        int configType = data.getData().get(i).getConfigType();
                        // Keeps only records whose configType belongs to the current lockType: 5
                        // or 6 for 0, 2 or 3 for 1, and 7 or 8 for 2. A rename uses the same pairs
                        // when it fills in a type of 0.
                        if (lockType == 0) {
                            if (configType == 5 || configType == 6) {
                                serverList.add(data.getData().get(i));
                            }
                        } else if (lockType == 1) {
                            if (configType == 2 || configType == 3) {
                                serverList.add(data.getData().get(i));
                            }
                        } else if (lockType == 2) {
                            if (configType == 7 || configType == 8) {
                                serverList.add(data.getData().get(i));
                            }
                        }
                    }
                    refreshList();
                }
            }
        });
    }

    /**
     * 条目相应监听
     */
    private void bindItemListeners() {
        rc_fingerPrint.setOnItemClickListener(new SmartLockSlideRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PwdFingerPrintHttpEntity clickItem = displayList.get(position);
                if (clickItem.getConfigType() == 3) {
                } else {
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // Deleting needs both the device and its lock online. The confirm button checks
                // again, since the state can change while the dialog is open.
                if (device == null || !device.isOnline() || !device.isLockOnline()) {
                    showToast("设备离线，不可操作");
                    return;
                }
                PwdFingerPrintHttpEntity clickItem = displayList.get(position);
                PwdFingerDelDialog delDialog = new PwdFingerDelDialog(SmartLock60sFingerAndPwdMgrActivity.this);
                delDialog.show();
                // Falls back to the slot number, so rows without a server record still get a
                // readable prompt.
                String configName = clickItem.getConfigName();
                if (TextUtils.isEmpty(configName)) {
                    configName = "" + clickItem.getConfigNum();
                }
                StringBuilder sb = new StringBuilder();
                sb.append("确认删除").append(configName);
                if (lockType == 0) sb.append("密码吗?");
                else if (lockType == 1) sb.append("指纹吗?");
                else if (lockType == 2) sb.append("卡片吗?");
                delDialog.setContent(sb.toString());
                delDialog.cancelButton.setOnClickListener(view -> {
                    delDialog.dismiss();
                });
                delDialog.gotoSetButton.setOnClickListener(view -> {
                    if (!isDeviceOnline()) return;
                    delDialog.dismiss();
                    showProgressDialogAndDelayCancel(30000);
                    deleteFromLock(clickItem.getConfigNum());
                });
            }

            @Override
            public void onRenameClick(int position) {
                // Fingerprints are renamed on a separate screen that receives the whole entity and
                // the MAC; its result comes back through onActivityResult with request code 100.
                // Passwords and cards are renamed inline in a dialog.
                if (lockType == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", displayList.get(position));
                    startActivityForResult(new Intent(SmartLock60sFingerAndPwdMgrActivity.this, SmartLock60sFingerNameSetActivity.class).putExtra("mac", deviceMac).putExtras(bundle), 100);
                } else {
                    ReNameDialog renameDialog = new ReNameDialog(SmartLock60sFingerAndPwdMgrActivity.this);
                    renameDialog.show();
                    renameDialog.setName(displayList.get(position).getConfigName());
                    renameDialog.cancelButton.setOnClickListener(view -> {
                        renameDialog.dismiss();
                    });
                    renameDialog.gotoSetButton.setOnClickListener(view -> {
                        String name = renameDialog.nameEdit.getText().toString();
                        // The dialog stays open when the name is empty or fails the format check.
                        if (TextUtils.isEmpty(name)) {
                            showToast("请输入昵称");
                            return;
                        }
                        if (!DataUtils.checkInput(SmartLock60sFingerAndPwdMgrActivity.this,
                                name,
                                DataUtils.ValidationType.NB_LOCK_FINGER_NAME))
                            return;
                        
                        renameDialog.dismiss();
                        // A new entity is built from the row's fields, so the displayed row keeps
                        // its old name until the refetch after a successful save.
                        PwdFingerPrintHttpEntity entity = new PwdFingerPrintHttpEntity();
                        entity.id = displayList.get(position).id;
                        entity.beginTime = displayList.get(position).beginTime;
                        entity.bizDeviceId = displayList.get(position).bizDeviceId;
                        entity.bizFamilyGroupId = displayList.get(position).bizFamilyGroupId;
                        entity.deviceMac = deviceMac;
                        entity.configName = name;
                        int configType = displayList.get(position).getConfigType();
                        String forceMobile = displayList.get(position).forceMobile;
                        // A configType of 0 is replaced by the pair for lockType, taking the
                        // second type when forceMobile is set. Example: lockType 2 with an empty
                        // forceMobile gives 7, and with a non-empty one gives 8.
                        if (configType == 0) {
                            if (lockType == 0) {
                                if (TextUtils.isEmpty(forceMobile)) {
                                    configType = 5;
                                } else {
                                    configType = 6;
                                }
                            } else if (lockType == 1) {
                                if (TextUtils.isEmpty(forceMobile)) {
                                    configType = 2;
                                } else {
                                    configType = 3;
                                }
                            } else if (lockType == 2) {
                                if (TextUtils.isEmpty(forceMobile)) {
                                    configType = 7;
                                } else {
                                    configType = 8;
                                }
                            }
                        }
                        entity.configType = configType;
                        entity.configNum = displayList.get(position).getConfigNum();
                        entity.createTime = displayList.get(position).createTime;
                        entity.endTime = displayList.get(position).endTime;
                        entity.beginTime = displayList.get(position).beginTime;
                        entity.forceMobile = forceMobile;
                        showProgressDialogAndDelayCancel(15000);
                        saveConfig(entity);
                    });
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The cast requires the map entry for this MAC to be a SmartLock60sDevice.
        Intent intent = getIntent();
        deviceMac = intent.getStringExtra("mac");
        lockType = intent.getIntExtra("type", 0);
        if (!TextUtils.isEmpty(deviceMac)) {
            device = (SmartLock60sDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(deviceMac);
        }
        // The list shows server records even when the device is not in the map (see refreshList).
        rc_fingerPrint.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with the displayList reference; updateListState hands the list over
        // again after each rebuild.
        adapter = new SmartLock60sFingerPrintAdapter(this, displayList, lockType);
        rc_fingerPrint.setAdapter(adapter);
        // Without a device there is no refresh listener and no title, and lockConfigNums stays
        // empty. refreshList then always takes its offline branch.
        if (device == null) return;
        ClassicsHeader header = new ClassicsHeader(this).setEnableLastTime(false);
        // These are static fields of ClassicsHeader, so the texts apply to every ClassicsHeader in
        // the process, not only this one.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉加载上一页";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "放开以加载";
        //刷新完成时
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        //刷新时，网络不给力时
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this), 0, 0);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh only re-reads the slot numbers from the device object and
                // rebuilds the list; it does not refetch the server records.
                if (device == null) return;
                lockConfigNums.clear();
                if (lockType == 0) lockConfigNums = device.getAllPwd();
                else if (lockType == 1) lockConfigNums = device.getAllFinger();
                else if (lockType == 2) lockConfigNums = device.getAllCard();
                refreshList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        // The initial slot list is read here, so the first refreshList after the fetch can merge
        // against it.
        if (lockType == 0) {
            setTitleBarCenter("密码管理");
            lockConfigNums = device.getAllPwd();
        } else if (lockType == 1) {
            setTitleBarCenter("指纹管理");
            lockConfigNums = device.getAllFinger();
        } else if (lockType == 2) {
            setTitleBarCenter("卡片管理");
            lockConfigNums = device.getAllCard();
        }
        setTitleLayoutGone();
    }


    /**
     * Checked on delete confirm. It shows the same offline toast for a missing device and for an
     * offline device or lock.
     */
    private boolean isDeviceOnline() {
        if (device == null) {
            showToast("设备离线，不可操作");
            return false;
        }
        if (!device.isOnline() || !device.isLockOnline()) {
            showToast("设备离线，不可操作");
            return false;
        }
        return true;
    }

    /**
     * Shows the empty placeholder instead of the list when no rows remain.
     */
    private void updateListState() {
        adapter.setEntities(displayList);
        if (displayList.size() > 0) setListVisible(true);
        else setListVisible(false);
    }

    /**
     * 删除服务器上门锁中已不存在的配置
     */
    private void syncMissingConfigs() {
        // Deletes from the server each record whose configNum is not among the lock's slot
        // numbers; with no server records there is nothing to compare.
        if (serverList == null || serverList.size() == 0) return;
        LogUtil.d("smartlock", "gateWayList = " + lockConfigNums.toString());
        LogUtil.d("smartlock", "serverList = " + serverList.toString());
        for (int i = 0; i < serverList.size(); i++) {
            int num = serverList.get(i).getConfigNum();
            boolean isLeaving = false;
            for (Integer lockId : lockConfigNums) {
                LogUtil.d("smartlock", "num = " + num + "  lockId = " + lockId);
                if (num == lockId) {
                    isLeaving = true;
                    break;
                }
            }
            LogUtil.d("smartlock", "isLeaving = " + isLeaving);
            // Each deletion is its own asynchronous request, and serverList is not changed here,
            // so the removed records stay in it until the next fetch.
            if (!isLeaving) deleteServerConfig(serverList.get(i).getId());
        }
    }

    /**
     * 保存内容
     */
    private void saveConfig(PwdFingerPrintHttpEntity entity) {
        ConnectService.getInstance().uploadFingerprint(entity, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                cancelProgressDialog();
                showToast("操作失败，请重试");
            }

            @Override
            public void onSuccess(BaseResult data) {
                // Only retCode "00000" counts as success and leads to a refetch, whose refreshList
                // closes the progress dialog. Other codes show the server's retInfo when it is
                // present, else a generic failure toast.
                if (data != null && "00000".equals(data.getRetCode())) {
                    fetchServerConfigs();
                } else {
                    cancelProgressDialog();
                    if (data != null && !TextUtils.isEmpty(data.getRetInfo())) {
                        showToast(data.getRetInfo());
                    } else {
                        showToast("操作失败，请重试");
                    }
                }
            }
        });
    }

    /**
     * 从门锁删除密码、指纹或卡片
     */
    private void deleteFromLock(final int num) {
        // On success the slot is removed by value, since the cast makes remove(Object) apply
        // rather than remove(int index). Rebuilding the list then lets syncMissingConfigs delete
        // the matching server record.
        UpExecOperationResultCallBack deleteCallBack = result -> {
            cancelProgressDialog();
            LogUtil.d("smartlock", "result = " + result);
            if (result.getError() == UpDeviceError.OK) {
                showToast("删除成功");
                lockConfigNums.remove((Integer) num);
                refreshList();
            } else {
                showToast("门锁密码删除失败");
            }
        };
        // device is non-null here because the confirm button passed isDeviceOnline first.
        if (lockType == 0) device.deletPwd(num, deleteCallBack);
        else if (lockType == 1) device.deletFp(num, deleteCallBack);
        else if (lockType == 2) device.deletCard(num, deleteCallBack);
    }

    /**
     * 删除服务器配置
     */
    private void deleteServerConfig(int id) {
        // Sends the record id together with the MAC. Both outcomes only close the progress dialog;
        // the list is not refreshed.
        ConnectService.getInstance().setDeviceMac(id, deviceMac, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseResult data) {
                cancelProgressDialog();
            }
        });
    }

    /**
     * Skipped while the activity is finishing or destroyed.
     */
    public void setListVisible(boolean b) {
        if (isFinishing() || isDestroyed()) return;
        if (b) {
            rc_fingerPrint.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        } else {
            rc_fingerPrint.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }
}
