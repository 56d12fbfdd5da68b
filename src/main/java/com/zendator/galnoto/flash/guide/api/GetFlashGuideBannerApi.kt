/*
 * Requests the flash guide banner: the base class is given the endpoint URL and a parser that
 * turns the reply into a response object.
 */
package com.zendator.galnoto.flash.guide.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.flash.guide.model.response.FlashGuideBannerResponse

class GetFlashGuideBannerApi(tag: String) : SuspendNetworkApi<FlashGuideBannerResponse>(tag) {

    override val url: String = FlashGuideAddress.GET_FLASH_GUIDE_BANNER

    override fun parseResponse(json: String): FlashGuideBannerResponse {
        // Gson maps the JSON keys onto the response's property names.
        return getNetworkJsonGson().fromJson(json, FlashGuideBannerResponse::class.java)
    }
}
