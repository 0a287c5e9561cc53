package com.tortazo.basetools.imageloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

    /**
     * A fixed pool whose queue is a stack: the task added last runs first.
     */
    public static ExecutorService newLIFOThreadPool() {
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        return new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingStack<Runnable>());
    }
}
