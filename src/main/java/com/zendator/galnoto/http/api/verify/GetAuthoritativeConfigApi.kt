/*
 * Fetches the verification config for one veriType and parses it into an
 * AuthoritativeConfigListBean, or null for an empty reply.
 */
package com.zendator.galnoto.http.api.verify

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.verify.bean.AuthoritativeConfigListBean

class GetAuthoritativeConfigApi(httpTag: String, private val veriType: Int)
    : BaseRefreshTokenApi<AuthoritativeConfigListBean>(httpTag){

    override fun onThreadRequestSuccess(data: String) {
        val veriConf = if(data.isNotEmpty()) Gson().fromJson(data, AuthoritativeConfigListBean::class.java) else null
        myHandler.post { httpListener?.requestSuccess(veriConf) }
    }

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/getchsivericonfig"
    }

    override fun getBody(): MutableMap<String, Any?> {
        // apply adds veriType to the base map and returns that same map, so the base fields stay
        // in the body.
        return super.getBody().apply {
            put("veriType", veriType)
        }
    }

}
