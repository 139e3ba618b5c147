/*
 * Shows why connecting to a device failed and offers ways to retry, based on the error_type extra:
 * 0 picks the Wi-Fi texts and 1 picks the wired texts. loadErrorContent fills three tip lines and
 * up to three action lines, and makes the tail of some action lines tappable through ClickableSpan
 * subclasses. Each tapped span starts a follow-up screen and finishes this one. The wired retry
 * span first checks location permissions; a denial returned to onRequestPermissionsResult opens a
 * dialog that leads to the app's settings page.
 */
package com.galdarix.ubot.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.widget.AlertDialogMultifunctional;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：智能设备连接失败界面
 */
public class YodarConnectErrorActivity extends TitleBarActivity {
    /**
     * Defaults to 0, the Wi-Fi case, when the extra is absent.
     */
    private int errorType;
    private String connectType;
    private String wifiSsid;
    private String wifiPassword;
    @BindView(R.id.tv_error_info_one)
    TextView tipsOne;
    @BindView(R.id.tv_error_info_two)
    TextView tipsTwo;
    @BindView(R.id.tv_error_info_three)
    TextView tipsThree;
    @BindView(R.id.tv_error_do_one)
    TextView doOne;
    @BindView(R.id.tv_error_do_two)
    TextView doTwo;
    @BindView(R.id.tv_error_do_three)
    TextView doThree;
    private String tipOneText;
    private String tipTwoText;
    private String tipThreeText;
    private String doOneText;
    private String doTwoText;
    private String doThreeText;

    /**
     * Checked and requested together before the wired retry may continue.
     */
    protected String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yodar_connect_error_activity);
        setTitleBarText("未能与设备建立连接");
        loadErrorContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Request code 0 is the one used in checkAndRequestPermissions. When all permissions are
     * granted nothing else happens here, so the user has to tap the link again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (!allPermissionsGranted(grantResults)) {
                showPermissionDialog();
            }
        }
    }

    //获取未授予的权限
    private List<String> getMissingPermissions(String[] permissions) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                missingPermissions.add(permission);
            }
        }

        return missingPermissions;
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Returns true only when nothing is missing. Otherwise it starts a request with code 0 and
     * returns false, so the caller must stop and wait.
     */
    private boolean checkAndRequestPermissions(String... permission) {
        List<String> missingPermissions = getMissingPermissions(permission);
        if (missingPermissions != null && missingPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 0);
            return false;
        }
        return true;
    }

    /**
     * An empty result array returns true, so no dialog is shown in that case.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 加载错误内容
     */
    private void loadErrorContent(){
        Intent intent = getIntent();
        errorType = intent.getIntExtra("error_type",0);
        connectType = intent.getStringExtra("type");
        wifiSsid = intent.getStringExtra("ssid");
        wifiPassword = intent.getStringExtra("password");
        if(errorType == 0){
            tipOneText = getString(R.string.yodar_wifi_error_1);
            tipTwoText = getString(R.string.yodar_wifi_error_2);
            tipThreeText = getString(R.string.yodar_wifi_error_3);
            doOneText = getString(R.string.yodar_wifi_do_1);
            doTwoText = getString(R.string.yodar_wifi_do_2);
            new SpannableString(doTwoText);
            doTwo.setMovementMethod(LinkMovementMethod.getInstance());
            // The last 4 characters of doTwoText become the link to WifiConnectingActivity.
            setClickableText(doTwo,doTwoText,new WifiTextClick(),4);
        }else if(errorType == 1){
            tipOneText = getString(R.string.yodar_wire_error_1);
            tipTwoText = getString(R.string.yodar_wire_error_2);
            tipThreeText = getString(R.string.yodar_wire_error_3);
            doOneText = getString(R.string.yodar_wire_do_1);
            doTwoText = getString(R.string.yodar_wire_do_2);
            doThreeText = getString(R.string.yodar_wire_do_3);
            doThree.setVisibility(View.VISIBLE);
            // The last 8 characters of doTwoText link to the Wi-Fi setup path, and the last 4 of
            // doThreeText link to BindDeviceActivity.
            setClickableText(doTwo,doTwoText,new WireTwoTextClick(),8);
            setClickableText(doThree,doThreeText,new WireThreeTextClick(),4);
        }
        tipsOne.setText(tipOneText);
        tipsTwo.setText(tipTwoText);
        tipsThree.setText(tipThreeText);
        doOne.setText(doOneText);
    }
    /**
     * 权限缺失提示
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("需要WIFI和定位权限");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Marks the last length characters of s as clickable. length must not exceed s.length(), or
     * setSpan rejects the range; for example, length 4 on a 10-character string covers indexes 6
     * to 10. LinkMovementMethod is needed for taps to reach the span.
     */
    private void setClickableText(TextView tv, String s, ClickableSpan click, int length){
        SpannableString spannableString = new SpannableString(s);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(click, s.length() - length, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Cancel finishes the activity, while Confirm only closes the dialog and leaves this screen
     * open.
     */
    private void showAlertDialog(String s) {
        final AlertDialogMultifunctional dialogMuilf = new AlertDialogMultifunctional(this);
        dialogMuilf.build()
                .setMsgText(s)
                .setMsgGravity(Gravity.CENTER_HORIZONTAL)
                .setMsg3Gravity(Gravity.CENTER_HORIZONTAL)
                .setNegButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setPosButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMuilf.dismiss();
                    }
                });
        dialogMuilf.show();
    }

    /**
     * Retries the Wi-Fi connection with the same ssid, password and type, then finishes this
     * screen.
     */
    class WifiTextClick  extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setClass(YodarConnectErrorActivity.this,WifiConnectingActivity.class);
            intent.putExtra("ssid", wifiSsid);
            intent.putExtra("password", wifiPassword);
            intent.putExtra("type", connectType);
            startActivity(intent);
            finish();
        }

        /**
         * Only the color is set; super is not called, so the default underline is not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getColor(R.color.blue_5F84EE));

        }
    }

    /**
     * Continues only if the location permissions are already granted. Otherwise the request starts
     * and this tap ends. Wi-Fi must also be connected, or an alert is shown instead of
     * WifiConnectActivity.
     */
    class WireTwoTextClick  extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if(checkAndRequestPermissions(locationPermissions)){
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
                if(!wifi){
                    showAlertDialog("继续操作需打开手机WIFI网络");
                }else{
                    Intent intent = new Intent(YodarConnectErrorActivity.this,WifiConnectActivity.class);
                    intent.putExtra("type", connectType);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getColor(R.color.blue_5F84EE));

        }
    }

    /**
     * Opens BindDeviceActivity with isFrom "1" and finishes this screen.
     */
    class WireThreeTextClick  extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(YodarConnectErrorActivity.this,BindDeviceActivity.class);
            intent.putExtra("type", connectType);
            intent.putExtra("isFrom","1");
            startActivity(intent);
            finish();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getColor(R.color.blue_5F84EE));

        }
    }
}
