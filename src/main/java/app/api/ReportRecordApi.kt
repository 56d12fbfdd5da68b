/*
 * Sends the target id as tid and delivers the response's reported Boolean to the callback. The
 * reply is parsed as a JSON object, and reported is read and posted through mainHandler only when
 * its success field is true.
 */
package app.api

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.RetryableRequest

class ReportRecordApi(tag: String, tid: String) : RetryableRequest(tag) {
    private val targetId: String

    init {
        this.targetId = tid
    }

    override fun onSuccess(data: String) {
        try {
            val resp = JsonParser.parseString(data).getAsJsonObject()
            // A false success, a missing field or malformed JSON ends in no callback call, because
            // the catch below swallows the exception.
            if (resp.get("success").getAsBoolean()) {
                val reported = resp.get("reported").getAsBoolean()
                this.mainHandler.post(Runnable { deliverReported(this, reported) })
            }
        } catch (e: Exception) {
        }
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/reportrecord"

    override fun getParams(): MutableMap<String, Any> {
        val m: MutableMap<String, Any> = super.getParams()
        m.put("tid", this.targetId)
        return m
    }

    companion object {
        private fun deliverReported(owner: ReportRecordApi, reported: Boolean) {
            val callback = owner.callback
            if (callback != null) {
                callback.onSuccess(reported)
            }
        }
    }
}
