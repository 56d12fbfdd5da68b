package com.zendator.core.network.upload

/**
 * 描述：上传到oss的结果监听接口
 */
interface UploadListener {

    /**
     * 全部图片上传完成后回调
     * @param result 上传结果，参考静态变量值
     */
    fun complete(result: Int)

    /**
     * 每成功上传一张图片的时候回调
     * @param countSuccess 当前成功上传的总数
     */
    fun progress(countSuccess: Int)

    companion object {
        // Anything other than UPLOAD_SUCCESS is reported as a failure on the OSS path, and
        // uploadImageForNim ignores UPLOAD_CANCEL.
        const val UPLOAD_SUCCESS = 0
        const val UPLOAD_FAILURE = 1
        const val UPLOAD_CANCEL = 2
    }
}
