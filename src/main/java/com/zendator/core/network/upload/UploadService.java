/*
 * Upload operations: a list of paths with progress reporting, a single image with cover, age flag,
 * optional size and tags whose result comes back through UploadCallback, and a path list sent for
 * a named server type.
 */
package com.zendator.core.network.upload;

import com.zendator.core.network.upload.model.response.UploadToken;

import java.util.List;

public interface UploadService {

    public interface UploadCallback {
        void onError(int errorCode, String message);

        void onUploaded(UploadToken info);
    }

    void uploadAll(List paths, UploadProgressListener uploadProgressListener);

    void uploadImage(String localPath, String cover, int isAge, Integer width, Integer height, List tags, UploadCallback callback);

    void uploadPaths(String serverType, List paths);
}
