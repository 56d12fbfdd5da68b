/*
 * Defines a suspend network call that targets the black VIP induction URL. It parses the returned
 * JSON into a GetBlackVipInductionResponse with the shared network Gson, so field mapping follows
 * that Gson's settings.
 */
package com.zendator.galnoto.recommend.likedmeinduction.api

import com.zendator.core.network.SuspendNetworkApi
import com.zendator.core.network.getNetworkJsonGson
import com.zendator.galnoto.recommend.likedmeinduction.model.response.GetBlackVipInductionResponse

class GetBlackVipInductionApi(tag: String) :
    SuspendNetworkApi<GetBlackVipInductionResponse>(tag) {

    override val url: String = BrileVioAfterMatchAddress.GET_BLACK_VIP_INDUCTION

    override fun parseResponse(json: String): GetBlackVipInductionResponse  =
        getNetworkJsonGson().fromJson(json, GetBlackVipInductionResponse::class.java)
}
