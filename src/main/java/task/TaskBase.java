package task;

/**
 * A background task that drains a queue; it ends when its thread is interrupted.
 */
public abstract class TaskBase implements Runnable {
    public abstract void consumeQueue() throws InterruptedException;

    @Override
    public void run() {
        try {
            consumeQueue();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
