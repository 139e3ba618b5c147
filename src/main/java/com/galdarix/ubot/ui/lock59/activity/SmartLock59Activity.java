/*
 * Shows the control screen for a smart lock: battery level, the fingerprint and temporary-password
 * entries, an offline overlay and two tabbed record lists. onCreate casts the activity's device to
 * SmartLockTwoDevice, builds the tabs and calls refreshLockState, and onDeviceChange calls it
 * again on each device update. Each online refresh also rebuilds fingerIds from the device's
 * bitmap strings, and that list is handed to the fingerprint screen. Tapping the
 * temporary-password entry first checks the lock's stored-password count over the SDK. It then
 * asks SetTempPwdUtil whether a safe password exists and either shows the input dialog or opens
 * SetSafePassWordActivity. finish removes the stored "safePwd" preference.
 */
package com.galdarix.ubot.ui.lock59.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SmartLockTwoDevice;
import com.galdarix.ubot.command.HaierSmartLockCommand;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock59.adapter.SmartLock59PagerAdapter;
import com.galdarix.ubot.ui.lock59.bean.ExitSafePwdBean;
import com.galdarix.ubot.ui.lock59.fragment.SmartLock59OpenDoorListFragment;
import com.galdarix.ubot.ui.lock59.fragment.SmartLock59WarningListFragment;
import com.galdarix.ubot.ui.lock59.utils.SetTempPwdUtil;
import com.galdarix.ubot.ui.lock59.widget.SafePwdInputDialog;
import com.galdarix.ubot.utils.NoScrollViewPager;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SmartLock59Activity extends BaseDeviceControlActivity {

    @BindView(R.id.ll_tempPassWord)
    LinearLayout ll_tempPassWord;
    @BindView(R.id.iv_battery)
    ImageView iv_battery;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.ll_fingerPrintMgr)
    LinearLayout ll_fingerPrintMgr;
    @BindView(R.id.noScrollVp)
    NoScrollViewPager noScrollVp;
    @BindView(R.id.tab_layout)
    SmartTabLayout tab_layout;
    @BindView(R.id.fl_offlineView)
    FrameLayout fl_offlineView;

    private SmartLock59PagerAdapter pagerAdapter;
    private RoomDeviceInfo deviceInfo;
    private List<String> titles = new ArrayList<>();
    private List<String> fingerIds = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Overwritten by hasFreeTempPwdSlot with the values read from the sum-password attribute;
     * index 0 is the count checked against the limit of 100.
     */
    private int[] sumPwdInfo = {0, 0};
    private SmartLockTwoDevice smartLockDevice;
    @BindView(R.id.iv_fingerPint)
    ImageView iv_fingerPint;
    @BindView(R.id.iv_tempPwd)
    ImageView iv_tempPwd;

    /**
     * Converts dip to pixels with the screen's display metrics and truncates the fraction; for
     * example, 15 dp at a density of 2.0 gives 30 px.
     */
    private int dp2px(int i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) i, getResources().getDisplayMetrics());
    }

    //判断临时密码数量-----获取最多能存多少密码和当前的密码数量
    private boolean hasFreeTempPwdSlot() {
        // The result is true only when the device at usdkUtil.deviceMac is connected, its SDK
        // device and a non-empty attribute list exist, the cached status is "1", and the first
        // value read is below 100; every other path returns false.
        String deviceStatus = "";
        String mac = usdkUtil.deviceMac;
        String cloudCode = usdkUtil.deviceStatus;
        if (usdkUtil.connect_status(this, mac).connect) {
            uSDKDevice uSdkDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(mac);
            if (uSdkDevice != null) {
                List<uSDKDeviceAttribute> tempAttributeList = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(uSdkDevice);
                if (tempAttributeList != null && tempAttributeList.size() != 0) {
                    // The status compared here is the one cached in usdkUtil, not one read from
                    // the attribute list; the list only has to be non-empty.
                    deviceStatus = cloudCode;
                    if (deviceStatus.equals("1")) {
                        sumPwdInfo = usdkUtil.getIntValues(HaierSmartLockCommand.haier_lock1_sum_pwd, tempAttributeList, false);
                        //判断是否已达最大100个
                        if (sumPwdInfo[0] < 100) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void hideKeyboard(){
        // Any view attached to this window would do; ll_tempPassWord only supplies the window
        // token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ll_tempPassWord.getWindowToken(), 0);
    }

    @OnClick({R.id.fl_offlineView,R.id.ll_fingerPrintMgr,R.id.ll_tempPassWord})
    public void onClick(View view) {
        // This one handler serves the three clickable views wired by the generated binding; the
        // offline overlay just closes the screen.
        switch (view.getId()) {
            case R.id.fl_offlineView:
                finish();
                break;
            case R.id.ll_fingerPrintMgr:
                Intent intentFinger = new Intent(this, FingerPrintMgrActivity.class);
                Bundle bundle = new Bundle();
                // This passes the list built by the last online refresh; the cast holds because
                // fingerIds is created as an ArrayList.
                bundle.putSerializable("fingerList", (Serializable) fingerIds);
                intentFinger.putExtra("fingerBundle", bundle);
                intentFinger.putExtra("mac",deviceInfo.getDeviceMac());
                intentFinger.putExtra("lockName", deviceInfo.getDeviceName());
                startActivity(intentFinger);
                break;
            case R.id.ll_tempPassWord:
                //判断锁的临时密码数量是否已满
                if (!hasFreeTempPwdSlot()) {
                    ToastUtil.show(this,"门锁内存不足，发送失败!");
                    return;
                }
                // The progress dialog stays up until one of the callbacks runs, and both of them
                // cancel it first.
                showProgressDialog();
                SetTempPwdUtil.fetch(new BaseCallBack<ExitSafePwdBean>() {
                    @Override
                    public void onSuccess(ExitSafePwdBean data) {
                        cancelProgressDialog();
                        // A null reply or any return code other than "00000" takes the same path
                        // as having no safe password: the set-password screen opens.
                        if (data == null || !"00000".equals(data.getRetCode())){
                            //首先判断data数据是否有错
                            Intent intent1 = new Intent(SmartLock59Activity.this, SetSafePassWordActivity.class);
                            intent1.putExtra("startFromSet",false);
                            startActivity(intent1);
                        }else {
                            // An existFlag of 1 shows the password input dialog; any other value
                            // opens the set-password screen, as a failed reply does.
                            if (data.getData().isExistFlag() == 1){
                                SafePwdInputDialog dialog = new SafePwdInputDialog(SmartLock59Activity.this);
                                dialog.show();
                                //dialog事件监听
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        //dialog隐藏时要让keyboard也隐藏
                                        hideKeyboardDelayed();
                                    }
                                });
                            }else {
                                Intent intent1 = new Intent(SmartLock59Activity.this, SetSafePassWordActivity.class);
                                intent1.putExtra("startFromSet",false);
                                startActivity(intent1);
                            }
                        }
                    }
                    @Override
                    public void onFailure(int code, IOException e) {
                        // A failed request only closes the progress dialog; no message is shown
                        // and no screen opens.
                        cancelProgressDialog();
                    }

                });
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_59_activity);
        ButterKnife.bind(this);

        // If getDevice does not return a SmartLockTwoDevice, the method returns here, before the
        // title, tabs and lock state are set, so deviceInfo and smartLockDevice stay null.
        try {
            smartLockDevice = (SmartLockTwoDevice) getDevice();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        deviceInfo = getRoomDeviceInfo();
        setNameText(deviceInfo.getDeviceNameWithRoomName());
        hideTitleBarLayout();
        hideRightTextAndIcon();

        // setupTabs reads deviceInfo, so it has to run after getRoomDeviceInfo.
        setupTabs();
        refreshLockState();
        ConnectService.getInstance().loadAllConfigs();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice upDevice) {

    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // A null update keeps the current device and only redraws; a device of another type
        // returns without redrawing.
        if (upDevice != null) {
            try {
                smartLockDevice = (SmartLockTwoDevice) upDevice;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        refreshLockState();
    }

    /**
     * Redraws the panel from smartLockDevice. When online, it enables both entries, shows the
     * battery and reloads fingerIds; when offline, it disables them, shows the overlay and hides
     * the battery.
     */
    private void refreshLockState() {
        if (smartLockDevice.isOnline()) {
            ll_fingerPrintMgr.setEnabled(true);
            ll_tempPassWord.setEnabled(true);
            iv_fingerPint.setImageResource(R.drawable.icon_lock_fingerprint);
            iv_tempPwd.setImageResource(R.drawable.icon_lock_password);
            fl_offlineView.setVisibility(View.GONE);
            iv_battery.setVisibility(View.VISIBLE);
            // Each online refresh sends action_receive_refresh_msg through the local broadcast
            // manager, so any receiver registered in this app for that action can reload.
            Intent intent = new Intent("action_receive_refresh_msg");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            //修改锁的电量
            String batteryValue = smartLockDevice.getBatteryStr();
            if (!TextUtils.isEmpty(batteryValue)) {
                // The battery string must be a decimal integer, because Integer.valueOf throws
                // NumberFormatException otherwise.
                int battery = Integer.valueOf(batteryValue);
                // At 10 percent or below the red image is used; above that, the green one.
                if (battery <= 10) {
                    iv_battery.setBackgroundResource(R.drawable.icon_lock_battery_red);
                } else {
                    iv_battery.setBackgroundResource(R.drawable.icon_lock_battery_green);
                }
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                // The bar's height is scaled to at most 30 dp using integer math: 65 percent gives
                // 65 * 30 / 100 = 19 dp, which dp2px then converts to pixels.
                layoutParams.height = dp2px(battery * 30 / 100);
                iv_battery.setLayoutParams(layoutParams);
                tv_electricity.setText(battery + "%");
            }


            // The list is cleared first so each refresh rebuilds it instead of appending; an
            // offline refresh leaves the previous list untouched.
            fingerIds.clear();
            // Each of the seven bitmap strings covers one block of fingerprint numbers and is
            // decoded only if it contains a '1'; the second argument is the block value that
            // fingerIndexToNumber uses.
            String newFinger16 = smartLockDevice.getFinger16();
            if (!TextUtils.isEmpty(newFinger16)) {
                if (newFinger16.contains("1")) {
                    collectFingers(newFinger16,16);
                }
            }

            String newFinger32 = smartLockDevice.getFinger32();
            if (!TextUtils.isEmpty(newFinger32)) {
                if (newFinger32.contains("1")) {
                    collectFingers(newFinger32,32);
                }
            }

            String newFinger48 = smartLockDevice.getFinger48();
            if (!TextUtils.isEmpty(newFinger48)) {
                if (newFinger48.contains("1")) {
                    collectFingers(newFinger48,48);
                }
            }

            String newFinger64 = smartLockDevice.getFinger64();
            if (!TextUtils.isEmpty(newFinger64)) {
                if (newFinger64.contains("1")) {
                    collectFingers(newFinger64,64);
                }
            }

            String newFinger80 = smartLockDevice.getFinger80();
            if (!TextUtils.isEmpty(newFinger80)) {
                if (newFinger80.contains("1")) {
                    collectFingers(newFinger80,80);
                }
            }

            String newFinger96 = smartLockDevice.getFinger96();
            if (!TextUtils.isEmpty(newFinger96)) {
                if (newFinger96.contains("1")) {
                    collectFingers(newFinger96,96);
                }
            }

            String newFinger100 = smartLockDevice.getFinger100();
            if (!TextUtils.isEmpty(newFinger100)) {
                if (newFinger100.contains("1")) {
                    collectFingers(newFinger100,100);
                }
            }
        } else {
            // The offline state shows "--" for the battery and swaps in the prohibit icons
            // alongside the disabled entries.
            tv_electricity.setText("--");
            ll_fingerPrintMgr.setEnabled(false);
            ll_tempPassWord.setEnabled(false);
            iv_fingerPint.setImageResource(R.drawable.icon_lock_fingerprint_prohibit);
            iv_tempPwd.setImageResource(R.drawable.icon_lock_password_prohibit);
            fl_offlineView.setVisibility(View.VISIBLE);
            iv_battery.setVisibility(View.GONE);
        }

    }

    /**
     * Both fragments share one Bundle holding the device name. Titles and fragments are added in
     * the same order, so the adapter pairs each title with its page. Only onCreate calls this; a
     * second call would append duplicates, since the lists are never cleared.
     */
    private void setupTabs() {
        titles.add("开门记录");
        titles.add("报警记录");
        Fragment fragment1 = new SmartLock59OpenDoorListFragment();
        Fragment fragment2 = new SmartLock59WarningListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceName",deviceInfo.getDeviceName());
        fragment1.setArguments(bundle);
        fragment2.setArguments(bundle);
        fragments.add(fragment1);
        fragments.add(fragment2);
        pagerAdapter = new SmartLock59PagerAdapter(getSupportFragmentManager(), fragments, titles);
        noScrollVp.setAdapter(pagerAdapter);
        tab_layout.setViewPager(noScrollVp);
    }


    /**
     * Reads exactly the first 16 characters, one per slot, so a shorter string makes charAt throw.
     * For each '1' it adds the number fingerIndexToNumber returns, and a null result is skipped.
     * For example, "1000000000000000" with max 16 adds "7".
     */
    private void collectFingers(String fingerList,int max) {
        int i = 0;
        while (i < 16) {
            if ("1".equals(String.valueOf(fingerList.charAt(i)))) {
                String number = fingerIndexToNumber(i,max);
                if (!TextUtils.isEmpty(number)) {
                    fingerIds.add(fingerIndexToNumber(i,max));
                }
            }
            i++;
        }
    }

    /**
     * Positions 0 to 7 map to max-9 down to max-16, and positions 8 to 15 map to max-1 down to
     * max-8, which reverses the bit order inside each byte. With max 32, position 0 gives 23 and
     * position 8 gives 31.
     */
    private String fingerIndexToNumber(int finger,int max) {
        // For the 100 block only positions 12 to 15 count, mapping to 99 down to 96; any other
        // position returns null.
        if (max == 100){
            if (finger == 12){
                return String.valueOf(99);
            }else if (finger == 13){
                return String.valueOf(98);
            }else if (finger == 14){
                return String.valueOf(97);
            }else if (finger == 15){
                return String.valueOf(96);
            }
        }else {
            if (finger == 0){
                return String.valueOf(max + 7 - 16);
            }else if (finger == 1){
                return String.valueOf(max + 6 - 16);
            }else if (finger == 2){
                return String.valueOf(max + 5 - 16);
            }else if (finger == 3){
                return String.valueOf(max + 4 - 16);
            }else if (finger == 4){
                return String.valueOf(max + 3 - 16);
            }else if (finger == 5){
                return String.valueOf(max + 2 - 16);
            }else if (finger == 6){
                return String.valueOf(max + 1 - 16);
            }else if (finger == 7){
                return String.valueOf(max + 0 - 16);
            }else if (finger == 8){
                return String.valueOf(max + 15 - 16);
            }else if (finger == 9){
                return String.valueOf(max + 14 - 16);
            }else if (finger == 10){
                return String.valueOf(max + 13 - 16);
            }else if (finger == 11){
                return String.valueOf(max + 12 - 16);
            }else if (finger == 12){
                return String.valueOf(max + 11 - 16);
            }else if (finger == 13){
                return String.valueOf(max + 10 - 16);
            }else if (finger == 14){
                return String.valueOf(max + 9 - 16);
            }else if (finger == 15){
                return String.valueOf(max + 8 - 16);
            }
        }

        return null;
    }

    private void hideKeyboardDelayed(){
        // Each call creates its own Timer, and the task cancels it after this single run so the
        // timer thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // This runs on the Timer's background thread, 100 ms after scheduling, not on the
                // main thread.
                hideKeyboard();
            }
        },100);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs on every close of the screen, including the offline overlay's finish and the
        // back navigation that calls finish.
        SharedPreferenceUtil.remove("safePwd");
    }
}
