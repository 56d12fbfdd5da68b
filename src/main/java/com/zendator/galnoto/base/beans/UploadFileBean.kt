package com.zendator.galnoto.base.beans

import com.zendator.core.network.upload.model.UploadFile

/**
 * 上传的文件实体
 */
open class UploadFileBean(localFile: String) : UploadFile(localFile)
