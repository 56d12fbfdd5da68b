/*
 * Sends a review decision for one sid to checkanswer. Each public request method first sets
 * isPass, reason and image on this instance and then starts the request, and getBody reads those
 * fields, so the last call decides the body. Cancel and report pass 700 to
 * requestPostJsonForMinDelay, while talk uses requestPostJson.
 */
package com.zendator.galnoto.http.api.qa

import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class SetReviewApi(tag: String, private var sid: String) : BaseRefreshTokenApi<String>(tag) {

    companion object {
        private const val SET_REVIEW_CANCEL = 0
        private const val SET_REVIEW_TALK = 1
    }

    private var reason: String? = null
    private var image: List<String>? = null
    private var isPass = SET_REVIEW_CANCEL

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["sid"] = sid
        map["isPass"] = isPass
        // reason and image are sent only for a cancel with a non-empty reason; a talk request
        // never carries them, even if an earlier report set them.
        if(isPass==SET_REVIEW_CANCEL&&!reason.isNullOrEmpty()){
            map["reason"] = reason!!
            image?.let {
                if(it.isNotEmpty()){
                    map["image"] = it
                }
            }
        }
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/checkanswer"
    }


    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess("")
        }
    }

    /**
     * reason and image are cleared, so any values set by an earlier requestReport are not sent.
     */
    fun requestCancel(httpListener: HttpListener<String>) {
        this.isPass = SET_REVIEW_CANCEL
        this.reason = null
        this.image = null
        requestPostJsonForMinDelay(700, httpListener)
    }

    /**
     * A null or empty reason produces a plain cancel body, because getBody then drops both reason
     * and image.
     */
    fun requestReport(reason: String?,image: List<String>?,httpListener: HttpListener<String>) {
        this.isPass = SET_REVIEW_CANCEL
        this.reason = reason
        this.image = image
        requestPostJsonForMinDelay(700, httpListener)
    }

    fun requestToTalk(httpListener: HttpListener<String>) {
        this.isPass = SET_REVIEW_TALK
        requestPostJson(httpListener)
    }

}
