/*
 * Lets a bridge handler ask whether its owner is finishing, and release it.
 */
package app.jsbridge;

public interface LifecycleHost {
    boolean isFinished();

    void release();
}
