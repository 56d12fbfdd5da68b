/*
 * Sends uid and matchmakingId to the acceptmatch endpoint and posts the reply, parsed as a
 * DraraLixAcceptBean, to the callback through handler.
 */
package app.matchmaking2

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.http.api.session.DraraLixAcceptBean

class AcceptMatchApi(tag: String, private val uid: String, private val matchmakingId: String) :
    RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/acceptmatch"

    override fun parseResponse(data: String) {
        // An empty body skips Gson and yields null, so the callback receives null instead of a
        // bean.
        val matchmakingAcceptBean =
            if (data.isNotEmpty()) Gson().fromJson(data, DraraLixAcceptBean::class.java) else null
        handler.post { deliverResult(matchmakingAcceptBean) }
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["uid"] = uid
        it["matchmakingId"] = matchmakingId
    }

    private fun deliverResult(bean: DraraLixAcceptBean?) {
        callback?.onResult(bean)
    }
}
