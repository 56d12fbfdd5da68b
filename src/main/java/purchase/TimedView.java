/*
 * View hooks for a timeout, a delay in milliseconds, and a float animation with its end.
 */
package purchase;

public interface TimedView {

    void onTimeout();

    void onDelay(long delayMs);

    void onAnimate(float from, float to, int durationMs);

    void onAnimationEnd();
}
