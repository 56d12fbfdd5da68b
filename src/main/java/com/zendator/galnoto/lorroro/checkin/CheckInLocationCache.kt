package com.zendator.galnoto.lorroro.checkin

/**
 * Process-wide singleton whose ready flag and coordinates are set independently. coordinates is
 * the one read that checks all three together.
 */
object CheckInLocationCache {
    var isLocationReady: Boolean = false
    var latitude: Double? = null
    var longitude: Double? = null

    // Coordinates are only available once the location is ready and both values are set.
    val coordinates: Pair<Double, Double>?
        get() {
            // A false ready flag hides any coordinates still stored from an earlier fix.
            if (!isLocationReady) return null
            // Each field is read once into a local, so the null check and the Pair use the same
            // values.
            val currentLatitude = latitude ?: return null
            val currentLongitude = longitude ?: return null
            return Pair(currentLatitude, currentLongitude)
        }
}
