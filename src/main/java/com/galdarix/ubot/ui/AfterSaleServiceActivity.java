/*
 * Shows an after-sale service screen whose button asks for confirmation and then calls the service
 * number. onClick opens the confirm dialog. On the positive button, Android M and later request
 * the phone-call permission under request code 100, and PermissionGen, fed by
 * onRequestPermissionsResult, then calls onSdcardPermissionSucess or onSdcardPermissionFail; older
 * versions call at once.
 */
package com.galdarix.ubot.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class AfterSaleServiceActivity extends TitleBarActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sele_service);
        setTitleBarText(getString(R.string.after_sale_service));
    }

    /**
     * 显示拔打售后服务电话提示框
     */
    private void showServiceDialog() {
        // The number shown here and the one dialed in callServicePhone are separate literals, so
        // changing the number means changing both.
        DialogUtil.showConfirmDialog(AfterSaleServiceActivity.this,"4000 123 456", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionGen
                                .with(AfterSaleServiceActivity.this)
                                .addRequestCode(100)
                                .permissions(Manifest.permission.CALL_PHONE)
                                .request();
                    }else{
                        callServicePhone();
                    }
                }
            }
        });
    }

    /**
     * Takes a View and is public; only the after-sale button id is handled, and any other id does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_after_sale:
                showServiceDialog();
                return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @PermissionFail(requestCode = 100)
    public void onSdcardPermissionFail() {
        ToastUtil.show(AfterSaleServiceActivity.this, "请赋予打电话的权限");
    }

    @PermissionSuccess(requestCode = 100)
    public void onSdcardPermissionSucess() {
        callServicePhone();
    }

    /**
     * 直接拨打售后服务
     */
    @SuppressLint("MissingPermission")
    private void callServicePhone() {
        // ACTION_CALL dials at once without showing the dialer and needs the call permission. The
        // lint check is suppressed because this is reached only after the permission grant, or on
        // versions before M, where permissions are granted at install.
        String phone = "4000 123 456";
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
