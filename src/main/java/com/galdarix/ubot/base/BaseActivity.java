/*
 * Provides the shared activity base: it registers each screen with the application's activity
 * list, sets up the immersive status bar, binds ButterKnife views after every setContentView, and
 * manages two optional dialogs, a progress dialog and a loading dialog. Both dialogs are created
 * lazily, nulled when dismissed, and can be dismissed after a delay through Handler posts. A
 * shared isLoadingFinish flag lets a pending delayed show be skipped. On every resume it checks
 * the stored gateway token expiry and, when the token is near or past expiry, fetches a new one on
 * a background thread and writes it back to DataBaseManager.
 */
package com.galdarix.ubot.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.GatewayToken;
import com.galdarix.ubot.bean.TokenBean;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.barlibrary.ImmersionBar;
import com.galdarix.ubot.widget.LoadingDialog;

import java.io.IOException;

public class BaseActivity extends AppCompatActivity {
    private BaseApplication application;
    protected Boolean needBar = true;
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 55 dp at density 2.75
     * gives 151.25 + 0.5 = 151.75, which becomes 151.
     */
    public static int dip2px(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (BaseApplication) getApplication();
        // Runs before the progress dialog is built, so a restart from the splash screen happens
        // before any other setup.
        onCheck();
        // Built here with empty text; showProgressDialog rebuilds it with the caller's text when
        // it is null, or not showing and built with other text.
        mProgressDialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("")
                .themeColor(Color.WHITE).fadeColor(Color.LTGRAY)
                .build();
        // needBar is read here, so a subclass must set it to false before this point (for example
        // in a field initializer) to skip the immersion bar.
        if (needBar) {
            initImmersionBar();
        }
    }

    /**
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views only exist once the layout
        // is attached; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    /**
     * When the application holds no live activities and this screen is neither the splash nor the
     * login class, the app is restarted from the splash screen. Otherwise the activity is added to
     * the application's list.
     */
    private void onCheck() {
        try {
            Class<?> splash = Class.forName("com.galdarix.ubot.ui.SplashActivity");
            Class<?> login = Class.forName("com.galdarix.ubot.ui.LoginActivity");
            if (application.getActivityList().size() == 0 && !getClass().equals(splash) && !getClass().equals(login)) {//没有存活的页面时从启动页重新进入
                Intent intent = new Intent(BaseActivity.this, splash);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    finish();
                    // NEW_TASK with CLEAR_TASK drops the existing back stack before the splash
                    // screen starts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    Process.killProcess(Process.myPid());
                }
                // Returns without addActivity, so a screen that triggers a restart is never
                // registered, even when the splash activity cannot be resolved.
                return;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // If either class is missing, the check is skipped and the activity is still
            // registered below.
            Log.i("appdev", e.toString());
        }
        application.addActivity(this);
    }

