/*
 * Sends logOutAt to the newliked endpoint and posts the parsed NewLikedMeBean, or null for an
 * empty body, to the listener.
 */
package com.zendator.galnoto.http.api.likedme

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean

class NewLikedMeApi(tag: String, private val logOutAt: Long): BaseRefreshTokenApi<NewLikedMeBean>(tag) {

    override fun getUrl(): String = "https://api.example/aos/v2/newliked"

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        // Written directly rather than through tryPut: logOutAt is a non-null Long, so this entry
        // is part of every request body.
        body["logOutAt"] = logOutAt
        return body
    }

    override fun onThreadRequestSuccess(data: String) {
        var bean: NewLikedMeBean? = null
        if (data.length > 0) {
            bean = Gson().fromJson(data, NewLikedMeBean::class.java)
        }
        getMyHandler().post { httpListener?.requestSuccess(bean) }
    }
}
