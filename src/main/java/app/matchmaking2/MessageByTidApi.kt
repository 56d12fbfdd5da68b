/*
 * Fetches messages for one tid or for a group, attaches the locally stored draft to the first
 * message, and posts only that first message to the callback. The draft is read from the
 * application database through DraftMessageStore, keyed by the message's chatSessionId.
 */
package app.matchmaking2

import android.database.sqlite.SQLiteException
import app.log.AppLog
import app.messagestore.DraftMessageStore
import app.view3.putIfNotNull
import com.google.gson.Gson
import com.zendator.shared.data.message.MessageListBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.api.base.RetryableRequest

internal class MessageByTidApi(tag: String, private val tidList: String?, private val groupId: String?) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getmsgbytid"

    override fun parseResponse(data: String) {
        val messageListBean = if (data.isNotEmpty()) Gson().fromJson(data, MessageListBean::class.java) else null
        // Only the first message gets its locally stored draft attached.
        messageListBean?.data?.takeIf { it.isNotEmpty() }?.first()?.let {
            // A null chatSessionId skips the lookup. An SQLiteException is logged and leaves the
            // draft unchanged.
            it.chatSessionId()?.run {
                try {
                    it.session.draft = DraftMessageStore.instance.loadDraft(
                        GalnoToApplication.instance.database,
                        this
                    )
                } catch (e: SQLiteException) {
                    AppLog.errorWithThrowable("db_insert", "query : \n", e)
                }
            }
        }
        handler.post { deliverFirstContent(messageListBean) }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        // A non-blank tidList is wrapped in a one-element list with status 4, so "t1" gives
        // tidList ["t1"] and status 4. In every other case, including a blank "  ", only groupId
        // is offered to putIfNotNull.
        if (tidList != null && !tidList.isBlank()) {
            it["tidList"] = listOf(tidList)
            it["status"] = 4
        } else {
            it.putIfNotNull("groupId", groupId)
        }
    }

    private fun deliverFirstContent(messageListBean: MessageListBean?) {
        // A null or empty list yields null.
        callback?.onResult(messageListBean?.data?.getOrNull(0))
    }
}
