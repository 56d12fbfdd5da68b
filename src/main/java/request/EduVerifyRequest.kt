/*
 * Sends an education verification request and posts the raw response string to the callback
 * through getHandler. code, format and degree are optional constructor values, and type and
 * education are always set.
 */
package request

import com.zendator.galnoto.http.api.base.RetryableRequest

import app.view3.putIfNotNull

class EduVerifyRequest(
    tag: String,
    private val type: Int,
    private val code: String?,
    private val education: String,
    private val format: Int?,
    private val degree: Int?
) : RetryableRequest(tag) {

    override fun getUrl(): String {
        return "https://api.dating.example/aos/v2/eduverify"
    }

    override fun getParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = super.getParams()
        // putIfNotNull leaves out null values, so a null code, format or degree simply does not
        // appear among the parameters.
        params.putIfNotNull("type", type)
        params.putIfNotNull("code", code)
        params.putIfNotNull("education", education)
        params.putIfNotNull("format", format)
        params.putIfNotNull("degree", degree)
        return params
    }

    /**
     * The response is not parsed here; callers receive the body exactly as the server returned it.
     */
    override fun onSuccess(data: String) {
        getHandler().post {
            getCallback()?.onResult(data)
        }
    }
}
