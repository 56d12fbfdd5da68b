/*
 * Requests a page of the regard list and delivers it as a RegardListBean. The optional nids and
 * timeline filters are sent only when they are present, while type is always sent.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.regard.bean.RegardListBean

class GetRegardListApi(tag: String,private val nids: List<String>?,private val timeline:Long?,private val type: Int) : BaseRefreshTokenApi<RegardListBean>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()

        // A null or empty list leaves nids out of the body entirely instead of sending an empty
        // array.
        if(!nids.isNullOrEmpty()){
            map["nids"] = nids
        }

        if(timeline != null){
            map["timeline"] = timeline
        }

        // For example, nids = null, timeline = 123 and type = 1 add only timeline and type to the
        // base entries.
        map["type"] = type

        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/getregardlist"
    }

    override fun onThreadRequestSuccess(data: String) {
        val dataObj = if(data.isNotEmpty()){
            Gson().fromJson(data, RegardListBean::class.java)
        }else{
            null
        }
        myHandler.post {
            httpListener?.requestSuccess(dataObj)
        }
    }
}
