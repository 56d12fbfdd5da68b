/*
 * Holds the single outcome of an asynchronous task, either a result or an exception, and delivers
 * it to registered callbacks. All state is guarded by lock. setResult or setException completes
 * the task once, wakes threads waiting on lock and runs every queued callback, after which the
 * list is dropped. A listener added after completion fires at once on the calling thread. The
 * adapters hand user callbacks to an executor rather than calling them directly.
 */
package task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import tasks.CompleteCallback;
import tasks.ExecutorProvider;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task2;

public class TaskImpl extends Task2 {
    public boolean complete;
    /**
     * Volatile because the listener adapters read it directly, outside lock.
     */
    public volatile boolean cancelled;
    public Object result;
    public Exception exception;
    public final Object lock = new Object();
    /**
     * Becomes null once listeners have been notified. addListener never touches it after
     * completion, because it checks complete first under the same lock.
     */
    public List listeners = new ArrayList();

    public TaskImpl() {
    }

    @Override
    public Task2 addOnCompleteListener(OnCompleteListener listener) {
        return this.addOnCompleteListener(ExecutorProvider.getExecutor(), listener);
    }

    public Task2 addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        return this.addListener(new ExecutorCompleteListener(executor, listener));
    }

    public Task2 addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        return this.addListener(new ExecutorSuccessListener(executor, listener));
    }

    @Override
    public Task2 addOnFailureListener(OnFailureListener listener) {
        Executor executor = ExecutorProvider.getExecutor();
        return this.addListener(new ExecutorFailureListener(executor, listener));
    }

    @Override
    public Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    /**
     * A failed task throws here, with its exception wrapped in a RuntimeException. An incomplete
     * task returns null rather than blocking.
     */
    @Override
    public Object getResult() {
        synchronized (this.lock) {
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            } else {
                return this.result;
            }
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (this.lock) {
            return this.complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (this.lock) {
            return this.complete && !this.cancelled && this.exception == null;
        }
    }


    /**
     * The completion check and the enqueue happen under one lock, so a listener is either queued
     * before completion or called afterwards, never lost. The late call is made outside the lock.
     * isComplete re-enters the same monitor, which Java allows.
     */
    public Task2 addListener(CompleteCallback listener) {
        boolean completedFlag;
        synchronized (this.lock) {
            completedFlag = this.isComplete();
            if (!completedFlag) {
                this.listeners.add(listener);
            }
        }
        if (completedFlag) {
            listener.onComplete(this);
        }
        return this;
    }

    /**
     * Only the first of setResult and setException has an effect and later calls are ignored, so
     * result and exception are never both set.
     */
    public final void setException(Exception exception) {
        synchronized (this.lock) {
            if (!this.complete) {
                this.complete = true;
                this.exception = exception;
                this.lock.notifyAll();
                this.notifyListeners();
            }
        }
    }

    public final void setResult(Object result) {
        synchronized (this.lock) {
            if (!this.complete) {
                this.complete = true;
                this.result = result;
                this.lock.notifyAll();
                this.notifyListeners();
            }
        }
    }

    /**
     * Callbacks run in registration order while lock is held. A RuntimeException from one of them
     * skips the remaining callbacks and propagates out of setResult or setException, and the task
     * stays marked complete.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                CompleteCallback listener = (CompleteCallback) iterator.next();

                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            this.listeners = null;
        }
    }
}
