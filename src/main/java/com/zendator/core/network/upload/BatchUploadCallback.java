/*
 * Receives a batch's upload results together with the progress listener used.
 */
package com.zendator.core.network.upload;

import com.zendator.core.network.upload.model.UploadFile;

import java.util.List;

public interface BatchUploadCallback {
    void onBatchResult(List<UploadFile> results, UploadProgressListener uploadProgressListener);
}
