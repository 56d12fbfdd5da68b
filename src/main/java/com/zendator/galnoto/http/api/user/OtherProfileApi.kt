/*
 * Fetches another user's profile by uid, with an optional sid, and reports it as an
 * OtherProfileBean. The ids go into the base body; the response is parsed and posted through
 * myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.OtherProfileBean

class OtherProfileApi(tag : String, private val uid : String, private val sid : String? = null)
    : BaseRefreshTokenApi<OtherProfileBean>(tag) {
    override fun getUrl(): String = "https://api.app.example/aos/v2/profile"

    override fun getBody(): MutableMap<String, Any?> {
        val map = super.getBody()
        map["uid"] = uid
        // sid defaults to null; a null or empty sid leaves the key out, while uid is always sent.
        if (!sid.isNullOrEmpty()) map["sid"] = sid

        return map
    }

    override fun onThreadRequestSuccess(data: String) {
        // An empty response yields null, so listeners must handle a missing profile.
        val dataInfo: OtherProfileBean?
                = if (data.isNotEmpty()) Gson().fromJson(data, OtherProfileBean::class.java)
                else null

        myHandler.post {
            httpListener?.requestSuccess(dataInfo)
        }
    }
}
