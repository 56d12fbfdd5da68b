/*
 * Fetches the session banner and posts the reply's "banner" member, parsed as SessionBannerBean,
 * to the callback through handler.
 */
package app.matchmaking2

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.message.beans.SessionBannerBean

class SessionBannerApi(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getbanner"

    override fun parseResponse(data: String) {
        // The body must be a JSON object or asJsonObject throws. A missing "banner" key gives a
        // null element, and Gson then returns null.
        val asJsonObject = JsonParser.parseString(data).asJsonObject
        val bannerBean =
            Gson().fromJson(asJsonObject["banner"], SessionBannerBean::class.java)
        handler.post { deliverResult(bannerBean) }
    }

    private fun deliverResult(sessionBannerBean: SessionBannerBean?) {
        callback?.onResult(sessionBannerBean)
    }
}
