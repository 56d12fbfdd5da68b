/*
 * Declares everything a post list screen offers to the code that drives it: inserting, removing
 * and scrolling items, load results, empty state, popups for likes, comments, delete and report,
 * and jumps to detail, chat, user preview, hobby, location and web pages. It also joins the page
 * loading, empty page and super-like result interfaces. Through getUserInfoListener and
 * getPostListConfigProvider it hands PostListPresenter its two provider types, so this view
 * supplies data to that presenter as well as taking its calls.
 */
package com.zendator.galnoto.post.view

import android.view.View
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.widget.page.empty.IPageEmptyView
import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.post.presenter.PostListPresenter
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.superlike.ISuperLikeActivityResultListener
import com.zendator.galnoto.views.PopupPostLikeLayout

interface IPostsListView : IPageLoadingView, IPageEmptyView, ISuperLikeActivityResultListener {

    /**
     * 刷新view
     */
    fun updateEmptyView(isEmpty: Boolean)

    /**
     *
     * @param commentIcon 评论图标
     * @param post 帖子信息
     */
    fun onCommentDisplay(commentIcon: View, post: PostInfoBean)

    /**
     * 隐藏所有的bottomLayout
     */
    fun onScrollWhenHideAll(scrollY: Int)

    //显示更新timeStamp布局
    fun onLoadNewPosts()

    //当关注，点赞过期了
    fun commentLikeRemoveSession()

    /**
     * insertItem, removeItem and onItemRemoved all work by list position, so callers must pass
     * indices that match the list data.
     */
    fun insertItem(position: Int)

    /**
     * 当用户冻结了!!
     */
    fun removeItem(position: Int)

    //滑动到顶部
    fun scrollToTop()

    /**
     * 请求完成
     * @param firstTime 表示显示RV页面 (无论加载成功还是失败）
     *
     */
    fun onRequestFinish(success: Boolean, firstTime: Boolean)

    /**
     * 当数据第一次加载完之后调用
     */
    fun onUserPostsFirstLoaded()

    //跳转Post
    fun onAddPostClick(fromPostEmpty: Boolean)

    /** 显示点赞chooseLayout */
    fun showLikeLayout(view: View, callback: PopupPostLikeLayout.OnLikeSelectedListener, animateOnlyDrawable: Int? = null)

    //更新recycler中item的size
    fun onItemRemoved(deletePosition: Int)

    /**
     * Despite the listener name, this returns a PostListPresenter.PreviewUserProvider.
     */
    fun getUserInfoListener(): PostListPresenter.PreviewUserProvider

    fun getPostListConfigProvider(): PostListPresenter.PostListConfigProvider

    /**
     * Gives a Boolean answer for one post; the rule behind it is left to the implementer.
     */
    fun checkSuper(post: PostInfoBean): Boolean

    fun showBottomDelete(position: Int, post: PostInfoBean)

    /**
     * Passes gender, uid, pid and postType as separate values instead of the post, together with
     * the isLike flag.
     */
    fun showBottomReport(position: Int, gender: Int, uid: String, pid: String, postType: String, isLike: Boolean)

    /**
     * Passes both the position and the post, so the implementer gets the item index and its data
     * together.
     */
    fun jumpDetail(position: Int, postBasicBean: PostInfoBean)

    //打开对话
    fun gotoMessage(uid: String)

    //显示解锁VIP弹框
    fun showUnlockVipWindow(avatar: String?, gender: Int)

    //预览用户信息
    fun gotoUserPreview(uid: String, gender: Int, regard: Int, hasSuperSend: Boolean)

    //showMatch弹框
    fun showMatch(post: PostInfoBean, hasSuperMessage: String, recommendMatchBean: RecommendMatchBean)

    fun onHobbyClick(post: PostInfoBean)

    fun jumpLocationShow(poi: PoiBean)

    fun jumpWebUrl(url: String)

    /**
     * Needs the position, the anchor view and the post together to open comment input for that
     * item.
     */
    fun onCommentInput(position: Int, view: View, post: PostInfoBean)
}
