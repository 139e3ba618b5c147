/*
 * Lets the user set a temporary lock password: the password is typed twice, a validity is picked
 * from a bottom popup, and the password is sent through controlTempPwd on the current
 * SmartLockFiveDevice. How success is confirmed depends on isS70Lock. For other locks, an OK
 * result in the send callback is final. For S70 locks, submitTempPwd raises isWaitingResult and
 * arms a delayed message 1001, and onDeviceChange reads getTempPwdResult on later device updates
 * to settle the outcome. Every path that ends the wait clears the flag, removes message 1001 and
 * dismisses the loading dialog, so that only one outcome is ever shown.
 */
package com.galdarix.ubot.ui.lock5.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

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

/**
 * @Description: 申请临时密码
 */
public class SmartLock5TempPwdActivity extends BaseDeviceControlActivity {

    @BindView(R.id.first_pwd_et)
    EditText firstPwdEt;

    @BindView(R.id.second_pwd_et)
    EditText secondPwdEt;

    @BindView(R.id.time_tv)
    TextView timeTv;

    private Context context;
    private SmartLockFiveDevice device51;
    /**
     * Only the picker's OK button changes useMinutes and duration; these defaults are the same
     * values picker index 0 gives, so submitting without opening the picker sends 10 with the
     * minutes flag.
     */
    private boolean useMinutes = true;
    private int duration = 10;
    /**
     * True only between an S70 submit and its outcome (result code 1 or 2, a failed send, or the
     * timeout). Result codes seen outside that window are ignored.
     */
    private boolean isWaitingResult = false;

    /**
     * Handles only message 1001, the S70 result timeout. When it fires, the wait is dropped so
     * that a late device update no longer closes the screen.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                isWaitingResult = false;
                dismissLoadingDialog();
                ToastUtil.show(context, "操作超时，请重试！");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock5_temp_pwd);
        ButterKnife.bind(this);
        context = this;
        showRightText();
        setRightText("确认");
        setRightTextColor(R.color.blue_5F84EE);
        hideTitleBarLayout();
        setNameText("临时密码");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTempPwd();
            }
        });
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            // The cast assumes the bound device is a SmartLockFiveDevice; later code, including
            // submitTempPwd, uses this newest instance.
            device51 = (SmartLockFiveDevice) upDevice;

            //等待结果
            if(isWaitingResult) {
                // Codes other than 1 and 2 leave the wait pending, so only the timeout or a later
                // update ends it.
                if (device51.getTempPwdResult() == 1) {
                    //申请成功
                    isWaitingResult = false;
                    timeoutHandler.removeMessages(1001);
                    dismissLoadingDialog();
                    ToastUtil.show(context, "临时授权成功");
                    // Only a confirmed success closes the screen; a duplicate password keeps it
                    // open so a new password can be entered.
                    finish();
                } else if(device51.getTempPwdResult() == 2) {
                    //密码重复
                    isWaitingResult = false;
                    timeoutHandler.removeMessages(1001);
                    dismissLoadingDialog();
                    ToastUtil.show(context, "密码重复，请设置新密码！");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the device reference each time the screen returns to the front, because
        // submitTempPwd dereferences device51 directly.
        this.device51 = (SmartLockFiveDevice) getDevice();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending timeout so its toast cannot fire after the activity is gone.
        timeoutHandler.removeMessages(1001);
        super.onDestroy();
    }

    /**
     * 提交临时密码
     */
    private void submitTempPwd() {
        String pwd = firstPwdEt.getText().toString();
        String pwd2 = secondPwdEt.getText().toString();

        // The checks run in order: first field empty, then second field empty, then mismatch. The
        // first one that fails shows its toast and returns before any dialog is shown or command
        // is sent.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(context, "密码或条件未设置");
            return;
        }

        if(TextUtils.isEmpty(pwd2)) {
            ToastUtil.show(context, "请输入确定密码");
            return;
        }

        if(!pwd2.equals(pwd)) {
            ToastUtil.show(context, "两次输入的密码不一致");
            return;
        }

        // The wait and the timeout are armed before the command is sent, so a result that reaches
        // onDeviceChange before the send callback is still caught.
        if(device51.isS70Lock()) {
            isWaitingResult = true;
            //启动20秒的超时倒计时
            timeoutHandler.sendEmptyMessageDelayed(1001, 20000);
        }

        showLoadingDialog();

        device51.controlTempPwd(pwd, useMinutes, duration, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                if(upDeviceResult.getError() == UpDeviceError.OK) {
                    // For S70 locks an OK here only means the command went out; the loading dialog
                    // stays up until onDeviceChange or the timeout settles it.
                    if(!device51.isS70Lock()) {
                        dismissLoadingDialog();
                        ToastUtil.show(context, "临时授权成功");
                        finish();
                    }
                } else {
                    // A failed send cancels any S70 wait, so the timeout and later result codes
                    // cannot produce a second message.
                    isWaitingResult = false;
                    timeoutHandler.removeMessages(1001);
                    dismissLoadingDialog();
                    // For INVALID, the result's own description is shown instead of the generic
                    // failure text.
                    if(upDeviceResult.getError() == UpDeviceError.INVALID) {
                        ToastUtil.show(context, upDeviceResult.getDescription());
                    } else {
                        ToastUtil.show(context, "临时授权失败");
                    }
                }
            }
        });
    }

    /**
     * 显示时间选项
     */
    private void showTimePicker() {
        View contentView = getLayoutInflater().inflate(R.layout.view_lock_temp_pwd_time, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        NumberPickerView numberPickerView = contentView.findViewById(R.id.time_picker);
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
        TextView okTv = contentView.findViewById(R.id.ok_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label comes from the picker's displayed text. The command values come from
                // the index: index 0 gives minutes with 10, and any other index gives useMinutes
                // false with 1.
                timeTv.setText(numberPickerView.getContentByCurrValue());
                if(numberPickerView.getValue() == 0) {
                    useMinutes = true;
                    duration = 10;
                } else {
                    useMinutes = false;
                    duration = 1;
                }
                popupWindow.dismiss();
            }
        });
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The window dims 400 ms after the popup opens. If the popup was already dismissed, the
        // dim is skipped, so the window is not left dark after the dismiss listener has restored
        // it.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if (!popupWindow.isShowing()) {
                    return;
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
            }
        }, 400);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismiss, whether by cancel, OK or an outside tap.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @OnClick(R.id.time_tv)
    public void onViewClicked(View view) {
        // Only time_tv is routed here; other ids are ignored.
        switch (view.getId()) {
            case R.id.time_tv:
                showTimePicker();
                break;
            default:
                break;
        }
    }
}
