/*
 * Sends leave, like and report actions to one endpoint, in an offline group keyed by tid and an
 * online group keyed by sid. Each public method stores its arguments in private fields and then
 * calls requestPostJson, and getBody reads those fields, so they must be set before that call. The
 * fields belong to the instance and are never cleared, so reusing one instance carries earlier
 * values into later requests. The reply is parsed into a FlashProfileInfoBean and posted to
 * httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.flash

import com.google.gson.JsonParseException
import com.google.gson.Gson
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.flash.beans.FlashProfileInfoBean
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class FlashLeaveApi(tag: String, private val location: DoubleArray) : BaseRefreshTokenApi<FlashProfileInfoBean>(tag) {

    /**
     * Stays null unless an offline method runs: offlineLike sets true while offlineReport and
     * offlineLeave set false, so in the body true marks the like and false marks the report or
     * leave.
     */
    private var offlineLike: Boolean? = null
    private var tid: String? = null
    private var sid: String? = null
    private var reportEntity: Int? = null
    private var reason: String? = null
    private var image: List<String>? = null

    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // location and ack true go into every request whatever the action; the other keys carry
        // whatever the action methods last stored.
        body.tryPut("sid", sid)
            .tryPut("reportEntity", reportEntity)
            .tryPut("reason", reason)
            .tryPut("image", image)
            .tryPut("location", location)
            .tryPut("tid", tid)
            .tryPut("offlineLike", offlineLike)
            .tryPut("ack", true)
        return body
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/leaveflash"
    }

    override fun onThreadRequestSuccess(data: String) {
        var bean: FlashProfileInfoBean? = null
        try {
            if (data.isNotEmpty()) {
                bean = Gson().fromJson(data, FlashProfileInfoBean::class.java)
            }
        } catch (e: JsonParseException) {
            //do nothing
        }
        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }

    //offline
    // like
    fun offlineLike(tid: String, httpListener: HttpListener<FlashProfileInfoBean>) {
        this.tid = tid
        offlineLike = true
        requestPostJson(httpListener)
    }

    // report
    fun offlineReport(tid: String, reportEntity: Int, reason: String, image: List<String>?, httpListener: HttpListener<FlashProfileInfoBean>) {
        this.tid = tid
        this.reportEntity = reportEntity
        this.offlineLike = false
        this.reason = reason
        this.image = image
        requestPostJson(httpListener)
    }

    // leave, sent with offlineLike = false
    fun offlineLeave(tid: String, httpListener: HttpListener<FlashProfileInfoBean>) {
        this.tid = tid
        this.offlineLike = false
        requestPostJson(httpListener)
    }

    //online
    // cancel
    fun onlineLeave(sid: String?, httpListener: HttpListener<FlashProfileInfoBean>) {
        // Only sid is set here; tid, offlineLike and the report fields keep any values left by
        // earlier calls on this instance.
        this.sid = sid
        requestPostJson(httpListener)
    }

    // report
    fun onlineReport(sid: String?, reportEntity: Int, reason: String, image: List<String>?, httpListener: HttpListener<FlashProfileInfoBean>) {
        this.sid = sid
        this.reportEntity = reportEntity
        this.reason = reason
        this.image = image
        requestPostJson(httpListener)
    }
}
