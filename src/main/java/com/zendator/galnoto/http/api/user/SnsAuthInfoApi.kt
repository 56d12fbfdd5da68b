/*
 * Fetches SNS authentication info, always sending platform "2" in the body, and reports the parsed
 * SnsAuthInfoBean, or null for an empty response, through myHandler.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.verify.bean.SnsAuthInfoBean

class SnsAuthInfoApi(tag : String) : BaseRefreshTokenApi<SnsAuthInfoBean>(tag) {

    override fun getUrl(): String = "https://api.app.example/aos/v2/snsauthinfo"

    override fun getBody(): MutableMap<String, Any?> {
        val paras = super.getBody()
        // A fixed string, not a number, sent on every request from this class.
        paras["platform"] = "2"

        return paras
    }

    override fun onThreadRequestSuccess(data: String) {
        val dataInfo: SnsAuthInfoBean? =
            if (data.isNotEmpty()) Gson().fromJson(data, SnsAuthInfoBean::class.java)
            else null

        myHandler.post {
            httpListener?.requestSuccess(dataInfo)
        }
    }
}
