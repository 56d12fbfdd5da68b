package com.zendator.core.network.upload;

import app.upload3.OssUploadListener;

public interface UploadRequester {
    void upload(String path, String tips, String serverType, OssUploadListener listener);
}
