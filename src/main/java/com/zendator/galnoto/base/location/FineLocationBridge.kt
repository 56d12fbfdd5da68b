package com.zendator.galnoto.base.location

import com.zendator.library.location.ShsLocation

import kotlin.Pair

/**
 * 细粒度定位桥接接口 - 提供GPS精准定位、定位管理能力
 * 平台侧注册实现；库层通过 FineLocationBridgeCenter 调用
 */
interface FineLocationBridge {
    /**
     * 触发一次定位请求，回调携带定位结果（经纬度）
     */
    fun acquireOnce(tag: String, callback: (Pair<Double, Double>?) -> Unit)

    /**
     * 触发一次定位请求，回调携带 ShsLocation
     */
    fun acquireShsLocation(tag: String, callback: (ShsLocation?) -> Unit)
}
