/*
 * Posts an offset and limit page request for hot stickers and passes the raw reply string to the
 * listener only after checking meta.status in it. request stores the paging values in fields that
 * getBody reads, so they are set before the post starts. onThreadRequestLazySuccess parses the
 * JSON, sends status 200 to onThreadRequestSuccess and any other status, with a fixed message, to
 * onThreadRequestFailure.
 */
package com.zendator.galnoto.http.api.session

import com.alibaba.fastjson.JSON
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 热门贴纸查询接口 Post: /aos/v2/sourcegif
 */
class HotStickerApi(tag: String) : BaseRefreshTokenApi<String>(tag) {

    private var offset = 0
    private var limit = 0

    override fun getBody(): MutableMap<String, Any?> {
        val jsonBody = super.getBody()
        jsonBody.put("offset", offset)
        jsonBody.put("limit", limit)
        return jsonBody
    }

    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/sourcegif"
    }

    /**
     * Returns true whenever meta is read, even when status is not 200, and returns false only when
     * parsing or reading meta throws, which is logged; for example, a reply without a meta object
     * throws on getIntValue.
     */
    override fun onThreadRequestLazySuccess(response: String?): Boolean {
        try {
            val dataJsonObject = JSON.parseObject(response)
            val metaJsonObject = dataJsonObject.getJSONObject("meta")

            val result = metaJsonObject.getIntValue("status")
            if (result == 200) {
                onThreadRequestSuccess(response!!)
            } else {
                onThreadRequestFailure(
                    metaJsonObject.getIntValue("status"),
                    "哎呀，网络貌似有点差~"
                )
            }
            return true
        } catch (e: Exception) {
            Logger.e("http_failure", "parse fail : $e")
            return false
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        httpListener?.requestSuccess(data)
    }

    fun request(offset: Int, limit: Int, httpListener: HttpListener<String>) {
        // Both fields must be set before the post below, because getBody reads them when the body
        // is built.
        this.offset = offset
        this.limit = limit
        // 非首页请求最少延时 1000ms
        if (offset == 0)
            requestPostJson(httpListener)
        else
            requestPostJsonForMinDelay(1000, httpListener)
    }
}
