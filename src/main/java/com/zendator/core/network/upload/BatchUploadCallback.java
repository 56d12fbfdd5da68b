package com.zendator.core.network.upload;

import java.util.List;

public interface BatchUploadCallback {
    void onBatchResult(List results, UploadProgressListener uploadProgressListener);
}
