/*
 * Issues four independent requests, each tagged with the model's httpTag and reporting to the
 * supplied callback; the marriage info check goes through requestDelayed with 500, the others are
 * sent at once.
 */
package com.zendator.galnoto.main.model

import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import request.MarriageCommitmentRequest
import request.MarriageInfoRequest
import app.unfreeze.UnfreezeTodoApi
import app.unfreeze.UnfreezeUserApi

class MainTabFrozenModel : BaseMvpModel() {

    fun checkMarriage(httpListener: HttpCallback<Any?>) { MarriageInfoRequest(httpTag).requestDelayed(500, httpListener) }
    fun getTodo(httpListener: HttpCallback<Any?>) { UnfreezeTodoApi(httpTag).request(httpListener) }
    fun singlePromise(httpListener: HttpCallback<Any?>) { MarriageCommitmentRequest(httpTag).request(httpListener) }
    fun wakeup(httpListener: HttpCallback<Any?>) { UnfreezeUserApi(httpTag).request(httpListener) }
}
