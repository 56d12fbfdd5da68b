/*
 * Fetches the user's regards and delivers them as a list of RegardReceivedBean. The list is parsed
 * from the response's data array one element at a time with Gson. The reply flag given at
 * construction is sent as a parameter, and the list is posted through mainHandler to the callback.
 */
package app.api

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.regard.bean.RegardReceivedBean

class MyRegardsApi(tag: String, private val reply: Boolean) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/getmyregards"

    override fun onSuccess(data: String) {
        val arr = JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("data")
        val result: MutableList<RegardReceivedBean> = ArrayList<RegardReceivedBean>()
        for (el in arr) {
            val bean: RegardReceivedBean = Gson().fromJson(el.getAsJsonObject(), RegardReceivedBean::class.java)
            result.add(bean)
        }
        this.mainHandler.post(Runnable { deliverList(this, result) })
    }

    override fun getParams(): MutableMap<String, Any> {
        val p: MutableMap<String, Any> = super.getParams()
        // Sent as a Boolean value, not a string; for example, reply true adds the entry reply ->
        // true.
        p.put("reply", this.reply)
        return p
    }

    companion object {
        private fun deliverList(owner: MyRegardsApi, result: MutableList<RegardReceivedBean>) {
            val callback = owner.callback
            if (callback != null) {
                callback.onSuccess(result)
            }
        }
    }
}
