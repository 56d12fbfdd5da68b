/*
 * Sends a user report: the constructor holds the reported ids, entity type, reason and images,
 * getBody adds them to the inherited body, and the two callbacks post the outcome to httpListener
 * through myHandler.
 */
package com.zendator.galnoto.http.api

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class UserReportApi(
    tag: String,
    private val uid: String,
    private val pid: String? = null,
    private val gid: String? = null,
    private val teamId: String? = null,
    private val reportEntity: Int,
    private val reason: String,
    image: MutableList<String>? = null
) :
    BaseRefreshTokenApi<String>(tag) {

    private var image: MutableList<String>? = null

    init {
        this.image = image
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/reportuser"
    /**
     * Nothing is posted when no listener is attached at the time of the call.
     */
    override fun onThreadRequestSuccess(data: String) {
        if (httpListener != null)
            myHandler.post {
                httpListener!!.requestSuccess(data)
            }
    }

    /**
     * Code 401 is reported with a fixed message in place of the server text; other codes pass
     * errorContent through unchanged.
     */
    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {
        myHandler.post {
            httpListener?.requestFailed(
                errorCode,
                if (errorCode == 401) "已经举报过该动态了" else errorContent
            )
        }
    }

    /**
     * uid and reportEntity are always sent, but optional fields go in only when non-empty, so null
     * and "" are both left out; e.g. pid=null, gid="g1" adds gid only.
     */
    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body["uid"] = uid
        body["reportEntity"] = reportEntity
        if (reason.isNotEmpty()) {
            body["reason"] = reason
        }
        if (!this.image.isNullOrEmpty()) {
            body["image"] = this.image!!
        }
        if (!pid.isNullOrEmpty()) {
            body["pid"] = pid
        }
        if (!gid.isNullOrEmpty()) {
            body["gid"] = gid
        }
        if (!teamId.isNullOrEmpty()) {
            body["teamId"] = teamId
        }
        return body
    }
}