    private Unbinder unbinder;
    private LoadingDialog mLoadingDialog;
    private Dialog mProgressDialog;
    /**
     * Holds the text the current progress dialog was built with, so showProgressDialog can tell
     * whether a rebuild is needed.
     */
    private String mProgressText = "";


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        if (unbinder != null)
            unbinder.unbind();
        // Dialogs are closed before the activity is removed from the application's list. Both
        // calls also null their dialog fields.
        dismissLoadingDialog();
        cancelProgressDialog();
        application.removeActivity(this);
    }

    /***
     * 重新设置LoadingDialog上面的文字,注意,只有在LoadingDialog
     * 显示状态的时候才有效
     *
     * @param loadingText loading上显示文字
     */
    public void setLoadingText(String loadingText) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setMessage(loadingText);
        }
    }

    public void showToast(String content) {
        ToastUtil.show(this, content);
    }

    public void showProgressDialog() {
        showProgressDialog("", false);
    }

    public void showProgressDialog(boolean isCancelable) {
        showProgressDialog("", isCancelable);
    }

    public void showProgressDialog(String text, boolean isCancelable) {
        showProgressDialog(text, null, isCancelable);
    }

    /***
     * 显示进度Dialog
     */
    public void showProgressDialog(String text, DialogInterface.OnCancelListener listener, boolean isCancelable) {
        // Text is applied only when building, so a dialog that is not showing is rebuilt when its
        // text differs from the caller's.
        if (mProgressDialog == null || (!mProgressDialog.isShowing() && !TextUtils.equals(text, mProgressText))) {
            mProgressText = text;
            mProgressDialog = new ACProgressFlower.Builder(this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .text(text)
                    .themeColor(Color.WHITE).fadeColor(Color.LTGRAY)
                    .build();
        }
        if (mProgressDialog.isShowing()) {
            return;
        }
        // A null listener leaves any previously set listener attached, unless the dialog was just
        // rebuilt.
        if (listener != null) {
            mProgressDialog.setOnCancelListener(listener);
        }
        mProgressDialog.setCancelable(isCancelable);
        try {
            mProgressDialog.show();
        } catch (Exception e) {
        }
    }

    /***
     * 取消进度Dialog
     */
    public void cancelProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulling in finally makes the next showProgressDialog build a fresh dialog, even if
            // cancel threw.
            mProgressDialog = null;
        }
    }

    /**
     * 取消LoadingDialog
     */
    public void dismissLoadingDialog() {
        try {
            // Setting the flag first cancels any pending 300 ms show queued by
            // showLoadingDialogAndDelayCancel2.
            isLoadingFinish = true;
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
            }
        } catch (Exception e) {
        } finally {
            // A new LoadingDialog is created on the next showLoadingDialog.
            mLoadingDialog = null;
        }
    }

    /***
     * 显示LoadingDialog
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (mLoadingDialog.isShowing()) {
            return;
        }
        try {
            mLoadingDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Cleared by showLoadingDialogAndDelayCancel2 and set by dismissLoadingDialog. It decides
     * whether the delayed show still runs.
     */
    private boolean isLoadingFinish = false;
    private Handler mHandler = new Handler() {
    };

    public void showLoadingDialogAndDelayCancel(int time) {
        showLoadingDialog();
        dismissLoadingDialogTime(time);
    }


    /**
     * 300毫秒后才开始显示loading
     * @param time
     */
    public void showLoadingDialogAndDelayCancel2(int time) {
        isLoadingFinish = false;
        // The dialog appears only if nothing has dismissed loading within 300 ms. With time = 200,
        // the dismiss at 200 ms sets the flag, so at 300 ms nothing is shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadingFinish == false){
                    showLoadingDialog();
                };
            }
        },300);
        dismissLoadingDialogTime(time);
    }

    public void dismissLoadingDialogTime(int time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, time);
    }

    public void cancelProgressDialogTime(int time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelProgressDialog();
            }
        }, time);
    }

    public void showProgressDialogAndDelayCancel(int time) {
        showProgressDialog("", false);
        cancelProgressDialogTime(time);
    }

    public void cancelProgressDialogTime(int time, final String text) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The toast appears only when the dialog is still showing at the deadline. A
                // dialog already cancelled, for example because a request finished, ends silently.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    cancelProgressDialog();
                    ToastUtil.show(BaseActivity.this, text);
                }
            }
        }, time);
    }

    public boolean isProgressDialogShowing() {
        return (mProgressDialog != null && mProgressDialog.isShowing());
    }

    public void setTitleTopMargin(View view) {
        int top = -1;
        // Looks up the platform status bar height. If it is not found, top stays -1 and is used as
        // the margin as it is.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            top = getResources().getDimensionPixelSize(resourceId);
        }
        // Replaces the view's layout params with a full-width, 55 dp high bar pushed down by the
        // status bar height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(this, 55));
        params.setMargins(0, top, 0, 0);
        view.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        long expires_time = DataBaseManager.getInstance().getLong("gateway_token_expires_time", -1L);
        // Refreshes when the current time is within 60 s of expiry or past it. With expiry at
        // 1,000,000 and now at 950,000, the difference -50,000 is greater than -60,000, so it
        // refreshes. The default -1 always triggers a refresh.
        if (System.currentTimeMillis() - expires_time > -60000L) {
            updateGatewayToken();
        }
    }

    private void updateGatewayToken() {
        //更新网关token
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectService.getInstance().queryIftttConfig(new BaseCallBack<GatewayToken<TokenBean>>() {
                    @Override
                    public void onSuccess(GatewayToken<TokenBean> result) {
                        if (result != null && result.getRetCode().equals("00000")) {
                            LogUtil.d("BaseActivity.updateGatewayToken retCode==" + result.getRetCode());
                            DataBaseManager.getInstance().updateData("gateway_access_token", result.getData().getAccess_token());
                            // Stores an absolute expiry in milliseconds, e.g. expires_in 7200
                            // gives now + 7,200,000, which onResume compares against.
                            DataBaseManager.getInstance().updateData("gateway_token_expires_time", System.currentTimeMillis() + result.getData().getExpires_in() * 1000L);
                        }
                    }

                    @Override
                    public void onFailure(int code, IOException e) {

                    }
                });
            }
        }).start();
    }
}
