/*
 * Shows one door-lock user's profile and their face and fingerprint entries, and runs a two-step
 * delete for the user or for a single entry. The user is fetched from the server by doorUserId on
 * every resume, then drawn into the views and the list adapter; the per-type entry counts decide
 * whether the add view is shown. A delete first sends a command to the device. The device's later
 * state change, read in onDeviceChange through getFeatureDelResult, decides whether the matching
 * server record is then deleted. userDeletePending and pendingFpFc carry each request from the
 * command callback to that state change, so removeUser or removeFpFc must run before its result
 * arrives.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.door.adapter.SmartDoorUserFpFcAdapter;
import com.galdarix.ubot.ui.door.bean.SmartDoorFpFcBean;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理页
 */
public class SmartDoorUserActivity extends BaseDeviceControlActivity implements SmartDoorUserFpFcAdapter.OnFpFcItemClickListener {

    /**
     * Set to this activity in onCreate and used for the toasts shown from network and device
     * callbacks.
     */
    private Context context;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_user_sn)
    TextView tvUserSn;

    @BindView(R.id.tv_add_empty)
    TextView tvAddEmpty;

    @BindView(R.id.recycler_view)
    MenuRecyclerView recyclerView;

    @BindView(R.id.tv_add)
    TextView tvAdd;

    @BindView(R.id.layout_id_manage)
    ConstraintLayout layoutIdManage;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;

    /**
     * Replaced on every onDeviceChange, so the checks always read the latest device state; the
     * cast requires the bound device to be a SmartDoorDevice.
     */
    private SmartDoorDevice device46;
    /**
     * Stays 0 when the intent has no doorUserId extra.
     */
    private long doorUserId;
    /**
     * Stays null until loadUserData succeeds; the click handlers refuse to act while it is null.
     */
    private SmartDoorUserBean user;
    /**
     * Recomputed by updateFpFcCounts and passed to the chooser screen when adding an entry.
     */
    private int addFaceCount = 0;
    private int addFingerCount = 0;
    /**
     * Holds the entry whose delete command was sent last; read when result 5 or 7 arrives, then
     * cleared.
     */
    private SmartDoorFpFcBean pendingFpFc;
    private SmartDoorUserFpFcAdapter fpFcAdapter;
    /**
     * Gates deleteUser so the server record is removed only after the device accepted the
     * delete-user command; a user delete result of 3 or 4 clears it, so one request deletes the server
     * record at most once.
     */
    boolean userDeletePending = false;

    private void updateOfflineView() {
        if (device46.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    private void loadUserData() {
        showProgressDialog();
        // A failure only dismisses the dialog, so the previously shown user and views stay as they
        // were.
        ConnectService.getInstance().getDoorUserById(doorUserId, new BaseCallBack<BaseDataResult<SmartDoorUserBean>>() {
            @Override
            public void onFailure(int statusCode, IOException e) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseDataResult<SmartDoorUserBean> result) {
                cancelProgressDialog();
                // A non-success result leaves user unchanged, so stale data remains on screen.
                if (result != null && result.isSuccess()) {
                    user = result.getData();
                    showUserInfo(user);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //改名称返回
        if (10001 == requestCode) {
            if (fpFcAdapter != null) {
                fpFcAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_user);
        ButterKnife.bind(this);
        this.context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText(getRoomDeviceInfo().getDeviceNameWithRoomName());
        // Both this and the start of onCreate rely on the base class already having resolved the
        // room device info and the device.
        device46 = (SmartDoorDevice) getDevice();


        doorUserId = getIntent().getLongExtra("doorUserId", 0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        fpFcAdapter = new SmartDoorUserFpFcAdapter(this, this);
        recyclerView.setAdapter(fpFcAdapter);
        //设备接受删除用户指令后才置为true
        userDeletePending = false;
    }


    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice param) {
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        if (device == null) {
            return;
        }
        device46 = (SmartDoorDevice) device;
        updateOfflineView();
        // Every change notification re-reads the same result code, so a result can be seen more
        // than once; a repeated 5 or 7 reaches deleteFpFc with pendingFpFc already null and
        // returns early, and a repeated 3 is stopped by userDeletePending, which is cleared below.
        if (device46.getFeatureDelResult() == 3) {
            //删除用户 提交后 收到结果后 真正删除用户信息
            deleteUser(user);
        } else if (device46.getFeatureDelResult() == 4) {
            cancelProgressDialog();
            ToastUtil.show(context, "删除失败！");
        } else if (device46.getFeatureDelResult() == 5 || device46.getFeatureDelResult() == 7) {
            //设备删除成功 然后去真正删除 指纹人脸信息
            deleteFpFc(pendingFpFc);
            // Cleared so that a repeated 5 or 7 notification cannot delete the same server record
            // twice.
            pendingFpFc = null;
        } else if (device46.getFeatureDelResult() == 6 || device46.getFeatureDelResult() == 8) {
            cancelProgressDialog();
            ToastUtil.show(context, "删除失败！");
        }

        // Must run after the dispatch above, because deleteUser checks the flag; only a user
        // delete result (3 or 4) ends a pending user delete.
        if (device46.getFeatureDelResult() == 3 || device46.getFeatureDelResult() == 4) {
            userDeletePending = false;
        }


    }


    @Override
    public void onFpFcDeleteClick(SmartDoorFpFcBean fpFcBean) {
        removeFpFc(fpFcBean);
    }

    @Override
    public void onFpFcEditClick(SmartDoorFpFcBean fpFcBean) {
        // Reuses this activity's own intent, so its extras, including doorUserId, travel along
        // with fpFc.
        Intent intent = this.getIntent();
        intent.setClass(this, SmartDoorFingerFaceNameEditActivity.class);
        intent.putExtra("fpFc", fpFcBean);
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that changes made on the name and add screens show up when
        // returning.
        loadUserData();
    }


    @OnClick({R.id.tv_user_name, R.id.tv_add, R.id.tv_add_empty, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_name:
                if (user == null) {
                    ToastUtil.show(getApplicationContext(), "操作失败，请重新进入此页面再试！");
                    return;
                }
                // Same intent reuse as in onFpFcEditClick, so the existing extras are passed on to
                // the name screen.
                Intent intent = this.getIntent();
                intent.setClass(this, SmartDoorUserNameActivity.class);
                intent.putExtra("user", user);
                startActivity(intent);
                break;
            case R.id.tv_add_empty:
            case R.id.tv_add:
                if (user == null) {
                    ToastUtil.show(getApplicationContext(), "操作失败，请重新进入此页面再试！");
                    return;
                }
                Intent intent2 = this.getIntent();
                intent2.setClass(this, SmartDoorChoseFpFcActivity.class);
                // The chooser screen receives the counts from the last updateFpFcCounts call.
                intent2.putExtra("addFaceCount", addFaceCount);
                intent2.putExtra("addFingerCount", addFingerCount);
                intent2.putExtra("user", user);
                startActivity(intent2);
                break;
            case R.id.btn_delete:
                // A null user is handled inside removeUser with a toast.
                removeUser(user);
                break;
        }
    }

    private void showUserInfo(SmartDoorUserBean user) {
        // With a null user only the empty prompt is switched on; the name, number and time fields
        // keep any earlier text.
        if (user == null) {
            layoutIdManage.setVisibility(View.GONE);
            tvAddEmpty.setVisibility(View.VISIBLE);
            return;
        }
        tvUserName.setText(user.getUserName());
        tvUserSn.setText(user.getUserNo());
        tvTime.setText("注册时间：" + user.getCreateTime());
        if (user.getIdentify() != null && !user.getIdentify().isEmpty()) {
            tvAddEmpty.setVisibility(View.GONE);
            layoutIdManage.setVisibility(View.VISIBLE);
            // The adapter receives only a non-empty list; an empty or null list hides the list
            // area instead.
            fpFcAdapter.setFpFcs(user.getIdentify());
        } else {
            layoutIdManage.setVisibility(View.GONE);
            tvAddEmpty.setVisibility(View.VISIBLE);
        }
        //已添加的面容指纹
        updateFpFcCounts(user.getIdentify());
    }

    /**
     * Entries whose identify type equals "1" are counted into addFaceCount and all others into
     * addFingerCount; for example, types "1", "2" and "2" give 1 and 2.
     */
    private void updateFpFcCounts(List<SmartDoorFpFcBean> list) {
        if (list != null) {
            List<SmartDoorFpFcBean> integers1 = new ArrayList<>();
            List<SmartDoorFpFcBean> integers2 = new ArrayList<>();
            for (SmartDoorFpFcBean fpFcBean : list) {
                if ("1".equals(fpFcBean.getIdentifyType())) {
                    integers1.add(fpFcBean);
                } else {
                    integers2.add(fpFcBean);
                }
            }
            this.addFaceCount = integers1.size();
            this.addFingerCount = integers2.size();
        }
        // The add view is hidden only when there is at least one face entry and at least three of
        // the other type: 1 and 3 hides it, 1 and 2 shows it, and 0 faces always shows it.
        tvAdd.setVisibility((addFaceCount > 0 && addFingerCount > 2) ? View.GONE : View.VISIBLE);
    }


    /**
     * Called only from onDeviceChange on result 3; both guards return silently without dismissing
     * the progress dialog.
     */
    private void deleteUser(SmartDoorUserBean user) {
        if (user == null) {
            return;
        }
        if (!userDeletePending) {
            return;
        }
        ConnectService.getInstance().deleteDoorUser(user.getDoorUserId(), new BaseCallBack<BaseDataResult>() {
            @Override
            public void onFailure(int statusCode, IOException e) {
                // The isFinishing checks skip toasts and dialog work once the activity is closing.
                if (isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                ToastUtil.show(context, "删除失败！");
            }

            @Override
            public void onSuccess(BaseDataResult result) {
                if (isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                if (result != null && result.isSuccess()) {
                    ToastUtil.show(context, "删除成功！");
                    // After a successful delete this screen closes, because the user no longer
                    // exists.
                    SmartDoorUserActivity.this.finish();
                } else {
                    ToastUtil.show(context, "删除失败！");
                }
            }
        });
    }

    /**
     * Called only from onDeviceChange on result 5 or 7; on success the user is reloaded so the
     * list and the counts refresh.
     */
    private void deleteFpFc(SmartDoorFpFcBean fpFc) {
        if (fpFc == null) {
            return;
        }
        ConnectService.getInstance().deleteDoorUserIdentify(String.valueOf(fpFc.getIdentifyId()), new BaseCallBack<BaseDataResult>() {
            @Override
            public void onFailure(int statusCode, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(context, "删除失败！");
            }

            @Override
            public void onSuccess(BaseDataResult result) {
                cancelProgressDialog();
                if (result != null && result.isSuccess()) {
                    ToastUtil.show(context, "删除成功！");
                    loadUserData();
                } else {
                    ToastUtil.show(context, "删除失败！");
                }
            }
        });
    }

    /**
     * This step only sends the device command; the server record is untouched until onDeviceChange
     * sees result 3.
     */
    private void removeUser(SmartDoorUserBean user) {
        if (user == null) {
            ToastUtil.show(getApplicationContext(), "操作失败，请重新进入此页面再试！");
            return;
        }
        // Keeps the dialog up for up to 30000 ms while waiting for the device result, which
        // arrives later through onDeviceChange.
        showProgressDialogAndDelayCancel(30000);
        // userNo must parse as an int, because Integer.valueOf throws NumberFormatException
        // otherwise.
        device46.userFeatureManager(1, 1, Integer.valueOf(user.getUserNo()), new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                if (isFinishing()) {
                    return;
                }
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    LogUtil.d("门设备删除用户 " + upDeviceResult.toString());
                    // OK means only that the command was accepted, so the dialog stays open and
                    // the server delete waits for result 3.
                    userDeletePending = true;
                    //删除用户 提交后 收到结果后 真正删除用户信息
                } else {
                    cancelProgressDialog();
                    ToastUtil.show(context, "删除失败！");
                }
            }
        });
    }

    private void removeFpFc(SmartDoorFpFcBean fpFc) {
        showProgressDialogAndDelayCancel(30000);
        // An identify type of "1" maps to command type 3 and any other type maps to 2.
        int type = fpFc.getIdentifyType().equals("1") ? 3 : 2;
        // Set before the command is sent, so it is already in place whenever result 5 or 7 reaches
        // onDeviceChange.
        pendingFpFc = fpFc;
        device46.userFeatureManager(1, type, Integer.valueOf(fpFc.getIdentifyNo()), new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                // On OK nothing more happens here; the server delete is finished in
                // onDeviceChange.
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    LogUtil.d("门设备删除指纹或人脸 " + upDeviceResult.toString());
                } else {
                    cancelProgressDialog();
                    ToastUtil.show(context, "删除失败！");
                }
            }
        });
    }
}
