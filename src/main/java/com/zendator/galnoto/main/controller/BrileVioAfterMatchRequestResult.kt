/*
 * Outcome of an induction request: Success wraps the response, while Failure is a single object
 * carrying no details.
 */
package com.zendator.galnoto.main.controller

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.recommend.likedmeinduction.model.response.GetBlackVipInductionResponse

sealed interface BrileVioAfterMatchRequestResult {
    data class Success(
        val response: GetBlackVipInductionResponse
    ) : BrileVioAfterMatchRequestResult, NotProguard

    data object Failure : BrileVioAfterMatchRequestResult
}
