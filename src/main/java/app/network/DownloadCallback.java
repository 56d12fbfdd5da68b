/*
 * Adds success, finish and byte-progress notifications to the status and failure callbacks.
 */
package app.network;

public interface DownloadCallback extends RequestCallback2 {
    void onSuccess(String responseBody);
    void onFinish();
    void onProgress(long length,long totalLength);
}
