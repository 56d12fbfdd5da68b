/*
 * Sends the gender given at construction to the flash preference endpoint on top of the
 * BaseRefreshTokenApi body, and posts the raw response string to httpListener.
 */
package com.zendator.galnoto.http.api.flash

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class FlashCityGenderApi(tag: String, private val gender: Int): BaseRefreshTokenApi<String>(tag) {
    override fun getBody(): MutableMap<String, Any?> {
        // Starting from super.getBody() keeps the fields the base class supplies; gender is added
        // on top and overwrites any key of the same name.
        val body = super.getBody()
        body["gender"] = gender
        return body
    }
    override fun getUrl(): String {
        return "https://api.example/aos/v2/flashprefer"
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
