/*
 * Adapts an OnCompleteListener to the task's CompleteCallback by posting each completion to the
 * given executor, so the user callback runs there rather than on the completing thread. It fires
 * on every outcome without checking it, and the per-adapter lock keeps its callbacks from running
 * at the same time.
 */
package task;

import java.util.concurrent.Executor;

import tasks.CompleteCallback;
import tasks.OnCompleteListener;
import tasks.Task2;

public class ExecutorCompleteListener implements CompleteCallback {

    public Executor executor;
    public OnCompleteListener listener;
    public final Object lock = new Object();

    public ExecutorCompleteListener(Executor executor, OnCompleteListener listener2) {
        this.listener = listener2;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task2 task) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ExecutorCompleteListener.this.lock) {
                    OnCompleteListener completeListener = ExecutorCompleteListener.this.listener;
                    if (completeListener != null) {
                        completeListener.onComplete(task);
                    }
                }
            }
        });
    }
}
