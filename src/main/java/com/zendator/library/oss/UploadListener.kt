/*
 * Callback for upload outcomes, returning the caller's tag with an OssResult.
 */
package com.zendator.library.oss

interface UploadListener {

    fun uploadSuccess(tag: String, ossResult: OssResult)

    fun uploadFailure(tag: String, ossResult: OssResult)
}
