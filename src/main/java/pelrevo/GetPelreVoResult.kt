/*
 * Requests a user's result from a fixed endpoint, adding uid to the base parameters. A non-empty
 * body is parsed with Gson into PelreVoResultBean and an empty one becomes null. The result is
 * delivered to the callback through the handler.
 */
package pelrevo

import com.google.gson.Gson
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.http.api.base.RetryableRequest

class GetPelreVoResult(tag: String, private val userId: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.backend.example/aos/v2/getlovetestresult"

    override fun getParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = super.getParams()
        params["uid"] = userId
        return params
    }

    override fun onResponse(responseBody: String) {
        val pelrevoResultBean = if (responseBody.length > 0) Gson().fromJson(
            responseBody,
            PelreVoResultBean::class.java
        ) else null

        // The callback is read when the posted block runs, so a callback that is null by then
        // silently drops the result.
        handler.post {
            val callback = callback

            callback?.onSuccess(pelrevoResultBean)
        }
    }
}
