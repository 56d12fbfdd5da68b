/*
 * Submits questionnaire answers: getBody copies six fields of the PrivaTraBean given at
 * construction into the body under matching keys, and the raw reply string goes to the listener
 * through myHandler.
 */
package com.zendator.galnoto.http.api

import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 设置问卷调查
 */
class SetPrivaTraApi(tag: String, private val privaTra: PrivaTraBean) :
    BaseRefreshTokenApi<String?>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        // The values are read each time the body is built, not when the object is constructed.
        body["preferChara"] = privaTra.preferChara
        body["distribution"] = privaTra.distribution
        body["preferWay"] = privaTra.preferWay
        body["relyType"] = privaTra.relyType
        body["ideal"] = privaTra.ideal
        body["conflictDeal"] = privaTra.conflictDeal
        return body
    }

    override fun getUrl(): String =
        "https://api.example/aos/v2/setsoultestresult"

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
