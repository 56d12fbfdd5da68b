/*
 * Gets one location through Android's LocationManager. locationOnce picks the best enabled
 * provider for the criteria, tries its last known location, then registers for updates and reads
 * again. onLocationChanged delivers the first live fix, and a 10-second delayed message on
 * MyHandler reports -1.0 coordinates if nothing arrives in time. Every result goes through
 * observer, which builds the ShsLocation, notifies the stored observer, clears it and removes
 * updates, so each stored observer is notified at most once.
 */
package com.zendator.library.location.engine

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Message
import com.zendator.library.handler.UiHandler
import com.zendator.library.location.AbsLocation
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.shslog.Logger

@SuppressLint("MissingPermission")
class NativeLocation(context: Context) : AbsLocation(), LocationListener {

    companion object {
        private const val TAG = "native_location"
    }

    /**
     * Carries the delayed message 0 that signals a timeout.
     */
    private val handler = MyHandler(this)

    private val locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private var locationObserver: LocationObserver?= null

    private var shsLocation: ShsLocation? = null

    /**
     * The single exit for all results, including the -1.0 timeout case; removing updates stops
     * further onLocationChanged calls after delivery.
     */
    private fun observer(lat: Double, lng: Double) {
        shsLocation = ShsLocation(ShsLocation.Way.NATIVE, latitude = lat, longitude = lng)
        locationObserver?.location(shsLocation!!)
        locationObserver = null
        locationManager?.removeUpdates(this)
    }

    /**
     * Removing message 0 keeps a pending timeout from firing after teardown.
     */
    override fun destroy() {
        locationManager?.removeUpdates(this)
        handler.removeMessages(0)
        locationObserver = null
    }

    /**
     * Returns false only when the manager is null or no provider is returned; otherwise it returns
     * true, even while the result is still pending.
     */
    override fun locationOnce(locationObserver: LocationObserver): Boolean {
        locationManager?.let {
            val criteria = Criteria()

            //设置位置信息准确率为高精度
            criteria.accuracy = Criteria.ACCURACY_FINE
            criteria.isAltitudeRequired = false
            criteria.isBearingRequired = false
            criteria.isCostAllowed = true
            // Asks for fine accuracy at low power, allowing cost, with no altitude or bearing.
            criteria.powerRequirement = Criteria.POWER_LOW

            // Passing true limits the choice to enabled providers; null means none qualifies.
            val provider: String? = it.getBestProvider(criteria, true)
            // This only logs; the null check below decides whether to continue.
            if (provider.isNullOrEmpty()) {
                //没有可用的定位提供者
                Logger.i("location_native_location", "location provider is null or empty")
            }
            if (provider != null) {
                val location = it.getLastKnownLocation(provider)
                if (location != null) {
                    Logger.i("location_native_location", "first get location success. type:%s.lng:${location.longitude}-lat:${location.latitude}", provider)
                    // The observer is stored first so that observer() has someone to deliver to.
                    this.locationObserver = locationObserver
                    observer(location.latitude, location.longitude)
                    return true
                } else {
                    Logger.i("location_native_location", "first get location fail.")
                    this.locationObserver = locationObserver
                }
                // Always true at this point, since both branches above store the observer.
                if (this.locationObserver != null) {
                    //位置发生变化时回调onLocationChanged
                    it.requestLocationUpdates(provider, 0, 0f, this)
                    // A second read after registering; if it succeeds, the request ends at once
                    // without waiting for updates.
                    val coarseLocation = it.getLastKnownLocation(provider)
                    if (coarseLocation != null) {
                        Logger.i("location_native_location", "second get location success. type:%s.lng:%f-lat:%f", provider, coarseLocation.longitude, coarseLocation.latitude)
                        it.removeUpdates(this)
                        observer(coarseLocation.latitude, coarseLocation.longitude)
                    } else {
                        Logger.i("location_native_location", "second get location fail.")
                        //十秒过后，如果locationObserver不为null,则表示第二次定位没有得到结果，handler回调通知失败
                        handler.sendEmptyMessageDelayed(0, 10 * 1000)
                    }
                }
                return true
            }
        }
        return false
    }
    /**
     * 回调返回的定位信息
     */
    override fun onLocationChanged(location: Location) {
        // Ignored when no request is pending, for example after observer() or destroy() has
        // cleared the observer.
        if (locationObserver != null) {
            Logger.i("location_native_location", "listen location success. lng:%f---lat:%f", location.longitude, location.latitude)
            // Cancels the timeout so that failure isn't reported after this success.
            handler.removeMessages(0)
            locationManager?.removeUpdates(this)
            if (locationObserver != null) {
                observer(location.latitude, location.longitude)
            }
        }
    }

    override fun onProviderEnabled(provider: String) {
        Logger.d("location_native_location", "%s provider enabled", provider)
    }

    override fun onProviderDisabled(provider: String) {
        Logger.d("location_native_location", "%s provider disabled", provider)
    }

    /**
     * Any message reports failure by calling observer(-1.0, -1.0) on the instance from getWRef,
     * and observer passes it on only if a request is still pending.
     */
    class MyHandler(nativeLocation: NativeLocation): UiHandler<NativeLocation>(nativeLocation) {
        override fun handleMessage(msg: Message) {
            //通知失败
            getWRef()?.let {
                it.observer(-1.0, -1.0)
            }
            Logger.i("location_native_location", "location fail: timeout.")
        }
    }
}
