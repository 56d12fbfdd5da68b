/*
 * Works with the session of the current account's theoneId. It reads locally stored message
 * content for that id, fetches messages over the network for a given uid, and marks a session as
 * read. Failed read marks are retried.
 */
package com.zendator.galnoto.user.theone.model

import app.matchmaking2.MessageByTidApi
import app.matchmaking2.ReadMessageRequest
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.message.MessageContent
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

class TheOneSessionModel : BaseMvpModel() {

    /**
     * Looked up again on every access, so it reflects the current local data.
     */
    val messageContent: MessageContent?
        get() = GalnoToApplication.getUserSession().dataHelper.findContentByChatSessionId(targetUid)

    val targetUid: String

    init {
        val account = RuntimeRegistry.accountId.currentAccount()
        // Fixed at construction, and an empty string when the account has no theoneId.
        targetUid = account.theoneId ?: ""
    }

    fun loadSessionForNet(uid: String, httpListener: HttpCallback<*>) {
        MessageByTidApi(httpTag, uid, null).enqueue(httpListener)
    }

    fun readSession(uid: String) {
        val request = ReadMessageRequest(httpTag, uid, 4, null)
        request.enqueue(object : HttpCallback<String?> {
            private var retryCount = 0

            // Resubmits the same request up to 3 times on failure.
            override fun onError(code: Int, msg: String) {
                // The counter lives in this callback object, which is re-enqueued as this, so it
                // persists across attempts. After the fourth failure the error is dropped with
                // nothing reported.
                if (retryCount < 3) {
                    retryCount++
                    request.enqueue(this)
                }
            }

            // The response body is ignored.
            override fun onSuccess(data: String?) {

            }
        })
    }
}
