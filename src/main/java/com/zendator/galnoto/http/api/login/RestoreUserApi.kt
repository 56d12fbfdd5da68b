/*
 * Posts a restore-user request with the base body and delivers the raw response string to the
 * listener on the handler.
 */
package com.zendator.galnoto.http.api.login

import com.zendator.galnoto.http.api.base.BaseApi

class RestoreUserApi(tag: String) : BaseApi<String>(tag) {
    override fun getUrl(): String {
        return "https://server.example/aos/v2/restoreuser"
    }

    override fun onThreadRequestSuccess(data: String) {
        getMyHandler().post { getHttpListener()?.requestSuccess(data)  }
    }
}
