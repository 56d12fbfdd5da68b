/*
 * Gets one location fix from Android's LocationManager and hands it to a LocationUpdateListener,
 * giving up after a timeout. onLocationResult first tries the provider's last known location, then
 * registers for live updates and tries the cache again. If neither works, a 10-second message on
 * TimeoutHandler is scheduled. A live fix through onLocationChanged, or the timeout through
 * handleMessage, ends in reportLocation. That method notifies the stored observer, clears it and
 * unregisters the updates. Callers should call onCallbackStart before a new request, to cancel any
 * pending updates and timeout.
 */
package app.location7

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Message
import app.log.AppLog
import app.provider.factory.LocationCallback
import app.provider.factory.LocationUpdateListener
import weakhandler.WeakMainHandler
import com.zendator.library.location.ShsLocation

class NativeLocationProvider(context: Context) : LocationCallback(), LocationListener {
    /**
     * Holds the provider through WeakMainHandler and fires the timeout for a request that gets no
     * fix.
     */
    private val timeoutHandler: TimeoutHandler
    private var observer: LocationUpdateListener?
    private var location: ShsLocation?
    private val locationManager: LocationManager?

    init {
        observer = null
        location = null
        this.locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        this.timeoutHandler = TimeoutHandler(this)
    }

    // The first reported location is cached and handed to every later observer.
    private fun reportLocation(latitude: Double, longitude: Double) {
        // Once location is set, later latitude and longitude values are dropped. For example, if
        // the timeout stores -1.0,-1.0 first, every later observer gets -1.0,-1.0.
        if (location == null) {
            location = ShsLocation(ShsLocation.Way.NATIVE, latitude, longitude)
        }
        if (!(observer == null)) {
            val cachedLocation = location!!
            observer!!.onLocationChanged(cachedLocation)
        }
        // Clearing the observer ends the request, so the live-update and timeout paths skip or
        // report nothing further.
        observer = null
        if (!(this.locationManager == null)) {
            this.locationManager!!.removeUpdates(this)
        }
    }

    /**
     * Resets the state of any earlier request: unregisters the listener, drops the pending what=0
     * timeout and forgets the observer.
     */
    override fun onCallbackStart() {
        if (!(this.locationManager == null)) {
            this.locationManager!!.removeUpdates(this)
        }
        this.timeoutHandler.removeMessages(0)
        this.observer = null
    }

    /**
     * Returns false only when there is no LocationManager or no best provider; otherwise a result
     * arrives now or later.
     */
    public override fun onLocationResult(locationObserver: LocationUpdateListener): Boolean {
        if (this.locationManager == null) {
            return false
        }
        val criteria = Criteria()
        // In Android's Criteria constants, 1 is ACCURACY_FINE for accuracy and POWER_LOW for
        // power, so this asks for a fine, low-power provider.
        criteria.setAccuracy(1)
        criteria.setAltitudeRequired(false)
        criteria.setBearingRequired(false)
        criteria.setCostAllowed(true)
        criteria.setPowerRequirement(1)
        val bestProvider = this.locationManager!!.getBestProvider(criteria, true)
        // An empty provider name is only logged. Only null stops the request here.
        if (bestProvider == null || bestProvider.length == 0) {
            AppLog.info("location_native_location", "location provider is null or empty")
        }
        if (bestProvider == null) {
            return false
        }
        val lastKnownLocation = this.locationManager!!.getLastKnownLocation(bestProvider)
        if (lastKnownLocation != null) {
            AppLog.infoFormat(
                "location_native_location",
                "first get location success. type:%s.lng:" + lastKnownLocation.getLongitude() + "-lat:" + lastKnownLocation.getLatitude(),
                bestProvider
            )
            // The observer must be set before reportLocation, because reportLocation notifies only
            // a non-null observer.
            observer = locationObserver
            reportLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude())
            return true
        } else {
            AppLog.info("location_native_location", "first get location fail.")
            observer = locationObserver
        }
        // A minimum time of 0 and a distance of 0 ask for every update the provider sends, until
        // removeUpdates is called.
        this.locationManager!!.requestLocationUpdates(bestProvider, 0, 0.0f, this)
        if (observer != null) {
            val lastKnownLocation2 = this.locationManager!!.getLastKnownLocation(bestProvider)
            if (lastKnownLocation2 != null) {
                AppLog.infoFormat(
                    "location_native_location",
                    "second get location success. type:%s.lng:%f-lat:%f",
                    bestProvider,
                    lastKnownLocation2.getLongitude(),
                    lastKnownLocation2.getLatitude()
                )
                this.locationManager!!.removeUpdates(this)
                reportLocation(lastKnownLocation2.getLatitude(), lastKnownLocation2.getLongitude())
            } else {
                AppLog.info("location_native_location", "second get location fail.")
                // Schedules the what=0 timeout for 10000 ms (10 seconds). onCallbackStart and
                // onLocationChanged cancel it by that same code.
                this.timeoutHandler.sendEmptyMessageDelayed(0, 10000)
            }
        }
        return true
    }

    /**
     * Fixes that arrive with no waiting observer are ignored, so stray updates after a request has
     * finished have no effect.
     */
    public override fun onLocationChanged(location: Location) {
        if (this.observer != null) {
            AppLog.infoFormat(
                "location_native_location",
                "listen location success. lng:%f---lat:%f",
                location.getLongitude(),
                location.getLatitude()
            )
            // Cancel the timeout first so it cannot report -1.0,-1.0 after this real fix.
            this.timeoutHandler.removeMessages(0)
            if (!(this.locationManager == null)) {
                this.locationManager!!.removeUpdates(this)
            }
            if (observer != null) {
                reportLocation(location.getLatitude(), location.getLongitude())
            }
        }
    }

    public override fun onProviderDisabled(provider: String) {
        AppLog.debugFormat("location_native_location", "%s provider disabled", provider)
    }

    public override fun onProviderEnabled(provider: String) {
        AppLog.debugFormat("location_native_location", "%s provider enabled", provider)
    }

    /**
     * getTarget may return null once the provider is gone, in which case only the timeout is
     * logged. Every message is treated as a timeout, whatever its what code.
     */
    class TimeoutHandler(nativeLocation: NativeLocationProvider) : WeakMainHandler<NativeLocationProvider>(nativeLocation) {
        override fun handleMessage(msg: Message) {
            val nativeLocation = this.getTarget() as NativeLocationProvider?
            if (nativeLocation != null) {
                nativeLocation.reportLocation(-1.0, -1.0)
            }
            AppLog.info("location_native_location", "location fail: timeout.")
        }
    }
}
