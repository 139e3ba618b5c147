/*
 * Generates a six-digit temporary password when the screen opens, shows it, and sends it to the
 * selected lock as a "set_lock_pwd" operation. Data goes from initViews to generateRandomPwd, then
 * to sendPwdToDevice, which reads the lock's password ids from device attributes into lockPwdIds
 * before buildArguments packs the command. The save button copies the shown password to the
 * clipboard. finish also closes every activity tracked by ActivityManagerUtils.
 */
package com.galdarix.ubot.ui.lock59.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.command.HaierSmartLockCommand;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 生成临时密码
 */
public class CreateTempPwdActivity extends BaseActivity {
    @BindView(R.id.tv_tempPwd)
    TextView tv_tempPwd;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.fl_rootView)
    FrameLayout fl_rootView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_top)
    View view_top;
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    /**
     * Only index 0 is used, as the password id in buildArguments. It is replaced from device
     * attributes for lock types "1" and "2"; otherwise the zeros are sent.
     */
    private int[] lockPwdIds = {0, 0};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_temp_pwd_layout);
        ButterKnife.bind(this);

        initViews();

        //获取系统剪切板服务
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

    }

    @OnClick({R.id.iv_back,R.id.btn_save})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                //复制到剪贴板
                clipData = ClipData.newPlainText("Simple test", tv_tempPwd.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(this.getApplicationContext(), "临时密码复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private String generateRandomPwd(){
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // Six independent digits from 0 to 9, with leading zeros kept as characters, e.g.
        // "042917".
        for (int i = 0; i < 6; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private void initViews(){
        //添加状态栏高度
        ViewGroup.LayoutParams lp = view_top.getLayoutParams();
        // This cast requires view_top's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) lp;
        layoutParams.height = getStatusBarHeight();
        view_top.setLayoutParams(layoutParams);

        String pwd = generateRandomPwd();
        tv_tempPwd.setText(pwd);

        sendPwdToDevice(pwd);
    }

    private void sendPwdToDevice(String pwd) {
        String deviceType = usdkUtil.lockType;
        String deviceId = usdkUtil.deviceId;
        // The command is sent only when sdkStatus is 0, a deviceId is set and connect_status
        // reports a connection. Otherwise nothing is sent and no message is shown.
        if (UsdkUtil.sdkStatus == 0 && deviceId != null && usdkUtil.connect_status(this,deviceId).connect) {
            uSDKDevice usdkDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(deviceId);
            if(usdkDevice != null){
                List<uSDKDeviceAttribute> deviceAttributes = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(usdkDevice);
                if(deviceAttributes!=null&&deviceAttributes.size()!=0){
                    // Lock types "1" and "2" read their password ids from different attribute
                    // keys; any other type keeps the current lockPwdIds.
                    if (deviceType.equals("1")) {
                        lockPwdIds = usdkUtil.getIntValues(HaierSmartLockCommand.haier_lock1_sum_pwd, deviceAttributes,false);
                    } else if (deviceType.equals("2")) {
                        lockPwdIds = usdkUtil.getIntValues(HaierSmartLockCommand.haier_lock2_sum_pwd, deviceAttributes,false);
                    }

                }
            }
            // With no selected device there is nothing to send to, so the method returns silently.
            if (usdkDevice == null) {
                return;
            }
            usdkDevice.execOperation("set_lock_pwd", buildArguments(pwd, deviceType), 10, new IuSDKCallback(){

                @Override
                public void onCallback(uSDKErrorConst usdkec) {
                    // The callback hides any progress shown through ProcessUtil, then reports
                    // success only for RET_USDK_OK; every other code counts as failure.
                    ProcessUtil.hideProgress();
                    if (usdkec== uSDKErrorConst.RET_USDK_OK){
                        ToastUtil.show(CreateTempPwdActivity.this,"设置成功");
                        LogUtil.d("openButton","发送ok:"+usdkec.toString());
                    }else {
                        ToastUtil.show(CreateTempPwdActivity.this,"设置失败");
                        LogUtil.d("openButton","发送fail:"+usdkec.toString());
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        // Closing this screen, whether from the back icon or otherwise, also finishes every other
        // activity ActivityManagerUtils tracks.
        ActivityManagerUtils.getInstance().finishAllActivities();
        super.finish();
    }

    private int getStatusBarHeight(){
        // 获得状态栏高度
        int top = 38;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection and
            // resolves it to pixels with the app's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            top = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return top;
    }


    /**
     * 构建发送指令信号
     */
    public List<uSDKArgument> buildArguments(String pwd, String deviceType) {
        int pwdLength = pwd.length();
        // The password is padded on the right with zeros to 16 characters, then split into four
        // 4-character groups parsed in base 10. For example, "042917" becomes "0429170000000000",
        // which gives 429, 1700, 0 and 0. Leading zeros inside a group are lost as numbers, so the
        // real length is sent separately as pwdLength.
        int needZeroCount = 16 - pwd.length();
        String pwdEndZero = pwd;
        for (int i = 0; i < needZeroCount; i++) {
            pwdEndZero += "0";
        }
        List<uSDKArgument> on_lamp_arguments = new ArrayList<>();
        // The arguments go in the fixed order of the set_lock_pwd keys: lock type, password id,
        // password type 2, length, then the four digit groups.
        on_lamp_arguments.add(new uSDKArgument(HaierSmartLockCommand.set_lock_pwd[0], deviceType));//锁床信息
        on_lamp_arguments.add(new uSDKArgument(HaierSmartLockCommand.set_lock_pwd[1], "" + lockPwdIds[0]));//密码id
        on_lamp_arguments.add(new uSDKArgument(HaierSmartLockCommand.set_lock_pwd[2], String.valueOf(2)));//密码类型
        on_lamp_arguments.add(new uSDKArgument(HaierSmartLockCommand.set_lock_pwd[3], String.valueOf(pwdLength)));//密码长度

        on_lamp_arguments.add(new uSDKArgument(HaierSmartLockCommand.set_lock_pwd[4], String.valueOf(Integer.parseInt(pwdEndZero.substring(0, 4), 10))));//set password 1
        on_lamp_arguments.add(new uSDKArgument(HaierSmartLockCommand.set_lock_pwd[5], String.valueOf(Integer.parseInt(pwdEndZero.substring(4, 8), 10))));//set password 2
        on_lamp_arguments.add(new uSDKArgument(HaierSmartLockCommand.set_lock_pwd[6], String.valueOf(Integer.parseInt(pwdEndZero.substring(8, 12), 10))));//set password 3
        on_lamp_arguments.add(new uSDKArgument(HaierSmartLockCommand.set_lock_pwd[7], String.valueOf(Integer.parseInt(pwdEndZero.substring(12, 16), 10))));//set password 4

        return on_lamp_arguments;
    }
}
