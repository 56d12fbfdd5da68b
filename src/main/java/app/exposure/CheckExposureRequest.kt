/*
 * Posts the raw response string through handler to the callback, without parsing it.
 */
package app.exposure

import com.zendator.galnoto.http.api.base.RequestBase

class CheckExposureRequest(tag: String) : RequestBase(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/checkexposure"

    override fun onResponse(data: String) {
        handler.post {
            getCallback()?.onSuccess(data)
        }
    }

}
