/*
 * Routes for a share flow: a singleton exit step, photo selection limited by a remaining count,
 * and a preview of a list of paths opened at a given index.
 */
package com.zendator.core.route.table.originalapp

import com.zendator.shared.data.proguard.NotProguard
import routing.Destination
import routing.FeatureRoute

sealed interface ZalnoRenShareRoute : FeatureRoute {
    data object ExitAfterUnregister : ZalnoRenShareRoute

    data class SelectPhotos(
        val remaining: Int,
    ) : ZalnoRenShareRoute, Destination, NotProguard

    data class PreviewPhotos(
        val paths: List<String>,
        val index: Int,
    ) : ZalnoRenShareRoute, Destination, NotProguard
}
