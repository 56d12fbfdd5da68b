/*
 * Updates match preferences. Each update method stores recommend, an extra postMap, posOption,
 * position and location in fields and then calls send, and getParams turns whatever the fields
 * hold into parameters. The fields persist across calls on the same instance, so updateWithMap
 * keeps the posOption, position and location from any earlier call. onSuccess hands the raw
 * response string straight to the callback.
 */
package app.api

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest

class UpdatePreferenceApi(tag: String) : RetryableRequest(tag) {
    private var postMap: Map<String, Any>? = null
    private var recommend: Boolean? = null
    private var posOption: Int? = null
    private var position: String? = null
    private var location: List<Double>? = null

    override fun onSuccess(data: String) {
        val callback = this.callback
        if (callback != null) {
            callback.onSuccess(data)
        }
    }

    fun updateWithMap(recommend: Boolean?, postMap: Map<String, Any>, httpListener: HttpCallback<Any?>) {
        this.recommend = recommend
        this.postMap = postMap
        send(httpListener)
    }

    /**
     * Sets posOption 0 with no position or location, which getParams turns into an empty position
     * string and no location.
     */
    fun updateDefault(recommend: Boolean?, postMap: Map<String, Any>?, httpListener: HttpCallback<Any?>) {
        this.recommend = recommend
        this.posOption = 0
        this.position = null
        this.location = null
        this.postMap = postMap
        send(httpListener)
    }

    fun updateLocationEnabled(recommend: Boolean, position: String, location: List<Double>, httpListener: HttpCallback<Any?>) {
        this.recommend = recommend
        this.postMap = null
        this.posOption = 1
        this.position = position
        this.location = location
        send(httpListener)
    }

    fun updateLocationDisabled(recommend: Boolean, position: String, location: List<Double>, httpListener: HttpCallback<Any?>) {
        this.recommend = recommend
        this.postMap = null
        this.posOption = 0
        this.position = position
        this.location = location
        send(httpListener)
    }

    fun updateAllEnabled(recommend: Boolean?, position: String, location: List<Double>, postMap: Map<String, Any>?, httpListener: HttpCallback<Any?>) {
        this.recommend = recommend
        this.postMap = postMap
        this.posOption = 1
        this.position = position
        this.location = location
        send(httpListener)
    }

    fun updateAllDisabled(recommend: Boolean?, position: String, location: List<Double>, postMap: Map<String, Any>?, httpListener: HttpCallback<Any?>) {
        this.recommend = recommend
        this.postMap = postMap
        this.posOption = 0
        this.position = position
        this.location = location
        send(httpListener)
    }

    override fun getUrl(): String = "https://api.app.example/aos/v2/updatepreference"

    override fun getParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = super.getParams()
        // postMap goes in first, so recommend, posOption, position and location overwrite any keys
        // of the same name that it carries.
        if (this.postMap != null && !this.postMap!!.isEmpty()) {
            params.putAll(this.postMap!!)
        }

        if (this.recommend != null) {
            params.put("recommend", this.recommend!!)
        }

        // When posOption is null, as when only updateWithMap has been called, neither position nor
        // location is sent.
        if (this.posOption != null) {
            params.put("posOption", this.posOption!!)
            // Option 0 always sends a position, empty if none was given
            if (this.posOption == 0) {
                // This writes back to the fields, so the defaults stay set for later calls.
                if (this.position == null) this.position = ""

                if (this.location == null) this.location = ArrayList<Double>()
            }

            if (this.position != null) params.put("position", this.position!!)

            // An empty location is left out, so the empty list filled in for option 0 is never
            // sent; for example, updateDefault(true, null, cb) sends recommend=true, posOption=0
            // and position="".
            if (this.location != null && !this.location!!.isEmpty()) params.put("location", this.location!!)
        }

        return params
    }
}
