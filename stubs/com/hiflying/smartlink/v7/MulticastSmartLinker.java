/*
 * Stand-in for the HF smart-link Wi-Fi config SDK (com.hiflying.smartlink): these machines cannot send Wi-Fi credentials to a device. The linker runs for its timeout (60 s) on a worker thread: a module that reports itself within that time
 * (moduleLinked, the device side of this stand-in; it joins only when the run sends the router's Wi-Fi, HomeRouter) is
 * handed to onLinked and the run completes; otherwise the run times out. stop() ends a run without a
 * result.
 */
package com.hiflying.smartlink.v7;

import android.content.Context;

import com.galdarix.standin.HomeRouter;
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

public class MulticastSmartLinker implements ISmartLinker {

    private static final long TIMEOUT_MS = 60 * 1000;
    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();

    private OnSmartLinkListener listener;
    private Thread run;
    private SmartLinkedModule linked;
    private String ssid;
    private String password;

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void setOnSmartLinkListener(OnSmartLinkListener l) {
        listener = l;
    }

    @Override
    public synchronized void start(Context context, String password, String... ssids) throws Exception {
        if (run != null) {
            throw new IllegalStateException("a link run is going on");
        }
        if (ssids == null || ssids.length == 0 || ssids[0] == null || ssids[0].isEmpty()) {
            throw new IllegalArgumentException("no network name");
        }
        ssid = ssids[0];
        this.password = password;
        linked = null;
        run = new Thread(new Runnable() {
            @Override
            public void run() {
                SmartLinkedModule module = null;
                long end = System.currentTimeMillis() + TIMEOUT_MS;
                synchronized (MulticastSmartLinker.this) {
                    while (run == Thread.currentThread() && linked == null && System.currentTimeMillis() < end) {
                        try {
                            MulticastSmartLinker.this.wait(Math.max(1, end - System.currentTimeMillis()));
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (run != Thread.currentThread()) {
                        return; // stopped
                    }
                    module = linked;
                    run = null;
                }
                OnSmartLinkListener l = listener;
                if (l == null) {
                    return;
                }
                if (module != null) {
                    l.onLinked(module);
                    l.onCompleted();
                } else {
                    l.onTimeOut();
                }
            }
        }, "smartlink");
        run.start();
    }

    @Override
    public synchronized void stop() {
        run = null;
        notifyAll();
    }

    /**
     * The device side: a module joined the network of the running link; false when no run is going on or the run sends
     * a Wi-Fi other than the router's (the module cannot join it).
     */
    public synchronized boolean moduleLinked(String mac, String ip) {
        if (run == null || !HomeRouter.joins(ssid, password)) {
            return false;
        }
        linked = new SmartLinkedModule(mac, ip);
        notifyAll();
        return true;
    }
}
