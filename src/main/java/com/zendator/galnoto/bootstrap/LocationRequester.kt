/*
 * Answers ResultListener requests with a one-off location lookup. Each call builds a fresh
 * LocationController for the tag, plus a listener that stops that controller as soon as it gets a
 * location or learns that none is available. onSuccess reports the full ShsLocation, onFailure
 * reports only a latitude–longitude pair, and both report null when no location is available.
 */
package com.zendator.galnoto.bootstrap

import app.location6.LocationController
import app.provider.factory.LocationUpdateListener
import app.result.ResultListener
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.GalnoToApplication

class LocationRequester : ResultListener {
    override fun onSuccess(tag: String, callback: (ShsLocation?) -> Unit) {
        val application = GalnoToApplication.getInstance()
        val controller = LocationController(application, tag)
        controller.startLocation(LocationCallback(controller, callback), false)
    }

    override fun onFailure(tag: String, callback: (Pair<Double, Double>?) -> Unit) {
        val application = GalnoToApplication.getInstance()
        val controller = LocationController(application, tag)
        controller.startLocation(LatLngPairCallback(controller, callback), false)
    }

    private class LocationCallback(
        private val controller: LocationController,
        private val callback: (ShsLocation?) -> Unit
    ) : LocationUpdateListener {
        override fun onLocationChanged(location: ShsLocation) {
            // Stopping before invoking the callback means the controller is already shut down even
            // if the callback throws.
            controller.stop()
            callback.invoke(location)
        }

        override fun onLocationUnavailable() {
            controller.stop()
            callback.invoke(null)
        }
    }

    private class LatLngPairCallback(
        private val controller: LocationController,
        private val callback: (Pair<Double, Double>?) -> Unit
    ) : LocationUpdateListener {
        override fun onLocationChanged(location: ShsLocation) {
            controller.stop()
            // Latitude comes first, for example (31.23, 121.47).
            callback.invoke(Pair(location.latitude, location.longitude))
        }

        override fun onLocationUnavailable() {
            controller.stop()
            callback.invoke(null)
        }
    }
}
