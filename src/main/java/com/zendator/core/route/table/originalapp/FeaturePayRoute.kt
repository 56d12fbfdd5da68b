/*
 * A payment destination held as an immutable value, carrying the product, the total and party
 * details to a Destination-based router.
 */
package com.zendator.core.route.table.originalapp

import com.zendator.shared.data.proguard.NotProguard
import routing.Destination

/**
 * Every field has a default, so a bare instance is valid; only pelnovelInviteId is nullable.
 */
data class FeaturePayRoute(
    val content: String = "",
    val productId: String = "",
    val total: Float = 0f,
    val pelnovelInviteId: String? = null,
    val partyType: Int = 0,
    val partyTime: Long = 0,
    val partyLocation: String = ""
) : Destination, NotProguard
