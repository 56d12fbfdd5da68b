/*
 * Wraps the Baidu LocationClient as a one-shot AbsLocation engine. locationOnce stores the
 * observer, applies a fresh single-fix option set and starts the client. The listener registered
 * in init converts a BDLocation into an ShsLocation, hands it to the stored observer and then
 * clears it, so later callbacks are dropped until locationOnce runs again. destroy stops the
 * client but keeps the listener registration.
 */
package com.zendator.library.location.engine

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.zendator.library.location.AbsLocation
import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.library.shslog.Logger

class BaiduLocation(context: Context) : AbsLocation() {

    /**
     * Set by locationOnce and cleared after one delivery; while it is null, incoming results are
     * ignored.
     */
    private var locationObserver: LocationObserver? = null
    private var mLocationClient: LocationClient?= null

    init {
        mLocationClient = LocationClient(context).apply {
            registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(bdLocation: BDLocation?) {
                    Logger.i("location_baidu_location", bdLocation.toString())
                    // A null BDLocation is dropped, and the observer stays pending.
                    bdLocation?.let {bdLocation ->
                        locationObserver?.let {locationObserver ->
                            val shsLocation = ShsLocation(
                                ShsLocation.Way.BAIDU,
                                latitude = if (bdLocation.country.isNullOrEmpty()) -1.0 else bdLocation.latitude,
                                longitude = if (bdLocation.country.isNullOrEmpty()) -1.0 else bdLocation.longitude,
                                country = bdLocation.country,
                                province = bdLocation.province,
                                city = bdLocation.city,
                                district = bdLocation.district
                            )
                            locationObserver.location(shsLocation)
                            // Clearing the observer here makes delivery one-shot, so a later
                            // callback finds no observer.
                            this@BaiduLocation.locationObserver = null
                        }
                    }
                }
            })
        }
    }

    private fun getOption(): LocationClientOption {
        val option = LocationClientOption()
        val mLocationOption = option
        // Battery_Saving mode, with address and location description requested and GCJ02
        // coordinates.
        mLocationOption.locationMode = LocationClientOption.LocationMode.Battery_Saving

        //设置是否需要地址信息
        mLocationOption.setIsNeedAddress(true)
        mLocationOption.setIsNeedLocationDescribe(true) //设置是否需要地址描述

        //设置返回经纬度坐标类型，gcj02：国测局坐标
        mLocationOption.setCoorType("GCJ02")

        // Once-location together with a scan span of 0 asks for a single fix rather than periodic
        // updates.
        mLocationOption.setOnceLocation(true)

        mLocationOption.setIgnoreKillProcess(true)
        //设置为0代表单次定位
        mLocationOption.setScanSpan(0)
        // This call overrides the earlier true, so the value that takes effect is false.
        mLocationOption.setIgnoreKillProcess(false) //退出时是否杀死服务进程

        //Wi-Fi定位有效时间，单位 ms
        mLocationOption.setWifiCacheTimeOut(300000)
        return option
    }

    override fun destroy() {
        mLocationClient?.stop()
    }

    /**
     * Always returns true, and an observer from an earlier pending call is replaced; the option
     * set is rebuilt on every call.
     */
    override fun locationOnce(locationObserver: LocationObserver): Boolean {
        this.locationObserver = locationObserver
        mLocationClient?.locOption = getOption()
        mLocationClient?.start()
        return true
    }


}
