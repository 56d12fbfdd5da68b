/*
 * Always builds a NimUploader for the given files and listener; no other uploader type is chosen
 * here.
 */
package com.zendator.galnoto.tools.upload.base

import com.zendator.core.network.upload.model.UploadFile

object UploaderFactory {
    fun create(uploadFileBeans: List<UploadFile>, galnoToUploaderListener: GalnoToUploaderListener): IUploader {
        return NimUploader(uploadFileBeans, galnoToUploaderListener)
    }
}
