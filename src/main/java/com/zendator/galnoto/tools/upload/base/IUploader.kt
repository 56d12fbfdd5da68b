package com.zendator.galnoto.tools.upload.base

import com.zendator.core.network.upload.model.UploadFile

/**
 * 描述：文件上传接口
 */
abstract class IUploader(protected val uploadFileBeans: List<UploadFile>, protected val galnoToUploaderListener: GalnoToUploaderListener) {

    /**
     * 上传
     */
    abstract fun upload()

    /**
     * 取消上传
     */
    abstract fun cancel()
}
