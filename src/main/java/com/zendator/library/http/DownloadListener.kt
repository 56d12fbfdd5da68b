/*
 * Adds download start, progress and saved-path callbacks to the plain success and failure ones.
 */
package com.zendator.library.http

interface DownloadListener : HttpEngineListener {
    /**
     *  下载监听
     */
    fun onDownloadStart()


    fun onDownloadProgress(current: Long, total: Long)

    /**
     *  下载成功后返回文件具体路径的回调
     */
    fun onDownloadSuccess(path: String)
}
