/*
 * Fetches the unfreeze to-do item and posts it to the callback through the handler, parsed into an
 * UnfreezeTodoBean.
 */
package app.unfreeze

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.main.bean.UnfreezeTodoBean

class UnfreezeTodoApi(
    tag: String
) : RequestBase(tag) {

    override fun onResponse(data: String) {
        // An empty reply is not parsed, so the callback receives null.
        val result = if (data.isNotEmpty()) Gson().fromJson(data, UnfreezeTodoBean::class.java) else null
        handler().post { deliverResult(result) }
    }

    private fun deliverResult(data: UnfreezeTodoBean?) {
        callback()?.onResult(data)
    }

    override fun getUrl(): String = "https://api.example/aos/v2/unfreezetodo"
}
