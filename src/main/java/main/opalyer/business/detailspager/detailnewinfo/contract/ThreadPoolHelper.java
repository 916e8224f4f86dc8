/*
 * Keeps a lazily created, process-wide singleton that wraps a fixed pool of two threads. execute
 * hands tasks to that pool, and shutdown stops it and clears the singleton, so the next
 * getInstance call builds a fresh pool.
 */
package main.opalyer.business.detailspager.detailnewinfo.contract;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper
{
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ThreadPoolHelper sInstance;
    public ExecutorService executor;

    private ThreadPoolHelper()
    {
        // With two threads, at most two tasks run at once and later ones wait in the pool's queue.
        executor = Executors.newFixedThreadPool(2);
    }

    public static ThreadPoolHelper getInstance()
    {
        if (sInstance == null)
        {
            synchronized (ThreadPoolHelper.class)
            {
                if (sInstance == null)
                {
                    sInstance = new ThreadPoolHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized with shutdown, so a task is never handed to an executor that is being nulled;
     * after shutdown, calls on an old reference do nothing.
     */
    public synchronized void execute(Runnable taskComplete)
    {
        if (executor != null)
        {
            executor.execute(taskComplete);
        }
    }

    public synchronized void shutdown()
    {
        if (executor != null)
        {
            // shutdownNow interrupts running tasks and drops queued ones.
            executor.shutdownNow();
            executor = null;
            sInstance = null;
        }
    }
}
