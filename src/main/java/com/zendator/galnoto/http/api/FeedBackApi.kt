/*
 * Sends feedback with an optional sid, text and image URLs, and hands the raw response string back
 * to the listener through myHandler.
 */
package com.zendator.galnoto.http.api

import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * 反馈
 * @param sid sid可以为空，也可以不为空
 * @param words 反馈内容，words可以为空，也可以不为空
 * @param images 反馈图片资源地址,images可以为空，也可以不为空
 */
class FeedBackApi(
    tag: String,
    private val sid: String? = null,
    private val words: String? = null,  // 反馈内容，words可以为空，也可以不为空
    private val images: List<String>? = null    // 反馈图片资源地址,images可以为空，也可以不为空
) :
    BaseRefreshTokenApi<String?>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val body = super.getBody()
        body.tryPut("sid", sid)
        // A null words or images value leaves that key out of the body entirely instead of sending
        // a null.
        words?.let { body["words"] = it }
        images?.let { body["images"] = it }
        return body
    }


    override fun getUrl(): String = "https://api.example/aos/v2/feedback"

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
