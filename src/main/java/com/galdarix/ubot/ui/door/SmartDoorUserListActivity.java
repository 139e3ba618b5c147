/*
 * Lists a smart door lock's users from the server and drives adding and deleting them as a
 * two-step exchange. First a command goes to the lock through userFeatureManager. Only when
 * onDeviceChange reports a matching operate type, feature type and result does the activity call
 * the server to record the change. The pending operation lives in operateType, featureType,
 * featureSn and pendingDeleteUser; startAddUser or deleteUserFromDevice sets them, and
 * onDeviceChange resets the types to 0 once a result arrives. After a server add, the new number
 * is sent back to the lock and the detail screen opens; after a server delete, the list reloads.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.door.adapter.SmartDoorUserListAdapter;
import com.galdarix.ubot.ui.door.bean.SmartDoorAddUserResult;
import com.galdarix.ubot.ui.door.bean.SmartDoorUserBean;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.slide_recycler_view.MenuRecyclerView;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;

/**
 * desc   : 用户管理
 */
public class SmartDoorUserListActivity extends BaseDeviceControlActivity implements SmartDoorUserListAdapter.OnUserItemClickListener {
    /**
     * Replaced by each non-null device passed to onDeviceChange, so the state checks below read
     * the values the lock last reported.
     */
    private SmartDoorDevice doorDevice;    //当前设备

    //用户管理相关
    private int operateType = 0;   //支持的指令类型
    /**
     * With operateType (0 when idle, 2 while an add is pending, 1 while a delete is pending),
     * featureType and featureSn describe the command last sent to the lock. onDeviceChange acts
     * only when the device reports the same values.
     */
    private int featureType = 0;
    /**
     * 0 for an add; for a delete, the chosen user's number, which the device's reported feature SN
     * must equal.
     */
    private int featureSn = 0;

    @BindView(R.id.recycler_view)
    MenuRecyclerView recyclerView;
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;

    private Context context;

