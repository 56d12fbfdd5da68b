/*
 * Callbacks for a post detail screen: a loaded post or a preview, super-message success,
 * revocation, deletion found on lookup, and closing the screen. It also takes super-like activity
 * results.
 */
package com.zendator.galnoto.post.view

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener

interface IPostDetailView : ISuperLikeActivityResultListener {

    //发送成功
    fun sendSuperSuccess()
    //加载是视频详情页
    fun onLoadPostSuccess(postBasicBean: PostInfoBean)

    //加载预览视频
    fun previewPost(post: PostInfoBean)

    fun messageRevoke()

    /**
     * 当查找出来是被删除了
     */
    fun onFoundPostDeleted()

    fun quitActivity()
}
