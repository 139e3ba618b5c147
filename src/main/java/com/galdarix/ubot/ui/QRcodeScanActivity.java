/*
 * Runs a ZBar camera scanner and acts on the first non-empty decoded text, then closes. Started
 * with a room_device_info extra, it returns that info with the trimmed text as its MAC through
 * setResult; otherwise it opens ProductInfoActivity, passing the text on together with the product
 * extras it was started with. Camera start and stop follow onStart and onStop, so the camera is
 * held only while the screen is visible.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

/**
 * Scans a camera's UUID code. Started with room_device_info (device settings), it returns that
 * info with the scanned UUID as its MAC; started from the product info screen (typeId, name, from,
 * sname), it opens that screen again with the UUID in "uuid".
 */
public class QRcodeScanActivity extends BaseActivity implements QRCodeView.Delegate {
    private ZBarView zxingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_qr_code_scan);
        zxingView = (ZBarView) findViewById(R.id.zxingview);
        // Scan results and camera errors arrive through the Delegate methods below.
        zxingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera must be open before spotting starts and the scan frame is drawn.
        zxingView.startCamera();
        zxingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Runs on every stop, so the camera is released while another screen, such as
        // ProductInfoActivity, is in front.
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty decode only shows a toast; nothing is returned and the screen stays open.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show(this, "未识别到二维码");
            return;
        }
        Intent in = getIntent();
        // Whether this extra is present selects the mode; the cast needs the extra to hold a
        // RoomDeviceInfo.
        if (in.hasExtra("room_device_info")) {
            RoomDeviceInfo info = (RoomDeviceInfo) in.getSerializableExtra("room_device_info");
            info.setDeviceMac(result.trim());
            setResult(RESULT_OK, new Intent().putExtra("room_device_info", info));
        } else {
            Intent intent = new Intent(this, ProductInfoActivity.class);
            // The same trimmed text goes out as both "mac" and "uuid"; "from" falls back to 0 when
            // the caller gave none.
            intent.putExtra("mac", result.trim());
            intent.putExtra("uuid", result.trim());
            intent.putExtra("typeId", in.getStringExtra("typeId"));
            intent.putExtra("name", in.getStringExtra("name"));
            intent.putExtra("sname", in.getStringExtra("sname"));
            intent.putExtra("from", in.getIntExtra("from", 0));
            startActivity(intent);
        }
        // Closes in both modes: with RESULT_OK in the first, with no result set in the second.
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // The screen stays open after the toast.
        ToastUtil.show(this, "打开相机出错");
    }
}
