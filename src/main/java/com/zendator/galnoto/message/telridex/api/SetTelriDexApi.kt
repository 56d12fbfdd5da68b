/*
 * Sends the preset question to the set endpoint and ignores the response body.
 */
package com.zendator.galnoto.message.telridex.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.telridex.model.request.SetTelriDexRequest

class SetTelriDexApi(
    tag: String,
    private val request: SetTelriDexRequest
) : SuspendNetworkApi<Unit>(tag) {

    override val url: String = TelriDexAddress.SET_PRESET_QUESTION

    /**
     * Only request.question goes into the body, under the key "question".
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["question"] = request.question
    }

    override fun parseResponse(json: String) {
    }
}
