/*
 * Runs a barcode scanning screen for adding a device: it asks for camera and storage permissions,
 * drives a ZBarView camera preview limited to one-dimensional codes, and can also decode a code
 * from a picked gallery image. Decoded strings from the camera or an image arrive in
 * onScanQRCodeSuccess, which sends each one to ConnectService for verification along with the
 * device type from the launching intent. Depending on the reply and on whether the launch marked a
 * Wi-Fi device, it opens the device manager, the bind screen or the trial-product screen, or it
 * resumes scanning. An EventBus event can also close the screen.
 */
package com.galdarix.ubot.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.bean.ScanCodeVerifyResult;
import com.galdarix.ubot.event.CommonEvent;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements QRCodeView.Delegate so the scanner view reports decode results, camera-open errors
 * and ambient brightness changes back to this activity.
 */
public class DeviceScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private ZBarView zbarView;
    private RelativeLayout titleLayout;
    private ImageView backView;
    private TextView albumText;
    private TextView goToBindText;
    private TextView scanCodeText;
    /**
     * Device type from the launching intent's "type" extra. It is required, is sent with each
     * scanned code for verification, and is passed on to each next screen.
     */
    private String deviceType;
    /**
     * Set from the "isWifiDevice" extra. When true, the name and MAC are read from the intent and
     * the next screen is the device manager instead of the bind screen.
     */
    private boolean isWifiDevice = false;
    /**
     * These stay empty unless isWifiDevice is true, and are forwarded as the "name" and "mac"
     * extras.
     */
    private String deviceName = "";
    private String deviceMac = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan);
        // initViews must run before initData, because initData reads titleLayout, scanCodeText and
        // the click targets that initViews finds.
        initViews();
        initData();
    }

    private void initData() {
        // This is registered before the missing-type check, so even when that check closes the
        // screen early, the unregister in onDestroy still has a matching registration.
        EventBus.getDefault().register(this);
        setTitleTopMargin(titleLayout);

        deviceType = getIntent().getStringExtra("type");
        // Without a type no code can be verified, so the screen shows a toast and closes; the
        // return keeps the listeners below from being set.
        if (TextUtils.isEmpty(deviceType)) {
            ToastUtil.show(DeviceScanActivity.this, "未能获取到设备识别码");
            finish();
            return;
        }
        isWifiDevice = getIntent().getBooleanExtra("isWifiDevice", false);
        if (isWifiDevice) {
            deviceName = getIntent().getStringExtra("name");
            deviceMac = getIntent().getStringExtra("mac");
        }
        // The prompt under the scanner is replaced with its own text only for this one fixed type
        // value.
        if (deviceType.equals("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340")) {
            scanCodeText.setText("请扫描关阀机械手JA-A上的条码");
        }

        backView.setOnClickListener(view -> finish());
        albumText.setOnClickListener(view -> openAlbum());
        // This skips scanning: it opens the next screen without a scanned code, so that screen
        // gets no "code" or "deviceCode" extra, and it closes this one.
        goToBindText.setOnClickListener(view -> {
            Intent intent;
            if (isWifiDevice) {
                intent = new Intent(this, DevicesManagerActivity.class);
                intent.putExtra("isWifiDevice", true);
                intent.putExtra("sort", 0);
                intent.putExtra("mac", deviceMac);
                intent.putExtra("typeId", deviceType);
                intent.putExtra("type", deviceType);
                intent.putExtra("name", deviceName);
                intent.putExtra("from", 0);
            } else {
                intent = new Intent(this, BindDeviceActivity.class);
            }
            // Set in both branches; for a Wi-Fi device it rewrites the same value that was put
            // above.
            intent.putExtra("type", deviceType);
            startActivity(intent);
            finish();
        });
    }

    private void initViews() {
        zbarView = (ZBarView) findViewById(R.id.zxingview);
        zbarView.setDelegate(this);
        zbarView.getScanBoxView().setShowLocationPoint(false);

        titleLayout = findViewById(R.id.rl_title_layout);
        backView = findViewById(R.id.iv_back);
        albumText = findViewById(R.id.tv_device_photo_album);
        goToBindText = findViewById(R.id.tv_device_go_to_bind);
        scanCodeText = findViewById(R.id.tv_device_scan_code);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // From API 23 camera and storage are runtime permissions, so scanning waits for the grant
        // callback; on older versions scanning starts at once. onStart runs on each return to the
        // foreground, so the request and the start repeat each time, matching the camera stop in
        // onStop.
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

    /**
     * Order matters: the camera is opened and the scan box shown before startSpot begins
     * recognition. setType limits decoding to one-dimensional barcodes, and the null second
     * argument passes no extra decode hints.
     */
    private void startScan() {
        zbarView.startCamera();
        zbarView.showScanRect();
        zbarView.setType(BarcodeType.ONE_DIMENSION, null);//增加读取的类型
        zbarView.startSpot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionGen, which calls whichever method below is annotated with
        // the matching request code 100, the success handler or the fail handler.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = 100)
    public void onSdcardPermissionFail() {
        // On refusal the camera is never started here; only the toast tells the user.
        ToastUtil.show(this, "请赋予APP相应的权限");
    }

    /**
     * Starts the camera that onStart deferred, once the requested permissions are granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void onSdcardPermissionSucess() {
        startScan();
    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the screen leaves view; onStart starts it again.
        zbarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the scanner view's resources; the EventBus unregister that follows pairs with the
        // register in initData.
        zbarView.onDestroy();
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("remote", "result:" + result);
        vibrate2();
        // A null or empty result gets a toast and resumes scanning without any server call.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show(DeviceScanActivity.this, getString(R.string.no_userful_code));
            zbarView.startSpot();
            return;
        }
        // The dialog stays up until one of the callbacks below cancels it.
        showProgressDialog();
        ConnectService.getInstance().scanCodeVerify(result, deviceType, new BaseCallBack<ScanCodeVerifyResult>() {
            @Override
            public void onFailure(int errorCode, IOException exception) {
                cancelProgressDialog();
                zbarView.startSpot();
                ToastUtil.show(DeviceScanActivity.this, getString(R.string.scan_code_failed));
            }

            @Override
            public void onSuccess(ScanCodeVerifyResult scanCodeVerifyResult) {
                cancelProgressDialog();
                if (scanCodeVerifyResult == null) {
                    return;
                }
                // A retCode of "00000" marks an accepted code. The scanned string goes to the next
                // screen as "code", and for Wi-Fi devices also as "deviceCode", and then this
                // screen closes.
                if (scanCodeVerifyResult.getRetCode().equals("00000")) {
                    Intent intent;
                    if (isWifiDevice) {
                        intent = new Intent(DeviceScanActivity.this, DevicesManagerActivity.class);
                        intent.putExtra("isWifiDevice", true);
                        intent.putExtra("sort", 0);
                        intent.putExtra("mac", deviceMac);
                        intent.putExtra("typeId", deviceType);
                        intent.putExtra("type", deviceType);
                        intent.putExtra("name", deviceName);
                        intent.putExtra("from", 0);
                        intent.putExtra("deviceCode", result);
                    } else {
                        intent = new Intent(DeviceScanActivity.this, BindDeviceActivity.class);
                    }
                    intent.putExtra("type", deviceType);
                    intent.putExtra("code", result);
                    startActivity(intent);
                    finish();
                } else {
                    // For a rejected code, a non-empty probation value in the reply's data opens
                    // the trial-product screen with that value as "effectTime". Without one, the
                    // code is treated as unusable and scanning resumes.
                    String effectTime = "";
                    if (scanCodeVerifyResult != null && scanCodeVerifyResult.getData() != null) {
                        effectTime = scanCodeVerifyResult.getData().getProbation();
                    }
                    if (TextUtils.isEmpty(effectTime)) {
                        ToastUtil.show(DeviceScanActivity.this, getString(R.string.no_userful_code));
                        zbarView.startSpot();
                        return;
                    } else {
                        // 有试用期
                        Intent intent = new Intent(DeviceScanActivity.this, NotOfficalProductActivity.class);
                        intent.putExtra("type", deviceType);
                        intent.putExtra("code", result);
                        intent.putExtra("effectTime", effectTime);
                        if (isWifiDevice) {
                            intent.putExtra("isWifiDevice", true);
                            intent.putExtra("sort", 0);
                            intent.putExtra("mac", deviceMac);
                            intent.putExtra("typeId", deviceType);
                            intent.putExtra("type", deviceType);
                            intent.putExtra("name", deviceName);
                            intent.putExtra("from", 0);
                            intent.putExtra("deviceCode", result);
                        }
                        // Unlike the accepted path, this path does not finish the screen, so it
                        // stays in the back stack below the trial screen.
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("remote", "打开相机出错");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tip = zbarView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tip.contains(ambientBrightnessTip)) {
                zbarView.getScanBoxView().setTipText(tip + ambientBrightnessTip);
            }
        } else {
            if (tip.contains(ambientBrightnessTip)) {
                tip = tip.substring(0, tip.indexOf(ambientBrightnessTip));
                zbarView.getScanBoxView().setTipText(tip);
            }
        }
    }

    public void onClick(View v) {
        v.getId();
    }

    private void openAlbum() {
        try {
            // ACTION_PICK on the external image collection lets the user choose a picture;
            // onActivityResult checks for request code 9162.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 9162);
        } catch (Exception e) {
            DialogUtil.showOneButtonDialog(this, "帮助", "当前应用缺少【读写sdcard】权限\n\n" + "请点击"
                            + "\"设置\"" + "-" + "\"应用权限\"" + "-"
                            + "打开所需权限",
                    getString(R.string.string_to_set_up),
                    v -> startActivity(createAppSettingsIntent()));
        }
    }

    /**
     * Builds an intent for this app's details page in system settings, with NEW_TASK added. The
     * two branches cover every API level: 9 and above use the public settings action with a
     * package: URI, and 8 and below name the older settings component and pass the package as an
     * extra.
     */
    private Intent createAppSettingsIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    getPackageName());
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes recognition for every returned result, including a cancelled pick.
        zbarView.startSpot();
        // Only a successful pick from the album request is decoded. decodeQRCode reads the image
        // at the resolved path and reports the result through onScanQRCodeSuccess.
        if (resultCode == Activity.RESULT_OK && requestCode == 9162 && data != null) {
            Uri uri = data.getData();
            String path = getImagePath(uri);
            zbarView.decodeQRCode(path);
        }
    }

    @SuppressWarnings({"deprecation"})
    private String getImagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String url = uri.getScheme();
        String path = null;
        if (url == null) {
            path = uri.getPath();
        } else if ("file".equals(url)) {
            path = uri.getPath();
        } else if ("content".equals(url)) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return path;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(CommonEvent event) {
        String msg = event.getPayload();
        if (msg.equals("close_scan_activity")) {
            finish();
        }
    }
}
