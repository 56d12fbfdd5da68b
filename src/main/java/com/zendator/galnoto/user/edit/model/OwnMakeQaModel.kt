/*
 * Holds the user's own questions for a paged list. Pages are requested by loadNet and added to
 * userQuestBeans through addUserQuestBeans, and the ids of questions already shown are read from
 * the arguments bundle. Paging state sits in a LoadMoreRecorder exposed as loadMoreProxy, and the
 * timeline overrides pass straight to the IDefaultLoadMoreModel defaults.
 */
package com.zendator.galnoto.user.edit.model

import android.os.Bundle
import app.agree.api.QuestLogRequest
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.library.views.loadmore.ILoadMoreModel
import com.zendator.library.views.loadmore.IDefaultLoadMoreModel
import com.zendator.library.views.loadmore.LoadMoreRecorder

class OwnMakeQaModel : BaseAdapterArrayMvpModel<UserQuestBean>(), IDefaultLoadMoreModel {
    val userQuestBeans: MutableList<UserQuestBean> = ArrayList()
    val showedQidList: MutableList<String> = ArrayList()
    private val recorder: LoadMoreRecorder = LoadMoreRecorder()
    fun isListEnd(): Boolean {
        // Checks the end state for one fixed id, so the list counts as ended only once that id has
        // been marked ended through updateEndTimeline.
        return isEnd(2131363977)
    }

    override val loadMoreProxy: ILoadMoreModel
        get() = recorder

    override fun setArguments(arguments: Bundle) {
        val showedIds = arguments.getStringArrayList("edit_qa_own_showed")
        if (showedIds != null) {
            // Ids are appended, so a second setArguments call keeps duplicates.
            showedQidList.addAll(showedIds)
        }
    }

    override fun getData(): List<UserQuestBean> {
        return userQuestBeans
    }

    override fun getTimeLine(id: Int): Long? {
        return super<IDefaultLoadMoreModel>.getTimeLine(id)
    }

    override fun updateEndTimeline(id: Int, ended: Boolean, time: Long?) {
        super<IDefaultLoadMoreModel>.updateEndTimeline(id, ended, time)
    }

    override fun isEnd(id: Int): Boolean {
        return super<IDefaultLoadMoreModel>.isEnd(id)
    }

    fun loadNet(offset: Int, callback: HttpCallback<Any?>?) {
        val request: QuestLogRequest = QuestLogRequest(httpTag)
        request.requestPage(offset, callback)
    }

    fun addUserQuestBeans(beans: List<UserQuestBean>?) {
        // beans must not be null, because !! throws otherwise; an empty list adds nothing.
        userQuestBeans.addAll(beans!!)
    }
}
