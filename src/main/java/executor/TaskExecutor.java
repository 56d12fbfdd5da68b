package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import task.TaskExecutors;

/**
 * The shared background pool: execute, submit and post run the task on a pool thread, never on
 * the caller's; executeOnMainThread queues it to the main looper.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService pool = TaskExecutors.createThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    public Future<?> submit(Runnable task) {
        return pool.submit(task);
    }

    public void post(Runnable task) {
        pool.execute(task);
    }

    public void executeOnMainThread(Runnable task) {
        TaskExecutors.getMainExecutor().execute(task);
    }
}
