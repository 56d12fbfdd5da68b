/*
 * Requests upload credentials for the given log names: params adds names to the inherited
 * parameters, and the response is parsed into an OssStsBean for the callback.
 */
package app.upload4

import app.view3.putIfNotNull
import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.OssStsBean

class UploadLogTokenRequest(
    tag: String,
    private val names: List<String>
) : RetryableRequest(tag) {

    override fun onResponse(data: String) {
        var bean: OssStsBean? = null
        // An empty body yields a null bean without calling Gson.
        if (data.isNotEmpty()) {
            bean = Gson().fromJson(data, OssStsBean::class.java)
        }
        val finalBean: OssStsBean? = bean
        // Delivery runs later on the handler, and nothing is called when callback is null.
        handler.post { callback?.onSuccess(finalBean) }
    }

    override fun getUrl(): String {
        return "https://service.example/aos/v2/uploadlogstoken"
    }

    override fun params(): MutableMap<String?, Any?> {
        val params: MutableMap<String?, Any?> = super.params()
        params.putIfNotNull("names", names)
        return params
    }
}
