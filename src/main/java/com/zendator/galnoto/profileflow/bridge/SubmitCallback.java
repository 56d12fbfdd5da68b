/*
 * Listener for a submission's start, progress, success, cancellation and error message.
 */
package com.zendator.galnoto.profileflow.bridge;

public interface SubmitCallback {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onCancel();

    void onError(String msg);
}
