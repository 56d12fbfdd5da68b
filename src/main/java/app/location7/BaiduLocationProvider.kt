/*
 * Gets a single location fix from the Baidu SDK and passes it to a LocationUpdateListener. The
 * init block creates the LocationClient and registers the listener once. Each onLocationResult
 * call stores the observer, sets one-shot options and starts the client. The SDK callback turns
 * the fix into a ShsLocation, delivers it and clears the observer, so each request gets at most
 * one answer.
 */
package app.location7

import android.content.Context
import app.log.AppLog
import app.provider.factory.LocationCallback
import app.provider.factory.LocationUpdateListener
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.zendator.library.location.ShsLocation

class BaiduLocationProvider(context: Context) : LocationCallback() {
    private var observer: LocationUpdateListener? = null
    private var locationClient: LocationClient? = null

    init {
        val client = LocationClient(context)
        locationClient = client
        client.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                // The log runs before the null check, so a null fix is logged as the text "null".
                AppLog.info("location_baidu_location", location.toString())
                if (location == null || this@BaiduLocationProvider.observer == null) return
                val country = location.country
                val country1 = location.country
                // Latitude and longitude each become -1.0 when the country is null or empty, which
                // treats a fix without a country as having no coordinates.
                val location1 = ShsLocation(
                    ShsLocation.Way.BAIDU,
                    if (country == null || country.length == 0) -1.0 else location.latitude,
                    if (country1 == null || country1.length == 0) -1.0 else location.longitude,
                    location.country,
                    location.province,
                    location.city,
                    location.district
                )
                val d = this@BaiduLocationProvider.observer!!
                d.onLocationChanged(location1)
                // Clearing the observer makes any later callback return early until
                // onLocationResult stores a new one.
                this@BaiduLocationProvider.observer = null
            }
        })
    }

    /**
     * Battery-saving mode, a single fix, and a scan span of 0 mean the client reports once rather
     * than periodically.
     */
    private fun buildLocationOption(): LocationClientOption {
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving)
        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)
        option.setCoorType("GCJ02")
        option.setOnceLocation(true)
        option.setIgnoreKillProcess(true)
        option.setScanSpan(0)
        option.setIgnoreKillProcess(false)
        option.setWifiCacheTimeOut(300000)
        return option
    }

    /**
     * Stops the client left over from an earlier request before a new one begins; the stored
     * observer stays as it is.
     */
    override fun onCallbackStart() {
        locationClient?.stop()
    }

    override fun onLocationResult(locationObserver: LocationUpdateListener): Boolean {
        observer = locationObserver
        locationClient?.setLocOption(buildLocationOption())
        locationClient?.start()
        return true
    }
}
