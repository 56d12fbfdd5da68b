/*
 * Logs in with an account and password and delivers a parsed LoginBean, or null when the body is
 * empty.
 */
package app.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.user.beans.LoginBean

class TestLoginApi(
    tag: String,
    private val account: String,
    private val passwd: String
) : RequestBase(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/testlogin"

    /**
     * Both credentials are added as plain request parameters on top of the base ones.
     */
    override fun getParams(): MutableMap<String, Any?> = super.getParams().apply {
        put("account", account)
        put("passwd", passwd)
    }

    override fun onSuccess(data: String) {
        val resultBean: LoginBean? = if (!data.isNullOrEmpty()) {
            Gson().fromJson(data, LoginBean::class.java)
        } else null
        handler.post { listener?.onResult(resultBean) }
    }

    /**
     * login only forwards to send. This class extends RequestBase rather than RetryableRequest.
     */
    fun login(httpListener: HttpCallback<Any?>) {
        send(httpListener)
    }
}
