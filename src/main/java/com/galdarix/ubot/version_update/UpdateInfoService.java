package com.galdarix.ubot.version_update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.galdarix.ubot.bean.UpdateVersion;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;

import java.io.IOException;

/**
 * Asks the cloud for the newest app version and tells whether it is newer than the installed one.
 */
public class UpdateInfoService {
    private final Context context;
    private UpdateVersion.DataBean updateInfo;

    public UpdateInfoService(Context context) {
        this.context = context;
    }

    /** Fetches the update info; then sends message 0 to the handler, or 1 when the server could not answer. */
    public void getUpdateInfo(final Handler handler) {
        ConnectService.getInstance().checkAppUpdate(new BaseCallBack<UpdateVersion>() {
            @Override
            public void onSuccess(UpdateVersion updateVersion) {
                if (updateVersion != null && updateVersion.isSuccess()) {
                    updateInfo = updateVersion.getData();
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    public UpdateVersion.DataBean getUpdateInfo() {
        return updateInfo;
    }

    /** True when the server's version is higher than the installed one (dotted numbers compared part by part). */
    public boolean isNeedUpdate() {
        if (updateInfo == null || updateInfo.getUpdateVersion() == null) {
            return false;
        }
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String[] a = updateInfo.getUpdateVersion().split("\\.");
        String[] b = installed == null ? new String[0] : installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
