/*
 * Backs a post list adapter and runs in one of two modes chosen by the "post_page_type" argument.
 * In TYPE_USER mode, adding posts also records year markers in yearGapSet. The feed requests page
 * through results with a cursor made of _TimeLine, ninPids and feedId. Every feed request is
 * wrapped in FeedRequestCallback, which saves the returned cursor into the model before the
 * caller's listener runs, so each loadMoreFeed continues from the last successful response.
 * refreshFeed clears that cursor to start again.
 */
package com.zendator.galnoto.post.model

import android.os.Bundle
import com.zendator.framework.data.post.FriendPostsBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import feed.http.DeletePostRequest
import feed.http.FriendPostsRequest
import feed.http.PostsByThemeRequest
import app.view3.yearOf
import java.util.Calendar

class PostListModel : BaseAdapterArrayMvpModel<PostInfoBean>() {

    /**
     * 如果没有子类型则说明是所有的动态页面
     * 如果有子类型则说明是本界面的动态页面
     */
    var type: Int = 0
        private set

    /**
     * 主题
     * type 为 TYPE_USER  才有效
     */
    var theme: String? = null
        private set

    /**
     * 用于获取主题全部的动态
     */
    var isAll: Boolean = false
        private set

    var timeLine: Long = 0

    var isEnd: Boolean = true


    private val postsList = ArrayList<PostInfoBean>()

    /**
     * Holds the pid of each post that begins an earlier year than the post shown before it; it is
     * only filled and cleared when type is TYPE_USER.
     */
    val yearGapSet: MutableSet<String> by lazy {
        mutableSetOf()
    }

    /*
    * 是否刷新过了，用于Model的缓存
    * */
    var refresh: Boolean = false
        private set
    var loadedSuccess: Boolean = false

    /*
    * 下面用于feed缓存的字段
     */
    var ninPids: List<String>? = null
    var feedId: String? = null
    var _TimeLine: Long? = null


    override fun setArguments(arguments: Bundle) {
        type = arguments.getInt("post_page_type")
        theme = arguments.getString("post_user_theme", "")
        isAll = arguments.getBoolean("is_all")
    }

    fun addPosts(posts: List<PostInfoBean>) {

        if (type == TYPE_USER) {
            val calendar = Calendar.getInstance()
            // The comparison starts from the current year when the list is empty, so the first
            // post gets a marker only if it is older than this year.
            var lastPostYear: Int = calendar.yearOf(System.currentTimeMillis())
            if (postsList.isNotEmpty()) {
                lastPostYear =
                    calendar.yearOf(postsList[postsList.size - 1].post.updateAt)
            }
            // Example: if the last stored post is from year Y and the new posts come from Y, Y-1,
            // Y-1 and Y-2, only the first Y-1 post and the Y-2 post are added to yearGapSet.
            posts.forEach {
                val curYear = calendar.yearOf(it.post.updateAt)
                if (curYear < lastPostYear) {
                    yearGapSet.add(it.post.pid)
                    lastPostYear = curYear
                }
            }
        }

        // The posts are appended only after the markers are computed, because the computation
        // reads the year of the list's last stored post.
        postsList.addAll(posts)
    }

    /**
     * 新增post到顶部
     */
    fun addPostToHead(post: PostInfoBean) {
        // Head insertions do not touch yearGapSet.
        postsList.add(0, post)
    }

    /**
     * 新增多个帖子到顶部
     */
    fun addPostsToHead(posts: List<PostInfoBean>) {
        postsList.addAll(0, posts)
    }


    fun removePostAt(i: Int) {
       // Throws IndexOutOfBoundsException for an index outside the list; only the removed post's
       // own marker is dropped.
       val preRemp = postsList.removeAt(i)
        if (type ==  TYPE_USER){
            yearGapSet.remove(preRemp.post.pid)
        }
    }

    fun clearPosts() {
        postsList.clear()
        if (type ==  TYPE_USER){
            yearGapSet.clear()
        }
    }


    /**
     * Returns the positions, in ascending order, of the posts whose author uid equals the session
     * user id; a post with a null user never matches a non-null id.
     */
    fun findMyPosts(): List<Int> {
        val list = mutableListOf<Int>()
        postsList.forEachIndexed { index, postInfoBean ->
            if (GalnoToApplication.getSessionManager().getUserId() == postInfoBean.user?.uid) {
                list.add(index)
            }
        }
        return list
    }

