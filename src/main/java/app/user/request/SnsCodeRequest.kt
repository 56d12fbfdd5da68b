/*
 * Posts an SNS code to the snscode endpoint and forwards the raw response text to the listener
 * through handler.post. Callers use one of four entry methods, each of which stores a platform
 * number and its fields on the instance and then calls send. getParams reads that stored state, so
 * the fields are set before send is called. No entry method clears fields set by another, so
 * reusing one instance can carry platformId, pic or homepage into a later call.
 */
package app.user.request

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest

class SnsCodeRequest(tag: String) : RetryableRequest(tag) {
    /**
     * platform stays 0 until an entry method sets it to 1, 2, 3 or 4.
     */
    private var platform = 0
    private var code: String? = null
    private var platformId: String? = null
    private var pic: String? = null
    private var homepage: String? = null
    override fun getUrl(): String = "https://api.example/aos/v2/snscode"

    override fun parseResponse(data: String) {
        handler.post { notifyListener(data) }
    }

    private fun notifyListener(data: String?) {
        httpListener?.onSuccess(data)
    }

    fun requestByCode(code: String, httpListener: HttpCallback<Any?>) {
        platform = 3
        this.code = code
        send(httpListener)
    }

    fun requestByCodeOnly(code: String, httpListener: HttpCallback<Any?>) {
        platform = 1
        this.code = code
        send(httpListener)
    }

    fun requestByPlatform(code: String, platformId: String, httpListener: HttpCallback<Any?>) {
        platform = 4
        this.code = code
        this.platformId = platformId
        send(httpListener)
    }

    /**
     * This is the only entry method that sets pic and homepage.
     */
    fun requestByShare(image: String, code: String, link: String, httpListener: HttpCallback<Any?>) {
        platform = 2
        this.code = code
        pic = image
        homepage = link
        send(httpListener)
    }

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            // platform is always sent, as an Int, while the other keys are added only when
            // non-empty.
            put("platform", platform)
            if (!code.isNullOrEmpty()) {
                put("code", code)
            }
            if (!platformId.isNullOrEmpty()) {
                put("platformId", platformId)
            }
            if (!pic.isNullOrEmpty()) {
                put("pic", pic)
            }
            if (!homepage.isNullOrEmpty()) {
                put("homepage", homepage)
            }
        }
    }
}
