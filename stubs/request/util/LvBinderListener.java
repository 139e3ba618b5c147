/*
 * Stand-in for the LvKong SDK's LvBinderListener (package request.util): told when the core service is bound.
 */
package request.util;

import android.os.IBinder;

public interface LvBinderListener {
    void onBinderConnected(IBinder service, String processName);
}
