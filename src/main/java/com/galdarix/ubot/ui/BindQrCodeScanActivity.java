/*
 * Scans a QR code with a ZBar camera view, takes the token between "token=" and "&client_id", and
 * confirms it with the server in two steps. confirmQrCode runs first, then confirmCard runs 2000
 * ms after a successful reply, and one progress dialog spans both calls. The camera starts in
 * onStart once the request-code-100 permissions are granted, or at once below Android M. It stops
 * in onStop and is released in onDestroy. Each onResume registers a device-manager listener that
 * opens DevicesManagerActivity when a bind is reported. A failure shows a toast and restarts
 * scanning after 3000 ms.
 */
package com.galdarix.ubot.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.door.bean.QrCodeConfirmResult;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import java.io.IOException;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class BindQrCodeScanActivity extends BaseActivity implements QRCodeView.Delegate {
    public ZBarView zxingView;
    /**
     * Read from the "type" extra in onCreate and later sent as both the "typeId" and "type"
     * extras.
     */
    public String deviceType;
    private void initScanView() {
        // Runs in onCreate, so zxingView is set before onStart, onStop and onDestroy use it.
        zxingView = (ZBarView) findViewById(R.id.zxingview);
        zxingView.setDelegate(this);
        // 关闭定位点的显示
        zxingView.getScanBoxView().setShowLocationPoint(false);
    }
    /**
     * 触发震动
     */
    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The dark tip is appended once while dark. When light returns, everything from the tip
        // onward is cut, for example "扫描二维码\n环境过暗，请打开闪光灯" becomes "扫描二维码".
        String tipText = zxingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zxingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zxingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_qr_code_scan);
        deviceType = getIntent().getStringExtra("type");
        initScanView();
    }

    @Override
    protected void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Of the listener's callbacks, only onDeviceBind acts; the others are empty.
        uSDKDeviceManager.getSingleInstance().setDeviceManagerListener(new IuSDKDeviceManagerListener() {
            @Override
            public void onDevicesAdd(List<uSDKDevice> deviceList) {
            }
            @Override
            public void onDevicesRemove(List<uSDKDevice> deviceList) {
            }
            @Override
            public void onDeviceUnBind(String macAddress) {
            }
            // 设备绑定成功后进入设备管理页面
            @Override
            public void onDeviceBind(String macAddress) {
                LogUtil.d("onDeviceBind " + macAddress);
                // The page opens with sort 0 and from 0. Its name comes from the type info for
                // deviceType.
                Intent intent2 = new Intent(BindQrCodeScanActivity.this, DevicesManagerActivity.class);
                intent2.putExtra("sort", 0);
                intent2.putExtra("mac", macAddress);
                intent2.putExtra("typeId", deviceType);
                intent2.putExtra("type", deviceType);
                intent2.putExtra("name", DeviceTypeUtils.getDeviceTypeInfo(BindQrCodeScanActivity.this, deviceType).typeName);
                intent2.putExtra("from", 0);
                startActivity(intent2);
            }
            @Override
            public void onCloudConnectionStateChange(uSDKCloudConnectionState state) {
            }
        });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("qrcode", "打开相机出错");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("qrcode", "result received");
        vibrateDevice();
         // The check looks for "token" and "&client_id". For "x?token=abc&client_id=1" the
         // substring runs from after the first "token=" to the first "&client_id", giving "abc".
         if(!TextUtils.isEmpty(result) && result.contains("token")&& result.contains("&client_id")) {
             String token = result.substring(result.indexOf("token=") + "token=".length(), result.indexOf("&client_id"));
             // The dialog stays up until one of the confirm callbacks cancels it.
             showProgressDialog();
             confirmScanResult(token);
         }else{
             ToastUtil.show(BindQrCodeScanActivity.this, "无效的二维码");
             // Scanning resumes 3000 ms after an invalid code.
             zxingView.startSpotDelay(3000);
         }
    }

    /**
     * Request code 100 ties this to the request made in onStart. On denial only a toast is shown
     * and the camera is never started.
     */
    @PermissionFail(requestCode = 100)
    public void onSdcardPermissionFail() {
        ToastUtil.show(this, "请赋予APP相应的权限");
    }

    /**
     * Camera start on Android M and above runs only through this grant callback.
     */
    @PermissionSuccess(requestCode = 100)
    public void onSdcardPermissionSucess() {
        startScan();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // On API 23 and above the permissions are requested at runtime. PermissionGen routes the
        // answer, forwarded in onRequestPermissionsResult, to the methods annotated with code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        } else {
            startScan();
        }
    }

    @Override
    protected void onStop() {
        // Stopping here pairs with startCamera in startScan, which runs on each onStart.
        zxingView.stopCamera();
        super.onStop();
    }
    private void startScan() {
        zxingView.startCamera();
        // Hides the scan rectangle, restricts detection to two-dimensional codes, then begins
        // spotting.
        zxingView.hiddenScanRect();
        zxingView.setType(BarcodeType.TWO_DIMENSION, null);
        zxingView.startSpot();
    }

    private void confirmScanResult(String token){
        ConnectService.getInstance().confirmQrCode(token, new BaseCallBack<QrCodeConfirmResult>() {
            @Override
            public void onSuccess(QrCodeConfirmResult qrCodeConfirmResult) {
                LogUtil.d(qrCodeConfirmResult.toString());
                // Only a successful confirmation leads to the second step. Any other result or a
                // network failure ends the flow with a toast and a rescan after 3000 ms.
                if(qrCodeConfirmResult.isSuccess()){
                    // Waits 2000 ms before sending the same token to confirmCard. The progress
                    // dialog stays shown during the wait.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            authorizeDevice(token);
                        }
                    }, 2000);
                }else{
                    cancelProgressDialog();
                    ToastUtil.show(BindQrCodeScanActivity.this, "授权失败");
                    zxingView.startSpotDelay(3000);
                }
            }
            @Override
            public void onFailure(int errorCode, IOException e) {
                LogUtil.d("确认扫码失败 " + errorCode);
                cancelProgressDialog();
                ToastUtil.show(BindQrCodeScanActivity.this, "授权失败");
                zxingView.startSpotDelay(3000);
            }
        });
    }

    private void authorizeDevice(String token){
        // The second confirmation closes the dialog on every reply. On success nothing more
        // happens here, and the page waits for onDeviceBind to move on.
        ConnectService.getInstance().confirmCard(token,  new BaseCallBack<QrCodeConfirmResult>() {
            @Override
            public void onSuccess(QrCodeConfirmResult qrCodeConfirmResult) {
                cancelProgressDialog();
                LogUtil.d(qrCodeConfirmResult.toString());
                // A rejected authorization or a network failure restarts scanning after 3000 ms so
                // another code can be tried.
                if(!qrCodeConfirmResult.isSuccess()){
                    ToastUtil.show(BindQrCodeScanActivity.this, "授权失败");
                    zxingView.startSpotDelay(3000);
                }
            }
            @Override
            public void onFailure(int errorCode, IOException e) {
                LogUtil.d("确认扫码失败 " + errorCode);
                cancelProgressDialog();
                ToastUtil.show(BindQrCodeScanActivity.this, "授权失败");
                zxingView.startSpotDelay(3000);
            }
        });
    }
}
