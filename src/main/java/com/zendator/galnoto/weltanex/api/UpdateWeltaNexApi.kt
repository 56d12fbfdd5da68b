/*
 * Sends the fields of an UpdateWeltaNexRequest to UPDATE_PREFERENCE. It then reads the unchange
 * and expose flags from the reply into UpdateWeltaNexResponse.
 */
package com.zendator.galnoto.weltanex.api

import com.google.gson.JsonParser
import com.zendator.core.network.SuspendNetworkApi
import com.zendator.galnoto.weltanex.model.request.UpdateWeltaNexRequest
import com.zendator.galnoto.weltanex.model.response.UpdateWeltaNexResponse

/**
 * 更新匹配偏好接口。
 */
class UpdateWeltaNexApi(
    tag: String,
    private val request: UpdateWeltaNexRequest,
) : SuspendNetworkApi<UpdateWeltaNexResponse>(tag) {
    override val url = WeltaNexAddress.UPDATE_PREFERENCE

    /**
     * Only non-null request fields go into the body, and a null field is left out rather than sent
     * as null. For example, minAge 20 and maxAge null give a body holding only minAge = 20.
     */
    override fun buildBody(body: MutableMap<String, Any?>) {
        // Numeric fields are converted with toInt() so the body carries whole numbers.
        request.preferGender?.let { body["preferGender"] = it.toInt() }
        request.minAge?.let { body["minAge"] = it.toInt() }
        request.maxAge?.let { body["maxAge"] = it.toInt() }
        request.minHeight?.let { body["minHeight"] = it.toInt() }
        request.maxHeight?.let { body["maxHeight"] = it.toInt() }
        request.constell?.let { body["constell"] = it }
        request.hometown?.let { body["hometown"] = it }
        request.aims?.let { body["aims"] = it }
        request.aimPreferences?.let { body["aimPreferences"] = it }
        request.eduPrefer?.let { body["eduPrefer"] = it }
        request.merits?.let { body["merits"] = it }
        request.recommend?.let { body["recommend"] = it }
        request.posOption?.let { body["posOption"] = it.toInt() }
        request.position?.let { body["position"] = it }
        // location is also left out when it is empty, not only when it is null.
        request.location?.takeIf { it.isNotEmpty() }?.let { body["location"] = it }
    }

    override fun parseResponse(json: String): UpdateWeltaNexResponse {
        val root = JsonParser.parseString(json).asJsonObject
        // The body must be a JSON object. A missing or JSON-null unchange or expose gives null,
        // and rawResponse keeps the whole body.
        return UpdateWeltaNexResponse(
            rawResponse = json,
            unchange = root.get("unchange")?.takeIf { !it.isJsonNull }?.asBoolean,
            expose = root.get("expose")?.takeIf { !it.isJsonNull }?.asInt,
        )
    }
}
