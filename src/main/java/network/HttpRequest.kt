/*
 * request sends a JSON post through requestPostJson with a listener that passes a bean to the
 * callback's onSuccess and a code and message to onError.
 */
package network

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.screen.rating.RatingBean

/**
 * The rating page's request: the profile's score and the items that would raise it.
 */
class HttpRequest(tag: String) : BaseRefreshTokenApi<RatingBean>(tag) {
    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/getscore"
    }

    /**
     * Runs with the raw response body; Gson builds the bean here, and myHandler delivers it to
     * that listener.
     */
    override fun onThreadRequestSuccess(data: String) {
        val result = Gson().fromJson(data, RatingBean::class.java)
        myHandler.post { httpListener?.requestSuccess(result) }
    }

    fun request(callback: HttpCallback<RatingBean?>) {
        requestPostJson(object : HttpListener<RatingBean> {
            override fun requestSuccess(t: RatingBean) = callback.onSuccess(t)

            override fun requestFailed(code: Int, msg: String) = callback.onError(code, msg)
        })
    }
}
