package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.Executor;

/**
 * Runs work off the main thread: a shared pool for independent tasks and one serial thread for
 * tasks that must run one after another, in the order given.
 */
public final class BackgroundExecutor implements Executor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public static final BackgroundExecutor instance = new BackgroundExecutor();

    private final ThreadPoolExecutor pool;
    private final ExecutorService serial;

    private BackgroundExecutor() {
        AtomicInteger count = new AtomicInteger();
        // Some callers hand in loops that never end (each session's message queue consumers), so
        // the pool grows past its core threads rather than queueing later tasks behind them.
        pool = new ThreadPoolExecutor(CPU_COUNT + 1, Integer.MAX_VALUE, 1, TimeUnit.SECONDS,
                new SynchronousQueue<>(), r -> {
                    Thread thread = new Thread(r, "background-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        pool.allowCoreThreadTimeOut(true);
        serial = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "background-serial");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public static BackgroundExecutor instance() {
        return instance;
    }

    public static BackgroundExecutor get() {
        return instance;
    }

    public static BackgroundExecutor getDefault() {
        return instance;
    }

    public static BackgroundExecutor getExecutor() {
        return instance;
    }

    public static Executor getSerialExecutor() {
        return instance.serial;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public void post(Runnable runnable) {
        pool.execute(runnable);
    }

    public void executeAsync(Runnable runnable) {
        pool.execute(runnable);
    }

    /** Low-priority work, such as marking messages read: queued behind the serial tasks. */
    public void executeIdle(Runnable runnable) {
        serial.execute(runnable);
    }

    public void executeSerial(Runnable runnable) {
        serial.execute(runnable);
    }

    public Future<?> submit(Runnable runnable) {
        return pool.submit(runnable);
    }
}
