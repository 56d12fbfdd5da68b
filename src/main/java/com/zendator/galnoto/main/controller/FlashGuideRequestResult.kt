/*
 * Outcome of a banner request: Success carries the FlashGuideBannerResponse, and Failure is a
 * single object with no data.
 */
package com.zendator.galnoto.main.controller

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.flash.guide.model.response.FlashGuideBannerResponse

internal sealed interface FlashGuideRequestResult {
    data class Success(val response: FlashGuideBannerResponse) : FlashGuideRequestResult, NotProguard
    data object Failure : FlashGuideRequestResult
}
