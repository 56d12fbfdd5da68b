/*
 * Gets a device location, normalises it, and hands it to a LocationUpdateListener, asking the
 * server for a position string when the provider's result lacks address details. startLocation
 * checks GPS and permission, picks a provider type from ProviderFactory by SDK level and
 * fine-location permission, and registers a listener whose results are posted through
 * locationHandler. Each accepted result is copied into the shared location field, converted from
 * GCJ-02 to WGS-84 for BAIDU results, and then either given its address fields or passed to
 * requestPosition, whose PositionCallback later writes the position onto that same field.
 * setLoginInfo supplies the id and token that requestPosition sends; without it both are null.
 */
package app.location6

import android.content.Context
import android.os.Build
import app.log.AppLog
import app.provider.factory.LocationCallback
import app.provider.factory.LocationUpdateListener
import app.provider.factory.ProviderFactory
import app.provider.factory.ProviderStateMonitor
import app.util.CoordinateTransform
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.tools.LocationPermissionHelper
import weakhandler.WeakMainHandler

class LocationController(
    private val context: Context,
    private val httpTag: String
) {

    /**
     * Replaced on every startLocation call that passes the GPS and permission check.
     */
    private var provider: LocationCallback? = null
    /**
     * Latest accepted location; PositionCallback reads this field when the server replies, so it
     * is the object that receives the position.
     */
    private var location: ShsLocation? = null
    private var loginId: String? = null
    private var loginToken: String? = null
    // Results are delivered to the observer through this handler
    private val locationHandler = ControllerRef(this)

    /**
     * Does nothing if startLocation has not yet created a provider.
     */
    fun stop() {
        // stop location sdk
        provider?.onCallbackStart()
    }

    fun setLoginInfo(loginId: String, loginToken: String) {
        this.loginToken = loginToken
        this.loginId = loginId
    }

    fun startLocation(locationObserver: LocationUpdateListener, retry: Boolean = true) {
        // GPS must be enabled and location permission granted; otherwise the observer gets
        // onLocationUnavailable posted asynchronously and no provider is created.
        val hasLocationPermission = ProviderStateMonitor(
            GalnoToApplication.instance.applicationContext
        ).isGpsEnabled && LocationPermissionHelper.instance.hasLocationPermission(
            GalnoToApplication.instance.applicationContext
        )

        if (!hasLocationPermission) {
            locationHandler.post { locationObserver.onLocationUnavailable() }
            return
        }

        // On Android 12 (S) or later without fine-location permission, provider type 1 is used; in
        // every other case type 3. For example SDK 33 with only coarse permission gives 1, while
        // SDK 30 gives 3 whatever the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !LocationPermissionHelper.instance.hasFineLocation(
                GalnoToApplication.instance.applicationContext
            )
        ) {
            AppLog.info(
                "location_location",
                "system version:" + Build.VERSION.SDK_INT + " use native location"
            )
            provider = ProviderFactory.createProvider(
                context,
                1
            )
        } else {
            AppLog.info(
                "location_location",
                "system version:" + Build.VERSION.SDK_INT + " use baidu location"
            )
            provider = ProviderFactory.createProvider(
                context,
                3
            )
        }
        provider?.onLocationResult(object : LocationUpdateListener {
            override fun onLocationChanged(location: ShsLocation) {
                locationHandler.post(Runnable {

                    AppLog.info(
                        "location_location",
                        "location observer " + location.latitude + "-" + location.longitude
                    )

                    // A latitude or longitude of exactly -1.0 is reported to the observer as
                    // unavailable, and the stored location is left unchanged.
                    if (location.latitude == -1.0 || location.longitude == -1.0) {
                        locationObserver.onLocationUnavailable()
                    } else {
                        // A fresh copy with only the way and the coordinates; address fields are
                        // added below only when the result is complete.
                        this@LocationController.location =
                            ShsLocation(location.way, location.latitude, location.longitude)

                        //coordinate conversion
                        if (location.way == ShsLocation.Way.BAIDU) {
                            // Only the stored copy gets the converted coordinates; the provider's
                            // object keeps the original values.
                            var latAndLon = CoordinateTransform.gcj02ToWgs84(
                                location.latitude,
                                location.longitude
                            )
                            this@LocationController.location!!.latitude = latAndLon[0]!!
                            this@LocationController.location!!.longitude = latAndLon[1]!!
                        }

                        // An empty or null city counts as incomplete even when isComplete() is
                        // true. With retry the observer is notified later from PositionCallback;
                        // without it, it gets the bare coordinates now.
                        if (!location.isComplete() || location.city.isNullOrEmpty()) {
                            // location is incomplete: optionally resolve the position from the server
                            AppLog.info("location_location", " location not complete")
                            if (retry) {
                                requestPosition(this@LocationController.location!!, locationObserver)
                            } else {
                                locationObserver.onLocationChanged(this@LocationController.location!!)
                            }
                            return@Runnable
                        }

                        // set the location again according to the obtained location
                        this@LocationController.location!!.country = location.country
                        this@LocationController.location!!.province = location.province
                        this@LocationController.location!!.city = location.city
                        this@LocationController.location!!.district = location.district

                        AppLog.info(
                            "location_location",
                            " location : " + location.country + "-" + location.province + "-" + location.city + "-" + location.district
                        )

                        locationObserver.onLocationChanged(this@LocationController.location!!)
                    }

                })
            }

            // Provider-level unavailability also goes through the handler, so every observer
            // callback in startLocation arrives the same way.
            override fun onLocationUnavailable() {
                locationHandler.post { locationObserver.onLocationUnavailable() }
            }
        })
    }

    /**
     * loginId goes in as accessId and loginToken as fallbackPosition, which GetPositionApi sends
     * as its token in place of the session token when it is non-empty.
     */
    private fun requestPosition(
        location: ShsLocation,
        listener: LocationUpdateListener
    ) {
        val api = GetPositionApi(
            httpTag,
            location.latitude,
            location.longitude,
            loginId,
            loginToken
        )
        api.enqueue(PositionCallback(listener, this))
    }

    /**
     * Handler bound to this controller, used by startLocation to post every observer callback.
     */
    internal class ControllerRef(shSLocationController: LocationController) :
        WeakMainHandler<LocationController>(shSLocationController)

    /**
     * Reads controller.location when the reply arrives, not when the request was made, so a newer
     * provider result stored in the meantime is the one that gets this position.
     */
    internal class PositionCallback(
        private val listener: LocationUpdateListener,
        private val controller: LocationController
    ) : HttpCallback<String?> {

        /**
         * Every failure code maps to unavailable; the code and message are only logged
         * generically, not passed on.
         */
        override fun onFailure(code: Int, msg: String) {
            AppLog.info("location_location", "location gen fail")
            listener.onLocationUnavailable()
        }

        override fun onSuccess(data: String?) {
            onPositionReady(data)
        }

        fun onPositionReady(position: String?) {
            AppLog.info("location_location", "location gen success position $position")
            // A null or empty position reports unavailable even though coordinates were obtained.
            if (position != null && position.isNotEmpty()) {
                controller.location!!.position = position
                listener.onLocationChanged(controller.location!!)
            } else {
                listener.onLocationUnavailable()
            }
        }
    }
}
