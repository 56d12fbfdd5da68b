/*
 * Builds the pay route for a confirmed signup, merging the server response with values the caller
 * already holds.
 */
package com.zendator.galnoto.lorroro.detail.viewmodel

import com.zendator.core.route.table.originalapp.FeaturePayRoute
import com.zendator.galnoto.lorroro.model.response.PelnoVelSignupConfirmResponse

internal object FeaturePayRouteFactory {
    // Response values win; the caller's fallbacks fill in what the response lacks.
    fun buildFeaturePayRoute(
        response: PelnoVelSignupConfirmResponse,
        fallbackPrice: Int?,
        fallbackProductId: String?,
        pelnovelInviteId: String?,
        partyType: Int,
        partyTime: Long,
        partyLocation: String,
    ): FeaturePayRoute {
        // Price falls back from response to caller to 0; for example, a null response price with
        // fallback 150 gives a total of 150.0f.
        val price = response.price ?: fallbackPrice ?: 0
        val productId = response.productId ?: fallbackProductId.orEmpty()
        // A blank or null invite id is passed on as null, never as an empty string.
        return FeaturePayRoute(
            content = "pelnovel-1",
            productId = productId,
            total = price.toFloat(),
            pelnovelInviteId = pelnovelInviteId?.takeIf { it.isNotBlank() },
            partyType = partyType,
            partyTime = partyTime,
            partyLocation = partyLocation,
        )
    }
}
