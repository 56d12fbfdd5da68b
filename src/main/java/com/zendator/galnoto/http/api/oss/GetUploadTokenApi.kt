/*
 * Requests an upload token for a file type and upload count, adding optional fields only when they
 * carry values, and parses the reply into an OssStsBean.
 */
package com.zendator.galnoto.http.api.oss

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.OssStsBean

/**
 * [文件相关] [获取OSS上传的Token] 接口
 */

class GetUploadTokenApi(
    tag:String,
    private val type: String,
    private var options: ImageOptions,
    private val liveIndex: List<Int>,
) :
    BaseRefreshTokenApi<OssStsBean>(tag) {

    override fun getUrl(): String {
        return "https://api.service.example/aos/v2/getuploadtoken"
    }

    override fun getBody(): MutableMap<String, Any?> {
        val map = super.getBody()
        map["type"] = type
        map["uploadNum"] = options.uploadNum

        //可空的选项，需要考虑配置的内容没有或者没有意义的情况，部分类型不需要上报
        options.veriType?.apply { map["veriType"] = this }
        options.picType?.apply { map["picType"] = this }
        // An empty liveIndex list is left out entirely instead of being sent as an empty array.
        if (liveIndex.isNotEmpty()) {
            map["liveIndex"] = liveIndex
        }
        return map
    }

    override fun onThreadRequestSuccess(data: String) {
        // An empty response gives the listener null without attempting to parse it.
        val ossStsBean =
            if (data.isNotEmpty()) Gson().fromJson(data, OssStsBean::class.java) else null
        myHandler.post {
            httpListener?.requestSuccess(ossStsBean)
        }
    }

}
