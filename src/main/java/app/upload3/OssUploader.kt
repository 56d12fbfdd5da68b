/*
 * Uploads local files asynchronously to one OSS bucket through a client built once from temporary
 * STS credentials. The init block sets 15-second connection and socket timeouts, at most 5
 * concurrent requests and 2 retries before creating the client. Each upload call builds a
 * PutObjectRequest and hands it an UploadCallback that reports the outcome to the UploadListener
 * under the caller's tag. Credentials are fixed at construction; no method here replaces them.
 */
package app.upload3

import android.content.Context
import app.log.AppLog
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.zendator.library.oss.OssResult
import com.zendator.library.oss.UploadListener

class OssUploader(context: Context,
                  endPoint: String,
                  bucket: String,
                  accessKeyId: String,
                  secretKeyId: String,
                  securityToken: String,
                  expiration: String) {
    /**
     * Stored without a scheme; the client prefixes https while the success URL prefixes http.
     */
    private val endPoint: String = endPoint

    private val bucket: String = bucket

    private val clientConfig = ClientConfiguration()

    private val ossClient: OSS

    init {
        val federationToken = OSSFederationToken(accessKeyId, secretKeyId, securityToken, expiration)
        val credentialProvider = OSSStsTokenCredentialProvider(federationToken)

        //设置超时时间
        clientConfig.setConnectionTimeout(15 * 1000) // 连接超时，15秒
        clientConfig.setSocketTimeout(15 * 1000) // socket超时，15秒
        clientConfig.setMaxConcurrentRequest(5) // 最大并发请求数，5个
        clientConfig.setMaxErrorRetry(2) // 失败后最大重试次数，2次

        ossClient = OSSClient(context, "https://${endPoint}", credentialProvider, clientConfig)
    }

    /**
     * @param tag 唯一标识状态回调
     * @param objectKey 文件上传路径，包括文件后缀，如string.png
     * @param path 图片本地路径
     * @param uploadListener 回调
     */
    fun upload(tag: String, objectKey: String, path: String, uploadListener: UploadListener) {
        // path is the local file to send, and objectKey is the remote name including its suffix.
        val put = PutObjectRequest(bucket, objectKey, path)

        // Progress is only logged; the listener receives no progress events.
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize -> onProgress(request, currentSize, totalSize) }

        // Returns at once; the outcome arrives later through UploadCallback.
        ossClient.asyncPutObject(put, UploadCallback(path, this, objectKey, uploadListener, tag))
    }

    private fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
        AppLog.debug("http_oss", "currentSize: $currentSize totalSize: $totalSize")
    }

    /**
     * Holds the uploader only to read its private bucket and endPoint, which a nested class may
     * access.
     */
    class UploadCallback(private val path: String,
                         private val uploader: OssUploader,
                         private val objectKey: String,
                         private val uploadListener: UploadListener,
                         private val tag: String) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        /**
         * Either exception may be null; each one present is logged, and the listener hears of the
         * failure in every case.
         */
        override fun onFailure(request: PutObjectRequest?, e: ClientException?, e1: ServiceException?) {
            if (e != null) {
                // 本地异常抛出，如网络异常等
                val msg = String.format("client upload fail-%s", e.message)
                AppLog.info("http_oss", msg)
            }

            if (e1 != null) {
                // 服务异常
                val msg = String.format("service upload fail-error code:%s-request id:%s-host id:%s-raw message:%s", e1.errorCode, e1.requestId, e1.hostId, e1.rawMessage)
                AppLog.info("http_oss", msg)
            }

            val ossResult = OssResult(path)
            // An empty url marks the failed result for the listener.
            ossResult.url = ""
            uploadListener.uploadFailure(tag, ossResult)
        }

        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
            AppLog.info("http_oss", "UploadSuccess")
            val ossResult = OssResult(path)

            val buffer = StringBuffer()
            buffer.append("http://")
            buffer.append(uploader.bucket)
            buffer.append(".")
            buffer.append(uploader.endPoint)
            buffer.append("/")
            buffer.append(objectKey)

            ossResult.url = buffer.toString()
            uploadListener.uploadSuccess(tag, ossResult)
        }
    }
}
