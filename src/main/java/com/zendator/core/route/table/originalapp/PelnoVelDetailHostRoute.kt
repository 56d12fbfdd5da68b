/*
 * Defines routes a detail host can request: an agreement page by URL, or a location detail view.
 */
package com.zendator.core.route.table.originalapp

import com.zendator.library.location.ShsLocation
import com.zendator.shared.data.proguard.NotProguard
import routing.FeatureRoute

/**
 * NotProguard is declared on the sealed interface, so both cases inherit it.
 */
sealed interface PelnoVelDetailHostRoute : FeatureRoute, NotProguard {
    data class Agreement(val url: String) : PelnoVelDetailHostRoute
    /**
     * Coordinates travel both as lat and lng and inside location.
     */
    data class LocationDetail(
        val name: String,
        val address: String,
        val info: String,
        val lat: Double,
        val lng: Double,
        val location: ShsLocation,
    ) : PelnoVelDetailHostRoute
}
