/*
 * Defines the destinations the detail screen opens through a host activity: a location detail
 * carrying display text, coordinates and a location object, or an agreement page reached by URL.
 */
package com.zendator.galnoto.lorroro.detail.route

import com.zendator.core.common.navigation.HostActivityRoute
import com.zendator.library.location.ShsLocation
import com.zendator.shared.data.proguard.NotProguard

sealed interface PelnoVelDetailHostRoute : HostActivityRoute {

    /**
     * Raw lat and lng are carried in addition to the location object.
     */
    data class LocationDetail(
        val name: String,
        val address: String,
        val info: String,
        val lat: Double,
        val lng: Double,
        val location: ShsLocation,
    ) : PelnoVelDetailHostRoute, NotProguard

    data class Agreement(val url: String) : PelnoVelDetailHostRoute, NotProguard
}
