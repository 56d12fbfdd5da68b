/*
 * Defines the callback contract for uploaders: repeated progress counts, then one completion code
 * taken from the constants below.
 */
package com.zendator.galnoto.tools.upload.base

/**
 * 描述：文件上传监听
 */
interface GalnoToUploaderListener {

    /**
     * These are the result codes passed to complete.
     */
    companion object {

        /**
         * 上传成功
         */
        const val UPLOAD_SUCCESS = 0

        /**
         * 上传失败
         */
        const val UPLOAD_FAILURE = 1

        /**
         * 上传取消
         */
        const val UPLOAD_CANCEL = 2
    }

    /**
     * 上传进度
     */
    fun progress(countSuccess: Int)

    /**
     * 上传完成
     */
    fun complete(result: Int)
}
