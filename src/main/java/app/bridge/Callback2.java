/*
 * Single callback invoked on completion, carrying no result or error.
 */
package app.bridge;

public interface Callback2 {

    void onFinished();
}
