/*
 * Lazily created singleton whose one worker thread runs submitted tasks in submission order, so
 * tasks never overlap and need no locking among themselves.
 */
package com.galdarix.ubot.xiongmaicamera.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程任务池：提交的任务按顺序在同一后台线程执行。
 */
public class BaseThreadPool {

    private static BaseThreadPool instance;
    /**
     * If a task throws, the executor starts a new thread for later tasks.
     */
    private final ExecutorService singlePool = Executors.newSingleThreadExecutor();

    public static synchronized BaseThreadPool getInstance() {
        if (instance == null) {
            instance = new BaseThreadPool();
        }
        return instance;
    }

    public void doTaskBySinglePool(Runnable task) {
        singlePool.execute(task);
    }
}
