/*
 * Updates match preferences: the recommend switch, a real or simulated position, and any extra
 * key-value pairs. Each request method first writes its arguments into the instance fields and
 * then posts. getBody builds the JSON body from whatever those fields hold at that moment, so the
 * fields act as request state shared by every entry point. The raw reply string is passed to the
 * listener unchanged.
 */
package com.zendator.galnoto.http.api

import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import java.util.ArrayList

/**
 * 设置匹配设置，位置 跟匹配开关
 */
class SetMatchSettingApi(tag: String) : BaseRefreshTokenApi<String?>(tag) {
    private var recommend: Boolean? = null
    private var posOption //真实位置 0  模拟位置 1
            : Int? = null
    private var position: String? = null
    private var location: List<Double>? = null
    /**
     * Extra pairs are copied into the body first, so recommend, posOption, position and location
     * written after them replace any keys with the same names.
     */
    private var postMap: MutableMap<String, Any>? = null
    override fun getUrl(): String =
        "https://api.example/aos/v2/updatepreference"

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        if (!postMap.isNullOrEmpty()) {
            body.putAll(postMap!!)
        }
        if (recommend != null) {
            body["recommend"] = recommend!!
        }
        if (posOption != null) {
            body["posOption"] = posOption!!
            // For a real position (0), a null position becomes "" and a null location an empty
            // list, and both defaults are written back to the fields. Position is then always
            // sent, while an empty location is left out. For example, requestEmptyRealLocation
            // sends posOption 0 and position "" but no location.
            if (posOption == 0) {
                if (position == null) {
                    position = ""
                }
                if (location == null) {
                    location = ArrayList()
                }
            }
            if (position != null) {
                body["position"] = position!!
            }
            // Location is sent only when it holds at least one coordinate.
            if (location != null && location!!.isNotEmpty()) {
                body["location"] = location!!
            }
        }
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }

    /**
     * 开启关闭匹配
     */
    fun request(recommend: Boolean?, postMap: MutableMap<String, Any>, httpListener: HttpListener<String?>) {
        // posOption, position and location are left as they are, so values from an earlier
        // location request are sent again with this one.
        this.recommend = recommend
        this.postMap = postMap
        requestPostJson(httpListener)
    }

    /**
     * 设置位置信息不启用模拟位置
     */
    fun requestEmptyRealLocation(
        recommend: Boolean?,
        postMap: MutableMap<String, Any>?, httpListener: HttpListener<String?>
    ) {
        this.recommend = recommend
        posOption = 0
        // Clearing position and location lets the posOption 0 defaults in getBody apply and drops
        // values left by an earlier call.
        position = null
        location = null
        this.postMap = postMap
        requestPostJson(httpListener)
    }

    /**
     * 设置位置信息设置模拟位置
     */
    fun requestFakeLocation(
        recommend: Boolean, position: String,
        location: List<Double>, httpListener: HttpListener<String?>
    ) {
        this.recommend = recommend
        // postMap is cleared so that pairs passed to an earlier request are not sent again.
        postMap = null
        posOption = 1
        this.position = position
        this.location = location
        requestPostJson(httpListener)
    }

    /**
     * 设置位置信息设置真实位置
     */
    fun requestRealLocation(
        recommend: Boolean, position: String,
        location: List<Double>, httpListener: HttpListener<String?>
    ) {
        this.recommend = recommend
        postMap = null
        posOption = 0
        this.position = position
        this.location = location
        requestPostJson(httpListener)
    }

    /**
     * 设置位置信息设置模拟位置
     */
    fun requestSettingFakeLocation(
        recommend: Boolean?, position: String,
        location: List<Double>, postMap: MutableMap<String, Any>?, httpListener: HttpListener<String?>
    ) {
        this.recommend = recommend
        this.postMap = postMap
        posOption = 1
        this.position = position
        this.location = location
        requestPostJson(httpListener)
    }

    /**
     * 设置位置信息设置真实位置
     */
    fun requestSettingRealLocation(
        recommend: Boolean?, position: String,
        location: List<Double>, postMap: MutableMap<String, Any>?, httpListener: HttpListener<String?>
    ) {
        this.recommend = recommend
        this.postMap = postMap
        posOption = 0
        this.position = position
        this.location = location
        requestPostJson(httpListener)
    }
}
