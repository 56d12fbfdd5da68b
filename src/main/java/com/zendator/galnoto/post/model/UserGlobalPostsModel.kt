/*
 * Keeps the state of a user's posts on the profile page. userPostTabList is the adapter data.
 * allPostsCache holds the "all" list, and userPostCache holds one entry per theme, keyed by the
 * theme string. The like, comment, remove and add methods change the posts inside both caches in
 * place, so they stay in step with local edits without a reload. A separate draft map keyed by uid
 * stores unsent text. applyConfig sets uid, which userIsSelf compares with the session user id.
 */
package com.zendator.galnoto.post.model

import android.text.TextUtils
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.post.beans.PostsTabInfo
import com.zendator.galnoto.post.beans.ThemePostsInfo
import com.zendator.galnoto.post.presenter.PostListPresenter
import feed.http.UserPostsRequest
import cache.PostCacheManager

/**
 * description: 个人详情页中的用户帖子，包括“全部”以及“主题”
 */
class UserGlobalPostsModel : BaseAdapterArrayMvpModel<PostsTabInfo>(), PostCacheManager {

    var uid: String = ""

    /**
     * Starts as an empty string but may be set to null.
     */
    var allPostsNum: String? = ""

    /**
     * 动态的总主题列表
     */
    var userPostTabList: MutableList<PostsTabInfo> = mutableListOf()

    /**
     * “全部”中的所有帖子
     */
    private var allPostsCache: ThemePostsInfo? = null

    private val userPostCache = mutableMapOf<String, ThemePostsInfo>()

    override fun getData(): MutableList<PostsTabInfo> {
        return userPostTabList
    }

    /**
     * 保存“全部”中的帖子
     */
    override fun setAllPostsCache(themePostsInfo: ThemePostsInfo) {
        this.allPostsCache = themePostsInfo
    }

    override fun getAllPostsCache(): ThemePostsInfo? {
        return allPostsCache
    }


    override fun getCache(theme: String): ThemePostsInfo? {
        return userPostCache[theme]
    }

    override fun putCache(theme: String, themePostsInfo: ThemePostsInfo) {
        userPostCache[theme] = themePostsInfo
    }

    override fun removeCache(theme: String) {
        userPostCache.remove(theme)
    }


    /**
     * 判断用户是否是自己
     */
    fun userIsSelf(): Boolean {
        return uid == GalnoToApplication.getSessionManager().getUserId()
    }

    /**
     * Reports a change when the sizes differ or when any position holds a different theme; for
     * example, [A, B] against [B, A] returns true.
     */
    fun hasThemeOrderChanged(newThemeTabs: List<PostsTabInfo>): Boolean {
        if (userPostTabList.size != newThemeTabs.size) {
            return true
        }
        userPostTabList.forEachIndexed { index, oldOne ->
            if (oldOne.theme != newThemeTabs[index].theme) {
                return true
            }
        }
        return false
    }

    override fun clearCache() {
        allPostsCache = null
        userPostCache.clear()
    }

    /**
     * Updates the first post with this pid in the "all" cache and in the named theme's cache; a
     * cache that is missing or lacks the post is left unchanged.
     */
    fun updateCacheLike(pid: String, theme: String, emoji: Int) {
        allPostsCache?.posts?.firstOrNull { it.post.pid == pid }?.apply {
            this.session.emoji = emoji
        }
        userPostCache.get(theme)?.posts?.firstOrNull { it.post.pid == pid }?.apply {
            this.session.emoji = emoji
        }
    }

    fun updateCacheComment(pid: String, theme: String, comment: String?, commentAt: Long) {
        allPostsCache?.posts?.firstOrNull { it.post.pid == pid }?.apply {
            this.session.comment = comment
            this.session.commentAt = commentAt
        }
        userPostCache.get(theme)?.posts?.firstOrNull { it.post.pid == pid }?.apply {
            this.session.comment = comment
            this.session.commentAt = commentAt
        }
    }

    fun removePostFromCache(item: PostInfoBean) {

        // Posts with an empty pid are skipped, so they are never matched against cached entries.
        if (item.post.pid.isEmpty()) return

        //“全部”中需要删除
        allPostsCache?.posts?.firstOrNull { it.post.pid == item.post.pid }?.let {
            allPostsCache?.posts?.remove(it)
        }
        userPostCache.get(item.post.theme)?.posts?.firstOrNull { it.post.pid == item.post.pid }
                ?.let {
                    userPostCache.get(item.post.theme)?.posts?.remove(it)
                    // 如果删除元素之后该主题没有帖子了，就从缓存中删除
                    if (userPostCache.get(item.post.theme)?.posts.isNullOrEmpty()) {
                        userPostCache.remove(item.post.theme)
                    }
                }
    }


    /**
     * The new post is prepended to the "all" cache, and to a theme cache only if that theme is
     * already cached; no new theme entry is created.
     */
    fun addNewPostToCache(item: PostInfoBean) {
        allPostsCache?.posts?.add(0, item)
        userPostCache.get(item.post.theme)?.posts?.add(0, item)
    }

    /**
     * Skips the "all" tab and returns the index of the first tab whose theme matches, or -1 for a
     * null or empty theme or when no tab matches.
     */
    fun getThemeTabIndex(theme: String?): Int {
        if (theme == null || theme.isEmpty()) {
            return -1
        }
        userPostTabList.forEachIndexed { index, item ->
            if (!item.isAll && item.theme == theme) {
                return index
            }
        }
        return -1
    }

    /**
     * 用户的帖子列表
     */
    fun getUserPosts(
            uid: String,
            refresh: Boolean,
            httpListener: HttpCallback<Any?>
    ) {
        UserPostsRequest(httpTag, refresh, uid).send(httpListener)
    }



    public fun applyConfig(provider: PostListPresenter.MatchSessionInfo) {
        // A null uid from the provider becomes an empty string.
        this.uid = provider.uid ?: ""
    }

    /**
     * 缓存草稿
     */
    private val draftCacheMap = mutableMapOf<String, String>()

    fun getDraftCacheMap(): MutableMap<String, String> {
        return draftCacheMap
    }

    /**
     * A null uid is ignored; an empty or null draft removes the stored entry instead of saving it.
     */
    fun cacheDraft(uid: String?,draft: String?) {
        uid?.let {
            if (TextUtils.isEmpty(draft)) {
                draftCacheMap.remove(it)
            } else {
                draftCacheMap[it] = draft ?: ""
            }
        }
    }

    fun getCacheDraft(uid: String?): String? {
        // A null or empty uid returns null without reading the map.
        if (!TextUtils.isEmpty(uid)) {
            return draftCacheMap[uid]
        }
        return null
    }

    fun removeDraft(draftId: String) {
        draftCacheMap.remove(draftId)
    }

}
