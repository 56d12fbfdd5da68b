/*
 * Sends a request to the pass-lesson endpoint with the lesson index added to the base body. The
 * raw response string is handed to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.frozen

import com.zendator.galnoto.http.api.base.BaseApi

/**
 * 冻结用户课程通过Api
 */
class PassLessonApi(tag: String, private val index: Int) : BaseApi<String>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/passlesson"
    }

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            // The index is sent unchanged under the "lesson" key, and no range check is made here.
            it["lesson"] = index
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
