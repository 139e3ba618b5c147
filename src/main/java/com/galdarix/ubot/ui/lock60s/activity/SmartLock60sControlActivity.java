/*
 * Drives the control screen of a 60s smart lock: it shows the gateway and lock online state, the
 * lock mode and the battery level, and it opens the password, fingerprint, card, record and
 * temporary-password screens. onCreate inflates the layout, initView binds the views and sets
 * device52, and loadFamilyAffection then asks the server for the family-reminder flag.
 * refreshState paints everything from device52 and familyAffectionOpen. It runs on resume, on each
 * device change pushed to onDeviceChange, and after a successful server call for that flag.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.device.SmartLock60sDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_nb.entities.ExitSafePwdBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <Pre>
 *     智能锁60S操作界面
 * </Pre>
 */
public class SmartLock60sControlActivity extends BaseDeviceControlActivity {
    @BindView(R.id.online_state_tv)
    TextView onlineStateTv;
    @BindView(R.id.power_tv)
    TextView powerTv;
    @BindView(R.id.notification_btn)
    Button notificationBtn;
    @BindView(R.id.pwd_manage_btn)
    Button pwdManageBtn;
    @BindView(R.id.fp_manage_btn)
    Button fpManageBtn;
    @BindView(R.id.card_manage_btn)
    Button cardManageBtn;
    @BindView(R.id.temp_pwd_btn)
    Button tempPwdBtn;

    /**
     * The device shown here. initView casts it from getDevice, and onDeviceChange replaces it
     * whenever a non-null device arrives. Most click handlers read its mac and assume it is set.
     */
    private SmartLock60sDevice device52;
    /**
     * Local copy of the server's activeReport flag, where "1" means open and "0" closed.
     * loadFamilyAffection and toggleFamilyAffection write it, and refreshState reads it to set the
     * reminder button's activated state.
     */
    private boolean familyAffectionOpen = false; // 默认亲情开关关闭

    @BindView(R.id.iv_battery)
    ImageView iv_battery;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;

