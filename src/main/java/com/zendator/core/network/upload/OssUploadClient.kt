/*
 * Uploads the image at path with a tag and key, reporting to listener.
 */
package com.zendator.core.network.upload

import com.zendator.library.oss.UploadListener

interface OssUploadClient {

    fun postImage(tag: String, key: String, path: String, listener: UploadListener)
}
