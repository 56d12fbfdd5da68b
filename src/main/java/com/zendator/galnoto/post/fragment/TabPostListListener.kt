/*
 * Callbacks a post list uses to report scroll direction and like taps to its host, forward nested
 * scroll touch events, store and read draft text per post, and expose the app bar offset.
 */
package com.zendator.galnoto.post.fragment

import android.view.MotionEvent
import android.view.View

import com.zendator.galnoto.views.PopupPostLikeLayout

interface TabPostListListener {
    /**
     * 获取完成下滑后，是否能向上滚动
     */
    fun onVerticalScrollChange(canUpScroll: Boolean)

    /**
     * 点赞监听
     */
    fun onPostLike(
        view: View,
        friendLikeListener: PopupPostLikeLayout.OnLikeSelectedListener,
        onlyDrawableRes: Int? = null
    )

    /**
     * 分发嵌套滚动事件
     */
    fun dispatchNestScrollEvent(event: MotionEvent)

    /**
     * Drafts are keyed by post id, which may be null.
     */
    fun cachePostDraft(postId: String?, draft: String?)
    fun getCacheDraft(postId: String?): String?
    
    val appBarOffset:Int
}
