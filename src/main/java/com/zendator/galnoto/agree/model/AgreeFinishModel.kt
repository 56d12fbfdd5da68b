/*
 * Keeps a list of AgreeContent items for an adapter and builds board-message requests whose filter
 * string is chosen by type, which setArguments reads from the Bundle. Both init and loadMore build
 * the request from type and the recorder's timeline. loadMore differs only in starting the request
 * after 500 ms. Callers fill and trim the list themselves, so setArguments should run before init;
 * otherwise type stays 0 and AGREE_MALE_QUEST is used.
 */
package com.zendator.galnoto.agree.model

import android.os.Bundle
import com.zendator.galnoto.agree.bean.AgreeContent
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import app.agree.api.BoardMessageRequest
import app.matchmaking2.RemindVipRequest
import com.zendator.library.views.loadmore.ILoadMoreModel
import com.zendator.library.views.loadmore.IDefaultLoadMoreModel
import com.zendator.library.views.loadmore.LoadMoreRecorder

class AgreeFinishModel : BaseAdapterArrayMvpModel<AgreeContent>(), IDefaultLoadMoreModel {
    //请求类型
    var type: Int = 0
        private set

    private val recorder = LoadMoreRecorder()

    override val loadMoreProxy: ILoadMoreModel
        get() = recorder

    private val agreeContentList = mutableListOf<AgreeContent>()

    override fun getData(): MutableList<AgreeContent> {
        return agreeContentList
    }

    /**
     * Each call to the recorder in this class passes the same constant as init and loadMore.
     */
    fun isEnd(): Boolean {
        return loadMoreProxy.isEnd(2131363955)
    }

    fun addAgreeContentList(list: List<AgreeContent>?) {
        // Appends after existing items in the given order; a null list throws
        // NullPointerException.
        agreeContentList.addAll(list!!)
    }

    fun init(httpListener: HttpCallback<Any?>) {
        var request: RetryableRequest? = null
        // The when has no else, so a type outside 0..2 leaves request null: nothing is sent and
        // httpListener is never called.
        when (type) {
            AGREE_MALE_QUEST //未提问的
            -> request = BoardMessageRequest(httpTag, loadMoreProxy.getTimeLine(2131363955), "waitQuest", true)
            AGREE_MALE_REVIEW //未评价的
            -> request = BoardMessageRequest(httpTag, loadMoreProxy.getTimeLine(2131363955), "waitReview", true)
            AGREE_FEMALE_ANSWER //未作答
            -> request = BoardMessageRequest(httpTag, loadMoreProxy.getTimeLine(2131363955), "waitAnswer", true)
        }
        request?.execute(httpListener)
    }

    fun loadMore(httpListener: HttpCallback<Any?>) {
        var request: RetryableRequest? = null
        when (type) {
            AGREE_MALE_QUEST //未提问的
            -> request = BoardMessageRequest(httpTag, loadMoreProxy.getTimeLine(2131363955), "waitQuest", true)
            AGREE_MALE_REVIEW //未评价的
            -> request = BoardMessageRequest(httpTag, loadMoreProxy.getTimeLine(2131363955), "waitReview", true)
            AGREE_FEMALE_ANSWER //未作答
            -> request = BoardMessageRequest(httpTag, loadMoreProxy.getTimeLine(2131363955), "waitAnswer", true)
        }
        // Uses the same request as init, so paging depends on the recorder's timeline having moved
        // on since the last response.
        request?.executeDelayed(500L, httpListener)
    }

    /**
     * 提醒
     */
    fun remind(target: Int, userId: String, httpListener: HttpCallback<Any?>) {
        RemindVipRequest(httpTag, userId, target).execute(httpListener)
    }

    fun removeAgreeContent(agreeContent: AgreeContent) {
        // Removes only the first equal item, by equals; an absent item is ignored.
        agreeContentList.remove(agreeContent)
    }

    fun removeAgreeContentAt(i: Int) {
        // Throws IndexOutOfBoundsException unless i is in 0 until the list size.
        agreeContentList.removeAt(i)
    }

    override fun setArguments(arguments: Bundle) {
        this.type = arguments.getInt("agree_finish_type")
    }

    companion object {
        /**男生未提问的*/
        const val AGREE_MALE_QUEST = 0
        /**男生未评价的*/
        const val AGREE_MALE_REVIEW = 1
        /**女生未作答的*/
        const val AGREE_FEMALE_ANSWER = 2
    }
}
