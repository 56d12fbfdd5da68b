/*
 * Loads one user's posts from the model, groups them into theme tabs, and keeps the pager adapter
 * and view in step with that tab list. For the user's own profile, the tab list is also mirrored
 * into the application's run cache. Bus events then patch the cached data and tabs in place: likes
 * and comments on someone else's profile, and deletes and new posts on your own.
 * createPostsAdapter must run before any load finishes or any delete event arrives, because both
 * use the lateinit adapter. subscribeEvents has to be called separately, and cancelRequests undoes
 * it.
 */
package com.zendator.galnoto.post.presenter

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import app.callback.VoidCallback
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.view3.getOrNull
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.post.fragment.TabPostListListener
import com.zendator.galnoto.http.HttpCallback
import post.PostCommentView
import com.zendator.galnoto.post.beans.PostCommentBean
import com.zendator.galnoto.post.beans.PostDeleteEventBean
import com.zendator.galnoto.post.beans.PostsTabBean
import com.zendator.galnoto.post.beans.PostsTabInfo
import com.zendator.galnoto.post.beans.ThemePostsInfo
import com.zendator.galnoto.post.model.UserGlobalPostsModel
import post.tab.PostTabPagerAdapter

class UserGlobalPostsPresenter(
    baseView: PlayerView,
    iGlobalPostsView: PostCommentView,
    private val fragment: Fragment
) : BaseMvpPresenter<UserGlobalPostsModel, PostCommentView>(baseView, iGlobalPostsView, UserGlobalPostsModel()), EventListener {

    /**
     * Counts failed attempts in loadPostsWithRetry. It goes back to 0 after a success or after the
     * error is finally shown.
     */
    var retryCount = 0
    /**
     * Only a failure in loadUserPosts clears this, and a success never does. So the first failure
     * after creation stays hidden even if earlier loads succeeded.
     */
    var initialLoad = true
    /**
     * Assigned only in createPostsAdapter. Using it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userPostsViewPagerAdapter: PostTabPagerAdapter
    /**
     * Index 0 is treated as the all-posts tab by the badge and position logic below.
     */
    var selectedTabIndex = 0

    override fun bindArguments(arguments: Bundle) {
        applyViewConfig()
    }

    fun isOwnProfile(): Boolean {
        return (model as UserGlobalPostsModel).userIsSelf()
    }

    val postTabList: List<PostsTabInfo>
        get() = (model as UserGlobalPostsModel).userPostTabList

    /**
     * Registers for one pair of actions or the other, never both. A foreign profile only needs
     * like and comment counts patched in its cache, while your own profile must react to posts
     * being deleted or added.
     */
    fun subscribeEvents() {
        if (!(model as UserGlobalPostsModel).userIsSelf()) {
            EventBus.register(arrayOf<String>("post_like", "post_comment"), this)
        } else {
            EventBus.register(arrayOf<String>("post_delete_item", "post_add"), this)
        }
    }

    /**
     * Runs one request with no retry. The optional callback fires on both outcomes before any
     * model changes, so refresh indicators stop even when the result is empty.
     */
    fun loadUserPosts(callback: VoidCallback? = null) {
        val presenter = (owner as PostCommentView?)?.likePresenter
        // Ads are disabled only when a like presenter exists and reports isPostDisabled.
        val disableAd = if (presenter !=null && presenter.isPostDisabled){ true }else{ false }
        (model as UserGlobalPostsModel).getUserPosts((model as UserGlobalPostsModel).uid, disableAd, object :
            HttpCallback<Any?> {
            override fun onFailure(code: Int, msg: String) {
                (owner as PostCommentView?)?.setEnabledState((model as UserGlobalPostsModel).userIsSelf())
                callback?.invoke()
                // the first failure is silent, later ones are shown
                if (initialLoad) {
                    initialLoad = false
                    return
                }

                mvpView?.setTitle3(msg)
            }

            override fun onSuccess(data: Any?) {

                val bean = data as PostsTabBean?
                callback?.invoke()
                (model as UserGlobalPostsModel).clearCache()
                // The response is handled in three cases. A null bean blanks the total and clears
                // the tabs, and an empty tab list keeps the server total but still clears the
                // tabs. Both zero the cached profile post count; only the third case rebuilds tabs
                // and seeds the all-posts cache.
                if (bean == null) {
                    (model as UserGlobalPostsModel).allPostsNum = ""
                    clearPostTabs()
                    val userProfileBean =
                        GalnoToApplication.getUserSession().userStats.getProfile((model as UserGlobalPostsModel).uid)
                    if (userProfileBean != null) {
                        userProfileBean.countPosts = 0
                    }
                } else if (bean.postInfo.isEmpty()) {
                    (model as UserGlobalPostsModel).allPostsNum = bean.allPostsNum
                    clearPostTabs()
                    val userProfileBean =
                        GalnoToApplication.getUserSession().userStats.getProfile((model as UserGlobalPostsModel).uid)
                    if (userProfileBean != null) {
                        userProfileBean.countPosts = 0
                    }
                } else {
                    (model as UserGlobalPostsModel).allPostsNum = bean.allPostsNum
                    replacePostTabs(bean.postInfo)
                    val themePostsInfo = ThemePostsInfo()
                    val posts: MutableList<PostInfoBean> = ArrayList()
                    posts.addAll(bean.posts)
                    themePostsInfo.posts = posts
                    themePostsInfo.postEnd = bean.postEnd
                    (model as UserGlobalPostsModel).setAllPostsCache(themePostsInfo)

                    if (bean.postInfo.isNotEmpty()) {
                        val userProfileBean =
                            GalnoToApplication.getUserSession().userStats.getProfile((model as UserGlobalPostsModel).uid)
                        if (userProfileBean != null) {
                            // The profile count comes from the first tab in the response.
                            userProfileBean.countPosts = bean.postInfo[0].count
                        }
                    }
                }

                // A new key is handed to the adapter after every successful load, whichever case
                // ran.
                userPostsViewPagerAdapter.setTabKey(SystemClock.currentThreadTimeMillis())
                (owner as PostCommentView?)?.setBusy((model as UserGlobalPostsModel).userIsSelf())
                (owner as PostCommentView?)?.showEmptyFeed()
                (owner as PostCommentView?)?.showDialog()
            }
        })
    }

    /**
     * Hands the view's like presenter to the model. Nothing happens if the view or its
     * likePresenter is null, and bindArguments ignores its Bundle and only calls this.
     */
    fun applyViewConfig() {
        val iView = owner as PostCommentView?
        iView?.likePresenter?.let { (model as UserGlobalPostsModel).applyConfig(it) }
    }

    /**
     * The model is passed twice because it fills two of the adapter's constructor slots. The
     * result is also kept in the field for later notifications.
     */
    fun createPostsAdapter(tabPostListListener: TabPostListListener): PostTabPagerAdapter {

        val iPostsView = owner as PostCommentView?
        userPostsViewPagerAdapter = PostTabPagerAdapter(
            fragment,
            model as UserGlobalPostsModel,
            iPostsView?.commentPresenter,
            (owner as PostCommentView?)?.likePresenter,
            tabPostListListener,
            model as UserGlobalPostsModel
        )

        return userPostsViewPagerAdapter
    }

    fun clearPostTabs() {
        val uModel = model as UserGlobalPostsModel
        if (uModel.userIsSelf()) {

            val tabInfos = GalnoToApplication.getAppRunCache()
                .postTabList
            // The shared list is cleared in place, so any other holder of that same list object
            // sees it empty too.
            tabInfos.clear()
        }
        uModel.userPostTabList.clear()
    }

    fun replacePostTabs(list: List<PostsTabInfo>) {
        val uModel = model as UserGlobalPostsModel
        if (uModel.userIsSelf()) {
            // Here the global list is replaced by a fresh copy, while the model list below is
            // cleared and refilled in place instead of being reassigned.
            GalnoToApplication.getAppRunCache().postTabList = list.toMutableList()
        }
        uModel.userPostTabList.clear()
        uModel.userPostTabList.addAll(list)
    }

    fun refreshPosts(refreshFinishCallback: VoidCallback) {
        loadUserPosts(refreshFinishCallback)
    }

    /**
     * Unlike loadUserPosts, this variant does not seed the all-posts cache or touch the profile
     * count. It clears the cache only when tabs come back, and it restores the selected tab
     * through showPosition.
     */
    fun loadPostsWithRetry() {
        val presenter = (owner as PostCommentView?)?.likePresenter
        val disableAd = if (presenter !=null && presenter.isPostDisabled){ true }else{ false }
        (model as UserGlobalPostsModel).getUserPosts((model as UserGlobalPostsModel).uid, disableAd, object :
            HttpCallback<Any?> {
            override fun onFailure(code: Int, msg: String) {
                (owner as PostCommentView?)?.setEnabledState((model as UserGlobalPostsModel).userIsSelf())
                // retry up to two more times before reporting the error
                if (retryCount != 2) {
                    retryCount++
                    loadPostsWithRetry()
                    return
                }
                // Reached on the third straight failure. For example, retryCount goes 0 to 1 to 2
                // over two retries, and the next failure shows the message, so at most three
                // requests are made.
                mvpView?.setTitle3(msg)
                retryCount = 0
            }

            override fun onSuccess(data: Any?) {

                val bean = data as PostsTabBean?
                retryCount = 0
                if (bean == null) {
                    (model as UserGlobalPostsModel).allPostsNum = ""
                    clearPostTabs()
                } else if (bean.postInfo.isEmpty()) {
                    (model as UserGlobalPostsModel).allPostsNum = bean.allPostsNum
                    clearPostTabs()
                } else {
                    (model as UserGlobalPostsModel).clearCache()
                    (model as UserGlobalPostsModel).allPostsNum = bean.allPostsNum
                    replacePostTabs(bean.postInfo)
                }
                userPostsViewPagerAdapter.setTabKey(SystemClock.currentThreadTimeMillis())
                (owner as PostCommentView?)?.setBusy((model as UserGlobalPostsModel).userIsSelf())
                (owner as PostCommentView?)?.hideGuide()
                (owner as PostCommentView?)?.showEmptyFeed()
                (owner as PostCommentView?)?.showDialog()
                (owner as PostCommentView?)?.showPosition(selectedTabIndex)
            }
        })
    }

    override fun eventReceive(action: String, data: EventData) {
        val payload = data.payload
        when (action) {
            "post_delete_item" -> {
                val iPostsView = owner as PostCommentView?
                val tabList = (model as UserGlobalPostsModel).userPostTabList
                // There is nothing to update until tabs have been loaded.
                if (tabList.isEmpty()) {
                    return
                }
                if (payload is PostDeleteEventBean) {
                    val model = model as UserGlobalPostsModel
                    // Once the post leaves the cache, a null cache for its theme means that theme
                    // has no posts left. removedTag becomes that tab's index, or -1 if the theme
                    // still has posts.
                    model.removePostFromCache(payload.getDeletePost())
                    // this theme will be empty //
                    val removedTag =
                        if (model.getCache(
                                payload.getDeletePost().post.theme
                            ) == null
                        ) {
                            model.getThemeTabIndex(
                                payload.getDeletePost().post.theme
                            )
                        } else {
                            -1
                        }

                    // The event's attachments carry the tab list left after the delete. An empty
                    // or null list means the user has no posts left, and the else branch wipes
                    // everything.
                    if (!payload.getAttachments().isNullOrEmpty()) {
                        val orderChanged: Boolean = model.hasThemeOrderChanged(
                            payload.getAttachments()
                        )
                        // This is read before the list is replaced so the previously selected
                        // theme can be found again in the new order.
                        val selectedTabInfo : PostsTabInfo? = model.userPostTabList.getOrNull(selectedTabIndex)
                        model.userPostTabList.clear()
                        model.userPostTabList.addAll(payload.getAttachments())
                        iPostsView?.setBusy(true)
                        iPostsView?.showEmptyFeed()
                        if (removedTag >= 0) {
                            // All items from the removed index to the end shift down, so they are
                            // re-bound too. The pager then jumps back to the all-posts tab.
                            userPostsViewPagerAdapter.notifyItemRemoved(removedTag)
                            userPostsViewPagerAdapter.notifyItemRangeChanged(
                                removedTag,
                                userPostsViewPagerAdapter.itemCount - removedTag
                            )
                            iPostsView?.showPosition(0)
                        } else if (orderChanged) {
                            if (selectedTabIndex == 0) {
                                iPostsView?.showBadge(null, 1)
                            } else {
                                val tabInfo : PostsTabInfo? = selectedTabInfo
                                val theme : String? = tabInfo?.theme
                                // tab changed //
                                val newTabIndex = model.getThemeTabIndex(theme)
                                iPostsView?.showBadge(newTabIndex, selectedTabIndex)
                            }
                        }
                    } else {
                        model.userPostTabList.clear()
                        model.clearCache()
                        iPostsView?.setBusy(true)
                        iPostsView?.showEmptyFeed()
                        iPostsView?.showDialog()
                    }
                }
            }

            "post_like" ->  if (payload is PostCommentBean) {
                val pid: String? = payload.getPid()
                if (!pid.isNullOrEmpty()){
                    (model as UserGlobalPostsModel).updateCacheLike(pid, payload.getTheme(), payload.getEmoji())
                }

            }

            "post_comment" -> if (payload is PostCommentBean) {
                val pid: String? = payload.getPid()
                if (!pid.isNullOrEmpty()){
                    (model as UserGlobalPostsModel).updateCacheComment(pid, payload.getTheme(), payload.getComment(), payload.getCommentAt())
                }
            }

            "post_add" -> if (payload is PostInfoBean) {
                // Saved first because insertNewPost may reset selectedTabIndex to 0 before this
                // comparison.
                val lastTabIndex: Int = selectedTabIndex
                insertNewPost(payload)
                if (lastTabIndex != 0) {
                    (owner as PostCommentView?)?.showDrafts()
                }
            } else {
                // Any other payload on post_add falls back to a full reload with retries.
                loadPostsWithRetry()
            }

        }
    }

    /**
     * Puts a new post into the cache and moves its theme tab to index 1, just after the all-posts
     * tab. It bumps that tab's count and the all-posts count. For example, [All, A, B, C] with a
     * post in C becomes [All, C, A, B], and both C and All gain 1.
     */
    private fun insertNewPost(postInfoBean: PostInfoBean) {

        val model = model as UserGlobalPostsModel
        model.addNewPostToCache(postInfoBean)


        var tabIndex = -1
        var count = 0

        for (i in model.userPostTabList) {
            // The all-posts tab is skipped so that only a real theme tab can match.
            if (!i.isAll && i.getTheme() == postInfoBean.post.theme) {
                tabIndex = count
                break
            }
            count++
        }
        if (tabIndex != -1) {
            model.userPostTabList[tabIndex].count = (model.userPostTabList[tabIndex].count + 1)
            val tabInfo = model.userPostTabList.removeAt(tabIndex)
            model.userPostTabList.add(1, tabInfo)
            val firstTab = model.userPostTabList.getOrNull(0)

            if (firstTab!=null && firstTab.isAll) {
                firstTab.setCount((firstTab.count + 1))
            }
            val globalTags : MutableList<PostsTabInfo> = GalnoToApplication.getAppRunCache().postTabList
            // The global list is assumed to share the model's tab order, so the same index is
            // moved there. This only happens when that index exists in it.
            if (tabIndex < globalTags.size) {
                if (globalTags.size > 1) {
                    globalTags.add(1, globalTags.removeAt(tabIndex))
                } else {
                    val theTab = globalTags.removeAt(tabIndex)
                    globalTags.add(theTab)
                }
            }
        } else {
            // There is no matching theme tab, and at most one tab exists, so there is nothing to
            // insert beside. Instead the tabs are rebuilt from the server, starting on tab 0.
            if (model.userPostTabList.isEmpty() || model.userPostTabList.size <= 1) {
                selectedTabIndex = 0
                loadPostsWithRetry()
                return
            }

            // A theme not seen before gets a new tab with count 1 at index 1. The same object is
            // added to the global list at index 1, or appended when that list has fewer than two
            // entries.
            val newTab = PostsTabInfo()
            newTab.theme = postInfoBean.post.theme
            newTab.count = 1
            model.userPostTabList.add(1, newTab)

            val firstTab = model.userPostTabList.getOrNull(0)
            if (firstTab!=null && firstTab.isAll) {
                firstTab.setCount((firstTab.count + 1))
            }
            val globalTags = GalnoToApplication.getAppRunCache()
                .postTabList
            if ((globalTags.size > 1)) {
                globalTags.add(1, newTab)
            } else {
                globalTags.add(newTab)
            }
        }

        val iPostsView = owner as PostCommentView?
        iPostsView?.showEmptyFeed()
        // The first badge argument is null when the user is already on the all-posts tab, and 0
        // otherwise.
        if (selectedTabIndex == 0) {
            iPostsView?.showBadge(null, 1)
        } else {
            iPostsView?.showBadge(0, 1)
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // Removes this presenter from every action that subscribeEvents registered.
        EventBus.unregister(this)
    }
}
