/*
 * Fetches the list of post image themes. The response is read as a JSON object with JsonParser,
 * and only its themeInfo element is converted to a list of PostImageThemeBean before it is posted
 * to the listener.
 */
package com.zendator.galnoto.http.api.post

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.screen.post.bean.PostImageThemeBean

/**
 * 获取主题图接口
 */
class PostImageThemeApi(tag: String) :
    BaseRefreshTokenApi<List<PostImageThemeBean>>(tag) {

    override fun getUrl(): String = "https://api.datingapp.example/aos/v2/themeinfo"

    override fun onThreadRequestSuccess(responseData: String) {
        val data: List<PostImageThemeBean>? = if (responseData.isNotEmpty()) {
            val jsonElement = JsonParser.parseString(responseData)
            //判断是否有themeInfo字段
            if (jsonElement.getAsJsonObject().has("themeInfo")) {
                // TypeToken.getParameterized builds the generic List<PostImageThemeBean> type,
                // which a plain class literal cannot express because of type erasure.
                Gson().fromJson<List<PostImageThemeBean>>(jsonElement.getAsJsonObject().get("themeInfo"),
                    TypeToken.getParameterized(List::class.java, PostImageThemeBean::class.java).type
                )
            } else {
                // A response without a themeInfo field yields null, the same result as an empty
                // response.
                null
            }
        } else {
            null
        }

        // 在主线程中回调结果
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
