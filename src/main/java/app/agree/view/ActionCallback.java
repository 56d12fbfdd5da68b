/*
 * Callback for either an integer result with extra text, or a cancellation.
 */
package app.agree.view;

public interface ActionCallback {
    void onResult(int result, String ext);

    void onCancel();
}
