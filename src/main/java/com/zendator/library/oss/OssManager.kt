/*
 * Uploads local files to an OSS bucket through the Alibaba OSS Android SDK, using temporary STS
 * credentials. The constructor builds one client with fixed timeouts, concurrency and retry
 * limits, and postImage reuses that client for each upload. postImage turns the SDK's completion
 * callback into an UploadListener call that carries the caller's tag and an OssResult for the
 * local path. On success the result holds a URL built from bucket, endpoint and object key; on
 * failure the URL is empty.
 */
package com.zendator.library.oss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.zendator.library.shslog.Logger

/**
 * The credentials are used only inside init to build the token provider and are not kept as
 * fields; endPoint and bucket are kept for building requests and result URLs.
 */
class OssManager(context: Context, private val endPoint: String, private val bucket: String, accessKeyId: String, secretKeyId: String, securityToken: String, expiration: String) {


    private val oss: OSS
    private val conf: ClientConfiguration

    init {
        conf = ClientConfiguration();
        val token = OSSFederationToken(accessKeyId, secretKeyId, securityToken, expiration);
        val credetialProvider = OSSStsTokenCredentialProvider(token);
        conf.connectionTimeout = 15 * 1000; // 连接超时，15秒
        conf.socketTimeout = 15 * 1000; // socket超时，15秒
        conf.maxConcurrentRequest = 5; // 最大并发请求数，5个
        conf.maxErrorRetry = 2; // 失败后最大重试次数，2次
        // The client is reached over https, while the URL handed back on success uses http.
        oss = OSSClient(context, "https://" + endPoint, credetialProvider, conf);
    }

    fun postImage(tag: String, objectKey: String, path: String, uploadListener: UploadListener) {
        // The request reads the file at path and stores it under objectKey in the bucket given to
        // the constructor.
        val put = PutObjectRequest(bucket, objectKey, path);

        // Progress is only logged; uploadListener gets no progress calls.
        put.setProgressCallback { _, cuSize, tSize ->
            Logger.d("http_oss", "currentSize: " + cuSize + " totalSize: " + tSize)
        }

        // postImage returns without waiting for the upload; the listener is called later, from the
        // SDK's completion callback.
        val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                Logger.i("http_oss", "UploadSuccess")
                val result = OssResult(path)
                result.url = StringBuffer().append("http://").append(bucket).append(".").append(endPoint).append("/").append(objectKey).toString()
                uploadListener.uploadSuccess(tag, result)
            }

            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                // 请求异常
                var info1: String = ""
                var info2: String = ""
                // Either exception may be null; each one present is formatted and logged, but the
                // text is not passed to the listener.
                if (clientExcepion != null) {
                    info1 = String.format("client upload fail-%s", clientExcepion.message)
                    Logger.i("http_oss", info1)
                }
                if (serviceException != null) {
                    info2 = String.format("service upload fail-error code:%s-request id:%s-host id:%s-raw message:%s", serviceException.errorCode, serviceException.requestId, serviceException.hostId, serviceException.rawMessage)
                    Logger.i("http_oss", info2)
                }
                val result = OssResult(path)
                result.url = ""
                uploadListener.uploadFailure(tag, result)
            }
        })
    }

    /**
     * These are calls on the OSSLog class, not on this instance's client, so the setting is not
     * tied to this manager.
     */
    fun setLog(enable: Boolean) {
        if (enable) {
            OSSLog.enableLog();
        } else {
            OSSLog.disableLog();
        }
    }

}
