/*
 * Keeps two comment lists. comments holds the pages fetched by getComments and is returned by
 * getData; showCommentList holds the comments picked for display and is seeded from the intent.
 * Paging state lives in a LoadMoreRecorder that is created on first use and reached through
 * loadMoreProxy, and the timeline overrides pass straight to the IDefaultLoadMoreModel defaults.
 */
package com.zendator.galnoto.user.edit.model

import android.content.Intent
import app.api.CommentListApi
import app.util.CollectionUtils
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.library.views.loadmore.ILoadMoreModel
import com.zendator.library.views.loadmore.IDefaultLoadMoreModel
import com.zendator.library.views.loadmore.LoadMoreRecorder

class MyCommentsModel(): BaseAdapterArrayMvpModel<UserCommentBean>(),IDefaultLoadMoreModel {
    private val recorder: LoadMoreRecorder by lazy {
        LoadMoreRecorder()
    }
    private var showCommentList: ArrayList<UserCommentBean>?=null
    private val comments= mutableListOf<UserCommentBean>()
    override val loadMoreProxy: ILoadMoreModel
        get() = recorder

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        // A missing extra gives null, which is replaced by an empty list so that addShowComment
        // and removeShowComment take effect. Before setIntent runs, both of those calls do
        // nothing.
        showCommentList = intent.getParcelableArrayListExtra("display_comments")
        if (showCommentList == null){
            showCommentList = ArrayList()
        }
    }
    val shownComments: ArrayList<UserCommentBean>?
        get() = showCommentList

    fun addComments(newData: List<UserCommentBean>?) {
        // Null or empty input returns early, which also keeps the !! below from throwing.
        if (CollectionUtils.isEmpty(newData)) {
            return
        }
        comments.addAll(newData!!)
    }

    fun addShowComment(commentBean: UserCommentBean) {
        showCommentList?.add(commentBean)
    }

    fun getComments(offset: Int, httpListener: HttpCallback<Any?>) {
       val request: CommentListApi = CommentListApi(httpTag)
       request.fetchPage(offset, httpListener)
    }

    override fun getData(): MutableList<UserCommentBean> {
        return comments
    }

    /**
     * remove drops only the first element equal to commentBean.
     */
    fun removeShowComment(commentBean: UserCommentBean) {
        showCommentList?.remove(commentBean)
    }

    override fun updateEndTimeline(id: Int, ended: Boolean, time: Long?) {
        super<IDefaultLoadMoreModel>.updateEndTimeline(id, ended, time)
    }

    override fun getTimeLine(id: Int): Long? {
        return super<IDefaultLoadMoreModel>.getTimeLine(id)
    }

    override fun isEnd(id: Int): Boolean {
        return super<IDefaultLoadMoreModel>.isEnd(id)
    }
}
