/*
 * Shows setup steps for pairing a lock of the type in the "type" extra, then hands off to the
 * device-choice screen for that type. onCreate fills in the guide and requests any location or
 * Bluetooth permission still missing, with request code 0. onRequestPermissionsResult answers a
 * denial with a non-cancelable dialog that either goes back or opens this app's system settings
 * page. The class also declares the callback interfaces used by scanning and connection code, such
 * as the per-device callback that BIndChooseLockActivity passes to BluetoothProtocol.startScan.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock_nb.activity.NBLockBindChooseActivity;

import java.util.ArrayList;
import java.util.List;

public class BindBLELockActivity extends TitleBarActivity {
    @BindView(R.id.img_device)
    ImageView imgDevice;
    @BindView(R.id.text_step_1)
    TextView txtStep1;
    @BindView(R.id.text_step_2)
    TextView txtStep2;
    @BindView(R.id.text_note)
    TextView txtNote;
    @BindView(R.id.btn_next)
    Button btnNext;
    private String deviceType;
    /**
     * Requested in onCreate, but only those that getNotGrantedPermissions reports are asked for.
     */
    protected String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH};

    private List<String> getNotGrantedPermissions(String[] permission) {
        List<String> notGranted = new ArrayList<>();
        for (String p : permission) {
            // A permission needs a request when it is not granted, or when the system says a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                notGranted.add(p);
            }
        }
        return notGranted;
    }

    /**
     * Reports the outcome of a Bluetooth connection attempt; a failure carries an error text.
     */
    public interface OnBLEConnectSuccess {
        void connectSuccess();

        void connectFail(String error);
    }

    public interface OnBLEConnectedCallback {
        /**
         * Called for each device the scan reports, with its signal strength in rssi.
         */
        void onBLEConnected(BluetoothDevice blueDevice, int rssi);
    }

    private void showStepGuide() {
        txtStep1.setText("打开手机蓝牙");
        // Each known type shows its own device image; any other type keeps the image set in the
        // layout.
        if (deviceType.equals("0009")) {
            imgDevice.setImageResource(R.drawable.img_zuwang_ble_lock);
        } else if (deviceType.equals("0004")) {
            imgDevice.setImageResource(R.drawable.img_mensuo_zuwang);
        } else if (deviceType.equals("0010")) {
            imgDevice.setImageResource(R.drawable.img_zuwang_e12);
        }
        txtStep2.setText("请打开门锁电池盖，按下功能按键1秒以上，听到门锁1声提示音时松开，进入蓝牙配对模式");
        txtNote.setText("");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ble_lock_device);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("智能门锁");
        deviceType = getIntent().getStringExtra("type");
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        showStepGuide();
        //check permission
        ensurePermissions(permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Code 0 matches the request made in ensurePermissions. Any denied entry opens the
                // settings dialog, while an empty result array counts as all granted and shows
                // nothing.
                if (!allPermissionsGranted(grantResults)) {
                    showPermissionDialog();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.btn_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                Intent intent = new Intent();
                // Types "0009" and "0010" go to the Bluetooth device list and "0004" goes to the
                // NB lock choice screen. The type is forwarded under "type", which the next screen
                // reads in onCreate.
                if (deviceType.equals("0009") || deviceType.equals("0010")) {
                    intent.setClass(this, BIndChooseLockActivity.class);
                } else if (deviceType.equals("0004")) {
                    intent.setClass(this, NBLockBindChooseActivity.class);
                }

                intent.putExtra("type", deviceType);
                startActivity(intent);
                break;
        }
    }

    //--------------------------------Permission------------------------------

    private boolean ensurePermissions(String... permissions) {
        List<String> notGranted = getNotGrantedPermissions(permissions);
        if (null != notGranted && notGranted.size() > 0) {
            // Returns false once a request is issued. The outcome arrives later in
            // onRequestPermissionsResult under request code 0.
            ActivityCompat.requestPermissions(this, notGranted.toArray(new String[notGranted.size()]), 0);
            return false;
        } else {
            return true;
        }
    }

    private boolean allPermissionsGranted(int[] arr) {
        for (int i : arr) {
            if (i != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings action at this app's own details page, where its
        // permissions can be switched on.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("需要WIFI和定位权限");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onBackPressed();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                openAppSettings();
            }
        });
        // The dialog cannot be cancelled, so the user must either go back or open settings.
        builder.setCancelable(false);
        builder.show();
    }
}
