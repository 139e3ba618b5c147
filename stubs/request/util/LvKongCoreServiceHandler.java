/*
 * Stand-in for the LvKong SDK's LvKongCoreServiceHandler (package request.util): binds the app to the core service
 * (LvKongCoreService) and tells each listener the binder once it is connected.
 */
package request.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import request.LvKongCoreService;

public class LvKongCoreServiceHandler {

    private static final LvKongCoreServiceHandler INSTANCE = new LvKongCoreServiceHandler();

    private final List<LvBinderListener> listeners = new ArrayList<>();
    private IBinder binder;
    private boolean bound;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            if (service == null) {
                return; // no core service behind this binding
            }
            for (LvBinderListener l : new ArrayList<>(listeners)) {
                l.onBinderConnected(service, name.getClassName());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    public static LvKongCoreServiceHandler getInstance() {
        return INSTANCE;
    }

    public void addListener(LvBinderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LvBinderListener listener) {
        listeners.remove(listener);
    }

    private static Context appContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public void bindService() {
        if (bound) {
            return;
        }
        Context context = appContext();
        bound = context.bindService(new Intent(context, LvKongCoreService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        if (bound) {
            appContext().unbindService(connection);
            bound = false;
            binder = null;
        }
    }
}
