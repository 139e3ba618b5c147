/*
 * Settings screen that sends each tapped row to another screen, checks for an app update, or logs
 * the user out. onCreate builds the views and a loading dialog, then registers this activity as
 * the click listener for seven controls, and onClick dispatches on the view id. The version check
 * hands handler_update to UpdateUtil, and the handler later shows either an error alert, an update
 * dialog or the current version. Logout calls the user-center logout, clears UsdkUtil's shared
 * state through reset, closes MainActivity's static instance and this screen, then relaunches the
 * app from its launch intent.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.login.LoginActivity;
import com.galdarix.ubot.login.PreferenceService;
import com.galdarix.ubot.services.UsdkConnectService;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.version_update.UpdateInfoService;
import com.galdarix.ubot.version_update.UpdateUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface.UserLogoutBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface.UserLogoutBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.upcloud.exception.UpCloudParameterException;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.galdarix.user.center.openapi.UserCenterApi;

/**
 * 系统设置
 */
public class SystemSetActivity extends Activity implements View.OnClickListener {
    private RelativeLayout rlMessage;
    private RelativeLayout rlAdvice;
    private RelativeLayout rlVersion;
    private ImageView ivBack;
    UpdateInfoService updateInfoService;
    UpdateUtil updateUtil;
    private TextView tvBackLogin;
    private MainActivity mainActivity;
    private PreferenceService preferenceService;
    /**
     * Taken from BaseApplication when the activity is constructed, so reset clears the same shared
     * object that other screens read.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private RelativeLayout rlModifyPass;
    private RelativeLayout rlHelp;
    /**
     * Built in initView and shown around the logout steps; setCanceledOnTouchOutside(false) keeps
     * a stray tap from closing it.
     */
    private ACProgressFlower loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemset);
        preferenceService = new PreferenceService(getApplicationContext());
        // initView must run before initEvent, because initEvent calls setOnClickListener on the
        // fields that initView fills.
        initView();
        initDate();
        initEvent();
    }

    private void initView() {
        loadingDialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        loadingDialog.setCanceledOnTouchOutside(false);
        tvBackLogin = (TextView) findViewById(R.id.tv_back_login);
        rlMessage = (RelativeLayout) findViewById(R.id.rl_message);
        rlAdvice = (RelativeLayout) findViewById(R.id.rl_advice);
        rlVersion = (RelativeLayout) findViewById(R.id.rl_aboutself_syst);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlModifyPass = (RelativeLayout) findViewById(R.id.rl_modify_pass);
        rlHelp = (RelativeLayout) findViewById(R.id.rl_help_syst);
    }

    private void initEvent() {
        tvBackLogin.setOnClickListener(this);
        rlAdvice.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlModifyPass.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
    }

    private void initDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回到主页面
            case R.id.iv_back:
                finish();
                break;
            //修改密码
            case R.id.rl_modify_pass:
                Intent intent2 = new Intent(this, ModifyPasswordActivity.class);
                startActivity(intent2);
                break;
            //消息通知
            case R.id.rl_message:
                Intent intent = new Intent(this, MessageRemindActivity.class);
                startActivity(intent);
                break;
            //意见反馈
            case R.id.rl_advice:
                Intent intent1 = new Intent(this, AdviceFeedbackActivity.class);
                startActivity(intent1);
                break;
            //关于自己
            case R.id.rl_aboutself_syst:
                // A new service and util are made on each tap and kept in fields, because
                // handler_update reads both when a result message arrives.
                updateInfoService = new UpdateInfoService(this);
                updateUtil = new UpdateUtil(SystemSetActivity.this, updateInfoService);
                updateUtil.checkversion(handler_update);
                break;
            //帮助
            case R.id.rl_help_syst:
                startActivity(new Intent(this, HelpListActivity.class));
                break;
            //退出登录
            case R.id.tv_back_login:
                Logout();
                break;
        }
    }

    /**
     * All steps run in order inside this click. reset runs before finish because it calls
     * stopService with this activity as the context, and the app is relaunched only after both
     * screens are finished.
     */
    private void Logout() {
        loadingDialog.show();
        UserCenterApi.logout(this);
        reset();
        loadingDialog.dismiss();
        // MainActivity is reached through its static mainActivity field, so it is closed along
        // with this screen.
        MainActivity.mainActivity.finish();
        finish();
        restartApplication();
    }

    /**
     * Logout path through the cloud open API. Nothing is sent when mOpenApiManager is null, and on
     * success it opens LoginActivity directly instead of relaunching the app.
     */
    private void loadoutLogin() {
        loadingDialog.show();
        UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        if (usdkUtil.mOpenApiManager != null) {
            UserLogoutBeanReq payload = new UserLogoutBeanReq();
            UpCloudResponseCallback<UserLogoutBeanResp> callback = new UpCloudResponseCallback<UserLogoutBeanResp>() {
                @Override
                public void onFailure(Throwable throwable) {
                    loadingDialog.dismiss();
                    LogUtil.d("登出失败了。。。。。。。。。。。。");
                    LogUtil.d("loadoutLoginddd" + throwable);
                    ToastUtil.show(SystemSetActivity.this, throwable.getLocalizedMessage());
                }

                @Override
                public void onSuccess(UserLogoutBeanResp userLogoutBeanResp) {
                    LogUtil.d("登出成功了。。。。。。。。。。。。");
                    ToastUtil.show(SystemSetActivity.this, "登出成功");
                    // The "login_check" flag is set to false before reset clears the rest of the
                    // logged-in state.
                    SharedPreferenceUtil.setSharedBooleanData(BaseApplication.getContext(), "login_check", false);
                    //清除已经登录的状态
                    reset();
                    loadingDialog.dismiss();
                    MainActivity.mainActivity.finish();
                    SystemSetActivity.this.finish();
                    startActivity(new Intent(SystemSetActivity.this, LoginActivity.class));
                }
            };
            try {
                // The catch only prints the stack trace, so no callback branch runs when the
                // request parameters are rejected.
                usdkUtil.mOpenApiManager.userLogoutNew(payload, callback);
            } catch (UpCloudParameterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the uSDK and empties every device, group, camera, lock and rule collection held by the
     * shared UsdkUtil. stopSDK takes a callback, and its result is only compared with RET_USDK_OK
     * with nothing done either way, so the clearing below runs without waiting for the stop to
     * finish.
     */
    public void reset() {
        //登出注销掉sdk
        uSDKManager.getSingleInstance().stopSDK(new IuSDKCallback() {

            @Override
            public void onCallback(uSDKErrorConst uSDKStartResult) {
                if (uSDKStartResult == uSDKErrorConst.RET_USDK_OK) {
                }
            }

        });
        //删除设数据
        if (usdkUtil.myDevice_global != null) {
            // The list is both cleared and set to null, so code that reads myDevice_global after
            // logout must check it for null.
            usdkUtil.myDevice_global.clear();
            usdkUtil.myDevice_global = null;
        }
        // These collections are cleared without a null check, so they must never be null at
        // logout. The ones after smartLockInfo are checked first.
        usdkUtil.transferDevices.clear();
        usdkUtil.groupbeans.clear();
        usdkUtil.groups_global.clear();
        usdkUtil.members_global.clear();
        usdkUtil.Str_Message.clear();
        usdkUtil.cameralist.clear();
        usdkUtil.cameraname.clear();
        usdkUtil.lockandalarm.clear();
        usdkUtil.ifttt_global_scene.clear();
        usdkUtil.ifttt_global.clear();
        // smartLockInfo is a single value, so it is dropped by setting it to null instead of being
        // cleared.
        usdkUtil.smartLockInfo = null;
        if (usdkUtil.SmartLockConfigsBeans != null) {
            usdkUtil.SmartLockConfigsBeans.clear();
        }
        if (usdkUtil.lockfiveorolds != null) {
            usdkUtil.lockfiveorolds.clear();
        }
        if (usdkUtil.detectors != null) {
            usdkUtil.detectors.clear();
        }
        // Passes two empty strings to PreferenceService.save, replacing whatever pair it had
        // stored.
        preferenceService.save("", "");
        // Ends the background UsdkConnectService so it stops working after logout.
        stopService(new Intent(SystemSetActivity.this, UsdkConnectService.class));
    }

    private void restartApplication() {
        // Asks the package manager for the launcher intent of this same package.
        // FLAG_ACTIVITY_CLEAR_TOP clears activities that sit above the entry activity if it is
        // still in the task.
        final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and can show
     * dialogs. message.what 1 shows a server-error alert, 0 compares versions, and any other value
     * is ignored.
     */
    private Handler handler_update = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(SystemSetActivity.this);
                    builder1.setIcon(android.R.drawable.ic_dialog_info);
                    builder1.setTitle("警告:");
                    builder1.setMessage("服务器异常,请稍候再试");
                    builder1.setCancelable(true);
                    builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder1.create().show();
                    break;
                case 0:
                    //判断是否有版本更新
                    if (updateInfoService.isNeedUpdate()) {
                        updateUtil.showUpdateDialog(handler_update);
                    } else {
                        // Stays empty if the package lookup fails, so the dialog title then shows
                        // only the "版本信息:" prefix.
                        String now_version = "";
                        PackageManager packageManager = getPackageManager();
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                            now_version = packageInfo.versionName; //当前版本信息
                            LogUtil.d("当前版本号" + now_version);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(SystemSetActivity.this);
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        builder.setTitle("版本信息:" + now_version);
                        builder.setMessage("APP版本已经是最新");
                        // Unlike the error alert, this dialog cannot be dismissed with back, so
                        // the user must tap 确定.
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create().show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
