package app.api

import com.google.gson.JsonObject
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
            // Only a response with success set to true reaches the callback. Any other answer or
            // parse error ends here with no call.
            if (resp.get("success").getAsBoolean()) {
                this.mainHandler.post(Runnable { deliverReported(this, resp) })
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
        private fun deliverReported(owner: ReportRecordApi, resp: JsonObject) {
            val callback = owner.callback
            if (callback != null) {
                // Delivers the reported flag. If the field is missing, this throws on the main
                // thread.
                callback.onSuccess(resp.get("reported").getAsBoolean())
            }
        }
    }
}
