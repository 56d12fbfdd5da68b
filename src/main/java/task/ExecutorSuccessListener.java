/*
 * Forwards a successful task's result to an OnSuccessListener on the given executor; failed or
 * cancelled tasks produce no call. The result is fetched inside the posted runnable, under this
 * adapter's lock, after the success check on the completing thread.
 */
package task;

import java.util.concurrent.Executor;

import tasks.CompleteCallback;
import tasks.OnSuccessListener;
import tasks.Task2;

public class ExecutorSuccessListener implements CompleteCallback {
    public Executor executor;
    public final Object lock = new Object();
    public OnSuccessListener successListener;

    public ExecutorSuccessListener(Executor executor2, OnSuccessListener listener) {
        this.successListener = listener;
        this.executor = executor2;
    }

    @Override
    public final void onComplete(final Task2 task) {
        // The cast requires a TaskImpl. Because the task is already known to be successful, the
        // getResult call in the runnable does not throw.
        if (task.isSuccessful() && !((TaskImpl) task).cancelled) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (ExecutorSuccessListener.this.lock) {
                        OnSuccessListener successListener = ExecutorSuccessListener.this.successListener;
                        if (successListener != null) {
                            successListener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
