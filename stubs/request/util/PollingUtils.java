/*
 * Stand-in for the LvKong SDK's PollingUtils (package request.util): a repeating alarm that sends the action as a
 * broadcast every given number of seconds, and its cancelling. The broadcast names only the action (any receiver
 * registered for it hears it), so a start and a stop for the same action match.
 */
package request.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtils {

    private static PendingIntent pending(Context context, Class<?> receiver, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void startPollingService(Context context, int seconds, Class<?> receiver, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + seconds * 1000L,
                seconds * 1000L, pending(context, receiver, action));
    }

    public static void stopPollingService(Context context, Class<?> receiver, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pending(context, receiver, action));
    }
}
