/*
 * Callback for the start of a task and its progress as a ratio.
 */
package image.loader;

public interface ProgressCallback {

    void onStart();

    void onProgress(float ratio);
}
