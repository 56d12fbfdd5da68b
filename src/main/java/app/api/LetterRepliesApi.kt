/*
 * Fetches letter replies and delivers them as a list of RegardRecordBean. onSuccess reads the
 * userlist array from the response object, converts each element with Gson, and posts the finished
 * list through mainHandler to the callback.
 */
package app.api

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.regard.bean.RegardRecordBean

class LetterRepliesApi(tag: String) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/getletterreplys"

    override fun onSuccess(data: String) {
        val arr = JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("userlist")
        val result: MutableList<RegardRecordBean> = ArrayList<RegardRecordBean>()
        // An empty userlist array produces an empty list, which is still delivered.
        for (el in arr) {
            val bean: RegardRecordBean = Gson().fromJson(el.getAsJsonObject(), RegardRecordBean::class.java)
            result.add(bean)
        }
        this.mainHandler.post(Runnable { deliverList(this, result) })
    }

    companion object {
        private fun deliverList(owner: LetterRepliesApi, result: MutableList<RegardRecordBean>) {
            val callback = owner.callback
            if (callback != null) {
                callback.onSuccess(result)
            }
        }
    }
}
