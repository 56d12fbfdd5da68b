/*
 * Describes one request to a fixed voice-to-text endpoint, built in one of two ways: by chat
 * identifiers (sid and serverId) or by a voice URL. Whichever constructor was used decides the
 * scene and the fields that buildBody sends, and the response is parsed with Gson.
 */
package app.voicetext

import com.zendator.core.network.JsonUtils
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.voicetext.model.response.GetVoiceTextResponse

class VoiceTextApi : SuspendNetworkApi<GetVoiceTextResponse> {
    private val endpoint = "https://api.voiceapp.example/aos/v2/getvoicetext"
    private val sid: String?
    private val serverId: String?
    private val voiceUrl: String?

    constructor(tag: String, sid: String, serverId: String) : super(tag) {
        this.sid = sid
        this.serverId = serverId
        voiceUrl = null
    }

    constructor(tag: String, voiceUrl: String) : super(tag) {
        this.voiceUrl = voiceUrl
        sid = null
        serverId = null
    }

    override val url: String
        get() = endpoint

    /**
     * A non-null voiceUrl selects URL mode. Otherwise the chat scene is sent, with empty strings
     * in place of missing ids.
     */
    override fun buildBody(param: MutableMap<String, Any?>) {
        val videoUrl = voiceUrl
        if (videoUrl != null) {
            param["scene"] = "draraLix"
            param["voiceUrl"] = videoUrl
        } else {
            param["scene"] = "chat"
            param["sid"] = sid ?: ""
            param["serverId"] = serverId ?: ""
        }
    }

    /**
     * Gson maps the raw JSON text straight onto GetVoiceTextResponse, and malformed JSON makes it
     * throw.
     */
    override fun parseResponse(content: String): GetVoiceTextResponse {
        return JsonUtils.gson.fromJson(content, GetVoiceTextResponse::class.java)
    }

    companion object
}
