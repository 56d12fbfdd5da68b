/*
 * Sends two flash requests, both tagged with httpTag: a match request for a given user id and a
 * record request with no arguments.
 */
package com.zendator.galnoto.flash.model

import app.flash2.FlashMatchRequest
import app.flash2.FlashRecordRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

class FlashRecordModel : BaseMvpModel() {
    fun match(uid: String, listener: HttpCallback<Any?>) {
        val request = FlashMatchRequest(httpTag, uid)
        request.send(listener)
    }

    fun record( listener: HttpCallback<Any?>) {
        val request = FlashRecordRequest(httpTag)
        request.send(listener)
    }
}
