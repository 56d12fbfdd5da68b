/*
 * Asks whether the marriage check has passed and gives the listener the boolean pass field of the
 * reply; since getBody is not overridden, only the base body is sent.
 */
package com.zendator.galnoto.http.api.verify

import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class CheckMarriageApi(tag: String) : BaseRefreshTokenApi<Boolean>(tag) {

    override fun getUrl(): String = "https://api.service.example/aos/v2/getmarriageinfo"

    override fun onThreadRequestSuccess(data: String) {
        val pass = JsonParser.parseString(data).asJsonObject["pass"].asBoolean
        myHandler.post {
            httpListener?.requestSuccess(pass)
        }
    }

}
