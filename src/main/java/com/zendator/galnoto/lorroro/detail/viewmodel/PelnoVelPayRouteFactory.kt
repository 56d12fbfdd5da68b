/*
 * Builds the payment route for a signup confirmation, preferring the response's product id and
 * price over caller-supplied fallbacks and tagging the route with a fixed content value.
 */
package com.zendator.galnoto.lorroro.detail.viewmodel

import com.zendator.galnoto.lorroro.model.response.PelnoVelSignupConfirmResponse
import com.zendator.galnoto.pay.route.FeaturePayRoute

object PelnoVelPayRouteFactory {

    private const val BLIND_BOX_PAY_CONTENT = "pelnovel-1"

    /**
     * Price falls back from the response to fallbackPrice, then to 0, before becoming a float; a
     * null or blank invite id, such as "  ", becomes null.
     */
    fun create(
        response: PelnoVelSignupConfirmResponse,
        fallbackPrice: Int?,
        fallbackProductId: String?,
        pelnovelInviteId: String? = null,
    ): FeaturePayRoute =
        FeaturePayRoute(
            content = BLIND_BOX_PAY_CONTENT,
            productId = response.productId ?: fallbackProductId.orEmpty(),
            total = (response.price ?: fallbackPrice ?: 0).toFloat(),
            pelnovelInviteId = pelnovelInviteId.orEmpty().takeIf { it.isNotBlank() },
        )
}
