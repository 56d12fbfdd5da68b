/*
 * Fetches theme information with the base parameters and delivers only the themeInfo array from
 * the reply, as a list of PostImageThemeBean.
 */
package feed.http

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.screen.post.bean.PostImageThemeBean

/**
 * 获取动态主题信息
 * **/
class ThemeInfoRequest(tag: String) : RetryableRequest(tag) {

    override fun parseResponse(data: String) {
        var cb: MutableList<PostImageThemeBean>? = null
        if (data.length > 0) {
            // asJsonObject throws if the top-level JSON is not an object. A missing themeInfo
            // member leaves the result null.
            val jsonObject: JsonElement = JsonParser.parseString(data)
            val getMap = jsonObject.asJsonObject.has("themeInfo")
            if (getMap) {
                // The parameterized List type lets Gson build PostImageThemeBean elements instead
                // of generic maps.
                val type = TypeToken.getParameterized(List::class.java, PostImageThemeBean::class.java).type
                cb = Gson().fromJson(jsonObject.asJsonObject.get("themeInfo"), type)
            }
        }
        handler.post(Runnable {
            listener?.onSuccess(cb)
        })
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/themeinfo"
    }
}
