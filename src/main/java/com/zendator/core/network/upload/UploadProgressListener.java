/*
 * Reports upload progress and status changes as plain integers.
 */
package com.zendator.core.network.upload;

public interface UploadProgressListener {
    void onProgress(int progress);

    void onStatusChanged(int status);
}
