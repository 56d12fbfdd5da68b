/*
 * Gets a single location fix per call by creating a new ShSLocationController for the given tag
 * and starting it with an observer. Both observer paths destroy the controller before calling
 * back, so a finished request leaves no controller running. The two methods differ only in the
 * payload: a latitude/longitude pair or the full ShsLocation, with null on failure in both.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.library.location.LocationObserver
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.location.FineLocationBridge
import com.zendator.galnoto.tools.location.ShSLocationController

/**
 * GalnoTo 精确定位能力实现。
 */
class AppFineLocationBridge : FineLocationBridge {

    /**
     * 定位成功后只返回一次经纬度，失败时返回 null。
     */
    override fun acquireOnce(tag: String, callback: (Pair<Double, Double>?) -> Unit) {
        val context = GalnoToApplication.getInstance()
        val controller = ShSLocationController(context, tag)
        controller.start(object : LocationObserver {
            override fun location(location: ShsLocation) {
                // Destroying first means the controller is released even if the caller's callback
                // throws.
                controller.destroy()
                callback(location.latitude to location.longitude)
            }

            override fun locationFail() {
                controller.destroy()
                callback(null)
            }
        }, false)
    }

    /**
     * 定位一次并返回完整定位结果，失败时返回 null。
     */
    override fun acquireShsLocation(tag: String, callback: (ShsLocation?) -> Unit) {
        val context = GalnoToApplication.getInstance()
        val controller = ShSLocationController(context, tag)
        controller.start(object : LocationObserver {
            override fun location(location: ShsLocation) {
                controller.destroy()
                callback(location)
            }

            override fun locationFail() {
                controller.destroy()
                callback(null)
            }
        }, false)
    }
}
