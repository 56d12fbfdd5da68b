/*
 * Fetches bot chat messages, adding optional filters to the base request body, and parses the
 * reply into a MessageAiContentList that is handed to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.google.gson.Gson
import com.zendator.framework.data.message.bean.MessageAiContentList
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

/**
 * className: GetAiMessageApi
 * description:获取和聊天列表
 * */
class GetAiMessageApi(tag: String,private val timeline:Long?,private val chatType:Int?) :
    BaseRefreshTokenApi<MessageAiContentList>(tag) {
    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/getbotchatlist"
    }

    override fun getBody(): MutableMap<String, Any> {
        return super.getBody().also {
            // A null timeline or chatType leaves that key out of the body.
            timeline?.let { time ->  it["timeline"] = time  }
            chatType?.let { type ->  it["chatType"] = type  }
        }
    }

    override fun onThreadRequestSuccess(data: String) {
        // Empty data skips parsing and posts a null bean.
        val bean: MessageAiContentList? = if (data.isNotEmpty()) Gson().fromJson(data,MessageAiContentList::class.java) else null
        myHandler.post { httpListener?.requestSuccess(bean) }
    }
}
