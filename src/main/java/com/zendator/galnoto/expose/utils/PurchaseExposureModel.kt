/*
 * Runs one exposure-check request tagged with the model's httpTag, passing its outcome straight to
 * the caller's callback.
 */
package com.zendator.galnoto.expose.utils

import app.exposure.CheckExposureRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback

class PurchaseExposureModel : BaseMvpModel(){

    fun check(listener: HttpCallback<Any?>){
        val request = CheckExposureRequest(httpTag)
        request.execute(listener)
    }
}
