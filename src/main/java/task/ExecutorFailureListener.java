/*
 * Forwards a task's failure to an OnFailureListener on the given executor and does nothing for
 * successful or cancelled tasks. The outcome is checked on the completing thread; the exception is
 * read later, inside the posted runnable, under this adapter's lock.
 */
package task;

import java.util.concurrent.Executor;

import tasks.CompleteCallback;
import tasks.OnFailureListener;
import tasks.Task2;

public class ExecutorFailureListener implements CompleteCallback {

    public Executor executor;
    public OnFailureListener failureListener;
    public final Object lock = new Object();

    public ExecutorFailureListener(Executor executor2, OnFailureListener listener) {
        this.failureListener = listener;
        this.executor = executor2;
    }

    @Override
    public final void onComplete(final Task2 task) {
        // The cast means the task must be a TaskImpl. cancelled is tested separately because
        // isSuccessful is already false for a cancelled task.
        if (!task.isSuccessful() && !((TaskImpl) task).cancelled) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (ExecutorFailureListener.this.lock) {
                        OnFailureListener failureListener = ExecutorFailureListener.this.failureListener;
                        if (failureListener != null) {
                            failureListener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
