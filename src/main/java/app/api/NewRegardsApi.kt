/*
 * Fetches newly received regards and delivers them as a list of NewRegardReceivedBean. onSuccess
 * takes the data array from the response object, converts each element with Gson, and posts the
 * list through mainHandler; the callback is read when that posted task runs.
 */
package app.api

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.regard.bean.NewRegardReceivedBean

class NewRegardsApi(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/getnewregards"

    override fun onSuccess(data: String) {
        val arr = JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("data")
        val result: MutableList<NewRegardReceivedBean> = ArrayList<NewRegardReceivedBean>()
        // The result list keeps the order of the data array.
        for (el in arr) {
            val bean: NewRegardReceivedBean = Gson().fromJson(el.getAsJsonObject(), NewRegardReceivedBean::class.java)
            result.add(bean)
        }
        this.mainHandler.post(Runnable { deliverList(this, result) })
    }

    companion object {
        private fun deliverList(owner: NewRegardsApi, result: MutableList<NewRegardReceivedBean>) {
            val callback = owner.callback
            if (callback != null) {
                callback.onSuccess(result)
            }
        }
    }
}
