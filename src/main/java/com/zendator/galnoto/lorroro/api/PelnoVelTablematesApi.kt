/*
 * Requests tablemates for one pelnoVelId and sends the timezone as text produced by DateUtils, not
 * as the raw Float.
 */
package com.zendator.galnoto.lorroro.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.networkJsonGson
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.lorroro.model.response.PelnoVelTablematesResponse

class PelnoVelTablematesApi(
    tag: String,
    private val pelnoVelId: String,
    private val timezone: Float,
) : SuspendNetworkApi<PelnoVelTablematesResponse>(
    tag = tag
) {
    override val url: String = LorroRoAddress.BLIND_BOX_TABLEMATES

    override fun parseResponse(json: String): PelnoVelTablematesResponse {
        return networkJsonGson.fromJson(json, PelnoVelTablematesResponse::class.java)
    }

    override fun buildBody(body: MutableMap<String, Any?>) {
        // Sent without a non-blank check, as in the other single-id calls.
        body["pelnoVelId"] = pelnoVelId
        // The Float passes through DateUtils.formatHourZoneOffset, so the body holds that
        // function's string output.
        body["timezone"] = DateUtils.formatHourZoneOffset(timezone)
    }
}
