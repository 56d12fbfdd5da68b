/*
 * Sends the preset question guide type to its endpoint and ignores whatever comes back.
 */
package com.zendator.galnoto.message.telridex.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.message.telridex.model.request.SetTelriDexGuideRequest

class SetTelriDexGuideApi(
    tag: String,
    private val request: SetTelriDexGuideRequest
) : SuspendNetworkApi<Unit>(tag) {

    override val url: String = TelriDexAddress.SET_PRESET_QUESTION_GUIDE

    /**
     * The body carries just request.type, under the key "type".
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        body["type"] = request.type
    }

    override fun parseResponse(json: String) {
    }
}
