/*
 * Declares the callbacks the friend-posts screen gives to the code driving it: empty state,
 * new-post notice, item removal, refresh end, the like popup and its sizing, and jumps to post
 * creation or detail. Page loading states come from IPageLoadingView.
 */
package com.zendator.galnoto.post.view

import android.view.View
import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.views.PopupPostLikeLayout

interface IFriendPostsView : IPageLoadingView {

    /**
     * 当评论点赞关注过期了
     */
    fun commentLikeRemoveSession()

    fun updateEmptyView(empty: Boolean)

    fun onLoadNewPosts()

    fun onItemRemoved(position: Int)

    fun onRefreshFinish()

    //打Post跳转
    fun jumpPostAdd()

    /**
     * 滑动高度动画
     */
    fun scrollDialogHeight(height: Int)

    /**
     *
     * 隐藏dialog
     */
    fun hideLikeLayout()

    /**
     * Takes both the tapped item view and its data position.
     */
    fun jumpPostDetail(postView: View, position: Int)

    /**
     * 显示点赞bottom
     * @param position 数据位置
     */
    fun showFriendLikeLayout(position: Int, view: View, callback: PopupPostLikeLayout.OnLikeSelectedListener)

}
