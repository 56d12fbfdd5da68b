/*
 * Fetches messages matching a filter, optionally from a timeline, attaches each message's locally
 * stored draft and posts the whole list to the callback through handler. Drafts come from the
 * application database via DraftMessageStore and are keyed by the user's uid rather than a session
 * id.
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

class MessageListByFilterApi(
    tag: String,
    private val filter: Int,
    private val timeline: Long?
) :
    RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getmsgbyfilter"

    override fun parseResponse(data: String) {
        val messageListBean = if (data.isNotEmpty()) Gson().fromJson(data, MessageListBean::class.java) else null
        // Attach the locally stored draft to every message with a known user.
        messageListBean?.data?.takeIf { it.isNotEmpty() }?.forEach {
            // Messages with no user or uid are left unchanged. A failed query is logged only for
            // that message, and the loop goes on to the next one.
            it.user?.uid?.run {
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
        handler.post { deliverResult(messageListBean) }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["filter"] = filter
        // Only filter is always sent; timeline is offered to putIfNotNull.
        it.putIfNotNull("timeline", timeline)
    }

    private fun deliverResult(messageListBean: MessageListBean?) {
        callback?.onResult(messageListBean)
    }
}
