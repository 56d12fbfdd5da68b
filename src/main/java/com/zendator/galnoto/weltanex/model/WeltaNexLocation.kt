/*
 * Describes a location by type and address; the display address defaults to the address, and the
 * coordinates are optional.
 */
package com.zendator.galnoto.weltanex.model

import com.zendator.shared.data.proguard.NotProguard

data class WeltaNexLocation(
    val type: Int,
    val address: String,
    val displayAddress: String = address,
    val longitude: Double? = null,
    val latitude: Double? = null,
) : NotProguard {
    // [longitude, latitude], or empty when either is missing
    val coordinates: List<Double>
        get() {
            // The early elvis returns keep the result either complete or empty, never holding just
            // one value.
            val currentLongitude = longitude ?: return emptyList()
            val currentLatitude = latitude ?: return emptyList()
            return listOf(currentLongitude, currentLatitude)
        }
}
