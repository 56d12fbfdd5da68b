/*
 * Supplies the executors used by tasks: a main-thread executor shared through one singleton, and
 * fresh thread pools sized from the CPU count. Example: with 4 processors, CORE_POOL_SIZE is 5 and
 * MAX_POOL_SIZE is 9.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public final Executor MAIN_EXECUTOR = new MainThreadExecutor();
    public static final TaskExecutors INSTANCE = new TaskExecutors();

    public static class MainThreadExecutor implements Executor {
        public MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable r) {
            // Posting always queues the runnable behind pending main-looper messages, even when
            // execute is called on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(r);
        }
    }

    public static ExecutorService createThreadPool() {
        // With the unbounded LinkedBlockingQueue, further tasks wait in the queue once the core
        // threads are busy instead of starting threads up to MAX_POOL_SIZE. allowCoreThreadTimeOut
        // lets even core threads end after one idle second. Each call builds a separate pool.
        ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
        return mThreadPoolExecutor;
    }

    public static Executor getMainExecutor() {
        return INSTANCE.MAIN_EXECUTOR;
    }
}
