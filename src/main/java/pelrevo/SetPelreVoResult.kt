/*
 * Sends results to a fixed endpoint in one of two modes chosen by a flag on the request object.
 * clearResult sends only clear=true, and setResult stores five lists and sends each one as a
 * parameter. The request must be set up by one of these two methods before sending, because
 * getParams reads the fields they write. Responses are parsed like the read request, with an empty
 * body turned into null before it reaches the callback.
 */
package pelrevo

import com.google.gson.Gson
import com.zendator.galnoto.data.bean.pelrevo.PelreVoResultBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest

class SetPelreVoResult(tag: String) : RetryableRequest(tag) {
    /**
     * Once set, this flag never resets, so calling setResult on the same object after clearResult
     * still sends the clear request.
     */
    private var clearRequested = false
    private var relation: List<*>? = null
    private var family: List<*>? = null
    private var money: List<*>? = null
    private var life: List<*>? = null
    private var value: List<*>? = null

    override fun getUrl(): String = "https://api.backend.example/aos/v2/setlovetestresult"

    override fun getParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any>
        if (clearRequested) {
            params = super.getParams()
            params["clear"] = true
        } else {
            params = super.getParams()
            // Only non-null lists are added, so a request sent without setResult carries just the
            // base parameters.
            relation?.let { params["relation"] = it }
            family?.let { params["family"] = it }
            money?.let { params["money"] = it }
            life?.let { params["life"] = it }
            value?.let { params["value"] = it }
        }
        return params
    }

    override fun onResponse(responseBody: String) {
        val pelrevoResultBean = if (responseBody.length > 0) Gson().fromJson(
            responseBody,
            PelreVoResultBean::class.java
        ) else null

        handler.post {
            val callback = callback
            callback?.onSuccess(pelrevoResultBean)
        }
    }

    /**
     * Switches the request into clear mode and sends it with the given callback.
     */
    fun clearResult(callback: HttpCallback<Any?>?) {
        clearRequested = true
        send(callback)
    }

    /**
     * Stores all five lists, replacing any earlier ones, and then sends the request.
     */
    fun setResult(
        relation: List<*>, family: List<*>,
        money: List<*>, life: List<*>,
        value: List<*>,
        callback: HttpCallback<Any?>?
    ) {
        this.relation = relation
        this.family = family
        this.money = money
        this.life = life
        this.value = value
        send(callback)
    }
}
