/*
 * Stand-in for the Getui push SDK's GTIntentService: the service the SDK hands pushes to. Here a push is an intent
 * started on the service with the SDK's broadcast extras ("action" 10001 with "payload"/"taskid"/"messageid",
 * 10002 with "clientid", 10007 with "onlineState"), which it passes to the matching callback.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onReceiveServicePid(this, Process.myPid());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            switch (intent.getIntExtra("action", 0)) {
                case 10001:
                    onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("taskid"),
                            intent.getStringExtra("messageid"), intent.getByteArrayExtra("payload")));
                    break;
                case 10002:
                    onReceiveClientId(this, intent.getStringExtra("clientid"));
                    break;
                case 10007:
                    onReceiveOnlineState(this, intent.getBooleanExtra("onlineState", false));
                    break;
                // Any other action is dropped, so onReceiveCommandResult and the notification
                // callbacks are never reached in this stub. The SDK calls them for command results
                // and for notifications that arrive or are clicked.
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }
}
