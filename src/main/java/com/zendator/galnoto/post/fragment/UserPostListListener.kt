/*
 * Host callbacks for a user's post list: vertical and horizontal scroll changes, like taps, nested
 * scroll event forwarding and the app bar offset. Unlike TabPostListListener, it has no draft
 * caching.
 */
package com.zendator.galnoto.post.fragment

import android.view.MotionEvent
import android.view.View

import com.zendator.galnoto.views.PopupPostLikeLayout

interface UserPostListListener {
    /**
     * 监听垂直滚动方向的变化
     */
    fun onVerticalScrollChange(canUpScroll: Boolean)

    /**
     * 水平滚动监听
     */
    fun onHorizontalScrollChange(onlyShowEncryptPost: Boolean)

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
     * The offset is read-only here; the host supplies the current value.
     */
    val appBarOffset:Int
}
