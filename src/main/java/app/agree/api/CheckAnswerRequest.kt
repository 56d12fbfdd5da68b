/*
 * Sends a pass or reject verdict for one sid to the checkanswer endpoint. Each submit method first
 * sets isPass, reason and images on the instance, and getParams reads them when the request is
 * built, so the fields must be set before sending. Rejects go through sendDelayed(700) and passes
 * go out at once. Any reply reports an empty string to the callback.
 */
package app.agree.api

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest

class CheckAnswerRequest(tag: String, private var sid: String) : RetryableRequest(tag) {

    /**
     * 1 means pass and 0 means reject. getParams looks at reason and images only when this is 0.
     */
    private var isPass: Int = 0
    private var reason: String? = null
    private var images: List<String>? = null

    /**
     * isPass, reason and images are reset, so nothing set by an earlier submitReject on this
     * instance is sent.
     */
    fun submitRejectWithoutReason(httpListener: HttpCallback<Any?>) {
        isPass = 0
        reason = null
        images = null
        sendDelayed(700, httpListener)
    }

    fun submitReject(reason: String?, images: List<String>?, httpListener: HttpCallback<Any?>) {
        this.isPass = 0
        this.reason = reason
        this.images = images
        sendDelayed(700, httpListener)
    }

    /**
     * Only isPass changes here, so reason and images from an earlier reject stay on the instance.
     * getParams ignores them because isPass is 1.
     */
    fun submitPass(httpListener: HttpCallback<Any?>) {
        this.isPass = 1
        send(httpListener)
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/checkanswer"
    }

    override fun onResponse(data: String) {
        mHandler.post { callback?.onSuccess("") }
    }

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        params["sid"] = sid
        params["isPass"] = isPass
        // Images go out only together with a non-empty reason. A reject with images but a null or
        // empty reason sends just sid and isPass=0.
        if (isPass == 0) {
            reason?.let {
                if (it.isNotEmpty()) {
                    params["reason"] = it
                    if (!images.isNullOrEmpty()) {
                        params["image"] = images!!
                    }
                }
            }
        }
        return params
    }

    companion object {
        const val MAX_IMAGE_COUNT = 8
    }

}
