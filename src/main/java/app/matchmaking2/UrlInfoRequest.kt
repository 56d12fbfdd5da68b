package app.matchmaking2

import app.view3.putIfNotNull
import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.message.beans.MessageUrlInfoListBean

/**
 * Looks up the link cards (title, image, risk level ...) of the given urls. scene says where they
 * were written ("post" for a post draft) and is sent only when given. The callback gets the
 * answer (with a scene) or its urlInfos list (without), or null when it has none.
 */
class UrlInfoRequest(
    tag: String,
    private val urls: Array<String>,
    private val scene: String? = null
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/geturlinfo"

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["urls"] = urls.toList()
        it.putIfNotNull("scene", scene)
    }

    override fun parseResponse(data: String) {
        val bean = Gson().fromJson(data, MessageUrlInfoListBean::class.java)
        // The post draft (a scene given) reads the whole answer, the chat its urlInfos list.
        handler.post { callback?.onResult(if (scene != null) bean else bean?.urlInfos) }
    }
}
