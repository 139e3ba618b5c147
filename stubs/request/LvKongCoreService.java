/*
 * Stand-in for the LvKong socket-cloud SDK's core service (package request): these machines have no LvKong cloud
 * socket. The service binds a CoreBinder; with repeat enabled it counts each resend tick that RepeatReceiver passes
 * on (there is no pending socket request here to send again).
 */
package request;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class LvKongCoreService extends Service {

    private static LvKongCoreService running;

    private final CoreBinder binder = new CoreBinder();
    private boolean repeatEnabled;
    private int repeats;

    public class CoreBinder extends Binder {
        public void setRepeatEnabled(boolean enabled) {
            repeatEnabled = enabled;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    /** A resend tick: counted while repeat is enabled. */
    static void repeat() {
        LvKongCoreService service = running;
        if (service != null && service.repeatEnabled) {
            service.repeats++;
        }
    }
}
