/*
 * Fetches a TheOneStateBean, optionally for a given uid and with a needName flag, and posts it, or
 * null for an empty body, to the callback.
 */
package app.theone3

import android.os.SystemClock
import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.theone.bean.TheOneStateBean

class TheOneStateRequest(tag: String, private val uid: String?, private val needName: Boolean? = null) : RetryableRequest(tag) {
    override fun onResponse(data: String) {
        val state = if (data.isNotEmpty()) Gson().fromJson(data, TheOneStateBean::class.java) else null
        // Stamped with elapsedRealtime, a clock that counts from boot and ignores wall-clock
        // changes, so the state's age can be measured later.
        state?.requestTime = SystemClock.elapsedRealtime()
        handler.post { callback?.onSuccess(state) }
    }

    override fun getUrl(): String = "https://api.dating.example/aos/v2/theonestate"

    override fun getParams(): MutableMap<String, Any> {
        val params = super.getParams()
        // Each optional parameter is sent only when it was given.
        if (uid != null) params["uid"] = uid
        if (needName != null) params["needName"] = needName
        return params
    }
}
