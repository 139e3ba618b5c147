/*
 * Checks the runtime permissions an activity needs: storage always, plus audio recording when mode
 * is 2. Missing permissions go into two parallel lists, one of system names for the request and
 * one of display labels for a rationale message. They are then requested in one batch with request
 * code 124. The method returns at once, so the grant outcome arrives through the activity's
 * permission-result callback, not the return value.
 */
package com.galdarix.ubot.camera.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {
    private Activity activity;
    private int mode;

    public PermissionChecker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Returns true only when nothing is missing; false means a request or dialog has been started.
     * The annotation only silences lint, so callers must already run on Android 6.0 or later.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissions() {

        List<String> forbidPermissions = new ArrayList<>();
        final List<String> sensitivePermissions = new ArrayList<>();

        // mode 2 also needs audio recording
        if (mode == 2 && !checkPermission(sensitivePermissions, "android.permission.RECORD_AUDIO")) {
            forbidPermissions.add("录音");
        }
        if (!checkPermission(sensitivePermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            forbidPermissions.add("外部存储");
        }
        boolean result = true;
        if (forbidPermissions.size() > 0) {
            result = false;
            // With both permissions missing the text reads "需要以下权限 录音, 外部存储", with the labels in
            // check order.
            String message = "需要以下权限 " + forbidPermissions.get(0);
            for (int i = 1; i < forbidPermissions.size(); i++) {
                message += ", " + forbidPermissions.get(i);
            }

            // Only the first missing permission's rationale flag decides the path. When it is
            // true, the request waits for the dialog's confirm, and cancel requests nothing.
            if (activity.shouldShowRequestPermissionRationale(sensitivePermissions.get(0))) {
                showRationaleDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.requestPermissions(sensitivePermissions.toArray(new String[sensitivePermissions.size()]), 124);
                    }
                });
            } else {
                activity.requestPermissions(sensitivePermissions.toArray(new String[sensitivePermissions.size()]), 124);
            }

        }
        return result;
    }

    private void showRationaleDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.setMessage(message).setPositiveButton("确认", listener).setNegativeButton("取消", null).create();
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermission(List<String> sensitivePermissions, String permission) {
        boolean result = true;
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            result = false;
            sensitivePermissions.add(permission);
        }
        return result;
    }
}
