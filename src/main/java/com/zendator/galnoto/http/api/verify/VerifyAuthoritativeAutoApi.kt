/*
 * Sends content, iv and snapshot for automatic verification and parses the reply into a
 * VerifyAuthoritativeAutoResultBean, or null when the reply is empty.
 */
package com.zendator.galnoto.http.api.verify

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.verify.bean.VerifyAuthoritativeAutoResultBean

class VerifyAuthoritativeAutoApi(httpTag:String,
                                 private val content:String,
                                 private val iv:String,
                                 private val snapshot:String)
    :BaseRefreshTokenApi<VerifyAuthoritativeAutoResultBean>(httpTag) {

    override fun onThreadRequestSuccess(data: String) {

        // Checking for an empty reply first skips the Gson call, and the listener then gets null.
        val verifyAuthoritativeAutoResultBean =
            if(data.isNotEmpty()) Gson().fromJson(data, VerifyAuthoritativeAutoResultBean::class.java) else null

        myHandler.post { httpListener?.requestSuccess(verifyAuthoritativeAutoResultBean) }
    }

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/chsiveri"
    }

    override fun getBody(): MutableMap<String, Any?> {
        // The three strings are added to the base map as given; nothing here encodes or checks
        // them.
        return super.getBody().apply {
            put("content", content)
            put("iv", iv)
            put("snapshot", snapshot)
        }
    }
}
