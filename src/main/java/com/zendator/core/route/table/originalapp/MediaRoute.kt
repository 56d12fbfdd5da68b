/*
 * Destinations for photo screens, each carrying a gender: AddPhotosRoute takes a maximum count and
 * a fresh flag, and ReplacePhotoRoute takes a position.
 */
package com.zendator.core.route.table.originalapp

import com.zendator.shared.data.proguard.NotProguard
import routing.Destination

sealed interface MediaRoute : Destination, NotProguard {
    data class AddPhotosRoute(
        val maxCount: Int,
        val isFresh: Boolean,
        val gender: Int,
    ) : MediaRoute

    data class ReplacePhotoRoute(
        val position: Int,
        val gender: Int,
    ) : MediaRoute
}