    private SmartDoorUserListAdapter userListAdapter;  //用户列表适配器
    /**
     * Kept from deleteUserFromDevice so that onDeviceChange can hand it to deleteUserFromServer
     * once the lock reports the deletion.
     */
    private SmartDoorUserBean pendingDeleteUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_user_list);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText("用户管理");
        setRightIcon3Resource(R.drawable.ic_add);
        setRightIcon3ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddUser();
            }
        });

        // The device from the base class is cast to SmartDoorDevice, so this screen expects to be
        // opened for a door lock.
        doorDevice = (SmartDoorDevice) getDevice();

        //初始化recycleView
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The activity passes itself as the listener, so taps in the adapter reach onUserAddClick,
        // onUserDeleteClick and onUserItemClick.
        userListAdapter = new SmartDoorUserListAdapter(this, this);
        recyclerView.setAdapter(userListAdapter);
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        if (device != null){
            doorDevice = (SmartDoorDevice) device;
            //刷新离线状态
            refreshOfflineView();
            //处理用户管理的添加
            if (operateType == 2 && doorDevice.getOperateType() == operateType
                    && featureType == 1 && doorDevice.getFeatureType() == featureType) {
                // An add completes only when the pending and reported operate types are both 2 and
                // both feature types are 1. A set result of 1 sends the reported feature SN to the
                // server, and 2 ends with a failure toast. Any other value leaves the dialog to
                // its 30 second timeout, yet the pending types are still cleared below.
                if (doorDevice.getUserSetResult() == 1) {
                    //调用接口同步到服务器
                    addUserToServer(doorDevice.getFeatureSN());
                } else if (doorDevice.getUserSetResult() == 2) {
                    //添加用户失败
                    cancelProgressDialog();
                    ToastUtil.show(context, "用户添加失败！");
                }

                //重置操作类型
                operateType = 0;
                featureType = 0;
            }
        }

        //处理用户管理的删除
        if (operateType == 1 && doorDevice.getOperateType() == operateType
                && featureType == 1 && doorDevice.getFeatureType() == featureType && doorDevice.getFeatureSN() == featureSn) {
            // A delete needs operate type 1, feature type 1 and a reported feature SN equal to
            // featureSn; for example, deleting user number 3 waits for a change reporting SN 3. A
            // result of 3 continues to the server with pendingDeleteUser, and 4 shows a failure
            // toast.
            if (doorDevice.getFeatureDelResult() == 3) {
                //调用接口同步到服务器
                deleteUserFromServer(pendingDeleteUser);
            } else if (doorDevice.getFeatureDelResult() == 4) {
                //删除失败
                cancelProgressDialog();
                ToastUtil.show(context, "删除失败！");
            }
            //重置操作类型
            operateType = 0;
            featureType = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from a screen started
        // by openUserDetail.
        loadUserList();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList, UpDevice device) {

    }



    /**
     * 添加用户.
     */
    private void startAddUser() {
        //判断用户是否已满
        if (userListAdapter.getItemCount() >= 20) {
            ToastUtil.show(context, "用户数量已满！");
            return;
        }
        // The pending add is recorded before the command is sent so that onDeviceChange can
        // recognise the lock's reply. featureSn is 0 because the new number is later read from the
        // reported feature SN.
        operateType = 2;   //添加用户
        featureType = 1;
        featureSn = 0;
        // The dialog cancels itself after 30000 ms if the lock never reports a result.
        showProgressDialogAndDelayCancel(30000);
        doorDevice.userFeatureManager(operateType, featureType, featureSn, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                // OK only means the command was accepted. The outcome arrives later through
                // onDeviceChange, so the dialog stays open here.
                if (result.getError() == UpDeviceError.OK) {
                    LogUtil.d("门设备添加用户 " + result.toString());
                } else {
                    //添加失败
                    cancelProgressDialog();
                    ToastUtil.show(context, "用户添加失败！");
                }
            }
        });
    }

    @Override
    public void onUserAddClick() {
        startAddUser();
    }

    @Override
    public void onUserDeleteClick(SmartDoorUserBean user) {
        deleteUserFromDevice(user);
    }

    @Override
    public void onUserItemClick(SmartDoorUserBean user) {
        openUserDetail(user.getDoorUserId());
    }

    //查询离线显示状况
    private void refreshOfflineView() {
        if (doorDevice.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载用户列表 .【注解】：服务器上的用户列表。
     */
    private void loadUserList() {
        showProgressDialog();
        // Users are fetched by the lock's MAC address. A failed or unsuccessful reply leaves the
        // adapter's current users in place.
        ConnectService.getInstance().getSmartDoorUsers(doorDevice.getMac(), new BaseCallBack<BaseDataResult<List<SmartDoorUserBean>>>() {
            @Override
            public void onFailure(int code, IOException m) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseDataResult<List<SmartDoorUserBean>> result) {
                cancelProgressDialog();
                if (result != null && result.isSuccess()) {
                    userListAdapter.setUsers(result.getData());
                }
            }
        });
    }

    //在设备侧删除用户
    private void deleteUserFromDevice(SmartDoorUserBean user) {
        // The dialog and the pending state are set before the command goes out, so a device reply
        // that arrives at any point finds them in place.
        showProgressDialogAndDelayCancel(30000);
        operateType = 1;   //删除用户
        featureType = 1;
        featureSn = Integer.valueOf(user.getUserNo());

        pendingDeleteUser = user;   //临时保存一下要删除的用户，为在设备返回删除结果时接着调用删除

        doorDevice.userFeatureManager(operateType, featureType, featureSn, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                if (result.getError() == UpDeviceError.OK) {
                    LogUtil.d("门设备删除用户 " + result.toString());
                } else {
                    //删除失败
                    cancelProgressDialog();
                    ToastUtil.show(context, "删除失败！");
                }
            }
        });
    }

    /**
     * 调用接口同步到服务器
     */
    private void addUserToServer(int userNo) {
        // New users are named by prefixing their number, so lock user 5 becomes "用户5" on the
        // server.
        ConnectService.getInstance().addDoorUser(doorDevice.getMac(), "用户" + userNo, userNo, new BaseCallBack<BaseDataResult<SmartDoorAddUserResult>>() {
            @Override
            public void onFailure(int code, IOException m) {
                cancelProgressDialog();
                ToastUtil.show(context, "用户添加失败！");
            }

            @Override
            public void onSuccess(BaseDataResult<SmartDoorAddUserResult> result) {
                cancelProgressDialog();
                if (result != null && result.isSuccess()) {
                    //同步用户信息到设备侧
                    syncUserToDevice(userNo);
                    openUserDetail(result.getData().getDoorUserId());
                } else {
                    ToastUtil.show(context, "用户添加失败！");
                }
            }
        });
    }

    //同步用户到设备
    private void syncUserToDevice(int userNo) {
        // Operate type 5 with feature type 1 sends the user's number to the lock. Results are only
        // logged, so the user sees no feedback from this step.
        doorDevice.userFeatureManager(5,
                1, userNo,
                new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        if (result.getError() == UpDeviceError.OK) {
                            LogUtil.d("同步用户到设备成功");
                        } else {
                            LogUtil.d("同步用户到设备失败");
                        }
                    }
                });
    }

    //从服务器删除用户
    private void deleteUserFromServer(SmartDoorUserBean user) {
        // Null when no delete was started in this activity instance; the reply is then ignored and
        // the dialog is left to its timeout.
        if (user == null)
            return;
        ConnectService.getInstance().deleteDoorUser(user.getDoorUserId(), new BaseCallBack<BaseDataResult>() {
            @Override
            public void onFailure(int code, IOException m) {
                cancelProgressDialog();
                ToastUtil.show(context, "删除失败！");
            }

            @Override
            public void onSuccess(BaseDataResult result) {
                cancelProgressDialog();
                if (result != null && result.isSuccess()) {
                    ToastUtil.show(context, "删除成功！");
                    // Reloading from the server makes the list drop the deleted user.
                    loadUserList();
                } else {
                    ToastUtil.show(context, "删除失败！");
                }
            }
        });
    }

    private void openUserDetail(long doorUserId){
        // Reuses the launching intent so the extras this screen was started with are passed on
        // along with doorUserId.
        Intent intent = getIntent();
        intent.setClass(context, SmartDoorUserActivity.class);
        intent.putExtra("doorUserId", doorUserId);
        context.startActivity(intent);
    }
}
