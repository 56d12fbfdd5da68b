/*
 * Probes the myprofile endpoint and reduces the result to two outcomes for the listener. A normal
 * success and every failure passed to onThreadRequestFailure both arrive as requestSuccess with an
 * empty string. Only a base bean whose tokenRefresh() is true is reported as requestFailed, with
 * the bean's error code and a network message.
 */
package com.zendator.galnoto.http.api

import com.zendator.galnoto.base.BaseBean
import com.zendator.galnoto.http.api.base.BaseApi

class CheckLoginApi(tag: String) : BaseApi<String>(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/myprofile"

    override fun onThreadRequestSuccess(data: String) {
        if (httpListener != null) {
            myHandler.post { httpListener!!.requestSuccess("") }
        }
    }

    override fun onThreadRequestBaseBeanInterceptor(baseBean: BaseBean?): Boolean {
        return if (baseBean != null && baseBean.tokenRefresh()) {
            if (httpListener != null) {
                myHandler.post {
                    // errCode!! assumes that a bean flagged for token refresh always carries an
                    // error code.
                    httpListener!!.requestFailed(
                        baseBean.errCode!!,
                        "哎呀，网络貌似有点差~"
                    )
                }
            }
            true
        } else {
            false
        }
    }

    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {
        if (httpListener != null) {
            myHandler.post { httpListener!!.requestSuccess("") }
        }
    }
}
