package com.baidu.hao123life.external.kpi.db;

/**
 * Work handed to ThreadPool.
 */
public interface ThreadRunnable extends Runnable {
}
