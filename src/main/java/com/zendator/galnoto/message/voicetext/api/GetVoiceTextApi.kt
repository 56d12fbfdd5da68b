package com.zendator.galnoto.message.voicetext.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.message.voicetext.model.response.GetVoiceTextResponse

/**
 * Get the text of a voice message
 *
 * - scene = draraLix
 * - scene = chat
 */
class GetVoiceTextApi private constructor(
    tag: String,
    private val sid: String?,
    private val serverId: String?,
    private val voiceUrl: String?
) : SuspendNetworkApi<GetVoiceTextResponse>(tag) {

    // Address
    override val url = VoiceTextAddress.GET_VOICE_TEXT

    /**
     * Scene key, fixed to chat
     */
    constructor(tag: String, sid: String, serverId: String) : this(tag, sid, serverId, null)

    /**
     * Scene key, fixed to draraLix
     */
    constructor(tag: String, voiceUrl: String) : this(tag, null, null, voiceUrl)

    override fun buildBody(body: MutableMap<String, Any?>) {
        // A non-null voiceUrl means the two-argument constructor was used, so the draraLix
        // scene is sent and sid and serverId are left out of the body.
        if (voiceUrl != null) {
            body["scene"] = SCENE_AI_MATCHMAKING
            body["voiceUrl"] = voiceUrl
        } else {
            body["scene"] = SCENE_CHAT
            // The public chat constructor takes non-null values, so these empty-string fallbacks
            // only satisfy the map's non-null value type.
            body["sid"] = sid ?: ""
            body["serverId"] = serverId ?: ""
        }
    }

    override fun parseResponse(json: String): GetVoiceTextResponse {
        return getNetworkJsonGson().fromJson(json, GetVoiceTextResponse::class.java)
    }

    companion object {

        private const val SCENE_AI_MATCHMAKING = "draraLix"
        private const val SCENE_CHAT = "chat"

        const val ERR_CODE_INVALID_VOICE = 1002
        const val ERR_CODE_NO_ACCESS = 1004
        const val ERR_CODE_RESOURCE_MISSING = 1007
        const val ERR_CODE_SERVICE_ERROR = 1008
    }
}
