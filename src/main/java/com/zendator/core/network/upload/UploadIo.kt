/*
 * Bundles the platform calls the upload path depends on as constructor functions: building an
 * OSS-backed requester from a token, detecting live photos, extracting their video and
 * transcoding. Each default calls the real library, and any of them can be replaced per instance.
 * The companion holds the default implementations. timeout is a plain value defaulting to 30, with
 * no unit given here.
 */
package com.zendator.core.network.upload

import android.content.Context
import com.zendator.core.network.upload.model.response.UploadToken
import livephoto.LivePhotoCache
import app.upload3.OssUploader
import com.zendator.library.video.transcoder.VideoTranscoder2

/**
 * 上传路径的可替换 IO/平台边界。
 *
 * - [createOssClient] / [isLivePhoto] / [extractVideo] / [transcode] 是回调 → 构造可注入函数实现。
 */
internal class UploadIo(
    val createOssClient: (Context, UploadToken) -> UploadRequester = { context, token ->
        buildOssClient(context, token)
    },
    val isLivePhoto: (String) -> Boolean = LivePhotoCache.Companion::isLivePhoto,
    val extractVideo: (Context, String) -> String? = LivePhotoCache.Companion::getLivePhotoVideoPath,
    val transcode: (Context, String, Int, (Boolean, String?) -> Unit) -> () -> Unit = { context, path, attempt, callback ->
        transcodeVideo(context, path, attempt, callback)
    },
    val timeout: Long = 30,
) {
    companion object {
        // 上传地址形如 scheme://bucket.endpoint
        private fun buildOssClient(context: Context, token: UploadToken): UploadRequester {
            val index = token.uploadUrl.indexOf('.')
            val endPoint = token.uploadUrl.substring(index + 1)
            val bucket = token.uploadUrl.substring(token.uploadUrl.indexOf("//") + 2, index)
            // The token's credentials and expiration go to OssUploader unchanged, together with
            // the parsed endpoint and bucket.
            val ossUploader = OssUploader(
                context,
                endPoint,
                bucket,
                token.AccessKeyId,
                token.AccessKeySecret,
                token.SecurityToken,
                token.Expiration,
            )
            // Callers only see UploadRequester, so the concrete uploader stays hidden behind this
            // lambda.
            return UploadRequester { tag, key, path, listener ->
                ossUploader.upload(tag, key, path, listener)
            }
        }

        /**
         * Returns the function that VideoTranscoder2.transformation hands back, letting the caller stop the
         * transcode.
         */
        private fun transcodeVideo(
            context: Context,
            path: String,
            attempt: Int,
            callback: (Boolean, String?) -> Unit,
        ): () -> Unit = VideoTranscoder2.transformation(context, path, true, attempt, callback)
    }
}
