package main.opalyer.Root.task;

import main.opalyer.util.ThreadPool;

/**
 * The app-wide background executor: work handed to execute runs on a shared pool thread.
 */
public class TaskExecutor {

    private static volatile TaskExecutor instance;

    private final ThreadPool pool = new ThreadPool(ThreadPool.PoolType.CachedThread, 1);

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
