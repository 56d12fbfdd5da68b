/*
 * Updates a love story: getBody always sends questions, adds targetId through tryPut, and includes
 * photo paths only when there are any. The raw reply string goes to the listener through
 * myHandler.
 */
package com.zendator.galnoto.http.api

import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 更新爱情故事
 */
class UpdateZalnoRenApi(
    tag: String,
    private val targetId: String?,
    private val photoArr: List<String>?,
    private val questions: List<String>
) : BaseRefreshTokenApi<String?>(tag) {
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body.tryPut("targetId", targetId)
        body["questions"] = questions
        if (!photoArr.isNullOrEmpty()) {
            // Each path becomes its own object, so ["a","b"] is sent as
            // [{"path":"a"},{"path":"b"}].
            body["photoArr"] = photoArr.map { mapOf("path" to it) }
        }
        return body
    }

    override fun getUrl(): String =
        "https://api.example/aos/v2/updatelovestory"

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