    //dp值转px值
    private int dp2px(int dp) {
        // Converts using the screen density and truncates. For example, 9 dp at density 2.75 gives
        // 24.75, which the cast turns into 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    //更新电池显示的图片和对应的百分值
    private void showBattery(int percent) {
        // Returns early if the views are not bound yet or have been unbound.
        if (iv_battery == null) return;
        // Picks the drawable: 0 gets the empty image, 1 to 19 the red one, and 20 and above the
        // green one.
        if (percent == 0) {
            iv_battery.setBackgroundResource(R.drawable.dianliang);
        } else if (percent < 20) {
            iv_battery.setBackgroundResource(R.drawable.dianliang_red);
        } else {
            iv_battery.setBackgroundResource(R.drawable.dianliang_green);
        }
        //设置电量的显示效果
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The fill height scales 0 to 100 percent onto 0 to 15 dp with integer division. For
        // example, 60 gives 900/100 = 9 dp, while 5 gives 75/100 = 0 dp. BOTTOM gravity makes the
        // bar grow upward.
        params.height = dp2px(percent * 15 / 100); //电量的最大高度为15dp
        iv_battery.setLayoutParams(params);

        tv_electricity.setText(percent + "%");
    }

    /**
     * Repaints in three tiers: gateway offline, gateway online with the lock offline, and both
     * online. Only the last tier shows the lock mode and battery and uses the normal
     * temporary-password icon; the others use the grey icon and show "--". It needs device52,
     * which onCreate sets before onResume calls this.
     */
    private void refreshState() {
        if (device52.isOnline()) { // 网关在线
            onlineStateTv.setEnabled(true);
            onlineStateTv.setText("网关在线");

            notificationBtn.setEnabled(true);
            LogUtil.d("isOpenFamilyAffection = " + familyAffectionOpen);
            notificationBtn.setActivated(familyAffectionOpen);
            if (device52.isLockOnline()) { // 锁在线
                onlineStateTv.setActivated(true);
                //根据锁的开关状态更新UI
                if (device52.getAlwayOpenStatus()){ //常开模式
                    onlineStateTv.setText("常开");
                }else if (device52.getOnOffStatus()){ //开启
                    onlineStateTv.setText("开启");
                }else {
                    onlineStateTv.setText("关闭");
                }

                // 电量显示
                showBattery(device52.getBattery());

                fpManageBtn.setEnabled(true);
                pwdManageBtn.setEnabled(true);
                cardManageBtn.setEnabled(true);

                // setCompoundDrawables draws a drawable at its preset bounds, so the bounds are
                // set here to the drawable's minimum size.
                Drawable topDrawable = getResources().getDrawable(R.drawable.icon_lock_temp_pwd);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                tempPwdBtn.setCompoundDrawables(null, topDrawable, null, null);
            } else {// 锁不在线
                onlineStateTv.setActivated(false);
                onlineStateTv.setActivated(false);

                Drawable topDrawable = getResources().getDrawable(R.drawable.ic_lock_temp_pwd_hui);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                tempPwdBtn.setCompoundDrawables(null, topDrawable, null, null);

                tv_electricity.setText("--");
                iv_battery.setBackgroundResource(R.drawable.dianliang);
            }
        } else {
            onlineStateTv.setEnabled(false);
            onlineStateTv.setActivated(false);
            onlineStateTv.setText("网关离线");

            notificationBtn.setEnabled(false);
            notificationBtn.setActivated(false);

            Drawable topDrawable = getResources().getDrawable(R.drawable.ic_lock_temp_pwd_hui);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            tempPwdBtn.setCompoundDrawables(null, topDrawable, null, null);

            tv_electricity.setText("--");
            iv_battery.setBackgroundResource(R.drawable.dianliang);
        }
    }

    /**
     * 亲情提醒
     */
    private void loadFamilyAffection() {
        if (device52 == null) {
            return;
        }
        // First triggers queryDeviceAttributes on the device, then fetches the reminder status for
        // this mac. The reply is a JSON string with a retCode and a data field, and data is itself
        // a JSON string that holds activeReport.
        String mac = device52.getMac();
        device52.queryDeviceAttributes();
        ConnectService.getInstance().getQrCodeStatus(mac, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("60s", "亲情提醒：result = " + result);
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // The flag stays unchanged if retCode is not "00000", if data or activeReport
                    // is empty, or if parsing fails. An activeReport other than "0" or "1" also
                    // leaves it unchanged, but the screen still refreshes.
                    if (!resultJson.getString("retCode").equals("00000")) return;
                    String data = resultJson.getString("data");
                    if (TextUtils.isEmpty(data)) return;
                    LogUtil.d("60s", "亲情提醒：data = " + data);
                    JSONObject dataJson = new JSONObject(data);
                    String activeReport = dataJson.getString("activeReport");
                    LogUtil.d("60s", "亲情提醒：activeReport = " + activeReport);
                    if (TextUtils.isEmpty(activeReport)) return;
                    if ("0".equals(activeReport)) {
                        familyAffectionOpen = false;
                    } else if ("1".equals(activeReport)) {
                        familyAffectionOpen = true;
                    }
                    //页面已销毁时不刷新
                    if (!isFinishing() && !isDestroyed() && device52 != null) {
                        refreshState();
                    }
                } catch (JSONException e) {
                }
            }

            // Failures do nothing, so the button keeps its current state.
            @Override
            public void onFailure(int statusCode, IOException e) {
            }
        });
    }

    private void initView() {
        ButterKnife.bind(this);
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText(getRoomDeviceInfo().getDeviceNameWithRoomName());
        // This must happen before loadFamilyAffection and refreshState, which both read device52.
        device52 = (SmartLock60sDevice) getDevice();
        // The third right icon opens the settings screen with the current room-device info. The
        // result for request code 0x01F6 comes back to onActivityResult, which only calls the
        // superclass.
        setRightIcon3ClickListener(v -> {
            roomDeviceInfo = getRoomDeviceInfo();
            Intent intent = new Intent(this, SmartLock60sSettingActivity.class);
            intent.putExtra("room_device_info", roomDeviceInfo);
            startActivityForResult(intent, 0x01F6);
        });
    }


    /**
     * Shows a progress dialog, then asks the server whether a safety password exists. If the reply
     * has retCode "00000" and existFlag 1, the input dialog opens with the device's IoT platform
     * id and mac. Any other reply, or a failed call, opens SmartLock60sSecretPwdActivity for this
     * mac instead.
     */
    private void checkSafePwd() {
        showProgressDialog();
        ConnectService.getInstance().getAppList(new BaseCallBack<ExitSafePwdBean>() {
            @Override
            public void onSuccess(ExitSafePwdBean result) {
                cancelProgressDialog();
                if (result != null && "00000".equals(result.getRetCode())
                        && result.getData() != null && result.getData().isExistFlag() == 1) {
                    Dialog dialog = new SmartLock60sSafePwdInputDialog(SmartLock60sControlActivity.this, device52.getCloudDevice().getIotPlatformId(), device52.getMac());
                    dialog.show();
                    // Hides the soft keyboard shortly after the dialog is dismissed.
                    dialog.setOnDismissListener((dialog1) -> hideKeyboardLater());
                } else {
                    startActivity(new Intent(SmartLock60sControlActivity.this, SmartLock60sSecretPwdActivity.class).putExtra("mac", device52.getMac()));
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                cancelProgressDialog();
                startActivity(new Intent(SmartLock60sControlActivity.this, SmartLock60sSecretPwdActivity.class).putExtra("mac", device52.getMac()));
            }
        });
    }

    /**
     * 亲情提醒开关切换
     */
    private void toggleFamilyAffection() {
        if (device52 == null) {
            return;
        }
        String mac = device52.getMac();
        // Sends the opposite of the current flag, so open (true) sends "0". The local flag flips
        // only after the server answers "00000".
        String activeReport = familyAffectionOpen ? "0" : "1";
        // The loading dialog also gets a 15000 ms cancel delay, besides the dismiss call in each
        // callback.
        showLoadingDialogAndDelayCancel(15 * 1000);
        ConnectService.getInstance().reportActive(mac, activeReport, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int statusCode, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResult result) {
                dismissLoadingDialog();
                if (result.getRetCode().equals("00000")) {
                    familyAffectionOpen = !familyAffectionOpen;
                    //页面已销毁时不刷新
                    if (!isFinishing() && !isDestroyed() && device52 != null) {
                        refreshState();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs hideKeyboard once, 100 ms later, on the Timer's own thread. Cancelling inside run lets
     * that thread end after this single task.
     */
    private void hideKeyboardLater() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                hideKeyboard(SmartLock60sControlActivity.this);
            }
        }, 100);
    }

    private void hideKeyboard(Activity activity) {
        //获取当前Activity上的焦点
        View view = activity.getCurrentFocus();
        // There is nothing to hide when no view in the activity has focus.
        if (view != null) {
            //获取系统的InputMethodManager服务
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            //关闭软键盘
            manager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock60s_control);
        // initView binds views, so it must follow setContentView. loadFamilyAffection needs the
        // device52 that initView sets; without it, loadFamilyAffection returns at once.
        initView();
        loadFamilyAffection();
    }

    @OnClick({R.id.notification_btn, R.id.pwd_manage_btn, R.id.fp_manage_btn, R.id.card_manage_btn, R.id.temp_pwd_btn, R.id.msg_record_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notification_btn: // 亲情提醒
                toggleFamilyAffection();
                break;
            case R.id.pwd_manage_btn: // 密码管理
                // The "type" extras 0, 1 and 2 open the password, fingerprint and card lists in
                // the same activity.
                startActivity(new Intent(SmartLock60sControlActivity.this, SmartLock60sFingerAndPwdMgrActivity.class).putExtra("mac", device52.getMac()).putExtra("type", 0));
                break;
            case R.id.fp_manage_btn: // 指纹管理
                startActivity(new Intent(SmartLock60sControlActivity.this, SmartLock60sFingerAndPwdMgrActivity.class).putExtra("mac", device52.getMac()).putExtra("type", 1));
                break;
            case R.id.card_manage_btn: // 卡片管理
                startActivity(new Intent(SmartLock60sControlActivity.this, SmartLock60sFingerAndPwdMgrActivity.class).putExtra("mac", device52.getMac()).putExtra("type", 2));
                break;
            case R.id.temp_pwd_btn:// 临时密码
                // The temporary-password check runs only when both the gateway and the lock are
                // online; otherwise a toast says the device is offline.
                if (null != device52 && device52.isOnline() && device52.isLockOnline()) {
                    checkSafePwd();
                } else {
                    showToast("设备离线，不可操作");
                    return;
                }
                break;
            case R.id.msg_record_btn:// 查看记录
                startActivity(new Intent(SmartLock60sControlActivity.this, SmartLock60sRecordActivity.class).putExtra("mac", device52.getMac()));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints each time the screen returns to the foreground, for example after the settings
        // or management screens close.
        refreshState();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarm, UpDevice device) {

    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // A null device is ignored. Otherwise the pushed device replaces device52, and the cast
        // assumes it is a SmartLock60sDevice.
        if (device != null) {
            this.device52 = (SmartLock60sDevice) device;
            refreshState();
        }
    }
}
