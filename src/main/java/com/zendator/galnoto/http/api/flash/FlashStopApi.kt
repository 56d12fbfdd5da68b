/*
 * Calls the stop-flash endpoint and posts the raw response string to httpListener.
 */
package com.zendator.galnoto.http.api.flash

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class FlashStopApi(tag: String): BaseRefreshTokenApi<String>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/stopflash"
    }

    override fun onThreadRequestSuccess(data: String) {
        // The outer check avoids posting a task when no listener is set; the inner ?. still covers
        // the listener being null when the task runs.
        if (httpListener != null) {
            myHandler.post {
                httpListener?.requestSuccess(data)
            }
        }
    }
}
