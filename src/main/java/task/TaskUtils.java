/*
 * Helpers around Task2: reading a finished task's outcome, running a Callable on an executor as a
 * task, and a listener that releases a one-shot latch on either outcome.
 */
package task;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task2;
import tasks.TaskCompletionSource;

public class TaskUtils {
    /**
     * Reads the current state without waiting. A successful task yields its result. Any other
     * state, including one not yet complete, throws ExecutionException wrapping getException(),
     * which may be null.
     */
    public final Object awaitResult(Task2 task) throws ExecutionException {
        Object result;
        if (task.isSuccessful()) {
            result = task.getResult();
        } else {
            throw new ExecutionException(task.getException());
        }
        return result;
    }

    /**
     * The returned task exists before the work starts. The callable's value or exception reaches
     * taskCompletionSource on the executor's thread. If execute itself throws, as with a
     * RejectedExecutionException, the exception is recorded on the calling thread instead.
     */
    public Task2 runAsync(Executor executor, final Callable callable) {

        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        taskCompletionSource.setResult(callable.call());
                    } catch (Exception exception) {
                        taskCompletionSource.setException(exception);
                    }
                }
            });
        } catch (Exception exception) {
            taskCompletionSource.setException(exception);
        }
        return taskCompletionSource.getTask();
    }

    /**
     * The latch starts at 1, so either callback releases any thread waiting on it, and later calls
     * leave it at zero. The result and the exception are discarded.
     */
    public static class LatchListener implements OnSuccessListener, OnFailureListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onSuccess(Object result) {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception exc) {
            latch.countDown();
        }
    }
}
