/*
 * Adds what an image post detail screen needs to the detail callbacks: refreshing comments, the
 * expired like notice, the VIP unlock prompt, a match popup with its recommendation data, and like
 * updates.
 */
package com.zendator.galnoto.post.view

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.recommend.beans.RecommendMatchBean

interface IPostImageDetailView : IPostDetailView {

    /**
     * 照片已过期
     */
    fun commentLikeRemoveSession()
    /**
     * 更新评论
     */
    fun updateComment()

    /**
     * 显示解锁VIP弹框
     */
    fun showUnlockVipWindow(avatar: String, gender: Int)

    /**
     * 显示匹配layout
     */
    fun showMatch(post: PostInfoBean, hasSuperMessage: String, recommendMatchBean: RecommendMatchBean)

    /**
     * The animation flag comes with each like update, so callers choose whether this change is
     * animated.
     */
    fun updatePostNewLike(post: PostInfoBean, animation: Boolean)
}
