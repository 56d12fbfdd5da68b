/*
 * Builds UploadController instances that share one application context, one cache-directory
 * supplier and one backend, with each controller bound to its own httpTag.
 */
package com.zendator.core.network.upload

import android.content.Context

/**
 * [UploadController] 构建器（绑定具体 httpTag + 图片缓存目录）。
 */
class UploadControllerFactory(
    context: Context,
    private val cacheDirectory: () -> String,
    private val backend: UploadBackend
) {

    /**
     * Keeping the application context stops controllers from holding on to a shorter-lived context
     * passed in.
     */
    private val context: Context = context.applicationContext

    fun create(httpTag: String): UploadController {
        return UploadController(context, cacheDirectory, backend, httpTag)
    }

    /** 借助空 httpTag 的控制器压缩图片。 */
    fun compressImage(path: String, w: Int, h: Int): String {
        // A new controller is built on every call; compressImage itself never reads the tag.
        return create("").compressImage(path, w, h)
    }
}
