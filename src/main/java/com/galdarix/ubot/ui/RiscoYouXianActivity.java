/*
 * Control screen with three image buttons that write a security mode to the device. It greys the
 * buttons out and shows an offline overlay whenever the device is offline. onCreate casts the
 * device from getDevice to RiscoYouXianDevice. onResume and onDeviceChange both redraw the online
 * and connection display, but both skip the redraw while UsdkUtil.coldstart is nonzero.
 * sendArmCommand acts only on an online device, writes the mode to the "securityStatus" attribute
 * and reports the outcome with a toast.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.RiscoYouXianDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class RiscoYouXianActivity extends BaseDeviceControlActivity implements View.OnClickListener{
    @BindView(R.id.iv_risco_lijia)
    ImageView lijiaBufang;
    @BindView(R.id.iv_risco_liushou_bufang)
    ImageView liushouBufang;
    @BindView(R.id.iv_risco_yijian)
    ImageView yijianChefang;
    @BindView(R.id.offline_rl)
    OffLineView offLineView;
    @BindView(R.id.tv_connect_status)
    TextView tvStatus;
    /**
     * Taken from the application once, when the activity object is created.
     */
    private UsdkUtil uSdkUtil = BaseApplication.getUsdkUtil();
    private Context context;
    /**
     * Assigned in onCreate, and every refresh and command dereferences it, so getDevice must
     * return a RiscoYouXianDevice.
     */
    private RiscoYouXianDevice device14;

    /**
     * 刷新设备连接状态,
     */
    private void refreshStatus(boolean isOnline) {
        // The status text follows the device's own connection flag, while the isOnline argument
        // separately chooses the icon set; the two are decided independently.
        if(device14.getConnectStatus()){
            tvStatus.setVisibility(View.GONE);
        }else {
            tvStatus.setVisibility(View.VISIBLE);
        }
        if (isOnline) {
            showOnlineState();
        } else {
            showOfflineState();
        }

    }
    /**
     *
     *布防Kind
     1.一键撤防2.留守布防3.离家布防
     */

    private void sendArmCommand(final String mode){
        // An offline device gets a toast and no command is sent.
        if (device14.isOnline()){
            // The dialog is set to close itself after 10 000 ms, so it goes away even if no result
            // ever arrives.
            showProgressDialogAndDelayCancel(1000 * 10);
            device14.setRiscoSecur("securityStatus", mode, new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    // On success the dialog closes and a toast names the mode; a mode other than
                    // "1", "2" or "3" closes it without a toast. Any other error shows a generic
                    // failure toast.
                    if (UpDeviceError.OK == upDeviceResult.getError()) {
                        cancelProgressDialog();
                        if (mode.equals("1")){
                            ToastUtil.show(context, "一键撤防成功");
                        } else if (mode.equals("2")){
                            ToastUtil.show(context, "留守布防成功");
                        } else if (mode.equals("3")){
                            ToastUtil.show(context, "离家布防成功");
                        }


                    } else {
                        ToastUtil.show(context, "操作失败");
                        ProcessUtil.dismissProgress();
                    }
                }

            });
        }else {
            ToastUtil.show(context,"设备已断开连接");
        }

    }

    /**
     * @brief 离线显示效果
     */
    private void showOfflineState() {
        lijiaBufang.setBackgroundResource(R.drawable.icon_risco_lijia_hui);
        liushouBufang.setBackgroundResource(R.drawable.icon_risco_liushou_hui);
        yijianChefang.setBackgroundResource(R.drawable.icon_risco_yijian_hui);
        offLineView.setVisibility(View.VISIBLE);
    }

    /**
     * @brief 上下文赋值
     */
    private void initContext() {
        // The command callback uses context for its toasts. It is set in onCreate, before any
        // click can reach sendArmCommand.
        context = this;
    }

    /**
     * @brief 状态显示刷新
     */
    private void refreshOnResume() {
        // While coldstart is nonzero, the display is left as it is.
        if (UsdkUtil.coldstart == 0) {
            // When online, refreshStatus updates both the status text and the icons. When offline,
            // only the icons and overlay change, and tvStatus keeps its previous visibility.
            if (device14.isOnline()) {
                refreshStatus(true);
            } else {
                showOfflineState();
            }
        }
    }

    /**
     * @brief 设备显示
     */
    private void initDevice() {
        setRightIconVisibility(View.GONE);
        // The title shows the device name, and the right-side icon is hidden.
        setNameText(device14.getName());
        hideTitleBarLayout();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * @brief 设备在线显示
     */
    private void showOnlineState() {
        lijiaBufang.setBackgroundResource(R.drawable.icon_risco_lijia);
        liushouBufang.setBackgroundResource(R.drawable.icon_risco_liushou);
        yijianChefang.setBackgroundResource(R.drawable.icon_risco_yijian);
        offLineView.setVisibility(View.GONE);
    }


    /**
     * The view ids map to modes "3", "2" and "1" in that order; any other id falls through to the
     * empty default.
     */
    @OnClick({R.id.iv_risco_lijia, R.id.iv_risco_liushou_bufang, R.id.iv_risco_yijian})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_risco_lijia:
                sendArmCommand("3");
                break;
            case R.id.iv_risco_liushou_bufang:
                sendArmCommand("2");
                break;
            case R.id.iv_risco_yijian:
                sendArmCommand("1");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risco_youxian);
        // The cast throws if getDevice returns another type, and a null device makes initDevice
        // throw when it reads the name.
        device14 = (RiscoYouXianDevice) getDevice();
        initDevice();
        initContext();
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // Same coldstart guard as onResume. The device passed in is not read; the display is
        // refreshed from device14.
        if (UsdkUtil.coldstart != 0) {
            return;
        }
        LogUtil.d("risco安防", "onDeviceAttributeChange");
        refreshStatus(device14.isOnline());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
    }
}
