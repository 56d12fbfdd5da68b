/*
 * Holds a list of MessageContent for an adapter and issues two requests under the model's httpTag:
 * a filtered message list load and a renew-active call for a given sid. Callers feed responses
 * back through addMessageContentList to append or through setMessageContentList to replace.
 */
package com.zendator.galnoto.user.vip.model

import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArraysMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.matchmaking2.MessageListByFilterApi
import app.matchmaking2.RenewActiveApi

class RenewActiveListModel : BaseAdapterArraysMvpModel<MessageContent>() {
    var timeLine: Long? = null
    var listEnd = false

    private val messageContentList = mutableListOf<MessageContent>()

    override fun getData(): MutableList<MessageContent> {
        return messageContentList
    }


    /**
     * A null or empty input leaves the current list unchanged.
     */
    fun addMessageContentList(messageContent: List<MessageContent>?) {
        if (messageContent != null && !messageContent.isEmpty()) {
            messageContentList.addAll(messageContent)
        }
    }

    /**
     * The list is cleared before the null check, so a null or empty input leaves it empty rather
     * than keeping the old items.
     */
    fun setMessageContentList(messageContent: List<MessageContent>?) {
        messageContentList.clear()
        if (messageContent != null && !messageContent.isEmpty()) {
            messageContentList.addAll(messageContent)
        }
    }

    /**
     * Requests messages with filter value 4 and passes like through as given, null included; the
     * response goes to httpListener.
     */
    fun loadSessionCanceled(like: Long?, httpListener: HttpCallback<Any?>) {
        MessageListByFilterApi(
            httpTag,
            4,
            like
        ).request(httpListener)

    }

    fun renewActive(sid: String, httpListener: HttpCallback<Any?>) {
        RenewActiveApi(httpTag, sid, null).request(httpListener)
    }

    /**
     * This model supplies no titles.
     */
    override fun getTitles(): MutableList<Pair<Int, String?>>? {
        return null
    }


}
