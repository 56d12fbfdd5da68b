/*
 * Shows a list of posts and keeps it in step with the rest of the app. When the model's type is 2
 * (isJalleNix) it pages through a feed with refresh and load-more. Otherwise it shows one user's
 * posts for a theme, and may serve them first from a PostCacheManager. The presenter owns the
 * PostListModel data and a lazily built RetryLoadMoreAdapter; after each load or change it updates
 * the model first and then sends the matching adapter notification. Row clicks arrive through
 * PostActionListener, which runs its checks before changing a post and broadcasting the change on
 * the EventBus, where other instances pick it up through the registrations made in bindArguments.
 */
package com.zendator.galnoto.post.presenter

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.collection.ArrayMap
import app.api.SetSettingApi
import app.event.bus.EventBus
import cache.PostCacheManager
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.post.FriendPostsBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.shared.data.user.PreviewUser
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.post.beans.MatchTimeoutInfo
import com.zendator.galnoto.post.beans.PostCommentBean
import com.zendator.galnoto.post.beans.PostDeleteEventBean
import com.zendator.galnoto.post.beans.PostDeleteResponseBean
import com.zendator.galnoto.post.beans.PostsBean
import com.zendator.galnoto.post.beans.ThemePostsInfo
import com.zendator.galnoto.post.model.PostListModel
import com.zendator.galnoto.setting.bean.SetSettingResultBean
import com.zendator.galnoto.superlike.SuperLikeAction
import com.zendator.galnoto.tools.ChatHelper
import com.zendator.galnoto.user.activity.ChatPreviewActivity
import com.zendator.galnoto.views.PopupPostLikeLayout
import app.event.EventData
import app.event.EventListener
import post.tab.PostFeedAdapter
import post.tab.PostFeedAdapter.PostClickListener
import weakhandler.WeakMainHandler
import loadmore.RetryLoadMoreAdapter
import app.di.MessageFactory
import app.ui.PostPermissionGate
import app.player.PlayerView
import post.PostDetailView
import main.view.LikeMeRedirectView
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.format.TimeFormatter

/**
 * Implements EventListener so bindArguments can register it on the EventBus; each presenter passes
 * a fresh PostListModel to the base class, so no two lists share post data.
 */
class PostListPresenter(context: Context, baseView: PlayerView, iView: PostDetailView) : BaseMvpPresenter<PostListModel, PostDetailView>(baseView, iView, PostListModel()), EventListener {
    /**
     * Only the presenter can reassign this. It feeds the inner adapter and picks the analytics
     * source in onEmojiClick, depending on whether it is a ChatPreviewActivity.
     */
    var context: Context = context
        private set
    /**
     * Holds the action most recently started from onMoreClick, replacing any earlier one;
     * isSuperLikeRunning reads its dialog state, and null means no action has been started.
     */
    var superLikeAction: SuperLikeAction? = null
    /**
     * Set only by the POST_REFRESH event and consumed once in onDetach, which clears it and then
     * runs a non-forced refreshFeed.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Assigned from outside; every use is safe-called, so when it is null loads go straight to the
     * network and nothing is cached.
     */
    var postCache: PostCacheManager? = null

    /**
     * Holds the presenter weakly; post_add in type-2 mode posts delayed messages here that end in
     * refreshFeed(false).
     */
    private val handler = PostListHandler(this)
    /**
     * Computed once from the session's isPostDisabled on first read and false when there is no
     * session; later changes to the session are not seen.
     */
    private val superLikeEnabled: Boolean by lazy { sessionInfo?.isPostDisabled ?: false }
    /**
     * Built on first access from the session values of that moment; the flags passed to
     * PostFeedAdapter stay fixed for the adapter's lifetime.
     */
    val adapter: RetryLoadMoreAdapter by lazy { createAdapter(iView, baseView) }

    /**
     * Re-read on every access by casting mvpView and asking it for getLikePresenter; null when the
     * view is not a PostDetailView or supplies no session.
     */
    private val sessionInfo: MatchSessionInfo?
        get() = (mvpView as? PostDetailView)?.getLikePresenter()

    /**
     * Derives the inner adapter's flags from the session. The own-page flag is true when the
     * signed-in user id equals the session uid, and the feed-allowed flag is true unless the
     * session says false. The comment-help flag needs all three: the all tab, isCommentHelpShown
     * true, and the super-like flag.
     */
    private fun createAdapter(iView: PostDetailView, baseView: PlayerView): RetryLoadMoreAdapter {
        val postFeedAdapter = PostFeedAdapter(
            context,
            model,
            isJalleNix,
            (GalnoToApplication.getSessionManager().getUserId() == sessionInfo?.uid),
            isSuperLikeEnabled(),
            sessionInfo?.isVip == true,
            sessionInfo?.isFeedAllowed != false,
            model.isAll && (sessionInfo?.isCommentHelpShown == true) && isSuperLikeEnabled(),
            PostActionListener(this, iView, baseView)
        )
        // yearGapSet holds the pids of posts that carry a year label; it is handed over only
        // outside type-2 mode, and deletePost and post_delete_item keep it current.
        if (!isJalleNix) {
            postFeedAdapter.setSelectedIds(model.yearGapSet)
        }
        // The wrapper adds the load-more footer; its retry goes through LoadMoreCallback back into
        // loadMorePosts.
        return RetryLoadMoreAdapter(postFeedAdapter, LoadMoreCallback(this))
    }

    /**
     * Runs the refresh that POST_REFRESH deferred; that event is registered only in type-2 mode,
     * so only then can pendingRefresh be true.
     */
    override fun onDetach() {
        super.onDetach()
        if (pendingRefresh) {
            pendingRefresh = false
            refreshFeed(false)
        }
    }

