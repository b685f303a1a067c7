/*
 * Lazily created singleton around a single-thread executor; submitDBRun logs the name and queues
 * the work behind everything submitted earlier.
 */
package com.baidu.hao123life.external.kpi.db;

import com.bralaren.framework.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background worker, so statistics writes run in the order they were submitted.
 */
public class ThreadPool {

    private static final String TAG = "ThreadPool";

    private static ThreadPool instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized so that two first callers can't build two pools, each with its own thread,
     * which would lose the ordering.
     */
    public static synchronized ThreadPool getSelf() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void submitDBRun(ThreadRunnable runnable, String name) {
        LogUtils.info(TAG, "submit " + name);
        executor.execute(runnable);
    }
}
