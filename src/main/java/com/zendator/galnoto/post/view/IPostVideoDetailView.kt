/*
 * Adds video callbacks to the image detail view: showing and dismissing compression progress, and
 * download success with a file path, or failure.
 */
package com.zendator.galnoto.post.view

interface IPostVideoDetailView : IPostImageDetailView {


    /**
     * 显示压缩进度
     */
    fun showProgress(progress: Int)

    /**
     * 压缩进度消失
     */
    fun dismissProgress()

    /**
     * 视频下载成功
     */
    fun onVideoReady(path: String)

    fun onVideoDownloadFail()
}
