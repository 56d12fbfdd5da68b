/*
 * Requests the unfreeze test and converts the response's "test" array into a list of
 * UnfreezeTestBean. Gson parses each element, and the finished list is posted to the listener
 * through myHandler.
 */
package com.zendator.galnoto.http.api.frozen

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.data.bean.unfreeze.UnfreezeTestBean
import com.zendator.galnoto.http.api.base.BaseApi

/**
 * 解冻考试
 */
class UnfreezeTestApi(tag: String) : BaseApi<List<UnfreezeTestBean>>(tag) {

    override fun getUrl(): String {
        return "https://api.example/aos/v2/unfreezetest"
    }

    override fun onThreadRequestSuccess(data: String) {
        // Throws if data is not a JSON object. A missing "test" key yields null here, and the
        // forEach below then throws.
        val test = JsonParser.parseString(data).asJsonObject.getAsJsonArray("test")
        val list = ArrayList<UnfreezeTestBean>()
        test.forEach {
            // Each array element must itself be a JSON object, because asJsonObject throws
            // otherwise.
            val bean = Gson().fromJson(it.asJsonObject, UnfreezeTestBean::class.java)
            list.add(bean)
        }
        myHandler.post {
            httpListener?.requestSuccess(list)
        }
    }
}
