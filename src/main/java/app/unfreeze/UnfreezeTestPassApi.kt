/*
 * Calls the unfreeze-test-pass endpoint and posts the raw reply string to the callback through the
 * handler.
 */
package app.unfreeze

import com.zendator.galnoto.http.api.base.RequestBase

class UnfreezeTestPassApi(
    tag: String
): RequestBase(tag) {

    override fun onResponse(data: String) {
        handler().post { deliverResult(data) }
    }

    private fun deliverResult(data: String) {
        callback()?.onResult(data)
    }

    override fun getUrl(): String = "https://api.example/aos/v2/unfreezetestpass"
}
