/*
 * Shows the state of a smart lock device and offers three actions: toggling the family reminder,
 * opening the temporary password screen and opening the password rename screen. The device
 * reference is taken from the base class in onResume and replaced on each non-null onDeviceChange
 * callback. Both paths end in refreshState, which maps the online, lock-online, tongue and
 * reminder flags onto the enabled and activated states of the bound views. onCreate binds the
 * views first, which must happen before either path runs, because refreshState touches every bound
 * field.
 */
package com.galdarix.ubot.ui.lock5.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SmartLockFiveDevice;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SmartLock5ControlActivity extends BaseDeviceControlActivity {


    @BindView(R.id.online_state_tv)
    TextView onlineStateTv;
    @BindView(R.id.oblique_tongue_state_tv)
    TextView obliqueTongueStateTv;
    @BindView(R.id.square_tongue_state_tv)
    TextView squareTongueStateTv;
    @BindView(R.id.notification_btn)
    Button notificationBtn;
    @BindView(R.id.temp_pwd_btn)
    Button tempPwdBtn;
    @BindView(R.id.pwd_rename_btn)
    Button pwdRenameBtn;


    /**
     * Current device, set in onResume and in onDeviceChange; it must be set before refreshState or
     * a click handler runs, since both read it directly.
     */
    private SmartLockFiveDevice device50;
    private Context context;


    /**
     * Three cases: with the device offline every control is disabled; with the device online but
     * the lock offline, the reminder and rename buttons stay usable while the tongue labels and
     * temporary password are disabled; with both online every control is enabled and the tongue
     * states are shown. Enabled marks whether a control can be used, and activated mirrors its
     * on/off value.
     */
    private void refreshState() {
        if (device50.isOnline()) {//设备在线
            onlineStateTv.setEnabled(true);
            onlineStateTv.setText(R.string.devicestatus_06WW_connected);
            //设置按钮亲情提醒
            notificationBtn.setEnabled(true);
            // Activated follows the device's current reminder switch, so the button's look is
            // re-read from the device on every refresh.
            notificationBtn.setActivated(device50.getReminderOnOff());
            pwdRenameBtn.setEnabled(true);

            if (device50.isLockOnline()) {
                onlineStateTv.setActivated(true);
                // Replaces the connected text set above with the device's own on/off text whenever
                // the lock itself is online.
                onlineStateTv.setText(device50.getOnOffString());

                //设置按钮是否可用
                obliqueTongueStateTv.setEnabled(true);
                obliqueTongueStateTv.setActivated(device50.getObliqueTongueStatus());
                // Each tongue label takes both its activated state and its open/closed text from
                // the same boolean.
                if (device50.getObliqueTongueStatus()) {
                    obliqueTongueStateTv.setText("斜舌开启");
                } else {
                    obliqueTongueStateTv.setText("斜舌关闭");
                }
                squareTongueStateTv.setEnabled(true);
                squareTongueStateTv.setActivated(device50.getSquareTongueStatus());
                if (device50.getSquareTongueStatus()) {
                    squareTongueStateTv.setText("方舌开启");
                } else {
                    squareTongueStateTv.setText("方舌关闭");
                }
                tempPwdBtn.setEnabled(true);

            } else {
                //设备在线，主锁离线状态
                onlineStateTv.setActivated(false);
                // The tongue labels are disabled and deactivated here, as when the device is offline.
                obliqueTongueStateTv.setEnabled(false);
                obliqueTongueStateTv.setActivated(false);
                squareTongueStateTv.setEnabled(false);
                squareTongueStateTv.setActivated(false);
                tempPwdBtn.setEnabled(false);
                // The lock-offline text overrides the connected text written at the start of the
                // online branch.
                onlineStateTv.setText(R.string.devicestatus_06WW_lock_offline);

            }

        } else {
            //设备离线
            onlineStateTv.setEnabled(false);
            onlineStateTv.setActivated(false);
            onlineStateTv.setText(R.string.devicestatus_06WW_offline);

            obliqueTongueStateTv.setEnabled(false);
            obliqueTongueStateTv.setActivated(false);

            squareTongueStateTv.setEnabled(false);
            squareTongueStateTv.setActivated(false);

            notificationBtn.setEnabled(false);
            notificationBtn.setActivated(false);

            tempPwdBtn.setEnabled(false);
            pwdRenameBtn.setEnabled(false);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock5_control);
        ButterKnife.bind(this);
        // Kept so the anonymous result callback in onViewClicked can show toasts against this
        // activity.
        context = this;
        //设置样式
        hideRightTextAndIcon();
        hideTitleBarLayout();
        // The title is the device name joined with its room name, taken from the base class's room
        // device info.
        setNameText(getRoomDeviceInfo().getDeviceNameWithRoomName());
    }

    @Override
    public void onDeviceChange(UpDevice Device) {
        if (Device != null) {
            // The cast throws ClassCastException if a device of another class is delivered here.
            device50 = (SmartLockFiveDevice) Device;
            refreshState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the screen reflects changes made while another screen, such
        // as rename or temporary password, was on top.
        device50 = (SmartLockFiveDevice) getDevice();
        refreshState();

    }


    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> upSdkDeviceAlarm, UpDevice Device) {

    }

    @OnClick({R.id.notification_btn, R.id.temp_pwd_btn, R.id.pwd_rename_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notification_btn:    //亲情提醒
                // Flips the button's look before the request is sent, so the new value appears at
                // once.
                notificationBtn.setActivated(!device50.getReminderOnOff());
                showLoadingDialog();
                // Requests the opposite of the device's current reminder value; for example, a
                // current value of true sends false.
                device50.controlReminderOnOff(!device50.getReminderOnOff(), new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        dismissLoadingDialog();
                        // Runs on every result, success or failure, so the button and labels
                        // re-read the device values.
                        refreshState();
                        if (upDeviceResult.getError() == UpDeviceError.OK) {
                            ToastUtil.show(context, "亲情提醒设置成功");
                        } else {
                            notificationBtn.setActivated(device50.getReminderOnOff());
                            // INVALID shows the device result's own description; any other error
                            // shows a generic failure toast.
                            if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                ToastUtil.show(context, upDeviceResult.getDescription());
                            } else {
                                ToastUtil.show(context, "亲情提醒设置失败");
                            }
                        }

                    }
                });
                break;
            case R.id.temp_pwd_btn:  //临时密码
                // Reuses this activity's own Intent and only changes its target class, so every
                // extra this screen was started with travels to the temporary password screen.
                Intent intent = getIntent();
                intent.setClass(context, SmartLock5TempPwdActivity.class);
                startActivity(intent);

                break;
            case R.id.pwd_rename_btn:  //密码重命名
                // The same intent reuse applies to the rename screen, which reads its
                // curuSDKDeviceId extra to find the device.
                Intent intent1 = getIntent();
                intent1.setClass(context, SmartLock5PwdRenameActivity.class);
                startActivity(intent1);


                break;


        }
    }
}
