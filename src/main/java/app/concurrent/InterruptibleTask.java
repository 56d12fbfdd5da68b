/*
 * Runs InterruptibleAction.execute as a Runnable, catching InterruptedException so run returns
 * normally.
 */
package app.concurrent;

public abstract class InterruptibleTask implements InterruptibleAction, Runnable {
    public void run() {
        try {
            execute();
        } catch (InterruptedException e) {
        }
    }
}
