package com.galdarix.ubot.version_update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.galdarix.ubot.bean.UpdateVersion;
import com.galdarix.ubot.ui.UpdateVersionActivity;

/**
 * Checks for a new app version and offers it: the update screen downloads and installs it.
 */
public class UpdateUtil {
    private final Context context;
    private final UpdateInfoService updateInfoService;

    public UpdateUtil(Context context, UpdateInfoService updateInfoService) {
        this.context = context;
        this.updateInfoService = updateInfoService;
    }

    /** Message 0 to the handler once the update info is in (isNeedUpdate then tells), 1 on failure. */
    public void checkversion(Handler handler) {
        updateInfoService.getUpdateInfo(handler);
    }

    /** Asks whether to update to the new version; yes opens the update screen with it. */
    public void showUpdateDialog(Handler handler) {
        final UpdateVersion.DataBean info = updateInfoService.getUpdateInfo();
        if (info == null) {
            return;
        }
        final boolean force = "1".equals(info.getType());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发现新版本:" + info.getUpdateVersion());
        builder.setMessage(info.getDescription());
        builder.setCancelable(!force);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, UpdateVersionActivity.class);
                intent.putExtra("aciton_status", "uHomeHaierAnZhu.downloadApk.newversion");
                intent.putExtra("url", info.getInstallUrl());
                intent.putExtra("new_version_name", info.getUpdateVersion());
                intent.putExtra("new_version_code", info.getUpdateVersion());
                intent.putExtra("force", force);
                intent.putExtra("androidSdkMd5", info.getAndroidSdkMd5());
                intent.putExtra("appDesc", info.getDescription());
                context.startActivity(intent);
            }
        });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.create().show();
    }
}
