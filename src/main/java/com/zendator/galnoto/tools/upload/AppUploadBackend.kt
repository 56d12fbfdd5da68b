/*
 * Implements UploadBackend by forwarding each request to this app's HTTP and uploader classes.
 * requestToken posts a token request and converts the returned OssStsBean into an UploadToken.
 * uploadNim hands the files to an uploader built by UploaderFactory and relays its callbacks.
 * reportFailure sends the keys of failed objects to the server and ignores the reply. No state is
 * kept between calls.
 */
package com.zendator.galnoto.tools.upload

import com.zendator.core.network.upload.UploadBackend
import com.zendator.core.network.upload.UploadListener
import com.zendator.core.network.upload.model.UploadFile
import com.zendator.core.network.upload.model.response.UploadToken
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.oss.GetUploadTokenApi
import com.zendator.galnoto.http.api.oss.ImageOptions
import com.zendator.galnoto.http.api.oss.OssFailReportApi
import com.zendator.galnoto.tools.upload.base.GalnoToUploaderListener
import com.zendator.galnoto.tools.upload.base.UploaderFactory
import com.zendator.galnoto.user.beans.OssStsBean

/**
 * upload 模块对上层（本 app）的依赖实现。
 * 委托到 HTTP 层（GetUploadTokenApi / OssFailReportApi / UploaderFactory）。
 */
class AppUploadBackend : UploadBackend {

    override fun requestToken(
        httpTag: String,
        type: String,
        count: Int,
        veriType: Int?,
        picType: Int?,
        liveIndex: List<Int>,
        callback: UploadBackend.TokenCallback
    ) {
        // count, veriType and picType are packed into a single ImageOptions, while liveIndex is
        // passed as its own argument.
        GetUploadTokenApi(httpTag, type, ImageOptions(count, veriType, picType), liveIndex)
            .requestPostJson(object : HttpListener<OssStsBean> {
                override fun requestSuccess(t: OssStsBean?) {
                    // A null bean gives a null token, which still goes to requestSuccess rather
                    // than requestFailed, so the callback has to handle a null token.
                    val token = t?.let {
                        UploadToken(
                            it.keyArray,
                            it.liveArray,
                            it.getAccessKeyId(),
                            it.getAccessKeySecret(),
                            it.getSecurityToken(),
                            it.uploadUrl,
                            it.getExpiration()
                        )
                    }
                    callback.requestSuccess(token)
                }

                override fun requestFailed(code: Int, msg: String) {
                    // Code and message are relayed unchanged.
                    callback.requestFailed(code, msg)
                }
            })
    }

    override fun uploadNim(files: List<UploadFile>, listener: UploadListener) {
        // 交由 GalnoTo OSS 上传器执行上传
        UploaderFactory
            .create(files, object : GalnoToUploaderListener {
                // Both uploader callbacks pass their values straight through, so the result code
                // and success count keep the uploader's meaning.
                override fun complete(result: Int) = listener.complete(result)
                override fun progress(countSuccess: Int) = listener.progress(countSuccess)
            })
            .upload()
    }

    override fun reportFailure(httpTag: String, keys: List<String>) {
        // Fire-and-forget: both outcomes are ignored, so the caller gets no signal whether the
        // report arrived.
        OssFailReportApi(httpTag).report(keys, object : HttpListener<Any> {
            override fun requestSuccess(t: Any?) {
                // do nothing
            }

            override fun requestFailed(code: Int, msg: String) {
                // do nothing
            }
        })
    }
}
