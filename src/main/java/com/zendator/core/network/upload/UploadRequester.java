/*
 * Starts an upload of one local path, reporting through an UploadListener.
 */
package com.zendator.core.network.upload;

import com.zendator.library.oss.UploadListener;

public interface UploadRequester {
    void upload(String path, String tips, String serverType, UploadListener listener);
}