    /**
     * A linear scan that returns the first index whose pid matches, or -1 when no post matches.
     */
    fun findPostPositionByPid(pid: String): Int {
        val size = postsList.size
        for (i in 0 until size) {
            if (postsList[i].post.pid == pid) {
                return i
            }
        }
        return -1
    }

    fun hasPostsWithSid(sid: String): Boolean {
        postsList.forEach {
            if (it.session.sid == sid) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the live backing list rather than a copy, so the adapter's changes alter the model
     * directly.
     */
    override fun getData(): MutableList<PostInfoBean> {
        return postsList
    }

    /**
     * The model's stored isAll from the arguments and the isAll parameter are both passed to the
     * request, along with timeLine; the theme parameter, not the stored theme, selects the posts.
     */
    fun loadUserPosts(uid: String, theme: String, isAll: Boolean, httpListener: HttpCallback<Any?>) {
        // 分页用到的时间分界点
        PostsByThemeRequest(httpTag, uid, theme).requestPosts(
                this.isAll,
                timeLine,
                isAll,
        false,
                0,
                httpListener
        )
    }

    /**
     * 刷新dis/feed
     */
    fun refreshFeed(
            visibleEnough: Boolean,
            httpListener: HttpCallback<Any?>
    ) {
        // Clearing the cursor makes the refresh request go out with null values, so it starts from
        // the first page.
        _TimeLine = null
        ninPids = null
        feedId = null
        //如果显示的足够多，则延迟发起请求
        if (visibleEnough) {
            FriendPostsRequest(
                    httpTag,
                    _TimeLine,
                    ninPids,
                    true,
                    feedId
            ).sendDelayed(300, handleRequest(httpListener))
        } else {
            FriendPostsRequest(
                    httpTag,
                    _TimeLine,
                    ninPids,
                    true,
                    feedId
            ).send(handleRequest(httpListener))
        }
    }

    /**
     * 加载更多dis/feed
     */
    fun loadMoreFeed(
            httpListener: HttpCallback<Any?>
    ) {
        // Uses the cursor saved by the last successful feed response, passes false where
        // refreshFeed passes true, and is always delayed by 300 ms.
        FriendPostsRequest(
                httpTag,
                _TimeLine,
                ninPids,
                false,
                feedId
        ).sendDelayed(300, handleRequest(httpListener))
    }

    fun deletePostNet(pid: String, listener: HttpCallback<Any?>) {
        DeletePostRequest(httpTag, pid).send(listener)
    }

    /**
     * 用于处理feed情况下的差异处理
     */
    private fun handleRequest(listener: HttpCallback<Any?>): HttpCallback<Any?> {
        return FeedRequestCallback(
                listener,
                this
        )
    }

    /**
     * Errors are forwarded unchanged; a success first updates the model's feed cursor.
     */
    class FeedRequestCallback(private val listener: HttpCallback<Any?>, private val model: PostListModel) : HttpCallback<Any?> {
        override fun onSuccess(t: Any?) {
            // Expects the success result to be a FriendPostsBean.
            handleFriendPosts(t as FriendPostsBean)
        }

        override fun onError(code: Int, msg: String) {
            listener.onError(code, msg)
        }

        fun handleFriendPosts(t: FriendPostsBean) {
            // The cursor is saved before the listener runs, so a loadMoreFeed call made from the
            // listener already sees the new values.
            model.updateFeedInfo(t.ninPids, t.feedId, t.timeLine)
            listener.onSuccess(t)
        }
    }

    /**
     * 更新刷新feed所用的参数
     */
    fun updateFeedInfo(ninPids: MutableList<String>?, feedId: String?, _TimeLine: Long?) {
        // All three values are replaced, including by null, so a response without a cursor resets
        // paging.
        this.ninPids = ninPids
        this.feedId = feedId
        this._TimeLine = _TimeLine
    }

    /**
     * TYPE_USER turns on year-marker tracking in addPosts, removePostAt and clearPosts.
     */
    companion object {
        const val TYPE_USER = 1

        const val TYPE_FEED = 2
    }

}
