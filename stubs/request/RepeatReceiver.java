/*
 * Stand-in for the LvKong socket-cloud SDK's RepeatReceiver (package request): the polling alarm's broadcast, passed
 * on to the core service as a resend tick.
 */
package request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RepeatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LvKongCoreService.repeat();
    }
}
