/*
 * Fetches regard records: each element of the reply's "userlist" array is mapped to a
 * RegardRecordBean with Gson, and the finished list is handed to the listener through myHandler.
 */
package com.zendator.galnoto.http.api

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.regard.bean.RegardRecordBean
import java.util.ArrayList

/**
 * 获取关心记录
 */
class RegardRecordApi(tag: String) : BaseRefreshTokenApi<List<RegardRecordBean>>(tag) {
    override fun getUrl(): String =
        "https://api.example/aos/v2/getletterreplys"

    override fun onThreadRequestSuccess(data: String) {
        // The reply must be a JSON object holding a "userlist" array; an empty array gives the
        // listener an empty list.
        val jsonList = JsonParser.parseString(data).asJsonObject.getAsJsonArray("userlist")
        val list: MutableList<RegardRecordBean> = ArrayList()
        for (json in jsonList) {
            list.add(Gson().fromJson(json.asJsonObject, RegardRecordBean::class.java))
        }
        myHandler.post { httpListener?.requestSuccess(list) }
    }
}