    /**
     * Marks every post by this uid that the user liked and whose uLike is null or 1, setting
     * sendSuper and uLike to 2; posts already at 2 or 3 stay as they are. Each changed row is
     * notified, not just the first.
     */
    private fun markUserSuperLiked(uid: String) {
        for (i in model.data.indices) {
            val postInfo = model.data[i]
            if (postInfo.user?.uid == uid && postInfo.user?.isLike == true && (postInfo.user?.uLike == null || postInfo.user?.uLike == 1)) {
                postInfo.user?.sendSuper = true
                postInfo.user?.uLike = 2
                adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Like markUserSuperLiked, but lifts uLike from null, 1 or 2 to 3; for example a post at 2
     * after a super like becomes 3. The match flag itself is set only by match_update.
     */
    fun markMatched(uid: String) {
        for (i in model.data.indices) {
            val postInfo = model.data[i]
            if (postInfo.user?.uid == uid && postInfo.user?.isLike == true && (postInfo.user?.uLike == null || postInfo.user?.uLike == 1 || postInfo.user?.uLike == 2)) {
                postInfo.user?.sendSuper = true
                postInfo.user?.uLike = 3
                adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Splits the page's poster uids into muted and unmuted sets, removes the unmuted ones from the
     * session's selectedIds and then adds the muted ones. Because removal runs first, a uid that
     * is muted on one post and unmuted on another ends up in selectedIds. Every post must have a
     * user, or the !! throws.
     */
    private fun updateMutedSessions(posts: List<PostInfoBean>) {
        val mutedUids: MutableSet<String> = LinkedHashSet()
        val unmutedUids: MutableSet<String> = LinkedHashSet()
        for (postInfo in posts) {
            if (postInfo.session?.muted == true) {
                mutedUids.add(postInfo.user!!.uid)
            } else {
                unmutedUids.add(postInfo.user!!.uid)
            }
        }
        for (uid in unmutedUids) {
            GalnoToApplication.getUserSession().selectedIds.remove(uid)
        }
        GalnoToApplication.getUserSession().selectedIds.addAll(mutedUids)
    }

    /**
     * Applies a feed response. A null bean with notify shows the failed like state and returns; a
     * null bean without notify falls through to the success steps below. Non-null posts, even an
     * empty list, replace the model, and muted sessions are updated only when notify is false.
     */
    private fun handleFriendPosts(bean: FriendPostsBean?, notify: Boolean) {
        if (bean == null) {
            if (notify) {
                (mvpView as? PostDetailView)?.setLikeState(false, model.loadedSuccess.not())
                return
            }
        } else {
            bean.posts?.let { posts ->
                model.clearPosts()
                model.addPosts(posts)
                if (!notify) {
                    updateMutedSessions(posts)
                }
            }
            (mvpView as? PostDetailView)?.setLoading(model.getData().isEmpty())
            adapter.notifyDataSetChanged()
            // Pull-up is enabled only when postEnd is exactly false and isEnd is set only when it
            // is exactly true, so a null postEnd leaves isEnd false with pull-up disabled.
            adapter.setPullUpEnabled(bean.postEnd == false)
            model.isEnd = bean.postEnd == true
            model.updateFeedInfo(bean.ninPids, bean.feedId, bean.timeLine)
        }
        
        (mvpView as? PostDetailView)?.setLikeState(true, model.loadedSuccess.not())
        (mvpView as? PostDetailView)?.loadingController?.hide()
        model.loadedSuccess = true
    }

    /**
     * Also unregisters from the EventBus, so no events are handled after this; handling starts
     * again only if bindArguments runs again.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.unregister(this)
    }

    /**
     * Chooses the events by mode after super.bindArguments has run, reading model.type,
     * model.isAll and the session. Type 2 takes the full list. Otherwise a post-disabled session
     * gets only like and comment, and the own page gets add and delete, plus scroll-top on the all
     * tab. Any other case registers nothing.
     */
    override fun bindArguments(arguments: Bundle) {
        super.bindArguments(arguments)
        if (isJalleNix) {
            EventBus.register(arrayOf("session_remove", "post_delete_item", "edit_info", "post_add", "post_like", "post_comment", "send_regard_success", "user_super_like", "match_update", "POST_REFRESH", "message_revoke"), this)
            return
        }

        if (sessionInfo?.isPostDisabled == true) {
            EventBus.register(arrayOf("post_like", "post_comment"), this)
        } else if (sessionInfo?.uid == GalnoToApplication.getSessionManager().getUserId()) {
            if (model.isAll) {
                EventBus.register(arrayOf("post_add", "post_delete_item", "post_scroll_top"), this)
            } else {
                EventBus.register(arrayOf("post_add", "post_delete_item"), this)
            }
        }
    }

    /**
     * True when the post has no user, or its user has neither sendSuper nor match set.
     */
    fun canSuperLike(post: PostInfoBean): Boolean {
        if (post.user != null) {
            if (!post.user!!.sendSuper && !post.user!!.match) {
                return true
            }
            return false
        }
        return true
    }

    /**
     * Blocks the view with release before the request and resumes it in both callbacks.
     */
    fun deletePost(position: Int, post: PostInfoBean) {
        baseView?.release()
        model.deletePostNet(post.post.pid, object : HttpCallback<PostDeleteResponseBean?> {
            override fun onFailure(code: Int, msg: String) {
                baseView?.resume()
                baseView?.showToast(msg)
            }

            override fun onSuccess(deleteResponse: PostDeleteResponseBean?) {
                baseView?.resume()
                // Records the pid in the app-wide deleted list before any list update.
                GalnoToApplication.getAppRunCache().postDeletedIdList.add(post.post.pid)
                // If the deleted post carried the year label and the next post is from the same
                // year, the label moves to that post, which will take its place; a next post from
                // another year already has its own label.
                if (isOwnPage && model.yearGapSet.contains(post.post.pid)) {
                    val nextBean = model.getData().getOrNull(position + 1)
                    if (nextBean != null) {
                        if (TimeFormatter.getYear(nextBean.post.updateAt) == TimeFormatter.getYear(post.post.updateAt)) {
                            model.yearGapSet.add(nextBean.post.pid)
                            adapter.notifyItemChanged(position + 1, "show_year")
                        }
                    }
                }
                model.removePostAt(position)
                adapter.notifyItemRemoved(position)
                // Rebinds every row from the removed position to the end, since their positions
                // shifted down by one.
                adapter.notifyItemRangeChanged(position, adapter.itemCount - position)
                (mvpView as? PostDetailView)?.showCommentCount(position)
                if (deleteResponse != null) {
                    GalnoToApplication.getSessionManager().onPostDeleted(deleteResponse)
                }
                baseView?.showToastRes(2131823136)
                // In type-2 mode an empty list after the delete switches the view to its empty
                // loading state.
                if (isJalleNix && model.getData().isEmpty()) {
                    (mvpView as? PostDetailView)?.setLoading(true)
                }
                // Stamped with this presenter's instanceId, so eventReceive here drops it and only
                // other instances remove the post.
                val eventData = EventData(instanceId)
                eventData.payload = PostDeleteEventBean(post, deleteResponse?.postInfo)
                EventBus.dispatchWithData("post_delete_item", eventData)
            }
        })
    }

    val isOwnPage: Boolean
        get() = sessionInfo?.uid == GalnoToApplication.getSessionManager().getUserId()

    /**
     * True when model.type equals 2; this flag picks feed paging over the per-user theme list
     * across the presenter.
     */
    val isJalleNix: Boolean
        get() = model.type == 2

    fun getSessionId(): String? {
        return sessionInfo?.sid
    }

    fun getCurrentUid(): String? {
        return sessionInfo?.uid
    }

    val isAllTheme: Boolean
        get() = model.isAll

    /**
     * Only the all tab honours the session's scrollPid; theme tabs always get null.
     */
    fun getScrollTargetPid(): String? {
        return if (model.isAll) sessionInfo?.scrollPid else null
    }

    /**
     * Linear scan for the post whose pid matches the scroll target. It is null when there is no
     * target, the target is empty, the list is empty or no pid matches; a target on the third post
     * yields 2.
     */
    val scrollTargetIndex: Int?
        get() {
            val targetIndex: Int
            if (getScrollTargetPid() != null && getScrollTargetPid()!!.isNotEmpty() && model.getData().isNotEmpty()) {
                val postIterator = model.getData().iterator()
                var index = 0
                while (true) {
                    if (!postIterator.hasNext()) {
                        targetIndex = -1
                        break
                    }
                    if (postIterator.next().post.pid == getScrollTargetPid()) {
                        targetIndex = index
                        break
                    }
                    index++
                }
                return if (targetIndex == -1) null else targetIndex
            }
            return null
        }

    fun getPostAt(index: Int): PostInfoBean? {
        return model.getData().getOrNull(index)
    }

    fun getPostList(): List<PostInfoBean> {
        return model.getData()
    }

    val theme: String?
        get() = model.theme

    fun hasMorePosts(): Boolean {
        return model.isEnd.not()
    }

    fun hideCommentHelpTip() {
        // A payload-only change on row 0, so the adapter can hide the tip without a full rebind.
        adapter.notifyItemChanged(0, "payload_hide_comment_help_tip")
    }

    /**
     * Sends allowPostFeed false and, on success, reloads through loadPostsOrCache, which may serve
     * cached posts without a request.
     */
    fun disablePostFeed() {
        baseView?.release()
        val map: MutableMap<String, Any> = ArrayMap()
        map["allowPostFeed"] = false
        SetSettingApi(httpTag, map).request(object : HttpCallback<SetSettingResultBean?> {
            override fun onSuccess(settingResult: SetSettingResultBean?) {
                baseView?.resume()
                loadPostsOrCache(null)
            }

            override fun onFailure(code: Int, msg: String) {
                baseView?.resume()
                baseView?.showToast(msg)
            }
        })
    }

    /**
     * Outside type-2 mode, this tries the cache first: the all-posts entry on the all tab,
     * otherwise the entry for model.theme, which must then be non-null. A cache with posts is
     * installed as if it came from the network and the method returns; an empty or missing cache
     * falls back to loadFeed.
     */
    fun loadPostsOrCache(redirect: LikeMeRedirectView?) {
        if (!isJalleNix) {
            val themePostsInfo: ThemePostsInfo? = if (model.isAll) postCache?.allPostsCache else postCache?.getCache(model.theme!!)
            if (themePostsInfo != null && !themePostsInfo.posts.isNullOrEmpty()) {
                if (!themePostsInfo.postEnd) {
                    // The timeLine cursor is the last post's updateAt, so the next page starts
                    // after it; 0 marks a list that has reached its end.
                    model.timeLine = themePostsInfo.posts!![themePostsInfo.posts!!.size - 1].post.updateAt
                } else {
                    model.timeLine = 0L
                }
                model.clearPosts()
                model.addPosts(themePostsInfo.posts!!)
                (mvpView as? PostDetailView)?.setLikeState(true, model.loadedSuccess.not())
                model.isEnd = themePostsInfo.postEnd
                adapter.notifyDataSetChanged()
                adapter.setPullUpEnabled(!model.isEnd)
                model.loadedSuccess = true
                return
            }
        }
        loadFeed(redirect)
    }

    /**
     * In type-2 mode the loading indicator shows only before the first success, and the non-forced
     * refresh result goes through handleFriendPosts with notify false, which also updates muted
     * sessions.
     */
    fun loadFeed(redirect: LikeMeRedirectView?) {
        if (isJalleNix) {
            if (!model.loadedSuccess) {
                (mvpView as? PostDetailView)?.loadingController?.showLoading()
            }
            model.refreshFeed(false, object : HttpCallback<FriendPostsBean> {
                override fun onSuccess(friendPosts: FriendPostsBean) {
                    handleFriendPosts(friendPosts, false)
                }

                override fun onFailure(code: Int, msg: String) {
                    (mvpView as? PostDetailView)?.setLikeState(false, model.loadedSuccess.not())
                }
            })
        } else {
            // Resets the cursor so the request returns the first page; the whole call is skipped
            // when the session has no uid.
            model.timeLine = 0L
            model.loadUserPosts(getCurrentUid() ?: return, model.theme!!, isSuperLikeEnabled(), object : HttpCallback<PostsBean?> {
                override fun onSuccess(userPosts: PostsBean?) {
                    userPosts?.let {
                        val cache = postCache
                        // The first theme entry of the response replaces the cache for
                        // model.theme, and an empty response removes that cache.
                        if (it.allThemePosts.isNullOrEmpty()) {
                            cache?.removeCache(model.theme!!)
                        } else {
                            cache?.putCache(model.theme!!, it.allThemePosts[0])
                        }
                        // When there are no posts the list is marked ended and pull-up is turned
                        // off.
                        if (it.allThemePosts.isNullOrEmpty() || it.allThemePosts[0].posts.isNullOrEmpty()) {
                            model.isEnd = true
                            adapter.notifyDataSetChanged()
                            adapter.setPullUpEnabled(false)
                        } else {
                            if (!it.allThemePosts[0].postEnd) {
                                model.timeLine = it.allThemePosts[0].posts!![it.allThemePosts[0].posts!!.size - 1].post.updateAt
                            } else {
                                model.timeLine = 0L
                            }
                            model.clearPosts()
                            model.addPosts(it.allThemePosts[0].posts!!)
                        }
                        (mvpView as? PostDetailView)?.setLikeState(true, model.loadedSuccess.not())
                        // Overrides the value set above: isEnd follows the first entry's postEnd,
                        // and is true when there is no entry at all.
                        model.isEnd = it.allThemePosts.firstOrNull()?.postEnd ?: true
                        // On the first successful load the view's showNoPost runs before the list
                        // is redrawn.
                        if (!model.loadedSuccess) {
                            (mvpView as? PostDetailView)?.showNoPost()
                            adapter.notifyDataSetChanged()
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                        adapter.setPullUpEnabled(!model.isEnd)
                        model.loadedSuccess = true
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    baseView?.showToast(msg)
                    (mvpView as? PostDetailView)?.setLikeState(false, model.loadedSuccess.not())
                }
            })
        }
    }

    /**
     * Refreshes only in type-2 mode; otherwise it does nothing.
     */
    fun refreshJalleNix(force: Boolean) {
        if (isJalleNix) {
            refreshFeed(force)
        }
    }

    /**
     * The list is replaced only when the response has posts, so an empty response keeps the
     * current rows. A non-empty one also scrolls to the top and updates muted sessions.
     */
    private fun refreshFeed(force: Boolean) {
        model.refreshFeed(force, object : HttpCallback<FriendPostsBean> {
            override fun onSuccess(friendPosts: FriendPostsBean) {
                (mvpView as? PostDetailView)?.setLikeState(true, model.loadedSuccess.not())

                val posts = friendPosts.posts
                if (!posts.isNullOrEmpty()) {
                    model.clearPosts()
                    model.addPosts(friendPosts.posts!!)
                    adapter.notifyDataSetChanged()
                    (mvpView as? PostDetailView)?.refreshList()
                    (mvpView as? PostDetailView)?.scrollToTop()
                    updateMutedSessions(friendPosts.posts!!)
                }

                model.isEnd = friendPosts.postEnd == true
                (mvpView as? PostDetailView)?.setLoading(model.getData().isEmpty())
                // As in handleFriendPosts, pull-up needs postEnd exactly false.
                adapter.setPullUpEnabled(friendPosts.postEnd == false)
                model.loadedSuccess = true
            }

            override fun onFailure(code: Int, msg: String) {
                baseView?.showToast(msg)
                (mvpView as? PostDetailView)?.setLikeState(false, model.loadedSuccess.not())
            }
        })
    }

    /**
     * False when no super-like action has been started.
     */
    fun isSuperLikeRunning(): Boolean {
        return superLikeAction?.isMessageDialogShowing ?: false
    }

    private fun isSuperLikeEnabled(): Boolean {
        return superLikeEnabled
    }

    /**
     * Returns false at once when the cached super-like flag is false, or when the session's
     * post-disabled flag is true. Only when both checks pass does it show the chat_self_post toast
     * and return true; every caller treats true as a reason to stop.
     */
    fun checkCanInteract(): Boolean {
        if (!isSuperLikeEnabled()) {
            return false
        }
        if (sessionInfo?.isPostDisabled == true) {
            return false
        }
        baseView?.showToastRes(R.string.chat_self_post)
        return true
    }

    fun loadMorePosts() {
        if (isJalleNix) {
            // Guards against paging past the end and against a second request while the footer is
            // loading.
            if (model.isEnd || adapter.isLoading()) {
                return
            }
            adapter.setLoading()
            model.loadMoreFeed(object : HttpCallback<FriendPostsBean> {
                override fun onSuccess(friendPosts: FriendPostsBean) {
                    // The inner adapter's count before the append is where the new rows start; for
                    // example 10 existing posts and 5 new ones insert 5 rows at index 10.
                    val size = (adapter.innerAdapter as PostFeedAdapter).itemCount
                    friendPosts.posts?.let { posts ->
                        model.addPosts(posts)
                        adapter.notifyItemRangeInserted(size, posts.size)
                        adapter.notifyItemRangeChanged(size, adapter.itemCount - size)
                        updateMutedSessions(posts)
                    }

                    model.isEnd = friendPosts.postEnd == true
                    adapter.setPullUpEnabled(friendPosts.postEnd == false)
                }

                override fun onFailure(code: Int, msg: String) {
                    baseView?.showToast(msg)
                    adapter.setFailed()
                }
            })
            return
        }
        // This branch has no isLoading guard; only the end flag stops it.
        if (!model.isEnd) {
            adapter.setLoading()
            model.loadUserPosts(getCurrentUid() ?: return, model.theme!!, isSuperLikeEnabled(), object : HttpCallback<PostsBean?> {
                override fun onSuccess(userPosts: PostsBean?) {
                    userPosts?.let {
                        val cache = if (model.isAll) postCache?.allPostsCache else postCache?.getCache(model.theme!!)

                        // An empty page ends the list in both the model and the cache entry, so a
                        // later load from the cache also stops paging.
                        if (it.allThemePosts.isEmpty() || it.allThemePosts[0].posts.isNullOrEmpty()) {
                            model.isEnd = true
                            cache?.postEnd = true
                            adapter.setPullUpEnabled(false)
                        } else {
                            if (!it.allThemePosts[0].postEnd) {
                                model.timeLine = it.allThemePosts[0].posts!![it.allThemePosts[0].posts!!.size - 1].post.updateAt
                            } else {
                                model.timeLine = 0L
                            }
                            // New posts are appended to the cache entry too, so loadPostsOrCache
                            // can later restore every page loaded so far.
                            cache?.posts?.addAll(it.allThemePosts[0].posts!!)
                            model.addPosts(it.allThemePosts[0].posts!!)
                            model.isEnd = it.allThemePosts[0].postEnd
                            cache?.postEnd = model.isEnd
                            // The start index is the new total minus the page size; with 30 posts
                            // after adding 10, rows 20 to 29 are inserted.
                            adapter.notifyItemRangeInserted(getPostList().size - it.allThemePosts[0].posts!!.size, it.allThemePosts[0].posts!!.size)
                            adapter.setPullUpEnabled(it.allThemePosts[0].postEnd.not())
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    // Puts the footer into its failed state; its retry leads back here through
                    // LoadMoreCallback.
                    adapter.setFailed()
                }
            })
        }
    }

    /**
     * Returns true when ChatHelper reports the session restricted, and that call also shows the
     * toast; callers stop on true.
     */
    fun checkMatchValid(sessionId: String?): Boolean {
        return ChatHelper.isRestrictedWithToast(sessionId, true, "匹配已失效，不能进行此操作哦！")
    }

    /**
     * Returns false, changing nothing, when the index is out of range, the match check fails or
     * checkCanInteract blocks. Otherwise the comment is applied locally first, then broadcast,
     * then sent as a message.
     */
    fun submitComment(index: Int, comment: String): Boolean {
        val bean = model.getData().getOrNull(index) ?: return false

        // In type-2 mode a post with a user uses its own session id; otherwise the page's session
        // id is checked.
        if (checkMatchValid(if (isJalleNix && bean.user != null) bean.session!!.sid else getSessionId())) {
            return false
        }

        if (checkCanInteract()) {
            return false
        }

        // bean.session must be non-null here, and also below for the message.
        bean.session!!.comment = comment
        bean.session!!.commentAt = System.currentTimeMillis()
        adapter.notifyItemChanged(index, "post_comment")

        val event = PostCommentBean().apply {
            this.pid = bean.post!!.pid
            this.theme = bean.post!!.theme
            this.comment = comment
            this.commentAt = System.currentTimeMillis()
        }

        // Sent with this instanceId so only other lists copy the comment.
        EventBus.dispatchWithData("post_comment", EventData(instanceId).apply { payload = event })

        // A message is sent only when the session id, and outside type-2 mode also the page uid,
        // is non-empty.
        if (isJalleNix && bean.user != null) {
            if (!bean.session!!.sid.isNullOrEmpty()) {
                val messageTrack = MessageFactory.PostBuilder(bean.session!!.sid!!, bean.user!!.uid, 1, 4).apply {
                    setComment(comment)
                    setPostInfo(bean)
                }
                GalnoToApplication.getInstance().trackManager?.sendMessage(messageTrack)
            }
        } else {
            if (!getSessionId().isNullOrEmpty() && !getCurrentUid().isNullOrEmpty()) {
                val pageMessageTrack = MessageFactory.PostBuilder(getSessionId()!!, getCurrentUid()!!, 1, 4).apply {
                    setComment(comment)
                }
                // Outside type-2 mode the message carries a copy of the post whose user is the
                // page owner, with the nickname from the comment presenter or "" when there is
                // none.
                val postInfo = PostInfoBean()
                postInfo.fillBasicInfo(bean)
                postInfo.fillUser(getCurrentUid()!!, (mvpView as? PostDetailView)?.getCommentPresenter()?.nickname ?: "", (mvpView as? PostDetailView)?.getCommentPresenter()?.previewUser)
                pageMessageTrack.setPostInfo(postInfo)
                GalnoToApplication.getInstance().trackManager?.sendMessage(pageMessageTrack)
            }
        }
        return true
    }

    override fun eventReceive(action: String, galnoToEventData: EventData) {
        // Events dispatched by this presenter itself are ignored
        if (galnoToEventData.from == instanceId) return
        // Each branch checks or casts the payload type it expects. Actions not listed here are
        // ignored.
        when (action) {
            "session_remove" -> {
                if (galnoToEventData.payload !is Array<*>) {
                    return
                }
                val array = galnoToEventData.payload as Array<*>
                // Expects a two-element array whose second element is a non-empty session id; the
                // list reloads only if some post belongs to that session.
                if (array.size == 2 && array[1] is String && array[1].toString().isNotEmpty() && model.hasPostsWithSid(array[1].toString())) {
                    loadFeed(null)
                }
            }
            "post_like" -> {
                if (galnoToEventData.payload !is PostCommentBean) {
                    return
                }

                val bean = galnoToEventData.payload as PostCommentBean
                // A pid that is not in the list gives a negative index, and the event is ignored.
                val index = model.findPostPositionByPid(bean.pid)

                if (index >= 0) {
                    val post = model.getData()[index]
                    post.session?.emoji = bean.emoji
                    adapter.notifyItemChanged(index, "post_like")
                }
            }
            "post_comment" -> {
                if (galnoToEventData.payload !is PostCommentBean) {
                    return
                }

                val bean = galnoToEventData.payload as PostCommentBean
                val index = model.findPostPositionByPid(bean.pid)

                if (index >= 0) {
                    val post = model.getData()[index]
                    post.session?.comment = bean.comment
                    post.session?.commentAt = bean.commentAt
                    adapter.notifyItemChanged(index, "post_comment")
                }
            }
            "post_scroll_top" -> (mvpView as? PostDetailView)?.scrollToTop()
            "message_revoke" -> {
                if (galnoToEventData.payload !is ShsMessagePost) {
                    return
                }

                val post = galnoToEventData.payload as ShsMessagePost
                val bean = model.getData().firstOrNull { it.post?.pid == post.pid }

                if (bean != null) {
                    // A revoke with a positive emoji clears the like. Otherwise only a non-empty
                    // comment is cleared; a revoke carrying both clears only the like.
                    if (post.emoji > 0) {
                        bean.session!!.emoji = null
                        adapter.notifyItemChanged(model.getData().indexOf(bean), "payload_post_like_revoke")
                    } else {
                        if (!post.comment.isNullOrEmpty()) {
                            bean.session!!.comment = null
                            bean.session!!.commentAt = null
                            adapter.notifyItemChanged(model.getData().indexOf(bean), "payload_post_comment_revoke")
                        }
                    }
                }
            }
            "post_delete_item" -> {
                if (galnoToEventData.payload !is PostDeleteEventBean) return

                val bean: PostDeleteEventBean? = galnoToEventData.payload as PostDeleteEventBean?
                if (!isJalleNix && (!isOwnPage || (!model.isAll && bean!!.deletePost.post.theme != model.theme))) {
                    return
                }

                val index: Int = model.findPostPositionByPid(bean!!.deletePost.post.pid)
                if (index >= 0) {
                    if (isOwnPage && model.yearGapSet.contains(bean.deletePost.post.pid)) {
                        val nextBean = model.getData().getOrNull(index + 1)
                        if (nextBean != null && TimeFormatter.getYear(nextBean.post.updateAt) == TimeFormatter.getYear(model.getData()[index].post.updateAt)) {
                            model.yearGapSet.add(nextBean.post.pid)
                            adapter.notifyItemChanged(index + 1, "show_year")
                        }
                    }

                    model.removePostAt(index)
                    adapter.notifyItemRemoved(index)
                    adapter.notifyItemRangeChanged(index, adapter.itemCount - index)

                    // After a delete leaves 4 or fewer posts, more are requested if pull-up is on
                    // and idle; otherwise an empty list shows the loading state. Removing one of 5
                    // posts leaves 4 and triggers loadMorePosts.
                    if (model.getData().size <= 4) {
                        if (adapter.isPullUpState()) {
                            if (!adapter.isLoading()) {
                                loadMorePosts()
                            }
                        } else if (model.getData().isEmpty()) {
                            (mvpView as? PostDetailView)?.setLoading(true)
                        }
                    }

                    (mvpView as? PostDetailView)?.showCommentCount(index)
                }
            }
            "post_add" -> {
                if (isJalleNix) {
                    val isImagePost = (galnoToEventData.payload is PostInfoBean) && (galnoToEventData.payload as PostInfoBean).post.type == "image"
                    // In type-2 mode new posts are picked up by a delayed refresh, 800 ms for an
                    // image post and 200 ms otherwise. Each event posts its own message.
                    handler.sendEmptyMessageDelayed(0, if (isImagePost) 800L else 200L)
                } else if (isOwnPage) {
                    if (galnoToEventData.payload is PostInfoBean) {
                        val bean = galnoToEventData.payload as PostInfoBean
                        // A single new post is put at the head of the list only on the all tab or
                        // when its theme matches.
                        if (model.isAll || model.theme == bean.post.theme) {
                            model.addPostToHead(bean)
                            adapter.notifyItemInserted(0)
                            adapter.notifyItemRangeChanged(0, adapter.itemCount)
                            (mvpView as? PostDetailView)?.scrollToTop()
                        }
                    } else if (galnoToEventData.payload is List<*>) {
                        // Walks the list backwards so each insert at the head keeps the original
                        // order; [A, B, C] inserts C, then B, then A, leaving A, B, C on top.
                        for (index in (galnoToEventData.payload as List<*>).indices.reversed()) {
                            val item = (galnoToEventData.payload as List<*>)[index]
                            if (item is PostInfoBean) {
                                val postInfo: PostInfoBean = item
                                if (model.isAll || model.theme == postInfo.post.theme) {
                                    model.addPostToHead(postInfo)
                                    adapter.notifyItemInserted(0)
                                    adapter.notifyItemRangeChanged(0, adapter.itemCount)
                                    (mvpView as? PostDetailView)?.scrollToTop()
                                }
                            }
                        }
                    }
                }
            }
            "POST_REFRESH" -> {
                pendingRefresh = true
            }
            "match_update" -> {
                for (i in model.getData().indices) {
                    val postInfo = model.getData()[i]
                    // The payload must be a String uid; the cast throws otherwise. Only posts the
                    // user liked are marked as matched.
                    if (galnoToEventData.payload as String == postInfo.user?.uid && postInfo.user?.isLike == true) {
                        postInfo.user?.match = true
                        adapter.notifyItemChanged(i)
                    }
                }
            }
            "send_regard_success" -> {
                for (bean in model.getData()) {
                    // Sets regard to 2 on liked posts by that uid; no adapter notification is sent
                    // here.
                    if (galnoToEventData.payload as String == bean.user?.uid && bean.user?.isLike == true) {
                        bean.user?.regard = 2
                    }
                }
            }
            "user_super_like" -> {
                markUserSuperLiked(galnoToEventData.payload as String)
            }
            "match" -> {
                // The only branch that casts safely; a non-String payload is ignored.
                val userId = galnoToEventData.payload as? String
                if (userId != null) {
                    markMatched(userId)
                }
            }
            "edit_info" -> {
                // findMyPosts yields row indices, and each is rebound with the user_update
                // payload.
                val myPosts = model.findMyPosts()
                if (myPosts != null && myPosts.isNotEmpty()) {
                    for (index in myPosts) {
                        adapter.notifyItemChanged(index, "user_update")
                    }
                }
            }
        }
    }

    /**
     * Any message triggers a non-forced refreshFeed; nothing happens if the presenter has already
     * been collected.
     */
    private class PostListHandler(postListPresenter: PostListPresenter) : WeakMainHandler<PostListPresenter>(postListPresenter) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val presenter = getTarget()
            if (presenter != null) {
                presenter.refreshFeed(false)
            }
        }
    }

    /**
     * Turns inner-adapter clicks into view calls and presenter updates; every handler reads the
     * same presenter state as the list.
     */
    private class PostActionListener(private val presenter: PostListPresenter, private val iView: PostDetailView, private val playerView: PlayerView) : PostClickListener {
        override fun onPostOpen(post: PostInfoBean) {
            iView.showPostInfo(post)
        }

        /**
         * Acts only in type-2 mode on another user's post. A liked user opens the record with
         * regard 0 and super sent when matched; any other user opens the tag screen.
         */
        override fun onPostLike(post: PostInfoBean) {
            if (presenter.isJalleNix && post.user != null) {
                if (post.user!!.uid != GalnoToApplication.getSessionManager().getUserId()) {
                    if (post.user?.isLike == true) {
                        iView.showPostRecord(
                            post.user!!.uid,
                            post.user!!.gender,
                            if (post.user!!.match) 0 else post.user!!.regard,
                            if (post.user!!.match) true else post.user!!.sendSuper
                        )
                    } else {
                        iView.showTag(post.user!!.uid)
                    }
                }
            }
        }

        override fun onEmojiClick(iconView: View, index: Int, post: PostInfoBean) {
            val isCommentHelpShown = presenter.sessionInfo?.isCommentHelpShown == true
            if (isCommentHelpShown) {
                presenter.hideCommentHelpTip()
            }

            // A post that is already liked opens the tag screen, for the post's user in type-2
            // mode or else the page's uid, and adds no second like.
            if (post.session!!.emoji != null && post.session!!.emoji!! > 0) {
                if (presenter.isJalleNix && post.user != null) {
                    iView.showTag(post.user!!.uid)
                } else if (!presenter.getCurrentUid().isNullOrEmpty()) {
                    iView.showTag(presenter.getCurrentUid()!!)
                }
                return
            }

            if (presenter.isJalleNix && post.user != null) {
                if (presenter.checkMatchValid(post.session!!.sid)) {
                    return
                }
            } else {
                if (!presenter.getSessionId().isNullOrEmpty() && presenter.checkMatchValid(presenter.getSessionId())) {
                    return
                }
            }

            if (presenter.checkCanInteract()) {
                return
            }

            // Restricted posts (restrict == 1) block users whose faceState is 0, -1 or 1 with a
            // toast; any other faceState goes on.
            if (post.post!!.restrict != null && post.post!!.restrict == 1) {
                if (RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().user.faceState == 0) {
                    playerView.showToast("你的真人认证未过审，还不能和已认证的用户互动")
                    return
                } else if (RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().user.faceState == -1 || RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().user.faceState == 1) {
                    playerView.showToast("你未完成真人认证，还不能和已认证的用户互动")
                    return
                }
            }

            // The like is applied and shown before it is broadcast and sent, with no server reply
            // awaited.
            post.session!!.emoji = 1
            presenter.adapter.notifyItemChanged(index, "post_like")

            val event = PostCommentBean().apply {
                this.pid = post.post!!.pid
                this.theme = post.post!!.theme
                this.emoji = 1
            }

            EventBus.dispatchWithData("post_like", EventData(presenter.instanceId).apply { payload = event })

            if (presenter.isJalleNix && post.user != null) {
                if (!post.session!!.sid.isNullOrEmpty()) {
                    val messageTrack = MessageFactory.PostBuilder(post.session!!.sid!!, post.user!!.uid, 1, 4).apply {
                        setEmoji(1)
                        setPostInfo(post)
                    }
                    GalnoToApplication.getInstance().trackManager?.sendMessage(messageTrack)
                }
            } else {
                if (!presenter.getSessionId().isNullOrEmpty() && !presenter.getCurrentUid().isNullOrEmpty()) {
                    val pageMessageTrack = MessageFactory.PostBuilder(presenter.getSessionId()!!, presenter.getCurrentUid()!!, 1, 4).apply {
                        setEmoji(1)
                    }
                    val postInfo = PostInfoBean()
                    postInfo.fillBasicInfo(post)
                    postInfo.fillUser(presenter.getCurrentUid()!!, iView.getCommentPresenter()?.nickname ?: "", iView.getCommentPresenter()?.previewUser)
                    pageMessageTrack.setPostInfo(postInfo)
                    GalnoToApplication.getInstance().trackManager?.sendMessage(pageMessageTrack)
                }
            }

            // The analytics source depends only on whether the context is a ChatPreviewActivity.
            val source = if (presenter.context is ChatPreviewActivity) "资料页" else "动态页"
            StatisticsReporter.getInstance().trackEvent(AnalyticsEvents.instance.momentLikeClick, Pair(AnalyticsEvents.instance.sourceKey, source), Pair(AnalyticsEvents.instance.groupKey, "340对照组"))

            iView.showPopup(iconView, LikePopupListener(), R.drawable.ic_post_card_letter)
        }

        /**
         * Passed to the popup; the selection is not acted on.
         */
        private class LikePopupListener : PopupPostLikeLayout.OnLikeSelectedListener {
            override fun onLikeSelected(likeType: Int, iconResId: Int) {
                // The selection needs no handling here
            }
        }

        override fun onCommentClick(index: Int, iconView: View, post: PostInfoBean) {
            val isCommentHelpShown = presenter.sessionInfo?.isCommentHelpShown == true
            if (isCommentHelpShown) {
                presenter.hideCommentHelpTip()
            }

            // A post that already has a comment shows the popup instead of starting a new comment.
            // Otherwise it runs the same match, interaction and verification checks as
            // onEmojiClick.
            if (!post.session!!.comment.isNullOrEmpty()) {
                iView.showLikePopup(iconView, post)
            } else {
                if (presenter.isJalleNix) {
                    if (presenter.checkMatchValid(post.session!!.sid)) {
                        return
                    }
                } else {
                    if (!presenter.getSessionId().isNullOrEmpty() && presenter.checkMatchValid(presenter.getSessionId())) {
                        return
                    }
                }
                if (presenter.checkCanInteract()) {
                    return
                }

                if (post.post!!.restrict != null && post.post!!.restrict == 1) {
                    if (RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().user.faceState == 0) {
                        playerView.showToast("你的真人认证未过审，还不能和已认证的用户互动")
                        return
                    } else if (RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().user.faceState == -1 || RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().user.faceState == 1) {
                        playerView.showToast("你未完成真人认证，还不能和已认证的用户互动")
                        return
                    }
                }

                // The icon's parent must be a View, since it is cast to one.
                iView.showAvatarItem(index, iconView.parent as View, post)
            }
        }

        override fun onMoreClick(post: PostInfoBean) {
            if (!iView.isLikeEnabled(post)) {
                return
            }

            // Posts the gate turns away only show the poster's info, with "" for a missing avatar.
            // All other posts start a new SuperLikeAction, which needs post.user and replaces
            // presenter.superLikeAction.
            if (PostPermissionGate.isNotSuperPrivilege(post)) {
                if (post.user != null) {
                    iView.showInfo(post.user!!.avatar ?: "", post.user!!.gender)
                }
                return
            }

            presenter.superLikeAction =
                SuperLikeAction(
                    post.user!!.uid,
                    post.user!!.name,
                    post.user!!.avatar,
                    post.user!!.gender,
                    "动态里点击超喜欢（VIP用户）",
                    8,
                    playerView,
                    iView
                )

            // The VIP check is turned off before start is called.
            presenter.superLikeAction?.disableCheckVip()
            presenter.superLikeAction?.start(SuperLikeCallback(playerView, presenter, post))
        }

        private class SuperLikeCallback(private val playerView: PlayerView, private val presenter: PostListPresenter, private val post: PostInfoBean) : HttpCallback<SuperLikeAction.Result?> {
            override fun onSuccess(t: SuperLikeAction.Result?) {
                if (presenter.isJalleNix) {
                    playerView.showToastRes(R.string.super_like_ok)
                }
                GalnoToApplication.getUserSession().addRecentTag(post.user!!.avatar)

                // A non-empty match in the result marks the user matched (uLike 3); otherwise the
                // posts are marked super-liked (uLike 2).
                if (!t?.recommendMatchBean?.match.isNullOrEmpty()) {
                    presenter.markMatched(post.user!!.uid)
                } else {
                    presenter.markUserSuperLiked(post.user!!.uid)
                }
            }

            override fun onFailure(code: Int, msg: String) {
                // Every failure shows its message except code 1007, which stays silent.
                if (code == 20001) {
                    playerView.showToast(msg)
                } else if (code != 1007) {
                    playerView.showToast(msg)
                }
            }
        }

        override fun onImageClick(index: Int, post: PostInfoBean) {
            iView.showItemAt(index, post)
        }

        override fun onVideoOpen(post: PostInfoBean) {
            // Videos always open at position 0, whatever the row.
            iView.showItemAt(0, post)
        }

        override fun onLinkOpen(link: String?) {
            if (link != null) {
                iView.showStatus(link)
            }
        }

        override fun onPoiClick(bean: PoiBean?) {
            bean?.let {
                if (!it.name.isNullOrEmpty()) {
                    iView.showLocation(it)
                }
            }
        }

        /**
         * Your own posts open showRank. Other posts open showPostDetailInfo: in type-2 mode with
         * the post user's data, otherwise with the page uid, which must be non-null, and the
         * preview user's gender or 0.
         */
        override fun onAvatarClick(index: Int, post: PostInfoBean) {
            if (presenter.isJalleNix && post.user != null) {
                if (post.user!!.uid == GalnoToApplication.getSessionManager().getUserId()) {
                    iView.showRank(index, post)
                } else {
                    iView.showPostDetailInfo(index, post.user!!.gender, post.user!!.uid, post.post!!.pid, post.post!!.type, post.user!!.isLike == true)
                }
            } else {
                if (GalnoToApplication.getSessionManager().getUserId() == presenter.getCurrentUid()) {
                    iView.showRank(index, post)
                } else {
                    iView.showPostDetailInfo(index, iView.getCommentPresenter()?.previewUser?.previewGender ?: 0, presenter.getCurrentUid()!!, post.post!!.pid, post.post!!.type, post.user?.isLike == true)
                }
            }
        }

        override fun onExpandWords(index: Int) {
            iView.showItemCount(index)
        }

        override fun onCollapseWords(index: Int) {
            presenter.adapter.notifyItemChanged(index, "toggle_all_words")
        }
    }

    /**
     * Supplied by the view's getLikePresenter and read fresh through sessionInfo on every access.
     */
    interface MatchSessionInfo {
        val uid: String
        val sid: String
        val scrollPid: String
        val isPostDisabled: Boolean
        val isCommentHelpShown: Boolean
        val isFeedAllowed: Boolean
        val isVip: Boolean
        val matchTimeoutInfo: MatchTimeoutInfo
        val isPreviewMode: Boolean
    }

    /**
     * Footer retry runs loadMorePosts again, with that method's guards.
     */
    private class LoadMoreCallback(private val presenter: PostListPresenter) : RetryLoadMoreAdapter.RetryListener {
        override fun onRetry() {
            presenter.loadMorePosts()
        }
    }

    interface PreviewUserProvider {
        val nickname: String?
        val previewUser: PreviewUser?
    }

    /**
     * The list's settings from the screen that hosts it: the match timeout state (friendship), the
     * more button and the chat entry on each post, whether it is shown inside a chat preview, and
     * whether the all-posts tab shows the comment help tip.
     */
    interface PostListConfigProvider {
        val matchTimeoutInfo: MatchTimeoutInfo?
        val isFromChatPreview: Boolean
        fun showMoreButton(): Boolean
        fun canChat(): Boolean
        fun needShowCommentTip(): Boolean
    }
}
