/*
 * Sends a request to the unfreeze-test-pass endpoint using the base body unchanged. The raw
 * response string goes to the listener via myHandler.
 */
package com.zendator.galnoto.http.api.frozen

import com.zendator.galnoto.http.api.base.BaseApi

/**
 * 解冻用户考试通过
 */
class PassTestApi(tag: String) : BaseApi<String>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/unfreezetestpass"
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
