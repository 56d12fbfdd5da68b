/*
 * Fetches the preset question from its endpoint and returns it as a parsed response object.
 */
package com.zendator.galnoto.message.telridex.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.message.telridex.model.response.TelriDexResponse

class GetTelriDexApi(tag: String) :
    SuspendNetworkApi<TelriDexResponse>(tag) {

    override val url: String = TelriDexAddress.GET_PRESET_QUESTION

    /**
     * The whole response JSON is mapped onto TelriDexResponse with the shared network Gson
     * instance.
     */
    override fun parseResponse(json: String): TelriDexResponse =
        getNetworkJsonGson().fromJson(json, TelriDexResponse::class.java)
}
