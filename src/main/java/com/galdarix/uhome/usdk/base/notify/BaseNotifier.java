package com.galdarix.uhome.usdk.base.notify;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Delivers notifications to listeners on one thread of its own, in order. */
public abstract class BaseNotifier {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected void dispatchToThread(Runnable task) {
        executor.execute(task);
    }
}
